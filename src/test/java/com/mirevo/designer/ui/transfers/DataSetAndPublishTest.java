package com.mirevo.designer.ui.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.dialogs.bursting.MappingRelationTable;
import com.mirevo.designer.ui.dialogs.bursting.RecipientMappingPanel;

import jet.export.ExportEngine;
import jet.report.bursting.JetRptBurstingSchema;
import jet.reportLogic.objectInfo.bursting.BurstingSchema;
import jet.reportset.JetRptDataSet;
import jet.rptengine.JCommunicator;
import jet.rptservice.util.ReportTree;
import jet.universe.dsdriver.UDSDriver;
import jet.universe.dsdriver.UDSDriverManager;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * From the designer's start, on a report with the data set Orders of a JDBC query: Data Set
 * Management and Data > New Data Set add a data set of the query, the driver manager keeps a
 * driver added and, after an edit that OK refuses and Cancel ends, a driver's name, Print after a
 * preview hands the report's run to the engine's printer, Bursting settings on the report's data
 * set are kept in the report through a save and shown again (Cancel keeps none of its edits, and
 * a recipient mapping turned off stays off), Data Buffer Information shows the engine's run of
 * the report, and once the last report closes the report-only items are disabled again. In name
 * order, the last test closes the reports.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DataSetAndPublishTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void start() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        ShopReport.open(folder.getRoot());
    }

    @AfterClass
    public static void close() throws Exception {
        ShopReport.close();
    }

    /** The names of the data sets of the report set. */
    private static List<String> dataSetNames() {
        List<String> names = new ArrayList<String>();
        for (String id : DataInfo.getCurDataSets().getDataSetIds())
            names.add(DataInfo.getCurDataSets().getDataSet(id).getDisplayName());
        return names;
    }

    /** The entries of the data set panel's combo. */
    private static List<String> dataSetPanelNames() throws Exception {
        List<String> names = new ArrayList<String>();
        SwingUtilities.invokeAndWait(() -> {
            JComboBox combo = ShopReport.frame.getDataSetPanel().dsContent.getDataSetNames();
            for (int i = 0; i < combo.getItemCount(); i++)
                names.add(String.valueOf(combo.getItemAt(i)));
        });
        return names;
    }

    /** In the showing name dialog: picks the query Orders, types the name and presses OK. */
    private static void nameTheQuery(String name) throws Exception {
        final JDialog named = DesignerRun.dialog("DataSetNameDialog");
        Vector rows = ShopReport.rows(named);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Stored Procedures", "Imported SQLs", "Queries", "Orders")));
        ShopReport.pick(named, "Orders");
        SwingUtilities.invokeAndWait(() -> {
            JTextField field = DesignerRun.find(named, JTextField.class, null);
            field.setText(name);
            field.postActionEvent();
            DesignerRun.button(named, "OK").doClick();
        });
    }

    @Test(timeout = 90000)
    public void t1DataSetManagementAndNewDataSetAddADataSetOfAQuery() throws Exception {
        DesignerRun.clickLater("dataSetManagement");
        final JDialog manager = DesignerRun.dialog("DataSetManagerDialog");
        SwingUtilities.invokeLater(() -> DesignerRun.button(manager, "Add").doClick());
        nameTheQuery("Big Orders");
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(manager, "OK").doClick());
        SwingUtilities.invokeAndWait(() -> { });
        assertFalse(manager.isShowing());
        DesignerRun.clickLater("newDataSet");
        nameTheQuery("All Orders");
        SwingUtilities.invokeAndWait(() -> { });

        assertEquals(Arrays.asList("Orders", "Big Orders", "All Orders"), dataSetNames());
        assertTrue(dataSetPanelNames().containsAll(Arrays.asList("Big Orders", "All Orders")));
    }

    @Test(timeout = 90000)
    public void t3TheDriverManagerKeepsADriverAdded() throws Exception {
        DesignerRun.clickLater("dataSourceDriverManager");
        final JDialog manager = DesignerRun.dialog("DataSourceManagerDialog");
        SwingUtilities.invokeLater(() -> DesignerRun.button(manager, "Add").doClick());
        final JDialog editor = DesignerRun.dialog("DataSourceEditorDialog");
        SwingUtilities.invokeAndWait(() -> {
            DesignerRun.find(editor, JRadioButton.class, b -> "Driver".equals(b.getText())).doClick();
            // Name, URL, class name and parameters, top to bottom.
            List<JTextField> fields = new ArrayList<JTextField>();
            DesignerRun.find(editor, JTextField.class, f -> !fields.add(f));
            fields.sort(Comparator.comparingInt(JTextField::getY));
            fields.get(0).setText("Shop Driver");
            fields.get(2).setText("org.h2.Driver");
            DesignerRun.button(editor, "OK").doClick();
        });
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(manager, "OK").doClick());

        UDSDriver driver = UDSDriverManager.getDriverByName("Shop Driver");
        assertNotNull(driver);
        assertEquals("jrquery", driver.getScheme());
        assertEquals("org.h2.Driver", driver.getClassName());
    }

    @Test(timeout = 90000)
    public void t4AnEditOfADriverThatOKRefusesAndCancelKeepsItsName() throws Exception {
        UDSDriver driver = new UDSDriver();
        driver.setDriverName("Kept Driver");
        driver.setScheme("jrquery");
        driver.setClassName("org.h2.Driver");
        UDSDriverManager.addDriver(driver);
        DesignerRun.clickLater("dataSourceDriverManager");
        final JDialog manager = DesignerRun.dialog("DataSourceManagerDialog");
        SwingUtilities.invokeLater(() -> {
            DesignerRun.find(manager, JList.class, null).setSelectedValue("Kept Driver", false);
            DesignerRun.button(manager, "Edit").doClick();
        });
        final JDialog editor = DesignerRun.dialog("DataSourceEditorDialog");
        // A new name, and the URL (the mode selected) left empty, which OK refuses.
        SwingUtilities.invokeLater(() -> {
            List<JTextField> fields = new ArrayList<JTextField>();
            DesignerRun.find(editor, JTextField.class, f -> !fields.add(f));
            fields.sort(Comparator.comparingInt(JTextField::getY));
            fields.get(0).setText("New Name");
            fields.get(1).setText("");
            DesignerRun.button(editor, "OK").doClick();
        });
        final JDialog refusal = DesignerRun.dialog(d -> DesignerRun.find(d, JOptionPane.class, null) != null);
        SwingUtilities.invokeAndWait(refusal::dispose);
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(editor, "Cancel").doClick());
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(manager, "OK").doClick());

        assertEquals("Kept Driver", driver.getDriverName());
        assertSame(driver, UDSDriverManager.getDriverByName("Kept Driver"));
    }

    @Test(timeout = 90000)
    public void t5PrintAfterAPreviewHandsTheReportsRunToThePrinter() throws Exception {
        DesignerRun.click("printPreview");
        DesignerRun.click("print");
        Object[] printed = ExportEngine.getLastExport();
        assertEquals("PRINT", printed[0]);
        assertSame(DataInfo.getCurReportSet(), ((JCommunicator) printed[1]).getReportSet());
        assertEquals(DataInfo.getCurReport().getQualifyName(), printed[2]);
    }

    /** The value of each showing check box and enabled combo of the recipient mapping. */
    private static List<Object> recipientMapping(JDialog bursting) {
        List<Object> shown = new ArrayList<Object>();
        JPanel mapping = DesignerRun.find(bursting, RecipientMappingPanel.class, null);
        DesignerRun.find(mapping, JComponent.class, c -> {
            if (c instanceof JCheckBox && ((JCheckBox) c).isSelected())
                shown.add(((JCheckBox) c).getText());
            else if (c instanceof JComboBox && c.isEnabled())
                shown.add(((JComboBox) c).getSelectedItem());
            return false;
        });
        return shown;
    }

    @Test(timeout = 90000)
    public void t6BurstingSettingsAreKeptInTheReportAndShownAgain() throws Exception {
        // A new blank report on the data set Orders: its data set is one the report uses.
        DesignerRun.clickLater("newBlankReport");
        final JDialog choose = DesignerRun.dialog("ChooseDataSetDialog");
        ShopReport.press(choose, "Data set", 0);
        ShopReport.pick(choose, "Orders");
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(choose, "OK").doClick());
        SwingUtilities.invokeAndWait(() -> { });
        JetRptDataSet orders = (JetRptDataSet) DataInfo.getCurReport().getUsedDataSet().get(0);

        DesignerRun.clickLater("bursting");
        final JDialog bursting = DesignerRun.dialog("BurstingDialog");
        final List<String> keys = new ArrayList<String>();
        SwingUtilities.invokeAndWait(() -> {
            DesignerRun.find(bursting, JCheckBox.class, b -> "Bursting report".equals(b.getText())).doClick();
            // The bursting key and the recipient column of the first mapping, in its cell's editor.
            JTable mappings = DesignerRun.find(bursting, MappingRelationTable.class, null);
            mappings.editCellAt(0, 0);
            List<JComboBox> combos = new ArrayList<JComboBox>();
            DesignerRun.find((Container) mappings.getEditorComponent(), JComboBox.class, c -> !combos.add(c));
            for (int i = 0; i < combos.get(0).getItemCount(); i++)
                keys.add(String.valueOf(combos.get(0).getItemAt(i)));
            combos.get(0).setSelectedItem("CUSTOMER");
            combos.get(1).setSelectedItem("CUSTOMER");
            // Written to disk, in the folder named by the recipient query's column REGION.
            JCheckBox disk = DesignerRun.find(bursting, JCheckBox.class, b -> "Disk".equals(b.getText()));
            disk.doClick();
            DesignerRun.find(disk.getParent(), JComboBox.class, JComboBox::isEnabled).setSelectedItem("REGION");
            DesignerRun.button(bursting, "OK").doClick();
        });
        assertTrue(keys.toString(), keys.containsAll(Arrays.asList("ID", "CUSTOMER", "REGION", "AMOUNT")));
        assertFalse(bursting.isShowing());

        // File > Save keeps the schema, which is on a data set the report uses.
        DesignerRun.clickLater("saveReportSet");
        final JDialog save = DesignerRun.dialog(d -> DesignerRun.button(d, "Save") != null);
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(save, "Save").doClick());
        SwingUtilities.invokeAndWait(() -> { });
        BurstingSchema[] schemas = DesignerWrapAPI.getBurstingSchemas(DataInfo.getCurReport());
        assertEquals(1, schemas.length);
        JetRptBurstingSchema schema = (JetRptBurstingSchema) schemas[0];
        assertEquals(orders.getInstName(), schema.getBurstingDataSetNames()[0]);
        assertEquals("Orders", schema.recipientQueryName.get());

        DesignerRun.clickLater("bursting");
        final JDialog again = DesignerRun.dialog(d -> d != bursting && "BurstingDialog".equals(d.getName()));
        final List<Object> shown = new ArrayList<Object>();
        SwingUtilities.invokeAndWait(() -> {
            shown.add(DesignerRun.find(again, JCheckBox.class, b -> "Bursting report".equals(b.getText())).isSelected());
            shown.add(Arrays.asList((Object[]) DesignerRun.find(again, MappingRelationTable.class, null).getValueAt(0, 0)));
            shown.addAll(recipientMapping(again));
            DesignerRun.button(again, "Cancel").doClick();
        });
        assertEquals(Arrays.asList(true, Arrays.asList("CUSTOMER", "CUSTOMER"), "REGION", "Disk"), shown);
    }

    /** Opens the bursting dialog, does that in it, and presses that button. */
    private static void inBursting(Consumer<JDialog> edit, String button) throws Exception {
        DesignerRun.clickLater("bursting");
        final JDialog bursting = DesignerRun.dialog("BurstingDialog");
        SwingUtilities.invokeAndWait(() -> {
            edit.accept(bursting);
            DesignerRun.button(bursting, button).doClick();
        });
        assertFalse(bursting.isShowing());
    }

    @Test(timeout = 90000)
    public void t6cCancelLeavesTheReportsBurstingSchemaAsItWas() throws Exception {
        // The schema's disk folder is changed to CUSTOMER, New moves on to a new schema, then Cancel.
        inBursting(d -> {
            JCheckBox disk = DesignerRun.find(d, JCheckBox.class, b -> "Disk".equals(b.getText()));
            DesignerRun.find(disk.getParent(), JComboBox.class, JComboBox::isEnabled).setSelectedItem("CUSTOMER");
            DesignerRun.button(d, "New").doClick();
        }, "Cancel");
        BurstingSchema[] schemas = DesignerWrapAPI.getBurstingSchemas(DataInfo.getCurReport());
        assertEquals(1, schemas.length);
        assertEquals("REGION", ((JetRptBurstingSchema) schemas[0]).recipientMappingDisk.get());
    }

    @Test(timeout = 90000)
    public void t6dARecipientMappingWithoutASchemaShowsNothingMapped() throws Exception {
        // Made on a queriable alone, as its two-argument constructor does: no box is checked.
        final JCheckBox[] checked = new JCheckBox[1];
        SwingUtilities.invokeAndWait(() -> checked[0] = DesignerRun.find(new RecipientMappingPanel(null, null),
                JCheckBox.class, JCheckBox::isSelected));
        assertEquals(null, checked[0]);
    }

    @Test(timeout = 90000)
    public void t6eARoleMappingTurnedOffStaysOff() throws Exception {
        // Role on, mapped by REGION, by mail; then Role off, and the dialog opened again.
        inBursting(d -> {
            JCheckBox role = DesignerRun.find(d, JCheckBox.class, b -> "Role".equals(b.getText()));
            role.doClick();
            DesignerRun.find(role.getParent(), JComboBox.class, JComboBox::isEnabled).setSelectedItem("REGION");
            DesignerRun.find(d, JCheckBox.class, b -> "User email".equals(b.getText()) && b.isShowing()).doClick();
        }, "OK");
        inBursting(d -> DesignerRun.find(d, JCheckBox.class, b -> "Role".equals(b.getText())).doClick(), "OK");
        final List<Object> shown = new ArrayList<Object>();
        inBursting(d -> shown.addAll(recipientMapping(d)), "Cancel");
        assertEquals(Arrays.asList("REGION", "Disk"), shown);
    }

    @Test(timeout = 90000)
    public void t7DataBufferInformationShowsTheRunOfTheReport() throws Exception {
        // The preview runs the report in the engine whose run the information is about.
        DesignerRun.click("printPreview");
        DesignerRun.clickLater("dataBufferInfo");
        final JDialog info = DesignerRun.dialog("DataBufferInformationDialog");
        final Object[] shown = new Object[1];
        SwingUtilities.invokeAndWait(() -> {
            JTree reports = DesignerRun.find(info, JTree.class,
                    t -> ((DefaultMutableTreeNode) t.getModel().getRoot()).getUserObject() instanceof ReportTree);
            shown[0] = ((ReportTree) ((DefaultMutableTreeNode) reports.getModel().getRoot()).getUserObject()).getKey();
            DesignerRun.button(info, "Close").doClick();
        });
        assertEquals(DataInfo.getCurReport().getInstName(), shown[0]);
    }

    /** The No of the showing dialog that has one, or null. */
    private static JButton no() {
        for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof JDialog && DesignerRun.button((JDialog) w, "No") != null)
                return DesignerRun.button((JDialog) w, "No");
        return null;
    }

    @Test(timeout = 90000)
    public void t9ClosingTheLastReportDisablesTheReportItems() throws Exception {
        String[] reportItems = {"closeReport", "bursting", "newDataSet", "dataSetManagement", "dataBufferInfo", "print", "closeWin"};
        for (String id : reportItems)
            assertTrue(id, DesignerRun.item(id).isEnabled());
        while (!DataInfo.getAllOpenedModels().isEmpty()) {
            DesignerRun.clickLater("closeReport");
            // A changed report asks to be saved first: No.
            DesignerRun.until(() -> DataInfo.getAllOpenedModels().isEmpty() || no() != null);
            if (no() != null)
                SwingUtilities.invokeAndWait(() -> no().doClick());
            SwingUtilities.invokeAndWait(() -> { });
        }
        for (String id : reportItems)
            assertFalse(id, DesignerRun.item(id).isEnabled());
        assertTrue(DesignerRun.item("newCatalog").isEnabled());
    }
}
