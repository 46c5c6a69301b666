package guitools.component.datecontrol;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;

import org.junit.Test;

public class PickerTest {
    private static void click(Container c, String label) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && label.equals(((AbstractButton) child).getText()))
                ((AbstractButton) child).doClick();
            else if (child instanceof Container)
                click((Container) child, label);
        }
    }

    @Test
    public void cancelAfterAnEarlierOkIsNotAChoice() {
        DatePicker date = new DatePicker();
        date.setHideOnSelect(false);
        TimePicker time = new TimePicker();
        for (Container picker : new Container[] { date, time }) {
            click(picker, "OK");
            assertTrue(picker == date ? date.isOk : time.isOk);
            picker.setVisible(true);
            click(picker, "Cancel");
            assertFalse(picker == date ? date.isOk : time.isOk);
        }
    }
}
