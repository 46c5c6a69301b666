/*
 * Lets the user edit a psql query's search condition as an expression tree and hands the result to
 * an AndListener. initDialog seeds the tree from a clone of the query's condition groups, wires a
 * renderer and editor that know the query, its database and the filter queries, and then shows the
 * dialog. Each tree action from the condition panel (add, adjust, delete, group, ungroup) changes
 * the tree and rebuilds the expression to refresh the SQL text shown. OK prunes invalid nodes and
 * validates the built expression before passing it on; Cancel discards the edits.
 */
package com.mirevo.designer.queryeditor;

import com.mirevo.dataservice.expression.OperatorFactoryImpl;
import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.queryeditor.element.QueryConditionResourceEditor;
import com.mirevo.designer.queryeditor.element.QueryConditionResourceRender;
import com.mirevo.designer.ui.dialogs.share.ConditionOptionPanel;

import guitools.swing.component.expressioncondition.ExpressionConditionPanel;
import guitools.swing.component.expressioncondition.IExpressionTreeAction;
import guitools.swing.component.expressiontree.ExpressionTree;
import guitools.swing.component.expressiontree.WindowsExpressionTreeUI;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.dataengine.api.DSException;
import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.ExpressionFactoryCreator;
import jet.dataengine.api.expression.ExpressionToolKit;
import jet.dataengine.api.expression.IExpressionFactory;
import jet.dataengine.api.expression.IOperatorFactory;
import jet.dataengine.api.expression.IUnCheckedExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedBinaryExpression;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;
import jet.dataengine.api.expression.variable.IUnCheckedVariableExpression;
import jet.universe.JetUDatabase;
import jet.universe.JetUQuery;
import jet.universe.psql.RptPsqlQuery;

