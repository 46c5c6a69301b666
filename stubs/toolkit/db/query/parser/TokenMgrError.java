// Stand-in for the report engine's SQL toolkit; the engine is not part of this project.
package toolkit.db.query.parser;

public class TokenMgrError extends Error
{
    public TokenMgrError()
    {
    }

    public TokenMgrError(String message)
    {
        super(message);
    }
}
