// Stand-in for the report engine's SQL toolkit; the engine is not part of this project.
package toolkit.db;

import java.io.Serializable;
import java.util.Vector;

// A foreign key of a table: the primary key table it refers to and its column pairs.
public class PsqlFKey implements Serializable
{
    public String pkqlf;
    public String pkowner;
    public String pkname;
    protected Vector keyCols = new Vector();

    public PsqlFKey(String pkqlf, String pkowner, String pkname)
    {
        this.pkqlf = pkqlf;
        this.pkowner = pkowner;
        this.pkname = pkname;
    }

    // The PsqlFKeyCol of each column pair.
    public Vector getKeyColsVector()
    {
        return keyCols;
    }
}
