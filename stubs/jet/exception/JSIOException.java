// Stand-in for the report engine's exception package; the engine is not part of this project.
package jet.exception;

public class JSIOException extends Exception
{
    public JSIOException()
    {
    }

    public JSIOException(String message)
    {
        super(message);
    }
}
