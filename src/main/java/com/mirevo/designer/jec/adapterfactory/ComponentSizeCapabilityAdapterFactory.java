/*
 * Adapter factory that offers a minimum-size capability for only two kinds of parameter control.
 * getAdapterList advertises IComponentSizeCapability, and getAdapter answers that type with a
 * ParameterControlSizeCapability wrapping the object.
 */
package com.mirevo.designer.jec.adapterfactory;

import com.mirevo.designer.core.runtime.IAdapterFactory;
import com.mirevo.designer.jec.IComponentSizeCapability;
import com.mirevo.designer.jec.adapters.componentsize.ParameterControlSizeCapability;
import com.mirevo.designer.jec.ecomponents.EDateTypeParameterControl;

import jet.report.JetRptRefParameterField;

public class ComponentSizeCapabilityAdapterFactory implements IAdapterFactory {
	/**
	 * @see com.mirevo.designer.core.runtime.IAdapterFactory#getAdapter(Object, Class)
	 */
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		// Any other adapter type, or an object of neither listed class, falls through to null.
		if (adapterType == IComponentSizeCapability.class) {
			if (adaptableObject instanceof EDateTypeParameterControl
				|| adaptableObject instanceof JetRptRefParameterField)
				return new ParameterControlSizeCapability(adaptableObject);
		}
		
		return null;
	}

	/**
	 * @see com.mirevo.designer.core.runtime.IAdapterFactory#getAdapterList()
	 */
	public Class[] getAdapterList() {
		return new Class[] { IComponentSizeCapability.class };
	}
}
