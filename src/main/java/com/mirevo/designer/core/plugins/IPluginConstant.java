package com.mirevo.designer.core.plugins;

import java.io.File;

import jet.Env;

/**
 * Where the plugins are installed: each folder under the plugins folder may hold a plugin
 * manifest.
 */
public interface IPluginConstant {

    /**
     * Env.homePath is joined without a separator, so it has to end with one.
     */
    public static final String PLUGINS_DIR = Env.homePath + "plugins";

    /** The manifest's name, appended to a plugin folder's path. */
    public static final String PLUGIN_FILENAME = File.separator + "plugin.xml";
}
