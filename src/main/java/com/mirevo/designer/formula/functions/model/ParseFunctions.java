/*
 * Builds the function tree from an XML resource. createElementsModel finds the first element of
 * the given tag whose id matches, creates a root container for it, and walks its children
 * recursively. FunContainer tags become nested containers, and FunElement tags become leaves with
 * a display name and function text. Every container is bound to the shared FunObservable, so each
 * child attached during the walk is broadcast to its observers. Nothing is returned or kept in a
 * field, so observers learn of the tree only through these notifications.
 */
package com.mirevo.designer.formula.functions.model;

import com.mirevo.designer.util.JDesgResource;

import guitools.util.ParseXML;

import jet.formula.Functions;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ParseFunctions extends ParseXML{
    private static final String 	OPEN_BRACE 		= "{"; //NON-NLS
    private static final String 	CLOSE_BRACE 	= "}"; //NON-NLS
    private static final String 	CONTAINER_TAG 	= "FunContainer"; //NON-NLS
    private static final String 	ELEMENT_TAG 	= "FunElement"; //NON-NLS
    private static final String	ID_ATTR 				= "id"; //NON-NLS
    private static final String 	DISPLAY_NAME_ATTR = "displayname"; //NON-NLS
    private static final String	FUNCTION_ATTR 	= "function"; //NON-NLS

    private Node currentNode = null;
    private FunObservable observable;

    /**
     * The XML is read through JDesgResource.readComponent and handed to ParseXML, which supplies
     * the doc field searched below.
     */
    public ParseFunctions(String pFileName, FunObservable observable){
        super(JDesgResource.readComponent(pFileName));
        this.observable = observable;
    }

    /**
     * The root container gets a null display name, because displayName is never assigned here. If
     * no element matches refName, nothing is built and no notification is sent.
     */
    public void createElementsModel(String pNodeName, String refName) {
        NodeList nodeList = doc.getElementsByTagName(pNodeName);
        String displayName = null;
        String name = null;
        FunContainer element = null;
        for (int i = 0; i < nodeList.getLength(); i++) {
            currentNode = nodeList.item(i);
            if (currentNode instanceof Element) {
                name = ((Element)currentNode).getAttribute(ID_ATTR);
                if (name.equals(refName)) {
                    element = addChild(name,displayName);
                    parseChildren(currentNode,element);
                    break;
                }
            }
        }
    }


    /**
     * Walks depth first in document order and skips text, comments and elements with other tag
     * names. Each container is attached to its parent before its own children are parsed, so
     * observers see a parent announced before its descendants.
     */
    private void parseChildren(Node parentNode,FunContainer parentElement){
        NodeList children = parentNode.getChildNodes();
                        int childCount = children.getLength();
        for (int k = 0; k < childCount; k++) {
            Node child = children.item(k);
            if (child instanceof Element) {
                if (((Element)child).getNodeName().equals(CONTAINER_TAG)) {
                    // DOM returns an empty string, not null, for a missing id or displayname
                    // attribute.
                    FunContainer container = addChild(((Element)child).getAttribute(ID_ATTR),((Element)child).getAttribute(DISPLAY_NAME_ATTR));
                    parentElement.addChild(container);
                    parseChildren(child,container);
                } else if (((Element)child).getNodeName().equals(ELEMENT_TAG)) {
                    String id = ((Element)child).getAttribute(ID_ATTR);
                    String displayName = ((Element)child).getAttribute(DISPLAY_NAME_ATTR);
                    String function = ((Element)child).getAttribute(FUNCTION_ATTR);

    				// When the text has a brace after its first character, the first braced part
    				// is replaced by the integer Functions.getRoundModelValue returns for the
    				// inner text. For example, "Round(x,{m})" becomes "Round(x," + value + ")". A
    				// brace at index 0, or no brace at all, leaves the text unchanged.
    				int beginIndex = function.indexOf(OPEN_BRACE);
    				if (beginIndex>0) {
						int endIndex = function.indexOf(CLOSE_BRACE);
						String beforIndex = function.substring(0,beginIndex);
						String afterIndex = function.substring(endIndex+1);
						int index = Functions.getRoundModelValue(function.substring(beginIndex+1,endIndex));
						function = beforIndex + index + afterIndex;
                    }

					FunDescription funDescription = new FunDescription();
                    funDescription.setDisplayName(displayName);
                    funDescription.setFunction(function);
                    FunElement funElement = new FunElement();
                    funElement.setID(id);
                    funElement.setFunDescription(funDescription);

                    parentElement.addChild(funElement);
                }
            }
        }
    }

   /**
    * Builds a detached container bound to the shared observer, so that its later addChild calls
    * are broadcast; the caller attaches it to a parent.
    */
   private FunContainer addChild(String id, String displayName) {
		FunContainer node = new FunContainer(observable);
        node.setID(id);
        FunDescription description = new FunDescription();
        description.setDisplayName(displayName);
        node.setFunDescription(description);
        return node;
   }
}
