/*
 * Reads one XML configuration, loaded once at class initialisation, and answers lookups on it. It
 * returns icons for a node's class or name, popup menu options, a class-to-folder-node map, the
 * icon extension and a class's first method id. Every query walks a NodeList taken from the doc
 * parsed by the superclass.
 */
package com.mirevo.designer.reference;

import com.mirevo.designer.ui.catalogresource.CatalogConstants;
import com.mirevo.designer.util.JDesgResource;

import guitools.util.ParseXML;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.util.HashVector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ParseReferenceXML extends ParseXML implements CatalogConstants {

	/**
	 * The shared instance is built from the ReferenceEntityDialog resource, and the private
	 * constructor makes parseXMLFactory the only way to reach it.
	 */
	private static ParseReferenceXML parseXml = new ParseReferenceXML(
			JDesgResource.readComponent("ReferenceEntityDialog"));

	private ParseReferenceXML(URL url) {
		super(url);
	}

	public static ParseReferenceXML parseXMLFactory() {
		return parseXml;
	}

	/**
	 * Uses only the first element whose key attribute equals value and maps each nested Option's
	 * name to its id. The result is an empty HashVector when nothing matches.
	 */
	public HashVector getPopMenuFromXML(String elementName, String key, String value) {
		HashVector menuItem = new HashVector();
		NodeList list = doc.getElementsByTagName(elementName);
		for (int i = 0, len = list.getLength(); i < len; i++) {
			Element root = (Element) list.item(i);
			if (!root.getAttribute(key).equals(value)) {
				continue;
			}
			NodeList nodeList = root.getElementsByTagName("Option");
			for (int j = 0, length = nodeList.getLength(); j < length; j++) {
				Element opList = (Element) nodeList.item(j);
				menuItem.put(opList.getAttribute("name"), opList.getAttribute("id"));
			}
			break;
		}
		return menuItem;
	}

	public Icon getIconFromXML(String elementName, String keyValue, int mode) {
		// Always scans Node elements; elementName only switches the match attribute from class to
		// name. The loop does not stop at a match, so the last matching node supplies the value;
		// no match, or a mode outside 0 to 5, returns null.
		NodeList list = doc.getElementsByTagName("Node");
		String key = "class";
		if (elementName.equals("Node")) {
			key = "name";
		}
		String value = null;
		Element root = null;
		for (int i = 0, len = list.getLength(); i < len; i++) {
			root = (Element) list.item(i);
			if (root.getAttribute(key).equals(keyValue)) {
				if(mode ==0){
					value = root.getAttribute("icon");				
				}else if(mode==1){
					value = root.getAttribute("insertedIcon");
				}else if(mode==2){
					value = root.getAttribute("errorIcon");				
				}else if(mode==3){
					value = root.getAttribute("openedIcon");	
				}else if(mode==4){
					value = root.getAttribute("invalidIcon");	
				}else if(mode==5){
					value = root.getAttribute("insertErrorIcon");	
				}
			}
		}
		if (value != null) {
			return JDesgResource.getIcon(value);
		}
		return null;
	}

	public HashVector getFolderFromXML() {
		NodeList list = doc.getElementsByTagName("Node");
		HashVector folder = new HashVector();
		for (int i = 0, len = list.getLength(); i < len; i++) {
			Element root = (Element) list.item(i);
			// Keys each folder node, labelled with the name attribute, by its class attribute.
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(root.getAttribute("name"));
			folder.put(root.getAttribute("class"), node);
		}
		return folder;
	}

	public String getIconExt() {
		// Expects at least one Icon element and reads ext from the first one.
		NodeList list = doc.getElementsByTagName("Icon");
		Element root = (Element) list.item(0);
		return root.getAttribute("ext");
	}

	public String getMethodByClassName(String className) {
		NodeList list = doc.getElementsByTagName("Node");
		String methodName = "";
		for (int i = 0, len = list.getLength(); i < len; i++) {
			Element root = (Element) list.item(i);
			if (root.getAttribute("class").equals(className)) {
				// Takes the id of the first Option under the first matching Node that has one. The
				// result is an empty string when no node qualifies.
				root = (Element) root.getElementsByTagName("Option").item(0);
				if (root != null) {
					methodName = root.getAttribute("id");
					break;
				}
			}
		}
		return methodName;
	}
}
