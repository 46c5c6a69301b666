// Stand-in for the report engine's exception package; the engine is not part of this project.
package jet.exception;

public class UserException extends Exception
{
    public UserException()
    {
    }

    public UserException(String message)
    {
        super(message);
    }
}
