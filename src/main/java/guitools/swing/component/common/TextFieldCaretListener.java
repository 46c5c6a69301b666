/*
 * Enables a button while the text field sending caret events holds non-blank text, and disables it
 * when the text is empty or only whitespace. Events from sources other than a JTextField are
 * ignored, and any event arriving while no button is set changes nothing.
 */
package guitools.swing.component.common;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * 
 * 本类负责根据文本框中的文字，来控制一个按钮的状态。
 *
 */
public class TextFieldCaretListener implements CaretListener {
    private JButton button = null;

    public TextFieldCaretListener() {
    }

    public TextFieldCaretListener(JButton button) {
        this.button = button;
    }

    /**
     * Caret events follow both edits and caret moves, so the button state is rechecked on each.
     */
    public void caretUpdate(CaretEvent event) {
        Object source = event.getSource();
        if (!(source instanceof JTextField)) return;

        JTextField field = (JTextField) source;
        String value = field.getText();
        if (value.trim().equals("")) {
            setButtonEnabled(false);
        } else {
            setButtonEnabled(true);
        }
    }

    private void setButtonEnabled(boolean enable) {
        if (button != null) {
            button.setEnabled(enable);
        }
    }

    public void setBeCtrledBtn(JButton button) {
        this.button = button;
    }
}
