/*
 * Adapter factory that answers requests for IFlowPropertySource by wrapping any AWT Component in a
 * FlowPropertySource; getAdapterList reports only that type.
 */
package com.mirevo.designer.jec.adapterfactory;

import com.mirevo.designer.core.runtime.IAdapterFactory;
import com.mirevo.designer.jec.IFlowPropertySource;
import com.mirevo.designer.jec.adapters.FlowPropertySource;

import java.awt.Component;

public class ContextPropertyAdapterFactory implements IAdapterFactory {
	/**
	 * @see com.mirevo.designer.core.runtime.IAdapterFactory#getAdapter(Object, Class)
	 */
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		if (adapterType == IFlowPropertySource.class) {
			// Non-Component objects and other adapter types get null, so callers must handle a
			// missing adapter.
			if(adaptableObject instanceof Component)
				return new FlowPropertySource((Component)adaptableObject);
		}
		return null;
	}

	/**
	 * @see com.mirevo.designer.core.runtime.IAdapterFactory#getAdapterList()
	 */
	public Class[] getAdapterList() {
		return new Class[] { IFlowPropertySource.class };
	}
}
