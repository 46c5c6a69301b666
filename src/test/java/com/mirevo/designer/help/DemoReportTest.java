package com.mirevo.designer.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.viewers.frame.MainFrame;
import com.mirevo.designer.util.JDesgResource;

import jet.ReportEnv;

import org.junit.Assume;
import org.junit.Test;

/**
 * From the designer's start: Open Demo Report opens the shipped demo catalog and the Open dialog in
 * its folder, which lists the demo report set; Open puts it on the canvas.
 */
public class DemoReportTest {
    @Test(timeout = 60000)
    public void openDemoReportOpensTheDemoReport() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try {
            MainFrame frame = (MainFrame) DesignerRun.start();
            DesignerRun.clickLater("openDemoReport");
            final JDialog open = DesignerRun.dialog("OpenReportDialog");
            final List<Object> listed = new ArrayList<Object>();
            SwingUtilities.invokeAndWait(() -> {
                // All Report Files lists the text-file types too, an edition the licence refuses.
                DesignerRun.find(open, JComboBox.class, null).setSelectedItem(JDesgResource.getLabel("RptType_StandardRpt"));
                // The dialog holds more than one table, and only the one showing is the list of
                // report files.
                JTable reports = DesignerRun.find(open, JTable.class, JTable::isShowing);
                // The rows are collected on the event thread and checked after it returns.
                for (int r = 0; r < reports.getRowCount(); r++)
                    listed.add(reports.getValueAt(r, 0));
                reports.setRowSelectionInterval(0, 0);
                DesignerRun.button(open, "Open").doClick();
            });
            // The empty runnable waits until the events queued by Open have run.
            SwingUtilities.invokeAndWait(() -> { });

            // With the standard report type chosen, the demo folder lists only Tutorial.cls.
            assertEquals(Arrays.asList("Tutorial.cls"), listed);
            // Both sides are made absolute, so a relative report home still compares equal.
            assertEquals(new File(ReportEnv.homePath, "Demo/Reports/TutorialReports/TutorialReports.cat").getAbsoluteFile(),
                    DataInfo.getCurCatFile().getAbsoluteFile());
            assertEquals("Tutorial.cls", DataInfo.getCurModelFileName());
            assertEquals(1, DataInfo.getCurReportSet().getAllReportsName().length);
            assertNotNull(frame.getReportGenerator().getViewMediator().getActiveEReport().getActivePage());
        } finally {
            DesignerRun.closeAll();
        }
    }
}
