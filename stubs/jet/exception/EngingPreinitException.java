// Stand-in for the report engine's exception package; the engine is not part of this project.
package jet.exception;

public class EngingPreinitException extends Exception
{
    public EngingPreinitException()
    {
    }

    public EngingPreinitException(String message)
    {
        super(message);
    }
}
