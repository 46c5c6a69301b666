// Stand-in for the report engine's table objects; the engine is not part of this project.
package jet.report.table;

import jet.controls.JetBoolean;
import jet.controls.JetObject;
import jet.controls.JetUnitNumber;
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
