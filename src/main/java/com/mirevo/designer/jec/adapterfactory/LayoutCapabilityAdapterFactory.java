/*
 * Adapter factory that wraps any object in a LayoutCapability when ILayoutCapability is requested;
 * other adapter types yield null.
 */
package com.mirevo.designer.jec.adapterfactory;

import com.mirevo.designer.core.runtime.IAdapterFactory;
import com.mirevo.designer.jec.ILayoutCapability;
import com.mirevo.designer.jec.adapters.LayoutCapability;

public class LayoutCapabilityAdapterFactory implements IAdapterFactory {
	/*
	 * @see com.mirevo.designer.core.runtime.IAdapterFactory#getAdapter(java.lang.Object, java.lang.Class)
	 */
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		if (adapterType == ILayoutCapability.class) {
			// There is no class check here because the LayoutCapability methods do their own
			// instanceof tests, so even null gets wrapped.
			return new LayoutCapability(adaptableObject);
		}
		return null;
	}

	/*
	 * @see com.mirevo.designer.core.runtime.IAdapterFactory#getAdapterList()
	 */
	public Class[] getAdapterList() {
		return new Class[] { ILayoutCapability.class };
	}
}
