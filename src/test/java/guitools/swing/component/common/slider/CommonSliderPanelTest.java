package guitools.swing.component.common.slider;

import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.junit.Test;

public class CommonSliderPanelTest {
    @Test
    public void sliderMovesUpdateTheValueAndNotifyTheListener() {
        CommonSliderPanel panel = new CommonSliderPanel();
        panel.setValue(100, 0, 50, 1, "%");
        final int[] fired = { 0 };
        panel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fired[0]++;
            }
        });
        // The listener was added after the setup call, so the one event counted comes from this
        // call alone.
        panel.setValue(30);
        assertEquals(30, panel.getValue());
        assertEquals(1, fired[0]);
    }
}
