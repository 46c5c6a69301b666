package com.mirevo.designer.core.runtime;

import java.net.URL;

/**
 * A plugin as its manifest describes it.
 */
public interface IPluginDescriptor {

	/**
	 * Returns the URL of the plugin's folder.
	 */
	public URL getInstallURL();

	/**
	 * Returns the extension point declared with the given simple id, or null.
	 */
	public IExtensionPoint getExtensionPoint(String extensionPointId);

	/**
	 * Returns the runtime libraries the plugin's manifest declares.
	 */
	public ILibrary[] getRuntimeLibraries();
}
