/*
 * Decides how a separator is drawn from its container, and sizes every separator at 0 by 2. Inside
 * a popup, a popup that is an IToolBar gets the toolbar line and any other popup gets the
 * subclass's menu separator. Toolbar separators are drawn unless they are the toolbar's first
 * component. Everything else falls back to the Windows painting.
 */
package guitools.windows.lookandfeel;

import com.sun.java.swing.plaf.windows.WindowsSeparatorUI;

import guitools.swing.component.customtoolbar.ToolBarSeparator;
import guitools.swing.component.menu.IToolBar;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JToolBar;

public abstract class AbstractSeparatorUI extends WindowsSeparatorUI {

	public Dimension getPreferredSize(JComponent c) {

		// The same size for every separator, whatever its orientation.
		return new Dimension(0, 2);
	}

	public void paint(Graphics g, final JComponent c) {

		if (c.getParent() instanceof JPopupMenu) {
			if (c.getParent() instanceof IToolBar)

				this.paintTooBarSeparator(g, c, ((JSeparator) c)
						.getOrientation());
			else
				paintMenuSeparator(g, c);

		}
		// paint the toolbar separator
		else if (c instanceof ToolBarSeparator
				|| c instanceof JToolBar.Separator) {

			// No line is drawn for a separator that is first in its toolbar, so no line appears
			// before any button.
			if (c != c.getParent().getComponent(0))

				paintTooBarSeparator(g, c, ((JSeparator) c).getOrientation());

		} else
			super.paint(g, c);

	}

	protected abstract void paintMenuSeparator(Graphics g, final JComponent c);

	/**
	 * 绘制工具栏分隔线。
	 */
	protected void paintTooBarSeparator(Graphics g, final JComponent c,
			int orientation) {
		Dimension size = c.getSize();
		// A two-pixel line: the shadow color at offset 2 and the component background at offset 3.
		if (((JSeparator) c).getOrientation() == JSeparator.VERTICAL) {
			g.setColor(ColorManager.manager().getDefinition().getColor(
					"SeparatorBorderColor"));

			g.drawLine(2, 0, 2, size.height);
			g.setColor(c.getBackground());
			g.drawLine(3, 0, 3, size.height);
		} else {
			g.setColor(ColorManager.manager().getDefinition().getColor(
					"SeparatorBorderColor"));
			g.drawLine(0, 2, size.width, 2);
			g.setColor(c.getBackground());
			g.drawLine(0, 3, size.width, 3);
		}
	}

}
