package com.mirevo.designer.core.runtime;

/**
 * The registry of the installed plugins, their extension points and extensions.
 */
public interface IPluginRegistry {

	/**
	 * Returns the configuration elements of all extensions of the extension point with the given
	 * unique id ("pluginId.pointId"); an empty array if there are none.
	 */
	public IConfigurationElement[] getConfigurationElementsFor(String extensionPointId);

	/**
	 * The extension point is named by its plugin id and simple id given apart, not as
	 * "pluginId.pointId".
	 */
	public IConfigurationElement[] getConfigurationElementsFor(String pluginId, String pointId);

	/**
	 * Limits the result to the elements of the one extension with the given id.
	 */
	public IConfigurationElement[] getConfigurationElementsFor(String pluginId, String pointId,
			String extensionId);

	/**
	 * Returns the extension with the given id on the extension point with the given unique id, or
	 * null.
	 */
	public IExtension getExtension(String extensionPointId, String extensionId);

	public IExtension getExtension(String pluginId, String extensionPointId, String extensionId);

	/**
	 * Returns the extension point with the given unique id ("pluginId.pointId"), or null.
	 */
	public IExtensionPoint getExtensionPoint(String extensionPointId);

	/**
	 * Same as the single-id form, with the plugin id and simple point id given apart.
	 */
	public IExtensionPoint getExtensionPoint(String pluginId, String pointId);

	public IExtensionPoint[] getExtensionPoints();

	/**
	 * Returns the plugin with the given id, or null.
	 */
	public IPluginDescriptor getPluginDescriptor(String pluginId);

	public IPluginDescriptor[] getPluginDescriptors();
}
