package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.ModelPeer;

import javax.swing.JComponent;

/**
 * Text render bound to a data field.
 */
public class EDataText extends EText implements EDataEntityPeer {
	private static final long serialVersionUID = 164183033914725L;

	public EDataText(JComponent component, ModelPeer peer) {
		super(component, peer);
	}

	public DataPeer getDataPeer() {
		return getModelPeer() instanceof DataPeer ? (DataPeer) getModelPeer() : null;
	}
}
