// Stand-in for the report engine's tabular objects; the engine is not part of this project.
package jet.report.tabular;

import jet.controls.JetColor;
import jet.controls.JetEnumeration;
import jet.controls.JetNumber;
import jet.controls.JetUnitNumber;
import jet.report.JetRptDataContainer;

public class JetRptTabularCell extends JetRptDataContainer {
    public JetColor bottomBorderColor = new JetColor(this, "BottomBorderColor");
    public JetUnitNumber bottomBorderWidth = new JetUnitNumber(this, "BottomBorderWidth");
    public JetNumber gridHeight = new JetNumber(this, "GridHeight");
    public JetNumber gridWidth = new JetNumber(this, "GridWidth");
    public JetEnumeration horizontalAlignment = new JetEnumeration(this, "HorizontalAlignment");
    public JetColor leftBorderColor = new JetColor(this, "LeftBorderColor");
    public JetUnitNumber leftBorderWidth = new JetUnitNumber(this, "LeftBorderWidth");
    public JetColor rightBorderColor = new JetColor(this, "RightBorderColor");
    public JetUnitNumber rightBorderWidth = new JetUnitNumber(this, "RightBorderWidth");
    public JetNumber startX = new JetNumber(this, "StartX");
    public JetNumber startY = new JetNumber(this, "StartY");
    public JetColor topBorderColor = new JetColor(this, "TopBorderColor");
    public JetUnitNumber topBorderWidth = new JetUnitNumber(this, "TopBorderWidth");
    /** The cell's place among its tabular's cells, the id the tabular's builders take. */
    public int getTabularCellId() {
        return getParent() instanceof JetRptTabular
                ? java.util.Arrays.asList(((JetRptTabular) getParent()).getTabularCells()).indexOf(this) : -1;
    }
}
