package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

/**
 * Layer container bound to data: its peer names the data set and entity of its objects.
 */
public class ELayerDataContainer extends ELayerContainer implements EDataContainerPeer {
	private static final long serialVersionUID = -6412394757270612309L;

	/**
	 * This adds nothing to ELayerContainer but the EDataContainerPeer type.
	 */
	public ELayerDataContainer(ModelPeer peer) {
		super(peer);
	}
}
