package guitools.swing.component.common;

import static org.junit.Assert.assertEquals;

import guitools.swing.component.common.model.BasicComboBoxItem;
import guitools.swing.component.common.model.IBasicRenderType;

import org.junit.Test;

public class JSortComboBoxTest {
    @Test
    public void selectingTheLastOfTwoTrailingTitlesMovesToTheItemBefore() {
        JSortComboBox box = new JSortComboBox();
        box.addItem("a");
        box.addItem(new BasicComboBoxItem("T1", null, null, "T1", IBasicRenderType.TITLE) {});
        box.addItem(new BasicComboBoxItem("T2", null, null, "T2", IBasicRenderType.TITLE) {});
        box.initControls();
        box.setSelectedIndex(2);
        assertEquals(0, box.getSelectedIndex());
    }
}
