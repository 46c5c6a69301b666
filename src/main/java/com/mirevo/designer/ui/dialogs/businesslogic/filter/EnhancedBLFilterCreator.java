/*
 * Filter manager for a business logic's BC filter. It passes true as the superclass flag, then
 * loads any existing filter expression into the editor through setIExpression.
 */
package com.mirevo.designer.ui.dialogs.businesslogic.filter;

import com.mirevo.util.JWLog;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;

import javax.swing.JTree;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IExpression;
import jet.universe.businesslogic.FilterInfo;
import jet.universe.businesslogic.JBusinessLogic;

public class EnhancedBLFilterCreator extends BLFilterManager {
	
	public EnhancedBLFilterCreator(Container parent, JBusinessLogic businessLogic,
			JTree filterTree) {
		super(parent, businessLogic, filterTree, true);
		
		IExpression filter = null;
		FilterInfo filterInfo = businessLogic.getBCFilterInfo();
		// With no filter info, or when reading the filter fails, null is passed to setIExpression;
		// a ConditionException is logged at level 2 when that level is enabled and shown to the
		// user instead of being thrown.
		if (filterInfo != null) {
			try {
				filter = filterInfo.getFilter();
			} catch (ConditionException e) {
				if (JWLog.isError(2)) {
					JWLog.error(2, e);
				}
				ShowMessageDialog.showMessageDialog(blrs.getParent(),e.getMessage());
			}
		}
		
		setIExpression(filter);
	}
}
