package com.mirevo.designer.ui.dialogs.link;

import java.util.Vector;

import javax.swing.JTable;

/**
 * A link condition table: rows comparing a main (master) column with a sub (detail) column. Given
 * the main side of a row, it lists the sub columns that can be compared with it.
 */
public interface IConditionTable {
	/**
	 * Returns ConditionTableCellSubInfo entries, which the main cell editor stores as the row's
	 * new sub choices.
	 */
	public Vector updateSubColumns(ConditionTableCellMainInfo mainInfo);

	public JTable getTable();

	public void addCondition();

	public void removeCondition();
}
