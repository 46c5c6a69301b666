package com.mirevo.designer.core.runtime.model;

/**
 * 
 * This class models the contents of a &lt;plugin&gt; element from a plugin
 * manifest (plugin.xml).
 * 
 *
 */
public class PluginDescriptorModel extends PluginModel {

	private	String		pluginClass	= null;
	/**
	 * Defaults to enabled, so a descriptor is active unless setEnabled(false) is called.
	 */
	private boolean  	enabled = true;
	
	
	/**
	 * Returns whether a plugin is enabled.
	 * 
	 * @return <code>true</code> if the plugin is enabled. <code>false</code>
	 * otherwise
	 */
	public boolean getEnabled() {
		return enabled;
	}
	
	/**
	 * Returns the class name corresponds to the plugin class specified in the
	 * plugin manifest.
	 * 
	 * @return the plugin class name, or null if class name was not
	 *         specified in the plugin manifest.
	 */
	public String getPluginClass() {
		return pluginClass;
	}
	
	/**
	 * Returns the plugin identifier, which for plugin descriptors is the
	 * plugin's id.
	 * 
	 * @return the identifier of the plugin.
	 */
	@Override
	public String getPluginId() {
		// For a descriptor, the plugin id and the element id are the same value.
		return getId();
	}

	/**
	 * Sets activation status for a plugin.
	 * 
	 * @param enabled The status to set.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * Sets the plugin class name for this plugin.
	 * 
	 * @param pluginClass
	 *            The name of the plugin class as declared in the plugin
	 *            manifest.
	 */
	public void setPluginClass(String pluginClass) {
		this.pluginClass = pluginClass;
	}
}
