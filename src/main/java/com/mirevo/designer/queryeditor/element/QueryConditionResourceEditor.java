/*
 * Edits the nodes of a filter condition tree in place: operator nodes get a group-operator panel,
 * and expression nodes get a condition panel laid out for a binary, single or three-operand shape.
 * Edits are written back in cancelCellEditing, which rebuilds the node's expression from the
 * panel's text fields with the expression factory, regenerates the SQL for the whole tree and
 * passes it to the string-value action. Buttons beside the fields open an expression dialog
 * through the inner listener, which writes the chosen text back into the field whose button was
 * pressed. The query, psql query, parent container, HDS data set and string-value action come in
 * through setters and are read only when a dialog opens or an edit ends.
 */
package com.mirevo.designer.queryeditor.element;

import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.dialogs.share.ExpressionDialog;
import com.mirevo.designer.ui.dialogs.share.ExpressionListener;
import com.mirevo.designer.ui.filter.FilterTreeCellEditor;
import com.mirevo.util.JWLog;

import guitools.swing.component.expression.IPositionConstants;
import guitools.swing.component.expressioncondition.GroupOperatorNode;
import guitools.swing.component.expressioncondition.IExpressionStingValueAction;
import guitools.swing.component.expressioncondition.QueryConditionNode;
import guitools.swing.component.expressiontree.ExpressionTree;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.ExpressionFactoryCreator;
import jet.dataengine.api.expression.IExpressionFactory;
import jet.dataengine.api.expression.IUnCheckedExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedBinaryExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedSingleExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedTripleExpression;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;
import jet.dataengine.api.expression.variable.IUnCheckedVariableExpression;
import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUQueriable;
import jet.universe.psql.RptPsqlQuery;

/**
 * One instance serves every node of the tree: the operator panel and the condition panel are built
 * once and refilled on each getTreeCellEditorComponent call.
 */
