// Stand-in for the report engine's SQL toolkit; the engine is not part of this project.
package toolkit.db;

import java.io.Serializable;

// A column pair of a foreign key: the referencing column and the primary key column it refers to.
public class PsqlFKeyCol implements Serializable
{
    protected String fkColName;
    protected String pkColName;

    public PsqlFKeyCol(String fkColName, String pkColName)
    {
        this.fkColName = fkColName;
        this.pkColName = pkColName;
    }

    public String getFKColName()
    {
        return fkColName;
    }

    public String getPKColName()
    {
        return pkColName;
    }
}
