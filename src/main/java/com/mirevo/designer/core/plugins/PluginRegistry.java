/*
 * Builds a single process-wide registry of plugin descriptors. It walks the plugins directory
 * tree, parses each plugin file it finds, and links each declared extension to its extension
 * point, keyed as "pluginId.pointId". The private constructor runs loadPlugins once, behind the
 * synchronized lazy accessor getPlReg. Dotted lookup ids are split at the last dot into a plugin
 * id and a point id, then resolved through getPluginDescriptor and the descriptor's own points. A
 * miss yields null or an empty array. A URLClassLoader over the plugins' existing runtime library
 * files is built on demand and cached until a reload is forced.
 */
package com.mirevo.designer.core.plugins;

import com.mirevo.designer.core.runtime.IConfigurationElement;
import com.mirevo.designer.core.runtime.IExtension;
import com.mirevo.designer.core.runtime.IExtensionPoint;
import com.mirevo.designer.core.runtime.ILibrary;
import com.mirevo.designer.core.runtime.IPluginDescriptor;
import com.mirevo.designer.core.runtime.IPluginRegistry;
import com.mirevo.designer.core.runtime.model.ExtensionModel;
import com.mirevo.designer.core.runtime.model.ExtensionPointModel;
import com.mirevo.designer.core.runtime.model.PluginDescriptorModel;
import com.mirevo.designer.core.runtime.model.PluginRegistryModel;
import com.mirevo.util.JWLog;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timer.Clocker;

/**
 * <code>PluginRegistry</code> is a singleton used by the Core plug-in to
 * register and locate extension points and plugins available for runtime inspection.
 */
