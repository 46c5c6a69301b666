package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.ModelPeer;

import javax.swing.JComponent;

/**
 * Text area render bound to a data field.
 */
public class EDataTextArea extends ETextArea implements EDataEntityPeer {
	private static final long serialVersionUID = 154522082214151L;

	public EDataTextArea(JComponent component, ModelPeer peer) {
		super(component, peer);
	}

	/**
	 * Null when the model peer is null or not a DataPeer, so callers must check before use.
	 */
	public DataPeer getDataPeer() {
		return getModelPeer() instanceof DataPeer ? (DataPeer) getModelPeer() : null;
	}
}
