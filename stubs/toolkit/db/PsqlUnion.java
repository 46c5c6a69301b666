// Stand-in for the report engine's SQL toolkit; the engine is not part of this project.
package toolkit.db;

import java.io.Serializable;

// A query joined to another by UNION or UNION ALL.
public class PsqlUnion implements Serializable
{
    protected String unionQuery;
    protected boolean unionAll;

    public PsqlUnion()
    {
    }

    public PsqlUnion(String unionQuery, boolean unionAll)
    {
        this.unionQuery = unionQuery;
        this.unionAll = unionAll;
    }

    public String getUnionQuery()
    {
        return unionQuery;
    }

    public void setUnionQuery(String unionQuery)
    {
        this.unionQuery = unionQuery;
    }

    public boolean isUnionAll()
    {
        return unionAll;
    }

    public void setUnionAll(boolean unionAll)
    {
        this.unionAll = unionAll;
    }
}
