/*
 * A button that shows which single side of a border is chosen. It paints the chosen side as a
 * solid black line and the other three as grey dotted lines, 5 pixels inside its edges.
 * setSelectState switches the button's border between a black line border and the border it had
 * when it was built.
 */
package guitools.swing.component.border;

import com.mirevo.designer.jec.ecomponents.EComponentConstants;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class LightBorder extends JButton implements SwingConstants, EComponentConstants {
    private static final long serialVersionUID = -673418155876446818L;
    
    // 0 = top, 1 = bottom, 2 = left, 3 = right
    private int showBorder = 1;
    private boolean selected = false;
    private Border defaultBorder;

    public LightBorder() {
        // Keeps the border the button had at construction so that deselecting can put it back.
        defaultBorder = this.getBorder();
    }

    /**
     * Does not repaint; the new side appears on the next paint.
     */
    public void setShowBoder(int i) {
        showBorder = i;
    }

    public int getShowBoder() {
        return showBorder;
    }

    public void setSelectState(boolean flag) {
        // The border is swapped only when the state really changes, so repeated calls with the
        // same flag do nothing.
        if (selected != flag) {
            if (flag) {
                this.setBorder(BorderFactory.createLineBorder(Color.black));
            } else {
                this.setBorder(defaultBorder);
            }

            selected = flag;
            repaint();
        }
    }

    public boolean getSelectState() {
        return selected;
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        drawBorderSides(g);
    }

    private void drawBorderSides(Graphics g) {
        // Subtracting 1 puts the right and bottom lines on the last visible pixel column and row.
        int w = getWidth() - 1;
        int h = getHeight() - 1;
        int m = 5;

        // Any value outside 0 to 3 leaves all four sides grey and dotted; style 2 is dotted in
        // FormatBorderPreview.getStroke.
        if (showBorder == 2) {
            FormatBorderPreview.drawLine(g, m, m, m, h - m, Color.black, 1, 1);
        } else {
            FormatBorderPreview.drawLine(g, m, m, m, h - m, Color.gray, 1, 2);
        }

        if (showBorder == 3) {
            FormatBorderPreview.drawLine(g, w - m, m, w - m, h - m, Color.black, 1, 1);
        } else {
            FormatBorderPreview.drawLine(g, w - m, m, w - m, h - m, Color.gray, 1, 2);
        }

        if (showBorder == 0) {
            FormatBorderPreview.drawLine(g, m, m, w - m, m, Color.black, 1, 1);
        } else {
            FormatBorderPreview.drawLine(g, m, m, w - m, m, Color.gray, 1, 2);
        }

        if (showBorder == 1) {
            FormatBorderPreview.drawLine(g, m, h - m, w - m, h - m, Color.black, 1, 1);
        } else {
            FormatBorderPreview.drawLine(g, m, h - m, w - m, h - m, Color.gray, 1, 2);
        }
    }
}
