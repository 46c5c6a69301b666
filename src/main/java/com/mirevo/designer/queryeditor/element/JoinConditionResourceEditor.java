/*
 * Provides the in-place editor for a join-condition tree, where each node's user object is either
 * an operator or a binary comparison of two operands. The constructor builds one shared component
 * for operator nodes and one for comparisons, filling both operand combos with the qualified
 * column names of the two joined tables. getTreeCellEditorComponent loads the clicked node into
 * the matching component. cancelCellEditing writes the edits back into that same expression
 * object, rebuilds the whole expression from the tree and hands its text to the registered
 * callback. Editing therefore has to begin before it ends, and the callback has to be set before
 * editing ends.
 */
package com.mirevo.designer.queryeditor.element;

import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.queryeditor.JInfo;
import com.mirevo.designer.ui.filter.FilterTreeCellEditor;

import guitools.swing.component.expressioncondition.GroupOperatorNode;
import guitools.swing.component.expressioncondition.IExpressionStingValueAction;
import guitools.swing.component.expressioncondition.JoinConditionNode;
import guitools.swing.component.expressiontree.ExpressionTree;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.ExpressionFactoryCreator;
import jet.dataengine.api.expression.ExpressionToolKit;
import jet.dataengine.api.expression.IExpressionFactory;
import jet.dataengine.api.expression.IUnCheckedExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedBinaryExpression;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;
import jet.dataengine.api.expression.variable.IUnCheckedVariableExpression;
import jet.universe.JetUDatabase;

public class JoinConditionResourceEditor extends FilterTreeCellEditor{

	/**
	 * These two components are shared by every node; each edit reloads them from the node and
	 * reads them back when editing ends.
	 */
	private GroupOperatorNode groupNode    	= null;
	private JoinConditionNode joinNode		= null;
	/**
	 * These are the choices in the operator combo. The renderer uses the same list, so any saved
	 * operator still shows as a choice.
	 */
	private String[] operators 				= {"=", ">", "<", ">=", "<=", "<>"};
	/**
	 * getTreeCellEditorComponent sets this field and treeNode; cancelCellEditing and
	 * getCellEditorValue read them, so they describe the node edited most recently.
	 */
	private Object userObject 				= null;
	private DefaultMutableTreeNode treeNode = null;
	private IExpressionStingValueAction expAction 	= null;
	private JetUDatabase database 			= null;
	/**
	 * Holds uppercase "table.column" names from both tables; it feeds both operand combos and is
	 * the lookup isConstant uses.
	 */
	private Vector columnItems				= new Vector();
	private IExpressionFactory expressionFactory = null;
	/**
	 * While this stays null, the callback gets SQL text; once set, it gets a join condition built
	 * for this query name.
	 */
	private String queryName				= null;
	
	public JoinConditionResourceEditor(JTree tree, DefaultTreeCellRenderer renderer, JInfo jinfo, JetUDatabase database) {
		super(tree, renderer);
		this.database = database;
		groupNode = new GroupOperatorNode();
		joinNode = new JoinConditionNode();
		joinNode.addOpItem(operators);
		
		// Null column slots are skipped. For example, table orders with column id becomes the item
		// ORDERS.ID.
		for(int i=0; i < jinfo.tfColumns.length; i++)
		{
			if(jinfo.tfColumns[i] == null)
				continue;
			
			columnItems.addElement((jinfo.tf+"."+jinfo.tfColumns[i]).toUpperCase());
		}
		
		for(int i=0; i < jinfo.ttColumns.length; i++)
		{
			if(jinfo.ttColumns[i] == null)
				continue;
			
			columnItems.addElement((jinfo.tt+"."+jinfo.ttColumns[i]).toUpperCase());
		}
		
		joinNode.addExp1Item(columnItems);
		joinNode.addExp2Item(columnItems);
		joinNode.getExp1Component().setEditable(true);
		joinNode.getExp2Component().setEditable(true);
		// The factory is bound to the current universe and this database's name; cancelCellEditing
		// uses it to build new operands.
		expressionFactory = ExpressionFactoryCreator.getIExpressionFactory(
				DataInfo.getCurUniverse(), database.name.get());
	}
	
