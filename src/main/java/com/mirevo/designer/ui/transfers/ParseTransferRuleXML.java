/*
 * Parses the ComponentContainerRelationship resource into two lookup tables. One maps a designer
 * class id to a component key. The other maps an object class to the containers it may be placed
 * in, each with a web-report support flag. loadContainerRules must run before
 * getKeyByDesigerClassName or isValidContainer, since both read the tables it fills.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.util.JDesgResource;

import guitools.util.ParseXML;

import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class ParseTransferRuleXML extends ParseXML {

	final String objectTag = "object";
	final String containerTag = "container";
	final String classAttribute = "class";
	final String webreportAttribute = "webreport";

	/**
	 * Maps an object class name to a Vector of ContainerObject entries, one per listed container.
	 */
	private final Hashtable containerRules = new Hashtable();

	ParseTransferRuleXML() {
		super(JDesgResource.readComponent("ComponentContainerRelationship"));
	}

	private Hashtable componentKeys = new Hashtable();

	void loadContainerRules() {

		// Only the first keymap element is read. Its element children give id-to-key pairs, and a
		// later duplicate id replaces the earlier key.
		Element keymap = (Element) doc.getElementsByTagName("keymap").item(0);

		NodeList nl = keymap.getElementsByTagName("element");

		for (int i = 0; i < nl.getLength(); i++) {
			Element elem = (Element) nl.item(i);
			componentKeys.put(elem.getAttribute("id"), elem.getAttribute("key"));
		}

		nl = doc.getElementsByTagName(objectTag);

		Vector relations = null;
		NodeList nl1 = null;
		Element element = null;
		Element child = null;

		final int rl = nl.getLength();
		for (int i = 0; i < rl; i++) {

			element = (Element) nl.item(i);
			String objclass = element.getAttribute(classAttribute);
			// An object class listed more than once keeps a single Vector, and the containers from
			// every listing are appended to it.
			relations = (Vector) containerRules.get(objclass);

			// object's no container
			if (relations == null) {
				relations = new Vector(5);
				containerRules.put(objclass, relations);
			}
			nl1 = element.getElementsByTagName(containerTag);
			for (int j = 0; j < nl1.getLength(); j++) {
				child = (Element) nl1.item(j);
				relations.addElement(new ContainerObject(child
						.getAttribute(classAttribute), child
						.getAttribute(webreportAttribute)));
			}
		}
	}

	public String getKeyByDesigerClassName(String classname) {
		return (String) componentKeys.get(classname);
	}

	public boolean isValidContainer(String objclass, String conclass) {

		boolean valid = false;
		if (objclass == null)
			return valid;

		Vector relations = (Vector) containerRules.get(objclass);
		ContainerObject container = null;

		final int sz = relations.size();
		for (int i = 0; i < sz; i++) {
			container = (ContainerObject) relations.get(i);

			// The first entry with the matching container class decides the result. With no match,
			// or with a null object class, the result stays false.
			if (container.getComponetClass().equals(conclass)) {
				valid = container.isWebReportSupport();
				break;
			}
		}
		return valid;
	}

	class ContainerObject {

		String componentClass;
		boolean webReportSupport = true;

		ContainerObject(String clazz, String support) {
			componentClass = clazz;

			// if this attribute is set, and has value false. Mean this is not
			// support in web report or LC
			// environment including the insert way
			// if not set at all, or set, but with any value other than "false".
			// Mean this object support and allow to insert
			if (support != null) {
				webReportSupport = !support.equals("false");
			} else {
				webReportSupport = true;
			}
		}

		public String getComponetClass() {
			return componentClass;
		}

		public boolean isWebReportSupport() {
			// Outside web report and LC environments, every listed container is allowed whatever
			// the attribute said.
			if (ReportCapability.isWebReport() || ReportCapability.isLcEnv())
				return webReportSupport;
			else
				return true;
		}
	}
}
