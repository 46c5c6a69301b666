/*
 * Adapter factory that wraps any AWT Component in a GroupSectoinObjectSource when
 * IGroupSectoinObjectSource is requested, and returns null for other types or for non-Component
 * objects.
 */
package com.mirevo.designer.jec.adapterfactory;

import com.mirevo.designer.core.runtime.IAdapterFactory;
import com.mirevo.designer.jec.IGroupSectoinObjectSource;
import com.mirevo.designer.jec.adapters.GroupSectoinObjectSource;

import java.awt.Component;

public class GroupSectoinObjectAdapterFactory implements IAdapterFactory{
	/**
	 * @see com.mirevo.designer.core.runtime.IAdapterFactory#getAdapter(Object, Class)
	 */
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		if (adapterType == IGroupSectoinObjectSource.class) {
			if(adaptableObject instanceof Component)
				return new GroupSectoinObjectSource((Component)adaptableObject);
		}
		return null;
	}

	/**
	 * @see com.mirevo.designer.core.runtime.IAdapterFactory#getAdapterList()
	 */
	public Class[] getAdapterList() {
		// Lists only the one type that getAdapter handles.
		return new Class[] { IGroupSectoinObjectSource.class };
	}
}
