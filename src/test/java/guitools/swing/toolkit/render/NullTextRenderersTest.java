package guitools.swing.toolkit.render;

import static org.junit.Assert.assertEquals;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class NullTextRenderersTest {
    /** An empty combo box selection and a list item made with no text paint as empty text. */
    @Test
    public void noTextPaintsAsEmptyText() throws Exception {
        final String[] texts = new String[2];
        SwingUtilities.invokeAndWait(() -> {
            JList list = new JList();
            ComboBoxRenderer combo = new ComboBoxRenderer();
            // Index -1 renders the combo box's own display with nothing selected. The result is a
            // panel whose first child holds the text.
            JPanel panel = (JPanel) combo.getListCellRendererComponent(list, null, -1, false, false);
            texts[0] = ((ComboBoxRenderer) panel.getComponent(0)).getText();
            ListHighLighterRenderer high = new ListHighLighterRenderer();
            // An item made with a null text must not paint the word "null".
            high.getListCellRendererComponent(list, new ListHighLighterItemInfo(null, null), 0, true, false);
            texts[1] = high.getText();
        });
        assertEquals("", texts[0]);
        assertEquals("", texts[1]);
    }
}
