package com.mirevo.designer.core.runtime.model;

/**
 * 
 * This class models an element inside an &lt;extension&gt; element of a
 * plugin manifest (plugin.xml): its name, attributes, text and sub-elements.
 * 
 *
 */
public class ConfigurationElementModel extends PluginModelObject {

	/**
	 * Every field is null until its setter is called.
	 */
	private String value = null;
	private ConfigurationPropertyModel[] properties = null;
	private ConfigurationElementModel[] subElements = null;
	/**
	 * Either an extension or another configuration element, hence Object.
	 */
	private Object parent = null;

	/**
	 * Returns the text inside the element, or null.
	 */
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Returns the attributes of the element, or null if it has none.
	 */
	public ConfigurationPropertyModel[] getProperties() {
		return properties;
	}

	public void setProperties(ConfigurationPropertyModel[] properties) {
		this.properties = properties;
	}

	/**
	 * Returns the child elements, or null if none were set.
	 */
	public ConfigurationElementModel[] getSubElements() {
		return subElements;
	}

	public void setSubElements(ConfigurationElementModel[] subElements) {
		this.subElements = subElements;
	}

	/**
	 * Returns the extension or the element that holds this element.
	 */
	public Object getParent() {
		return parent;
	}

	public void setParent(Object parent) {
		this.parent = parent;
	}
}
