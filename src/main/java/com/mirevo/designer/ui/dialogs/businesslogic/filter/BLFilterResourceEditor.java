/*
 * Edits one node of a business logic filter tree in place, showing either a label for a group
 * operator or a panel of left and right fields for a condition. The constructor builds the panel,
 * an action listener and a conversion tool around one resource creator, then wires the panel's
 * buttons. getTreeCellEditorComponent records the node and loads its condition into the fields.
 * cancelCellEditing reads the fields back, builds a new condition of the shape the chosen operator
 * needs, stores it in the node, and rebuilds the whole tree's expression text through the value
 * action.
 */
package com.mirevo.designer.ui.dialogs.businesslogic.filter;

import com.mirevo.designer.convert.tools.BasicFormatData;
import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.designer.ui.filter.FilterTreeCellEditor;
import com.mirevo.util.JWLog;

import guitools.swing.component.expression.ExpressionActionListener;
import guitools.swing.component.expression.ExpressionTextField;
import guitools.swing.component.expression.IBVFieldObject;
import guitools.swing.component.expression.TextFieldButton;
import guitools.swing.component.expressioncondition.IExpressionStingValueAction;
import guitools.swing.component.expressiontree.ExpressionTree;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.ExpressionFactoryCreator;
import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.IExpressionFactory;
import jet.dataengine.api.expression.IOperatorFactory;
import jet.dataengine.api.expression.tuple.IBinaryConditionExpression;
import jet.dataengine.api.expression.tuple.IConditionExpression;
import jet.dataengine.api.expression.tuple.ISingleConditionExpression;
import jet.dataengine.api.expression.tuple.ITripleConditionExpression;
import jet.dataengine.api.expression.tuple.op.IBinaryConditionOperator;
import jet.dataengine.api.expression.tuple.op.IConditionTupleOperator;
import jet.dataengine.api.expression.tuple.op.ISingleConditionOperator;
import jet.dataengine.api.expression.tuple.op.ITripleConditionOperator;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;
import jet.dataengine.api.expression.variable.IVariableExpression;
import jet.universe.JetUDatabase;

public class BLFilterResourceEditor extends FilterTreeCellEditor {
	private static final long serialVersionUID = 5285061886203265942L;
	/**
	 * One operator label component and one expression panel are reused for every node edited, so
	 * each edit overwrites what the previous node left in them.
	 */
	private BLGroupOperatorNode operatorNode = null;
	private BLExpressionPanel expressionPanel = null;
	/**
	 * Node and user object are recorded by getTreeCellEditorComponent and read back by
	 * cancelCellEditing; treeNode stays null until the first edit, and cancelCellEditing then does
	 * nothing.
	 */
	private Object userObject = null;
	private IExpressionFactory expressionFactory = null;
	private DefaultMutableTreeNode treeNode = null;
	/**
	 * Receives the rebuilt expression text at the end of cancelCellEditing; it must be set through
	 * setIExpressionStingValueAction before a tree edit ends.
	 */
	private IExpressionStingValueAction valueAction = null;
	private JetUDatabase database = null;
	private IOperatorFactory operatorFactory = null;
	private IBLResourceSupport addBtnActionListener;
	/**
	 * Holds every field of the panel under its index and supplies the dialog listeners for each
	 * button.
	 */
	private BLExpressionActionListener betweenLeftComp;
	/**
	 * Turns a stored variable expression into the object a panel field shows.
	 */
	private EnhancedBVFilterTool betweenRightComp;
	/**
	 * Set to false when cancelCellEditing fails to build a condition; only setValid sets it back.
	 */
	private boolean buildIExpression = true;

