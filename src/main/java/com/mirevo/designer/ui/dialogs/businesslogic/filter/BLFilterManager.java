/*
 * Connects an ExpressionConditionPanel to a business logic so that users can build filter
 * conditions as a tree. The constructor, or setData, builds resource support from the business
 * logic's query. It then sets an And operator on the root, creates an expression factory and a
 * renderer, and registers this manager as the panel's tree action handler. setIExpression loads an
 * existing expression into a new tree with the renderer and an editor attached. Each tree action
 * changes the panel's tree, rebuilds an IExpression from it and refreshes the panel's expression
 * text. doReference swaps an old filter for a new one in the environment reference resource, if
 * one exists.
 */
package com.mirevo.designer.ui.dialogs.businesslogic.filter;

import com.mirevo.dataservice.expression.OperatorFactoryImpl;
import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.designer.convert.tools.ReferenceManager;
import com.mirevo.util.JWLog;

import guitools.swing.component.expressioncondition.ExpressionConditionPanel;
import guitools.swing.component.expressioncondition.IExpressionTreeAction;
import guitools.swing.component.expressiontree.ExpressionTree;
import guitools.swing.component.expressiontree.WindowsExpressionTreeUI;

import java.awt.Container;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.controls.JetObject;
import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.ExpressionFactoryCreator;
import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.IExpressionFactory;
import jet.dataengine.api.expression.IOperatorFactory;
import jet.dataengine.api.expression.tuple.IBinaryConditionExpression;
import jet.dataengine.api.expression.tuple.op.IBinaryConditionOperator;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;
import jet.dataengine.api.expression.variable.IConstant;
import jet.universe.JetUDatabase;
import jet.universe.JetUQueriable;
import jet.universe.RefResourceException;
import jet.universe.ReferenceResource;
import jet.universe.businesslogic.FilterInfo;
import jet.universe.businesslogic.JBusinessLogic;

public class BLFilterManager implements IExpressionTreeAction {

	/**
	 * Built from the business logic's query; initConditionSupport and every tree action read the
	 * database and the query-or-business-logic display mode from it.
	 */
	protected IBLResourceSupport blrs;

	protected JBusinessLogic bl;

	protected IOperatorFactory operatorFactory;

	protected ExpressionConditionPanel expressionConditionPanel;

	protected IExpressionFactory expressionFactory;

	/**
	 * One renderer, shared by the tree, the panel and every editor that is created.
	 */
	protected BLFilterResourceRender render;

	/**
	 * Replaced with a new editor each time a tree is set up, or when the first condition is added
	 * to an empty panel.
	 */
	protected BLFilterResourceEditor editor;

	/**
	 * With a null businessLogic, only the operator factory and the panel are created; blrs,
	 * expressionFactory and render stay unset until setData supplies a business logic.
	 */
	public BLFilterManager(Container pane, JBusinessLogic businessLogic,
			JTree tree, boolean isRefrence) {
		this.bl = businessLogic;
		initComponents();
		if (businessLogic != null) {
			blrs = new BLResourceSupport(pane, (JetUQueriable) businessLogic
					.getQuery(), tree, isRefrence, businessLogic);
			initConditionSupport();
		}
	}

	private void initComponents() {

		operatorFactory = new OperatorFactoryImpl();
		expressionConditionPanel = new ExpressionConditionPanel();
	}

	/**
	 * Needs blrs to be set. If a ConditionException is thrown, the trace is printed and setup
	 * still goes on to the renderer and the action registration, so expressionFactory can stay
	 * null.
	 */
	private void initConditionSupport() {
		try {
			IUnCheckedOperator operator = operatorFactory
					.createUnCheckedOperator("And");
			// The root node carries an And operator, so top-level conditions are joined with And.
			expressionConditionPanel.setUserObjectOfParentNode(operator);
			JetUDatabase database = blrs.getQuery().getDatabase();
			expressionFactory = ExpressionFactoryCreator.getIExpressionFactory(
					database.getUniverse(), database.name.get(), bl);
		} catch (ConditionException e) {

			e.printStackTrace();
		}
		render = new BLFilterResourceRender(blrs);
		expressionConditionPanel.addExpressionTreeAction(this);
	}

	/**
	 * A null expression clears both the tree and the text field, instead of building an empty
	 * tree.
	 */
	public void setIExpression(IExpression expression) {
		if (expression != null) {

			setExpressionTree(createExpressionTree(expression), expression);
		} else {
			expressionConditionPanel.setTree(null);
			expressionConditionPanel.setExpStringValue("");
		}
	}

	/**
	 * Builds a new tree on each call, using the shared operator factory to recreate the operators
	 * in the expression.
	 */
	public ExpressionTree createExpressionTree(IExpression expression) {
		ExpressionTree tree = new ExpressionTree();
		DExpression.buildExpressionTree(tree, expression, operatorFactory);
		return tree;
	}

