// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

public class JetRptMode implements java.io.Serializable {
    /** A report object shows as text until another render is set. */
    private jet.report.mode.common.RptRenderer currentRender = new jet.report.mode.renderer.JetRptTextRender();

    public jet.report.mode.common.RptRenderer getCurrentRender() {
        return currentRender;
    }

    public void setCurrentRender(jet.report.mode.common.RptRenderer currentRender) {
        this.currentRender = currentRender;
    }
}
