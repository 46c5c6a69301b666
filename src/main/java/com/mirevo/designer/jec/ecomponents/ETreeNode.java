/*
 * Tree node that keeps a model object apart from its display text. The text is stored as the Swing
 * user object through super, while getUserObject is overridden to return the model, so getNodeText
 * reads the value from super directly. Public flags record the node's state, and getNodeIcon picks
 * one of the stored icons from them. ETreeNodeRenderer reads these flags and icons when drawing.
 * Ordering follows the sort setting in ReportOption.
 */
package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.core.runtime.DesignerPlatform;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.options.ReportOption;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

public class ETreeNode extends DefaultMutableTreeNode implements ModelPeer,
        EPeer, Comparable {
    private static final long serialVersionUID = 8551941699660070700L;
    private Object model = null;
    public boolean canUse = true;
    public boolean canParse = true;
    public boolean bIsInserted = false;
    public boolean bInvalid = false;
    public boolean bIsSupportRenderExpIcon = false;
    public boolean bDisabled = false;
    public boolean bIsChecked = false;
    public boolean bIsResourceEntity = false;
    public boolean bIsBindDataSet = false;
    public int iDataType = -1;
    private Icon insertedIcon;
    private Icon normalIcon;
    private Icon unparsedInsertedIcon;
    private Icon unparsedIcon;
    private Icon invalidIcon;
    private Icon expandIcon;
    private Icon disabledIcon;
    private String dragIconString;
    private String nodeBLName;
    private String nodeMappingName;

    public ETreeNode(Object model, String nodeText) {
        super(nodeText);
        this.model = model;
    }

    public void setIcon(Icon normal, Icon selected, Icon nodeparsed,
                        Icon parsedAndSelected, Icon invalid) {
        setIcon(normal, selected, nodeparsed, parsedAndSelected, invalid, null);
    }

    /**
     * Parameters map by position, not by name: selected becomes the inserted icon, nodeparsed the
     * unparsed icon, and parsedAndSelected the unparsed inserted icon. The five-argument form
     * passes null here, which clears any earlier expand icon.
     */
    public void setIcon(Icon normal, Icon selected, Icon nodeparsed,
                        Icon parsedAndSelected, Icon invalid, Icon expandIcon) {
        normalIcon = normal;
        insertedIcon = selected;
        unparsedIcon = nodeparsed;
        unparsedInsertedIcon = parsedAndSelected;
        invalidIcon = invalid;
        this.expandIcon = expandIcon;
    }

    public void setDisableIcon(Icon disableIcon) {
        disabledIcon = disableIcon;
    }

    /**
     * Falls back to the normal icon when no disabled icon was set.
     */
    private Icon resolveDisabledIcon() {
        return disabledIcon == null ? normalIcon : disabledIcon;
    }

    /**
     * Casts the stored user object to String, so the text must have been set as a String through
     * the constructor or setNodeText.
     */
    public String getNodeText() {
        return (String) super.getUserObject();
    }

    public void setNodeText(String userObject) {
        super.setUserObject(userObject);
    }

    public void setNodeBLName(String name) {
        nodeBLName = name;
    }

    public String getNodeBLName() {
        return nodeBLName;
    }

    public Icon getExpandNodeIcon() {
        return expandIcon;
    }

    public String getDragIconString() {
        return dragIconString;
    }

    public void setDragIconString(String str) {
        dragIconString = str;
    }

    /**
     * Disabled takes precedence over invalid, which takes precedence over the parse and insert
     * state. A node with canParse false and bIsInserted true, neither disabled nor invalid, gets
     * the unparsed inserted icon.
     */
    public Icon getNodeIcon() {
        if (bDisabled)
            return resolveDisabledIcon();
        if (bInvalid)
            return invalidIcon;
        if (canParse) {
            if (bIsInserted) {
                return insertedIcon;
            } else {
                return normalIcon;
            }
        } else {
            if (bIsInserted) {
                return unparsedInsertedIcon;
            } else {
                return unparsedIcon;
            }
        }
    }

    @Override
    public Object getUserObject() {
        return getModel();
    }

    @Override
    public Object getModel() {
        return model;
    }

    @Override
    public ModelPeer getModelPeer() {
        return this;
    }

    /**
     * Returns the node text while no mapping name is set.
     */
    public String getNodeMappingName() {
        return this.nodeMappingName == null ? this.getNodeText()
                : this.nodeMappingName;
    }

    public void setNodeMappingName(String nodeMappingName) {
        this.nodeMappingName = nodeMappingName;
    }

    /**
     * @param isBinded true if the node is bound to a data set
     */
    public void isBindDataSet(boolean isBinded) {
        this.bIsBindDataSet = isBinded;
    }

    @Override
    public Object getAdapter(Class adapter) {
        return DesignerPlatform.getPlatform().getAdapterManager().getAdapter(
                this, adapter);
    }

    /**
     * Sort setting 0 orders ascending and 1 descending by node text, ignoring case: "apple" sorts
     * before "Banana" under 0 and after it under 1. Any other setting, or an argument that is not
     * an ETreeNode, yields -1. Both texts must be non-null.
     */
    @Override
    public int compareTo(Object o) {
        if (o instanceof ETreeNode) {
            if (ReportOption.getOption().getSortItemMsg() == 0) {
                return this.getNodeText().compareToIgnoreCase(
                        ((ETreeNode) o).getNodeText());
            } else if (ReportOption.getOption().getSortItemMsg() == 1) {
                return ((ETreeNode) o).getNodeText().compareToIgnoreCase(
                        this.getNodeText());
            }
        }

        return -1;
    }

}
