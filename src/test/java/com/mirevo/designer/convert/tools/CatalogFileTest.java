package com.mirevo.designer.convert.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;

import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.ReportControl;
import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.ui.viewers.frame.MainFrame;

import jet.universe.JetUUniverse;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * From the designer's start: a new catalog with a query is saved through File > Catalog > Save and
 * opened again from its file.
 */
public class CatalogFileTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test(timeout = 60000)
    public void aNewCatalogIsSavedAndOpenedBackWithItsQuery() throws Exception {
        // The designer's main frame is started, so where there is no display the test is skipped
        // rather than failed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try {
            MainFrame frame = (MainFrame) DesignerRun.start();
            final ReportControl control = frame.getReportGenerator().getViewMediator().getReportControl();
            final File file = new File(folder.getRoot(), "Shop.cat");
            // What the OK of the New Catalog and the Add Query dialogs run.
            SwingUtilities.invokeAndWait(() -> {
                control.newCatalog(file, "Shop Data");
                new DataBuilderImpl().addQuery(DataInfo.getCurUniverse().getDatabase("Shop Data"), "Orders", null);
            });
            JetUUniverse made = DataInfo.getCurUniverse();
            assertTrue(made.isNeedSaveCatalog());

            DesignerRun.click("saveCatalog");
            // The save can still be running when the click returns. The loop polls until the
            // catalog stops reporting changes, and the 60-second timeout ends the test if that
            // never happens.
            while (made.IsModified())
                Thread.sleep(50);
            assertTrue(file.isFile());

            // What File > Catalog > Open runs with the file chosen.
            SwingUtilities.invokeAndWait(() -> assertTrue(control.openAndShowCatalog(file)));
            JetUUniverse read = DataInfo.getCurUniverse();
            // Opening from the file must give a new universe, so the query checked below comes
            // from what was written, not from the catalog still in memory.
            assertNotSame(made, read);
            assertEquals(file.getPath(), read.getFullFileName());
            // A catalog just read from its file has no unsaved changes.
            assertFalse(read.IsModified());
            assertNotNull(read.getDatabase("Shop Data").GetQueryByResourceName("Orders"));
        } finally {
            DesignerRun.closeAll();
        }
    }
}
