package guitools.swing.dialog;

import static com.mirevo.designer.DesignerRun.button;
import static com.mirevo.designer.DesignerRun.dialog;
import static com.mirevo.designer.DesignerRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class CommonInputNameDialogTest {
    @Test(timeout = 20000)
    public void okIsEnabledOnlyForNonBlankTextAndTheNameIsTrimmed() throws Exception {
        HashMap existing = new HashMap();
        existing.put("Sales", "Sales");
        final AtomicReference<CommonInputNameDialog> made = new AtomicReference<CommonInputNameDialog>();
        // The dialog is modal, so it is built on its own thread. That thread blocks until OK
        // closes the dialog.
        Thread t = new Thread(() -> made.set(new CommonInputNameDialog(null, "New", "Name", "", existing)));
        t.start();

        JDialog dialog = dialog("CommonInputNameDialog");
        final JTextField field = find(dialog, JTextField.class, null);
        final JButton ok = button(dialog, "OK");
        final boolean[] enabled = new boolean[2];
        // Run on the event thread so the OK state is read both before and right after the text
        // changes.
        SwingUtilities.invokeAndWait(() -> {
            enabled[0] = ok.isEnabled();
            // The empty starting text leaves OK disabled. Padded text enables OK and is stored
            // trimmed.
            field.setText("  Budget  ");
            enabled[1] = ok.isEnabled();
            ok.doClick();
        });
        t.join(10000);

        assertFalse(enabled[0]);
        assertTrue(enabled[1]);
        assertTrue(made.get().isOK());
        assertEquals("Budget", made.get().getName());
        assertFalse(dialog.isShowing());
    }
}
