package com.mirevo.designer;

import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.ui.viewers.frame.MainFrame;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import jet.controls.JetObject;
import jet.report.JetRptTextField;

/**
 * From the designer's start, on a report set of two reports: Edit > Link on a label, Browse to the
 * saved report set and OK link the label to the set's first report; the link is kept after the set
 * is saved, closed and opened again.
 */
public class DetailLinkTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The first label in the tree of o, or null. */
    private static JetRptTextField label(Object o) {
        // Depth first in child order, so the first label met is returned even when a report holds
        // more than one.
        if (o instanceof JetRptTextField)
            return (JetRptTextField) o;
        if (o instanceof JetObject)
            for (Object child : ((JetObject) o).getChildren()) {
                JetRptTextField found = label(child);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static void save() throws Exception {
        DesignerRun.clickLater("saveReportSet");
        // The Save dialog is found by its Save button. The menu click is queued later so the modal
        // dialog does not block this thread.
        final JDialog save = DesignerRun.dialog(d -> DesignerRun.button(d, "Save") != null);
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(save, "Save").doClick());
        // An empty task waits until the events queued by the click have run.
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test(timeout = 60000)
    public void aLabelLinkedToAnotherReportOfTheSetKeepsTheLinkAfterReopening() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try {
            MainFrame frame = (MainFrame) DesignerRun.start();
            final ViewMediator mediator = frame.getReportGenerator().getViewMediator();
            DesignerRun.newReportSet(new File(folder.getRoot(), "Shop.cat"), "Sales");
            // Read before the blank report is added, so this names a report the set already had.
            String target = DataInfo.getCurReportSet().getAllReportsName()[0];
            DesignerRun.clickLater("newBlankReport");
            final JDialog dataSet = DesignerRun.dialog("ChooseDataSetDialog");
            SwingUtilities.invokeAndWait(() -> DesignerRun.button(dataSet, "OK").doClick());
            SwingUtilities.invokeAndWait(() -> { });
            // The first save asks for a file, which writes Sales.cls into the folder so that
            // Browse can pick it below.
            save();

            SwingUtilities.invokeAndWait(() -> {
                EEditor editor = mediator.getActiveEReport().getActivePage().getPageBody().getLayer().getEditor();
                // A left-button press on the page body's editor at (300, 300), dispatched on the
                // event thread.
                editor.dispatchEvent(new MouseEvent(editor, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                        InputEvent.BUTTON1_DOWN_MASK, 300, 300, 1, false, MouseEvent.BUTTON1));
            });
            DesignerRun.click("insertLabel");
            DesignerRun.clickLater("link");
            final JDialog link = DesignerRun.dialog("PageReportLinkDialog");
            // Queued, not waited for, because Browse opens a modal file chooser.
            SwingUtilities.invokeLater(() -> DesignerRun.button(link, "Browse...").doClick());
            final JDialog browse = DesignerRun.dialog(d -> DesignerRun.find(d, JFileChooser.class, null) != null);
            SwingUtilities.invokeAndWait(() -> {
                JFileChooser chooser = DesignerRun.find(browse, JFileChooser.class, null);
                chooser.setSelectedFile(new File(folder.getRoot(), "Sales.cls"));
                chooser.approveSelection();
            });
            // OK is pressed only after the chooser has closed, so the chosen report is in the link
            // dialog.
            SwingUtilities.invokeAndWait(() -> DesignerRun.button(link, "OK").doClick());
            SwingUtilities.invokeAndWait(() -> { });
            // The set has its file now, so Save writes it at once.
            DesignerRun.click("saveReportSet");

            DesignerRun.click("closeReport");
            final DesignerResourceManager control = (DesignerResourceManager) mediator.getReportControl();
            // openReportSet answers 0 when the set opens; the set is found by its file name.
            SwingUtilities.invokeAndWait(() -> assertEquals(0, control.openReportSet("Sales.cls")));
            JetRptTextField linked = null;
            // Either report may hold the label, so the reports are searched in name order and the
            // first label found is kept.
            for (String name : DataInfo.getCurReportSet().getAllReportsName())
                if (linked == null)
                    linked = label(DataInfo.getCurReportSet().getReport(name));
            // The link is kept as the set's file name, a colon and the report name.
            assertEquals("Sales.cls:" + target, linked.detailRpt.get());
            assertEquals(true, linked.gotoDetail.get());
        } finally {
            DesignerRun.closeAll();
        }
    }
}
