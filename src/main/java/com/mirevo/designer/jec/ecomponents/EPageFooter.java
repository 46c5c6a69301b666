package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

/**
 * The page footer band of a page, of a fixed height.
 */
public class EPageFooter extends EPageSection {
	private static final long serialVersionUID = -6135963313367536694L;

	public EPageFooter(ModelPeer peer) {
		super(peer);
	}

	public void setFooterHeight(int height) {
		// Only the height changes here; EPage.doLayout sets the width and position.
		setSize(getWidth(), height);
	}
}
