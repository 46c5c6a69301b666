/*
 * Renders each node of a filter tree by reusing one of two shared Swing components, picked by the
 * type of the node's user object. Unchecked group operators get the operator label, and single,
 * binary and triple condition expressions get the condition row. The constructor fills the
 * condition row's first-operand list with the data set's resource names and its operator list with
 * DExpression.OPS once. Each render call then rewrites that shared row's selections, texts, size,
 * child bounds and visibility before returning it. The returned component therefore shows only the
 * node rendered last, and any other user object yields null.
 */
package com.mirevo.designer.ui.viewers.dataset.datasetfilter;

import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.designer.ui.filter.FilterTreeCellRenderer;
import com.mirevo.designer.ui.viewers.dataset.DataSetInfo;
import com.mirevo.util.JWLog;

import guitools.swing.component.expression.IPositionConstants;
import guitools.swing.component.expressioncondition.DataSetConditionNode;
import guitools.swing.component.expressioncondition.GroupOperatorNode;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.tuple.IBinaryConditionExpression;
import jet.dataengine.api.expression.tuple.ISingleConditionExpression;
import jet.dataengine.api.expression.tuple.ITripleConditionExpression;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;
import jet.dataengine.api.expression.variable.IVariableList;

public class DataSetFilterResourceRenderer extends FilterTreeCellRenderer implements IPositionConstants {

	private static final long serialVersionUID = 1618650165270984702L;
	/**
	 * Shared by every operator node the tree paints; only its label text changes per call.
	 */
	private GroupOperatorNode groupOpNode = null;

	/**
	 * Shared by every condition node, so each branch below must reset every field, bound and
	 * visibility flag it relies on, or values from the previously painted node show through.
	 */
	private DataSetConditionNode conditionNode = null;

	public DataSetFilterResourceRenderer(DataSetInfo dataSetInfo) {
		groupOpNode = new GroupOperatorNode();
		conditionNode = new DataSetConditionNode();
		initResourceNames(dataSetInfo);
	}