public final class PluginRegistry
        extends PluginRegistryModel
        implements IPluginRegistry, IPluginConstant {

    /**
     * Cached library loader: null until getLibClassLoader first builds it, and replaced whenever a
     * reload is forced.
     */
    private ClassLoader libClassLoader = null;
    /**
     * Set only by getPlReg, which creates it on first use.
     */
    private static PluginRegistry instance = null;

    private PluginRegistry() {
        // Loading here means the registry is already filled with plugins and linked extensions
        // when getPlReg hands it out.
        loadPlugins();
    }

    /**
     * Return a single instance of plugin registry.
     *
     * @return instance of registry.
     */
    public static synchronized PluginRegistry getPlReg() {
        // The method is synchronized, so two threads calling at the same time cannot both
        // construct the registry and parse the plugin files twice.
        if (instance == null)
            instance = new PluginRegistry();
        return instance;
    }

    /**
     * Find the given directory and all directories below it.
     *
     * @param dirname a directory
     * @return an ArrayList of directory names, or null if dirname is not a directory
     */
    private ArrayList collectDirectories(String dirname) {
        File dir = new File(dirname);
        // A missing plugins directory makes this return null, and loadPlugins then loads no
        // plugins.
        if (!dir.isDirectory()) return null;

        // The starting directory goes in first, so each parent comes before its descendants;
        // sibling order follows File.list, which is not sorted.
        ArrayList list = new ArrayList();
        list.add(dirname);
        String[] filelist = dir.list();
        ArrayList anotherList = null;

        for (int i = 0; i < filelist.length; i++) {
            String tmpdir = dirname + File.separator + filelist[i];

            // Plain files make the recursive call return null, so only directories end up in the
            // list.
            anotherList = collectDirectories(tmpdir);

            if (anotherList != null) {
                list.addAll(anotherList);
            }

        }

        return list;
    }

    /**
     * Loads the plugin descriptors from the plugin files found under the plugins
     * directory and attaches the declared extensions to their extension points.
     */
    public void loadPlugins() {

        Clocker timer = new Clocker();
        timer.reset();

        //Load all plugin information as object.
        ArrayList plugindirs = collectDirectories(PLUGINS_DIR);
        if (plugindirs == null) return;
        PluginDescriptorModel[] plugins = null;

        String pluginsXmlFile = null;
        // Walks the list backwards, so the root plugins directory is parsed last; with [plugins,
        // plugins/a], plugins/a/ is parsed first, which fixes the order in which addPlugin
        // receives descriptors.
        for (int j = plugindirs.size(); --j >= 0;) {
            // No separator is inserted here, so PLUGIN_FILENAME must begin with one for the path
            // to land inside the directory.
            pluginsXmlFile = (String) plugindirs.get(j) + PLUGIN_FILENAME;
            // Directories without a plugin file are skipped, whatever their depth.
            if (!new File(pluginsXmlFile).exists()) continue;

            timer.output("Load Plunins Files:" + pluginsXmlFile);

            ParsePluginXML ppx = new ParsePluginXML(pluginsXmlFile);
            ppx.setHander(new PluginsHandler());
            ppx.parse();

            // The descriptors are read from the handler's plugins list only after parse has filled
            // it.
            Object[] parsedPlugins = ((PluginsHandler) ppx.getHander()).plugins.toArray();

            if (parsedPlugins != null) {
                for (int i = 0; i < parsedPlugins.length; i++) {
                    // Each descriptor's location is the directory holding its plugin file;
                    // getLibClassLoader later resolves runtime library paths against it.
                    addPlugin((PluginDescriptorModel) parsedPlugins[i]);
                    ((PluginDescriptorModel) parsedPlugins[i]).setLocation((String) plugindirs.get(j));
                }
            }
        }

        // The descriptors are taken only after every file is parsed, so an extension can reach a
        // point declared in any plugin, whichever file came first.
        plugins = this.getPlugins();

        //Index all declared extension points by "pluginId.pointId".
        HashMap label_ExtPoints = new HashMap(2);
        for (int i = 0; i < plugins.length; i++) {
            ExtensionPointModel[] extPoints = plugins[i].getDeclaredExtensionPoints();

            if (extPoints != null) {
                for (int j = 0; j < extPoints.length; j++) {
                    String pluginPointId = plugins[i].getPluginId() + "." + extPoints[j].getId();
                    // Plugin "com.x.ui" with point "views" gives the key "com.x.ui.views"; a
                    // duplicate key keeps the last point put.
                    label_ExtPoints.put(pluginPointId, extPoints[j]);
                }
            }
        }

        //Add all extensions(<extension ...></extension>) to their extension points.
        ExtensionPointModel extPoint = null;
        for (int i = 0; i < plugins.length; i++) {

            ExtensionModel[] exts = plugins[i].getDeclaredExtensions();

            if (exts != null) {
                for (int j = 0; j < exts.length; j++) {

                    // The extension's target string must equal a full key exactly; an extension
                    // whose point is not found is dropped without any message.
                    extPoint = (ExtensionPointModel)
                            label_ExtPoints.get(exts[j].getExtensionPoint());

                    if (extPoint != null) {
                        extPoint.addDeclaredExtension(exts[j]);
                    }
                }
            }
        }
    }

    /**
     * Returns the class loader for the runtime libraries of all plugins,
     * reusing the one already created.
     */
    public ClassLoader getLibClassLoader() {
        // Passes forceReload as false, so the cached loader is reused when it exists.
        return getLibClassLoader(false);
    }

    /**
     * Returns the class loader for the runtime libraries of all plugins.
     *
     * @param forceReload true to create a new class loader even if one exists
     */
    public ClassLoader getLibClassLoader(boolean forceReload) {

        // return the existing class loader unless a reload is forced.
        if (!forceReload && libClassLoader != null) return libClassLoader;

        PluginDescriptorModel[] plugins = this.getPlugins();
        List list = new ArrayList(2);

        for (int i = 0; i < plugins.length; i++) {
            ILibrary[] rtLibs = ((IPluginDescriptor) plugins[i]).getRuntimeLibraries();

            for (int j = 0; j < rtLibs.length; j++) {
                // Each library path is joined to its plugin's location, and only files that exist
                // are kept, so missing jars add no URLs.
                File libFile = new File(plugins[i].getLocation()
                        + File.separator + rtLibs[j].getPath().toString());

                if (libFile.exists()) list.add(libFile);
            }
        }

        URL[] urls = new URL[list.size()];
        for (int i = 0; i < urls.length; i++) {
            try {
                // If conversion fails, that array slot stays null and the error is logged at level
                // 2.
                urls[i] = ((File) list.get(i)).toURL();
            } catch (MalformedURLException e) {
                if (JWLog.isError(2)) JWLog.error(2, e);
            }
        }

        // With this class's loader as parent, URLClassLoader asks the parent first, so the plugin
        // jars supply only classes the parent cannot find; the new loader replaces the cached one.
        libClassLoader = new URLClassLoader(urls, PluginRegistry.class.getClassLoader());

        return libClassLoader;
    }


    /**
     * {@inheritDoc}
     */
	@Override
	public IConfigurationElement[] getConfigurationElementsFor(
			String extensionPointId) {
		// The id is split at its last dot by the single-argument getExtensionPoint.
		IExtensionPoint point = getExtensionPoint(extensionPointId);
		if (point == null)
			return new IConfigurationElement[0];
		IConfigurationElement[] configurationElements = point.getConfigurationElements();
		// A null result becomes an empty array, so callers can loop without a null check.
		return configurationElements == null ? new IConfigurationElement[0] : configurationElements;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public IConfigurationElement[] getConfigurationElementsFor(
			String pluginId,
			String pointId
			) {
		IExtensionPoint point = getExtensionPoint(pluginId, pointId);
		if (point == null)
			return new IConfigurationElement[0];
		IConfigurationElement[] configurationElements = point.getConfigurationElements();
		return configurationElements == null ? new IConfigurationElement[0] : configurationElements;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public IConfigurationElement[] getConfigurationElementsFor(
			String pluginId,
			String pointId,
			String extensionId
			) {
		IExtension extension = getExtension(pluginId, pointId, extensionId);
		if (extension == null)
			return new IConfigurationElement[0];
		IConfigurationElement[] configurationElements = extension.getConfigurationElements();
		return configurationElements == null ? new IConfigurationElement[0] :configurationElements;
	}
	/**
	 * {@inheritDoc}
	 */
   @Override
   public IExtension getExtension(String extensionPointId, String extensionId) {
      // "com.x.ui.views" splits into plugin "com.x.ui" and point "views", so a point id cannot
      // contain a dot; an id with no dot gives null.
      int dot = extensionPointId.lastIndexOf('.');
      
      if (dot == - 1)
         return null;
      
      return getExtension(extensionPointId.substring(0, dot),
            extensionPointId.substring(dot + 1), extensionId);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public IExtension getExtension(String pluginId, String extensionPointId,
			String extensionId) {
		IExtensionPoint point = getExtensionPoint(pluginId, extensionPointId);
		if (point == null)
			return null;
		// Once the point is found, the extension id is resolved by the point itself.
		return point.getExtension(extensionId);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public IExtensionPoint getExtensionPoint(String extensionPointId) {
      // Uses the same last-dot split as getExtension, so "a.b.c" looks up point "c" in plugin
      // "a.b".
      int dot = extensionPointId.lastIndexOf('.');
      
      if (dot == -1)
         return null;
      
      String pluginId = extensionPointId.substring(0, dot);
      String pointId = extensionPointId.substring(dot + 1);

      return getExtensionPoint(pluginId, pointId);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public IExtensionPoint getExtensionPoint(String pluginId, String pointId) {
		// An unknown plugin id gives null instead of an exception.
		IPluginDescriptor plugin = getPluginDescriptor(pluginId);
		if (plugin == null)
			return null;
		return plugin.getExtensionPoint(pointId);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public IExtensionPoint[] getExtensionPoints() {
		// A null plugin array from the model gives an empty result.
		PluginDescriptorModel[] plugins = getPlugins();
		if (plugins == null)
			return new IExtensionPoint[0];
		List res = new ArrayList();
		for (int i = 0; i < plugins.length; ++ i) {
			ExtensionPointModel[] exts = plugins[i].getDeclaredExtensionPoints();
			if (exts != null)
				for (int j = 0; j < exts.length; ++ j)
					res.add(exts[j]);
		}
		// Points are flattened in plugin order, and within a plugin in declaration order.
		return (IExtensionPoint[]) res.toArray(new IExtensionPoint[res.size()]);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public IPluginDescriptor getPluginDescriptor(String pluginId) {
		// The cast requires every model returned by getPlugin to implement IPluginDescriptor.
		return (IPluginDescriptor)getPlugin(pluginId);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public IPluginDescriptor[] getPluginDescriptors() {
		PluginDescriptorModel[] plugins = getPlugins();
		if (plugins == null)
			return new IPluginDescriptor[0];
		// The result is a new array in the same order as getPlugins, with each model cast to
		// IPluginDescriptor.
		IPluginDescriptor[] res = new IPluginDescriptor[plugins.length];
		for (int i = 0; i < plugins.length; ++ i)
			res[i] = (IPluginDescriptor) plugins[i];
		return res;
	}
    
}
