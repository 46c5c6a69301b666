package com.mirevo.designer.core.runtime;

import com.mirevo.designer.core.internal.runtime.AdapterManager;
import com.mirevo.designer.core.plugins.PluginRegistry;

/**
 * The DesignerPlatform is the entry point to the Designer's plugin runtime.
 * This API is not intended to be implemented by clients.
 */
public final class DesignerPlatform {
	/**
	 * Created eagerly with the platform, so getAdapterManager never sees null in practice; the
	 * assert only fires when assertions are enabled.
	 */
	private AdapterManager adapterManager = new AdapterManager();
	private static DesignerPlatform instance;

	
	/**
	 * Private constructor to block instance creation.
	 */ 
	private DesignerPlatform() {
	}
	
	/**
	 * Returns the singleton platform instance.
	 * 
	 * @return the platform
	 */
	synchronized public static DesignerPlatform getPlatform() {
		// Lazy creation is race-free only because the whole method is synchronized on the class.
		if (instance == null) {
			instance = new DesignerPlatform();
		}
		return instance;
	}

	/**
	 * Returns the adapter manager for the Designer platform.
	 * 
	 * @return the platform-wide adapter manager
	 */
	public IAdapterManager getAdapterManager() {
		assert adapterManager != null : "get null adapterManager";
		return adapterManager;
	}

	/**
	 * Returns the Designer plugin registry for the currently running platform.
	 * <p>
	 * The plugin registry provides direct programmatic access to plugin
	 * information in the current Designer installation. In particular, it makes it
	 * possible to discover which plugins are present, as well as to query details
	 * of individual plugins.
	 * </p>
	 * 
	 * @return the active Designer plugin registry
	 */
	public static IPluginRegistry getPluginRegistry() {
		// Static and separate from the singleton: the registry comes from PluginRegistry, not from
		// this instance.
		return PluginRegistry.getPlReg();
	}
	
	/**
	 * 重新加载插件库
	 */
	public static void reLoadPlugins(){
		// Reloads into the same registry object that getPluginRegistry returns.
		PluginRegistry.getPlReg().loadPlugins();
	}
}
