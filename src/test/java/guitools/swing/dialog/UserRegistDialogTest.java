package guitools.swing.dialog;

import static com.mirevo.designer.DesignerRun.button;
import static com.mirevo.designer.DesignerRun.dialog;
import static com.mirevo.designer.DesignerRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.util.UserInfo;

import org.junit.Test;

public class UserRegistDialogTest {
    /** Submit with a new name and a confirmed password saves the user and reports success. */
    @Test(timeout = 20000)
    public void aRegisteredUserIsSavedAndReportedASuccess() throws Exception {
        // The saved users are read back from bin/troperj.dat under this folder once the dialog has
        // closed.
        File home = DesignerRun.home();
        final AtomicReference<UserRegistDialog> made = new AtomicReference<UserRegistDialog>();
        // The constructor only returns once the dialog has closed, so it runs on its own thread.
        // made stays null until then.
        Thread t = new Thread(() -> made.set(new UserRegistDialog(null, true)));
        t.start();

        final JDialog form = dialog("UserRegistDialog");
        // The constructor waits in the form's show before the form is closed.
        DesignerRun.until(() -> t.getState() == Thread.State.WAITING);
        // invokeLater, not invokeAndWait: Submit opens a modal message box, which would block the
        // event thread's call until it closes. The test would then never reach the OK click.
        SwingUtilities.invokeLater(() -> {
            // JPasswordField extends JTextField, so the filter is needed to pick the name field
            // and skip both password fields.
            find(form, JTextField.class, f -> !(f instanceof JPasswordField)).setText("admin");
            JPasswordField first = find(form, JPasswordField.class, null);
            first.setText("secret1");
            // The second password field is the confirmation. It must match the first for the save
            // to go ahead.
            find(form, JPasswordField.class, f -> f != first).setText("secret1");
            button(form, "Submit").doClick();
        });
        JDialog told = dialog(d -> find(d, JOptionPane.class, null) != null);
        SwingUtilities.invokeAndWait(() -> button(told, "OK").doClick());
        // If the dialog is still open after 10 s, made is null and the assertion below fails with
        // a NullPointerException.
        t.join(10000);

        assertTrue(made.get().isSuccess());
        UserInfo saved = new UserInfo();
        try (FileInputStream in = new FileInputStream(new File(home, "bin/troperj.dat"))) {
            saved.read(in);
        }
        assertTrue(saved.containsKey("admin"));
        assertEquals("admin", made.get().getUsername());
    }
}
