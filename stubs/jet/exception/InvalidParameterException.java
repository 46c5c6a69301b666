// Stand-in for the report engine's exception package; the engine is not part of this project.
package jet.exception;

public class InvalidParameterException extends Exception
{
    public InvalidParameterException()
    {
    }

    public InvalidParameterException(String message)
    {
        super(message);
    }
}
