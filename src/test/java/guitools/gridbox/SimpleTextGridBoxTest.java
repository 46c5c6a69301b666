package guitools.gridbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SimpleTextGridBoxTest {
    private static SimpleTextGridBox grid(boolean editable, int rows) {
        SimpleTextGridBox grid = new SimpleTextGridBox(new String[] { "Name", "Value" }, new int[] { -1, -1 },
                new boolean[] { editable, editable });
        for (int i = 0; i < rows; i++)
            grid.insertTextsAt(new String[] { "n" + i, "v" + i }, i);
        return grid;
    }

    @Test
    public void aCellMadeEditableIsReportedEditable() {
        SimpleTextGridBox grid = grid(false, 2);
        grid.setEditable(1, 0, true);
        grid.setEditable(1, 1, false);
        assertEquals(1, grid.isEditable(1, 0));
        assertEquals(0, grid.isEditable(1, 1));
        assertEquals(-1, grid.isEditable(0, 0));
    }

    @Test
    public void aCellMadeEditableInAColumnWithoutEditorCanBeMadeCurrent() {
        SimpleTextGridBox grid = grid(false, 2);
        grid.setEditable(1, 1, true);
        grid.setCurCell(1, 1);
        assertEquals(1, grid.getCurrentRow());
    }

    @Test
    public void clearingReadOnlyLetsTheNextEditTypeAgain() {
        SimpleTextGridBox grid = grid(true, 2);
        PropColumn column = (PropColumn) grid.getColumn(1);
        column.setReadOnly(true);
        column.beginEdit((PropRow) column.getRow(0));
        column.commitEdit((PropRow) column.getRow(0));
        column.setReadOnly(false);
        column.beginEdit((PropRow) column.getRow(1));
        assertTrue(column.editor.isEditable());
    }

    @Test
    public void onlyTheMarkedRowsAreListed() {
        SimpleTextGridBox grid = grid(false, 3);
        grid.markRow(2, true);
        assertArrayEquals(new int[] { 2 }, grid.getMarkedRowIndexes());
    }
}
