package com.mirevo.designer.ui.dialogs.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Assume;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.viewers.frame.MainFrame;

import guitools.api.DesignerResource;

public class ReportOptionDialogTest {
    /**
     * Tools > Options, a changed option, OK: the option is in bin/config.xml, which the next start
     * reads; so is an option changed on a page when another page shows it too.
     */
    @Test(timeout = 60000)
    public void aChangedOptionIsKeptInTheConfigurationFile() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try {
            DesignerRun.start();
            // Read first, so the test holds whichever way the option started.
            boolean shown = ReportOption.getOption().isVersionMessageShow();

            // clickLater, because the Options dialog is modal.
            DesignerRun.clickLater("options");
            JDialog dialog = DesignerRun.dialog("ReportOptionDialog");
            final JCheckBox version = DesignerRun.find(dialog, JCheckBox.class, b -> "Warn about other report versions".equals(b.getText()));
            final JButton ok = DesignerRun.button(dialog, "OK");
            SwingUtilities.invokeAndWait(() -> {
                version.doClick();
                ok.doClick();
            });

            // OK closed the dialog, so the file read below was already written.
            assertFalse(dialog.isShowing());
            Element saved = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(DesignerResource.binPath, "config.xml")).getElementsByTagName("ShowVersionMessage").item(0);
            // The attribute holds "true" or "false", the flipped starting value.
            assertEquals(String.valueOf(!shown), saved.getAttribute("show"));

            // Options that a later page could write again from its own boxes: Preview using a
            // temporary file (on with preview in a browser) and the Query Editor page's Join on
            // foreign keys.
            ReportOption option = ReportOption.getOption();
            // Preview in a browser is turned on first, since the temporary-file box goes with it.
            option.getBrowserInfo().isPreview = true;
            // Both are read before the dialog opens, so their flips can be checked afterwards.
            boolean tempFile = option.getPreviewUsingTempFile(), joinForeign = option.isAutoJoinForeign();
            DesignerRun.clickLater("options");
            JDialog again = DesignerRun.dialog("ReportOptionDialog");
            SwingUtilities.invokeAndWait(() -> {
                DesignerRun.find(again, JCheckBox.class, b -> "Preview using a temporary file".equals(b.getText())).doClick();
                DesignerRun.find(again, JCheckBox.class, b -> "Join on foreign keys".equals(b.getText())).doClick();
                DesignerRun.button(again, "OK").doClick();
            });
            Document config = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(DesignerResource.binPath, "config.xml"));
            assertEquals(String.valueOf(!tempFile), ((Element) config.getElementsByTagName("previewusingtmpfile").item(0)).getAttribute("value"));
            // Only the low bit of AutoJoin is checked; it is expected to follow Join on foreign
            // keys.
            int joins = Integer.parseInt(((Element) config.getElementsByTagName("AutoJoin").item(0)).getAttribute("value"));
            assertEquals(!joinForeign, (joins & 1) == 1);
        } finally {
            DesignerRun.closeAll();
        }
    }

    /**
     * Tools > Options, Panel: Show Catalog set on and OK shows the catalog browser and checks its
     * View menu item, and what the exit saves of the panes keeps it shown for the next start.
     */
    @Test(timeout = 60000)
    public void showCatalogShowsTheCatalogBrowserAndTheExitKeepsIt() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try {
            final MainFrame frame = (MainFrame) DesignerRun.start();
            // The catalog browser starts hidden, so showing it can only be the dialog's doing.
            assertFalse(frame.getCatalogBar().isShowing());
            DesignerRun.clickLater("options");
            JDialog dialog = DesignerRun.dialog("ReportOptionDialog");
            SwingUtilities.invokeAndWait(() -> {
                DesignerRun.find(dialog, JCheckBox.class, b -> "Show Catalog Browser".equals(b.getText())).doClick();
                DesignerRun.button(dialog, "OK").doClick();
            });
            assertTrue(frame.getCatalogBar().isShowing());
            assertTrue(DesignerRun.item("showCatalog").isSelected());

            // This is the save the exit does: the panes' state goes into the options first, then
            // the options are written.
            SwingUtilities.invokeAndWait(() -> {
                frame.setTitleBarInfoToOption();
                ReportOption.getOption().save();
            });
            Element saved = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(DesignerResource.binPath, "config.xml")).getElementsByTagName("catalogbar").item(0);
            assertEquals("true", saved.getAttribute("show"));
        } finally {
            // Closing everything in finally keeps the designer from carrying over into the next
            // start.
            DesignerRun.closeAll();
        }
    }
}
