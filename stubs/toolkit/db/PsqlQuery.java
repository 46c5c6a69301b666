// Stand-in for the report engine's SQL toolkit; the engine is not part of this project.
package toolkit.db;

import java.io.Serializable;
import java.util.Vector;

import toolkit.db.query.parser.ASTQueryStatement;
import toolkit.db.query.parser.ASTSelectListContainer;

// A query: its tables, joins, select list, group by columns and unions.
public class PsqlQuery implements Serializable
{
    private static final long serialVersionUID = -5540604224140887268L;

    // The most records a query fetches and the records of a page, as set in the options; until
    // then the options' defaults.
    public static int maxSize = 100;
    public static int pageSize = 50;

    public Vector vTables = new Vector();
    public Vector vPsqlJoin = new Vector();
    public Vector vSelCols = new Vector();
    public Vector vGroupbySelCols = new Vector();
    public Vector vUnion = new Vector();
    public boolean bStateOfJoinOnForeignKeys;
    public boolean bStateOfJoinOnLikeName;
    public boolean bStateOfJoinOnPrimaryKey;
    protected String mappingName;
    protected String userDefinedQueryStmt;
    protected transient ASTSelectListContainer userDefinedSelectList;

    // The where portion of the condition groups: each group is a list of conditions {operand,
    // operator, operand, connector}, the connector of a group's last condition joining it to the
    // next group; each group is in parentheses and the whole in parentheses too.
    public static String getStringOfWPGroups(Vector groups)
    {
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; groups != null && i < groups.size(); i++)
        {
            Vector conditions = (Vector) groups.elementAt(i);
            sb.append('(');
            for (int j = 0; j < conditions.size(); j++)
            {
                String[] c = (String[]) conditions.elementAt(j);
                sb.append((c[0].trim() + ' ' + c[1] + ' ' + c[2].trim()).trim());
                if (j < conditions.size() - 1)
                    sb.append(' ').append(c[3]).append(' ');
            }
            sb.append(')');
            if (i < groups.size() - 1)
                sb.append(' ').append(((String[]) conditions.lastElement())[3]).append(' ');
        }
        return sb.append(')').toString();
    }

    public String getMappingName()
    {
        return mappingName;
    }

    public void setMappingName(String mappingName)
    {
        this.mappingName = mappingName;
    }

    public Vector getPsqlTables()
    {
        return vTables;
    }

    public Vector getPsqlTablesVector()
    {
        return vTables;
    }

    public Vector getPsqlJoinsVector()
    {
        return vPsqlJoin;
    }

    public Vector getSelColsVector()
    {
        return vSelCols;
    }

    public Vector getUnionVector()
    {
        return vUnion;
    }

    public String getUserDefinedQueryStmt()
    {
        return userDefinedQueryStmt;
    }

    public void setUserDefinedQueryStmt(String stmt, ASTSelectListContainer selectList)
    {
        this.userDefinedQueryStmt = stmt;
        this.userDefinedSelectList = selectList;
    }

    // Rebuilding the query from a parsed statement is the engine's work, which is not part of
    // this project.
    public void reloadFromQueryTree(ASTQueryStatement statement) throws ReloadQueryException
    {
        throw new ReloadQueryException("The query cannot be rebuilt from SQL text here.");
    }
}
