/*
 * Turns an XML metadata container into a tree of ETreeNode objects for display. build creates a
 * root node for the container, then recursively creates one node per element, with its attributes
 * as leaf children and its sub-elements as nested children. Each element node gets an icon and an
 * iDataType code chosen by two flags: whether the element is a reference and whether it is multi.
 * The result is kept in rootNode and read through getETreeNode after build. updateNode applies the
 * same element styling again to an existing node.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.util.JDesgResource;

import jet.dataengine.api.datasource.xml.AttributeNode;
import jet.dataengine.api.datasource.xml.ElementNode;
import jet.dataengine.api.datasource.xml.MetadataContainer;

public class BuilderNUXMLSchema implements BuilderETreeNode {

  /**
   * Source schema. With the no-argument constructor it stays null, and build then leaves rootNode
   * null.
   */
  private MetadataContainer container;
  ETreeNode rootNode;
  
  public BuilderNUXMLSchema() {
    this(null);
  }
  
  public BuilderNUXMLSchema(MetadataContainer nuSchema) {
    container = nuSchema;
  }
  
  @Override
  public void build() {
    if (container != null) {
      rootNode = createRootNode(container);
      ElementNode[] nodeList = container.getNodeList();
      for (int i = 0; i < nodeList.length; i++) {
        rootNode.add(createElementNode(nodeList[i]));
      }
    }
  }

  /**
   * Attributes are added first, so under each element node the attribute leaves come before the
   * child elements. The depth of the result follows the schema's element nesting, except where a
   * reference element stops it.
   */
  private ETreeNode createElementNode(ElementNode elementNode) {
    ETreeNode elementTypeNode = createElementTypeNode(elementNode);
    
    AttributeNode[] attributeNodes = elementNode.getAttributes();
    for (int i = 0; i < attributeNodes.length; i++) {
      elementTypeNode.add(createAttributeNode(attributeNodes[i]));
    }
    
    // referenced elements do not expand their sub elements
    if (elementNode.isReference()) {
    } else {
      ElementNode[] subElementNodes = elementNode.getSubElements();
      for (int i = 0; i < subElementNodes.length; i++) {
        elementTypeNode.add(createElementNode(subElementNodes[i]));
      }
    }
    
    return elementTypeNode;
  }

  @Override
  public Object getModel() {
    return container;
  }

  @Override
  public ETreeNode getETreeNode() {
    return rootNode;
  }

  @Override
  public void setFitler(int filter) {
  
  }

  
  
  /**
   * The root node wraps the container itself and is labelled with its toString text. It gets code
   * 71 plus a grey icon for the disabled state, which element and attribute nodes do not set.
   */
  private ETreeNode createRootNode(MetadataContainer nuTableSchema) {
    ETreeNode filterNode;
    filterNode = new ETreeNode(nuTableSchema, nuTableSchema.toString());
    filterNode.setIcon(JDesgResource.getIcon("datasource13") , null, null, null, null);
    filterNode.setDisableIcon(JDesgResource.getIcon("datasource13_grey"));
    filterNode.iDataType = 71;
    return filterNode;
  }

  /**
   * The two flags give four cases: reference and multi gives code 77, reference alone gives 76,
   * multi alone gives 75, and neither gives 74. For example, a non-reference element with isMulti
   * true gets the xmlelmtmulti13 icon and code 75.
   */
  private ETreeNode createElementTypeNode(ElementNode element) {
    ETreeNode elementTypeNode = new ETreeNode(element, element.getName());
    if (element.isReference()) {
      if (element.isMulti()) {
        elementTypeNode.setIcon(JDesgResource.getIcon("xmlelmtrefmulti13"), null, null, null, null);
        elementTypeNode.iDataType = 77;
      } else {
        elementTypeNode.setIcon(JDesgResource.getIcon("xmlelmtrefsimple13"), null, null, null, null);
        elementTypeNode.iDataType = 76;
      }
    } else {
      if (element.isMulti()) {
        elementTypeNode.setIcon(JDesgResource.getIcon("xmlelmtmulti13"), null, null, null, null);
        elementTypeNode.iDataType = 75;
      } else {
        elementTypeNode.setIcon(JDesgResource.getIcon("xmlelmtsimple13"), null, null, null, null);
        elementTypeNode.iDataType = 74;
      }
    }
    return elementTypeNode;
  }
  
  private ETreeNode createAttributeNode(AttributeNode attribute) {
    ETreeNode attributeNode = new ETreeNode(attribute, attribute.getName());
    attributeNode.setIcon(JDesgResource.getIcon("xmlattribute13"), null, null, null, null);
    attributeNode.iDataType = 72;
    return attributeNode;
  }
  
  
  
  /**
   * Repeats the icon and code mapping of createElementTypeNode on an existing node, so the two
   * must be changed together. A null node or a null element makes it return without changing
   * anything.
   */
  public void updateNode(ETreeNode node, ElementNode element) {
    if (element == null || node == null) {
      return;
    }
    if (element.isReference()) {
      if (element.isMulti()) {
        node.setIcon(JDesgResource.getIcon("xmlelmtrefmulti13"), null, null, null, null);
        node.iDataType = 77;
      } else {
        node.setIcon(JDesgResource.getIcon("xmlelmtrefsimple13"), null, null, null, null);
        node.iDataType = 76;
      }
    } else {
      if (element.isMulti()) {
        node.setIcon(JDesgResource.getIcon("xmlelmtmulti13"), null, null, null, null);
        node.iDataType = 75;
      } else {
        node.setIcon(JDesgResource.getIcon("xmlelmtsimple13"), null, null, null, null);
        node.iDataType = 74;
      }
    }
  }
  
}
