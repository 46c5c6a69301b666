// Stand-in for the report engine's web actions; the engine is not part of this project.
package jet.report.mode.common;

public interface RptEventToActionItem {
    default int getEventType() {
        return 0;
    }

    default RptAction getRefAction() {
        return null;
    }
}
