package com.mirevo.designer.core.runtime;

/**
 * An element inside an &lt;extension&gt; of a plugin manifest, with its attributes and children.
 */
public interface IConfigurationElement {

	/**
	 * Creates an instance of the class named by the given attribute, loaded through the plugins'
	 * class loader. Returns null if the class cannot be loaded or instantiated.
	 */
	public Object createExecutableExtension(String propertyName);
}
