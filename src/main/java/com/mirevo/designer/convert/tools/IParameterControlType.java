/*
 * Integer codes naming parameter input controls: drop-down list, date, boolean, text, and text
 * with button.
 */
package com.mirevo.designer.convert.tools;

public interface IParameterControlType {

	public static final int DROP_DOWN_LIST = 0;
	public static final int DATE = 1;
	public static final int BOOLEAN = 2;
	public static final int TEXT = 3;
	public static final int TEXT_BUTTON = 4;

}
