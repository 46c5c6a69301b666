// Stand-in for the report engine's expression parser; the engine is not part of this project.
package jet.util.expression.parser;

public class ParserException extends Exception
{
    public ParserException()
    {
    }

    public ParserException(String message)
    {
        super(message);
    }
}
