/*
 * Paints toolbars with the shared PainterTools background. Inside a JFileChooser or JPopupMenu,
 * CoolToolBarUI paints as usual instead.
 */
package guitools.windows.lookandfeel;

import java.awt.Container;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPopupMenu;
import javax.swing.plaf.ComponentUI;

public class CustomToolBarUI extends CoolToolBarUI {

	public CustomToolBarUI() {
		super();
	}
	
	public static ComponentUI createUI(final JComponent component) {
		return new CustomToolBarUI();
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		Container parent = c.getParent();
		if(parent != null && (
				parent instanceof JFileChooser 
				|| parent instanceof JPopupMenu)) {
			super.paint(g, c);
		}
		else {
			// super.paint is not called on this path, so only the background is drawn.
			PainterTools.paintToolBarBackground(g, c);
		}
	}

}
