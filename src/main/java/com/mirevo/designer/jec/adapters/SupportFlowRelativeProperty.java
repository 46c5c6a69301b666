/*
 * Decides whether flow-relative properties apply to an object by reading the display property of
 * its report model; a peer is first resolved to its model.
 */
package com.mirevo.designer.jec.adapters;

import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ISupportFlowRelativeProperty;

import jet.report.JetRptObject;

public class SupportFlowRelativeProperty implements ISupportFlowRelativeProperty {
	private Object adaptableObject;
	
	public SupportFlowRelativeProperty(Object adaptableObject) {
		this.adaptableObject = adaptableObject;
	}

	/**
	 * @see com.mirevo.designer.jec.ISupportFlowRelativeProperty#supportFlowRelativeProperty()
	 */
	public boolean supportFlowRelativeProperty() {
		Object peerModel = adaptableObject;
		if(adaptableObject instanceof EPeer)
			peerModel = ((EPeer)adaptableObject).getModelPeer().getModel();
		if(peerModel instanceof JetRptObject){
			// Only a display value equal to block, ignoring case, turns support off; a missing
			// value or an object that is not a JetRptObject gives true.
			Object object = ((JetRptObject)peerModel).getProperties().get("display");
			if(object != null){
				String value = object.toString();
				if(value != null && value.toLowerCase().equals("block")){
					return false;
				}
			}
		}
		return true;
	}
}
