/*
 * A combo box whose renderer, installed by setPixels, draws each item's text itself starting at a
 * chosen x offset. getListCellRendererComponent stores the value's string and sets colours and
 * font, and paintComponent draws that string with its baseline at the cell's height.
 */
package guitools.swing.component.common;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class PixelsComboBox extends ToolTipComboBox {

	private static final long serialVersionUID = -1931831800183190627L;
    
    public void setPixels(int x){
    	setRenderer(new PixelsRenderer(x));
    }
    
    protected class PixelsRenderer
        extends BasicComboBoxRenderer {
		private static final long serialVersionUID = 1L;
        private int textX = 0;
        private String text;
        /**
         * An offset of 0 or less means paintComponent draws no item text.
         */
        public PixelsRenderer(int textX) {
            super();
            this.textX = textX;
        }
        /**
         * The superclass method is not called, so the label's own text and icon are not set from
         * the value. Only the stored string is drawn.
         */
        public Component
                getListCellRendererComponent(JList list, Object value,
                                             int index, boolean isSelected,
                                             boolean cellHasFocus) {
        	// A null value leaves no text to draw.
        	text = value == null ? null : value.toString();
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            }
            else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            setFont(list.getFont());
            return this;
        }
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            if (text == null)
                return;
            if (textX > 0)
                g.drawString(text, textX, getHeight());
        }
    }
}
