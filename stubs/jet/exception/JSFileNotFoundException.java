// Stand-in for the report engine's exception package; the engine is not part of this project.
package jet.exception;

public class JSFileNotFoundException extends Exception
{
    public JSFileNotFoundException()
    {
    }

    public JSFileNotFoundException(String message)
    {
        super(message);
    }
}
