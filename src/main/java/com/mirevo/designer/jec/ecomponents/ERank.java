package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

import javax.swing.JComponent;

/**
 * Rank render: shows its rank icon, turned by the rotation.
 */
public class ERank extends EDefaultText {
	private static final long serialVersionUID = -1569329470386127530L;

	/**
	 * Degrees: 0, 90, 180 or 270.
	 */
	protected int rotation;

	public ERank(JComponent component, ModelPeer peer) {
		super(component, peer);
	}

	public void setRotation(int rotation) {
		// The value is stored as given, with no check against the four angles and no repaint.
		this.rotation = rotation;
	}

	public int getRotation() {
		return rotation;
	}
}
