package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Check box render: a box of the icon size, checked when selected, before the text.
 */
public class ECheckBox extends EDefaultText {
	private static final long serialVersionUID = -8117043417960245106L;

	protected int iconWidth, iconHeight;

	protected boolean selected;

	/**
	 * The special check box of a library component configuration.
	 */
	protected boolean special;

	public ECheckBox(JComponent component, ModelPeer peer) {
		super(component, peer);
	}

	public void setIconWidth(int width) {
		iconWidth = width;
	}

	public void setIconHeight(int height) {
		iconHeight = height;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
		repaint();
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSpecial(boolean special) {
		this.special = special;
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// An unset or non-positive icon size falls back to 12 by 12.
		int w = iconWidth > 0 ? iconWidth : 12, h = iconHeight > 0 ? iconHeight : 12;
		// The box is centred vertically.
		int y = (getHeight() - h) / 2;
		g.setColor(getForeground());
		g.drawRect(padding.left, y, w - 1, h - 1);
		if (selected) {
			// The tick is two lines. For 12 by 12 they go from (2,6) to (5,9) to (9,2), relative
			// to the left padding and y.
			g.drawLine(padding.left + 2, y + h / 2, padding.left + w / 2 - 1, y + h - 3);
			g.drawLine(padding.left + w / 2 - 1, y + h - 3, padding.left + w - 3, y + 2);
		}
	}

	protected void paintText(JComponent component, Graphics g) {
		// The text is moved right by the box width plus a 2-pixel gap (14 for the default), then
		// moved back so later painting is not shifted.
		int w = (iconWidth > 0 ? iconWidth : 12) + 2;
		g.translate(w, 0);
		super.paintText(component, g);
		g.translate(-w, 0);
	}
}
