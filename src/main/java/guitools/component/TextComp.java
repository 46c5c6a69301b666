package guitools.component;

import java.awt.TextField;

/**
 * A one-line text field; the eraser flag tells whether it clears its background before it is
 * drawn.
 */
public class TextComp extends TextField {
    private static final long serialVersionUID = 2950226183117374880L;

    /**
     * Off by default, unlike EComponent; setEraser repaints only on an actual change.
     */
    protected boolean eraser = false;

    public TextComp(String text) {
        super(text);
    }

    public boolean hasEraser() {
        return eraser;
    }

    public void setEraser(boolean eraser) {
        if (this.eraser != eraser) {
            this.eraser = eraser;
            repaint();
        }
    }
}
