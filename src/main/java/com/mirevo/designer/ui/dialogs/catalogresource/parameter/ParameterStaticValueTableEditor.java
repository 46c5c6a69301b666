/*
 * Edits a ParameterStaticValueInfo table cell through a text field that carries a small date
 * button. An edit ends through cancelCellEditing, which validates the text against the parameter
 * type and sets canRelease; stopCellEditing only reports that flag, so the table cannot close an
 * edit that failed validation. Pressing Enter in the field and closing the date dialog both go
 * through cancelCellEditing. The edited info object is changed in place and returned as the cell
 * value.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.parameter;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.properties.CustomTextField;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.EventObject;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import jet.exception.InvalidParameterException;

public class ParameterStaticValueTableEditor extends DefaultCellEditor
		implements ActionListener {

	private static final long serialVersionUID = 8437828751554198833L;
	private CustomTextField textField = new CustomTextField();
	private ParameterStaticValueInfo valueInfo = null;
	private Container parent;
	/**
	 * True once the text has passed validation or the value is an expression; stopCellEditing
	 * returns it, and the next cancelCellEditing call consumes it and resets it.
	 */
	private boolean canRelease = false;
	/**
	 * Row passed to the last getTableCellEditorComponent call, read back through getEditingRow.
	 */
	private int editingRow = -1;

	private JButton dateButton = new JButton();

	public ParameterStaticValueTableEditor(Container parent) {
		// The field passed to the superclass is not the one shown; getTableCellEditorComponent
		// returns textField, which holds the button and the listeners.
		super(new JTextField());
		this.parent = parent;
		textField.setBorder(BorderFactory.createEmptyBorder());
		textField.addActionListener(this);
		dateButton.addActionListener(this);
		dateButton.setMargin(new Insets(0, 0, 0, 0));
		dateButton.setIcon(JDesgResource.getIcon("expdate"));
		textField.add(dateButton);
		
		// Keeps the default arrow cursor over the button, which sits inside the text field.
		dateButton.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent event) {
				dateButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		});
		
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		editingRow = row;
		valueInfo = (ParameterStaticValueInfo) value;
		// An expression shows its expression text; the other value types show the stored value.
		if (valueInfo.getValueType() == ParameterStaticValueInfo.EXPRESSION) {
			textField.setText(valueInfo.getExpression());
		} else {
			textField.setText(valueInfo.getValue());
		}
		// Places a 15 by 15 button 15 pixels left of the table's width, in the text field's
		// coordinates.
		dateButton.setBounds(table.getWidth() - 15, 0, 15, 15);
		textField.setEditable(true);
		String paramType = valueInfo.getParamType();
		// Only non-dynamic Date, DateTime and Time values get the picker; a dynamic date stays
		// typed text that checkDynamicalValue checks later.
		if (paramType.equals("Date") 
				|| paramType.equals("DateTime") || paramType.equals("Time")){
			if(valueInfo.isDynamicalDate())
				dateButton.setVisible(false);
			else{
				dateButton.setVisible(true);
				// Typed text is allowed only for INPUT_CONSTANT; a picked date or an
				// expression is read-only.
				textField.setEditable(valueInfo.getValueType() == ParameterStaticValueInfo.INPUT_CONSTANT);
			}
		}else
			dateButton.setVisible(false);
		
		return textField;
	}

	/**
	 * Returns the same info object, which cancelCellEditing and the date dialog update in place.
	 */
	public Object getCellEditorValue() {
		return valueInfo;
	}

	/**
	 * Starts editing only on a single click inside the selected row's band, assuming uniform row
	 * height. Example: with height 16 and selected row 2, clicks with 32 < y < 48 qualify; double
	 * clicks and non-mouse events never start an edit.
	 */
	public boolean isCellEditable(EventObject event) {
		if (event instanceof MouseEvent) {
			if (((MouseEvent) event).getClickCount() == 1) {
				int row = ((JTable) event.getSource()).getSelectedRow();
				int height = ((JTable) event.getSource()).getRowHeight();
				int ypixel = ((MouseEvent) event).getY();
				if (ypixel > height * row && ypixel < height * row + height)
					return true;
				else
					return false;

			} else
				return false;
		} else
			return false;

	}

	public void cancelCellEditing() {

		// A second call after a successful commit just closes the editor and resets the flag.
		if (canRelease) {
			super.cancelCellEditing();
			canRelease = false;
			return;
		}

		// Expressions skip validation and always commit.
		if (valueInfo.getValueType() == ParameterStaticValueInfo.EXPRESSION) {
			canRelease = true;
			stopCellEditing();
			super.cancelCellEditing();
			return;
		}

		String srcValue = valueInfo.getValue();
		String value = textField.getText();

		// Only String values keep their surrounding spaces.
		if (!valueInfo.getParamType().equalsIgnoreCase("String")){
		  value =	value.trim();
		}
				
		// Empty text skips every check and is stored as is.
		if (!value.equalsIgnoreCase("")) {
			try {
				if (valueInfo.getParamType().equalsIgnoreCase("Integer")) {
					ParameterTools.checkIntergerParam(value, valueInfo
							.getUserFormat());
				} else if (valueInfo.getParamType().equalsIgnoreCase("Number")) {
					ParameterTools.checkNumberParam(value, valueInfo
							.getUserFormat());
				} else if (valueInfo.getParamType().equalsIgnoreCase("String")) {
					ParameterTools.checkStringParam(value, valueInfo
							.getUserFormat());
				} else if (valueInfo.getParamType().equalsIgnoreCase("Currency")) {
					ParameterTools.checkCurrencyParam(value, valueInfo
							.getUserFormat());
				} else if (valueInfo.getParamType().equalsIgnoreCase("Boolean")) {
					ParameterTools.checkBooleanParam(value, valueInfo
							.getUserFormat());
				} else if (valueInfo.getParamType().equalsIgnoreCase("Date")) {
					// A Date picked in the dialog is not rechecked here, while Time and DateTime
					// are checked whatever their value type.
					if (valueInfo.getValueType() == ParameterStaticValueInfo.INPUT_CONSTANT) {
						if (valueInfo.isDynamicalDate())
							ParameterTools.checkDynamicalValue(value, valueInfo
									.getParamType());
						else
							ParameterTools.checkDateTimeParam(value,
									valueInfo.getUserFormat(), 5);
					}
				} else if (valueInfo.getParamType().equalsIgnoreCase("Time")) {
					if (valueInfo.isDynamicalDate())
						ParameterTools.checkDynamicalValue(value,
								valueInfo.getParamType());
					else
						ParameterTools.checkDateTimeParam(value, valueInfo
								.getUserFormat(), 6);
				} else if (valueInfo.getParamType().equalsIgnoreCase(
						"DateTime")) {
					if (valueInfo.isDynamicalDate())
						ParameterTools.checkDynamicalValue(value,
								valueInfo.getParamType());
					else
						ParameterTools.checkDateTimeParam(value, valueInfo
								.getUserFormat(), 7);
				} else if (valueInfo.getParamType().equalsIgnoreCase(
						"Parameters")) {
					ParameterTools.checkParametersParam(value);
				}
			} catch (InvalidParameterException exp) {
				// On failure the field keeps focus with its text selected, the old value stays,
				// and canRelease stays false, so the table cannot leave the cell.
				textField.requestFocus();
				textField.selectAll();
				ShowMessageDialog.showMessageDialog(parent,exp.getMessage());
				valueInfo.setValue(srcValue);
				canRelease = false;
				return;
			}
		}

		// The flag is set before stopCellEditing so that it returns true; super.cancelCellEditing
		// then tells the table that editing has ended.
		canRelease = true;
		valueInfo.setValue(value);
		stopCellEditing();
		super.cancelCellEditing();
	}

	public boolean stopCellEditing() {
		if (canRelease)
			return true;
		else
			return false;
	}

	public boolean canRelease() {
		return canRelease;
	}

	public void setCanRelease(boolean isCanRelease) {
		canRelease = isCanRelease;
	}

	public int getEditingRow() {
		return editingRow;
	}

	public void actionPerformed(ActionEvent event) {
		// Enter clears the flag and runs validation, so a commit always passes through
		// cancelCellEditing.
		if (event.getSource() == textField) {
			setCanRelease(false);
			cancelCellEditing();
		} else if (event.getSource() == dateButton) {
			// Time parameters get the time dialog, and every other type gets the date dialog.
			URL url = JDesgResource.readComponent("ParameterDateExpressionDialog");
			if (valueInfo.getParamType().equals("Time"))
				url = JDesgResource.readComponent("ParameterTimeExpressionDialog");
			ParameterDateExpressionDialog dlg = new ParameterDateExpressionDialog(
					(JDialog) parent, url, valueInfo, valueInfo.getParamType(), textField
							.getText(), Locale.getDefault());
			// Positions the dialog just below the button, with its right edge lined up with the
			// button's right edge.
			dlg.showDialog((int)dateButton.getLocationOnScreen().getX()-dlg.getDialog().getWidth()+15,(int)dateButton.getLocationOnScreen().getY()+15);
			// The value type read here is whatever the dialog left in valueInfo; expressions and
			// picked dates are shown read-only.
			if (valueInfo.getValueType() == ParameterStaticValueInfo.EXPRESSION) {
				textField.setEditable(false);
				textField.setText(valueInfo.getExpression());
			} else if (valueInfo.getValueType() == ParameterStaticValueInfo.SELECT_DATETIME_CONSTANT) {
				textField.setEditable(false);
				String pattern = valueInfo.getUserFormat();
				SimpleDateFormat formatter = null;
				// A user pattern takes priority; if formatting with it throws, a message shows the
				// date in the default date format next to the pattern, and the value type falls
				// back to INPUT_CONSTANT.
				if (pattern!=null&&pattern.length()!=0) {
					
					try {
						formatter = new SimpleDateFormat(pattern,  Locale.getDefault());
						textField.setText(formatter.format(valueInfo.getSelectedDate()));
						
					} catch (Exception e) {
						formatter = (SimpleDateFormat) SimpleDateFormat.getDateInstance();
						String shortFormat = formatter.format(valueInfo.getSelectedDate());
						ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("PARAMETER_EXPRESSION_ERROR1",new Object[]{shortFormat, pattern}));
						valueInfo.setValueType(ParameterStaticValueInfo.INPUT_CONSTANT);
					}
				}else if (valueInfo.getParamType().equals("Time")){
					formatter = (SimpleDateFormat) SimpleDateFormat.getTimeInstance();
					textField.setText(formatter.format(valueInfo.getSelectedDate()));
				}else if (valueInfo.getParamType().equals("Date")){
					formatter = (SimpleDateFormat) SimpleDateFormat.getDateInstance();
					textField.setText(formatter.format(valueInfo.getSelectedDate()));
				}
				else{
					formatter = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance();
					textField.setText(formatter.format(valueInfo.getSelectedDate()));
				}
			}
			// Commits the shown text through the same validation that Enter uses.
			setCanRelease(false);
			cancelCellEditing();
		}

	}
	
	

}
