// Stand-in for the report engine's table objects; the engine is not part of this project.
package jet.report.table;

import jet.controls.JetEnumeration;
import jet.report.JetRptDataContainer;

public class JetRptTableCell extends JetRptDataContainer {
    public JetEnumeration hAlignment = new JetEnumeration(this, "HAlignment");

    public int getColNum() {
        return 0;
    }

    public int getRowNum() {
        return 0;
    }

    public int getXIndex() {
        return 0;
    }

    public int getYIndex() {
        return 0;
    }
}
