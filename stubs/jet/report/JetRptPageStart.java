// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

public class JetRptPageStart extends JetRptDataContainer {
    private JetRptPagePanel pagePanel;

    public JetRptPagePanel getPagePanel() {
        return pagePanel;
    }

    public void setPagePanel(JetRptPagePanel pagePanel) {
        this.pagePanel = pagePanel;
    }
}
