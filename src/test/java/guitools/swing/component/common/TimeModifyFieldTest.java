package guitools.swing.component.common;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;

import org.junit.Test;

public class TimeModifyFieldTest {
    static class Field extends TimeModifyField {
        private static final long serialVersionUID = 1L;

        Field(int hour, int minute, int second) {
            super(hour, minute, second);
        }

        void press(int keyCode, char keyChar) {
            // Sends the event straight to processKeyEvent, so no focus or shown window is needed.
            processKeyEvent(new KeyEvent(this, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, keyChar));
        }
    }

    @Test
    public void backspaceDeletesTheDigitBeforeTheCaret() {
        Field field = new Field(9, 15, 0);
        // The text is 9:15:0. Caret 4 sits after the 5, so backspace removes it and leaves 9:1:0.
        field.setCaretPosition(4);
        field.press(KeyEvent.VK_BACK_SPACE, '\b');
        assertEquals("9:1:0", field.getText());
    }
}
