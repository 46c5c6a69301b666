/*
 * Converts an unchecked condition expression into an editable, expanded ExpressionTree. Leaf
 * expressions are stored directly as node user objects. A multi-operand expression becomes a node
 * holding its operator, with its operands added as children; nested multi expressions recurse to
 * build deeper levels. The resulting nodes hold either operators or expressions, which are the
 * user object types the join condition renderer and editor handle.
 */
package com.mirevo.designer.queryeditor.element;

import guitools.swing.component.expressiontree.ExpressionTree;
import guitools.swing.toolkit.ExpandTree;

import javax.swing.tree.DefaultMutableTreeNode;

import jet.dataengine.api.expression.IUnCheckedExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedBinaryExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedMultiExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedSingleExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedTripleExpression;

public class QueryConditionResource {

	private IUnCheckedExpression expression	= null;
	private ExpressionTree tree				= null;
	public QueryConditionResource(IUnCheckedExpression expression)
	{
		this.expression = expression;
	}
	
	public ExpressionTree buildResourceTree()
	{
		// A null expression produces no tree at all.
		if(this.expression == null)
		{
			return null;
		}
		
		DefaultMutableTreeNode node = null;
		// Binary, single and triple expressions each produce a tree with a single node that holds
		// the expression itself.
		if(this.expression instanceof IUnCheckedBinaryExpression)
		{
			IUnCheckedBinaryExpression exp = (IUnCheckedBinaryExpression)
												this.expression;
			node = new DefaultMutableTreeNode(exp);
		}
		else if(expression instanceof IUnCheckedSingleExpression)
		{
			IUnCheckedSingleExpression exp = (IUnCheckedSingleExpression)
												this.expression;
			node = new DefaultMutableTreeNode(exp);
		}
		else if(expression instanceof IUnCheckedTripleExpression)
		{
			IUnCheckedTripleExpression exp = (IUnCheckedTripleExpression)
												this.expression;
			node = new DefaultMutableTreeNode(exp);
		}
		else if(expression instanceof IUnCheckedMultiExpression)
		{
			IUnCheckedMultiExpression exp = (IUnCheckedMultiExpression)
												this.expression;
			// The root holds the operator, not the expression, and each operand becomes its child.
			node = new DefaultMutableTreeNode(exp.getOperator());
			addChildren(node, exp);
		}
		
		tree = new ExpressionTree(node);
		tree.setRowHeight(31);
		// The tree is made editable so that a cell editor can change the expressions held in its
		// nodes.
		tree.setEditable(true);
		ExpandTree.expandTree(tree, node);
		
		return tree;
	}
	
	private void addChildren(DefaultMutableTreeNode node, IUnCheckedMultiExpression exp)
	{
		// Operands of any type other than the four handled here are left out of the tree.
		for(int i=0; i < exp.getExpressions().length; i++)
		{
			IUnCheckedExpression tmp = exp.getExpressions()[i];
			if(tmp instanceof IUnCheckedBinaryExpression)
			{
				node.add(new DefaultMutableTreeNode((IUnCheckedBinaryExpression)tmp));
			}
			else if(tmp instanceof IUnCheckedSingleExpression)
			{
				node.add(new DefaultMutableTreeNode((IUnCheckedSingleExpression)tmp));
			}
			else if(tmp instanceof IUnCheckedTripleExpression)
			{
				node.add(new DefaultMutableTreeNode((IUnCheckedTripleExpression)tmp));
			}
			else if(tmp instanceof IUnCheckedMultiExpression)
			{
				// A nested multi expression becomes an operator node with its own operands below
				// it, so the tree's depth matches the nesting.
				DefaultMutableTreeNode subNode = new DefaultMutableTreeNode(
						((IUnCheckedMultiExpression)tmp).getOperator());
				addChildren(subNode, (IUnCheckedMultiExpression)tmp);
				node.add(subNode);
			}
		}
	}
}
