// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

public class JetRptTitleTextField extends JetRptTextField {
    private Object belongTo;

    public void setBelongTo(Object arg0) {
        this.belongTo = arg0;
    }
}
