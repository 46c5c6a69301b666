package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.core.runtime.DesignerPlatform;
import com.mirevo.designer.jec.IShape;
import com.mirevo.designer.jec.ModelPeer;

import guitools.swing.component.common.shape.JArc;

/**
 * Arc shape on the canvas.
 */
public class EArc extends JArc implements IShape {
	private static final long serialVersionUID = 11343322401074L;

	protected ModelPeer peer;

	public EArc(ModelPeer peer) {
		this.peer = peer;
	}

	public ModelPeer getModelPeer() {
		return peer;
	}

	public Object getAdapter(Class adapter) {
		// Adapters come from the platform's adapter manager, keyed on this shape and the class
		// asked for. New capabilities are registered there, not here.
		return DesignerPlatform.getPlatform().getAdapterManager().getAdapter(this, adapter);
	}
}
