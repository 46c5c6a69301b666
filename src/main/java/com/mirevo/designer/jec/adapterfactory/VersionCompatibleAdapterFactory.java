/*
 * Adapter factory that wraps any object, without a class check, in a VersionCompatibleSource when
 * IVersionCompatibleSource is requested.
 */
package com.mirevo.designer.jec.adapterfactory;

import com.mirevo.designer.core.runtime.IAdapterFactory;
import com.mirevo.designer.jec.IVersionCompatibleSource;
import com.mirevo.designer.jec.adapters.VersionCompatibleSource;

public class VersionCompatibleAdapterFactory implements IAdapterFactory {
	/**
	 * @see com.mirevo.designer.core.runtime.IAdapterFactory#getAdapter(Object, Class)
	 */
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		if (adapterType == IVersionCompatibleSource.class) {
			// Objects of any type are handed on, and VersionCompatibleSource's methods return true
			// when the object matches none of their cases.
			return new VersionCompatibleSource(adaptableObject);
		}
		return null;
	}

	/**
	 * @see com.mirevo.designer.core.runtime.IAdapterFactory#getAdapterList()
	 */
	public Class[] getAdapterList() {
		return new Class[] { IVersionCompatibleSource.class };
	}
}
