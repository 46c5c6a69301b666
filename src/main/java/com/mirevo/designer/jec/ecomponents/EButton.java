package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Button render: its text or icon on a raised button face.
 */
public class EButton extends EDefaultText {
	private static final long serialVersionUID = 211571686713898L;

	public EButton(JComponent component, ModelPeer peer) {
		super(component, peer);
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Without a background, light gray is used. A raised 3D rectangle draws light top and left
		// edges and dark bottom and right edges, and the 1 is taken off to keep them inside.
		g.setColor(getBackground() == null ? Color.lightGray : getBackground());
		g.draw3DRect(0, 0, getWidth() - 1, getHeight() - 1, true);
	}
}