public class QueryConditionResourceEditor extends FilterTreeCellEditor
		implements IPositionConstants {
	private static final long serialVersionUID = 5285061886203265942L;
	/**
	 * Editor type passed to the constructor; only HDS_FILTER selects the shorter operator list,
	 * and any other value gets the full list.
	 */
	public static int QUERY_FILTER = 0;
	public static int HDS_FILTER = 1;
	private GroupOperatorNode operatorNode = null;
	private QueryConditionNode conditionNode = null;
	private Object userObject = null;
	/**
	 * Full operator list for query filters, including outer-join forms written with (+) and * on
	 * either side of a comparison.
	 */
	private String[] allOperators = new String[] { "=", ">", "<", ">=", "<=",
			"<>", "between", "exists", "in", "like", "sounds like",
			"not between", "not exists", "not in", "not like", "is null",
			"is not null", "(+)" + "=", "(+)" + ">", "(+)" + "<", "(+)" + ">=",
			"(+)" + "<=", "(+)" + "<>", "=" + "(+)", ">" + "(+)", "<" + "(+)",
			"<=" + "(+)", ">=" + "(+)", "<>" + "(+)", "*" + "=", "*" + ">",
			"*" + "<", "*" + ">=", "*" + "<=", "*" + "<>", "=" + "*", ">" + "*",
			"<" + "*", ">=" + "*", "<=" + "*", "<>" + "*" };

	/**
	 * Operators offered when the editor is built as HDS_FILTER.
	 */
	private String[] hdsOperators = new String[] { "=", ">", "<", ">=", "<=",
			"<>", "in", "not in" };
	private JetUQueriable query = null;
	private RptPsqlQuery psqlQuery = null;
	private Container parentContainer = null;
	private Vector filterPsqlQueries;
	private IExpressionFactory expressionFactory = null;
	/**
	 * Node being edited, set by getTreeCellEditorComponent; cancelCellEditing replaces its user
	 * object and getCellEditorValue reads it back.
	 */
	private DefaultMutableTreeNode treeNode = null;
	/**
	 * Receives the regenerated SQL text after each edit ends; must be set before an edit ends
	 * while a tree is attached.
	 */
	private IExpressionStingValueAction expStringValueAction = null;
	private JetUDatabase database = null;
	private JetRptHDSDataSet hdsDataSet = null;

	/**
	 * The operator combo box is made editable, so the user can type an operator that is not in the
	 * list; cancelCellEditing takes the trimmed editor text as given.
	 */
	public QueryConditionResourceEditor(JTree tree,
			DefaultTreeCellRenderer renderer, JetUDatabase database, int type) {
		super(tree, renderer);
		this.database = database;
		operatorNode = new GroupOperatorNode();
		conditionNode = new QueryConditionNode();
		conditionNode.getOpComponent().setEditable(true);
		if (type == HDS_FILTER) {
			conditionNode.addOpItem(hdsOperators);
		} else {
			conditionNode.addOpItem(allOperators);
		}
		conditionNode.addActionListener(new ExpressionDialogListener());
		// The factory is bound to the current universe and this database's name, and every
		// expression rebuilt in cancelCellEditing comes from it.
		expressionFactory = ExpressionFactoryCreator.getIExpressionFactory(
				DataInfo.getCurUniverse(), database.name.get());
	}

	/**
	 * Picks the panel by the node's user object type and positions its child components by hand,
	 * because the same panel is reused for every shape. Each field starts 3 pixels after the
	 * previous one: with widths 23, 80 and 150, the operator box sits at the first button's x plus
	 * 26, the second field at the operator's x plus 83 and the second button at that field's x
	 * plus 153. The panel is 450 wide for two operands, 271 for one and 652 for three, with the
	 * inner container 6 narrower. Any other user object yields null.
	 */
	public Component getTreeCellEditorComponent(JTree tree, Object value,
			boolean isSelected, boolean isExpanded, boolean leaf, int row) {
		treeNode = (DefaultMutableTreeNode) value;
		this.userObject = treeNode.getUserObject();
		if (userObject instanceof IUnCheckedOperator) {
			operatorNode.getOpLabel().setText(
					((IUnCheckedOperator) userObject).getOperationString());
			return operatorNode;
		} else if (userObject instanceof IUnCheckedBinaryExpression) {
			IUnCheckedBinaryExpression expression = (IUnCheckedBinaryExpression) userObject;
			// Both operands are cast to variable expressions, so a binary node whose operands are
			// of another expression type throws ClassCastException here.
			IUnCheckedVariableExpression lexp = (IUnCheckedVariableExpression) expression
					.getExpression1();
			IUnCheckedVariableExpression rexp = (IUnCheckedVariableExpression) expression
					.getExpression2();
			conditionNode.getOpComponent().getEditor()
					.setItem(expression.getOperator().getOperationString());
			conditionNode.getExp1Component().setText(lexp.getValue());
			conditionNode.getExp2Component().setText(rexp.getValue());
			conditionNode.getExp1Component().setText(lexp.getValue());
			conditionNode.setPreferredSize(new Dimension(450, 31));
			conditionNode
					.setBounds(conditionNode.getBounds().x,
							conditionNode.getBounds().y, 450, 31);
			conditionNode.getContainerPanel().setBounds(3, 2, 444, 27);

			conditionNode.getExp1Component().setVisible(true);
			conditionNode.getExp1Btn().setVisible(true);
			conditionNode.getOpComponent().setBounds(
					conditionNode.getExp1Btn().getBounds().x + 23 + 3, 2, 80,
					23);
			conditionNode.getExp2Component().setBounds(
					conditionNode.getOpComponent().getBounds().x + 80 + 3, 2,
					150, 23);
			conditionNode.getExp2Btn().setBounds(
					conditionNode.getExp2Component().getBounds().x + 150 + 3, 2,
					23, 23);

			conditionNode.getExp2Component().setVisible(true);
			conditionNode.getExp2Btn().setVisible(true);

			conditionNode.getAndLabel().setVisible(false);
			conditionNode.getExp3Component().setVisible(false);
			conditionNode.getExp3Btn().setVisible(false);
			conditionNode.repaint();
			return conditionNode;

		} else if (userObject instanceof IUnCheckedSingleExpression) {
			IUnCheckedSingleExpression expression = (IUnCheckedSingleExpression) userObject;
			conditionNode.getOpComponent().getEditor()
					.setItem(expression.getOperator().getOperationString());
			IUnCheckedVariableExpression cexp = (IUnCheckedVariableExpression) expression
					.getExpression();
			conditionNode.setPreferredSize(new Dimension(271, 31));
			conditionNode
					.setBounds(conditionNode.getBounds().x,
							conditionNode.getBounds().y, 271, 31);
			conditionNode.getContainerPanel().setBounds(3, 2, 265, 27);
			// For exists and not exists the single operand is shown in the second field, after the
			// operator, and the first field and button are hidden; cancelCellEditing reads exists
			// operands from the second field to match.
			if (expression.getOperator().getOperationString()
					.equalsIgnoreCase("exists")
					|| expression.getOperator().getOperationString()
							.equalsIgnoreCase("not exists")) {
				conditionNode.getExp1Component().setVisible(false);
				conditionNode.getExp1Btn().setVisible(false);
				conditionNode.getOpComponent().setBounds(3, 2, 80,
						23);
				conditionNode.getExp2Component().setText(cexp.getValue());
				conditionNode.getExp2Component().setBounds(
						conditionNode.getOpComponent().getBounds().x + 80 + 3,
						2, 150, 23);
				conditionNode.getExp2Btn().setBounds(
						conditionNode.getExp2Component().getBounds().x + 150
								+ 3, 2, 23, 23);

				conditionNode.getExp2Component().setVisible(true);
				conditionNode.getExp2Btn().setVisible(true);

				conditionNode.getAndLabel().setVisible(false);
				conditionNode.getExp3Component().setVisible(false);
				conditionNode.getExp3Btn().setVisible(false);
			} else if (expression.getOperator().getOperationString()
					.equalsIgnoreCase("is null")
					|| expression.getOperator().getOperationString()
							.equalsIgnoreCase("is not null")) {
				// For is null and is not null the operand is shown in the first field, before the
				// operator, and everything after the operator is hidden.
				conditionNode.getExp1Component().setText(cexp.getValue());
				conditionNode.getExp1Component().setVisible(true);
				conditionNode.getExp1Btn().setVisible(true);
				conditionNode.getOpComponent().setBounds(
						conditionNode.getExp1Btn().getBounds().x + 23 + 3, 2,
						80, 23);
				conditionNode.getExp2Component().setVisible(false);
				conditionNode.getExp2Btn().setVisible(false);
				conditionNode.getAndLabel().setVisible(false);
				conditionNode.getExp3Component().setVisible(false);
				conditionNode.getExp3Btn().setVisible(false);
			}

			conditionNode.repaint();
			return conditionNode;
		} else if (userObject instanceof IUnCheckedTripleExpression) {
			IUnCheckedTripleExpression expression = (IUnCheckedTripleExpression) userObject;
			IUnCheckedVariableExpression cexp1 = (IUnCheckedVariableExpression) expression
					.getExpression1();
			IUnCheckedVariableExpression cexp2 = (IUnCheckedVariableExpression) expression
					.getExpression2();
			IUnCheckedVariableExpression cexp3 = (IUnCheckedVariableExpression) expression
					.getExpression3();
			conditionNode.getOpComponent().getEditor()
					.setItem(expression.getOperator().getOperationString());

			conditionNode.setPreferredSize(new Dimension(652, 31));
			conditionNode
					.setBounds(conditionNode.getBounds().x,
							conditionNode.getBounds().y, 652, 31);
			conditionNode.getContainerPanel().setBounds(3, 2, 646, 27);
			conditionNode.getExp1Component().setText(cexp1.getValue());
			conditionNode.getExp1Component().setVisible(true);
			conditionNode.getExp1Btn().setVisible(true);
			conditionNode.getExp2Component().setText(cexp2.getValue());
			conditionNode.getOpComponent().setBounds(
					conditionNode.getExp1Btn().getBounds().x + 23 + 3, 2, 80,
					23);
			conditionNode.getExp2Component().setBounds(
					conditionNode.getOpComponent().getBounds().x + 80 + 3, 2,
					150, 23);
			conditionNode.getExp2Btn().setBounds(
					conditionNode.getExp2Component().getBounds().x + 150 + 3, 2,
					23, 23);
			conditionNode.getExp2Component().setVisible(true);
			conditionNode.getExp2Btn().setVisible(true);
			conditionNode.getExp3Component().setText(cexp3.getValue());
			conditionNode.getAndLabel().setVisible(true);
			conditionNode.getExp3Component().setVisible(true);
			conditionNode.getExp3Btn().setVisible(true);
			conditionNode.repaint();
			return conditionNode;
		}
		return null;
	}

	/**
	 * After cancelCellEditing this returns the newly built expression rather than the object the
	 * edit started with, because that method replaces the node's user object.
	 */
	public Object getCellEditorValue() {

		return treeNode.getUserObject();
	}

	/**
	 * Wraps a non-empty string in single quotes, adding only the side that is missing: abc becomes
	 * 'abc', 'abc becomes 'abc', and abc' becomes 'abc'. An empty string is returned unchanged.
	 */
	private String addQuotes(String string) {
		if (!string.startsWith("'") && string.length() > 0) {
			string = "'" + string;
		}
		if (!string.endsWith("'") && string.length() > 0) {
			string = string + "'";
		}
		return string;

	}

	/**
	 * Quotes only when the panel flags both auto-quoting and a character column. isFirst quotes
	 * the first field only; otherwise isSecond quotes both the second and third fields.
	 */
	private void quoteCharFields(QueryConditionNode qcnode) {
		JTextField exp1Component = qcnode.getExp1Component();
		JTextField exp2Component = qcnode.getExp2Component();
		JTextField exp3Component = qcnode.getExp3Component();
		if (qcnode.isAutoQuote && qcnode.isChar) {
			if (qcnode.isFirst) {
				exp1Component.setText(addQuotes(exp1Component.getText()));
			} else if (qcnode.isSecond) {
				exp2Component.setText(addQuotes(exp2Component.getText()));
				exp3Component.setText(addQuotes(exp3Component.getText()));
			}
		}

	}

	/**
	 * Commits the edit here rather than in stopCellEditing. The operator node takes the label
	 * text. An expression node is rebuilt in a shape chosen by the typed operator: between forms
	 * take three operands, is null forms take the first field, exists forms take the second field,
	 * and anything else becomes a binary expression from the first two fields. The whole tree's
	 * SQL is then regenerated.
	 */
	public void cancelCellEditing() {
		if (userObject instanceof IUnCheckedOperator) {
			((IUnCheckedOperator) userObject).setOperationString(operatorNode
					.getOpLabel().getText());
		} else if (userObject instanceof IUnCheckedExpression) {
			// Quoting runs before the fields are read, so the rebuilt operands carry the added
			// quotes.
			quoteCharFields(conditionNode);
			IUnCheckedExpression expression = (IUnCheckedExpression) userObject;
			String selectedString = conditionNode.getOpComponent().getEditor()
					.getItem().toString().trim();
			IUnCheckedOperator op = expression.getOperator();
			String oldOperationString = op.getOperationString();
			// The existing operator object is changed in place and reused in the new expression;
			// if the factory throws ConditionException, the old operator string is restored and
			// the node keeps its previous user object.
			op.setOperationString(selectedString);
			try {
				if (selectedString.equalsIgnoreCase("between")
						|| selectedString.equalsIgnoreCase("not between")) {
					IUnCheckedVariableExpression exp1 = expressionFactory
							.createUnCheckedVariableExpression(conditionNode
									.getExp1Component().getText());
					IUnCheckedVariableExpression exp2 = expressionFactory
							.createUnCheckedVariableExpression(conditionNode
									.getExp2Component().getText());
					IUnCheckedVariableExpression exp3 = expressionFactory
							.createUnCheckedVariableExpression(conditionNode
									.getExp3Component().getText());
					IUnCheckedTripleExpression tripleExp = expressionFactory
							.createUnCheckedTripleExpression(op, exp1, exp2,
									exp3);

					treeNode.setUserObject(tripleExp);
				} else if (selectedString.equalsIgnoreCase("is null")
						|| selectedString.equalsIgnoreCase("is not null")) {
					IUnCheckedVariableExpression exp = expressionFactory
							.createUnCheckedVariableExpression(conditionNode
									.getExp1Component().getText());
					IUnCheckedSingleExpression singleExp = expressionFactory
							.createUnCheckedSingleExpression(op, exp);
					treeNode.setUserObject(singleExp);
				} else if (selectedString.equalsIgnoreCase("exists")
						|| selectedString.equalsIgnoreCase("not exists")) {
					IUnCheckedVariableExpression exp = expressionFactory
							.createUnCheckedVariableExpression(conditionNode
									.getExp2Component().getText());
					IUnCheckedSingleExpression singleExp = expressionFactory
							.createUnCheckedSingleExpression(op, exp);
					treeNode.setUserObject(singleExp);

				} else {
					IUnCheckedVariableExpression exp1 = expressionFactory
							.createUnCheckedVariableExpression(conditionNode
									.getExp1Component().getText());
					IUnCheckedVariableExpression exp2 = expressionFactory
							.createUnCheckedVariableExpression(conditionNode
									.getExp2Component().getText());
					IUnCheckedBinaryExpression binaryExp = expressionFactory
							.createUnCheckedBinaryExpression(op, exp1, exp2);
					treeNode.setUserObject(binaryExp);
				}
			} catch (ConditionException e) {
				e.printStackTrace();
				op.setOperationString(oldOperationString);
			}
		}
		// The tree must be an ExpressionTree because of the cast below. An empty tree yields a
		// null root, and the action then receives an empty string instead of SQL.
		if (tree != null) {
			try {
				IUnCheckedExpression rootExp = DExpression
						.buildIUnCheckedExpression(database,
								(ExpressionTree) tree);
				if (rootExp == null) {
					expStringValueAction.setExpStringValue("");
				} else {
					expStringValueAction.setExpStringValue(DExpression
							.getExpSQLStatement(rootExp, true));
				}
			} catch (ConditionException e) {
				if (JWLog.isError(2)) {
					JWLog.error(2, e);
				}
			}
			// Stopping the editor ends the JTree editing session after the new value has been
			// stored in the node; the superclass cancel then notifies listeners.
			tree.getCellEditor().stopCellEditing();
		}
		super.cancelCellEditing();
	}

	public void setIExpressionStingValueAction(
			IExpressionStingValueAction expStringValueAction) {
		this.expStringValueAction = expStringValueAction;
	}

	public void setQuery(JetUQueriable query) {
		this.query = query;
	}

	public void setAttachPsqlQuery(RptPsqlQuery query) {
		this.psqlQuery = query;
	}

	public void setFilterPsqlQueries(Vector filterQueries) {
		this.filterPsqlQueries = filterQueries;
	}

	public void setParent(java.awt.Container container) {
		this.parentContainer = container;
	}

	public void setTree(JTree tree) {
		super.setTree(tree);
	}

	public JTree getTree() {
		return tree;
	}
	
	public void setHDSDataSet(JetRptHDSDataSet hdsDataSet) {
		this.hdsDataSet = hdsDataSet;
	}

	/**
	 * Remembers which field opened the expression dialog, its text and caret position, and the
	 * column that values should be looked up for. The dialog reads these back through the getters
	 * and returns its result through setText. It also records the field number in btnIndex.
	 */
	class ExpressionDialogListener implements ExpressionListener {
		private String expression;
		private int caretPos;
		private JTextField textField;
		private boolean valueEnabled;
		private String columnName;

		public void actionPerformed(ActionEvent e) {
			ExpressionDialog dialog;
			Object source = e.getSource();
			// The first field is the column side, so value lookup is disabled for it.
			if (source == conditionNode.getExp1Btn()) {
				textField = conditionNode.getExp1Component();
				// This local caret position is stored into the field of the same name through
				// setExpression.
				int caretPos = textField.getCaretPosition();
				String text = textField.getText();
				setExpression(text, caretPos);
				setValueEnabled(false);
				conditionNode.getExp1Component().requestFocus();
				conditionNode.btnIndex = 1;
			} else if (source == conditionNode.getExp2Btn()) {
				textField = conditionNode.getExp2Component();
				int caretPos = textField.getCaretPosition();
				String text = textField.getText();
				setExpression(text, caretPos);
				// Exists forms hide the first field, so no column name is offered; other operators
				// use the first field's text as the column whose values may be listed.
				if(!conditionNode.getOpComponent().getSelectedItem().toString().equalsIgnoreCase("exists")
					&&!conditionNode.getOpComponent().getSelectedItem().toString().equalsIgnoreCase("not exists")){
					setColumnName(conditionNode.getExp1Component().getText());
				}
				else{
					setColumnName("");
				}
				setValueEnabled(true);
				conditionNode.getExp2Component().requestFocus();
				conditionNode.btnIndex = 2;
			} else if (source == conditionNode.getExp3Btn()) {
				textField = conditionNode.getExp3Component();
				int caretPos = textField.getCaretPosition();
				String text = textField.getText();
				setExpression(text, caretPos);
				setColumnName(conditionNode.getExp1Component().getText());
				setValueEnabled(true);
				conditionNode.getExp3Component().requestFocus();
				conditionNode.btnIndex = 3;
			}
			// Without an HDS data set the dialog is built from the query and psql query; with one
			// it is built from the database, query and data set instead, and the filter queries
			// are not passed.
			if(hdsDataSet==null){
				dialog = ExpressionDialog.getExpressionDialog(parentContainer, this,
						conditionNode, query, psqlQuery);
				if (filterPsqlQueries != null) {
					dialog.setFilterPsqlQueries(filterPsqlQueries);
				}
				dialog.setAttachPsqlQuery(psqlQuery);
				// Places the dialog's top-left corner at the pressed button's bottom-left corner
				// on screen.
				dialog.setLocation((int) ((JButton) source).getLocationOnScreen()
						.getX(), (int) (((JButton) source).getLocationOnScreen().getY() + ((JButton) source)
						.getHeight())); // Setting the location next to button pressed
				dialog.setVisible(true);
			}else{
				dialog = ExpressionDialog.getExpressionDialog(parentContainer, this,
						conditionNode, database, query,hdsDataSet, 16);
				dialog.setLocation((int) ((JButton) source).getLocationOnScreen()
						.getX(), (int) (((JButton) source).getLocationOnScreen().getY() + ((JButton) source)
						.getHeight())); // Setting the location next to button pressed
				dialog.setVisible(true);
			}
		}

		public int getCaretPos() {

			return caretPos;
		}

		public String getColumnName() {
			return columnName;
		}

		public String getExpression() {
			return expression;
		}

		/**
		 * Value lookup needs a column name with exactly one dot: emp.salary passes and returns the
		 * stored flag, while salary, a.b.c or null return false.
		 */
		public boolean isValueEnabled() {
			if (columnName == null || columnName.indexOf(".") == -1 || columnName.indexOf(".") != columnName.lastIndexOf(".")) {
				return false;
			}
			return valueEnabled;
		}

		public void setColumnName(String text) {
			columnName = text;
		}

		public void setExpression(String exp, int caretPos) {
			this.expression = exp;
			this.caretPos = caretPos;
		}

		public void setObject(Object object) {
		}

		/**
		 * Writes into the field chosen by the most recent button press; before any press textField
		 * is null.
		 */
		public void setText(String text) {
			textField.setText(text);
		}

		public void setValueEnabled(boolean enabled) {
			valueEnabled = enabled;
		}

	}

}
