package com.mirevo.designer.core.runtime;

/**
 * Makes adapters of the types in its list for the objects it is registered for.
 */
public interface IAdapterFactory {

	/**
	 * Returns an adapter of the given type for the object, or null.
	 */
	public Object getAdapter(Object adaptableObject, Class adapterType);

	/**
	 * Returns the adapter types this factory makes.
	 */
	public Class[] getAdapterList();
}
