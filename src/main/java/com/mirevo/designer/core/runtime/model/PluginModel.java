package com.mirevo.designer.core.runtime.model;

/**
 * Abstract base for plugin models, as declared in manifest files.
 * 
 *
 */
public abstract class PluginModel extends PluginModelObject {
	
	/**
	 * Every field starts null; array getters return null rather than an empty array until the
	 * matching setter is called.
	 */
	private String id = null;
	private String providerName = null;
	private String version = null;
	private LibraryModel[] runtime = null;
	private ExtensionPointModel[] declaredExtensionPoints = null;
	private ExtensionModel[] declaredExtensions = null;
	private String location = null;

	/**
	 * Returns an array of all extension points declared for 
	 * this plugin.
	 * 
	 * @return the array of extension points 
	 */
	public ExtensionPointModel[] getDeclaredExtensionPoints() {
		// Returns the stored array itself, so changes made by the caller show through this model.
		return declaredExtensionPoints;
	}

	/**
	 * Returns the collection of extensions declared by this plugin.
	 * 
	 * @return the extensions declared by this plugin
	 */
	public ExtensionModel[] getDeclaredExtensions() {
		return declaredExtensions;
	}

	/** 
	 * Returns the plugin identifier.
	 * 
	 * @return the plugin identifier
	 */
	public String getId() {
		return id;
	}
	
	/**
	 * Returns the runtime libraries declared for a plugin.
	 * 
	 * @return the runtime libraries for a plugin, or <code>null</code>
	 * if none were set.
	 */
	public LibraryModel[] getRuntime() {
		return runtime;
	}

	/**
	 * Returns the location from whence this plugin was loaded.
	 * 
	 * @return the location of the plugin
	 */
	public String getLocation() {
		return location;
	}
	
	/**
	 * Returns the plugin identifier for this model.
	 * 
	 * @return the identifier of the plugin.
	 */
	abstract public String getPluginId();
	
	/**
	 * Returns the plugin provider name.
	 * 
	 * @return the provider value specified in the plugin manifest
	 */
	public String getProviderName() {
		return providerName;
	}
	
	/**
	 * Returns the version of the plugin.
	 * 
	 * @return The plugin version
	 */
	public String getVersion() {
		return version;
	}
	
	/**
	 * Sets the extension points declared by this plugin.
	 * 
	 * @param declaredExtensionPoints The extension points
	 */
	public void setDeclaredExtensionPoints(ExtensionPointModel[] declaredExtensionPoints) {
		this.declaredExtensionPoints = declaredExtensionPoints; 
	}

	/**
	 * Sets the extensions declared by this plugin.
	 * 
	 * @param declaredExtensions The extensions
	 */
	public void setDeclaredExtensions(ExtensionModel[] declaredExtensions) {
		this.declaredExtensions = declaredExtensions; 
	}
	
	/**
	 * Sets the plugin identifier defined for this plugin.
	 * 
	 * @param id The identifier of the plugin
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Sets the location of the plugin.
	 * 
	 * @param location Location of the plugin
	 */
	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * Sets the provider name of the plugin.
	 * 
	 * @param name Name of the provider from the plugin manifest.
	 */
	public void setProviderName(String name) {
		this.providerName = name;
	}
	
	/**
	 * Sets runtime libraries for this plugin.
	 * 
	 * @param runtime The runtime libraries for this plugin
	 */
	public void setRuntime(LibraryModel[] runtime) {
		this.runtime = runtime;
	}
}
