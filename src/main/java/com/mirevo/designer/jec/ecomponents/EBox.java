package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.core.runtime.DesignerPlatform;
import com.mirevo.designer.jec.IShape;
import com.mirevo.designer.jec.ModelPeer;

import guitools.swing.component.common.shape.JBox;

/**
 * Box shape on the canvas.
 */
public class EBox extends JBox implements IShape {
	private static final long serialVersionUID = 4140692325771L;

	protected ModelPeer peer;

	public EBox(ModelPeer peer) {
		this.peer = peer;
	}

	public ModelPeer getModelPeer() {
		return peer;
	}

	public Object getAdapter(Class adapter) {
		return DesignerPlatform.getPlatform().getAdapterManager().getAdapter(this, adapter);
	}
}
