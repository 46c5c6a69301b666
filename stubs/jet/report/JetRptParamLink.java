// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

public class JetRptParamLink extends JetRptSubLink {
    private int isColumn = 0;

    public void setIsColumn(int arg0) {
        this.isColumn = arg0;
    }
}
