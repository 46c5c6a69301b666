package com.mirevo.designer.ui.dialogs.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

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
        Thread t = new Thread(() -> made.set(new NewCatalogDialog(null, null)));
        t.start();

        JDialog dialog = null;
        try {
            while (dialog == null) {
                Thread.sleep(50);
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w instanceof JDialog && "NewCatalogDialog".equals(w.getName()))
                        dialog = (JDialog) w;
            }
            final JTextField name = find(dialog, JTextField.class, f -> f.getText().equals("Unknown.cat"));
            final JTextField directory = find(dialog, JTextField.class, f -> f.getText().contains(File.separator));
            final JButton ok = find(dialog, JButton.class, b -> b.getText().equals("OK"));
            SwingUtilities.invokeAndWait(() -> {
                name.setText("Sales");
                directory.setText(dir.getPath());
                ok.doClick();
            });
            t.join(10000);

            assertTrue(made.get().isOK());
            assertEquals(new File(dir, "Sales.cat"), made.get().getCatFile());
            name.setText("Sales.cat.xml");
            assertEquals("Sales.cat.xml", made.get().getNewFileName());
        } finally {
            if (dialog != null)
                dialog.dispose();
        }
    }

    /** The first component of that type inside c that passes the test. */
    private static <T extends Component> T find(Container c, Class<T> type, Predicate<T> test) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child)))
                return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type, test);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
