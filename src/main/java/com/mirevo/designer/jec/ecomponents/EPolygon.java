package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.core.runtime.DesignerPlatform;
import com.mirevo.designer.jec.IShape;
import com.mirevo.designer.jec.ModelPeer;

import guitools.swing.component.common.shape.JPolygon;

/**
 * Polygon shape on the canvas.
 */
public class EPolygon extends JPolygon implements IShape {
	private static final long serialVersionUID = 1812698921135L;

	protected ModelPeer peer;

	public EPolygon(ModelPeer peer) {
		this.peer = peer;
	}

	public ModelPeer getModelPeer() {
		return peer;
	}

	public Object getAdapter(Class adapter) {
		// The platform's adapter manager answers for this shape and the requested class.
		return DesignerPlatform.getPlatform().getAdapterManager().getAdapter(this, adapter);
	}
}
