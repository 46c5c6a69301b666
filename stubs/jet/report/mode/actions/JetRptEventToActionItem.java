// Stand-in for the report engine's web actions; the engine is not part of this project.
package jet.report.mode.actions;

import jet.controls.JetObject;
import jet.report.mode.common.RptAction;
import jet.report.mode.common.RptEventToActionItem;

public class JetRptEventToActionItem extends JetObject implements RptEventToActionItem {
    private int eventType;
    private RptAction refAction;

    public JetRptEventToActionItem() {
    }

    public JetRptEventToActionItem(int eventType, RptAction refAction) {
        this.eventType = eventType;
        this.refAction = refAction;
    }

    public void setRefAction(RptAction refAction) {
        this.refAction = refAction;
    }

    public int getEventType() {
        return eventType;
    }

    public RptAction getRefAction() {
        return refAction;
    }
}
