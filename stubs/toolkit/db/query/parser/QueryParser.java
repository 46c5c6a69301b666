// Stand-in for the report engine's SQL parser; the engine is not part of this project. It does
// not check the grammar: it only rejects a statement with no text.
package toolkit.db.query.parser;

public class QueryParser
{
    public static ASTQueryStatement parse(String sql) throws ParseException
    {
        return parse(sql, null);
    }

    public static ASTQueryStatement parse(String sql, ASTSelectListContainer selectList) throws ParseException
    {
        if (sql == null || sql.trim().length() == 0)
            throw new ParseException("The statement is empty.");
        return new ASTQueryStatement(sql);
    }
}