	public BLFilterResourceEditor(JTree parent, DefaultTreeCellRenderer renderer,
			IBLResourceSupport actionListener, IExpressionFactory expressionFactory) {
		super(parent, renderer);
		addBtnActionListener = actionListener;
		// The database comes from the support's query and is used for the resource creators,
		// resource lookups and the final expression rebuild.
		database = addBtnActionListener.getQuery().getDatabase();
		operatorNode = new BLGroupOperatorNode();

		// A query resource gets a query creator and anything else a business view creator; the
		// panel, listener and tool below all share this one instance over the same filter tree and
		// database.
		EnhancedResourceCreator resourceCreator = actionListener.isQueryResource()
						? new EnQueryResourceCreator(addBtnActionListener.getFilterTree(), database) :
						new EnBVResourceCreator(addBtnActionListener.getFilterTree(), database);

		expressionPanel = new BLExpressionPanel(resourceCreator);
		betweenLeftComp = new BLExpressionActionListener(resourceCreator);
		betweenRightComp = new EnhancedBVFilterTool(resourceCreator);
		this.expressionFactory = expressionFactory;

		// If the factory can't be obtained, the message is shown and construction still finishes,
		// leaving operatorFactory null.
		try {
			operatorFactory = ExpressionFactoryCreator.getIOperatorFactory();
		} catch (ConditionException exp) {
			ShowMessageDialog.showMessageDialog(addBtnActionListener.getParent(), exp.getMessage());
		}

		bindComponents();
	}

	/**
	 * Registers each panel field with the listener: the left field under leftCompIndex with the
	 * element dialog on its button, and the right field and the two between fields under their own
	 * indexes with the value dialog on their buttons. The left field is also the listener's text
	 * field and reports object changes to the right component.
	 */
	private void bindComponents() {
		TextFieldButton leftComp = (TextFieldButton) expressionPanel.getLeftComponent();
		betweenLeftComp.setBLResourceSupport(addBtnActionListener);
		betweenLeftComp.setComponent(leftComp.field, ExpressionActionListener.leftCompIndex);
		ExpressionTextField field = leftComp.field;
		leftComp.addBtnActionListener(betweenLeftComp.getElementDialogListener());
		TextFieldButton rightComp = (TextFieldButton) expressionPanel.getRightComponent();
		betweenLeftComp.setComponent(rightComp.field, ExpressionActionListener.rightCompIndex);
		betweenLeftComp.setTextField(field);
		field.setObjectChangeListener(rightComp);
		rightComp.addBtnActionListener(betweenLeftComp.getValueDialogListener());
		betweenLeftComp.setComponent(rightComp.fieldRight, ExpressionActionListener.betweenRightComp);
		rightComp.setRightBetweenBtnListener(betweenLeftComp.getValueDialogListener());
		betweenLeftComp.setComponent(rightComp.fieldLeft, ExpressionActionListener.betweenLeftComp);
		rightComp.setLeftBetweenBtnListener(betweenLeftComp.getValueDialogListener());
	}

