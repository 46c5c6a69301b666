package guitools.swing.component.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CustomComboBoxTest {
    @Test
    public void anEmptyCellValueClearsTheText() {
        CustomComboBox box = new CustomComboBox(new Object[] { "Left", "Right" }, true);
        box.setText("Free text");
        assertEquals("Free text", box.getSelectedItem());
        // A null cell value must clear the free text, not keep the last one.
        box.setText(null);
        assertNull(box.getSelectedItem());
    }
}