	/**
	 * The cast needs the tree's UI to be a WindowsExpressionTreeUI. Row height 31 and a left
	 * indent of 70 set the spacing of the editable rows. For the text, query resources are
	 * rendered without the business logic and other resources are rendered through bl.
	 */
	protected void setExpressionTree(ExpressionTree tree,
			IExpression expression) {
		if (tree != null) {
			tree.setCellRenderer(render);
			expressionConditionPanel.setExpressionTreeRenderer(render);
			editor = new BLFilterResourceEditor(tree, render, blrs,
					expressionFactory);
			editor.setIExpressionStingValueAction(expressionConditionPanel);
			expressionConditionPanel.setExpressionTreeEditor(editor);
			tree.setCellEditor(editor);
			tree.setRowHeight(31);
			((WindowsExpressionTreeUI) tree.getUI()).setLeftChildIndent(70);
			tree.setEditable(true);
			expressionConditionPanel.setTree(tree);

			try {
				// With no expression given, the text comes from an expression rebuilt out of the
				// tree that was just installed on the panel.
				if (null != expression)
					if (blrs.isQueryResource())
						expressionConditionPanel.setExpStringValue(expression
								.getStringValue(true));
					else
						expressionConditionPanel.setExpStringValue(expression
								.getStringValue(bl, true));
				else {
					if (blrs.isQueryResource())
						expressionConditionPanel
								.setExpStringValue(buildExpressionFromTree()
										.getStringValue(true));
					else
						expressionConditionPanel
								.setExpStringValue(buildExpressionFromTree()
										.getStringValue(bl, true));
				}
			} catch (ConditionException e) {
				e.printStackTrace();
			}

		} else {
			expressionConditionPanel.setTree(null);
			expressionConditionPanel.setExpStringValue("");
		}
	}

	/**
	 * Reads the panel's current tree, so it reflects only what setTree last installed and the
	 * edits made since.
	 */
	private IExpression buildExpressionFromTree() throws ConditionException {
		return DExpression.buildIExpression(blrs.getQuery()
				.getDatabase(), expressionConditionPanel.getTree());
	}

	/**
	 * The new condition uses the operator created from code 556793872, with the same empty
	 * constant as both operands. When the panel has no tree yet, the renderer and an editor are
	 * installed first; that editor starts with a null tree.
	 */
	@Override
	public void addCondition(DefaultMutableTreeNode pickedNode) {

		IBinaryConditionExpression expression = null;
		try {
			IBinaryConditionOperator operator = operatorFactory
					.createBinaryConditionOp(556793872);
			IConstant constant = expressionFactory.createConstant("");
			expression = expressionFactory
					.createBinaryConditionExp(operator, constant,
							constant);
		} catch (ConditionException e) {

			e.printStackTrace();
		}
		// If creating the expression threw, the node is added with a null user object.
		DefaultMutableTreeNode conditionNode = new DefaultMutableTreeNode(
				expression);
		if (null == expressionConditionPanel.getTree()) {
			expressionConditionPanel.setExpressionTreeRenderer(render);
			editor = new BLFilterResourceEditor(expressionConditionPanel
					.getTree(), render, blrs, expressionFactory);
			editor.setIExpressionStingValueAction(expressionConditionPanel);
			expressionConditionPanel.setExpressionTreeEditor(editor);
		}
		expressionConditionPanel.addCondition(conditionNode);
		// The panel's addCondition creates the tree when there is none, so an editor that was
		// built before that point gets the tree here.
		if (editor.getTree() == null)
			editor.setTree(expressionConditionPanel.getTree());
		// Stays null if rebuilding fails; showExpressionString then shows empty text.
		IExpression expression2 = null;
		try {
			expression2 = DExpression.buildIExpression(blrs
					.getQuery().getDatabase(), expressionConditionPanel
					.getTree());
		} catch (ConditionException e) {
			if (JWLog.isError(2))
				JWLog.trace(2, e);
		}
		showExpressionString(expression2, expressionConditionPanel,
				blrs);
	}

	/**
	 * The panel moves the selected condition according to isUp, and the text is rebuilt from the
	 * resulting tree.
	 */
	@Override
	public void adjustCondition(boolean isUp) {
		expressionConditionPanel.adjustCondition(isUp);
		IExpression expression = null;
		try {
			expression = DExpression.buildIExpression(blrs
					.getQuery().getDatabase(), expressionConditionPanel
					.getTree());
		} catch (ConditionException e) {
			if (JWLog.isError(2))
				JWLog.trace(2, e);
		}
		showExpressionString(expression, expressionConditionPanel,
				blrs);
	}

