package guitools.swing.component.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumbericUpDownFieldTest {
    @Test
    public void theDownButtonStepsFromAnItemTypedInAnotherCase() {
        NumbericUpDownField field = new NumbericUpDownField();
        field.setNumbericModel(new String[] { "Small", "Medium", "Large" });
        // The typed text matches "Medium" only when case is ignored. Down must still step from it
        // to the item before.
        field.setText("medium");
        field.getDownButton().doClick(0);
        assertEquals("Small", field.getText());
    }

    @Test
    public void floatStepsKeepTheDecimalsOfTheStep() {
        NumbericUpDownField field = new NumbericUpDownField();
        field.setValue(10f, 0f, 1.0f, 0.25f);
        field.getUpButton().doClick(0);
        field.getUpButton().doClick(0);
        // Two steps of 0.25 from 1.0 give 1.5.
        assertEquals("1.5", field.getValue());
    }
}
