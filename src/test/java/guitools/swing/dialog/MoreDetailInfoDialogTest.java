package guitools.swing.dialog;

import static com.mirevo.designer.DesignerRun.dialog;
import static com.mirevo.designer.DesignerRun.find;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class MoreDetailInfoDialogTest {
    /** The detail lines show in the order given. */
    @Test(timeout = 20000)
    public void theDetailLinesShowInTheirOrder() throws Exception {
        // Built on the event thread, as the designer does.
        SwingUtilities.invokeLater(() -> new MoreDetailInfoDialog(null, "Details",
                new Vector(Arrays.asList("first", "second", "third")), "Some charts are unbound."));

        final JDialog shown = dialog("MoreDetailInfoDialog");
        final String[] text = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            text[0] = find(shown, JTextPane.class, p -> p.getParent().getParent() instanceof JScrollPane).getText();
            shown.dispose();
        });
        assertEquals("first\nsecond\nthird\n", text[0]);
    }
}
