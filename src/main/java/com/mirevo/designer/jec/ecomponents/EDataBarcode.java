package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.ModelPeer;

import javax.swing.JComponent;

/**
 * Barcode render bound to a data field.
 */
public class EDataBarcode extends EBarcode implements EDataEntityPeer {
	private static final long serialVersionUID = 1343989906260L;

	public EDataBarcode(JComponent component, ModelPeer peer) {
		super(component, peer);
	}

	public DataPeer getDataPeer() {
		// Null when the model peer is not bound to data or is null.
		return getModelPeer() instanceof DataPeer ? (DataPeer) getModelPeer() : null;
	}
}
