package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.ModelPeer;

import javax.swing.JComponent;

/**
 * Button render bound to a data field.
 */
public class EDataButton extends EButton implements EDataEntityPeer {
	private static final long serialVersionUID = 3238250478510L;

	public EDataButton(JComponent component, ModelPeer peer) {
		super(component, peer);
	}

	public DataPeer getDataPeer() {
		// Null when the model peer is absent or not a DataPeer.
		return getModelPeer() instanceof DataPeer ? (DataPeer) getModelPeer() : null;
	}
}
