package com.mirevo.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.viewers.frame.MainFrame;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * JReport <file>: the designer starts with the report set named by its full path open on the
 * canvas, with the catalog of its folder (here a copy of the shipped demo report and catalog).
 */
public class ReportAtStartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test(timeout = 60000)
    public void aReportNamedAtTheStartOpensWithTheCatalogOfItsFolder() throws Exception {
        // Without a display no frame can open, so the test is skipped rather than failed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // The designer takes the catalog from the report's folder, so both files go side by side
        // into a folder of the test's own.
        for (String file : new String[] {"TutorialReports.cat", "Tutorial.cls"})
            Files.copy(new File("reporthome/Demo/Reports/TutorialReports", file).toPath(), new File(folder.getRoot(), file).toPath());
        try {
            MainFrame frame = (MainFrame) DesignerRun.start(new File(folder.getRoot(), "Tutorial.cls").getPath());
            // Both sides are made absolute, so a relative catalog path still compares equal.
            assertEquals(new File(folder.getRoot(), "TutorialReports.cat").getAbsoluteFile(), DataInfo.getCurCatFile().getAbsoluteFile());
            assertEquals("Tutorial.cls", DataInfo.getCurModelFileName());
            assertEquals(1, DataInfo.getCurReportSet().getAllReportsName().length);
            assertNotNull(frame.getReportGenerator().getViewMediator().getActiveEReport().getActivePage());
        } finally {
            DesignerRun.closeAll();
        }
    }
}
