package com.mirevo.designer.ui.dialogs.templates;

import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.ui.viewers.frame.MainFrame;
import com.mirevo.designer.ui.viewers.strategy.ItemPool;

public class TemplateDialogsTest {
    /**
     * File > Template > Manage Template opens on the shipped, empty template set, and Edit > Edit
     * Style Group on the shipped, empty style folder.
     */
    @Test(timeout = 60000)
    public void theTemplateAndStyleDialogsOpenOnTheEmptySets() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try {
            MainFrame frame = (MainFrame) DesignerRun.start();
            DesignerRun.clickLater("manageTemplate");
            final JDialog dialog = DesignerRun.dialog("ManageTemplateDialog");
            assertEquals(0, DesignerRun.find(dialog, JList.class, null).getModel().getSize());
            SwingUtilities.invokeAndWait(dialog::dispose);

            // The report items are switched on as when a report opens.
            final ItemPool pool = frame.getReportGenerator().getViewMediator().getItemPool();
            SwingUtilities.invokeAndWait(() -> pool.setEnabledAll(true));
            DesignerRun.clickLater("editStyleGroup");
            final JDialog styles = DesignerRun.dialog("EditStyleGroupDialog");
            assertEquals(0, DesignerRun.find(styles, JTree.class, null).getModel().getChildCount(
                    DesignerRun.find(styles, JTree.class, null).getModel().getRoot()));
            SwingUtilities.invokeAndWait(styles::dispose);
        } finally {
            DesignerRun.closeAll();
        }
    }
}
