package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.ModelPeer;

import javax.swing.JComponent;

/**
 * Image render bound to a data field.
 */
public class EDataImage extends EImage implements EDataEntityPeer {
	private static final long serialVersionUID = 4203056313496L;

	public EDataImage(JComponent component, ModelPeer peer) {
		super(component, peer);
	}

	/**
	 * Null when the model peer is null or is not a DataPeer, so callers must check before use.
	 */
	public DataPeer getDataPeer() {
		return getModelPeer() instanceof DataPeer ? (DataPeer) getModelPeer() : null;
	}
}
