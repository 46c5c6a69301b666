package com.mirevo.designer.ui.transfers;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.jec.EPeer;

import jet.report.JetRptDBField;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptFilterControl;
import jet.report.JetRptSectionObject;
import jet.report.OnScreenFilter;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableDetail;
import jet.universe.JetUField;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * From the designer's start, on a report with the data set Orders of a JDBC query: the banded
 * object and table wizards give their fields the format of the catalog's fields, the filter
 * control keeps the column of the field checked, and a kept conditional format shows its
 * condition in the dialog's list.
 */
public class WizardFormatTest {
    @BeforeClass
    public static void open() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        ShopReport.open(Files.createTempDirectory("format").toFile());
    }

    @AfterClass
    public static void close() throws Exception {
        ShopReport.close();
    }

    /** A press on the text of the page. */
    private static void press() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Component editor = ShopReport.mediator.getActiveEReport().getActivePage().getPageBody().getLayer().getEditor();
            editor.dispatchEvent(new MouseEvent(editor, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON1_DOWN_MASK, 300, 600, 1, false, MouseEvent.BUTTON1));
        });
    }

    /** A press on the text of the page, then the menu item. */
    private static void afterAClick(String id) throws Exception {
        press();
        DesignerRun.clickLater(id);
    }

    /** Takes the data set Orders, then shows CUSTOMER and AMOUNT. */
    private static void showCustomerAndAmount(JDialog d) throws Exception {
        ShopReport.press(d, "Data set", 0);
        ShopReport.pick(d, "Orders");
        ShopReport.press(d, "Next", 0);
        ShopReport.pick(d, "CUSTOMER");
        ShopReport.press(d, "Add", 0);
        ShopReport.pick(d, "AMOUNT");
        ShopReport.press(d, "Add", 0);
        ShopReport.press(d, "Finish", 0);
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test(timeout = 120000)
    public void theBandedObjectAndTableWizardsGiveTheirFieldsTheCatalogFieldsFormat() throws Exception {
        // CUSTOMER is formatted in the catalog; AMOUNT keeps the default format of its type.
        JetUField customer = (JetUField) DataInfo.getCurUniverse().getDatabase("Shop Data").getResourceByName("CUSTOMER");
        customer.fontSize.setUnitValue(1200);
        customer.fontColor.set(Color.red);
        customer.bold.set(true);

        afterAClick("insertSectionObj");
        showCustomerAndAmount(DesignerRun.dialog("ReportWizardDialog"));
        JetRptSectionObject section = null;
        for (Object o : ShopReport.body().getChildren())
            if (o instanceof JetRptSectionObject)
                section = (JetRptSectionObject) o;
        JetRptDetailPanel detail = ShopReport.first(section, JetRptDetailPanel.class);
        assertFormats((JetRptDBField) detail.getChildren().get(0), (JetRptDBField) detail.getChildren().get(1));

        afterAClick("drawTable");
        JDialog kind = DesignerRun.dialog("NewTableDialog");
        SwingUtilities.invokeLater(() -> DesignerRun.button(kind, "OK").doClick());
        showCustomerAndAmount(DesignerRun.dialog("ReportWizardDialog"));
        JetRptTableDetail row = ShopReport.first(ShopReport.first(DataInfo.getCurReport(), JetRptNewTable.class), JetRptTableDetail.class);
        assertFormats(ShopReport.first(row.getTableCells().get(0), JetRptDBField.class), ShopReport.first(row.getTableCells().get(1), JetRptDBField.class));
    }

    private static void assertFormats(JetRptDBField customer, JetRptDBField amount) {
        assertEquals("CUSTOMER", customer.columnName.get());
        assertEquals(1200, customer.fontSize.getUnit());
        assertEquals(Color.red, customer.fontColor.get());
        assertEquals(true, customer.bold.get());
        assertEquals("Left", customer.HAlignment.getCurKey());
        assertEquals("AMOUNT", amount.columnName.get());
        assertEquals(Color.black, amount.fontColor.get());
        assertEquals("Right", amount.HAlignment.getCurKey());
    }

    @Test(timeout = 60000)
    public void theFilterControlsEntryKeepsTheColumnOfTheFieldChecked() throws Exception {
        afterAClick("drawFilterControl");
        final JDialog d = DesignerRun.dialog("InsertFilterControlDialog");
        ShopReport.pick(d, "REGION");
        // A click on the selected field checks it.
        SwingUtilities.invokeAndWait(() -> {
            JTree tree = DesignerRun.find(d, JTree.class, JTree::isShowing);
            Rectangle row = tree.getPathBounds(tree.getSelectionPath());
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), InputEvent.BUTTON1_MASK,
                    row.x + row.width / 2, row.y + row.height / 2, 1, false, MouseEvent.BUTTON1));
        });
        ShopReport.press(d, "OK", 0);
        if (ShopReport.mediator.isInserting())
            press();
        SwingUtilities.invokeAndWait(() -> { });
        JetRptFilterControl filter = ShopReport.first(DataInfo.getCurReport(), JetRptFilterControl.class);
        OnScreenFilter.OSFEntry entry = (OnScreenFilter.OSFEntry) filter.getFilterEntries().get(0);
        assertEquals("REGION", entry.getColumnName());
        assertEquals("Orders", entry.getQueryName());
    }

    /** The combo boxes in the container, in the order of its components. */
    private static void boxes(Container c, List<JComboBox> boxes) {
        for (Component k : c.getComponents()) {
            if (k instanceof JComboBox)
                boxes.add((JComboBox) k);
            if (k instanceof Container)
                boxes((Container) k, boxes);
        }
    }

    @Test(timeout = 60000)
    public void aKeptConditionShowsItsTextInTheConditionalFormattingList() throws Exception {
        afterAClick("insertDBField");
        JDialog fields = DesignerRun.dialog("InsertDBFieldDialog");
        ShopReport.pick(fields, "AMOUNT");
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(fields, "Insert").doClick());
        SwingUtilities.invokeAndWait(() -> { });
        JetRptDBField amount = ShopReport.first(DataInfo.getCurReport(), JetRptDBField.class);
        SwingUtilities.invokeAndWait(() -> {
            ShopReport.mediator.hideAllSelectedMarkers();
            EPeer peer = ShopReport.mediator.getActiveEReport().getECompByModel(amount)[0];
            ShopReport.mediator.getActiveEReport().getActivePage().getMark(peer).setState(2);
            ShopReport.mediator.refreshPropertySheet();
        });
        DesignerRun.clickLater("conditionalFormatting");
        JDialog d = DesignerRun.dialog("ConditionFormatDialog");
        SwingUtilities.invokeLater(() -> DesignerRun.button(d, "Add...").doClick());
        JDialog exp = DesignerRun.dialog("ConditionFormatExpressionDialog");
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(exp, "Add").doClick());
        // A click on the condition added opens its editor, on the editor's timer.
        SwingUtilities.invokeAndWait(() -> {
            JTree tree = DesignerRun.find(exp, JTree.class, JTree::isShowing);
            int last = tree.getRowCount() - 1;
            tree.setSelectionRow(last);
            Rectangle row = tree.getRowBounds(last);
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
                tree.dispatchEvent(new MouseEvent(tree, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                        row.x + row.width / 2, row.y + row.height / 2, 1, false, MouseEvent.BUTTON1));
        });
        Thread.sleep(500);
        // The condition edited in the tree: AMOUNT > 100.
        SwingUtilities.invokeAndWait(() -> {
            JTree tree = DesignerRun.find(exp, JTree.class, JTree::isShowing);
            List<JComboBox> boxes = new ArrayList<JComboBox>();
            boxes(tree, boxes);
            for (int i = 0; i < boxes.get(0).getItemCount(); i++)
                if ("AMOUNT".equals(String.valueOf(boxes.get(0).getItemAt(i))))
                    boxes.get(0).setSelectedIndex(i);
            boxes.get(1).setSelectedItem(">");
            boxes.get(2).getEditor().setItem("100");
            tree.getCellEditor().cancelCellEditing();
        });
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(exp, "OK").doClick());
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(d, "OK").doClick());
        SwingUtilities.invokeAndWait(() -> { });

        // The dialog opened again lists the condition kept.
        DesignerRun.clickLater("conditionalFormatting");
        JDialog again = DesignerRun.dialog("ConditionFormatDialog");
        final String[] shown = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            JList list = DesignerRun.find(again, JList.class, null);
            shown[0] = ((JLabel) list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(0), 0, false, false)).getText();
            DesignerRun.button(again, "Cancel").doClick();
        });
        assertEquals("AMOUNT > 100", shown[0]);
    }
}
