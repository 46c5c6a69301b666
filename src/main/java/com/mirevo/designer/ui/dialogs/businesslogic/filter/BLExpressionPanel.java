/*
 * Lays out one condition row with absolute positions: a left operand field, an operator combo box
 * and a right operand field. When the operator changes, the right field is told the new operator
 * and the row is resized to fit its new width.
 */
package com.mirevo.designer.ui.dialogs.businesslogic.filter;

import guitools.swing.component.expression.IExpressionObject;
import guitools.swing.component.expression.IPositionConstants;
import guitools.swing.component.expression.IResourceCreator;
import guitools.swing.component.expression.TextFieldButton;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class BLExpressionPanel extends JPanel implements ItemListener, IPositionConstants {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Both operands are TextFieldButton instances, which itemStateChanged depends on when it casts
	 * the right one back.
	 */
	private IExpressionObject leftComponent = null, rightComponent = null;
	
	/**
	 * The first entry, "=", becomes the initial selection because a JComboBox selects the first
	 * item added to an empty list.
	 */
	private static final String[] operators = new String[] {"=", ">=", ">", "<", "<=", "!=", "like", "not like", "in", "not in", "between", "not between", "is null", "is not null"};

	private JComboBox operatorBox;
	
	public static final int OP_W = 85;
	
	private IResourceCreator resourceCreator;
	
	public BLExpressionPanel(IResourceCreator resourceCreator) {
		this.resourceCreator = resourceCreator;
		
		operatorBox = new JComboBox();
		
		buildLayout();
	}
	
	private void buildLayout() {
		setLayout(null);
		
		TextFieldButton BTN_LEFT = new TextFieldButton(resourceCreator);
		
		final int w = (int)BTN_LEFT.getPreferredSize().getWidth();
		
		// With a left width w of 120, the combo box starts at x 122 and the right field at x 120 +
		// 85 + 6 = 211.
		BTN_LEFT.setBounds(2, 3, w, (int)BTN_LEFT.getPreferredSize().getHeight()-3);
		add(BTN_LEFT);
		leftComponent = (IExpressionObject)BTN_LEFT;
		leftComponent.setControler(this);

		operatorBox.setBounds(w + 2, 3, OP_W, 23);
		for (int i = 0; i < operators.length; i++) operatorBox.addItem(operators[i]);
		add(operatorBox);
		// The listener is added after the items so filling the list fires no itemStateChanged
		// call.
		operatorBox.addItemListener(this);

		TextFieldButton BTN_RIGHT = new TextFieldButton(resourceCreator);
		final int w1 = (int)BTN_RIGHT.getPreferredSize().getWidth();
		final int h = (int)BTN_RIGHT.getPreferredSize().getHeight();
		
		BTN_RIGHT.setBounds(w + OP_W + 6, 3, w1, h - 3);
		add(BTN_RIGHT);
		rightComponent = (IExpressionObject)BTN_RIGHT;
		rightComponent.setControler(this);
		// Width covers both fields, the operator box and 8 pixels of gaps; height adds 3 to the
		// field's preferred height.
		setPreferredSize(new Dimension(w + w1 + OP_W + 8, h +3));		
	}
	
	public IExpressionObject getLeftComponent() {
		return leftComponent;
	}
	
	public IExpressionObject getRightComponent() {
		return rightComponent;
	}

	public Object getLeftValue() {
		// A null left value is returned as an empty string, while getRightValue passes null
		// through.
		return leftComponent.getValue() == null ? "" : leftComponent.getValue();
	}
	
	public void setLeftValue(Object value) {
		leftComponent.setValue(value);
	}
	
	public Object getRightValue() {
		return rightComponent.getValue();
	}
	
	public void setRightValue(Object value) {
		rightComponent.setValue(value);
	}

	public Object getOP() {
		return operatorBox.getSelectedItem() == null ? "" : operatorBox.getSelectedItem();
	}
	
	public void setOP(Object value) {
		operatorBox.setSelectedItem(value);
	}
	
	/////////////////////////////
	//
	// Overwritten methods
	//
	/////////////////////////////
	
	public Insets getInsets() {
		final Border border = getBorder();
		// Without a border the panel reports fixed insets of 2 pixels top and bottom and 5 pixels
		// left and right.
		return border != null ? border.getBorderInsets(this) : new Insets(2, 5, 2, 5);
	}
	
	public void itemStateChanged(ItemEvent event) {
		// Only SELECTED events are handled, so a change from one operator to another is processed
		// once and not again for the deselected item.
		if(event.getStateChange() == ItemEvent.SELECTED && event.getSource().equals(operatorBox)){
			rightComponent.setOperator(operatorBox.getSelectedItem().toString());
			// The size is read after setOperator so the right field's new preferred width is used;
			// its x position stays the same.
			final int w1 = (int)((TextFieldButton)rightComponent).getPreferredSize().getWidth();
			final int h = (int)((TextFieldButton)rightComponent).getPreferredSize().getHeight();
			((TextFieldButton)rightComponent).setBounds(((TextFieldButton)rightComponent).getX(), 3, w1, h - 3);
			setSize(((TextFieldButton)rightComponent).getX()+w1+2, h);
			setPreferredSize(new Dimension(((TextFieldButton)rightComponent).getX() + w1+2, h +3));
			doLayout();
		}
	
	}
}
