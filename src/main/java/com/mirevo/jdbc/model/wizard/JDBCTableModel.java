/*
 * Table model for a six-column grid of column name, type, precision, scale, nullable and currency.
 * Precision and scale are kept as Integer, and only those two and currency can be edited.
 */
package com.mirevo.jdbc.model.wizard;

import javax.swing.table.DefaultTableModel;

class JDBCTableModel extends DefaultTableModel
{
	
	private static final long serialVersionUID = -8154982262028488673L;
	public static final int COLUMN = 0;
	static public final int TYPE = 1;
	public static final int PRECISION = 2;
	public static final int SCALE = 3;
	public static final int NULLABLE = 4;
	public static final int CURRENCY = 5;
	public static final int COLUMNCOUNT = 6;
	/**
	 * Header names in the same order as the index constants above, so COLUMNNAME[PRECISION] is
	 * "Precision".
	 */
	public static final String[] COLUMNNAME = 
		{"Column", "Type", "Precision", "Scale", "Nullable", "Currency"};

	JDBCTableModel()
	{
		super();
		for (int i = 0; i < JDBCTableModel.COLUMNCOUNT; i++)
			addColumn(JDBCTableModel.COLUMNNAME[i]);
	}
	/**
	 * Reporting Integer and Boolean classes lets JTable pick numeric and checkbox renderers and
	 * editors for those columns.
	 */
	public Class<? extends Object> getColumnClass(int column)
	{
		switch (column)
		{
		case PRECISION:
		case SCALE:
			return Integer.class;
		case CURRENCY:
			return Boolean.class;
		default:
			return super.getColumnClass(column);
		}
	}
	/**
	 * Text entered into precision or scale is turned into an Integer before storing; non-numeric
	 * text makes new Integer throw NumberFormatException.
	 */
	public void setValueAt(Object aValue, int row, int column)
	{
		if (column == PRECISION || column == SCALE)
		{
			if (aValue instanceof String)
			{
				aValue = new Integer((String) aValue);
			}
		}
		super.setValueAt(aValue, row, column);
	}
	/**
	 * String values already stored in precision or scale are also converted on read, so callers
	 * get an Integer either way.
	 */
	public Object getValueAt(int row, int column)
	{
		Object v = super.getValueAt(row, column);
		if (column == PRECISION || column == SCALE)
		{
			if (v instanceof String)
				v = new Integer((String) v);
		}
		return v;
	}
	public boolean isCellEditable(int row, int column)
	{
		if (column == COLUMN || column == TYPE || column == NULLABLE)
			return false;
		return super.isCellEditable(row, column);
	}

}
