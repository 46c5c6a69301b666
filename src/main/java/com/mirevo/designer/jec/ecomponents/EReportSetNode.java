package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.core.runtime.DesignerPlatform;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ModelPeer;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Root node of the report set tree; its user object is the name of the report set.
 */
public class EReportSetNode extends DefaultMutableTreeNode implements EPeer {
	private static final long serialVersionUID = -1036606151227374870L;

	protected ModelPeer peer;

	/**
	 * The name stays null until setReportSetName is called.
	 */
	public EReportSetNode(ModelPeer peer) {
		this.peer = peer;
	}

	public ModelPeer getModelPeer() {
		return peer;
	}

	public Object getAdapter(Class adapter) {
		return DesignerPlatform.getPlatform().getAdapterManager().getAdapter(this, adapter);
	}

	public void setReportSetName(String name) {
		setUserObject(name);
	}

	public String getReportSetName() {
		// The user object must be a String. Any other object set through setUserObject makes this
		// cast throw.
		return (String) getUserObject();
	}
}
