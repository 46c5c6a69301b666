package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

import javax.swing.JComponent;

/**
 * Image button render.
 */
public class EImageButton extends EDefaultText {
	private static final long serialVersionUID = 1432899967886L;

	public EImageButton(JComponent component, ModelPeer peer) {
		super(component, peer);
	}
}
