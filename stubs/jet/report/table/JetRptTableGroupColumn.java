// Stand-in for the report engine's table objects; the engine is not part of this project.
package jet.report.table;

public class JetRptTableGroupColumn extends JetRptTableColumn {
    public int getBindGroupLevel() {
        return 0;
    }
}
