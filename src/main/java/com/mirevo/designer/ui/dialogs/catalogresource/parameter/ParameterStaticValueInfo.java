/*
 * Mutable holder for one parameter's static value as it is edited in the table: its text, type
 * name, user format, dynamic-date flag, expression text and name, a picked date, and a marker for
 * which of these is current. The table editor reads this object and changes it in place.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.parameter;

import java.util.Date;

public class ParameterStaticValueInfo {
	
	private String value = "";
	private String paramType = "String";
	private String userFormat = "";
	private boolean dynamicalDate = false;
	
	private boolean boolFlag = false;
	private String expression = "";
	private String expName = "";
	
	private Date selectedDate;
	
	/**
	 * Selects what the editor shows and checks: INPUT_CONSTANT uses value, EXPRESSION uses
	 * expression, and SELECT_DATETIME_CONSTANT formats selectedDate into the field text.
	 */
	private int valueType = INPUT_CONSTANT;
	public static final int INPUT_CONSTANT = 0;
	public static final int EXPRESSION = 1;
	public static final int SELECT_DATETIME_CONSTANT = 2;
	
	/**
	 * Leaves expression empty and valueType at INPUT_CONSTANT; selectedDate stays null until it is
	 * set.
	 */
	public ParameterStaticValueInfo (String value, String paramType,
			String userFormat, boolean dynamicalDate){
		this.value = value;
		this.paramType = paramType;
		this.userFormat = userFormat;
		this.dynamicalDate = dynamicalDate;		
	}
	
	public void setValue(String value){
		this.value = value;
	}
	
	public String getValue(){
		return value;
	}
	
	public void setParamType(String paramType){
		this.paramType = paramType;
	}
	
	public String getParamType(){
		return paramType;
	}
	
	public void setUserFormat(String userFormat){		
		this.userFormat = userFormat;
	}
	
	public String getUserFormat(){
		return userFormat;
	}
	
	public void setDynamicalDate(boolean dynamicalDate){
		this.dynamicalDate = dynamicalDate;
	}
	
	public boolean isDynamicalDate(){
		return dynamicalDate;
	}
		
	public void setExpression(String expression) {
		this.expression = expression;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpName(String expName) {
		this.expName = expName;
	}

	public String getExpName() {
		return expName;
	}

	
	public void setSelectedDate(Date selectedDate){
		this.selectedDate = selectedDate;
	}

	public Date getSelectedDate(){
		return selectedDate;
	}

	
	public void setValueType(int type){
		this.valueType = type;
	}

	public int getValueType(){
		return valueType;
	}
	
	
}
