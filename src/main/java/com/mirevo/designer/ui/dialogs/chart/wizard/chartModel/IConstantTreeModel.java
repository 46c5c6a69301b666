package com.mirevo.designer.ui.dialogs.chart.wizard.chartModel;

/**
 * Node types of the chart wizard's type tree; a node model's getType answers one of these or
 * a "subtype-", "bubble-" or "bullet-" name.
 */
public interface IConstantTreeModel {
	public static final String TYPE_FIELD = "field";
	public static final String TYPE_SUMMARY = "summary";
	public static final String TYPE_FORMULA = "formula";
	public static final String TYPE_AVERAGE_VALUE = "avevalue";
	public static final String TYPE_CONSTANT_VALUE = "convalue";
	/**
	 * Each prefix is joined to a name, for example "subtype-chart_bar_04". setTypeButtonSelected
	 * strips everything up to the first '-'.
	 */
	public static final String SUBTYPE_PREFIX = "subtype-";
	public static final String BUBBLE_PREFIX = "bubble-";
	public static final String BULLET_PREFIX = "bullet-";
}
