package com.mirevo.designer.ui.dialogs.common;

import static com.mirevo.designer.DesignerRun.button;
import static com.mirevo.designer.DesignerRun.dialog;
import static com.mirevo.designer.DesignerRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class RowHeightDialogTest {
    @Test(timeout = 20000)
    public void aNonPositiveValueIsRefusedAndKeepsTheDialogOpenThenAValidOneIsHandedBack() throws Exception {
        final AtomicReference<RowHeightDialog> made = new AtomicReference<RowHeightDialog>();
        Thread t = new Thread(() -> made.set(new RowHeightDialog(null, RowHeightDialog.HEIGHT, 0)));
        t.start();

        JDialog dialog = null;
        try {
            dialog = dialog("RowHeightDialog");
            final JTextField field = find(dialog, JTextField.class, null);
            final JButton ok = button(dialog, "OK");

            // invokeLater, not invokeAndWait: the refusal opens a modal message, which blocks the
            // click until it is closed.
            SwingUtilities.invokeLater(() -> {
                field.setText(" 0 ");
                ok.doClick();
            });
            // The refusal is the dialog holding a JOptionPane; closing it hands control back to
            // the row height dialog.
            final JDialog shown = dialog(d -> find(d, JOptionPane.class, null) != null);
            SwingUtilities.invokeAndWait(() -> shown.dispose());
            // A dialog that had accepted the zero gets time to close before isShowing is checked.
            Thread.sleep(200);
            assertTrue(dialog.isShowing());

            SwingUtilities.invokeAndWait(() -> {
                // The blanks around 120 are part of the text; 120 comes back as the pixel value.
                field.setText(" 120 ");
                ok.doClick();
            });
            t.join(10000);

            assertTrue(made.get().isOK());
            assertEquals(120, made.get().getPixelValue());
            assertFalse(dialog.isShowing());
        } finally {
            if (dialog != null)
                dialog.dispose();
        }
    }
}
