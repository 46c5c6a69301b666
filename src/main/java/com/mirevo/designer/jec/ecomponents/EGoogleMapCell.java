package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

/**
 * The cell of an online map.
 */
public class EGoogleMapCell extends ESubstantiveContainerCell implements EDataContainerPeer {
	private static final long serialVersionUID = 58732585223239L;

	/**
	 * A map cell counts as a data container peer as well as a cell.
	 */
	public EGoogleMapCell(ModelPeer peer) {
		super(peer);
	}
}
