/*
 * Toolbar UI that paints its own background through PainterTools, except inside a file chooser or
 * popup menu, where the inherited DockingToolBarUI painting is kept.
 */
package guitools.windows.lookandfeel;

import guitools.swing.component.customtoolbar.CustomToolBar;
import guitools.swing.component.customtoolbar.ToolBarContainer;

import java.awt.Container;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;

public class WindowsXPDockingToolBarUI extends DockingToolBarUI {

	public WindowsXPDockingToolBarUI(JFrame frame, ToolBarContainer toolBarContainer, CustomToolBar toolBar) {

		super(frame, toolBarContainer, toolBar);
	}

	/**
	 * Only the immediate parent is checked, so a toolbar nested deeper inside a popup or file
	 * chooser still gets the custom background.
	 */
	public void paint(Graphics g, JComponent c) {
		Container container = c.getParent();
		if (container != null && container instanceof JFileChooser) {
			super.paint(g, c);
		} else if (container != null && container instanceof JPopupMenu) {
			super.paint(g, c);
		} else {
			PainterTools.paintToolBarBackground(g, c);
		}
	}
}
