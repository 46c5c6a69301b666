package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

import java.awt.Color;
import java.awt.Graphics;

/**
 * A column of a section, drawn as a band over the section's height; filled with a light color
 * when it is to fill its rectangle.
 */
public class EColumn extends ELayerDataContainer {
	private static final long serialVersionUID = 3318820415520943013L;

	/**
	 * Alpha 32 of 255 keeps the fill faint, so objects over the column stay visible through it.
	 */
	private static final Color FILL_COLOR = new Color(0, 128, 255, 32);

	protected ESectionObj section;

	private boolean fillRec;

	public EColumn(ESectionObj section, ModelPeer peer) {
		super(peer);
		this.section = section;
		// Not opaque, so Swing paints what lies under the column before the fill and outline.
		setOpaque(false);
	}

	public void setIsFillRec(boolean fill) {
		fillRec = fill;
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (fillRec) {
			g.setColor(FILL_COLOR);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		g.setColor(Color.lightGray);
		// Width and height less one keep the right and bottom lines inside the component.
		g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
	}
}
