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
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.viewers.frame.MainFrame;
import com.mirevo.designer.ui.viewers.strategy.ItemPool;

import guitools.api.DesignerResource;

public class ImportCssTest {
    /**
     * File > Import CSS shows the chooser whole, listing the style sheets of the catalog's folder;
     * the one picked in its list and opened is copied to the styles and added to the style box.
     */
    @Test(timeout = 60000)
    public void importCssListsStyleSheetsAndAddsTheOneChosen() throws Exception {
        // The test opens real windows, so it is skipped rather than failed without a display.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try {
            final MainFrame frame = (MainFrame) DesignerRun.start();
            File catalog = Files.createTempDirectory("catalog").toFile();
            // The chooser opens on the folder of the current catalog file, so that file is pointed
            // into the temp folder. c.cat itself is never created.
            DataInfo.setCurCatFile(new File(catalog, "c.cat"));
            final File css = new File(catalog, "blue.css");
            css.createNewFile();
            // The report items are switched on as when a report opens.
            final ItemPool pool = frame.getReportGenerator().getViewMediator().getItemPool();
            SwingUtilities.invokeAndWait(() -> pool.setEnabledAll(true));

            // The menu action opens a modal dialog, so the click is queued and the test then waits
            // for the dialog.
            DesignerRun.clickLater("importCSS");
            JDialog dialog = DesignerRun.dialog("ResourceSelectDialog");
            final JFileChooser chooser = DesignerRun.find(dialog, JFileChooser.class, null);
            assertTrue(chooser.getFileFilter().accept(css));
            assertFalse(chooser.getFileFilter().accept(new File(catalog, "notes.txt")));
            final JList<?> files = DesignerRun.find(chooser, JList.class, null);
            JTextField name = DesignerRun.find(chooser, JTextField.class, null);
            // The file list shows rows and the name field is seen whole.
            assertTrue(files.isShowing() && files.getVisibleRect().height > 100);
            assertTrue(name.isShowing() && name.getWidth() > 200 && name.getVisibleRect().height == name.getHeight());
            // The chooser fills its list on its own, so the test polls until the one style sheet
            // appears.
            assertTrue(DesignerRun.until(() -> files.getModel().getSize() == 1));
            SwingUtilities.invokeAndWait(() -> files.setSelectedIndex(0));
            assertEquals("blue.css", name.getText());
            // Open leads to a modal question that would block, so the click is queued rather than
            // awaited.
            SwingUtilities.invokeLater(() -> DesignerRun.button(chooser, "Open").doClick());
            // Asked whether to copy the sheet into the styles folder: Yes.
            final JDialog copy = DesignerRun.dialog(d -> DesignerRun.find(d, JOptionPane.class, null) != null);
            SwingUtilities.invokeAndWait(() -> DesignerRun.button(copy, "Yes").doClick());

            // The menu's event method goes on once the dialog has closed.
            SwingUtilities.invokeAndWait(() -> { });
            assertFalse(dialog.isShowing());
            JComboBox styles = (JComboBox) frame.getMainMenu().getMenuItem("style");
            // The sheet is added last to the style box by its name without .css.
            assertEquals("blue", styles.getItemAt(styles.getItemCount() - 1));
            assertTrue(new File(DesignerResource.stylePath, "blue.css").isFile());
        } finally {
            // Every window is closed even when an assertion fails, so later tests start clean.
            DesignerRun.closeAll();
        }
    }
}
