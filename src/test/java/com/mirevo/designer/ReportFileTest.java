package com.mirevo.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.viewers.frame.MainFrame;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.util.JDesgResource;

import jet.reportset.JetRptReportSet;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * From the designer's start: File > New > New Report Set shows its report with a page on the
 * canvas, File > Save writes it beside the catalog, and after Close File > Open lists it and opens
 * it again with the report and its page.
 */
public class ReportFileTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test(timeout = 90000)
    public void aNewReportSetIsSavedAndOpenedBack() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try {
            MainFrame frame = (MainFrame) DesignerRun.start();
            final ViewMediator mediator = frame.getReportGenerator().getViewMediator();
            // Shop.cat is placed in the temporary folder, so Save writes Sales.cls there beside
            // it.
            DesignerRun.newReportSet(new File(folder.getRoot(), "Shop.cat"), "Sales");
            JetRptReportSet made = DataInfo.getCurReportSet();
            assertNotNull(mediator.getActiveEReport().getActivePage());

            DesignerRun.clickLater("saveReportSet");
            // The save dialog is found by its Save button rather than by a name.
            final JDialog save = DesignerRun.dialog(d -> DesignerRun.button(d, "Save") != null);
            SwingUtilities.invokeAndWait(() -> DesignerRun.button(save, "Save").doClick());
            // The menu's own event, which the dialog held up, ends before this one runs.
            SwingUtilities.invokeAndWait(() -> { });
            assertTrue(new File(folder.getRoot(), "Sales.cls").isFile());

            // The set is closed first, so what Open shows afterwards comes from the file and not
            // from the set still open.
            DesignerRun.click("closeReport");
            DesignerRun.clickLater("openReportSet");
            final JDialog open = DesignerRun.dialog("OpenReportDialog");
            SwingUtilities.invokeAndWait(() -> {
                // The first entry, all report types, lists several types at once, which the first
                // commit does only where the licence grants text report files; one type is listed
                // without it.
                DesignerRun.find(open, JComboBox.class, null).setSelectedItem(JDesgResource.getLabel("RptType_StandardRpt"));
                JTable files = DesignerRun.find(open, JTable.class, null);
                // Sales.cls, the one report set saved above, is the only row.
                assertEquals(1, files.getRowCount());
                files.setRowSelectionInterval(0, 0);
            });
            SwingUtilities.invokeAndWait(() -> DesignerRun.button(open, "Open").doClick());
            // As after Save, the Open menu event that the dialog held up ends before the report
            // set is read.
            SwingUtilities.invokeAndWait(() -> { });
            JetRptReportSet read = DataInfo.getCurReportSet();
            // A different object shows the set was read back from the saved file and not kept from
            // before the close.
            assertNotSame(made, read);
            assertEquals(made.getAllReportsName().length, read.getAllReportsName().length);
            assertEquals(made.getAllReportsName()[0], read.getAllReportsName()[0]);
            assertNotNull(mediator.getActiveEReport().getActivePage());
        } finally {
            DesignerRun.closeAll();
        }
    }
}
