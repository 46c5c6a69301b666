package guitools.swing.component.customcombobox;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Hashtable;

import org.junit.Test;

public class LinkCustomComboBoxTest {
    /** A special frame name typed, then another window taking the focus (a temporary loss). */
    @Test
    public void aSpecialNameSelectsItsItemWhenAnotherWindowTakesTheFocus() {
        LinkCustomComboBox combo = new LinkCustomComboBox();
        combo.setValues(new String[] { "a", "b", "c", "d" });
        Hashtable special = new Hashtable();
        special.put("_blank", 2);
        combo.setSpecialTable(special);
        combo.addItemListener(combo);
        combo.setSelectedIndex(3);
        combo.getEditor().setItem("_blank");
        Component editor = combo.getEditor().getEditorComponent();
        FocusEvent lost = new FocusEvent(editor, FocusEvent.FOCUS_LOST, true);
        for (FocusListener l : editor.getFocusListeners())
            l.focusLost(lost);
        assertEquals(2, combo.getSelectedIndex());
    }
}
