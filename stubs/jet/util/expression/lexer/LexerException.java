// Stand-in for the report engine's expression parser; the engine is not part of this project.
package jet.util.expression.lexer;

public class LexerException extends Exception
{
    public LexerException()
    {
    }

    public LexerException(String message)
    {
        super(message);
    }
}
