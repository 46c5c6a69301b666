/*
 * Filter manager variant built with false as the superclass flag. It adds undo of prefilter
 * changes, a single-argument setExpressionTree that passes null as the second argument, and
 * validity checks delegated to the editor.
 */
package com.mirevo.designer.ui.dialogs.businesslogic.filter;

import com.mirevo.util.JWLog;

import guitools.swing.component.expressiontree.ExpressionTree;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;

import javax.swing.JTree;

import jet.universe.businesslogic.BLDupleNameException;
import jet.universe.businesslogic.FilterInfo;
import jet.universe.businesslogic.JBusinessLogic;

public class EnhancedPDFilterCreator extends BLFilterManager {

	public EnhancedPDFilterCreator(Container parent,JBusinessLogic businessLogic,JTree filterTree){
		super(parent, businessLogic, filterTree, false);
	}

	
	/**
	 * 还原业务逻辑中的过滤器
	 */
	public void restoreOldBL(FilterInfo[] oldFilterInfos, FilterInfo[] newFilterInfos) {
		// A null new-filter array means there is nothing to undo, so the old filters are not
		// re-added either; otherwise oldFilterInfos must be non-null.
		if(newFilterInfos==null){
			return;
		}
		
		// Removes each non-null new filter by name before the old prefilters are re-added, so
		// re-adding does not collide with names being replaced.
		for(int i=0;i<newFilterInfos.length;i++){
			if(newFilterInfos[i]!=null){
				bl.removeChildByName(newFilterInfos[i].getName());
			}
		}			
		
		for(int j=0;j<oldFilterInfos.length;j++){				
			try {
				bl.addPrefilter(oldFilterInfos[j]);
				
			} catch (BLDupleNameException e) {
				// Duplicate-name errors are swallowed; the message appears only when trace level 2
				// is enabled.
				if (JWLog.isTrace(2)) ShowMessageDialog.showMessageDialog(blrs.getParent(),e.getMessage());
			}
		}
	}

	public void setExpressionTree(ExpressionTree expressionTree) {
		super.setExpressionTree(expressionTree, null);
	}


	public boolean isValid() {
		// With no editor the filter counts as valid.
		if(editor==null)
			return true;
		
		return editor.isValid();
	}
	
	public void setValid(boolean isValid) {
		// Ignored when no editor exists.
		if(editor!=null){
			editor.setValid(isValid);
		}
	}
}
