// Stand-in for the report engine's expression parser; the engine is not part of this project.
package jet.util.expression;

public class ExpParserException extends Exception
{
    public ExpParserException()
    {
    }

    public ExpParserException(String message)
    {
        super(message);
    }
}
