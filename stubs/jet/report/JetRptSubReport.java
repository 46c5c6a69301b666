// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.*;

public class JetRptSubReport extends JRObjectTemplate {
    public JetString report = new JetString(this, "Report");
    public JetString reportSet = new JetString(this, "ReportSet");
    public JetString subDispName = new JetString(this, "SubDispName");
    private String importParamValues;
    private boolean paramListAuto = false;

    public String getImportParamValues() {
        return importParamValues;
    }

    public boolean isParamListAuto() {
        return paramListAuto;
    }

    public void setImportParamValues(String arg0) {
        this.importParamValues = arg0;
    }

    public void setParamListAuto(boolean arg0) {
        this.paramListAuto = arg0;
    }
}
