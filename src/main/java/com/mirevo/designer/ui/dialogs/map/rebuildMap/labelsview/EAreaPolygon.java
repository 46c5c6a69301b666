/*
 * Polygon component that implements IArea, so its peer can be replaced after construction by
 * assigning the inherited peer field.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview;

import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.jec.ecomponents.EPolygon;

public class EAreaPolygon extends EPolygon implements IArea {
	private static final long serialVersionUID = 6501826233579609059L;
	
	 public EAreaPolygon( ModelPeer peer ) {
        super(peer);
    }

	@Override
	public void setModelPeer(ModelPeer peer) {
		this.peer = peer;
	}
}
