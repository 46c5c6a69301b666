package com.mirevo.designer.core.runtime;

/**
 * An &lt;extension-point&gt; declared in a plugin manifest, with the extensions attached to it.
 */
public interface IExtensionPoint {

	/**
	 * Returns the configuration elements of all its extensions.
	 */
	public IConfigurationElement[] getConfigurationElements();

	/**
	 * Returns the extension with the given simple or unique id, or null.
	 */
	public IExtension getExtension(String extensionId);

	/**
	 * Returns every extension attached to this extension point.
	 */
	public IExtension[] getExtensions();

}
