package com.mirevo.designer.ui.dialogs.defaultformat;

import static com.mirevo.designer.DesignerRun.button;
import static com.mirevo.designer.DesignerRun.dialog;
import static com.mirevo.designer.DesignerRun.find;
import static org.junit.Assert.assertEquals;

import com.mirevo.designer.util.JDesgResource;

import java.awt.GraphicsEnvironment;
import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

public class DefaultForamtPDFDialogTest {
    /** Encrypt ticked, the low level chosen in the security dialog, both OK: the level is saved. */
    @Test(timeout = 20000)
    public void theEncryptionLevelChosenIsSaved() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final Hashtable options = new Hashtable();
        options.put(DefaultForamtToolkit.ENCRYPT, new DefaultForamtData(false));
        options.put(DefaultForamtToolkit.PDFCOMPATIBILITY, new DefaultForamtData(1, null, true, null));
        options.put(DefaultForamtToolkit.ENCRYPTIONLEVEL, new DefaultForamtData(JDesgResource.getMessage("ENCRYPTION_LEVEL_HIGH")));
        Thread t = new Thread(() -> new DefaultForamtPDFDialog(null, true, options));
        t.start();

        final JDialog pdf = dialog("DefaultForamtPDFDialog");
        try {
            SwingUtilities.invokeLater(() -> find(pdf, JCheckBox.class, b -> "Encrypt".equals(b.getText())).doClick());
            final JDialog security = dialog("PDFEncryptDialog");
            SwingUtilities.invokeAndWait(() -> {
                // The compatibility box: PDF 1.1 is the low level.
                find(security, JComboBox.class, c -> "PDF 1.1 and later".equals(c.getItemAt(0))).setSelectedIndex(0);
                button(security, "OK").doClick();
            });
            SwingUtilities.invokeAndWait(() -> button(pdf, "OK").doClick());
            t.join(10000);

            assertEquals(JDesgResource.getMessage("ENCRYPTION_LEVEL_LOW"),
                    ((DefaultForamtData) options.get(DefaultForamtToolkit.ENCRYPTIONLEVEL)).getStr());
        } finally {
            pdf.dispose();
        }
    }
}
