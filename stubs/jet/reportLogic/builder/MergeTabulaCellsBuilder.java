// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;
import jet.util.IntVector;

public class MergeTabulaCellsBuilder extends ActionBuilder {
    public MergeTabulaCellsBuilder(Object report, Object tab, Object ids) {
        super(report, tab, ids);
    }

    /**
     * Merges the cells of the ids given, which fill a rectangle of the grid, into the top left
     * one, which then spans the rectangle: arguments (report, tabular, cell ids).
     */
    protected Vector apply() {
        JetRptTabular tabular = (JetRptTabular) args[1];
        IntVector ids = (IntVector) args[2];
        JetRptTabularCell[] cells = tabular.getTabularCells();
        JetRptTabularCell first = null;
        int maxX = 0, maxY = 0;
        for (int i = 0; i < ids.size(); i++) {
            JetRptTabularCell cell = cells[ids.elementAt(i)];
            if (first == null || cell.startY.get() < first.startY.get()
                    || cell.startY.get() == first.startY.get() && cell.startX.get() < first.startX.get())
                first = cell;
            maxX = Math.max(maxX, cell.startX.get() + cell.gridWidth.get());
            maxY = Math.max(maxY, cell.startY.get() + cell.gridHeight.get());
        }
        for (int i = 0; i < ids.size(); i++)
            if (cells[ids.elementAt(i)] != first)
                tabular.remove(cells[ids.elementAt(i)]);
        first.gridWidth.set(maxX - first.startX.get());
        first.gridHeight.set(maxY - first.startY.get());
        Vector result = new Vector();
        result.add(tabular);
        return result;
    }
}
