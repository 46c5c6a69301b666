package com.mirevo.designer.core.plugins;

import com.mirevo.designer.core.runtime.IConfigurationElement;
import com.mirevo.designer.core.runtime.model.ConfigurationElementModel;
import com.mirevo.designer.core.runtime.model.ConfigurationPropertyModel;
import com.mirevo.util.JWLog;

/**
 * An element inside an extension of a plugin manifest.
 */
public class ConfigurationElement extends ConfigurationElementModel implements
        IConfigurationElement {

    /**
     * Returns the value of the named attribute, or null.
     */
    public String getAttribute(String name) {
        // The first property with the name wins. A null name gives null.
        ConfigurationPropertyModel[] props = getProperties();
        if (props == null || name == null)
            return null;
        for (int i = 0; i < props.length; i++) {
            if (name.equals(props[i].getName()))
                return props[i].getValue();
        }
        return null;
    }

    public Object createExecutableExtension(String propertyName) {
        String className = getAttribute(propertyName);
        if (className == null)
            return null;
        try {
            // The class name is trimmed and loaded by the plugin registry's library loader. The
            // class needs an accessible constructor with no arguments.
            Class c = PluginRegistry.getPlReg().getLibClassLoader().loadClass(className.trim());
            return c.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
            return null;
        }
    }
}
