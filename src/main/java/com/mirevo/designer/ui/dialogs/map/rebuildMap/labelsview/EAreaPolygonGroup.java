/*
 * Polygon group shape that stores its own ModelPeer, which can be read and replaced through IArea.
 * It answers getAdapter by asking the designer platform's adapter manager to adapt this object to
 * the requested class.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview;

import com.mirevo.designer.core.runtime.DesignerPlatform;
import com.mirevo.designer.jec.IShape;
import com.mirevo.designer.jec.ModelPeer;

import guitools.swing.component.common.shape.JPolygonGroup;

public class EAreaPolygonGroup extends JPolygonGroup implements IArea, IShape {

	private static final long serialVersionUID = 1L;
	protected ModelPeer peer;
	
	public EAreaPolygonGroup( ModelPeer peer ) {
        this.peer = peer;
    }

	@Override
	public void setModelPeer(ModelPeer peer) {
		this.peer = peer;
	}

	@Override
	public ModelPeer getModelPeer() {
		return peer;
	}

	@Override
	public Object getAdapter(Class clazz) {
		return DesignerPlatform.getPlatform().getAdapterManager()
                .getAdapter(this, clazz);
	}
}
