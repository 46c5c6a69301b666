package com.mirevo.designer.core.runtime.model;

/**
 * 
 * Superclass for all plugin model elements.
 * 
 *
 */
public abstract class PluginModelObject {
	private String name = null;
	
	/**
	 * Returns the name of the element
	 * 
	 * @return the name of the element
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name of the element
	 * 
	 * @param name the name of the element
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Output is the class's toString plus the name, e.g. "class ...ExtensionModel(foo)"; a missing
	 * name prints "null".
	 */
	@Override
	public String toString() {
		return getClass() + "(" + getName() + ")";
	}
}
