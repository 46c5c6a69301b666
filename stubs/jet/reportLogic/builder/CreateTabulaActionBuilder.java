// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.report.tabular.JetRptGridColumn;
import jet.report.tabular.JetRptGridRow;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;
import jet.report.tabular.JetRptTabularColumns;
import jet.report.tabular.JetRptTabularRows;

public class CreateTabulaActionBuilder extends ActionBuilder {
    public CreateTabulaActionBuilder(int iType, int fieldWidth) {
        super(iType, fieldWidth);
    }

    /** Makes a tabular of the rows and columns asked, with a cell on each grid place. */
    protected Vector apply() {
        int rows = ((Integer) args[0]).intValue();
        int columns = ((Integer) args[1]).intValue();
        JetRptTabular tabular = new JetRptTabular();
        JetRptTabularRows gridRows = new JetRptTabularRows();
        for (int i = 0; i < rows; i++)
            gridRows.add(new JetRptGridRow());
        JetRptTabularColumns gridColumns = new JetRptTabularColumns();
        for (int i = 0; i < columns; i++)
            gridColumns.add(new JetRptGridColumn());
        tabular.add(gridRows);
        tabular.add(gridColumns);
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                JetRptTabularCell cell = new JetRptTabularCell();
                cell.startX.set(c);
                cell.startY.set(r);
                cell.gridWidth.set(1);
                cell.gridHeight.set(1);
                tabular.add(cell);
            }
        }
        Vector result = new Vector();
        result.add(tabular);
        return result;
    }
}
