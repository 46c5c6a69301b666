package com.mirevo.designer.ui.elementtree;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This is a tree node which will be added to the element tree.
 */

public class ElementTreeNode
                    extends DefaultMutableTreeNode{

  private static final long serialVersionUID = 3458842494572409404L;

  /**
   * Names default to empty strings, and the constructor replaces them with the values passed in,
   * which may be null.
   */
  private String disableIconName = "";
  private String iconName = "";
  private String name = "";
  private boolean disabled = false;
  private boolean editable = true;
  private boolean showProperties = true;	//If not, even when clicked, the properties window will not be popped up
    

  /**
   * Constructor method.
   * @param name
   *        java.lang.String
   *        the node name
   * @param iconName
   *        java.lang.String
   *        the name of correspondent icon
   * @param       disableIconName 
   *              the disable icon name
   * @param allowsChildren
   *        boolean
   *        this node allows to have a children or not
   * @param userObject
   *        java.lang.Object
   *        the user object of this node
   */
  public ElementTreeNode(String name, String iconName, String disableIconName, boolean allowsChildren, Object userObject){
    this.name = name;
    this.iconName = iconName;
    this.disableIconName = disableIconName;
    this.allowsChildren = allowsChildren;
    this.userObject = userObject;
  }
  
  /**
   * whether the node disable or enable
   * @return
   */
  public boolean isDisabled() {
	return disabled;
  }
  /**
   * whether the node can edit or not
   * @return
   */
  public boolean isEditabled() {
	return editable;
  }
  
  /**
   * set the node enabled or disabled
   * @param disabled
   */
  public void setDisabled(boolean disabled) {
    this.disabled = disabled;
    // editable is set to the opposite of disabled, so disabling a node makes it not editable and
    // enabling it makes it editable.
    this.editable = !disabled;
  }
  
  public void setEditabled(boolean editable){
    this.editable = editable;
  }
  
  public int getChildCount() {
	// A disabled node reports no children, so the tree shows it as a leaf and never expands it;
	// the child nodes are still kept.
	if (disabled)
	  return 0;
	
    return super.getChildCount();
  }
  
  /**
   * Set the name of the icon.
   * @param iconName
   *        java.lang.String
   *        the name of the icon
   */
  public void setIconName(String iconName){
    this.iconName = iconName;
  }

  /**
   * Get the name of the icon.
   * @return
   *         java.lang.String
   *         the name of the icon
   */
  public String getIconName(){
    return this.iconName;
  }
  
  /**
   * Get the name of the disable icon.
   * @return
   *         disable icon name
   */
  public String getDisableIconName() {
    return this.disableIconName;
  }

  /**
   * Get the name of the node.
   * @return
   *         java.lang.String
   *         the name of the node
   */
  public String toString(){
    // The tree shows this value as the node's label, so setName changes the displayed text.
    return name;
  }

  /**
   * Set the name of the node.
   * @param name
   *        java.lang.String
   *        the new name of the node
   */
  public void setName(String name){
    this.name = name;
  }
  
  /**
   * Get the name of the node.
   * @return
   *         java.lang.String
   *         the name of the node
   */
  public String getName(){
    return this.name;
  }

  public void setShowProperties(boolean showProperties) { 
      this.showProperties = showProperties; 
  } 
   
  /**
   * When false, and the node is the only one selected, the property sheet is cleared instead of
   * filled.
   */
  public boolean showProperties() { 
      return this.showProperties; 
  }
}
