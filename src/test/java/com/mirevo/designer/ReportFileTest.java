package com.mirevo.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.viewers.frame.MainFrame;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import jet.reportset.JetRptReportSet;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * From the designer's start: File > New > New Report Set shows its report with a page on the
 * canvas, File > Save writes it beside the catalog, and after Close the file opens again with the
 * report and its page.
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
            final DesignerResourceManager control = (DesignerResourceManager) mediator.getReportControl();
            DesignerRun.newReportSet(new File(folder.getRoot(), "Shop.cat"), "Sales");
            JetRptReportSet made = DataInfo.getCurReportSet();
            assertNotNull(mediator.getActiveEReport().getActivePage());

            DesignerRun.clickLater("saveReportSet");
            final JDialog save = DesignerRun.dialog(d -> DesignerRun.button(d, "Save") != null);
            SwingUtilities.invokeAndWait(() -> DesignerRun.button(save, "Save").doClick());
            // The menu's own event, which the dialog held up, ends before this one runs.
            SwingUtilities.invokeAndWait(() -> { });
            assertTrue(new File(folder.getRoot(), "Sales.cls").isFile());

            DesignerRun.click("closeReport");
            // What the Open dialog, Recent Files and JReport <file> run with the file's name.
            SwingUtilities.invokeAndWait(() -> assertEquals(0, control.openReportSet("Sales.cls")));
            JetRptReportSet read = DataInfo.getCurReportSet();
            assertNotSame(made, read);
            assertEquals(made.getAllReportsName().length, read.getAllReportsName().length);
            assertEquals(made.getAllReportsName()[0], read.getAllReportsName()[0]);
            assertNotNull(mediator.getActiveEReport().getActivePage());
        } finally {
            DesignerRun.closeAll();
        }
    }
}
