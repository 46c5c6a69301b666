package com.mirevo.designer.core.runtime.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A internal helper class used to manage an in-memory model of the plugin registry.
 * 
 *
 */
public class PluginRegistryModel {
	
	/*
	 * Maps string (plugin ids) to arrays of plugin elements, in the order
	 * they were added.
	 */
	private Map pluginsById = new HashMap(30);

	/**
	 * Adds a plugin to the registry, replacing an entry with the same version.
	 * 
	 * @param plugin The added plugin descriptor
	 */
	public void addPlugin (PluginDescriptorModel plugin) {
		
		// The id must be non-null to work with the HashMap key lookup. Every stored version must
		// have a non-null version, or equals below throws.
		String id = plugin.getId();
		PluginDescriptorModel[] elements = getPlugins(id);
		
		if(elements == null) {
			PluginDescriptorModel[] newElements = new PluginDescriptorModel[1]; 
			newElements[0] = plugin;
			pluginsById.put(id, newElements);
		} else {

			for(int i = 0; i < elements.length; i++) {
				// A matching version is replaced in place in the existing array, keeping its
				// position and first-registered order.
				if(elements[i].getVersion().equals(plugin.getVersion())) {
					elements[i] = plugin;
					return;
				}
			}

			// A new version is appended at the end, so index 0 stays the first-registered one that
			// getPlugin returns.
			PluginDescriptorModel[] newElements = new PluginDescriptorModel[elements.length + 1];
			System.arraycopy(elements, 0, newElements, 0, elements.length);
			newElements[elements.length] = plugin;
			pluginsById.put(id, newElements);
		}
	}

	/**
	 * Returns the first registered definition of the plugin, if it exists.
	 * 
	 * @param pluginId The plugin to be returned
	 * @return The plugin definition or <code>null</code> if not defined
	 */
	public PluginDescriptorModel getPlugin(String pluginId) {
		PluginDescriptorModel[] elements = (PluginDescriptorModel[])pluginsById.get(pluginId);
		// Ids mapped to an empty array would throw here; addPlugin and removePlugin never store
		// one.
		return (elements == null) ? null : elements[0];
	}
	
	/**
	 * Returns the plugin definition of a specific version, or the first registered
	 * definition if no version is given.
	 * 
	 * @param pluginId The plugin identifier being targeted
	 * @param version The version of the plugin. If <code>null</code>, return the first 
	 * 	plugin definition.
	 * @return The plugin definition corresponding to version, or <code>null</code> if the 
	 * 	plugin doesn't exist, or if the specific version isn't defined.
	 */
	public PluginDescriptorModel getPlugin(String pluginId, String version) {

		PluginDescriptorModel[] definitions = getPlugins(pluginId);
		
		if(definitions == null || definitions.length == 0) {
			return null;
		}
		
		if(version == null) {
			return definitions[0];
		}
		
		for(int i = 0; i < definitions.length; i++) {
			PluginDescriptorModel descriptor = definitions[i];
			// Compares against the stored version, so a stored null version throws
			// NullPointerException.
			if(descriptor.getVersion().equals(version)) {
				return descriptor;
			}
		}
		
		return null;
	}	
	
	/**
	 * Returns all plugin definitions currently defined.
	 * 
	 * @return an array of plugin descriptors
	 */
	public PluginDescriptorModel[] getPlugins() {
		// Sized by the number of ids, not versions, so the list may grow. Order across ids follows
		// HashMap iteration and is unspecified.
		List bag = new ArrayList(pluginsById.size());
		
		for(PluginDescriptorModel[] versions : (Collection<PluginDescriptorModel[]>)pluginsById.values()) {
			for(int v = 0; v < versions.length; v++) {
				bag.add(versions[v]);
			}
		}

		return (PluginDescriptorModel[])bag.toArray(new PluginDescriptorModel[bag.size()]);
	}
		
	/**
	 * Returns all plugin definitions corresponding to the plugin.
	 * 
	 * @param pluginId The plugin identifier being targeted
	 * @return an array of versions for the plugin or null if the plugin
	 * doesn't exist
	 */
	public PluginDescriptorModel[] getPlugins(String pluginId) {
		return (PluginDescriptorModel[])pluginsById.get(pluginId);
	}
	
	/**
	 * Removes a specific version of a plugin model from the registry.
	 * 
	 * @param pluginId
	 * @param version
	 */
	public void removePlugin(String pluginId, String version) {

		PluginDescriptorModel[] elements = getPlugins(pluginId);
		// A missing id or empty list is a no-op.
		if(elements == null || elements.length == 0) return;
		
		int removedElements = 0;
		for(int i = 0; i < elements.length; i++) {
			// A null version argument throws NullPointerException here. Slots are cleared in the
			// stored array before the copy.
			if(version.equals(elements[i].getVersion())) {
				elements[i] = null;
				removedElements++;
			}
		}

		// Example: 3 entries with 3 removed drops the id entirely, so getPlugins returns null
		// rather than an empty array.
		if(removedElements == elements.length) {
			// no versions left
			removePlugins(pluginId);
		}  else {
			// copy over element
			PluginDescriptorModel[] newElements = new PluginDescriptorModel[elements.length - removedElements];
			// Compacts the survivors while keeping their order; e.g. [a,b,c] minus b gives [a,c].
			for(int i = 0, newIndex = 0; i < elements.length; i++) {
				if(elements[i] != null) {
					newElements[newIndex++] = elements[i];
				}
			}
			
			pluginsById.put(pluginId, newElements);
		}
	}
	
	/**
	 * Removes all versions for the given plugin from the plugin registry, if present.
	 * 
	 * @param pluginId The plugin versions to remove from the registry model
	 */
	public void removePlugins(String pluginId) {
		pluginsById.remove(pluginId);
	}
}