	/**
	 * Runs from the constructor after conditionNode exists; the resource names come from the data
	 * set's filter info and are added once, not per render.
	 */
	private void initResourceNames(DataSetInfo dataSetInfo) {
		Vector varieName = dataSetInfo.getFilterInfo().getResNames();
		conditionNode.addExp1Item(varieName);
		conditionNode.addOpItem(DExpression.OPS);
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// The cast assumes every tree node is a DefaultMutableTreeNode; any other node type throws
		// ClassCastException.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
		Object item = node.getUserObject();

		if (item instanceof IUnCheckedOperator) {
			groupOpNode.getOpLabel().setText(((IUnCheckedOperator) item).getOperationString());
			paitBorder(sel, groupOpNode);
			return groupOpNode;

		} else if (item instanceof IBinaryConditionExpression) {
			// The operator's numeric type is mapped through DExpression.getOpValue to the value
			// shown in the operator combo.
			int ops = ((IBinaryConditionExpression) item).getOperator().operatorType();
			conditionNode.getOpComponent().setSelectedItem(DExpression.getOpValue(ops));

			IExpression exp1 = ((IBinaryConditionExpression) item).getExpression1();
			try {
				// The name is upper-cased before selection; if reading it throws, the error is
				// logged at level 2, a message is shown over the tree and the first operand keeps
				// whatever the previous node left there.
				conditionNode.getExp1Component().setSelectedItem(exp1.getName().toUpperCase());
			} catch (ConditionException e) {
				if (JWLog.isError(2))
					JWLog.error(2, e);
				ShowMessageDialog.showMessageDialog(tree, e.getMessage());
			}
			try {
				IExpression exp2 = ((IBinaryConditionExpression) item).getExpression2();
				// value-list operators keep a variable list as the second operand
				if (ops == 556793857 || ops == 556793858)
					conditionNode.getExp2Component().setText(DExpression.convertVariableListToString((IVariableList) exp2));
				else
					conditionNode.getExp2Component().setText(DExpression.getShowExpValueInDataSetFilter(exp2));
			} catch (ConditionException e) {
				if (JWLog.isError(2))
					JWLog.error(2, e);
				ShowMessageDialog.showMessageDialog(tree, e.getMessage());
			}

			// Binary layout: 414 wide, with the inner panel inset by 3 on each side (408) and 2
			// top and bottom (27).
			conditionNode.setPreferredSize(new Dimension(414, 31));
			conditionNode.setBounds(conditionNode.getBounds().x, conditionNode.getBounds().y, 414, 31);
			conditionNode.getContainerPanel().setBounds(3, 2, 408, 27);

			// Each child starts 3 pixels after the one before it; with the first operand at x 0,
			// the operator sits at 143 (width 80), the second operand at 226 (width 150) and its
			// button at 379, ending at 402 inside the 408-wide panel.
			conditionNode.getOpComponent().setBounds(conditionNode.getExp1Component().getBounds().x + 140 + 3, 2, 80, 23);
			conditionNode.getExp2Component().setBounds(conditionNode.getOpComponent().getBounds().x + 80 + 3, 2, 150, 23);
			conditionNode.getExpBtn2().setBounds(conditionNode.getExp2Component().getBounds().x + 150 + 3, 2, 23, 23);

			// Visibility is set explicitly because a triple node painted earlier may have left the
			// "and" label and third operand visible.
			conditionNode.getExp1Component().setVisible(true);
			conditionNode.getExp2Component().setVisible(true);
			conditionNode.getExpBtn2().setVisible(true);
			conditionNode.getAndLabel().setVisible(false);
			conditionNode.getExp3Component().setVisible(false);
			conditionNode.getExpBtn3().setVisible(false);

			conditionNode.repaint();
			paitBorder(sel, conditionNode);
			return conditionNode;
		} else if (item instanceof ISingleConditionExpression) {
			// A single condition has one operand, so only the operand and operator are placed and
			// the second and third operand parts are hidden.
			int ops = ((ISingleConditionExpression) item).getOperator().operatorType();
			conditionNode.getOpComponent().setSelectedItem(DExpression.getOpValue(ops));

			IExpression exp1 = ((ISingleConditionExpression) item).getExpression();
			try {
				conditionNode.getExp1Component().setSelectedItem(exp1.getName().toUpperCase());
			} catch (ConditionException e) {
				if (JWLog.isError(2))
					JWLog.error(2, e);
				ShowMessageDialog.showMessageDialog(tree, e.getMessage());
			}

			// 235 wide leaves room for the first operand and an operator at its offset of 143 plus
			// width 80.
			conditionNode.setPreferredSize(new Dimension(235, 31));
			conditionNode.setBounds(conditionNode.getBounds().x, conditionNode.getBounds().y, 235, 31);
			conditionNode.getContainerPanel().setBounds(3, 2, 229, 27);

			conditionNode.getOpComponent().setBounds(conditionNode.getExp1Component().getBounds().x + 140 + 3, 2, 80, 23);

			conditionNode.getExp1Component().setVisible(true);
			conditionNode.getExp2Component().setVisible(false);
			conditionNode.getExpBtn2().setVisible(false);
			conditionNode.getAndLabel().setVisible(false);
			conditionNode.getExp3Component().setVisible(false);
			conditionNode.getExpBtn3().setVisible(false);

			conditionNode.repaint();
			paitBorder(sel, conditionNode);
			return conditionNode;

		} else if (item instanceof ITripleConditionExpression) {
			int ops = ((ITripleConditionExpression) item).getOperator().operatorType();
			conditionNode.getOpComponent().setSelectedItem(DExpression.getOpValue(ops));

			IExpression exp1 = ((ITripleConditionExpression) item).getExpression1();
			try {
				conditionNode.getExp1Component().setSelectedItem(exp1.getName().toUpperCase());
			} catch (ConditionException e) {
				if (JWLog.isError(2))
					JWLog.error(2, e);
				ShowMessageDialog.showMessageDialog(tree, e.getMessage());
			}
			try {
				IExpression exp2 = ((ITripleConditionExpression) item).getExpression2();
				// Both bounds are converted with the same display helper; a failure on either one
				// logs and shows a message, and the third operand is skipped if the second one
				// fails.
				conditionNode.getExp2Component().setText(DExpression.getShowExpValueInDataSetFilter(exp2));

				IExpression exp3 = ((ITripleConditionExpression) item).getExpression3();
				conditionNode.getExp3Component().setText(DExpression.getShowExpValueInDataSetFilter(exp3));
			} catch (ConditionException e) {
				if (JWLog.isError(2))
					JWLog.error(2, e);
				ShowMessageDialog.showMessageDialog(tree, e.getMessage());
			}

			// The widest layout, 616, fits all three operands; the third operand and its button
			// are not repositioned here and keep their existing bounds.
			conditionNode.setPreferredSize(new Dimension(616, 31));
			conditionNode.setBounds(conditionNode.getBounds().x, conditionNode.getBounds().y, 616, 31);
			conditionNode.getContainerPanel().setBounds(3, 2, 610, 27);

			conditionNode.getOpComponent().setBounds(conditionNode.getExp1Component().getBounds().x + 140 + 3, 2, 80, 23);
			conditionNode.getExp2Component().setBounds(conditionNode.getOpComponent().getBounds().x + 80 + 3, 2, 150, 23);
			conditionNode.getExpBtn2().setBounds(conditionNode.getExp2Component().getBounds().x + 150 + 3, 2, 23, 23);

			conditionNode.getExp1Component().setVisible(true);
			conditionNode.getExp2Component().setVisible(true);
			conditionNode.getExpBtn2().setVisible(true);
			conditionNode.getAndLabel().setVisible(true);
			conditionNode.getExp3Component().setVisible(true);
			conditionNode.getExpBtn3().setVisible(true);

			conditionNode.repaint();
			paitBorder(sel, conditionNode);
			return conditionNode;
		} else {
			// Nodes holding any other user object get no component.
			return null;
		}
	}
}
