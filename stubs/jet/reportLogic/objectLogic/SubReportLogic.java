// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import jet.report.JetRptSubLinkContainer;
import jet.report.JetRptSubReturnValueContainer;

public class SubReportLogic {
    /** Makes a new, empty JetRptSubLinkContainer. */
    public JetRptSubLinkContainer createSubLinkContainer(Object arg0, Object arg1) {
        return new JetRptSubLinkContainer();
    }

    /** Makes a new, empty JetRptSubReturnValueContainer. */
    public JetRptSubReturnValueContainer createSubReturnValueContainer(Object arg0, Object arg1) {
        return new JetRptSubReturnValueContainer();
    }

    public JetRptSubLinkContainer formatSubLinkContainer(Object arg0, Object arg1, Object arg2) {
        return null;
    }

    public void setSubreportGroupFieldMapping(Object arg0, Object arg1) {
    }
}
