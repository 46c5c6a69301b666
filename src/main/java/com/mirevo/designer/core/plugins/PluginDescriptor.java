package com.mirevo.designer.core.plugins;

import com.mirevo.designer.core.runtime.IExtensionPoint;
import com.mirevo.designer.core.runtime.ILibrary;
import com.mirevo.designer.core.runtime.IPluginDescriptor;
import com.mirevo.designer.core.runtime.model.ExtensionPointModel;
import com.mirevo.designer.core.runtime.model.LibraryModel;
import com.mirevo.designer.core.runtime.model.PluginDescriptorModel;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A plugin read from its manifest.
 */
public class PluginDescriptor extends PluginDescriptorModel implements IPluginDescriptor {

    /**
     * Returns the URL of the plugin's folder, or null before the registry has set its location.
     */
    public URL getInstallURL() {
        if (getLocation() == null)
            return null;
        try {
            // File.toURI gives a file: URL with special characters escaped, and adds a trailing
            // slash when the folder exists, so relative URLs resolve inside it.
            return new File(getLocation()).toURI().toURL();
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * The first extension point whose id matches wins. A null id gives null.
     */
    public IExtensionPoint getExtensionPoint(String extensionPointId) {
        ExtensionPointModel[] points = getDeclaredExtensionPoints();
        if (points == null || extensionPointId == null)
            return null;
        for (int i = 0; i < points.length; i++) {
            if (extensionPointId.equals(points[i].getId()))
                return (IExtensionPoint) points[i];
        }
        return null;
    }

    /**
     * Never returns null; an empty array stands for no libraries.
     */
    public ILibrary[] getRuntimeLibraries() {
        LibraryModel[] libs = getRuntime();
        if (libs == null)
            return new ILibrary[0];
        ILibrary[] res = new ILibrary[libs.length];
        for (int i = 0; i < libs.length; i++)
            res[i] = (ILibrary) libs[i];
        return res;
    }
}
