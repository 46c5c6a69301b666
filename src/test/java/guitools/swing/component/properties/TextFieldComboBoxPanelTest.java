package guitools.swing.component.properties;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComboBox;

import org.junit.Test;

public class TextFieldComboBoxPanelTest {
    @Test
    public void anotherItemChosenInTheComboBoxIsReportedChanged() {
        TextFieldComboBoxPanel panel = new TextFieldComboBoxPanel();
        panel.setComboBoxEditor(new Vector(Arrays.asList("a", "b")));
        final int[] fired = { 0 };
        panel.addValueChangedListener(c -> fired[0]++);
        ((JComboBox) panel.comboBoxField).setSelectedIndex(1);
        assertEquals(1, fired[0]);
        assertEquals("b", panel.textValue);
    }
}
