/*
 * Refuses LCConfiguration and LCContent nodes whenever rootLevel is above 1; other nodes may be
 * added.
 */
package com.mirevo.designer.ui.elementtree;

import javax.swing.tree.DefaultMutableTreeNode;

import jet.lc.LCConfiguration;
import jet.lc.LCContent;

public class LCElementSelectionListener extends ElementSelectionListener{

	protected boolean canAdd(DefaultMutableTreeNode tNode,int rootLevel){
		if(rootLevel>1){
			if(tNode.getUserObject() instanceof LCConfiguration || tNode.getUserObject() instanceof LCContent)
				return false;
		}
		
		return true;
	}		
}
