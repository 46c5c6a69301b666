package guitools.component.datecontrol;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;

import org.junit.Test;

import com.mirevo.designer.DesignerRun;

public class PickerTest {
    @Test
    public void cancelAfterAnEarlierOkIsNotAChoice() {
        DatePicker date = new DatePicker();
        date.setHideOnSelect(false);
        TimePicker time = new TimePicker();
        for (Container picker : new Container[] { date, time }) {
            DesignerRun.button(picker, "OK").doClick();
            assertTrue(picker == date ? date.isOk : time.isOk);
            // Showing the picker again reuses it, so this Cancel must clear the isOk that the
            // earlier OK left set.
            picker.setVisible(true);
            DesignerRun.button(picker, "Cancel").doClick();
            assertFalse(picker == date ? date.isOk : time.isOk);
        }
    }
}
