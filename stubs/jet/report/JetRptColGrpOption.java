// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

public class JetRptColGrpOption extends JetRptObject {
    private String groupName;
    private Boolean sortOn;

    public void setGroupName(String arg0) {
        this.groupName = arg0;
    }

    public void setSortOn(Boolean arg0) {
        this.sortOn = arg0;
    }
}
