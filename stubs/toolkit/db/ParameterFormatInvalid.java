// Stand-in for the report engine's SQL toolkit; the engine is not part of this project.
package toolkit.db;

// A parameter value that does not match its format.
public class ParameterFormatInvalid extends Exception
{
    public ParameterFormatInvalid()
    {
    }

    public ParameterFormatInvalid(String message)
    {
        super(message);
    }
}
