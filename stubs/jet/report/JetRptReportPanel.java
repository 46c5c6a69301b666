// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.*;

public class JetRptReportPanel extends JetRptGroupPanel {
    public JetNumber key = new JetNumber(this, "Key");
    private int level = 0;
    private boolean orientationValue = false;

    public JetRptDataSource getDataSource() {
        return (JetRptDataSource) childOf(JetRptDataSource.class, null);
    }

    public void setLevel(int arg0) throws jet.exception.UserException {
        this.level = arg0;
    }

    public void setOrientation(boolean arg0) {
        this.orientationValue = arg0;
    }
}
