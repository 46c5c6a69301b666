package com.mirevo.designer.core.runtime;

/**
 * An object that can give an adapter of another type for itself.
 */
public interface IAdaptable {

	/**
	 * Returns an object of the given type that stands for this object, or null.
	 */
	public Object getAdapter(Class adapter);
}