public class SearchConditionDialog extends CommonContainer implements
		ActionListener, IExpressionTreeAction {

	private JDialog dialog = null;
	private JButton okButton;
	private JButton cancelButton;

	private JetUQuery query;

	private RptPsqlQuery psqlQuery;

	private ConditionOptionPanel conditionOptionPanel;
	private AndListener andListener;

	// UI Elements
	private ExpressionTree expressionTree;

	private Vector filterPsqlQueries;
	private ExpressionConditionPanel conditionPanel;
	private QueryConditionResourceRender resourceRender;
	private QueryConditionResourceEditor resourceEditor;
	/**
	 * Taken from query and left null when query is null, yet addCondition and the OK path read
	 * database.name, so those paths need a non-null query.
	 */
	private JetUDatabase database;
	private boolean convertFromOldSCGroup = false;

	public SearchConditionDialog(Container parent, JetUQuery query, RptPsqlQuery psqlQuery, Vector filterPsqlQueries, AndListener listener) {
		super(parent);
		this.query = query;
		this.psqlQuery = psqlQuery;
		this.andListener = listener;
		this.filterPsqlQueries = filterPsqlQueries;
		if (query != null) {
			this.database = query.getDatabase();
		}
		conditionPanel = new ExpressionConditionPanel();
		// psqlQuery is dereferenced here and in initDialog, so it must be non-null.
		this.convertFromOldSCGroup = psqlQuery.isConvertFromOldSCGroup();
		initDialog();
	}

	private void initDialog() {
		dialog = simpleContainer.getDialog();

		JPanel elementPanel = (JPanel) simpleContainer
				.getElement("expressionConditionPanel");
		elementPanel.setLayout(new BorderLayout());
		IUnCheckedExpression searchConditionExp = null;
		// The tree is built from the cloneExpression result rather than from the query's groups
		// themselves, and edits reach the caller only through andListener on OK. If cloning
		// throws, the trace is printed and null is passed on.
		try {
			searchConditionExp = (IUnCheckedExpression) ExpressionToolKit
					.cloneExpression(psqlQuery.getSearchConditionGroups());
		} catch (ConditionException e1) {
			e1.printStackTrace();
		}

		this.expressionTree = DExpression
				.buildUnCheckedExpressionTree(searchConditionExp);
		// The renderer and editor are only attached when a tree was built; otherwise addCondition
		// creates them the first time a condition is added.
		if (expressionTree != null) {
			WindowsExpressionTreeUI expUI = (WindowsExpressionTreeUI) expressionTree.
					getUI();
			expUI.setLeftChildIndent(70);

			resourceRender = new QueryConditionResourceRender();
			expressionTree.setCellRenderer(resourceRender);
			resourceEditor = new QueryConditionResourceEditor(
					expressionTree, resourceRender, database, QueryConditionResourceEditor.QUERY_FILTER);
			resourceEditor.setIExpressionStingValueAction(conditionPanel);
			resourceEditor.setQuery(query);
			resourceEditor.setAttachPsqlQuery(psqlQuery);
			resourceEditor.setFilterPsqlQueries(filterPsqlQueries);
			// The dialog becomes the editor's parent, so dialog must already be fetched, as it is
			// at the top of initDialog.
			resourceEditor.setParent(dialog);
			expressionTree.setCellEditor(resourceEditor);
		}
		conditionPanel.setTree(expressionTree);
		conditionPanel.addExpressionTreeAction(this);

		IOperatorFactory TreeOperatorFactory = new OperatorFactoryImpl();
		IUnCheckedOperator andOp;
		try {
			// An And operator is set as the parent node's user object; groupCondition uses the
			// same operator for new groups.
			andOp = TreeOperatorFactory.createUnCheckedOperator("And");
			conditionPanel.setUserObjectOfParentNode(andOp);
			// The text shows an empty string when there is no condition, otherwise the SQL text of
			// the existing condition.
			if (searchConditionExp == null) {
				conditionPanel.setExpStringValue("");
			}else{
				if (convertFromOldSCGroup) {
					conditionPanel.setExpStringValue(DExpression
							.getExpSQLStatement(searchConditionExp,true));
				} else {
					conditionPanel.setExpStringValue(DExpression
							.getExpSQLStatement(searchConditionExp, true));
				}
			}
		} catch (ConditionException e) {
			e.printStackTrace();
		}
		elementPanel.add(conditionPanel.getExpressionConditionPanel(),
				BorderLayout.CENTER);
		okButton = (JButton) simpleContainer.getElement("okBtn");
		okButton.addActionListener(this);
		okButton.setFocusPainted(false);

		cancelButton = (JButton) simpleContainer.getElement("canBtn");
		cancelButton.addActionListener(this);
		cancelButton.setFocusPainted(false);
		// The dialog is shown last, once the buttons and the tree are wired.
		simpleContainer.showDialog();
	}

	public void setFilterPsqlQueries(Vector filterPsqlQueries) {
		conditionOptionPanel.setFilterPsqlQueries(filterPsqlQueries);
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		Object evtSource = evt.getSource();
		if (evtSource == okButton) {
			// Invalid nodes are pruned before building, and the pruned tree is the one both
			// validated and passed on.
			ExpressionTree tree = conditionPanel.delInvalidExpNodes(conditionPanel.getTree(), false, 1);
			try {
				IUnCheckedExpression exp = DExpression.buildIUnCheckedExpression(database, tree);
				// Validation: a DSException or ConditionException shows its message and returns,
				// leaving the dialog open with the tree intact so the user can correct it.
				ExpressionToolKit.multiParameterInExpression(exp, DataInfo.getCurUniverse(), database.name.get());
			} catch (DSException e) {
				ShowMessageDialog.showMessageDialog(dialog, e.getMessage());
				return;
			} catch (ConditionException e) {
				ShowMessageDialog.showMessageDialog(dialog, e.getMessage());
				return;
			}
			// The expression is rebuilt from the same pruned tree for the listener rather than
			// reusing exp.
			andListener.setAndListener(DExpression.buildIUnCheckedExpression(database, tree));
			dialog.dispose();
		} else if (evtSource == cancelButton) {
			// Cancel disposes the dialog without notifying andListener.
			dialog.dispose();
		}
	}

	@Override
	public void addCondition(DefaultMutableTreeNode node) {
		// Builds a placeholder condition, an = between two empty variable expressions, for the
		// user to fill in through the editor; if creation throws, the node is added with a null
		// user object.
		IExpressionFactory iExpressionFactory = ExpressionFactoryCreator
				.getIExpressionFactory(DataInfo.getCurUniverse(),
						this.database.name.get());
		IOperatorFactory TreeOperatorFactory = new OperatorFactoryImpl();
		DefaultMutableTreeNode newNode = null;
		IUnCheckedBinaryExpression binaryExpression = null;
		try {
			IUnCheckedVariableExpression leftVarExpression = iExpressionFactory
					.createUnCheckedVariableExpression(""); // NOI18N
			binaryExpression = iExpressionFactory
					.createUnCheckedBinaryExpression(TreeOperatorFactory
							.createUnCheckedOperator("="), leftVarExpression, //$NON-NLS-1$
							iExpressionFactory
									.createUnCheckedVariableExpression("")); // NOI18N

		} catch (ConditionException e) {
			e.printStackTrace();
		}
		newNode = new DefaultMutableTreeNode(binaryExpression);
		// The renderer and editor are created here when initDialog attached none, wired with the
		// same query, filter queries and parent as in initDialog.
		if (conditionPanel.getExpressionTreeRenderer() == null) {
			resourceRender = new QueryConditionResourceRender();
			conditionPanel.setExpressionTreeRenderer(resourceRender);
		}
		if (conditionPanel.getExpressionTreeEditor() == null) {
			resourceEditor = new QueryConditionResourceEditor(conditionPanel
					.getTree(), resourceRender, database, QueryConditionResourceEditor.QUERY_FILTER);
			resourceEditor.setIExpressionStingValueAction(conditionPanel);
			resourceEditor.setQuery(query);
			resourceEditor.setAttachPsqlQuery(psqlQuery);
			resourceEditor.setFilterPsqlQueries(filterPsqlQueries);
			resourceEditor.setParent(dialog);
			conditionPanel.setExpressionTreeEditor(resourceEditor);
		}
		conditionPanel.addCondition(newNode);
		// The editor is pointed at the panel's tree after the add, so later edits act on the tree
		// the panel now holds.
		resourceEditor.setTree(conditionPanel.getTree());
		try {
			// Refresh shared by every tree action: rebuild the expression from the tree and show
			// its SQL, or an empty string when the tree yields null; a ConditionException prints a
			// trace and leaves the old text.
			IUnCheckedExpression exp = DExpression.buildIUnCheckedExpression(
					database, conditionPanel.getTree());
			if (exp == null) {
				conditionPanel.setExpStringValue("");
			} else {
				conditionPanel.setExpStringValue(DExpression
						.getExpSQLStatement(exp, true));
			}
		} catch (ConditionException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void adjustCondition(boolean action) {
		conditionPanel.adjustCondition(action);
		// After the panel applies the change, the text is refreshed as in addCondition.
		try {
			IUnCheckedExpression exp = DExpression.buildIUnCheckedExpression(
					database, conditionPanel.getTree());
			if (exp == null) {
				conditionPanel.setExpStringValue("");
			} else {
				conditionPanel.setExpStringValue(DExpression
						.getExpSQLStatement(exp, true));
			}
		} catch (ConditionException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deleteCondition() {
		conditionPanel.deleteCondition();
		// After the panel removes the condition, the text is refreshed as in addCondition.
		try {
			IUnCheckedExpression exp = DExpression.buildIUnCheckedExpression(
					database, conditionPanel.getTree());
			if (exp == null) {
				conditionPanel.setExpStringValue("");
			} else {
				conditionPanel.setExpStringValue(DExpression
						.getExpSQLStatement(exp, true));
			}
		} catch (ConditionException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void groupCondition() {
		IOperatorFactory TreeOperatorFactory = new OperatorFactoryImpl();
		IUnCheckedOperator operator = null;
		try {
			// New groups use And; if the operator cannot be created, null is passed to
			// groupCondition.
			operator = TreeOperatorFactory.createUnCheckedOperator("And");
		} catch (ConditionException e) {
			e.printStackTrace();
		}
		conditionPanel.groupCondition(operator);
		try {
			IUnCheckedExpression exp = DExpression.buildIUnCheckedExpression(
					database, conditionPanel.getTree());
			if (exp == null) {
				conditionPanel.setExpStringValue("");
			} else {
				conditionPanel.setExpStringValue(DExpression
						.getExpSQLStatement(exp, true));
			}
		} catch (ConditionException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void ungroupCondition() {
		conditionPanel.ungroupCondition();
		// After the panel ungroups, the text is refreshed as in addCondition.
		try {
			IUnCheckedExpression exp = DExpression.buildIUnCheckedExpression(
					database, conditionPanel.getTree());
			if (exp == null) {
				conditionPanel.setExpStringValue("");
			} else {
				conditionPanel.setExpStringValue(DExpression
						.getExpSQLStatement(exp, true));
			}
		} catch (ConditionException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setBtnsStatus() {
		// This only delegates to the panel; unlike the other actions, it does not rebuild the SQL
		// text.
		conditionPanel.setBtnsStatus();
	}

}
