/*
 * A row object for a tree table that stores up to five column values by index.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.webservice;

import guitools.swing.component.treetable.IUserObject;

public class WebServiceUserObject implements IUserObject {
	/**
	 * Any column index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
	 */
	Object[] values = new Object[5];

	public static final int CONSTANT = 0;
	public static final int FORMULA = 1;
	public static final int PARENTNODE = 2;

	@Override
	public Object getValue(int columnIndex) {
		return values[columnIndex];
	}

	@Override
	public void setValue(int columnIndex, Object value) {
		setValue(columnIndex, value, true);
	}

	@Override
	public void setValue(int columnIndex, Object value, boolean parentFlag) {
		values[columnIndex] = value;
	}

}
