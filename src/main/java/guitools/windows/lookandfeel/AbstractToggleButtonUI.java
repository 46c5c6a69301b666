/*
 * Draws toggle buttons in toolbar style, with the state backgrounds and icon drawing left to
 * subclasses. paintSpecialToolbarButton paints the background first. It then lays out icon and
 * text inside the insets, hands the icon to paintCustomizeIcon, and paints the text through its
 * HTML view when one is set, otherwise through paintText.
 */
package guitools.windows.lookandfeel;

import com.sun.java.swing.plaf.windows.WindowsToggleButtonUI;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.text.View;

public abstract class AbstractToggleButtonUI extends WindowsToggleButtonUI {

    protected abstract void paintCustomizeIcon(Graphics g, JComponent c, Rectangle iconRectangle);
    protected abstract void paintPressedToolbarButtonBackground(Graphics g, int width, int height);

    protected abstract void paintMouseOverToolbarButtonBackground(Graphics g, int width, int height);


    public void paintSpecialToolbarButton(Graphics g, JComponent c) {
	paintToolbarToggleButtonBackground(g, c);
	AbstractButton b = (AbstractButton) c;
	Dimension size = b.getSize();
        FontMetrics fm = g.getFontMetrics();
        Insets i = c.getInsets();     
        // Example: an 80x24 button with insets of 3 gives a view rectangle at 3,3 sized 74x18.
        Rectangle viewRect = new Rectangle(size);
        viewRect.x += i.left;
	viewRect.y += i.top;
        viewRect.width -= (i.right + viewRect.x);
	viewRect.height -= (i.bottom + viewRect.y);


	Rectangle iconRect = new Rectangle(); 
	Rectangle textRect = new Rectangle(); 

        g.setFont(c.getFont());
        // The icon-text gap is 0 when there is no text, so an icon-only button is not shifted.
        String text = SwingUtilities.layoutCompoundLabel(c, fm, b.getText(), b.getIcon(), b.getVerticalAlignment(), b.getHorizontalAlignment(), b.getVerticalTextPosition(), b.getHorizontalTextPosition(), viewRect, iconRect, textRect, (b.getText() == null ? 0 : b.getIconTextGap()));
	// Paint the Icon
	
	g.setColor(b.getBackground());
      
	if(b.getIcon() != null) paintCustomizeIcon(g,c,iconRect);
	// Draw the Text
	if (text != null && !text.equals("")) {
	    // Swing stores a rendered HTML View under the "html" client property when the text is
	    // HTML.
	    View v = (View) c.getClientProperty("html");
	    if (v != null) v.paint(g, textRect);
	    else 	paintText(g, b, textRect, text);
	}

    }
    
    /**
     * Width and height are one less than the button, so an outline drawn with drawRect stays
     * inside the bounds.
     */
    protected void  paintToolbarToggleButtonBackground(Graphics g, JComponent c) {
	AbstractButton b = (AbstractButton)c;
        ButtonModel  model = b.getModel();	
	int width = b.getWidth() - 1;
	int height = b.getHeight() - 1;
	
	// Disabled buttons get no background. Selected buttons get the pressed look on rollover or
	// press and the mouse-over look otherwise. Unselected buttons get the pressed look when armed
	// and the mouse-over look on rollover or press.
	if(model.isEnabled()) {
	    if (model.isSelected()) {
		if (model.isRollover() || model.isPressed()) paintPressedToolbarButtonBackground( g, width, height);
		else 	paintMouseOverToolbarButtonBackground(g, width, height);
		
	    }
	    else if(model.isArmed()) paintPressedToolbarButtonBackground( g, width, height);
	    else if (model.isRollover() || model.isPressed()) paintMouseOverToolbarButtonBackground(g, width, height);
	}
    }
    
}
