package com.mirevo.designer.core.plugins;

import com.mirevo.designer.core.runtime.IConfigurationElement;
import com.mirevo.designer.core.runtime.IExtension;
import com.mirevo.designer.core.runtime.IExtensionPoint;
import com.mirevo.designer.core.runtime.model.ExtensionModel;
import com.mirevo.designer.core.runtime.model.ExtensionPointModel;

import java.util.ArrayList;
import java.util.List;

/**
 * An extension point read from a plugin manifest, with the extensions the registry attached.
 */
public class ExtensionPoint extends ExtensionPointModel implements IExtensionPoint {

    /**
     * Never returns null; an empty array stands for no extensions.
     */
    public IExtension[] getExtensions() {
        ExtensionModel[] exts = getDeclaredExtensions();
        if (exts == null)
            return new IExtension[0];
        IExtension[] res = new IExtension[exts.length];
        for (int i = 0; i < exts.length; i++)
            res[i] = (IExtension) exts[i];
        return res;
    }

    /**
     * Returns the extension with the given id, either its simple id or "pluginId.id".
     */
    public IExtension getExtension(String extensionId) {
        if (extensionId == null)
            return null;
        ExtensionModel[] exts = getDeclaredExtensions();
        if (exts == null)
            return null;
        for (int i = 0; i < exts.length; i++) {
            String id = exts[i].getId();
            if (id == null)
                continue;
            if (extensionId.equals(id))
                return (IExtension) exts[i];
            if (exts[i].getParent() != null
                    && extensionId.equals(exts[i].getParent().getPluginId() + "." + id))
                return (IExtension) exts[i];
        }
        return null;
    }

    /**
     * Holds only each extension's top-level elements, in extension order. Nested sub-elements are
     * not flattened.
     */
    public IConfigurationElement[] getConfigurationElements() {
        IExtension[] exts = getExtensions();
        List list = new ArrayList();
        for (int i = 0; i < exts.length; i++) {
            IConfigurationElement[] elements = exts[i].getConfigurationElements();
            for (int j = 0; j < elements.length; j++)
                list.add(elements[j]);
        }
        return (IConfigurationElement[]) list.toArray(new IConfigurationElement[list.size()]);
    }
}
