/*
 * Data text component tagged with IMapLabelView. The one-argument constructor passes a null
 * component to the two-argument constructor.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview;

import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.ecomponents.EDataText;

import javax.swing.JComponent;

public class EAreaDBText extends EDataText implements IMapLabelView {

	private static final long serialVersionUID = 1L;

	public EAreaDBText( DataPeer peer ) {
        this(null, peer);
    }

    public EAreaDBText( JComponent comp, DataPeer peer ) {
        super(comp, peer);
    }

}
