package com.mirevo.designer.ui.dialogs.share;

import static com.mirevo.designer.DesignerRun.button;
import static com.mirevo.designer.DesignerRun.dialog;
import static com.mirevo.designer.DesignerRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

public class NewCatalogDialogTest {
    @Test(timeout = 20000)
    public void okNamesTheCatalogWithTheCatalogSuffixUnlessTheNameHasOne() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final File dir = Files.createTempDirectory("cats").toFile();
        final AtomicReference<NewCatalogDialog> made = new AtomicReference<NewCatalogDialog>();
        // The constructor shows the dialog modally and returns only when the dialog closes, so it
        // runs on a thread of its own.
        Thread t = new Thread(() -> made.set(new NewCatalogDialog(null, null)));
        t.start();

        JDialog dialog = null;
        try {
            dialog = dialog("NewCatalogDialog");
            // The fields have no names, so they are told apart by their first text: the default
            // name Unknown.cat, and a path for the directory.
            final JTextField name = find(dialog, JTextField.class, f -> f.getText().equals("Unknown.cat"));
            final JTextField directory = find(dialog, JTextField.class, f -> f.getText().contains(File.separator));
            final JButton ok = button(dialog, "OK");
            SwingUtilities.invokeAndWait(() -> {
                name.setText("Sales");
                directory.setText(dir.getPath());
                ok.doClick();
            });
            // This waits for the constructor to return once OK has closed the dialog.
            t.join(10000);

            assertTrue(made.get().isOK());
            // The suffix is added: Sales in dir gives dir/Sales.cat.
            assertEquals(new File(dir, "Sales.cat"), made.get().getCatFile());
            // A name that already holds .cat is kept as typed, with no second suffix.
            name.setText("Sales.cat.xml");
            assertEquals("Sales.cat.xml", made.get().getNewFileName());
        } finally {
            if (dialog != null)
                dialog.dispose();
        }
    }
}