	@Override
	public Component getTreeCellEditorComponent(JTree tree, Object value,
	                                            boolean isSelected, boolean expanded, boolean leaf, int row) {

		// The value must be a DefaultMutableTreeNode; its user object decides which component is
		// returned.
		treeNode = (DefaultMutableTreeNode) value;
		userObject = treeNode.getUserObject();
		Component returnComp = null;

		if (userObject instanceof IUnCheckedOperator) {
			operatorNode.getOpLabel().setText(((IUnCheckedOperator) userObject).getOperationString());
			returnComp = operatorNode;
		} else {
			// Any user object that is not an IUnCheckedOperator must be an IConditionExpression,
			// or this cast fails; the operator code is turned back into the text the panel shows.
			int operatorType = ((IConditionExpression) userObject).getOperator().operatorType();
			String op = DExpression.getOpValue(operatorType);
			expressionPanel.setOP(op);

			if (userObject instanceof IBinaryConditionExpression) {
				IBinaryConditionExpression condExp = (IBinaryConditionExpression) userObject;
				IVariableExpression leftExp = (IVariableExpression) condExp.getExpression1();
				IVariableExpression rightexp = (IVariableExpression) condExp.getExpression2();
				ExpressionTextField field = ((TextFieldButton) expressionPanel.getLeftComponent()).field;
				IBVFieldObject fieldObject = field.getObject();

				// On a conversion failure the error is logged when level 2 errors are on and shown
				// in a dialog, and the field keeps its previous object; the next field is still
				// filled.
				try {
					field.setObject(betweenRightComp.convertExpressionToBVObject(fieldObject, leftExp, null));
				} catch (ConditionException exp) {
					if (JWLog.isError(2)) {
						JWLog.error(2, exp);
					}

					ShowMessageDialog.showMessageDialog(addBtnActionListener.getParent(), exp.getMessage());
				}

				field = ((TextFieldButton) expressionPanel.getRightComponent()).field;

				IBVFieldObject rightFieldObject = field.getObject();

				try {
					// The value side also receives fieldObject, the left field's object as read
					// before the left conversion.
					field.setObject(betweenRightComp.convertExpressionToBVObject(rightFieldObject, rightexp, fieldObject));
				} catch (ConditionException exp) {
					if (JWLog.isError(2)) {
						JWLog.error(2, exp);
					}

					ShowMessageDialog.showMessageDialog(addBtnActionListener.getParent(), exp.getMessage());
				}

			} else if (userObject instanceof ISingleConditionExpression) {
				ISingleConditionExpression condExp = (ISingleConditionExpression) userObject;
				IVariableExpression leftExp = (IVariableExpression) condExp.getExpression();
				ExpressionTextField field = ((TextFieldButton) expressionPanel.getLeftComponent()).field;
				IBVFieldObject fieldObject = field.getObject();

				try {
					field.setObject(betweenRightComp.convertExpressionToBVObject(fieldObject, leftExp, null));
				} catch (ConditionException exp) {
					if (JWLog.isError(2)) {
						JWLog.error(2, exp);
					}

					ShowMessageDialog.showMessageDialog(addBtnActionListener.getParent(), exp.getMessage());
				}

			} else if (userObject instanceof ITripleConditionExpression) {

				// A triple condition fills the left field from expression1, and the right
				// component's fieldLeft and fieldRight from expression2 and expression3, each with
				// the left field's object as third argument.
				ITripleConditionExpression condExp = (ITripleConditionExpression) userObject;
				IVariableExpression expression1 = (IVariableExpression) condExp.getExpression1();
				IVariableExpression expression2 = (IVariableExpression) condExp.getExpression2();
				IVariableExpression expression3 = (IVariableExpression) condExp.getExpression3();

				ExpressionTextField field = ((TextFieldButton) expressionPanel.getLeftComponent()).field;
				IBVFieldObject fieldObject = field.getObject();

				try {
					field.setObject(betweenRightComp.convertExpressionToBVObject(fieldObject, expression1, null));
				} catch (ConditionException exp) {
					if (JWLog.isError(2)) {
						JWLog.error(2, exp);
					}

					ShowMessageDialog.showMessageDialog(addBtnActionListener.getParent(), exp.getMessage());
				}

				ExpressionTextField fieldLeft = ((TextFieldButton) expressionPanel.getRightComponent()).fieldLeft;
				IBVFieldObject field2Object = fieldLeft.getObject();

				try {
					fieldLeft.setObject(betweenRightComp.convertExpressionToBVObject(field2Object, expression2, fieldObject));
				} catch (ConditionException exp) {
					if (JWLog.isError(2)) {
						JWLog.error(2, exp);
					}

					ShowMessageDialog.showMessageDialog(addBtnActionListener.getParent(), exp.getMessage());
				}

				ExpressionTextField fieldRight = ((TextFieldButton) expressionPanel.getRightComponent()).fieldRight;
				IBVFieldObject field3Object = fieldRight.getObject();

				try {
					fieldRight.setObject(betweenRightComp.convertExpressionToBVObject(field3Object, expression3, fieldObject));
				} catch (ConditionException exp) {
					if (JWLog.isError(2)) {
						JWLog.error(2, exp);
					}

					ShowMessageDialog.showMessageDialog(addBtnActionListener.getParent(), exp.getMessage());
				}
			}

			returnComp = expressionPanel;
		}

		return returnComp;
	}

	@Override
	public Object getCellEditorValue() {

		// Returns whatever the node holds now, which cancelCellEditing has replaced with the
		// rebuilt condition when building succeeded.
		return treeNode.getUserObject();
	}

