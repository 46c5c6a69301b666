package com.mirevo.designer.ui.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;

import jet.controls.JetObject;
import jet.report.JetRptDBField;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * From the designer's start, on a report with the data set Orders of a JDBC query: the main-menu
 * item Insert > Summary on a selected DB field.
 */
public class InsertSummaryMenuTest {
    /**
     * One report serves the whole class, so fields a test inserts stay in the body for the next
     * test.
     */
    @ClassRule
    public static TestRule shop = ShopReport.report();

    /** The DB field of that column in the report body. */
    private static JetRptDBField field(String column) {
        // When the body holds several fields of that column, the first one is returned.
        for (Object o : ShopReport.body().getChildren())
            if (o instanceof JetRptDBField && column.equals(((JetRptDBField) o).columnName.get()))
                return (JetRptDBField) o;
        throw new AssertionError("no field " + column);
    }

    @Test(timeout = 60000)
    public void insertSummaryOnASelectedDBFieldAddsTheSummaryField() throws Exception {
        JDialog d = ShopReport.insertDBField("AMOUNT");
        JetRptDBField amount = field("AMOUNT");
        SwingUtilities.invokeAndWait(() -> {
            d.dispose();
            ShopReport.mediator.selectMarker(Collections.singletonList(amount));
        });
        // Insert > Summary is enabled only with the DB field as the selection.
        assertTrue(DesignerRun.item("insertSummary").isEnabled());

        DesignerRun.clickLater("insertSummary");
        JDialog summary = DesignerRun.dialog("InsertSummaryDialog");
        SwingUtilities.invokeAndWait(() -> {
            // Of the dialog's combo boxes, the function list is the one whose first item is Count.
            DesignerRun.find(summary, JComboBox.class, c -> "Count".equals(c.getItemAt(0))).setSelectedItem("Sum");
            DesignerRun.button(summary, "OK").doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
        JetObject body = ShopReport.body();
        // The new summary field lands second to last in the body; its name "Sum_AMOUNT1" is the
        // function, an underscore, the column and a number.
        JetRptDBField sum = (JetRptDBField) body.getChildren().get(body.getChildren().size() - 2);
        assertEquals("Sum_AMOUNT1", sum.columnName.get());
    }

    @Test(timeout = 60000)
    public void aTextFieldIsCountedButNeitherSummedNorAveraged() throws Exception {
        ShopReport.insertDBField("CUSTOMER");
        JetRptDBField customer = field("CUSTOMER");
        SwingUtilities.invokeAndWait(() -> ShopReport.mediator.selectMarker(Collections.singletonList(customer)));

        DesignerRun.clickLater("insertSummary");
        JDialog summary = DesignerRun.dialog("InsertSummaryDialog");
        // The list is filled on the event thread; once invokeAndWait returns, its items are
        // visible here.
        List functions = new ArrayList();
        SwingUtilities.invokeAndWait(() -> {
            JComboBox combo = DesignerRun.find(summary, JComboBox.class, c -> "Count".equals(c.getItemAt(0)));
            for (int i = 0; i < combo.getItemCount(); i++)
                functions.add(combo.getItemAt(i));
            summary.dispose();
        });
        assertTrue(functions.toString(), functions.contains("Maximum"));
        assertFalse(functions.toString(), functions.contains("Sum") || functions.contains("Average"));
    }
}
