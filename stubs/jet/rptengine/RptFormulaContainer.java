// Stand-in for the report engine's formula parsing; it parses nothing here; the engine is not part of this project.
package jet.rptengine;

import java.util.Vector;
import jet.exception.FormulaRingException;
import jet.exception.ParseFormulaFailedException;
import jet.universe.JetUUniverse;
import jet.util.HashVector;

public class RptFormulaContainer
{
    private JetUUniverse universe;
    private String dataSourceName;
    private HashVector formulas = new HashVector();

    public RptFormulaContainer(JetUUniverse universe, String dataSourceName, Object report)
    {
        this.universe = universe;
        this.dataSourceName = dataSourceName;
    }

    public void putFormula(String name, Object formula)
    {
        formulas.put(name, formula);
    }

    public HashVector getFormulas()
    {
        return formulas;
    }

    public void parseFormulas(boolean all) throws ParseFormulaFailedException, FormulaRingException
    {
    }

    public Vector getRefParameterNames()
    {
        return new Vector();
    }

    public Vector getRefDbFldsNameOnly()
    {
        return new Vector();
    }
}
