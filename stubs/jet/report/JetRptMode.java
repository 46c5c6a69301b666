// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

public class JetRptMode {
    private jet.report.mode.common.RptRenderer currentRender;

    public jet.report.mode.common.RptRenderer getCurrentRender() {
        return currentRender;
    }

    public void setCurrentRender(jet.report.mode.common.RptRenderer currentRender) {
        this.currentRender = currentRender;
    }
}
