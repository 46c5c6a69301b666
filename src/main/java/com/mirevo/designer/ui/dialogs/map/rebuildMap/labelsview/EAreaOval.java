/*
 * Oval component that implements IArea, so its peer can be replaced after construction by
 * assigning the inherited peer field.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview;

import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.jec.ecomponents.EOval;

public class EAreaOval extends EOval implements IArea {
	
	private static final long serialVersionUID = -7998468468569438137L;
	
    public EAreaOval( ModelPeer peer ) {
        super(peer);
    }

	@Override
	public void setModelPeer(ModelPeer peer) {
		this.peer = peer;
	}

}
