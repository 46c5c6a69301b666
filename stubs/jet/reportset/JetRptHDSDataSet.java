// Stand-in for the report engine's report set and data set model; the engine is not part of this project.
package jet.reportset;

import java.util.*;

import jet.controls.*;

public class JetRptHDSDataSet extends JetRptDataSet {
    public JetString delim1 = new JetString(this, "Delim1");
    public JetString delim2 = new JetString(this, "Delim2");
    public JetString formulaName = new JetString(this, "FormulaName");
    public JetString formulaNames = new JetString(this, "FormulaNames");
    public JetString oldexpr = new JetString(this, "Oldexpr");
    private Object conditions;
    private String fmlName;
    private Object oldCondition;
    private Vector roots = new Vector();

    public Vector getBranchs() {
        return new Vector();
    }

    public jet.dataengine.api.expression.IExpression getConditions() {
        return (jet.dataengine.api.expression.IExpression) conditions;
    }

    public Hashtable getFields() {
        return new Hashtable();
    }

    public jet.dataengine.api.expression.IExpression getOldCondition() {
        return (jet.dataengine.api.expression.IExpression) oldCondition;
    }

    public String getOldFmlName() {
        return null;
    }

    public Vector getRoots() {
        return roots;
    }

    public void setConditionNull() {
        this.conditions = null;
    }

    public void setConditions(Object arg0) {
        this.conditions = arg0;
    }

    public void setFmlName(String arg0) {
        this.fmlName = arg0;
    }

    public void setOldCondition(Object arg0) {
        this.oldCondition = arg0;
    }

    public void setRoots(Vector arg0) {
        this.roots = arg0;
    }
}
