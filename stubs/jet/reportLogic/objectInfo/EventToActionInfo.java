// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

import jet.report.mode.common.RptAction;

public class EventToActionInfo {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];

    public EventToActionInfo(int arg0, RptAction rptAction) {
        args = new Object[] {arg0, rptAction};
    }

    public EventToActionInfo(int messageId, String messageName, RptAction arg2) {
        args = new Object[] {messageId, messageName, arg2};
    }
}
