/*
 * Looks up icons and class names in an XML document parsed by the superclass, scanning every Node
 * element for a matching attribute. One instance, built when the class loads from the DataBrowser
 * component resource, is shared through parseXMLFactory.
 */
package com.mirevo.designer.ui.awt;

import com.mirevo.designer.util.JDesgResource;

import guitools.api.ParseSimpleXML;

import java.net.URL;

import javax.swing.Icon;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ParseSecurityDataXML extends ParseSimpleXML implements ParseSecurityDataConstants {

    private static ParseSecurityDataXML instance = new ParseSecurityDataXML(JDesgResource.readComponent("DataBrowser"));

    public ParseSecurityDataXML(URL xmlFileURL) {
        super(xmlFileURL);
    }

    public static ParseSecurityDataXML parseXMLFactory() {
        return instance;
    }

    public Icon getIconFromXML(String dataType, String dname) {
        String iconNode = null;
        final NodeList main = doc.getElementsByTagName(DATA_NODE);
        // A Node lookup matches the name attribute, and any other data type matches the class
        // attribute; for example, a lookup of (Object, jet.universe.JetUTable) compares the class
        // of each Node.
        final String nType = dataType.equals(DATA_NODE) ? DATA_NODE_NAME : DATA_OBJECT_CLASS;
        final int n = main.getLength();
        // The loop does not stop at a match, so when several elements match, the last one wins.
        for (int i = 0; i < n; i++) {
            final Element element = (Element) main.item(i);
            final String dName = element.getAttribute(nType);
            if (dName.equals(dname)) {
                iconNode = element.getAttribute(DATA_NODE_ICON);
            }
        }
        if (iconNode != null) {
            return JDesgResource.getIcon(iconNode);
        }
        return null;
    }

    public String getIconExt() {
        final NodeList main = doc.getElementsByTagName(DATA_ICON);
        // Reads the ext attribute of the first Icon element only.
        return ((Element) main.item(0)).getAttribute(DATA_ICON_EXT);
    }

    public String getclassNameFromXML(String type) {
        String classString = null;
        final NodeList main = doc.getElementsByTagName(DATA_NODE);
        final int n = main.getLength();
        for (int i = 0; i < n; i++) {
            final Element element = (Element) main.item(i);
            final String dName = element.getAttribute(DATA_NODE_NAME);
            if (dName.equals(type)) {
                classString = element.getAttribute(DATA_NODE_CLASS);
            }
        }
        return classString;
    }
}
