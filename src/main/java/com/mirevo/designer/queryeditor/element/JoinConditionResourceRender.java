/*
 * Draws the nodes of a join-condition tree using the same two component kinds as the join editor.
 * Operator nodes show their operation text in a label, and binary comparisons show both operands
 * and the operator in combos. The constructor loads the combos with uppercase qualified column
 * names from both tables, matching the editor's lists. The same two component instances are
 * refilled for every row that is painted.
 */
package com.mirevo.designer.queryeditor.element;

import com.mirevo.designer.queryeditor.JInfo;
import com.mirevo.designer.ui.filter.FilterTreeCellRenderer;

import guitools.swing.component.expressioncondition.GroupOperatorNode;
import guitools.swing.component.expressioncondition.JoinConditionNode;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.dataengine.api.expression.tuple.IUnCheckedBinaryExpression;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;
import jet.dataengine.api.expression.variable.IUnCheckedVariableExpression;

public class JoinConditionResourceRender extends FilterTreeCellRenderer {

	private static final long serialVersionUID = 3739690925751191368L;
	private GroupOperatorNode groupNode    	= null;
	private JoinConditionNode joinNode		= null;
	/**
	 * This is the same operator list the editor uses, so every stored operator can be selected and
	 * shown.
	 */
	private String[] operators 				= {"=", ">", "<", ">=", "<=", "<>"};
	public JoinConditionResourceRender(JInfo jinfo)
	{
		groupNode = new GroupOperatorNode();
		joinNode = new JoinConditionNode();
		joinNode.addOpItem(operators);
		
		// The list is built the same way as the editor's column items. For example, table orders
		// with column id gives ORDERS.ID, and null columns are left out.
		Vector vector = new Vector();
		for(int i=0; i < jinfo.tfColumns.length; i++)
		{
			if(jinfo.tfColumns[i] == null)
				continue;
			
			vector.addElement((jinfo.tf+"."+jinfo.tfColumns[i]).toUpperCase());
		}
		
		for(int i=0; i < jinfo.ttColumns.length; i++)
		{
			if(jinfo.ttColumns[i] == null)
				continue;
			
			vector.addElement((jinfo.tt+"."+jinfo.ttColumns[i]).toUpperCase());
		}
		
		joinNode.addExp1Item(vector);
		joinNode.addExp2Item(vector);
		joinNode.getExp1Component().setEditable(true);
		joinNode.getExp2Component().setEditable(true);
	}
	
	/**
	 * This method returns one of two shared components after overwriting its contents with this
	 * node's values, so nothing from an earlier row remains.
	 */
	public Component getTreeCellRendererComponent
												(
													JTree tree,
													Object value,
													boolean sel,
													boolean expanded,
													boolean leaf,
													int row,
													boolean hasFocus) {
		// The value must be a DefaultMutableTreeNode; otherwise the cast throws.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
		
		Object obj = node.getUserObject();
		if(obj instanceof IUnCheckedOperator)
		{
			IUnCheckedOperator op = (IUnCheckedOperator)obj;
			groupNode.getOpLabel().setText(op.getOperationString());
			// paitBorder gets the selection flag before the component is returned, so selected
			// rows are painted differently.
			paitBorder(sel, groupNode);
			return groupNode;
		}
		else if(obj instanceof IUnCheckedBinaryExpression)
		{
			IUnCheckedBinaryExpression exp = (IUnCheckedBinaryExpression)obj;
			IUnCheckedVariableExpression exp1 = 
				(IUnCheckedVariableExpression)exp.getExpression1();
			IUnCheckedVariableExpression exp2 = 
				(IUnCheckedVariableExpression)exp.getExpression2();
			String tmp = exp1.getValue();
			
			// Column references are uppercased to match the combo items, while constants are shown
			// unchanged.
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
			paitBorder(sel, joinNode);
			return joinNode;
		}
		
		// Any other kind of user object gets no component.
		return null;
	}

}
