/*
 * Text component tagged with IMapLabelView, whose one-argument constructor passes no component.
 * BuilderEAreaLabel creates it with itself as the peer.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview;

import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.jec.ecomponents.EText;

import javax.swing.JComponent;

public class EAreaLabel extends EText implements IMapLabelView {
    private static final long serialVersionUID = 1L;

    public EAreaLabel( ModelPeer peer ) {
        this(null, peer);
    }

    public EAreaLabel( JComponent comp, ModelPeer peer ) {
        super(comp, peer);
    }
}
