package com.mirevo.designer.core.runtime;

/**
 * A runtime library of a plugin.
 */
public interface ILibrary {

	/**
	 * Returns the library's path, relative to the plugin's folder.
	 */
	public String getPath();
}
