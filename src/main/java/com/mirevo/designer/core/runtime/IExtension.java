package com.mirevo.designer.core.runtime;

/**
 * An &lt;extension&gt; of a plugin manifest, attached to an extension point.
 */
public interface IExtension {

	/**
	 * Returns the elements directly inside this extension.
	 */
	public IConfigurationElement[] getConfigurationElements();

	/**
	 * Returns the plugin whose manifest declares this extension.
	 */
	public IPluginDescriptor getDeclaringPluginDescriptor();
}
