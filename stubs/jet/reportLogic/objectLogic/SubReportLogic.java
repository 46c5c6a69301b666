// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import jet.report.JetRptSubLinkContainer;
import jet.report.JetRptSubReturnValueContainer;

public class SubReportLogic {
    public JetRptSubLinkContainer createSubLinkContainer(Object arg0, Object arg1) {
        return null;
    }

    public JetRptSubReturnValueContainer createSubReturnValueContainer(Object arg0, Object arg1) {
        return null;
    }

    public JetRptSubLinkContainer formatSubLinkContainer(Object arg0, Object arg1, Object arg2) {
        return null;
    }

    public void setSubreportGroupFieldMapping(Object arg0, Object arg1) {
    }
}
