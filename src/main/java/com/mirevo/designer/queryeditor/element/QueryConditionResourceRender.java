/*
 * Renders query-condition tree nodes as inline editors. Operator nodes become a group label.
 * Binary, single and triple condition expressions are laid out in one shared condition panel,
 * whose visible fields, buttons and width change with the number of operands.
 * getTreeCellRendererComponent picks a branch from the node's user object type, copies the
 * operator text and operand values into the panel, positions the components left to right, passes
 * the selection flag to the inherited paitBorder and returns the shared component. The same two
 * components are reused for every row, so each branch sets the visibility of the parts it lays out
 * instead of relying on defaults.
 */
package com.mirevo.designer.queryeditor.element;

import com.mirevo.designer.ui.filter.FilterTreeCellRenderer;

import guitools.swing.component.expression.IPositionConstants;
import guitools.swing.component.expressioncondition.GroupOperatorNode;
import guitools.swing.component.expressioncondition.QueryConditionNode;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.dataengine.api.expression.tuple.IUnCheckedBinaryExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedSingleExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedTripleExpression;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;
import jet.dataengine.api.expression.variable.IUnCheckedVariableExpression;

/**
 * Keeps one group component and one condition component for the renderer's lifetime and paints
 * every row with them in turn. Anything written for one row stays in place until a later row
 * overwrites it.
 */
public class QueryConditionResourceRender extends FilterTreeCellRenderer implements IPositionConstants {
  
    private static final long serialVersionUID = -5086989529191297477L;
    /**
     * Node and user object of the row being painted, replaced on every render call.
     */
    private DefaultMutableTreeNode currentNode;
    private Object userObject = null;
    /**
     * Shared paint components, created in the constructor and returned for every matching row.
     */
    private GroupOperatorNode groupOperatorNode = null;
    private QueryConditionNode conditionNode = null;
    
    /**
     * Choices loaded into the operator combo once. Besides the plain comparisons, each comparison
     * also appears with (+) before and after it and with * before and after it.
     */
    private String[] operators = {
    		 "=", ">" , "<" , ">=" , "<=" , "<>" ,
    		 "between" , "exists" , "in" , "like" , "sounds like" , "not between" ,
    		 "not exists" , "not in" , "not like" , "is null" , "is not null" ,
    		 "(+)=" , "(+)>" , "(+)<" , "(+)>=" , "(+)<=" , "(+)<>" ,
    		 "=(+)" , ">(+)" , "<(+)" , "<=(+)" , ">=(+)" , "<>(+)" ,
    		 "*=" , "*>" , "*<" , "*>=" , "*<=" , "*<>" ,
    		 "=*" , ">*" , "<*" , ">=*" , "<=*" , "<>*" ,
    		 };

    
    /**
     * Makes the operator combo editable before adding the fixed list, so render calls can write
     * operator text straight into its editor.
     */
    public QueryConditionResourceRender(){
    	this.groupOperatorNode  = new GroupOperatorNode();
    	this.conditionNode = new QueryConditionNode();
		this.conditionNode.getOpComponent().setEditable(true);
		this.conditionNode.addOpItem(operators);
    }
    
