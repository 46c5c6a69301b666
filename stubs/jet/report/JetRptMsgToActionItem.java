// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

public class JetRptMsgToActionItem extends JetRptObject {
    public int getMessageId() {
        return 0;
    }

    public String getMessageName() {
        return null;
    }

    public jet.report.mode.common.RptAction getRefAction() {
        return null;
    }
}
