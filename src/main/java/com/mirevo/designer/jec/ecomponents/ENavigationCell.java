package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

/**
 * The cell of a navigation bar.
 */
public class ENavigationCell extends ESubstantiveContainerCell {
	private static final long serialVersionUID = 915013231206L;

	public ENavigationCell(ModelPeer peer) {
		// This adds nothing to ESubstantiveContainerCell but its own type.
		super(peer);
	}
}