    /**
     * 重写默认的Render
     */
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
    		boolean leaf, int row, boolean hasFocus) {
    	
        // The cast is unchecked, so the tree model must hold DefaultMutableTreeNode instances; the
        // node's user object then decides which branch renders.
        currentNode = (DefaultMutableTreeNode)value;
        this.userObject = currentNode.getUserObject();
        
        // Operator nodes render only as the group label, whose text is the operator's operation
        // string.
        if (userObject instanceof IUnCheckedOperator) {

        	this.groupOperatorNode.getOpLabel().setText(((IUnCheckedOperator)userObject).getOperationString());
        	paitBorder(sel, groupOperatorNode);
        	
        	return groupOperatorNode;
        }
        
        if (userObject instanceof IUnCheckedBinaryExpression){
        	
        	// Both operands are cast to variable expressions; an operand of any other type throws
        	// ClassCastException here.
        	IUnCheckedBinaryExpression  binaryExp = (IUnCheckedBinaryExpression)userObject;
        	IUnCheckedVariableExpression exp1 = (IUnCheckedVariableExpression)binaryExp.getExpression1();
        	IUnCheckedVariableExpression exp2 = (IUnCheckedVariableExpression)binaryExp.getExpression2();
        	
        	// Writes the operator through the combo's editor instead of selecting a list item.
        	this.conditionNode.getOpComponent().getEditor().setItem(binaryExp.getOperator().getOperationString());
        	this.conditionNode.getExp1Component().setText(exp1.getValue()); 
        	this.conditionNode.getExp2Component().setText(exp2.getValue());
        	this.conditionNode.getExp1Component().setText(exp1.getValue());         	
        	
        	// Binary layout: the panel is 450 wide with a 3-pixel inset on each side (450-6=444).
        	// The combo, second operand and its button follow the first operand's button with
        	// 3-pixel gaps; if exp1Btn sits at x=100, the combo lands at 126, exp2 at 209 and
        	// exp2Btn at 362.
        	this.conditionNode.setPreferredSize(new Dimension(450,31));
        	this.conditionNode.getContainerPanel().setBounds(3, 2, 450-6, 27);
        	this.conditionNode.getExp1Component().setVisible(true);
        	this.conditionNode.getExp1Btn().setVisible(true);
        	this.conditionNode.getOpComponent().setBounds(this.conditionNode.getExp1Btn().getBounds().x+23+3, 2, 80, 23);
        	this.conditionNode.getExp2Component().setBounds(this.conditionNode.getOpComponent().getBounds().x+80+3, 2, 150, 23);
        	this.conditionNode.getExp2Btn().setBounds(this.conditionNode.getExp2Component().getBounds().x+150+3, 2, 23, 23);
        	this.conditionNode.getExp2Component().setVisible(true);
        	this.conditionNode.getExp2Btn().setVisible(true);
        	// Hides the and label and the third operand, which only the triple layout shows.
        	this.conditionNode.getAndLabel().setVisible(false);
        	this.conditionNode.getExp3Component().setVisible(false);
        	this.conditionNode.getExp3Btn().setVisible(false);
            paitBorder(sel, this.conditionNode);
            return this.conditionNode;
        }
        
        if (userObject instanceof IUnCheckedSingleExpression){
        	IUnCheckedSingleExpression  sinExp = (IUnCheckedSingleExpression)userObject;
        	this.conditionNode.getOpComponent().getEditor().setItem(sinExp.getOperator().getOperationString());
        	IUnCheckedVariableExpression exp1 = (IUnCheckedVariableExpression) sinExp.getExpression();
        	// The single-operand layout uses a narrower panel, 271 wide with the same 3-pixel
        	// inset.
        	this.conditionNode.setPreferredSize(new Dimension(271,31));
        	this.conditionNode.getContainerPanel().setBounds(3, 2, 271-6, 27);
        	
        	// For exists and not exists (matched case-insensitively), the operand follows the
        	// operator. The first-operand slot is hidden, the combo starts at x=3, the operand
        	// goes into the second field at 3+80+3=86, and its button sits at 86+150+3=239.
        	if(sinExp.getOperator().getOperationString().equalsIgnoreCase("exists")||sinExp.getOperator().getOperationString().equalsIgnoreCase("not exists")){
        		this.conditionNode.getExp1Component().setVisible(false);
        		this.conditionNode.getExp1Btn().setVisible(false);
            	this.conditionNode.getOpComponent().setBounds(3, 2, 80, 23);
            	this.conditionNode.getExp2Component().setText(exp1.getValue());
            	this.conditionNode.getExp2Component().setBounds(this.conditionNode.getOpComponent().getBounds().x+80+3,2,150,23);
            	this.conditionNode.getExp2Btn().setBounds(this.conditionNode.getExp2Component().getBounds().x+150+3,2,23,23);
            	this.conditionNode.getExp2Component().setVisible(true);
            	this.conditionNode.getExp2Btn().setVisible(true);
            	this.conditionNode.getAndLabel().setVisible(false);
            	this.conditionNode.getExp3Component().setVisible(false);
            	this.conditionNode.getExp3Btn().setVisible(false);
        	} else if (sinExp.getOperator().getOperationString().equalsIgnoreCase("is null")||sinExp.getOperator().getOperationString().equalsIgnoreCase("is not null")){
        		this.conditionNode.getExp1Component().setText(exp1.getValue());
        		this.conditionNode.getExp1Component().setVisible(true);
            	this.conditionNode.getExp1Btn().setVisible(true);
            	this.conditionNode.getOpComponent().setBounds(this.conditionNode.getExp1Btn().getBounds().x+23+3,2,80,23);
            	this.conditionNode.getExp2Component().setVisible(false);
            	this.conditionNode.getExp2Btn().setVisible(false);
            	this.conditionNode.getAndLabel().setVisible(false);
            	this.conditionNode.getExp3Component().setVisible(false);
            	this.conditionNode.getExp3Btn().setVisible(false);
        	}
            paitBorder(sel, this.conditionNode);
            return this.conditionNode;
        }
        
        if (userObject instanceof IUnCheckedTripleExpression){
        	
        	IUnCheckedTripleExpression  triExp = (IUnCheckedTripleExpression)userObject;
        	IUnCheckedVariableExpression exp1 = (IUnCheckedVariableExpression)triExp.getExpression1();
        	IUnCheckedVariableExpression exp2 = (IUnCheckedVariableExpression)triExp.getExpression2();
        	IUnCheckedVariableExpression exp3 = (IUnCheckedVariableExpression)triExp.getExpression3();
        	this.conditionNode.getOpComponent().getEditor().setItem(triExp.getOperator().getOperationString());
        	
        	// The triple layout widens the panel to 652 to fit the and label and the third
        	// operand. Only their text and visibility are set here; their bounds are left as they
        	// already are.
        	this.conditionNode.setPreferredSize(new Dimension(652,31));
        	this.conditionNode.getContainerPanel().setBounds(3, 2, 652-6, 27);
        	this.conditionNode.getExp1Component().setText(exp1.getValue()); 
        	this.conditionNode.getExp1Component().setVisible(true);
        	this.conditionNode.getExp1Btn().setVisible(true);
        	this.conditionNode.getExp2Component().setText(exp2.getValue());
        	this.conditionNode.getOpComponent().setBounds(this.conditionNode.getExp1Btn().getBounds().x+23+3, 2, 80, 23);
        	this.conditionNode.getExp2Component().setBounds(this.conditionNode.getOpComponent().getBounds().x+80+3, 2, 150, 23);
        	this.conditionNode.getExp2Btn().setBounds(this.conditionNode.getExp2Component().getBounds().x+150+3, 2, 23, 23);
        	this.conditionNode.getExp2Component().setVisible(true);
        	this.conditionNode.getExp2Btn().setVisible(true);
        	this.conditionNode.getExp3Component().setText(exp3.getValue());
        	this.conditionNode.getAndLabel().setVisible(true);
        	this.conditionNode.getExp3Component().setVisible(true);
        	this.conditionNode.getExp3Btn().setVisible(true);
            paitBorder(sel, this.conditionNode);
            return this.conditionNode;
        }
        
        
        // Any other user object gets null as its component.
        return null;
        
    }
}