	public Component getTreeCellEditorComponent
	(JTree tree,
	 Object value,
	 boolean isSelected,
	 boolean expanded,
	 boolean leaf,
	 int row)
	{
		// The value must be a DefaultMutableTreeNode, or the cast throws ClassCastException.
		this.treeNode = (DefaultMutableTreeNode)value;
		Object obj = this.treeNode.getUserObject();
		this.userObject = obj;
		if(obj instanceof IUnCheckedOperator)
		{
			IUnCheckedOperator op = (IUnCheckedOperator)obj;
			groupNode.getOpLabel().setText(op.getOperationString());
			return groupNode;
		}
		else if(obj instanceof IUnCheckedBinaryExpression)
		{
			IUnCheckedBinaryExpression exp = (IUnCheckedBinaryExpression)obj;
			// Both operands must be variable expressions; any other operand kind makes this cast
			// throw.
			IUnCheckedVariableExpression exp1 = 
				(IUnCheckedVariableExpression)exp.getExpression1();
			IUnCheckedVariableExpression exp2 = 
				(IUnCheckedVariableExpression)exp.getExpression2();
			String tmp = exp1.getValue();
			
			// Column references are uppercased to match the combo items, while constants are shown
			// exactly as stored.
			if(exp1.isConstantValue())
			{
				joinNode.getExp1Component().setSelectedItem(tmp);
			}
			else
			{
				joinNode.getExp1Component().setSelectedItem(tmp.toUpperCase());
			}
			
			tmp = exp2.getValue();
			if(exp2.isConstantValue())
			{
				joinNode.getExp2Component().setSelectedItem(tmp);
			}
			else
			{
				joinNode.getExp2Component().setSelectedItem(tmp.toUpperCase());
			}
			
			joinNode.getOpComponent().setSelectedItem(
					exp.getOperator().getOperationString());
			return joinNode;
		}
		
		// Other kinds of user object get no editor component.
		return null;
	}
	
	/**
	 * The node's user object is returned, and cancelCellEditing has already updated it in place.
	 */
	public Object getCellEditorValue() {
		return treeNode.getUserObject();
	}

	/**
	 * Despite its name, this method commits the edit: it copies the component state into the
	 * node's expression and then refreshes the callback's text.
	 */
	public void cancelCellEditing() {
		if(userObject instanceof IUnCheckedOperator)
		{
			IUnCheckedOperator operator = (IUnCheckedOperator)userObject;
			operator.setOperationString(groupNode.getOpLabel().getText());
		}
		else if(userObject instanceof IUnCheckedBinaryExpression)
		{
			IUnCheckedBinaryExpression exp = (IUnCheckedBinaryExpression)userObject;
			// The text is read from the combo's editor, so typed text that is not a list item is
			// also taken.
			String exp1 = joinNode.getExp1Component().getEditor().getItem().toString();
			IUnCheckedVariableExpression var1 = null;
			String exp2 = joinNode.getExp2Component().getEditor().getItem().toString();
			IUnCheckedVariableExpression var2 = null;
			try {
				// Text matching a column item becomes a variable operand; any other text becomes a
				// constant.
				if(isConstant(exp1)){
					var1 = expressionFactory.createUnCheckedConstantVariableExpression(exp1);
				}
				else
				{
					var1 = expressionFactory.createUnCheckedVariableExpression(exp1);
				}
				
				if(isConstant(exp2)){
					var2 = expressionFactory.createUnCheckedConstantVariableExpression(exp2);
				}
				else
				{
					var2 = expressionFactory.createUnCheckedVariableExpression(exp2);
				}
			} catch (ConditionException e) {
				// If creation fails, the affected operand stays null and the expression keeps its
				// existing operands.
				e.printStackTrace();
			}
			
			// The operands are replaced together or not at all, so one failed creation never
			// leaves a mixed pair.
			if(var1 != null && var2 != null)
			{
				exp.setExpression1(var1);
				exp.setExpression2(var2);
			}
			// The existing operator object is changed in place, keeping its identity in the
			// expression.
			IUnCheckedOperator op = exp.getOperator();
			op.setOperationString(joinNode.getOpComponent().getSelectedItem().toString());
			exp.setOperator(op);
			
			treeNode.setUserObject(exp);
		}
		
		// The tree is rebuilt only after the node has been updated, so the resulting text includes
		// this edit.
		IUnCheckedExpression expression = DExpression.buildIUnCheckedExpression(database,
				(ExpressionTree)tree);
		
		// An empty tree clears the callback's text.
		if(expression == null)
		{
			expAction.setExpStringValue("");
		}
		else
		{
			
			if(queryName == null)
			{
				try {
					expAction.setExpStringValue(
							DExpression.getExpSQLStatement(expression, true));
				} catch (ConditionException e) {
					e.printStackTrace();
				}
			}
			else
			{
				expAction.setExpStringValue(	ExpressionToolKit.getJoinCondition(expression,
						DataInfo.getCurUniverse(), database.name.get(), queryName));
			}
		}
		
		// The tree's active editor is stopped before the base class cancels editing.
		tree.getCellEditor().stopCellEditing();
		super.cancelCellEditing();
		
	}
	
	public void setIExpressionStingValueAction(IExpressionStingValueAction action)
	{
		this.expAction = action;
	}
	
	public void setQueryName(String queryName)
	{
		this.queryName = queryName;
	}
	
	/**
	 * Matching ignores case. For example, "orders.id" becomes "ORDERS.ID", which is a column item,
	 * so it returns false; "5" matches nothing, so it counts as a constant.
	 */
	private boolean isConstant(String val)
	{
		boolean constant = true;
		
		if(columnItems.contains(val.toUpperCase()))
		{
			constant = false;
		}
		
		return constant;
	}

	public void setParent(Container panel) {
	}
}
