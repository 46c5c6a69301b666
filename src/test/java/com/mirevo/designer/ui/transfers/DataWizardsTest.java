package com.mirevo.designer.ui.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.ecomponents.EDataSet;

import chart.properties.ChartPlatformProperties;

import jet.JResource;
import jet.report.chart.JetRptChartPlatform;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * From the designer's start, on a report with the data set Orders of a JDBC query: the chart
 * wizard started from the data panel, and its format.
 */
public class DataWizardsTest {
    @ClassRule
    public static TestRule shop = ShopReport.report();

    private static JDialog wizard() throws InterruptedException {
        return DesignerRun.dialog("ReportWizardDialog");
    }

    @Test(timeout = 90000)
    public void theChartWizardPutsAChartOfTheChosenFieldsAndItsFormatChangesIt() throws Exception {
        ShopReport.pressInPage();
        final Object page = ShopReport.mediator.getActiveEReport().getActivePage().getModelPeer().getModel();
        // The insert runs later on the event thread, which leaves this thread free to wait for the
        // wizard. With invokeAndWait, a modal wizard would keep this call from returning. The
        // checked exception is rethrown unchecked because the lambda cannot throw it.
        SwingUtilities.invokeLater(() -> {
            try {
                new TransferChart().insertWithDataPanel(ShopReport.frame, ShopReport.mediator, null, page, null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        JDialog d = wizard();
        ShopReport.takeDataSet(d);
        ShopReport.chartOfAmountByRegion(d);

        JetRptChartPlatform chart = ShopReport.first(DataInfo.getCurReport(), JetRptChartPlatform.class);
        assertNotNull(chart);
        assertEquals("REGION", chart.getChartDefinition().getCategory());
        // The first Y1 data set is a Vector whose first element is a String[], and the field name
        // is at index 1 of that array.
        assertEquals("AMOUNT", ((String[]) ((Vector) chart.getChartDefinition().getY1Datasets().values().iterator().next()).get(0))[1]);
        assertNotNull(chart.getPaper());

        // What the OK of Format Chart Platform runs with the properties set in the dialog.
        final ChartPlatformProperties changed = new ChartPlatformProperties();
        // This runs on the event thread and is waited for, so the assert below sees the result.
        SwingUtilities.invokeAndWait(() -> DesignerAPI.formatChart(chart, chart.getChartPlatformProperties(), changed, null, null, null, null, null, null));
        // The object handed in as the new properties is the one the chart keeps.
        assertSame(changed, chart.getChartPlatformProperties());
    }

    /** The rows of the wizard's showing field list (EDataSet), all expanded. */
    static Vector fields(JDialog d) throws Exception {
        Vector rows = new Vector();
        SwingUtilities.invokeAndWait(() -> {
            JTree tree = DesignerRun.find(d, EDataSet.class, JTree::isShowing);
            // Expanding a row adds its children below it, so getRowCount grows during the loop and
            // those children are expanded in turn. The rows are read only after that, in a second
            // pass.
            for (int r = 0; r < tree.getRowCount(); r++)
                tree.expandRow(r);
            for (int r = 0; r < tree.getRowCount(); r++)
                rows.add(String.valueOf(tree.getPathForRow(r).getLastPathComponent()));
        });
        return rows;
    }

    /**
     * On the wizard's data page: picks the catalog query Orders and goes on; the wizard asks for
     * the name of the shared copy it makes of the query, and refuses one that a query has.
     */
    static void takeTheQuery(JDialog d) throws Exception {
        ShopReport.press(d, "Catalog", 0);
        ShopReport.pick(d, "Orders");
        // Next opens AddQueryDialog, so the click is queued and this thread waits for that dialog.
        SwingUtilities.invokeLater(() -> DesignerRun.button(d, "Next").doClick());
        final JDialog named = DesignerRun.dialog("AddQueryDialog");
        final JTextField name = DesignerRun.find(named, JTextField.class, null);
        SwingUtilities.invokeLater(() -> {
            name.setText("orders");
            DesignerRun.button(named, "OK").doClick();
        });
        // The refusal is found by the JOptionPane it holds rather than by a name.
        JDialog refused = DesignerRun.dialog(x -> DesignerRun.find(x, JOptionPane.class, null) != null);
        assertEquals(JResource.getMessage("UNV_NAME_TAKEN", "orders"), DesignerRun.find(refused, JOptionPane.class, null).getMessage());
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(refused, "OK").doClick());
        // A refused name leaves the naming dialog open for another try.
        assertTrue(named.isShowing());
        SwingUtilities.invokeAndWait(() -> {
            name.setText("Shared Orders");
            DesignerRun.button(named, "OK").doClick();
        });
        // An empty task waited for lets the events queued by OK run before this method returns.
        SwingUtilities.invokeAndWait(() -> { });
    }
}
