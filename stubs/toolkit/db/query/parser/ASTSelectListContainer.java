// Stand-in for the report engine's SQL toolkit; the engine is not part of this project.
package toolkit.db.query.parser;

import java.util.Vector;

// Collects the select list items of a parsed statement.
public class ASTSelectListContainer
{
    private Vector items = new Vector();

    public Vector getItems()
    {
        return items;
    }
}
