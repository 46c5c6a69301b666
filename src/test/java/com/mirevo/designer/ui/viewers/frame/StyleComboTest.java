package com.mirevo.designer.ui.viewers.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

public class StyleComboTest {
    /** The message box showing, or null. */
    private static JOptionPane message() {
        for (Window w : Window.getWindows())
            if (w.isShowing() && DesignerRun.find(w, JOptionPane.class, null) != null)
                return DesignerRun.find(w, JOptionPane.class, null);
        return null;
    }

    private static void press(Component c, int id, int x, int y) {
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * On a new blank report set, a label inserted and selected: the toolbar's style box lists the
     * report home's style sheets, and picking Commercial there applies it to the label, with no
     * message that the sheet cannot be read.
     */
    @Test(timeout = 60000)
    public void aStyleSheetPickedInTheStyleBoxIsAppliedToTheSelectedLabel() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try {
            MainFrame frame = DesignerRun.startOnBlankReportSet(Files.createTempDirectory("style").toFile());
            final ViewMediator mediator = frame.getReportGenerator().getViewMediator();
            SwingUtilities.invokeAndWait(() -> press(mediator.getActiveEReport().getActivePage().getPageBody().getLayer().getEditor(),
                    MouseEvent.MOUSE_PRESSED, 300, 300));
            DesignerRun.click("insertLabel");

            final JComboBox<?> style = (JComboBox<?>) frame.getMainMenu().getMenuItem("style");
            SwingUtilities.invokeLater(() -> style.setSelectedItem("Commercial"));
            // A message box the pick shows runs this event in its own loop.
            SwingUtilities.invokeAndWait(() -> { });

            assertNull(message() == null ? null : String.valueOf(message().getMessage()), message());
            assertEquals("Commercial", mediator.getItemPool().getStyle());
        } finally {
            DesignerRun.closeAll();
        }
    }
}
