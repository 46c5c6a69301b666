package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.core.runtime.DesignerPlatform;
import com.mirevo.designer.jec.IShape;
import com.mirevo.designer.jec.ModelPeer;

import guitools.swing.component.common.shape.JLine;

/**
 * Line shape on the canvas.
 */
public class ELine extends JLine implements IShape {
	private static final long serialVersionUID = 121671980711644L;

	protected ModelPeer peer;

	public ELine(ModelPeer peer) {
		this.peer = peer;
	}

	public ModelPeer getModelPeer() {
		return peer;
	}

	/**
	 * The platform's adapter manager answers for this shape and the requested class.
	 */
	public Object getAdapter(Class adapter) {
		return DesignerPlatform.getPlatform().getAdapterManager().getAdapter(this, adapter);
	}
}
