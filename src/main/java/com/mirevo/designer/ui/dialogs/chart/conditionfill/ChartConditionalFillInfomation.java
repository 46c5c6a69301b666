package com.mirevo.designer.ui.dialogs.chart.conditionfill;

import chart.graphics.ChartFillPattern;

import com.mirevo.designer.ui.dialogs.chart.PatternListAdvancedInformation;

/**
 * One row of the conditional fill table: a range given by start and end values, on top of the
 * column value and pattern held by the parent class.
 */
public class ChartConditionalFillInfomation extends PatternListAdvancedInformation {

	/**
	 * Kept as text, so non-numeric markers such as "Min Value" and "Max Value" can be stored here.
	 */
	private String startValue;
	private String endValue;

	/**
	 * set start value
	 *
	 * @param startValue
	 */
	public void setStartValue(String startValue){
		this.startValue = startValue;
	}

	/**
	 * get start value
	 */
	public String getStartValue(){
		return startValue;
	}

	/**
	 * set end value
	 *
	 * @param endValue
	 */
	public void setEndValue(String endValue){
		this.endValue = endValue;
	}

	/**
	 * get end value
	 */
	public String getEndValue(){
		return endValue;
	}

	/**
	 * constructor
	 *
	 * @param columnValue
	 * @param aStartValue
	 * @param aEndValue
	 * @param pattern
	 */
	public ChartConditionalFillInfomation(String columnValue, String aStartValue, String aEndValue, ChartFillPattern pattern){
		super(columnValue, pattern);
		startValue = aStartValue;
		endValue = aEndValue;
	}
}
