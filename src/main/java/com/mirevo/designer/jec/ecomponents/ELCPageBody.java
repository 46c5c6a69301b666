package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

/**
 * The body band of a library component page.
 */
public class ELCPageBody extends EPageBody {
	private static final long serialVersionUID = 43802952232235L;

	/**
	 * Adds no state or behaviour to EPageBody.
	 */
	public ELCPageBody(ModelPeer peer) {
		super(peer);
	}
}
