package com.mirevo.designer.ui.dialogs.webactions;

import static com.mirevo.designer.DesignerRun.button;
import static com.mirevo.designer.DesignerRun.dialog;
import static com.mirevo.designer.DesignerRun.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.mirevo.designer.DesignerRun;
import com.mirevo.javascript.parser.FunctionDeclaration;

public class InputActionDialogTest {
    @Test(timeout = 20000)
    public void aCallWithTwoParametersIsAccepted() throws Exception {
        final HashMap funcs = new HashMap();
        // show is declared with two parameters, so a call with two arguments matches it.
        funcs.put("show", new FunctionDeclaration("show", new String[] { "a", "b" }, ""));
        final AtomicReference<InputActionDialog> made = new AtomicReference<InputActionDialog>();
        // show() on the modal dialog blocks until the dialog closes, so the dialog is made and
        // shown on its own thread.
        Thread t = new Thread(() -> {
            InputActionDialog d = new InputActionDialog(null, null, null);
            d.setJASFuncs(funcs);
            made.set(d);
            d.show();
        });
        t.start();
        try {
            final JDialog dialog = dialog("InputActionDialog");
            SwingUtilities.invokeLater(() -> {
                find(dialog, JTextField.class, null).setText("show(1,2)");
                button(dialog, "OK").doClick();
            });
            // This waits for show() to return once OK has closed the dialog.
            t.join(5000);

            assertTrue(made.get().isOK());
            // The call's arguments come back as separate strings: show(1,2) gives "1" and "2".
            assertArrayEquals(new String[] { "1", "2" }, made.get().getFuncParams());
        } finally {
            // Windows left open by a failure are closed so that they do not block later tests.
            DesignerRun.closeAll();
        }
    }
}
