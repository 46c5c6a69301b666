package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.core.runtime.DesignerPlatform;
import com.mirevo.designer.jec.IShape;
import com.mirevo.designer.jec.ModelPeer;

import guitools.swing.component.common.shape.JRoundBox;

/**
 * Round box shape on the canvas.
 */
public class ERoundBox extends JRoundBox implements IShape {
	private static final long serialVersionUID = 7302281866193507L;

	protected ModelPeer peer;

	public ERoundBox(ModelPeer peer) {
		this.peer = peer;
	}

	public ModelPeer getModelPeer() {
		return peer;
	}

	public Object getAdapter(Class adapter) {
		// The adapter is looked up through the platform's adapter manager on every call, and
		// nothing is kept in this shape.
		return DesignerPlatform.getPlatform().getAdapterManager().getAdapter(this, adapter);
	}
}
