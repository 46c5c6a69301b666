/*
 * Adapter factory that supplies ISupportFlowRelativeProperty for designer peers (EPeer) and report
 * model objects (JetRptObject), wrapping either one in SupportFlowRelativeProperty.
 */
package com.mirevo.designer.jec.adapterfactory;

import com.mirevo.designer.core.runtime.IAdapterFactory;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ISupportFlowRelativeProperty;
import com.mirevo.designer.jec.adapters.SupportFlowRelativeProperty;

import jet.report.JetRptObject;

public class SuppotyFlowRelativePropertyFactory implements IAdapterFactory{
	/**
	 * @see com.mirevo.designer.core.runtime.IAdapterFactory#getAdapter(Object, Class)
	 */
	public Object getAdapter(Object adaptableObject, Class adapterType) {	
		if (adapterType == ISupportFlowRelativeProperty.class) {
			// Both kinds are accepted because the adapter resolves an EPeer to its model before
			// reading properties; any other object gets null.
			if(adaptableObject instanceof EPeer || adaptableObject instanceof JetRptObject)
				return new SupportFlowRelativeProperty(adaptableObject);
		}
		return null;
	}

	/**
	 * @see com.mirevo.designer.core.runtime.IAdapterFactory#getAdapterList()
	 */
	public Class[] getAdapterList() {
		return new Class[] {ISupportFlowRelativeProperty.class };
	}
}
