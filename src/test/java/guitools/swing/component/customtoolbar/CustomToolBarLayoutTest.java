package guitools.swing.component.customtoolbar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.KeyboardFocusManager;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class CustomToolBarLayoutTest {
    private static Component focusOwner() {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    }

    private static void settle() throws Exception {
        // The sleep lets focus events arrive. The empty invokeAndWait then waits for what they
        // queued on the event thread.
        Thread.sleep(500);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    @Test
    public void aLayoutPassKeepsTheFocusAndTheHiddenStateOfTheToolBar() throws Exception {
        final CustomToolBar toolBar = new CustomToolBar();
        final JTextField field = new JTextField("Arial", 8);
        final JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                toolBar.setLayout(new CustomToolBarLayout(CustomToolBar.HORIZONTAL));
                toolBar.add(new JButton("A"));
                toolBar.add(field);
                frame.getContentPane().add(toolBar, BorderLayout.NORTH);
                frame.setSize(400, 200);
                frame.setVisible(true);
            }
        });
        try {
            // A focus request can be refused until the frame is shown and active, so it is retried
            // up to 20 times.
            for (int i = 0; i < 20 && focusOwner() != field; i++) {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        field.requestFocusInWindow();
                    }
                });
                settle();
            }
            assertSame(field, focusOwner());

            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // A layout pass over the toolbar must not take focus from the field inside it.
                    toolBar.revalidate();
                }
            });
            settle();
            assertSame(field, focusOwner());

            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // The toolbar is hidden before the layout pass, and validate must not show it
                    // again.
                    toolBar.setVisible(false);
                    toolBar.add(new JButton("B"));
                    toolBar.validate();
                }
            });
            assertFalse(toolBar.isVisible());
        } finally {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // Disposing in finally closes the frame even when an assert fails.
                    frame.dispose();
                }
            });
        }
    }
}
