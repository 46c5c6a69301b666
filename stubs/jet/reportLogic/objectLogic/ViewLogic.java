// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import jet.report.JetRptObject;

public class ViewLogic {
    public JetRptObject getApplyStyleObject(Object parent) {
        return null;
    }

    public String getCSSFileName(Object target) {
        return null;
    }

    public void setProperty(Object convertfield, Object displayName) {
    }
}
