package com.mirevo.designer.ui.viewers.frame;

import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.ui.viewers.strategy.ItemPool;
import com.mirevo.designer.util.JDesgResource;

public class StyleComboTest {
    /** Closing the last report (DesignerForm.handleClose) resets the style while the pool has no style list. */
    @Test
    public void resettingTheStyleWithoutAListKeepsTheComboItems() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try {
            MainFrame frame = (MainFrame) DesignerRun.start();
            final ItemPool pool = frame.getReportGenerator().getViewMediator().getItemPool();
            JComboBox style = (JComboBox) frame.getMainMenu().getMenuItem("style");
            int items = style.getItemCount();

            SwingUtilities.invokeAndWait(() -> pool.setStyle(JDesgResource.getLabel("IMPORTCSSFILE")));

            assertEquals(items, style.getItemCount());
            assertEquals(JDesgResource.getLabel("IMPORTCSSFILE"), style.getSelectedItem());
        } finally {
            DesignerRun.closeAll();
        }
    }
}
