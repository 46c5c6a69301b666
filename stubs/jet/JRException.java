// Stand-in for the report engine's JRException; the engine is not part of this project.
package jet;

public class JRException extends Exception
{
    public JRException()
    {
    }

    public JRException(String message)
    {
        super(message);
    }
}