	@Override
	public void cancelCellEditing() {
		if (treeNode == null) {
			return;
		}

		if (userObject instanceof IUnCheckedOperator) {
			((IUnCheckedOperator) userObject).setOperationString(operatorNode.getOpLabel().getText());
		} else if (userObject instanceof IConditionExpression) {
			// The operator text picks the shape: BETWEEN or NOT_BETWEEN gives a triple condition,
			// ISNULL or NOT_ISNULL a single one, and anything else a binary one. createOperator
			// branches on the same texts, so each cast of operator below matches what it returned.
			String opString = expressionPanel.getOP().toString();
			IConditionExpression conditionExp = null;

			try {
				IConditionTupleOperator operator = createOperator(opString);

				if (opString.equalsIgnoreCase(DExpression.BETWEEN) || opString.equalsIgnoreCase(DExpression.NOT_BETWEEN)) {
					IVariableExpression leftExp = createVariableExpression(((TextFieldButton) expressionPanel.getLeftComponent()).field.getObject());
					// For BETWEEN, the right component's fieldLeft becomes the second expression
					// and fieldRight the third.
					IVariableExpression leftBetweenExp = createValueExpression(((TextFieldButton) expressionPanel.getRightComponent()).fieldLeft.getObject(), opString);
					IVariableExpression rightBetweenExp = createValueExpression(((TextFieldButton) expressionPanel.getRightComponent()).fieldRight.getObject(), opString);
					conditionExp = expressionFactory.createTripleConditionExp((ITripleConditionOperator) operator,
							leftExp, leftBetweenExp, rightBetweenExp);
					treeNode.setUserObject(conditionExp);
				} else if (opString.equalsIgnoreCase(DExpression.ISNULL) || opString.equalsIgnoreCase(DExpression.NOT_ISNULL)) {
					IVariableExpression singleExp1 = createVariableExpression(((TextFieldButton) expressionPanel.getLeftComponent()).field.getObject());
					conditionExp = expressionFactory.createSingleConditionExp((ISingleConditionOperator) operator, singleExp1);
					treeNode.setUserObject(conditionExp);
				} else {
					IVariableExpression leftExp = createVariableExpression(((TextFieldButton) expressionPanel.getLeftComponent()).field.getObject());
					IVariableExpression rightExp = createValueExpression(((TextFieldButton) expressionPanel.getRightComponent()).field.getObject(), opString);
					conditionExp = expressionFactory.createBinaryConditionExp((IBinaryConditionOperator) operator,
							leftExp, rightExp);
					treeNode.setUserObject(conditionExp);
				}
			} catch (ConditionException exp) {
				// A failure here ends editing, marks the editor invalid and returns before the
				// tree expression is rebuilt, so the node keeps its old user object.
				if (JWLog.isError(2)) {
					JWLog.error(2, exp);
				}

				ShowMessageDialog.showMessageDialog(addBtnActionListener.getParent(), exp.getMessage());
				super.cancelCellEditing();
				buildIExpression = false;

				return;
			}
		}

		// The whole tree is rebuilt, not just this node, and the tree must be an ExpressionTree. A
		// null result gives empty text; a query resource renders the text without the business
		// logic, anything else with it.
		if (tree != null) {

			try {
				IExpression iExpression = DExpression.buildIExpression(database, (ExpressionTree) tree);

				if (iExpression == null) {
					valueAction.setExpStringValue("");
				} else if (addBtnActionListener.isQueryResource()) {
					valueAction.setExpStringValue(iExpression.getStringValue(true));
				} else {
					valueAction.setExpStringValue(iExpression.getStringValue(addBtnActionListener.getBusinessLogic(), true));
				}
			} catch (ConditionException exp) {
				if (JWLog.isError(2)) {
					JWLog.error(2, exp);
				}

				// If rebuilding fails, the message is shown, the value action keeps its earlier
				// text, and editing still stops.
				ShowMessageDialog.showMessageDialog(addBtnActionListener.getParent(), exp.getMessage());
			}

			// Stops editing through the tree's current cell editor before the inherited cancel
			// runs.
			tree.getCellEditor().stopCellEditing();
		}

		super.cancelCellEditing();
	}

	/**
	 * For IN and NOT_IN the field's display text becomes a variable list named exp2, formatted for
	 * the left field's data type; for any other operator the field becomes a single variable
	 * expression. The left field must hold an object, since its data type is read in every case.
	 */
	private IVariableExpression createValueExpression(IBVFieldObject fieldObject, String opString) throws ConditionException {
		IVariableExpression rightExp = null;
		String fieldDisplayName = fieldObject.getDisplayName();
		IBVFieldObject leftFieldObject = ((TextFieldButton) expressionPanel.getLeftComponent()).field.getObject();
		BasicFormatData formatData = new BasicFormatData(leftFieldObject.getDataType());

		if (opString.equalsIgnoreCase(DExpression.IN)) {
			rightExp = (IVariableExpression) DExpression.createVariableList(expressionFactory, database, "exp2", fieldDisplayName, formatData);
		} else if (opString.equalsIgnoreCase(DExpression.NOT_IN)) {
			rightExp = (IVariableExpression) DExpression.createVariableList(expressionFactory, database, "exp2", fieldDisplayName, formatData);
		} else {
			rightExp = createVariableExpression(fieldObject);
		}

		return rightExp;
	}

