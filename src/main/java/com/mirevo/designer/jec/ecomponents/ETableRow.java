/*
 * Table row container that keeps the MLabel assigned by ETable and paints an enhanced background
 * from its model.
 */
package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.markers.MLabel;

import java.awt.Graphics;

public class ETableRow extends ELayerDataContainer {

	private static final long serialVersionUID = 4684782682743725314L;
	private MLabel mLabel;

	public ETableRow(DataPeer peer) {
		super(peer);
	}

	public void setMLabel(MLabel mLabel) {
		this.mLabel = mLabel;
	}

	public MLabel getMLabel() {
		return mLabel;
	}

	public void paintComponent(Graphics g) {
		// The enhanced background is drawn after the default painting, so it lies on top of it.
		super.paintComponent(g);
		EBackgroundPaintTool.paintEnhanceBackground(g, this, this.peer.getModel());
	}

}
