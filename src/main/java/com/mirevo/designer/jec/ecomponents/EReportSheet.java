package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.core.runtime.DesignerPlatform;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ModelPeer;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Node of the report set tree standing for one report; its user object is the report's name.
 */
public class EReportSheet extends DefaultMutableTreeNode implements EPeer {
	private static final long serialVersionUID = 3270846154011263620L;

	protected ModelPeer peer;

	public EReportSheet(ModelPeer peer) {
		this.peer = peer;
		// A sheet is a leaf: DefaultMutableTreeNode refuses to insert children under a node that
		// does not allow them.
		setAllowsChildren(false);
	}

	public ModelPeer getModelPeer() {
		return peer;
	}

	public Object getAdapter(Class adapter) {
		return DesignerPlatform.getPlatform().getAdapterManager().getAdapter(this, adapter);
	}

	public void setReportSheetName(String name) {
		setUserObject(name);
	}

	public String getReportSheetName() {
		// The user object must be a String or null. Any other object makes this cast throw.
		return (String) getUserObject();
	}
}
