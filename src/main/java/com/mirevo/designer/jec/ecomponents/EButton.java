package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

import javax.swing.JComponent;

/**
 * Button render.
 */
public class EButton extends EDefaultText {
	private static final long serialVersionUID = 211571686713898L;

	public EButton(JComponent component, ModelPeer peer) {
		super(component, peer);
	}
}
