// Stand-in for the report engine's SQL toolkit; the engine is not part of this project.
package toolkit.db;

import java.io.Serializable;
import java.util.Vector;

import toolkit.db.query.parser.ASTQueryStatement;
import toolkit.db.query.parser.ASTSelectListContainer;

// A query: its tables, joins, select list, group by columns and unions.
public class PsqlQuery implements Serializable
{
    // The most records a query fetches and the records of a page, as set in the options.
    public static int maxSize;
    public static int pageSize;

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

    // The where portion of the condition groups, each group in parentheses, joined by AND.
    public static String getStringOfWPGroups(Vector groups)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; groups != null && i < groups.size(); i++)
        {
            String s = String.valueOf(groups.elementAt(i)).trim();
            if (s.length() == 0)
                continue;
            if (sb.length() > 0)
                sb.append(" AND ");
            sb.append('(').append(s).append(')');
        }
        return sb.toString();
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
