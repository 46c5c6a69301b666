// Stand-in for the report engine's catalog class JetUFormula; the engine is not part of this project.
package jet.universe;

import java.util.Vector;
import jet.formula.FormulaInfo;
import jet.formula.JetRptFormula;

public class JetUFormula extends JetUResourceField implements JetUFormulaInterface {

    public transient FormulaInfo formulainfo;
    private String expression;
    private Vector groupByVector = new Vector();
    private Vector refDbFld = new Vector();
    private Vector refFormuFld = new Vector();
    private String desc;
    boolean parsedOK;

    public JetUFormula() {
    }

    public JetUFormula(String arg0, String arg1, String expression) {
        setResourceName(arg0);
        setExpression(expression);
    }

    public boolean canSummary() {
        return false;
    }

    public JetUFormula createNew() {
        return (JetUFormula) super.createNew();
    }

    public void createProperties() {
    }

    public boolean equalsTo(JetUFormula arg0) {
        return false;
    }

    public String getExpression() {
        return expression;
    }

    /** What parsing found in the formula; parsing is the engine's, so the stand-in's info stays empty. */
    public FormulaInfo getFormulaInfo() {
        if (formulainfo == null) {
            formulainfo = new FormulaInfo();
        }
        return formulainfo;
    }

    public Vector getGroupByVector() {
        return groupByVector;
    }

    public Vector getRefDbFld() {
        return refDbFld;
    }

    public Vector getRefFormuFld() {
        return refFormuFld;
    }

    public JetRptFormula getRptFormula() {
        return null;
    }

    public boolean isConstant() {
        return false;
    }

    public boolean isGroupBy() {
        return false;
    }

    public boolean isGroupBy(String arg0) {
        return false;
    }

    /** True once its database parsed its formulas; the stand-in's parse accepts every formula. */
    public boolean isParsedOK() {
        return parsedOK;
    }

    public boolean isSimilar(JetUFormula arg0) {
        return false;
    }

    public void setDesc(String value) {
        this.desc = value;
    }

    public void setExpression(String value) {
        this.expression = value;
    }

    public boolean useSysVars() {
        return false;
    }
}
