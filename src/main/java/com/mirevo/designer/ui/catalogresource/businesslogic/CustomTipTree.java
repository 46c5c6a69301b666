/*
 * A JTree whose tooltips wrap long lines and take their text from SelectObjToolTipFactory, based
 * on the user object of the row under the mouse. Its tooltips appear only once it is registered
 * with ToolTipManager, as the resources that build it do.
 */
package com.mirevo.designer.ui.catalogresource.businesslogic;

import com.mirevo.designer.jec.tooltip.DesignerToolTip;
import com.mirevo.designer.jec.tooltip.SelectObjToolTipFactory;

import guitools.swing.component.common.CustomTooltip;

import java.awt.event.MouseEvent;

import javax.swing.JToolTip;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class CustomTipTree extends JTree {

    private static final long serialVersionUID = 1L;

    public CustomTipTree(TreeNode treeNode) {
        super(treeNode);
    }
    
    public JToolTip createToolTip() {
      JToolTip toolTip = new CustomTooltip();
      // Every tooltip Swing requests is bound to this tree and has line wrap turned on.
      toolTip.setComponent(this);
      ((CustomTooltip)toolTip).setLineWrap(true);
      return toolTip;
    }
    
    public String getToolTipText(MouseEvent event){
        // -1 means no row lies under the pointer, and returning null shows no tooltip.
        if(getRowForLocation(event.getX(),event.getY()) == -1){
            return null;
        } 
        // Nodes must be DefaultMutableTreeNode instances. The factory is asked for a tooltip for
        // their user object, and a null from it also means no tooltip.
        Object obj = ((DefaultMutableTreeNode)getPathForRow(getRowForLocation(event.getX(),event.getY())).getLastPathComponent()).getUserObject();
        DesignerToolTip tooltip = SelectObjToolTipFactory.getSelectObjToolTipFactory().getCurrentObject(obj);
        if (tooltip == null) return null;
        return tooltip.getSelectObjectTooltip();
    }
    
}
