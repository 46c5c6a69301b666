package com.mirevo.designer.core.plugins;

import com.mirevo.designer.core.runtime.IConfigurationElement;
import com.mirevo.designer.core.runtime.IExtension;
import com.mirevo.designer.core.runtime.IPluginDescriptor;
import com.mirevo.designer.core.runtime.model.ConfigurationElementModel;

/**
 * An extension read from a plugin manifest.
 */
public class Extension extends com.mirevo.designer.core.runtime.model.ExtensionModel implements
        IExtension {

    /**
     * Never returns null. Each sub-element must implement IConfigurationElement, or the cast
     * throws ClassCastException.
     */
    public IConfigurationElement[] getConfigurationElements() {
        ConfigurationElementModel[] elements = getSubElements();
        if (elements == null)
            return new IConfigurationElement[0];
        IConfigurationElement[] res = new IConfigurationElement[elements.length];
        for (int i = 0; i < elements.length; i++)
            res[i] = (IConfigurationElement) elements[i];
        return res;
    }

    public IPluginDescriptor getDeclaringPluginDescriptor() {
        // The parent must implement IPluginDescriptor, or the cast throws.
        return (IPluginDescriptor) getParent();
    }
}