	/**
	 * Formats a value field's display text with the left field's data type, so a constant takes
	 * the type of the side it is compared with.
	 */
	private String formatValueText(IBVFieldObject fieldObject) {

		IBVFieldObject leftFieldObject = ((TextFieldButton) expressionPanel.getLeftComponent()).field.getObject();
		BasicFormatData formatData = new BasicFormatData(leftFieldObject.getDataType());

		return formatData.getFormatText(fieldObject.getDisplayName());
	}

	/**
	 * A display name starting with "@" and a non-null instance name is looked up in order:
	 * formula, parameter, resource, then the name UserName in any case as a constant, and
	 * otherwise a reference. A name known as both a formula and a parameter thus becomes a
	 * formula.
	 */
	private IVariableExpression createVariableExpression(IBVFieldObject fieldObject)
			throws ConditionException {
		IVariableExpression returnObj = null;
		String exp = fieldObject.getInstanceName();

		if (fieldObject.getDisplayName().startsWith("@") && exp != null) {
			if (database.getFormulaByResourceName(exp) != null) {
				returnObj = (IVariableExpression) expressionFactory.createFormula(exp);
			} else if (database.getParameterByResourceName(exp) != null) {
				returnObj = (IVariableExpression) expressionFactory.createParameter(exp, false);
			} else if (database.getResourceByName(exp) != null) {
				returnObj = (IVariableExpression) expressionFactory.createReference(exp);
			} else if (exp.equalsIgnoreCase("UserName")) {
				returnObj = (IVariableExpression) expressionFactory.createConstant(exp, true);
			} else {
				returnObj = (IVariableExpression) expressionFactory.createReference(exp, true);
			}
		} else {
			// A null instance name gives a constant from the formatted display text, even for "@"
			// text; a non-null instance name without the "@" prefix leaves the result null.
			if (exp == null) {
				returnObj = (IVariableExpression) expressionFactory.createConstant(formatValueText(fieldObject));
			}
		}

		return returnObj;
	}

	/**
	 * IN and NOT_IN have their own factory calls; the between, null-check and binary groups are
	 * built from the operator code DExpression.getOpType gives for the text. Requires
	 * operatorFactory to have been obtained in the constructor.
	 */
	private IConditionTupleOperator createOperator(String type) throws ConditionException {

		IConditionTupleOperator operator = null;

		if (type.equalsIgnoreCase(DExpression.IN)) {
			operator = (IConditionTupleOperator) operatorFactory.createInOp();
		} else if (type.equalsIgnoreCase(DExpression.NOT_IN)) {
			operator = (IConditionTupleOperator) operatorFactory.createNotInOp();
		} else if (type.equalsIgnoreCase(DExpression.BETWEEN) || type.equalsIgnoreCase(DExpression.NOT_BETWEEN)) {
			operator = (IConditionTupleOperator) operatorFactory.createTripleConditionOp(DExpression.getOpType(type));
		} else if (type.equalsIgnoreCase(DExpression.ISNULL) || type.equalsIgnoreCase(DExpression.NOT_ISNULL)) {
			operator = (IConditionTupleOperator) operatorFactory.createSingleConsitionOp(DExpression.getOpType(type));
		} else {
			operator = (IConditionTupleOperator) operatorFactory.createBinaryConditionOp(DExpression.getOpType(type));
		}

		return operator;
	}


	@Override
	public void setTree(JTree tree) {
		super.setTree(tree);
	}

	public JTree getTree() {
		return this.tree;
	}

	/**
	 * The parent container is ignored; dialogs use the support's parent instead.
	 */
	@Override
	public void setParent(Container parent) {
	}

	@Override
	public void setIExpressionStingValueAction(IExpressionStingValueAction valueAction) {
		this.valueAction = valueAction;
	}

	/**
	 * Reports false after cancelCellEditing failed to build a condition, and true otherwise.
	 */
	public boolean isValid() {
		return buildIExpression;
	}

	public void setValid(boolean isValidCond) {
		buildIExpression = isValidCond;
	}
}
