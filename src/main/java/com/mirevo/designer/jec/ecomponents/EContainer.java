package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.core.runtime.DesignerPlatform;
import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.IContainer;
import com.mirevo.designer.jec.IRootContainer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ModelPeer;

import javax.swing.JLayeredPane;

/**
 * Base of the editor containers: a layered pane standing for one report model object.
 */
public abstract class EContainer extends JLayeredPane implements EPeer, IContainer {
	private static final long serialVersionUID = 2651178365237491532L;

	protected ModelPeer peer;

	/**
	 * Set by both setMediator and ECompositeContainer.setViewMediator, and read directly by
	 * findMediator there.
	 */
	protected Mediator mediator;

	private IRootContainer rootContainer;

	/**
	 * Leaves the peer null until setModelPeer is called.
	 */
	public EContainer() {
	}

	public EContainer(ModelPeer peer) {
		this.peer = peer;
	}

	public ModelPeer getModelPeer() {
		return peer;
	}

	/**
	 * The peer when it is bound to data, else null.
	 */
	public DataPeer getDataPeer() {
		// Null also when there is no peer.
		return peer instanceof DataPeer ? (DataPeer) peer : null;
	}

	public void setModelPeer(ModelPeer peer) {
		this.peer = peer;
	}

	public void setMediator(Mediator mediator) {
		this.mediator = mediator;
	}

	public Mediator getMediator() {
		return mediator;
	}

	public IRootContainer getRootContainer() {
		return rootContainer;
	}

	public void setRootContainer(IRootContainer container) {
		rootContainer = container;
	}

	public Object getAdapter(Class adapter) {
		// Adapter lookup goes through the platform's adapter manager for this container.
		return DesignerPlatform.getPlatform().getAdapterManager().getAdapter(this, adapter);
	}
}
