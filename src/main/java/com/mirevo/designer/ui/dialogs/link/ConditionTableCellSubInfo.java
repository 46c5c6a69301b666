package com.mirevo.designer.ui.dialogs.link;

import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * The sub (detail) side of a link condition row, with the other sub columns that could be chosen
 * instead.
 */
public class ConditionTableCellSubInfo {
	/**
	 * Starts empty rather than null, as the sub cell editor calls equalsIgnoreCase on it.
	 */
	private String displayValue = "";
	private String realValue = "";
	private ImageIcon icon;
	/**
	 * Holds ConditionTableCellSubInfo entries; the sub cell editor casts each one.
	 */
	private Vector subColumns = new Vector();

	public String getDisplayValue() {
		return displayValue;
	}

	public void setDisplayValue(String displayValue) {
		this.displayValue = displayValue;
	}

	public String getRealValue() {
		return realValue;
	}

	public void setRealValue(String realValue) {
		this.realValue = realValue;
	}

	public ImageIcon getIcon() {
		return icon;
	}

	public void setIcon(ImageIcon icon) {
		this.icon = icon;
	}

	public Vector getSubColumns() {
		return subColumns;
	}

	public void setSubColumns(Vector subColumns) {
		this.subColumns = subColumns;
	}

	/**
	 * The text the combo box and table show.
	 */
	@Override
	public String toString() {
		return displayValue;
	}
}
