// Stand-in for the report engine's report file reader and writer; the engine is not part of this project.
package jet.jetc;

public class ReadFailureException extends jet.JRException
{
    public ReadFailureException()
    {
    }

    public ReadFailureException(String message)
    {
        super(message);
    }
}
