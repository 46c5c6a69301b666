/*
 * Holds the shared constants for conditional chart fills: range-table column indexes 0 to 3, table
 * header titles, markers for the minimum, maximum and other values, and the numbers 9 to 11 that
 * tell the range table apart from the two expression tables.
 */
package com.mirevo.designer.ui.dialogs.chart.conditionfill;

public interface IChartConditionalFill {
	
	public final int RANGE_TABLE_FIRST_COLUMN = 0;
	public final int RANGE_TABLE_SECEND_COLUMN = 1;
	public final int RANGE_TABLE_THIRD_COLUMN = 2;
	public final int RANGE_TABLE_FOUR_COLUMN = 3;
	
	public static final String ALL_VALUES_TABLE_TITLE = "Values";
	public static final String START_VALUE_TABLE_TITLE = "Start Value";
	public static final String END_VALUE_TABLE_TITLE = "End Value";
	public static final String FILL_COLOR_TABLE_TITLE = "Color";
	public static final String TRANSPARENCY_TABLE_TITLE = "Transparency";
	public static final String CONDITION_TABLE_TITLE = "Condition";
	
	public static final String MIN_VALUE_MARK = "Min Value";
	public static final String MAX_VALUE_MARK = "Max Value";
	public static final String OTHER_VALUE_MARK = "Other";
	
	public static final int RANGE_TABLE = 9;
	public static final int IEXPRESSION_NO_QUERY_TABLE = 10;
	public static final int IEXPRESSION_QUERY_TABLE = 11;
	
}
