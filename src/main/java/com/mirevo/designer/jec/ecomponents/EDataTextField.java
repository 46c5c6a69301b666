package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.ModelPeer;

import javax.swing.JComponent;

/**
 * Text field render bound to a data field.
 */
public class EDataTextField extends ETextField implements EDataEntityPeer {
	private static final long serialVersionUID = 11138565119636L;

	public EDataTextField(JComponent component, ModelPeer peer) {
		super(component, peer);
	}

	/**
	 * Null unless the model peer is a DataPeer; a null model peer gives null too.
	 */
	public DataPeer getDataPeer() {
		return getModelPeer() instanceof DataPeer ? (DataPeer) getModelPeer() : null;
	}
}
