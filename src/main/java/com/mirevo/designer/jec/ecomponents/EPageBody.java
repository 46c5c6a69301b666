package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

/**
 * The body band of a page, holding the report's sections and flow objects.
 */
public class EPageBody extends EPageSection {
	private static final long serialVersionUID = 2379313479518L;

	public EPageBody(ModelPeer peer) {
		super(peer);
	}
}
