package com.mirevo.designer.core.runtime.model;

/**
 * 
 * This class models the contents of a &lt;extension&gt; element from a
 * plugin manifest (plugin.xml).
 * 
 *
 */
public class ExtensionModel extends PluginModelObject {

	/**
	 * All fields start null, and nothing here checks that the setters were called before the
	 * getters.
	 */
	private String extensionPoint = null;
	private String id = null;
	/**
	 * Callers must treat null here as "no sub-elements"; no empty array is ever substituted.
	 */
	private ConfigurationElementModel[] subElements = null;
	private PluginModel parent = null;
	
	/**
	 * Returns the unique id of the extension point the extension
	 * corresponds to. 
	 * 
	 * @return Returns the extension point
	 */
	public String getExtensionPoint() {
		return extensionPoint;
	}

	/**
	 * Return the id for the extension. This may be null.
	 * 
	 * @return The id for the extension, or <code>null</code> if 
	 * unknown
	 */
	public String getId() {
		return id;
	} 

	/**
	 * Returns the plugin containing the extension registered with
	 * this object model.
	 * 
	 * @return a plugin containing the extension
	 */
	public PluginModel getParent() {
		return parent;
	}
	
	/**
	 * Returns the sub-elements declared within the &lt;extension&gt;
	 * element in a plugin.xml, or <code>null</code> if none were set.
	 *  
	 * @return the sub-elements declared within the extension, or
	 * 	<code>null</code> if none.
	 */
	public ConfigurationElementModel[] getSubElements() {
		return subElements;
	}
	
	/**
	 * Returns the parent plugin as a plugin descriptor.
	 * 
	 * @return the plugin element for the plugin containing the 
	 * 	extension
	 */
	public PluginDescriptorModel getParentPluginDescriptor() {
		// Throws ClassCastException if the parent was set through setParent with a PluginModel
		// that is not a PluginDescriptorModel.
		return (PluginDescriptorModel)parent;
	}
	
	/**
	 * Sets the extension point that this extension corresponds to.
	 * 
	 * @param extensionPoint a unique id of an extension point
	 */
	public void setExtensionPoint(String extensionPoint) {
		this.extensionPoint = extensionPoint;
	}
	
	/**
	 * Sets the id for the extension.
	 * 
	 * @param id The id for the extension. May be <code>null</code>.
	 */
	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * Sets the plugin model containing this extension.
	 * 
	 * @param parent The parent
	 */
	public void setParent(PluginModel parent) {
		this.parent = parent;
	}

	/**
	 * Sets the plugin descriptor containing this extension.
	 * 
	 * @param parentPluginDescriptor The parent plugin for this extension
	 */
	public void setParentPluginDescriptor(PluginDescriptorModel parentPluginDescriptor) {
		// Shares the one parent field with setParent, so whichever setter runs last decides the
		// parent.
		this.parent = parentPluginDescriptor;
	}
	
	/**
	 * Sets the sub-elements of this extension.
	 * 
	 * @param subElements Child elements of the extension
	 */
	public void setSubElements(ConfigurationElementModel[] subElements) {
		this.subElements = subElements;
	}
	
}
