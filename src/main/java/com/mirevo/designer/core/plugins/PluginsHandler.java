package com.mirevo.designer.core.plugins;

import com.mirevo.designer.core.runtime.model.ConfigurationElementModel;
import com.mirevo.designer.core.runtime.model.ConfigurationPropertyModel;
import com.mirevo.designer.core.runtime.model.ExtensionModel;
import com.mirevo.designer.core.runtime.model.ExtensionPointModel;
import com.mirevo.designer.core.runtime.model.LibraryModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the plugins of a manifest:
 * 
 * <pre>
 * &lt;plugin id="..." name="..." provider-name="..." class="..."&gt;
 *   &lt;runtime&gt;&lt;library name="lib/x.jar"/&gt;&lt;/runtime&gt;
 *   &lt;extension-point id="..." name="..."/&gt;
 *   &lt;extension point="pluginId.pointId" id="..." name="..."&gt;
 *     any elements, with attributes, text and sub-elements
 *   &lt;/extension&gt;
 * &lt;/plugin&gt;
 * </pre>
 * 
 * The plugins read are in the list plugins, as PluginDescriptor objects.
 */
public class PluginsHandler extends DefaultHandler {

    /**
     * Collects the plugins across the whole document, in the order they close.
     */
    public List plugins = new ArrayList();

    private PluginDescriptor plugin = null;

    private Extension extension = null;

    /** The configuration elements being read, innermost last. */
    private LinkedList elements = new LinkedList();

    private List libraries = new ArrayList();

    private List points = new ArrayList();

    private List extensions = new ArrayList();

    /** The sub-elements read so far, one list per open element, innermost last. */
    private LinkedList children = new LinkedList();

    private StringBuffer text = new StringBuffer();

    /**
     * Inside an extension, every element becomes a configuration element, even one named plugin,
     * library or extension. That is why this test comes first.
     */
    public void startElement(String uri, String localName, String qName, Attributes attrs) {
        String name = qName != null && qName.length() > 0 ? qName : localName;
        // Text is reset at every start and end. For <a>x<b>y</b>z</a>, b gets "y" and a gets only
        // "z".
        text.setLength(0);
        if (extension != null) {
            ConfigurationElement element = new ConfigurationElement();
            element.setName(name);
            ConfigurationPropertyModel[] props = new ConfigurationPropertyModel[attrs.getLength()];
            for (int i = 0; i < props.length; i++) {
                props[i] = new ConfigurationPropertyModel();
                props[i].setName(attrs.getQName(i));
                props[i].setValue(attrs.getValue(i));
            }
            element.setProperties(props);
            // Top-level elements of an extension have the extension as parent. Nested ones have
            // the enclosing element.
            element.setParent(elements.isEmpty() ? (Object) extension : elements.getLast());
            ((List) children.getLast()).add(element);
            elements.add(element);
            // One list per open element collects its sub-elements. It is popped in endElement.
            children.add(new ArrayList());
        } else if ("plugin".equals(name)) {
            plugin = new PluginDescriptor();
            plugin.setId(attrs.getValue("id"));
            plugin.setName(attrs.getValue("name"));
            plugin.setProviderName(attrs.getValue("provider-name"));
            plugin.setPluginClass(attrs.getValue("class"));
            // The lists are reused for each plugin. This is safe because endElement copies them
            // into arrays.
            libraries.clear();
            points.clear();
            extensions.clear();
        } else if (plugin == null) {
            return;
        } else if ("library".equals(name)) {
            Library lib = new Library();
            lib.setName(attrs.getValue("name"));
            libraries.add(lib);
        } else if ("extension-point".equals(name)) {
            ExtensionPoint point = new ExtensionPoint();
            point.setId(attrs.getValue("id"));
            point.setName(attrs.getValue("name"));
            point.setParentPluginDescriptor(plugin);
            points.add(point);
        } else if ("extension".equals(name)) {
            extension = new Extension();
            extension.setExtensionPoint(attrs.getValue("point"));
            extension.setId(attrs.getValue("id"));
            extension.setName(attrs.getValue("name"));
            extension.setParentPluginDescriptor(plugin);
            // The extension's list is pushed without an entry in elements. An empty elements stack
            // in endElement therefore marks the extension's own end.
            children.add(new ArrayList());
        }
    }

    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    public void endElement(String uri, String localName, String qName) {
        String name = qName != null && qName.length() > 0 ? qName : localName;
        // SAX nesting makes this the end of the innermost open configuration element.
        if (!elements.isEmpty()) {
            ConfigurationElement element = (ConfigurationElement) elements.removeLast();
            List subs = (List) children.removeLast();
            // A leaf element keeps no sub-element array.
            if (!subs.isEmpty())
                element.setSubElements((ConfigurationElementModel[]) subs
                        .toArray(new ConfigurationElementModel[subs.size()]));
            String value = text.toString().trim();
            // Text that is only whitespace sets no value.
            if (value.length() > 0)
                element.setValue(value);
            text.setLength(0);
        } else if (extension != null && "extension".equals(name)) {
            // An extension with no elements still gets an empty array rather than null.
            List subs = (List) children.removeLast();
            extension.setSubElements((ConfigurationElementModel[]) subs
                    .toArray(new ConfigurationElementModel[subs.size()]));
            extensions.add(extension);
            extension = null;
        } else if (plugin != null && "plugin".equals(name)) {
            // Arrays are copied out, so clearing the lists for the next plugin leaves this one
            // intact.
            plugin.setRuntime((LibraryModel[]) libraries.toArray(new LibraryModel[libraries.size()]));
            plugin.setDeclaredExtensionPoints((ExtensionPointModel[]) points
                    .toArray(new ExtensionPointModel[points.size()]));
            plugin.setDeclaredExtensions((ExtensionModel[]) extensions
                    .toArray(new ExtensionModel[extensions.size()]));
            plugins.add(plugin);
            // Elements are ignored until the next plugin starts.
            plugin = null;
        }
    }
}
