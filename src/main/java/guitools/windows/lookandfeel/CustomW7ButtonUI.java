/*
 * Paints buttons in the W7 style. A button whose parent is an internal frame title pane or an
 * IToolBar takes the inherited toolbar-button path, and any other button uses the normal
 * AbstractButtonUI paint. Unlike CustomToggleButtonUI, a plain JToolBar parent gets no special
 * treatment.
 */
package guitools.windows.lookandfeel;

import guitools.swing.component.menu.IToolBar;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;

public class CustomW7ButtonUI extends AbstractButtonUI {

	public CustomW7ButtonUI() {
		super();
	}
	
	public static ComponentUI createUI(JComponent component) {
		return new CustomW7ButtonUI();
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		AbstractButton abstractButton = (AbstractButton)c;
		if(abstractButton.getParent() instanceof  BasicInternalFrameTitlePane ||
				abstractButton.getParent() instanceof IToolBar) {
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

	/**
	 * The hover and press hooks split again by parent. Title-pane buttons keep the PainterTools
	 * armed and selected looks, while others get the W7 shadow border on hover and the highlight
	 * border when pressed. The cast assumes the button is an AbstractButton.
	 */
	@Override
	protected void paintMouseOverToolbarButtonBackground(Graphics g, JComponent button, int width, int height) {
		if(((AbstractButton)button).getParent() instanceof BasicInternalFrameTitlePane) {
			PainterTools.paintToolBarButtonArmed(g, width, height);
		}
		else {
			PainterW7Tools.paintShadowBorder(g, width, height);
		}
	}
	
	@Override
	protected void paintPressedToolbarButtonBackground(Graphics g, JComponent button, int width, int height) {
		if(((AbstractButton)button).getParent() instanceof BasicInternalFrameTitlePane) {
			PainterTools.paintToolBarButtonSelected(g, width, height);
		}
		else {
			PainterW7Tools.paintHighlightBorder(g, width, height);
		}
	}
}
