package com.mirevo.designer.events;

import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.FileResource;
import com.mirevo.designer.internal.action.DesignerAPI;

import jet.reportset.JetRptReportSet;

import org.junit.Assume;
import org.junit.Test;

/** From the designer's start, File > Import Report brings a report of a saved report set into the open one. */
public class ImportReportTest {
    @Test(timeout = 90000)
    public void aSavedReportIsImportedIntoTheOpenReportSet() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        File folder = Files.createTempDirectory("reports").toFile();
        try {
            // The designer starts in this folder, and Sales.cls is written into the same folder so
            // that the Open dialog lists it.
            DesignerRun.startOnBlankReportSet(folder);
            JetRptReportSet other = DesignerAPI.createReportSet("Sales", "", "Sales");
            DesignerAPI.insertReport(other, DesignerAPI.createReport("Summary", ""));
            FileResource.write(null, other, folder.getPath() + File.separator, "Sales.cls");

            DesignerRun.clickLater("importReport");
            final JDialog open = DesignerRun.dialog("OpenReportDialog");
            SwingUtilities.invokeAndWait(() -> {
                // Row 0 is taken to be Sales.cls, the only report set written to the folder.
                DesignerRun.find(open, JTable.class, null).setRowSelectionInterval(0, 0);
                DesignerRun.button(open, "Open").doClick();
            });
            final JDialog reports = DesignerRun.dialog(d -> d.getTitle().equals("Select Reports"));
            SwingUtilities.invokeAndWait(() -> {
                // Index 0 is Summary, the only report inserted into Sales.
                DesignerRun.find(reports, JList.class, null).setSelectedIndex(0);
                DesignerRun.button(reports, "OK").doClick();
            });
            // The import runs on a thread of its own behind a progress dialog.
            assertTrue(DesignerRun.until(() -> Arrays.asList(DataInfo.getCurReportSet().getAllReportsName()).contains("Summary")));
        } finally {
            DesignerRun.closeAll();
        }
    }
}
