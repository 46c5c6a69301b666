/*
 * Paints toggle buttons. A button whose parent is a JToolBar, an internal frame title pane or an
 * IToolBar goes through the inherited paintSpecialToolbarButton; any other button uses the normal
 * AbstractToggleButtonUI paint. The overrides supply the icon, hover and pressed pieces from
 * PainterTools.
 */
package guitools.windows.lookandfeel;

import guitools.swing.component.menu.IToolBar;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;

public class CustomToggleButtonUI extends AbstractToggleButtonUI {

	public CustomToggleButtonUI() {
		super();
	}
	
	public static ComponentUI createUI(JComponent component) {
		return new CustomToggleButtonUI();
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		AbstractButton abstractButton = (AbstractButton)c;

		if(abstractButton.getParent() instanceof JToolBar
				|| abstractButton.getParent() instanceof BasicInternalFrameTitlePane
				|| abstractButton.getParent() instanceof IToolBar) {
			paintSpecialToolbarButton(g, abstractButton);
		}
		else {
			super.paint(g, c);
		}
	}

	@Override
	protected void paintCustomizeIcon(Graphics g, JComponent button, Rectangle realIconRect) {
		PainterTools.paintButtonIcon(g, button, realIconRect);
	}

	@Override
	protected void paintMouseOverToolbarButtonBackground(Graphics g, int width, int height) {
		PainterTools.paintToolBarButtonArmed(g, width, height);
	}
	
	/**
	 * A pressed toggle button reuses the selected toolbar-button look, and a hovered one the armed
	 * look.
	 */
	@Override
	protected void paintPressedToolbarButtonBackground(Graphics g, int width, int height) {
		PainterTools.paintToolBarButtonSelected(g, width, height);
	}

}
