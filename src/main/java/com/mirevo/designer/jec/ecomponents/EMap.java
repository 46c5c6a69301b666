package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

/**
 * Map on the canvas: a data container whose one cell shows the map.
 */
public class EMap extends ESubstantiveContainer implements EDataContainerPeer {
	private static final long serialVersionUID = 432985030391L;

	public EMap(ModelPeer peer) {
		// This adds nothing to ESubstantiveContainer but the EDataContainerPeer type.
		super(peer);
	}
}
