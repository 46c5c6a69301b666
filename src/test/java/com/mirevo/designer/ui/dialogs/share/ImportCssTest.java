package com.mirevo.designer.ui.dialogs.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.viewers.frame.MainFrame;
import com.mirevo.designer.ui.viewers.strategy.ItemPool;

import guitools.api.DesignerResource;

public class ImportCssTest {
    /** File > Import CSS lists the style sheets, and the one chosen is added to the style box. */
    @Test(timeout = 60000)
    public void importCssListsStyleSheetsAndAddsTheOneChosen() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try {
            final MainFrame frame = (MainFrame) DesignerRun.start();
            File catalog = Files.createTempDirectory("catalog").toFile();
            DataInfo.setCurCatFile(new File(catalog, "c.cat"));
            final File css = new File(DesignerResource.stylePath, "blue.css");
            css.createNewFile();
            // The report items are switched on as when a report opens.
            final ItemPool pool = frame.getReportGenerator().getViewMediator().getItemPool();
            SwingUtilities.invokeAndWait(() -> pool.setEnabledAll(true));

            DesignerRun.clickLater("importCSS");
            JDialog dialog = DesignerRun.dialog("ResourceSelectDialog");
            final JFileChooser chooser = DesignerRun.find(dialog, JFileChooser.class, null);
            assertTrue(chooser.getFileFilter().accept(css));
            assertFalse(chooser.getFileFilter().accept(new File(DesignerResource.stylePath, "notes.txt")));
            SwingUtilities.invokeAndWait(() -> {
                chooser.setSelectedFile(css);
                chooser.approveSelection();
            });

            // The menu's event method goes on once the dialog has closed.
            SwingUtilities.invokeAndWait(() -> { });
            assertFalse(dialog.isShowing());
            JComboBox styles = (JComboBox) frame.getMainMenu().getMenuItem("style");
            assertEquals("blue", styles.getItemAt(styles.getItemCount() - 1));
        } finally {
            DesignerRun.closeAll();
        }
    }
}
