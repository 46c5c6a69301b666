// Stand-in for the report engine's SQL toolkit; the engine is not part of this project.
package toolkit.db.sql;

// The root of a parsed where clause: here only its formula text.
public class CritNode
{
    private String formula;

    public CritNode(String formula)
    {
        this.formula = formula;
    }

    public String getFormulaString()
    {
        return formula;
    }
}
