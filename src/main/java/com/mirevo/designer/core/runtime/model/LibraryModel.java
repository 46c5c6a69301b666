package com.mirevo.designer.core.runtime.model;

/**
 * 
 * This class models the contents of a &lt;library&gt; element of the
 * &lt;runtime&gt; section of a plugin manifest (plugin.xml). Its name is the
 * library's path, relative to the plugin's folder.
 * 
 *
 */
public class LibraryModel extends PluginModelObject {
}
