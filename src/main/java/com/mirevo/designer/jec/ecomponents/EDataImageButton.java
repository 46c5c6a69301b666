package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.ModelPeer;

import javax.swing.JComponent;

/**
 * Image button render bound to a data field.
 */
public class EDataImageButton extends EImageButton implements EDataEntityPeer {
	private static final long serialVersionUID = 26053729229934L;

	public EDataImageButton(JComponent component, ModelPeer peer) {
		super(component, peer);
	}

	/**
	 * Null unless the model peer is a DataPeer; a null model peer also gives null.
	 */
	public DataPeer getDataPeer() {
		return getModelPeer() instanceof DataPeer ? (DataPeer) getModelPeer() : null;
	}
}
