// Stand-in for the report engine's SQL toolkit; the engine is not part of this project.
package toolkit.db;

public class ReloadQueryException extends Exception
{
    public ReloadQueryException()
    {
    }

    public ReloadQueryException(String message)
    {
        super(message);
    }
}
