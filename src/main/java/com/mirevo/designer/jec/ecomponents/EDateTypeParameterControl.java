package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

import javax.swing.JComponent;

/**
 * Date parameter control render.
 */
public class EDateTypeParameterControl extends EDefaultText {
	private static final long serialVersionUID = 587830917890L;

	public EDateTypeParameterControl(JComponent component, ModelPeer peer) {
		super(component, peer);
	}
}
