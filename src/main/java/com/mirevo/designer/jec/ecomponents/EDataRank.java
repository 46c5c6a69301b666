package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.ModelPeer;

import javax.swing.JComponent;

/**
 * Rank render bound to a data field.
 */
public class EDataRank extends ERank implements EDataEntityPeer {
	private static final long serialVersionUID = 6100348425363L;

	public EDataRank(JComponent component, ModelPeer peer) {
		super(component, peer);
	}

	/**
	 * Null unless the model peer is a DataPeer, so check the result before reading the data
	 * entity.
	 */
	public DataPeer getDataPeer() {
		return getModelPeer() instanceof DataPeer ? (DataPeer) getModelPeer() : null;
	}
}
