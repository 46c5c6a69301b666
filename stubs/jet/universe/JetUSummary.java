// Stand-in for the report engine's catalog class JetUSummary; the engine is not part of this project.
package jet.universe;

import jet.controls.JetObject;
import jet.controls.JetString;
import jet.universe.summary.JetUSpecFuncInfo;

public class JetUSummary extends JetUFormula {

    public JetString fldName = new JetString(this, "fldName");
    private String fieldName;
    private String function;
    private String groupByFld;
    private String specFunc;

    public JetUSummary() {
    }

    public JetUSummary(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5) {
        this(arg0, arg1, arg2, arg3, arg4);
        specFunc = arg5;
    }

    public JetUSummary(String arg0, String arg1, String arg2, String arg3, String arg4) {
        setResourceName(arg0);
        function = arg2;
        fieldName = arg3;
        groupByFld = arg4;
    }

    public void add(JetUSpecFuncInfo value) {
        getChildren().addElement(value);
    }

    public boolean equalsTo(JetUSummary arg0) {
        return false;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getFunction() {
        return function;
    }

    public String getGroupByFld() {
        return groupByFld;
    }

    public String getSpecFunc() {
        return specFunc;
    }

    public String getSpecFuncDesc() throws jet.dataengine.api.DSException {
        return null;
    }

    public boolean isSimilar(JetUSummary arg0) {
        return false;
    }

    public boolean isSimilarExceptName(JetUSummary arg0) {
        return false;
    }

    public JetObject remove(JetObject value) {
        getChildren().removeElement(value);
        return value;
    }

    public void setFieldName(String value) {
        this.fieldName = value;
    }

    public void setFunction(String value) {
        this.function = value;
    }

    public void setGroupByFld(String value) {
        this.groupByFld = value;
    }

    public void setSpecFunc(String value) {
        this.specFunc = value;
    }
}