	/**
	 * After the panel removes the selection, an empty tree or a failed rebuild leaves the text
	 * empty.
	 */
	@Override
	public void deleteCondition() {
		expressionConditionPanel.deleteCondition();
		IExpression expression = null;
		try {
			expression = DExpression.buildIExpression(blrs
					.getQuery().getDatabase(), expressionConditionPanel
					.getTree());
		} catch (ConditionException e) {
			if (JWLog.isError(2))
				JWLog.trace(2, e);
		}
		showExpressionString(expression, expressionConditionPanel,
				blrs);
	}

	/**
	 * Uses a local operator factory to create the And operator for the new group. If creating it
	 * fails, null is passed to the panel as the group's operator.
	 */
	@Override
	public void groupCondition() {
		IOperatorFactory operatorFactory = new OperatorFactoryImpl();
		IUnCheckedOperator operator = null;
		try {
			operator = operatorFactory.createUnCheckedOperator("And");
		} catch (ConditionException e) {
			e.printStackTrace();
		}

		expressionConditionPanel.groupCondition(operator);
		IExpression expression = null;
		try {
			expression = DExpression.buildIExpression(blrs
					.getQuery().getDatabase(), expressionConditionPanel
					.getTree());
		} catch (ConditionException e) {
			if (JWLog.isError(2))
				JWLog.trace(2, e);
		}
		showExpressionString(expression, expressionConditionPanel,
				blrs);
	}

	@Override
	public void ungroupCondition() {
		// After the panel removes the grouping, the text is refreshed in the same way as after the
		// other tree actions.
		expressionConditionPanel.ungroupCondition();
		IExpression expression = null;
		try {
			expression = DExpression.buildIExpression(blrs
					.getQuery().getDatabase(), expressionConditionPanel
					.getTree());
		} catch (ConditionException e) {
			if (JWLog.isError(2))
				JWLog.trace(2, e);
		}
		showExpressionString(expression, expressionConditionPanel,
				blrs);
	}

	@Override
	public void setBtnsStatus() {
		expressionConditionPanel.setBtnsStatus();
	}

	/**
	 * Does nothing unless a tree exists and is being edited; the edit is cancelled, then stopped,
	 * and the selection is cleared.
	 */
	public void stopEditng() {
		if (expressionConditionPanel.getTree() != null
				&& expressionConditionPanel.getTree().isEditing()) {
			expressionConditionPanel.getTree().getCellEditor()
					.cancelCellEditing();
			expressionConditionPanel.getTree().getCellEditor()
					.stopCellEditing();
			expressionConditionPanel.getTree().clearSelection();
		}
	}

	/**
	 * Both filters must be JetObject instances. They are swapped only when the reference manager
	 * reports success and the resource is created; a RefResourceException is logged at level 2.
	 */
	public void doReference(FilterInfo newFilter, FilterInfo oldFilter) {

		try {
			ReferenceResource reference = getEnvReference();
			if (reference != null && reference.isCreated()) {
				reference.remove((JetObject) oldFilter);
				reference.insert((JetObject) newFilter);
			}
		} catch (RefResourceException e) {
			if (JWLog.isError(2))
				JWLog.trace(2, e);
		}
	}

	/**
	 * Returns null when referenceSuccess is false, and doReference then does nothing.
	 */
	private ReferenceResource getEnvReference() {
		ReferenceManager referenceManager = ReferenceManager.getManager();
		if (referenceManager.referenceSuccess())
			return referenceManager.getEnvReference();
		return null;
	}

	public ExpressionConditionPanel getExpressionConditionPanel() {
		return expressionConditionPanel;
	}

	/**
	 * Sets the text that all the tree actions share: empty for a null expression,
	 * getStringValue(true) for query resources, and otherwise the string resolved through the
	 * support's business logic. A ConditionException is logged and the previous text is kept.
	 */
	private void showExpressionString(
			IExpression expression,
			ExpressionConditionPanel expressionConditionPanel,
			IBLResourceSupport resourceSupport) {
		try {
			if (null == expression) {
				expressionConditionPanel.setExpStringValue("");
			} else if (resourceSupport.isQueryResource()) {
				expressionConditionPanel.setExpStringValue(expression
						.getStringValue(true));
			} else {
				expressionConditionPanel.setExpStringValue(expression
						.getStringValue(resourceSupport.getBusinessLogic(),
								true));
			}
		} catch (ConditionException e) {
			if (JWLog.isError(2))
				JWLog.trace(2, e);
		}
	}

	/**
	 * Unlike the constructor, this calls getQuery without a null check, so businessLogic must not
	 * be null. It replaces blrs and runs initConditionSupport again.
	 */
	public void setData(Container pane, JBusinessLogic businessLogic,
			JTree tree, boolean isRefrence) {
		this.bl = businessLogic;
		blrs = new BLResourceSupport(pane, (JetUQueriable) businessLogic
				.getQuery(), tree, isRefrence, businessLogic);
		initConditionSupport();
	}
}
