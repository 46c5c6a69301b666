/*
 * Dialog for editing a business logic's BC filter. init takes the OK and Cancel buttons from the
 * dialog layout by element name and embeds the creator's condition panel. On OK, active edits are
 * committed, the tree is turned into an expression and stored in or removed from the business
 * logic, references are moved from the old filter info to the current one, and the dialog closes.
 * isOK reports whether that path finished; Cancel only disposes the dialog.
 */
package com.mirevo.designer.ui.dialogs.businesslogic.filter;

import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.designer.convert.tools.DataInfo;

import guitools.swing.component.expressiontree.ExpressionTree;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTree;

import jet.dataengine.api.DSException;
import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.ExpressionToolKit;
import jet.dataengine.api.expression.IExpression;
import jet.universe.JetUQueriable;
import jet.universe.businesslogic.BLDupleNameException;
import jet.universe.businesslogic.FilterInfo;
import jet.universe.businesslogic.JBusinessLogic;

public class EnhancedBLFilterDialog extends CommonContainer implements ActionListener{
	private EnhancedBLFilterCreator creator;	
	private JButton okButton;	
	private JButton cancelButton;	
	private JBusinessLogic businessLogic;
	private JTree filterTree;
	/**
	 * Set only after a successful OK; it stays false on Cancel or when applying the filter fails.
	 */
	private boolean okPressed = false;;
	
	public EnhancedBLFilterDialog(Container parent, JBusinessLogic filterManager,JTree filterTree){
		super(parent);
		businessLogic=filterManager;
		this.filterTree=filterTree;
		init();
	}

	private void init() {
		d.getDialog().setTitle("Filter");
		
		okButton = (JButton)d.getElement("okBtn");
		okButton.addActionListener(this);
		
		cancelButton = (JButton)d.getElement("cancelBtn");
		cancelButton.addActionListener(this);
		
		creator = new EnhancedBLFilterCreator(d.getDialog(), businessLogic, filterTree);
		JPanel conditionPanel = (JPanel)d.getElement("conditionPanel");		
		conditionPanel.setLayout(new BorderLayout());
		// Sizes the editor to the placeholder panel's current size before its component is added
		// at the center.
		creator.getExpressionConditionPanel().setSize(conditionPanel.getWidth(), conditionPanel.getHeight());
		conditionPanel.add(creator.getExpressionConditionPanel().getExpressionConditionPanel(), BorderLayout.CENTER);
	}

	public void show() {
		d.showDialog();
	}

	public boolean isOK(){
		return okPressed;
	}
	
	private boolean applyFilter(){
		try {			
			// Invalid expression nodes are dropped from the editor tree, and the result is
			// converted to an IExpression against the query's database.
			ExpressionTree oldCopy = creator.getExpressionConditionPanel().delInvalidExpNodes(creator.getExpressionConditionPanel().getTree(), false, 0);
			IExpression e = DExpression.buildIExpression(
					((JetUQueriable) businessLogic.getQuery()).getDatabase(),
					oldCopy);
			FilterInfo filterInfo = businessLogic.getBCFilterInfo();
			
			// A null expression means no filter remains, so any existing filter node is removed by
			// qualified name and the call counts as success.
			if (e == null) {
				if (filterInfo != null)
					businessLogic.removeNode(filterInfo.getBLQualifyName());
				return true;
			}
			if (filterInfo == null) {
				// Creates a new filter node when none exists and registers it; on a duplicate name
				// the message is shown, but the expression is still set on the new node.
				filterInfo=(FilterInfo) businessLogic.getNewNode(16);
				try {
					businessLogic.addBCFilter(filterInfo);
				} catch (BLDupleNameException e1) {
					ShowMessageDialog.showMessageDialog(d.getDialog(),e1.getMessage());
				}		
				filterInfo.setFilter(e);
			} else {
				filterInfo.setFilter(e);
			}
			
			// Validates multi-value parameters in the expression; on DSException the message is
			// shown and false keeps the dialog open, although the filter has already been stored
			// on the business logic.
			try {
				ExpressionToolKit
						.multiParameterInExpression(
								e,
								DataInfo.getCurUniverse(),
								((JetUQueriable) businessLogic.getQuery())
										.getDatabase().name.get());
			} catch (DSException e1) {
				ShowMessageDialog.showMessageDialog(d.getDialog(),e1.getMessage());
				return false;
			}
			return true;
		} catch (ConditionException cex) {
			ShowMessageDialog.showMessageDialog(d.getDialog(),cex.getMessage());
		}
		return false;
	}
	
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			// Captured before applyFilter, which may create or remove the filter info, so
			// doReference receives both the old and the new state.
			FilterInfo oldFilterInfo = businessLogic.getBCFilterInfo();
			// Commits any cell still being edited so the tree read in applyFilter holds the latest
			// input.
			creator.stopEditng();
			if (applyFilter()) {
				creator.doReference(oldFilterInfo, businessLogic
						.getBCFilterInfo());
				d.getDialog().dispose();
				okPressed = true;
			}
		} else if (e.getSource() == cancelButton) {
			d.getDialog().dispose();
		}
	}
}
