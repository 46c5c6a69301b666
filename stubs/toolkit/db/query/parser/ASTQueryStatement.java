// Stand-in for the report engine's SQL toolkit; the engine is not part of this project.
package toolkit.db.query.parser;

// A parsed query statement: here only its text.
public class ASTQueryStatement
{
    private String text;

    public ASTQueryStatement(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }
}
