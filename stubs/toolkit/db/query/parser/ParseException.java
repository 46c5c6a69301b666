// Stand-in for the report engine's SQL toolkit; the engine is not part of this project.
package toolkit.db.query.parser;

public class ParseException extends Exception
{
    public ParseException()
    {
    }

    public ParseException(String message)
    {
        super(message);
    }
}
