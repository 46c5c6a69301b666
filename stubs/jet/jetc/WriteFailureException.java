// Stand-in for the report engine's report file reader and writer; the engine is not part of this project.
package jet.jetc;

public class WriteFailureException extends Exception
{
    public WriteFailureException()
    {
    }

    public WriteFailureException(String message)
    {
        super(message);
    }
}
