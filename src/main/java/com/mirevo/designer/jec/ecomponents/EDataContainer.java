package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

/**
 * Composite container bound to a data set, such as a section, table, chart or crosstab.
 */
public class EDataContainer extends ECompositeContainer implements EDataContainerPeer {
	private static final long serialVersionUID = -1964093451781012845L;

	/**
	 * Holds no state of its own; everything comes from the composite container.
	 */
	public EDataContainer(ModelPeer peer) {
		super(peer);
	}
}
