package com.mirevo.designer.core.runtime.model;

/**
 * 
 * This class models the contents of a &lt;configuration-property&gt; element from
 * a Designer plugin manifest (plugin.xml).
 * 
 *
 */
public class ConfigurationPropertyModel extends PluginModelObject {

	/**
	 * Stays null until setValue is called; setLocalizedValue never changes it.
	 */
	private String value = null;
	
	/**
	 * Returns the value for the configuration property.
	 * 
	 * @return The value of the configuration property
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Accepts a localized value for the configuration property; it is ignored.
	 * 
	 * @param value The localized value of the configuration property
	 */
	public void setLocalizedValue(String value) {
		// do nothing!
	}
	
	/**
	 * Sets the value for the configuration property.
	 * 
	 * @param value The value of the configuration property
	 */
	public void setValue(String value) {
		this.value = value;
	}

}
