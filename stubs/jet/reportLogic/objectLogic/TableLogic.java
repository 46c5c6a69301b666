// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.util.Vector;

import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableRowObject;
import jet.reportLogic.objectInfo.TableInfo;
import jet.reportLogic.objectInfo.TransferTableInfo;
import jet.util.IntVector;

public class TableLogic extends DataContainerLogic {
    /** The indexes of the table's columns over which no cell of any row holds an object. */
    public IntVector getBlankClmIndex(Object table) {
        IntVector blank = new IntVector();
        Vector rows = ((JetRptNewTable) table).getAllRows();
        for (int x = 0; x < ((JetRptNewTable) table).getColumNum(); x++) {
            boolean used = false;
            for (int i = 0; i < rows.size() && !used; i++) {
                Vector cells = ((JetRptTableRowObject) rows.get(i)).getTableCells();
                for (int j = 0; j < cells.size() && !used; j++) {
                    JetRptTableCell cell = (JetRptTableCell) cells.get(j);
                    used = cell.getXIndex() <= x && x < cell.getXIndex() + cell.getColNum() && cell.getChildren().size() > 0;
                }
            }
            if (!used)
                blank.addElement(x);
        }
        return blank;
    }

    /** The table the object is or lies in, else null. */
    public JetRptNewTable getTable(Object param) {
        return (JetRptNewTable) ancestor(param, JetRptNewTable.class);
    }

    /** The table's info, as TableInfo.getTableInfo reads it. */
    public TableInfo getTableInfo(Object table) {
        return TableInfo.getTableInfo((JetRptNewTable) table);
    }

    /** The table's info, to be handed to the table's format wizard and back. */
    public TransferTableInfo getTranferedTableInfo(Object rptTable) {
        return new TransferTableInfo(getTableInfo(rptTable));
    }
}
