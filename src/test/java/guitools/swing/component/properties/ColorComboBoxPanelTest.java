package guitools.swing.component.properties;

import static com.mirevo.designer.DesignerRun.button;
import static com.mirevo.designer.DesignerRun.dialog;
import static com.mirevo.designer.DesignerRun.find;
import static org.junit.Assert.assertEquals;

import java.awt.Color;

import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ColorComboBoxPanelTest {
    @Test(timeout = 30000)
    public void cancellingTheCustomColorKeepsTheColorAndFiresNothing() throws Exception {
        final ColorComboBoxPanel panel = new ColorComboBoxPanel();
        panel.setParent(new JPanel());
        final ColorComboBox combo = find(panel, ColorComboBox.class, null);
        final int[] fired = { 0 };
        panel.addValueChangedListener(c -> fired[0]++);
        // Index 2 is picked first so that choosing index 0, which opens the chooser, is a change.
        // The count after this is the baseline.
        SwingUtilities.invokeAndWait(() -> combo.setSelectedIndex(2));
        final int before = fired[0];

        // invokeLater, because the modal chooser would block invokeAndWait until it is closed.
        SwingUtilities.invokeLater(() -> combo.setSelectedIndex(0));
        JDialog chooser = dialog(d -> find(d, JColorChooser.class, null) != null);
        SwingUtilities.invokeAndWait(() -> button(chooser, "Cancel").doClick());
        SwingUtilities.invokeAndWait(() -> { });

        assertEquals(before, fired[0]);
        // After Cancel, the value is still the one picked at index 2.
        assertEquals(Color.blue, panel.getCurrentValue(0));
    }
}
