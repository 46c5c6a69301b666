package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Image button render: its picture on a raised button face.
 */
public class EImageButton extends EDefaultText {
	private static final long serialVersionUID = 1871226102429913022L;

	public EImageButton(JComponent component, ModelPeer peer) {
		super(component, peer);
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The raised edge uses the background colour, or light grey when there is none, and is
		// drawn over the content.
		g.setColor(getBackground() == null ? Color.lightGray : getBackground());
		g.draw3DRect(0, 0, getWidth() - 1, getHeight() - 1, true);
	}
}
