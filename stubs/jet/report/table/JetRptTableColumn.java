// Stand-in for the report engine's table objects; the engine is not part of this project.
package jet.report.table;

import jet.report.JRObjectTemplate;

public class JetRptTableColumn extends JRObjectTemplate {
    public String getBindDataName() {
        return null;
    }

    public int getTableColumnType() {
        return 0;
    }

    public boolean isInvisible() {
        return false;
    }
}
