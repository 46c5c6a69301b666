package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

import jet.lc.LCObject;

/**
 * Configuration panel of a library component page: a band of the configuration height, below
 * the title bar, whose layer holds the parameter controls.
 */
public class ELCConfiguration extends ELayerDataContainer {
	private static final long serialVersionUID = 5522012958372104436L;

	protected LCObject lcObject;

	protected int confHeight;

	public ELCConfiguration(ModelPeer peer, LCObject lcObject) {
		super(peer);
		this.lcObject = lcObject;
		// With no layout manager, doLayout places the layer to fill the panel.
		setLayout(null);
		layer = new ELayer(this, true, true);
		add(layer);
	}

	public void setConfHeight(int height) {
		confHeight = height;
		// Resizes at once and keeps the width; ELCPage lays the panel out from getConfHeight.
		setSize(getWidth(), height);
	}

	public int getConfHeight() {
		return confHeight;
	}

	public void doLayout() {
		if (layer != null) {
			layer.setBounds(0, 0, getWidth(), getHeight());
		}
	}
}
