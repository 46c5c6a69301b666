/*
 * Box component that implements IArea, so its peer can be replaced after construction by assigning
 * the inherited peer field.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview;

import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.jec.ecomponents.EBox;

public class EAreaBox extends EBox implements IArea {
    private static final long serialVersionUID = -5732605048142943938L;

    public EAreaBox( ModelPeer peer ) {
        super(peer);
    }

    @Override
    public void setModelPeer( ModelPeer peer ) {
        this.peer = peer;
    }

}
