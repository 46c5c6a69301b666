/*
 * Builds a fixed-layout row for one chart fill condition: a left expression combo, an operator
 * combo, a right-value combo and a hidden "and" label inside an inner panel. Callers fill the
 * operator and left-expression lists, fill or clear the right-value list, and read the three
 * combos back through their getters. Choosing an operator narrows the row to 375 pixels wide and
 * shows the right-value combo. The public flags isFirst, isSecond, isChar and btnIndex are plain
 * state that callers read and set; only setCharTypeColumn changes them here.
 */
package com.mirevo.designer.ui.dialogs.chart.conditionfill;

import guitools.swing.component.common.JSortComboBox;
import guitools.swing.component.common.WideComboBox;
import guitools.swing.component.expression.IPositionConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ChartFillConditionNode extends JPanel implements ItemListener,IPositionConstants{
	private JComboBox exp1Combo = null;
	private JComboBox exp2Combo = null;
	private JComboBox opCombo   = null;
	private JLabel    andLabel  = null;
	JPanel panel = null;
	public boolean isFirst = true;
	public boolean isSecond = true;
	public boolean isChar;
	public int btnIndex;
	private static final long serialVersionUID = -5059339968966983954L;
	public ChartFillConditionNode() {
		super();
		// Null layout: every child is placed by the setBounds calls in initComponents, so changing
		// one width means shifting the x of every control to its right.
		setLayout(null);
		setPreferredSize(new Dimension(544,31));
		setBackground(Color.white);
		initComponents();
    }
	/**
	 * This method initializes this  component
	 */
	 private void initComponents() {
		 panel=new  JPanel();
		 panel.setLayout(null);
		 panel.setBounds(2,2,514,27);
		 exp1Combo = new WideComboBox();
		 exp1Combo.setBounds(2,2,140,23);
		 panel.add(exp1Combo);
		 
		 opCombo = new JComboBox();
		 opCombo.setBounds(145,2,80,23);
		 opCombo.addItemListener(this);
		 panel.add(opCombo);
			
		 exp2Combo = new JSortComboBox();
		 ((JSortComboBox)exp2Combo).initControls();
		 // x = 145 + 80 + 3 = 228: the operator combo's x plus its width plus a 3-pixel gap.
		 exp2Combo.setBounds(145+80+3,2,140,23);
		 panel.add(exp2Combo);
		 
		 andLabel = new JLabel("and");
		 // x = 228 + 140 + 3 = 371, just past the right-value combo; after itemStateChanged
		 // narrows the panel to 371 wide, this x falls at its right edge.
		 andLabel.setBounds(145+80+3+140+3,2,23,23);
		 andLabel.setVisible(false);
		 panel.add(andLabel);
		 add(panel);
	 }
	 
	 public void addActionListener(ActionListener l) {
				 
	 }
	 
	 public void addOpItem(String[] items){
		 for(int i=0;i<items.length;i++){
			opCombo.addItem(items[i]);	 
		 }
	 }
	 public void addExp1Item(List list){
		 for(int i=0;i<list.size();i++){
			 exp1Combo.addItem(list.get(i));
		 }
	 }
	 public JComboBox getOpComponent(){
		 return opCombo;
	 }
	 public JComboBox getExp1Component(){
		 return exp1Combo;
	 }
	 public JComboBox getExp2Component(){
		 return exp2Combo;
	 }
	 /**
	  * Reacts to every item event from the operator combo, both deselect and select, so one change
	  * of operator runs this block twice; the steps only set fixed values, so repeating them has
	  * no further effect.
	  */
	 public void itemStateChanged(ItemEvent e) {
		if(e.getSource() == opCombo){
			setPreferredSize(new Dimension(375,31));
			setBounds(getBounds().x,getBounds().y,375,31);
			panel.setBounds(2,2,371,27);
			this.repaint();
			exp2Combo.setVisible(true);
			andLabel.setVisible(false);
		}
	}
	public void clearAllRigntValues(){
		exp2Combo.removeAllItems();
	}
	public void putRigntValue(Object o){
		exp2Combo.addItem(o);
	}
	/**
	 * btnIndex picks which flag to clear: 1 clears isFirst, 2 clears isSecond, and any other value
	 * changes only isChar.
	 */
	public void setCharTypeColumn(boolean b){
		isChar = b;
		if(btnIndex==1)
			isFirst = false;
		if(btnIndex==2)
			isSecond = false;
		
	}
 }
