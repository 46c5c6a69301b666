package com.mirevo.designer.ui.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.dialogs.nls.NLSTools;

import jet.controls.JetObject;
import jet.report.JetRptDBField;
import jet.report.table.JetRptTableHeader;
import jet.reportset.JetRptReport;
import jet.util.NLSResourceBundleManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * From the designer's start, on a report set of a catalog with the JDBC query Orders: File > New
 * Report with a vertical report lists the query's fields on the wizard's display page, and the
 * report made shows the fields chosen there; two Group Above Table reports made one after the
 * other each hold their fields; File > Save NLS writes one entry for each of a wizard table's header
 * labels.
 */
public class ReportWizardTest {
    @ClassRule
    public static TestRule shop = ShopReport.report();

    /** The columns of the DB fields in the tree of o. */
    private static void columns(Object o, List<String> found) {
        // Depth first in child order, so the columns found follow the tree's order.
        if (o instanceof JetRptDBField)
            found.add(((JetRptDBField) o).columnName.get());
        // Any JetObject is walked into, a DB field too.
        if (o instanceof JetObject)
            for (Object child : ((JetObject) o).getChildren())
                columns(child, found);
    }

    @Test(timeout = 90000)
    public void theReportWizardListsTheQuerysFieldsAndShowsTheOnesChosen() throws Exception {
        // Kept to show that a new report is made, not the old one refilled.
        JetRptReport before = DataInfo.getCurReport();
        DesignerRun.clickLater("newReport");
        final JDialog kind = DesignerRun.dialog("NewReportDialog");
        // Queued, since OK opens the wizard the test waits for next.
        SwingUtilities.invokeLater(() -> {
            DesignerRun.find(kind, JList.class, null).setSelectedValue("Vertical", false);
            DesignerRun.button(kind, "OK").doClick();
        });
        JDialog d = DesignerRun.dialog("ReportWizardDialog");
        DataWizardsTest.takeTheQuery(d);
        Vector shown = DataWizardsTest.fields(d);
        // Other fields may be listed too; on failure the message shows the whole list.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("ID", "CUSTOMER", "REGION", "AMOUNT")));
        ShopReport.add(d, "CUSTOMER", "AMOUNT");
        ShopReport.finish(d);

        // The report made becomes the current one.
        assertNotSame(before, DataInfo.getCurReport());
        List<String> found = new ArrayList<String>();
        columns(DataInfo.getCurReport(), found);
        // Only the fields chosen, in the order added.
        assertEquals(Arrays.asList("CUSTOMER", "AMOUNT"), found);
    }

    /** File > New Report with a Group Above Table of the fields named. */
    private static void groupAboveTable(String... fields) throws Exception {
        DesignerRun.clickLater("newReport");
        final JDialog kind = DesignerRun.dialog("NewReportDialog");
        SwingUtilities.invokeLater(() -> {
            DesignerRun.find(kind, JList.class, null).setSelectedValue("Group Above Table", false);
            DesignerRun.button(kind, "OK").doClick();
        });
        JDialog d = DesignerRun.dialog("ReportWizardDialog");
        ShopReport.takeDataSet(d);
        ShopReport.add(d, fields);
        ShopReport.finish(d);
    }

    @Test(timeout = 90000)
    public void aSecondWizardReportHoldsItsObjects() throws Exception {
        // Twice: the second report must hold its fields as the first does.
        for (int n = 0; n < 2; n++) {
            groupAboveTable("CUSTOMER", "AMOUNT");
            List<String> found = new ArrayList<String>();
            columns(DataInfo.getCurReport(), found);
            // The message tells which of the two reports failed.
            assertEquals("report " + (n + 1), Arrays.asList("CUSTOMER", "AMOUNT"), found);
        }
    }

    /** File > Save NLS then writes one entry for each of the wizard's table header labels. */
    @Test(timeout = 90000)
    public void saveNLSWritesAnEntryForEachLabelOfAWizardsTable() throws Exception {
        groupAboveTable("CUSTOMER", "REGION", "AMOUNT");
        DesignerRun.clickLater("saveNLS");
        // The save dialog is the one with a Save button.
        final JDialog save = DesignerRun.dialog(x -> DesignerRun.button(x, "Save") != null);
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(save, "Save").doClick());
        SwingUtilities.invokeAndWait(() -> { });

        // The first map of the bundle's mapping, keyed by instance name.
        Map labels = NLSResourceBundleManager.getReplaceMapping(
                NLSResourceBundleManager.loadReportNLSBundle(NLSTools.getCurReportPath(), Locale.getDefault(), null))[0];
        List<Object> header = new ArrayList<Object>();
        for (Object cell : ShopReport.first(DataInfo.getCurReport(), JetRptTableHeader.class).getChildren())
            header.add(labels.get(((JetObject) ((JetObject) cell).getChildren().get(0)).getInstName()));
        assertEquals(Arrays.asList("CUSTOMER", "REGION", "AMOUNT"), header);
        // Exactly three entries: the header labels and nothing else.
        assertEquals(3, labels.size());
    }
}
