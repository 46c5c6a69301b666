/*
 * Dialog for editing the filter conditions of an HDS data set. setRptDataSet must be called before
 * show, because it builds the filter expression panel, places it in the dialog and loads a
 * DataSetHDSInfo for the data set. On OK, the expression tree becomes an unchecked expression,
 * which is checked for parameters against the current universe and stored on the info. When the
 * conditions match the data set, they are also applied and the mediator is marked modified. Any
 * failure along the way shows a message or returns, leaving the dialog open.
 */
package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.viewers.dataset.datasetfilter.DataSetFilterExpressionPanel;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import jet.dataengine.api.DSException;
import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.ExpressionToolKit;
import jet.dataengine.api.expression.IUnCheckedExpression;
import jet.reportset.JetRptHDSDataSet;

public class DataSetConditionDialog extends CommonContainer implements ActionListener {
    private DataSetFilterExpressionPanel expressionPanel;
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    private ViewMediator viewMediator;
	private DataSetHDSInfo hdsInfo;
	private JPanel conditionPanel;

    public DataSetConditionDialog(Container container) {
        super(container);
        initControls();
    }

    private void initControls() {
		conditionPanel = (JPanel) simpleContainer.getElement("conditionPanel");

		conditionPanel.setLayout(new BorderLayout());

		conditionPanel.setOpaque(true);
		conditionPanel.setBackground(Color.red);

        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);
        helpButton = (JButton) simpleContainer.getElement("helpBtn");
        helpButton.addActionListener(this);
    }

    public void setRptDataSet(JetRptHDSDataSet dataSet) {
    	expressionPanel = new DataSetFilterExpressionPanel();
    	expressionPanel.setParent(simpleContainer.getDialog());
		expressionPanel.setSize(conditionPanel.getWidth(), conditionPanel.getHeight());
		conditionPanel.add(expressionPanel.getDataSetFilterExpressionPanel(), BorderLayout.CENTER);
		hdsInfo = new DataSetHDSInfo(dataSet, DataInfo.getCurIReport());
		expressionPanel.itemChanged(hdsInfo);
        // OK stays disabled when no data set is given.
        okButton.setEnabled(dataSet == null?false:true);
    }
    
    public void show() {
        simpleContainer.showDialog();
    }

    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == okButton) { // Save the current conditions  
        	// Returns early, with the dialog still open, when the tree's cell editor refuses to
        	// stop.
        	if(!expressionPanel.canStopTreeEditor())
        		return;
        	// The expression is built against the database that the HDS data set uses.
        	IUnCheckedExpression unCheckedExpression = DExpression.buildIUnCheckedExpression(DesignerWrapAPI.getDatabaseByRptDataSet(hdsInfo.hdsDataSet), expressionPanel.getTree());
            try {
				// Either exception is shown to the user, and the dialog stays open without storing
				// anything.
				ExpressionToolKit.multiParameterInExpression(unCheckedExpression, DataInfo.getCurUniverse(), hdsInfo.getDSName());
			} catch (DSException e) {
				ShowMessageDialog.showMessageDialog(simpleContainer.getDialog(), e.getMessage());
                return ;
			} catch (ConditionException e) {
				ShowMessageDialog.showMessageDialog(simpleContainer.getDialog(), e.getMessage());
                return ;
			}
            hdsInfo.setConditions(unCheckedExpression);
            // The conditions are applied, and the mediator told, only when they match the data
            // set; otherwise the dialog closes with the conditions only stored on the info.
            if (hdsInfo.conditionsMatchDataSet()) {
                // A failed apply returns here, so the dialog stays open.
                if (!hdsInfo.applyConditions(simpleContainer.getDialog()))
                    return;
                // The mediator is optional; without one, the conditions are applied but nothing is
                // marked modified.
                if (viewMediator != null)
                    viewMediator.setActivateModifyModel();
			}
            // The dialog closes only after every check above has passed.
            simpleContainer.getDialog().dispose();
        } else if (event.getSource() == cancelButton)
            simpleContainer.getDialog().dispose();
        else if (event.getSource() == helpButton) {
        }
    }

    public void setViewMediator(ViewMediator mediator) {
        viewMediator = mediator;
    }
}
