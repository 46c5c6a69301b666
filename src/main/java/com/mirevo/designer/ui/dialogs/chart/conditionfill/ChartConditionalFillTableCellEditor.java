/*
 * Edits the ChartConditionalFillInfomation rows of a table, using one of two column layouts chosen
 * by valueTable. In value mode the columns are start value, end value, fill pattern and
 * transparency. Otherwise they are chart element value, fill pattern and transparency.
 * getTableCellEditorComponent stores the cell and picks an editor, and getCellEditorValue later
 * writes that editor's content back into the same info object. Start and end values must parse as
 * numbers, and each accepted new entry is added to its combo so it can be picked again.
 */
package com.mirevo.designer.ui.dialogs.chart.conditionfill;

import chart.graphics.ChartFillPattern;

import com.mirevo.designer.ui.dialogs.catalogresource.parameter.ParameterTools;
import com.mirevo.designer.ui.dialogs.chart.ChartFormatFillPatternListAdvancedTableEditor;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import jet.exception.InvalidParameterException;

public class ChartConditionalFillTableCellEditor
		extends ChartFormatFillPatternListAdvancedTableEditor {
	/**
	 * These editable combos for the range bounds live as long as the editor does, so values
	 * entered across edits pile up as items.
	 */
	private JComboBox startValueCombo;
	private JComboBox endValueCombo;

	private Container parent;
	private static final long serialVersionUID = 5111985787825574385L;

	/**
	 * This is the combo passed in by the caller, made editable in the constructor;
	 * setChartElementValueCMB can swap it.
	 */
	private JComboBox chartElementValueCombo;

	private boolean valueTable = true;
	/**
	 * constructor
	 *
	 * @param aTxtColumnValue
	 * @param aCmbColumnValueType
	 * @param aParent
	 */
	public ChartConditionalFillTableCellEditor(JTextField aTxtColumnValue,JComboBox aCmbColumnValueType, Container aParent) {
		super(aTxtColumnValue, false);
		parent=aParent;
		startValueCombo = new JComboBox();
		startValueCombo.setEditable(true);

		endValueCombo = new JComboBox();
		endValueCombo.setEditable(true);

		chartElementValueCombo = aCmbColumnValueType;
		aCmbColumnValueType.setEditable(true);
		
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		this.table = table;
		this.row = row;
		this.column = column;
		// Every cell value is cast to ChartConditionalFillInfomation. It is kept in info so that
		// getCellEditorValue updates the same object.
		info = (ChartConditionalFillInfomation)value;
		ChartFillPattern pattern = info.getPattern();

		// The same column maps to a different editor in each mode. For example, column 2 is the
		// fill editor in value mode and the transparency spinner otherwise.
		switch (column) {
		case 0:
			if (valueTable) {
				startValueCombo.setSelectedItem(((ChartConditionalFillInfomation)info).getStartValue());
				editorComponent = startValueCombo;
			} else {
				chartElementValueCombo.setSelectedItem(info.getColumnValue());
				editorComponent = chartElementValueCombo;
			}
			break;
		case 1:
			if (valueTable) {
				endValueCombo.setSelectedItem(((ChartConditionalFillInfomation)info).getEndValue());
				editorComponent = endValueCombo;
			} else {
				fill.setFillPattern(pattern);
				editorComponent = fill;
			}
			break;
		case 2:
			if (valueTable) {
				fill.setFillPattern(pattern);
				editorComponent = fill;
			} else {
				// The stored fraction is shown as a whole percent, truncated: 0.35 gives "35".
				spiTransparency.setValue(String.valueOf((int) (info.getTransparency() * 100)));
				editorComponent = spiTransparency;
			}
			break;
		case 3:
			spiTransparency.setValue(String.valueOf((int) (info.getTransparency() * 100)));
			editorComponent = spiTransparency;
			break;
		}
		return editorComponent;
	}

	@Override
	public Object getCellEditorValue() {
	// Which editor is active decides which field of info gets updated.
	if (editorComponent.equals(startValueCombo)) {
			String value = startValueCombo.getEditor().getItem().toString();
			try {
				// Non-numeric text such as "abc" throws InvalidParameterException. The message is
				// shown and both the stored start value and the editor text become "Min Value".
				ParameterTools.checkNumberParam(value, "");
			}catch (InvalidParameterException e) {
				// invalid number: fall back to the minimum value
				ShowMessageDialog.showMessageDialog(parent, e.getMessage());	
				((ChartConditionalFillInfomation)info).setStartValue("Min Value");
				startValueCombo.getEditor().setItem("Min Value");
				return info;
			}			
			
			// An item is added only when no existing item's text matches, so entering "10" twice
			// leaves a single "10" item.
			if(!containsItem(startValueCombo,value)){
				startValueCombo.addItem(value);
				startValueCombo.setSelectedItem(value);
			}			
			((ChartConditionalFillInfomation)info).setStartValue(value);
			return info;
		} else if (editorComponent.equals(endValueCombo)) {
			String value = endValueCombo.getEditor().getItem().toString();
			try {
				// An invalid end value is reset to "Max Value" in the same way, after the message
				// is shown.
				ParameterTools.checkNumberParam(value, "");
			}catch (InvalidParameterException e) {
				// invalid number: fall back to the maximum value
				ShowMessageDialog.showMessageDialog(parent, e.getMessage());	
				((ChartConditionalFillInfomation)info).setEndValue("Max Value");
				endValueCombo.getEditor().setItem("Max Value");
				return info;
			}
				
			if(!containsItem(endValueCombo,value)){
				endValueCombo.addItem(value);
				endValueCombo.setSelectedItem(value);
			}			
			((ChartConditionalFillInfomation)info).setEndValue(value);
			return info;
		} else if (editorComponent.equals(chartElementValueCombo)) {
			// Chart element values are not checked as numbers, so any text is stored as the column
			// value.
			String value = chartElementValueCombo.getEditor().getItem().toString();
					
			if(!containsItem(chartElementValueCombo,value)){
				chartElementValueCombo.addItem(value);
				chartElementValueCombo.setSelectedItem(value);
			}			
			((ChartConditionalFillInfomation)info).setColumnValue(value);
			
		}
		
		// The fill and transparency editors, and the chart element path after it sets the column
		// value, all get their result from the superclass.
		return super.getCellEditorValue();
	}

	/**
	 * Returns whether the combo box already holds an item with the given text.
	 *
	 * @param combo
	 * @param value
	 */
	private boolean containsItem(JComboBox combo, String value) {
		// Items are compared by their toString text, not by identity.
		for (int i = 0; i < combo.getItemCount(); i++) {
			if (combo.getItemAt(i).toString().equals(value)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * The renderer keeps its own copy of this flag, and each uses it to choose its column layout.
	 */
	public void setIsValueTable(boolean aIsValueTable) {
		this.valueTable = aIsValueTable;
	}

	public boolean isValueTable() {
		return valueTable;
	}
	
	public void setChartElementValueCMB (JComboBox cmbColumnValueType ) {
		this.chartElementValueCombo =cmbColumnValueType;
	}
	
	public JComboBox getChartElementValueCMB() {
		return chartElementValueCombo;
	}
}
