package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

/**
 * The page header band of a page, of a fixed height.
 */
public class EPageHeader extends EPageSection {
	private static final long serialVersionUID = 4911316412226785532L;

	public EPageHeader(ModelPeer peer) {
		super(peer);
	}

	public void setHeaterHeight(int height) {
		// Only the height changes here; EPage.doLayout sets the width and position.
		setSize(getWidth(), height);
	}
}
