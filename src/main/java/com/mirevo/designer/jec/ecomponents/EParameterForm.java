package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

/**
 * Parameter form: a web control holding one cell of parameter controls.
 */
public class EParameterForm extends EWebControl {
	private static final long serialVersionUID = 1625446852373L;

	public EParameterForm(ModelPeer peer) {
		// This adds nothing to EWebControl but its own type.
		super(peer);
	}
}
