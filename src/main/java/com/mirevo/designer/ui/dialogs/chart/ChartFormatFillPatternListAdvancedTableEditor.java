/*
 * Edits one cell of the bindings table by modifying that row's PatternListAdvancedInformation in
 * place. getTableCellEditorComponent picks a component from the column index and the line-mode
 * flag, loads it from the row object, and remembers that object. getCellEditorValue writes the
 * component's value back into the same object and returns it. Because every cell in a row shares
 * one object, an edit in any column changes what the whole row displays.
 */
package com.mirevo.designer.ui.dialogs.chart;

import chart.graphics.ChartFillPattern;

import com.mirevo.designer.ui.dialogs.chart.component.ChartPenStyleComboBox;

import guitools.swing.component.common.NumbericUpDownField;
import guitools.swing.component.common.Spinner;
import guitools.swing.component.fill.ChartFillChooser;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

public class ChartFormatFillPatternListAdvancedTableEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;
	protected JTextField text;
	protected NumbericUpDownField spiTransparency;
	protected PatternListAdvancedInformation info;
	protected ChartFillChooser fill;
	ChartPenStyleComboBox penStyleComboBox;
	Spinner thicknessSpinner;
	protected JTable table;
	private boolean floatValue;
	protected int row, column;

	public ChartFormatFillPatternListAdvancedTableEditor(JTextField textField, boolean floatValue) {

		super(textField);
		// Despite its name, floatValue carries the dialog's line-mode flag.
		this.floatValue = floatValue;
		text = textField;
		spiTransparency = new NumbericUpDownField();
		spiTransparency.setEditable(true);
		spiTransparency.setValue(100, 0, 0, 10, "%");
		fill = new ChartFillChooser();
		fill.setFillPattern(null);
		penStyleComboBox = new ChartPenStyleComboBox();
		thicknessSpinner = new Spinner();
		thicknessSpinner.setEditable(true);
		thicknessSpinner.setValue(Integer.MAX_VALUE, 0, 0, 1, "px");
		// One click starts editing, rather than the usual two for a text-field editor.
		setClickCountToStart(1);
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, final int row, int column) {

		this.table = table;
		this.row = row;
		this.column = column;
		// The value must be a PatternListAdvancedInformation, or the cast throws
		// ClassCastException.
		info = (PatternListAdvancedInformation) value;
		ChartFillPattern pattern = info.getPattern();

		switch (column) {
		case 0:
			text.setText(info.getColumnValue());
			editorComponent = text;
			break;
		case 1:
			if (floatValue) {
				penStyleComboBox.setSelectedIndex(info.getStyleValue());
				editorComponent = penStyleComboBox;
			} else {
				fill.setFillPattern(pattern);
				editorComponent = fill;
			}
			break;
		case 2:
			if (floatValue) {
				thicknessSpinner.setValue(String.valueOf(info.getThickness()) + "px");
				editorComponent = thicknessSpinner;
			} else {
				// Shows transparency as a whole percentage, e.g. 0.35 becomes "35".
				spiTransparency.setValue(String.valueOf((int) (info.getTransparency() * 100)));
				editorComponent = spiTransparency;
			}
			break;
		}
		return editorComponent;
	}

	public Object getCellEditorValue() {

		// Finds the field to write back by a substring of the active component's class name, and
		// each check runs independently, so a new component type whose class name contains one of
		// these substrings would trigger that branch as well.
		String className = editorComponent.getClass().getName();
		if (className.indexOf("JTextField") != -1) {
			info.setColumnValue(text.getText());
		}
		if (className.indexOf("ChartFillChooser") != -1) {
			// When the chooser's text field is enabled, the pattern comes from its fill button;
			// otherwise it comes from the chooser itself.
			if (fill.getFillTextField().isEnabled())
				info.setPattern((ChartFillPattern) fill.getFillButton().getFillPattern());
			else
				info.setPattern(fill.getPattern());
		}

		if (className.indexOf("NumbericUpDownField") != -1) {
			float value = 0;
			try {
				// Text that is not a number counts as 0, and the result is clamped to 0–100 before
				// division, e.g. "150" becomes 100 and then 1.0.
				value = Float.valueOf(spiTransparency.getValue());
			} catch (NumberFormatException e) {
				value = 0;
			}
			if (value > 100) {
				value = 100;
			} else if (value < 0) {
				value = 0;
			}
			try {
				info.setTransparency(value / 100);
			} catch (NullPointerException ex) {

			}
		}
		if (className.indexOf("ChartPenStyleComboBox") != -1) {
			info.setStyle(penStyleComboBox.getSelectedIndex());
		}
		if (className.indexOf("Spinner") != -1) {
			// Thickness text that is not an integer throws NumberFormatException out of this
			// method.
			info.setThickness(Integer.parseInt(thicknessSpinner.getValue()));
		}

		return info;
	}

}
