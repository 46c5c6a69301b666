package com.mirevo.designer.ui.dialogs.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.mirevo.designer.DesignerRun;

public class RowHeightDialogTest {
    @Test(timeout = 20000)
    public void aNonPositiveValueIsRefusedAndKeepsTheDialogOpenThenAValidOneIsHandedBack() throws Exception {
        final AtomicReference<RowHeightDialog> made = new AtomicReference<RowHeightDialog>();
        Thread t = new Thread(() -> made.set(new RowHeightDialog(null, RowHeightDialog.HEIGHT, 0)));
        t.start();

        JDialog dialog = null;
        try {
            while (dialog == null) {
                Thread.sleep(50);
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w instanceof JDialog && "RowHeightDialog".equals(w.getName()))
                        dialog = (JDialog) w;
            }
            final JTextField field = DesignerRun.find(dialog, JTextField.class, null);
            final JButton ok = DesignerRun.find(dialog, JButton.class, "OK");

            SwingUtilities.invokeLater(() -> {
                field.setText(" 0 ");
                ok.doClick();
            });
            JDialog message = null;
            while (message == null) {
                Thread.sleep(50);
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w instanceof JDialog && DesignerRun.find((JDialog) w, JOptionPane.class, null) != null)
                        message = (JDialog) w;
            }
            final JDialog shown = message;
            SwingUtilities.invokeAndWait(() -> shown.dispose());
            Thread.sleep(200);
            assertTrue(dialog.isShowing());

            SwingUtilities.invokeAndWait(() -> {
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
