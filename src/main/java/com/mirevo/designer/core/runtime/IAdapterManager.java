package com.mirevo.designer.core.runtime;

/**
 * Finds adapters for objects through the adapter factories registered for their types.
 */
public interface IAdapterManager {

	/**
	 * Returns an adapter of the given type for the object from the factories registered for the
	 * object's class, its superclasses or its interfaces, or null.
	 */
	public Object getAdapter(Object adaptable, Class adapterType);

	/**
	 * Registers the factory for objects of the given type and its subtypes.
	 */
	public void registerAdapters(IAdapterFactory factory, Class adaptableType);
}
