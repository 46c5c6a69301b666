package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.ModelPeer;

import javax.swing.JComponent;

/**
 * Radio button render bound to a data field.
 */
public class EDataRadioButton extends ERadioButton implements EDataEntityPeer {
	private static final long serialVersionUID = 2698026833998L;

	public EDataRadioButton(JComponent component, ModelPeer peer) {
		super(component, peer);
	}

	/**
	 * Null when the model peer is missing or of another kind, since instanceof is false for both.
	 */
	public DataPeer getDataPeer() {
		return getModelPeer() instanceof DataPeer ? (DataPeer) getModelPeer() : null;
	}
}
