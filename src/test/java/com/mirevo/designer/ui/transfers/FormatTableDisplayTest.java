package com.mirevo.designer.ui.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.convert.tools.DataInfo;

import guitools.swing.component.treetable.JReportTreeTable;

import jet.controls.JetObject;
import jet.report.JetRptDBField;
import jet.report.JetRptTextField;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableDetail;
import jet.report.table.JetRptTableHeader;
import jet.report.table.JetRptTableRowObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** From the designer's start: Insert > Group on a table, and a change on the Format Table wizard's Display page. */
public class FormatTableDisplayTest {
    @ClassRule
    public static TestRule shop = ShopReport.report();

    /** The text of each cell's first object, a label's text or a DB field's column. */
    private static List<String> names(JetRptTableRowObject row) {
        List<String> names = new ArrayList<String>();
        for (Object cell : row.getTableCells()) {
            // Each cell's first child must be a label or a DB field. Anything else fails the cast.
            Object obj = ((JetObject) cell).getChildren().get(0);
            names.add(obj instanceof JetRptTextField ? ((JetRptTextField) obj).text.get() : ((JetRptDBField) obj).columnName.get());
        }
        return names;
    }

    @Test(timeout = 90000)
    public void theDisplayPagesFieldsBecomeTheTablesColumnsAndUndoTakesThemBack() throws Exception {
        JDialog d = ShopReport.tableWizardAfterAClick();
        ShopReport.add(d, "CUSTOMER", "AMOUNT");
        ShopReport.finish(d);
        JetRptNewTable table = ShopReport.first(DataInfo.getCurReport(), JetRptNewTable.class);
        JetRptTableHeader header = ShopReport.first(table, JetRptTableHeader.class);
        JetRptTableDetail detail = ShopReport.first(table, JetRptTableDetail.class);
        // This is kept so the same object can be checked by identity after Finish and after Undo.
        Object amount = ((JetObject) detail.getTableCells().get(1)).getChildren().get(0);
        int width = table.width.getUnit();
        // This is a copy, so it stays as it was for the comparison after Undo.
        List columns = new ArrayList(table.getTableColumns());
        SwingUtilities.invokeAndWait(() -> {
            // Only the table is selected, so Insert > Group opens the Format Table wizard on it.
            ShopReport.mediator.hideAllSelectedMarkers();
            ShopReport.mediator.selectMarker(Arrays.asList(table));
        });
        DesignerRun.clickLater("insertGroup");
        JDialog format = DesignerRun.dialog("ReportWizardDialog");
        // Back from the group page to the Display page: REGION added, CUSTOMER (a row of its
        // tree table) removed.
        ShopReport.press(format, "Back", 0);
        ShopReport.add(format, "REGION");
        SwingUtilities.invokeAndWait(() -> {
            // The wizard may hold more than one tree table, and only the showing one belongs to
            // the current page.
            JReportTreeTable shown = DesignerRun.find(format, JReportTreeTable.class, Component::isShowing);
            for (int r = 0; r < shown.getRowCount(); r++)
                if ("CUSTOMER".equals(String.valueOf(shown.getTree().getPathForRow(r).getLastPathComponent())))
                    shown.setRowSelectionInterval(r, r);
        });
        ShopReport.press(format, "Remove", 0);
        ShopReport.finish(format);
        assertEquals(Arrays.asList("AMOUNT", "REGION"), names(header));
        assertEquals(Arrays.asList("AMOUNT", "REGION"), names(detail));
        // The AMOUNT field is moved, not made again.
        assertSame(amount, ((JetObject) detail.getTableCells().get(0)).getChildren().get(0));
        assertEquals(2, table.getColumNum());
        // Swapping a column keeps the table's width.
        assertEquals(width, table.width.getUnit());
        DesignerRun.click("undo");
        assertEquals(Arrays.asList("CUSTOMER", "AMOUNT"), names(header));
        assertEquals(Arrays.asList("CUSTOMER", "AMOUNT"), names(detail));
        assertSame(amount, ((JetObject) detail.getTableCells().get(1)).getChildren().get(0));
        // List equality compares the columns in order.
        assertEquals(columns, table.getTableColumns());
    }
}
