package com.mirevo.designer.ui.dialogs.share;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.mirevo.designer.DesignerRun;

public class ConditionOptionPanelTest {
    /**
     * a = 1 closed by End Group, then b = 2 that chose AND, leaving the End row after it blank:
     * both groups are read back, the second holding b = 2.
     */
    @Test(timeout = 60000)
    public void theLastGroupIsKeptWhenItsEndRowIsBlank() throws Exception {
        DesignerRun.home();
        // The lambda cannot assign a local, so a one-slot array carries the groups out of the
        // event thread.
        final Vector<?>[] groups = new Vector<?>[1];
        // The panel is built and read on the event thread. invokeAndWait returns only after that,
        // so the assertions see the finished result.
        SwingUtilities.invokeAndWait(() -> {
            Vector<Vector<String[]>> loaded = new Vector<>();
            Vector<String[]> first = new Vector<>();
            first.add(new String[] { "a", "=", "1", "AND" });
            Vector<String[]> second = new Vector<>();
            second.add(new String[] { "b", "=", "2", "AND" });
            // This row, with no field and no value, is the blank End row after b = 2. The group it
            // ends must still be read back.
            second.add(new String[] { "", "=", "", "AND" });
            loaded.add(first);
            loaded.add(second);
            ConditionOptionPanel panel = new ConditionOptionPanel(new JPanel(), new JScrollPane());
            panel.initHDSCondition(loaded);
            groups[0] = panel.getConditionGroupVector();
        });
        assertEquals(2, groups[0].size());
        Vector<?> last = (Vector<?>) groups[0].get(1);
        assertEquals(1, last.size());
        assertEquals("b", ((String[]) last.get(0))[0]);
    }
}
