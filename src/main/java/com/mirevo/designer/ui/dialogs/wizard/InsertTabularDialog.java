package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.Unit;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * Asks for the layout of a new tabular: rows and columns, and its width, cell spacing, cell
 * padding and border width in pixels; the getters give the sizes in report units.
 */
public class InsertTabularDialog extends CommonContainer implements ActionListener {
	private JSpinner rowSpinner;
	private JSpinner columnSpinner;
	private JTextField widthField;
	private JTextField spacingField;
	private JTextField paddingField;
	private JTextField borderField;
	private JButton okBtn;
	private JButton cancelBtn;
	private boolean clickOk = false;
	private int unitWidth;
	private int unitCellSpacing;
	private int unitCellPadding;
	private int unitBorderWidth;

	public InsertTabularDialog(Container parent) {
		super(parent);
		rowSpinner = (JSpinner) d.getElement("rowSpinner");
		// Two rows by default, from 1 to 1000; columns below use the same range.
		rowSpinner.setModel(new SpinnerNumberModel(2, 1, 1000, 1));
		columnSpinner = (JSpinner) d.getElement("columnSpinner");
		columnSpinner.setModel(new SpinnerNumberModel(2, 1, 1000, 1));
		widthField = (JTextField) d.getElement("widthField");
		spacingField = (JTextField) d.getElement("spacingField");
		spacingField.setText("0");
		paddingField = (JTextField) d.getElement("paddingField");
		paddingField.setText("0");
		borderField = (JTextField) d.getElement("borderField");
		borderField.setText("1");
		okBtn = (JButton) d.getElement("okBtn");
		okBtn.addActionListener(this);
		cancelBtn = (JButton) d.getElement("cancelBtn");
		cancelBtn.addActionListener(this);
	}

	/**
	 * The width offered at first, in report units.
	 */
	public void setUnitDefaultWidth(int width) {
		// The field holds pixels, so the width in report units is converted for display.
		widthField.setText(String.valueOf(Unit.convertUnitToPixel(width)));
	}

	/**
	 * Unlike the other dialogs, this one shows only here, so setUnitDefaultWidth can run before
	 * it.
	 */
	public void show() {
		d.showDialog();
	}

	/**
	 * Empty text, text that is not a number and negative values all throw NumberFormatException,
	 * so they are reported alike.
	 */
	private int pixels(JTextField field) {
		int v = Integer.parseInt(field.getText().trim());
		if (v < 0)
			throw new NumberFormatException(field.getText());
		return v;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okBtn) {
			// On a bad field the dialog stays open and clickOk stays false, but sizes converted
			// before that field already hold their new values.
			try {
				unitWidth = Unit.convertPixelToUnit(pixels(widthField));
				unitCellSpacing = Unit.convertPixelToUnit(pixels(spacingField));
				unitCellPadding = Unit.convertPixelToUnit(pixels(paddingField));
				unitBorderWidth = Unit.convertPixelToUnit(pixels(borderField));
			} catch (NumberFormatException ex) {
				ShowMessageDialog.showMessageDialog(d.getDialog(), JDesgResource.getMessage("INVALID_NUMBER"));
				return;
			}
			clickOk = true;
		}
		d.getDialog().dispose();
	}

	public boolean bIsClickOk() {
		return clickOk;
	}

	public int getRows() {
		return ((Number) rowSpinner.getValue()).intValue();
	}

	public int getColumns() {
		return ((Number) columnSpinner.getValue()).intValue();
	}

	public int getUnitWidth() {
		return unitWidth;
	}

	public int getUnitCellSpacing() {
		return unitCellSpacing;
	}

	public int getUnitCellPadding() {
		return unitCellPadding;
	}

	public int getUnitBorderWidth() {
		return unitBorderWidth;
	}
}
