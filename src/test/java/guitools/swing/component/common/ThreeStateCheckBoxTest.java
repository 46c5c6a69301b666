package guitools.swing.component.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ThreeStateCheckBoxTest {
    @Test
    public void eachClickMovesToTheNextOfThreeStates() {
        ThreeStateCheckBox box = new ThreeStateCheckBox("x", ThreeStateCheckBox.DESELECT);
        assertFalse(box.isSelected());
        // The order is DESELECT, SPECIALSELECT, ISSELECT and back to DESELECT. SPECIALSELECT
        // already counts as selected.
        box.doClick(0);
        assertEquals(ThreeStateCheckBox.SPECIALSELECT, box.getState());
        assertTrue(box.isSelected());
        box.doClick(0);
        assertEquals(ThreeStateCheckBox.ISSELECT, box.getState());
        box.doClick(0);
        assertEquals(ThreeStateCheckBox.DESELECT, box.getState());
        assertFalse(box.isSelected());
    }
}
