package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.ModelPeer;

import javax.swing.JComponent;

/**
 * Check box render bound to a data field.
 */
public class EDataCheckBox extends ECheckBox implements EDataEntityPeer {
	private static final long serialVersionUID = 185711093632105L;

	public EDataCheckBox(JComponent component, ModelPeer peer) {
		super(component, peer);
	}

	public DataPeer getDataPeer() {
		// Returns null unless the model peer is a DataPeer.
		return getModelPeer() instanceof DataPeer ? (DataPeer) getModelPeer() : null;
	}
}
