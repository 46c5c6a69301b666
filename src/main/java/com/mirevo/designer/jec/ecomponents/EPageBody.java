package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.ModelPeer;

/**
 * The body band of a page, holding the report's sections and flow objects; its editor lays the
 * objects out in flow.
 */
public class EPageBody extends EPageSection implements IFlowContainer {
	private static final long serialVersionUID = 2379313479518L;

	public EPageBody(ModelPeer peer) {
		super(peer);
	}

	public int getFlowContainerWidth() {
		// The flow size is the layer's, which is the section less its cell padding. EPageSection
		// always creates the layer.
		return layer.getWidth();
	}

	public int getFlowContainerHeight() {
		return layer.getHeight();
	}
}
