/*
 * Button UI for the classic scheme. Buttons placed in a toolbar or a title pane are painted in
 * toolbar style, and all others get the inherited painting. Hover and press backgrounds are an
 * outline in the border colour with a one-pixel-inset fill in the hover or press colour.
 */
package guitools.windows.lookandfeel;

import guitools.swing.component.menu.IToolBar;
import guitools.swing.component.menu.ToolBarButtonConstants;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;

public class ClassicButtonUI extends AbstractButtonUI implements ToolBarButtonConstants{

    public ClassicButtonUI() {
	super();
    }
    
    public static ComponentUI createUI(JComponent c) {
	return new ClassicButtonUI();
    }
       
    public void paint(Graphics g, JComponent c) {
	AbstractButton b = (AbstractButton) c;
	// Only the direct parent is checked, so a button nested deeper inside a toolbar gets the
	// normal painting.
	if (b.getParent() instanceof JToolBar || 
	    b.getParent() instanceof BasicInternalFrameTitlePane|| b.getParent() instanceof IToolBar) 	paintSpecialToolbarButton(g,b);
	else super.paint(g, b);
    } 
    
    protected void paintCustomizeIcon(Graphics g, JComponent c, Rectangle iconRectangle) {
	paintIcon(g, c, iconRectangle);
    }       

    protected void paintMouseOverToolbarButtonBackground(Graphics g, JComponent c, int width, int height) {
	g.setColor(BORDERCOLOR);
	// Example with width and height of 20: the outline covers columns 1 to 20 and rows 0 to 19,
	// and the fill covers columns 2 to 19 and rows 1 to 18, exactly its interior.
	g.drawRect(1 ,0,   width - 1, height - 1);
	g.setColor(ENTERCOLOR);
	g.fillRect(2,1, width - 2, height - 2);
    }

    protected void paintPressedToolbarButtonBackground(Graphics g, JComponent c, int width, int height) {
	g.setColor(BORDERCOLOR);
	g.drawRect(1 ,0,   width - 1, height - 1);
	g.setColor(PRESSCOLOR);
	g.fillRect(2,1, width - 2, height - 2);
    }



}
