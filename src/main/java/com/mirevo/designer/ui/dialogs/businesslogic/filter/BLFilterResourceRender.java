/*
 * Paints each filter tree node: a group operator node shows its operation text in a label, and a
 * condition node shows its operator text and converted expressions in a panel, with a border drawn
 * according to selection. The branch for each condition shape follows the editor's
 * getTreeCellEditorComponent and fills the same left, right, fieldLeft and fieldRight fields.
 */
package com.mirevo.designer.ui.dialogs.businesslogic.filter;

import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.designer.ui.filter.FilterTreeCellRenderer;
import com.mirevo.util.JWLog;

import guitools.swing.component.expression.ExpressionTextField;
import guitools.swing.component.expression.IBVFieldObject;
import guitools.swing.component.expression.TextFieldButton;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.tuple.IBinaryConditionExpression;
import jet.dataengine.api.expression.tuple.IConditionExpression;
import jet.dataengine.api.expression.tuple.ISingleConditionExpression;
import jet.dataengine.api.expression.tuple.ITripleConditionExpression;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;
import jet.dataengine.api.expression.variable.IVariableExpression;

/**
 * Tree cell renderer for business logic filter nodes. It repeats the editor's conversion of
 * conditions into panel fields, but it uses its own panel and tool instances so that rendering
 * never changes the editor's panel. A condition that fails conversion is only logged here, as
 * painting repeats; the editor reports it.
 */
public class BLFilterResourceRender extends FilterTreeCellRenderer {
	private static final long serialVersionUID = -5086989529191297477L;
	/**
	 * Node and user object are overwritten on every paint call and hold only the node painted
	 * last.
	 */
	private DefaultMutableTreeNode node;
	private BLGroupOperatorNode operatorNode = null;
	private BLExpressionPanel expressionPanel = null;
	private Object userObject = null;
	private EnhancedBVFilterTool bvFilterTool;
	private IBLResourceSupport resourceSupport;

	/**
	 * construct method.
	 */
	public BLFilterResourceRender(IBLResourceSupport actionListener) {
		resourceSupport = actionListener;
		operatorNode = new BLGroupOperatorNode();

		// A query resource gets a query creator and anything else a business view creator, both
		// over the support's filter tree and query database; the panel and tool share this
		// instance.
		EnhancedResourceCreator resourceCreator = actionListener.isQueryResource() ?
				new EnQueryResourceCreator(actionListener.getFilterTree(), actionListener.getQuery().getDatabase()) :
				new EnBVResourceCreator(actionListener.getFilterTree(), actionListener.getQuery().getDatabase());

		expressionPanel = new BLExpressionPanel(resourceCreator);
		bvFilterTool = new EnhancedBVFilterTool(resourceCreator);
	}

	/**
	 * get tree cell renderer component.
	 */
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
	                                              boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// The value must be a DefaultMutableTreeNode.
		node = (DefaultMutableTreeNode) value;
		userObject = node.getUserObject();

		// Operator nodes return early with their own label component, so the panel is left
		// untouched.
		if (userObject instanceof IUnCheckedOperator) {
			operatorNode.getOpLabel().setText(((IUnCheckedOperator) userObject).getOperationString());
			paitBorder(isSelected, operatorNode);

			return operatorNode;
		}

		// Any other user object must be an IConditionExpression, or this cast fails.
		int operatorType = ((IConditionExpression) userObject).getOperator().operatorType();
		String op = DExpression.getOpValue(operatorType);
		expressionPanel.setOP(op);
		// Holds the left field's object as read before its conversion; each right-hand conversion
		// receives it as its third argument.
		IBVFieldObject fieldObject;

		if (userObject instanceof IBinaryConditionExpression) {
			IBinaryConditionExpression condExp = (IBinaryConditionExpression) userObject;
			IVariableExpression leftExp = (IVariableExpression) condExp.getExpression1();
			IVariableExpression rightExp = (IVariableExpression) condExp.getExpression2();
			ExpressionTextField field = ((TextFieldButton) expressionPanel.getLeftComponent()).field;
			fieldObject = field.getObject();

			// A failed conversion is only logged, when level 2 errors are on, and the field keeps
			// what it showed for the node painted before.
			try {
				field.setObject(bvFilterTool.convertExpressionToBVObject(fieldObject, leftExp, null));
			} catch (ConditionException exp) {
				if (JWLog.isError(2)) {
					JWLog.error(2, exp);
				}
			}

			field = ((TextFieldButton) expressionPanel.getRightComponent()).field;
			IBVFieldObject rightFieldObject = field.getObject();

			try {
				field.setObject(bvFilterTool.convertExpressionToBVObject(rightFieldObject, rightExp, fieldObject));
			} catch (ConditionException exp) {
				if (JWLog.isError(2)) {
					JWLog.error(2, exp);
				}
			}
		} else if (userObject instanceof ISingleConditionExpression) {
			// For a single condition only the left field is refreshed; the right fields keep their
			// earlier objects.
			ISingleConditionExpression condExp = (ISingleConditionExpression) userObject;
			IVariableExpression expression = (IVariableExpression) condExp.getExpression();
			ExpressionTextField field = ((TextFieldButton) expressionPanel.getLeftComponent()).field;
			fieldObject = field.getObject();

			try {
				field.setObject(bvFilterTool.convertExpressionToBVObject(fieldObject, expression, null));
			} catch (ConditionException exp) {
				if (JWLog.isError(2)) {
					JWLog.error(2, exp);
				}
			}
		} else if (userObject instanceof ITripleConditionExpression) {
			// expression1 goes to the left field, and expression2 and expression3 go to the right
			// component's fieldLeft and fieldRight.
			ITripleConditionExpression condExp = (ITripleConditionExpression) userObject;
			IVariableExpression leftExp = (IVariableExpression) condExp.getExpression1();
			IVariableExpression leftBetweenExp = (IVariableExpression) condExp.getExpression2();
			IVariableExpression rightBetweenExp = (IVariableExpression) condExp.getExpression3();
			ExpressionTextField field = ((TextFieldButton) expressionPanel.getLeftComponent()).field;
			fieldObject = field.getObject();

			try {
				field.setObject(bvFilterTool.convertExpressionToBVObject(fieldObject, leftExp, null));
			} catch (ConditionException exp) {
				if (JWLog.isError(2)) {
					JWLog.error(2, exp);
				}
			}

			field = ((TextFieldButton) expressionPanel.getRightComponent()).fieldLeft;
			IBVFieldObject leftBetweenObject = field.getObject();

			try {
				field.setObject(bvFilterTool.convertExpressionToBVObject(leftBetweenObject, leftBetweenExp, fieldObject));
			} catch (ConditionException exp) {
				if (JWLog.isError(2)) {
					JWLog.error(2, exp);
				}
			}

			field = ((TextFieldButton) expressionPanel.getRightComponent()).fieldRight;
			IBVFieldObject rightBetweenObject = field.getObject();

			try {
				field.setObject(bvFilterTool.convertExpressionToBVObject(rightBetweenObject, rightBetweenExp, fieldObject));
			} catch (ConditionException exp) {
				if (JWLog.isError(2)) {
					JWLog.error(2, exp);
				}
			}
		}

		// The same panel instance is returned for every condition node, after its border is set
		// from isSelected.
		paitBorder(isSelected, expressionPanel);

		return expressionPanel;
	}
}
