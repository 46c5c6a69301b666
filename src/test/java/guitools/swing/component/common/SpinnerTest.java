package guitools.swing.component.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SpinnerTest {
    @Test
    public void enteredValuesAreKeptWithinTheLimits() {
        Spinner spinner = new Spinner();
        spinner.setValue(100, 0, 0, 1, "px");
        assertEquals("0 px", spinner.getText());
        // 150 is above the maximum of 100, so the value is pulled back to 100.
        spinner.setText("150 px");
        spinner.postActionEvent();
        assertEquals("100", spinner.getValue());
        // -5 is below the minimum, so it is raised to 0 and shown with its unit.
        spinner.setText("-5");
        spinner.postActionEvent();
        assertEquals("0 px", spinner.getText());
        spinner.setText("42");
        spinner.postActionEvent();
        assertEquals("42", spinner.getValue());
    }

    @Test
    public void enteredDoubleValuesAreKeptBelowTheMaximum() {
        Spinner spinner = new Spinner();
        // The maximum is 10.0 and the current value 5.0. The entered 15 is cut to 10.0 and kept in
        // double form.
        spinner.setValue(10.0, 0.0, 5.0, 1.0, "");
        spinner.setText("15");
        spinner.postActionEvent();
        assertEquals("10.0", spinner.getValue());
    }
}
