package guitools.swing.dialog;

import static com.mirevo.designer.DesignerRun.button;
import static com.mirevo.designer.DesignerRun.dialog;
import static com.mirevo.designer.DesignerRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class CustomFileChooserTest {
    /** Saving as "C1" where C1.cat exists asks first, and the file chosen is C1.cat. */
    @Test(timeout = 30000)
    public void aNameTypedWithoutItsExtensionIsCheckedWithIt() throws Exception {
        final File dir = Files.createTempDirectory("save").toFile();
        Files.write(new File(dir, "C1.cat").toPath(), new byte[] { 1 });
        final CustomFileChooser chooser = new CustomFileChooser();
        // The chooser is modal. open runs it on its own thread so this thread can drive it.
        Thread t = open(chooser, dir, "Save Catalog");

        JDialog save = dialog(d -> "Save Catalog".equals(d.getTitle()));
        // C1 has no extension. The chooser checks C1.cat, finds it exists and asks first.
        approve(chooser, new File(dir, "C1"));
        // Cancel at the question keeps the save dialog open with nothing chosen.
        press(dialog(d -> find(d, JOptionPane.class, null) != null), "Cancel");
        assertFalse(chooser.isOk());
        assertTrue(save.isShowing());

        approve(chooser, new File(dir, "C1"));
        press(dialog(d -> find(d, JOptionPane.class, null) != null), "OK");
        t.join(10000);

        assertTrue(chooser.isOk());
        assertEquals(new File(dir, "C1.cat"), chooser.getFile());
        assertEquals("C1.cat", chooser.getFileName());
    }

    /** A save that the chooser's own check refuses, then a close by the title bar, chooses nothing. */
    @Test(timeout = 30000)
    public void aRefusedSaveClosedByTheTitleBarIsNotOk() throws Exception {
        final File dir = Files.createTempDirectory("save").toFile();
        final CustomFileChooser chooser = new CustomFileChooser() {
            protected boolean otherCheck() {
                // Returning true with otherCheckMsg set refuses the save. The message shown must
                // be dismissed with OK.
                otherCheckMsg = "Pick a report.";
                return true;
            }
        };
        Thread t = open(chooser, dir, "Save Result");

        final JDialog save = dialog(d -> "Save Result".equals(d.getTitle()));
        approve(chooser, new File(dir, "C2"));
        press(dialog(d -> find(d, JOptionPane.class, null) != null), "OK");
        // Closing by the title bar after the refusal must not leave isOk set.
        SwingUtilities.invokeAndWait(() -> save.dispatchEvent(new WindowEvent(save, WindowEvent.WINDOW_CLOSING)));
        t.join(10000);

        assertFalse(chooser.isOk());
    }

    private static Thread open(final CustomFileChooser chooser, final File dir, final String title) {
        Thread t = new Thread(() -> chooser.FileChooserWithEvent(new JFrame(), title, 'S',
                CustomFileChooser.SAVE_DIALOG, new File(dir, "Unknown.cat"), ".cat", "Catalog (*.cat)", dir, false));
        t.start();
        return t;
    }

    /** What a typed name and the Save button do. */
    private static void approve(final CustomFileChooser chooser, final File file) throws Exception {
        SwingUtilities.invokeAndWait(() -> chooser.chooser.setSelectedFile(file));
        // invokeLater, because approving may show a modal question that would block invokeAndWait.
        SwingUtilities.invokeLater(() -> chooser.chooser.approveSelection());
    }

    /** Presses the button of that text and waits for the event that showed the dialog to end. */
    private static void press(final JDialog d, final String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> button(d, text).doClick());
        SwingUtilities.invokeAndWait(() -> { });
    }
}
