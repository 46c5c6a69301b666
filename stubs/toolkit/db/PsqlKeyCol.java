// Stand-in for the report engine's SQL toolkit; the engine is not part of this project.
package toolkit.db;

import java.io.Serializable;

// A primary key column of a table.
public class PsqlKeyCol implements Serializable
{
    protected String name;

    public PsqlKeyCol(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
