/*
 * Line component tagged with IMapLabelView that otherwise keeps ELine behaviour unchanged.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview;

import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.jec.ecomponents.ELine;

public class EAreaPolyLine extends ELine implements IMapLabelView {
	private static final long serialVersionUID = 1L;

	public EAreaPolyLine(ModelPeer peer) {
		super(peer);
	}

}
