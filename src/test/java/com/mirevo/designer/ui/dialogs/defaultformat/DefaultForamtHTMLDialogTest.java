package com.mirevo.designer.ui.dialogs.defaultformat;

import static com.mirevo.designer.DesignerRun.button;
import static com.mirevo.designer.DesignerRun.dialog;
import static com.mirevo.designer.DesignerRun.find;
import static org.junit.Assert.assertFalse;

import java.awt.GraphicsEnvironment;
import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

public class DefaultForamtHTMLDialogTest {
    @Test(timeout = 20000)
    public void cancelAfterAnOKThatRefusedTheResolutionLeavesTheDialogNotAccepted() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final Hashtable options = DefaultForamtToolkit.changeDataHashToUIHash(DefaultForamtToolkit.getDefaultForamtValue(2));
        final AtomicReference<DefaultForamtHTMLDialog> made = new AtomicReference<DefaultForamtHTMLDialog>();
        Thread t = new Thread(() -> made.set(new DefaultForamtHTMLDialog(null, true, options)));
        t.start();

        JDialog dialog = null;
        try {
            dialog = dialog("DefaultForamtHTMLDialog");
            final JTextField resolution = find(dialog, JTextField.class, null);
            final JDialog shownDialog = dialog;
            SwingUtilities.invokeLater(() -> {
                resolution.setText("high");
                button(shownDialog, "OK").doClick();
            });
            final JDialog refusal = dialog(d -> find(d, JOptionPane.class, null) != null);
            SwingUtilities.invokeAndWait(refusal::dispose);
            SwingUtilities.invokeAndWait(() -> button(shownDialog, "Cancel").doClick());
            t.join(10000);

            assertFalse(made.get().okPressed);
        } finally {
            if (dialog != null)
                dialog.dispose();
        }
    }
}
