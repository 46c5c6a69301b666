package guitools.swing.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.mirevo.designer.DesignerRun;

public class CommonInputNameDialogTest {
    @Test(timeout = 20000)
    public void okIsEnabledOnlyForNonBlankTextAndTheNameIsTrimmed() throws Exception {
        HashMap existing = new HashMap();
        existing.put("Sales", "Sales");
        final AtomicReference<CommonInputNameDialog> made = new AtomicReference<CommonInputNameDialog>();
        Thread t = new Thread(() -> made.set(new CommonInputNameDialog(null, "New", "Name", "", existing)));
        t.start();

        JDialog dialog = null;
        while (dialog == null) {
            Thread.sleep(50);
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog && "CommonInputNameDialog".equals(w.getName()))
                    dialog = (JDialog) w;
        }
        final JTextField field = DesignerRun.find(dialog, JTextField.class, null);
        final JButton ok = DesignerRun.find(dialog, JButton.class, "OK");
        final boolean[] enabled = new boolean[2];
        SwingUtilities.invokeAndWait(() -> {
            enabled[0] = ok.isEnabled();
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
