package com.mirevo.designer.ui.dialogs.common;

import static com.mirevo.designer.DesignerRun.button;
import static com.mirevo.designer.DesignerRun.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class EditItemDialogTest {
    /** Opens the dialog on the strings, presses OK and returns it once it is closed. */
    private static EditItemDialog okOn(final String display, final String value) throws Exception {
        final AtomicReference<EditItemDialog> made = new AtomicReference<EditItemDialog>();
        // The constructor returns only once the modal dialog is closed, so it runs off the test
        // thread.
        Thread t = new Thread(() -> made.set(new EditItemDialog(null, display, value)));
        t.start();

        JDialog dialog = null;
        try {
            dialog = dialog("EditItemDialog");
            final JDialog shown = dialog;
            SwingUtilities.invokeAndWait(() -> button(shown, "OK").doClick());
            t.join(10000);
            assertTrue(made.get().isOK());
            return made.get();
        } finally {
            if (dialog != null)
                dialog.dispose();
        }
    }

    @Test(timeout = 20000)
    public void moreValuesThanItemsOpensWithTheItemsAndTheirValues() throws Exception {
        EditItemDialog made = okOn("a;b;", "1;2;3;");

        assertEquals("a;b;", made.getDisplayString());
        // Values past the last item are dropped: three values and two items give "1;2;".
        assertEquals("1;2;", made.getValueString());
    }

    @Test(timeout = 20000)
    public void anItemWithoutValueKeepsAnEmptyValue() throws Exception {
        EditItemDialog made = okOn("a;b;", "1;");

        assertEquals("a;b;", made.getDisplayString());
        // A missing value is kept as empty: "1;" with two items gives "1;;".
        assertEquals("1;;", made.getValueString());
    }
}
