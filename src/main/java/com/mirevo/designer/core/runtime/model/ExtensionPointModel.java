package com.mirevo.designer.core.runtime.model;

/**
 * 
 * This class models the contents of an &lt;extensionpoint&gt; element from a
 * plugin manifest (plugin.xml).
 * 
 *
 */
public class ExtensionPointModel extends PluginModelObject {

	private String id = null;
	private PluginModel parent = null;
	/**
	 * Null until the first add or set; an empty array is never created here.
	 */
	private ExtensionModel[] declaredExtensions = null;

	/**
	 * Returns the extensions that have been registered to use this extension point.
	 * 
	 * @return an array of extensions, or <code>null</code> if none were registered.
	 */
	public ExtensionModel[] getDeclaredExtensions() {
		return declaredExtensions;
	}

	/**
	 * Returns a unique id for this extension point
	 * 
	 * @return the unique id of this extension point
	 */
	public String getId() {
		return id;
	}

	/**
	 * Returns the plugin declaring this extension point.
	 * 
	 * @return Returns the parent plugin containing this extension point.
	 */
	public PluginModel getParent() {
		return parent;
	}

	/**
	 * Adds an extension to the list of declared extensions of this extension
	 * point, unless it is already present.
	 * 
	 * @param declaredExtension the extension
	 */
	public void addDeclaredExtension(ExtensionModel declaredExtension) {
		// The first add allocates a one-slot array, so getDeclaredExtensions returns null until
		// then.
		if(declaredExtensions == null) {
			declaredExtensions = new ExtensionModel[1];
			declaredExtensions[0] = declaredExtension;
		} else {
			for(int i = 0; i < declaredExtensions.length; i++) {
				// Duplicates are found by identity (==), not equals, so an equal but distinct
				// model is added again.
				if(declaredExtensions[i] == declaredExtension) {
					return;
				}
			}
			// Grows by exactly one slot per add, copying the whole array: n adds cost O(n^2)
			// copies. Holders of the old array do not see the new entry.
			ExtensionModel[] newExtensions = new ExtensionModel[declaredExtensions.length + 1];
			System.arraycopy(declaredExtensions, 0, newExtensions, 0, declaredExtensions.length);
			newExtensions[declaredExtensions.length] = declaredExtension;
			declaredExtensions = newExtensions;
		}
	}	
	
	/**
	 * Returns the parent plugin as a plugin descriptor.
	 * 
	 * @return the plugin containing this extension point
	 */
	public PluginDescriptorModel getParentPluginDescriptor() {
		// Throws ClassCastException if parent is not a PluginDescriptorModel.
		return (PluginDescriptorModel)parent;
	}

	/**
	 * Sets the extensions that have been registered to use this extension point.
	 * 
	 * @param declaredExtensions an array of extensions declared to use this point.
	 * @see #getDeclaredExtensions()
	 */
	public void setDeclaredExtensions(ExtensionModel[] declaredExtensions) {
		this.declaredExtensions = declaredExtensions;
	}

	/**
	 * Sets the unique id of this extension point.
	 * 
	 * @param id The unique id of this extension point
	 */  
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Sets the plugin declaring this extension point.
	 * 
	 * @param parent the parent of this extension point
	 */
	public void setParent(PluginModel parent) {
		this.parent = parent;
	}
	
	/**
	 * Sets the plugin definition containing this extension point
	 */
	public void setParentPluginDescriptor(PluginDescriptorModel parent) {
		// Writes the same field as setParent; the last call wins.
		this.parent = parent;
	}
}
