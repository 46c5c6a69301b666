package com.mirevo.designer.ui.dialogs.catalogresource.parameter;

/**
 * Class for Parameter.
 *
 */
public class ParameterOptionInfo {
	private String optionName = null;
	private String displayValue = null;
	private String[] displayValues = null;
	private int type = 0;
	/**
	 * Options are editable unless setEditFlag(false) is called.
	 */
	private boolean editFlag = true;
	/**
	 * Starts as an empty string, so getParameterType returns "" rather than null until it is set.
	 */
	private String parameterType = "";

	private Object realValue = null;

	/**
	 * The default Constructor.
	 *
	 */
	public ParameterOptionInfo() {}

	/**
	 * Leaves realValue null; use the other constructor or setRealValue for it.
	 */
	public ParameterOptionInfo(String optionName, String displayValue,
		String[] displayValues, int type) {
		this.optionName = optionName;
		this.displayValue = displayValue;
		this.displayValues = displayValues;
		this.type = type;
	}

	/**
	 * Leaves displayValues null and type 0.
	 */
	public ParameterOptionInfo(String optionName, String displayValue,
		Object realValue) {
		this.optionName = optionName;
		this.displayValue = displayValue;
		this.realValue = realValue;
	}

	/**
	 * Sets option name.
	 *
	 * @param optionName
	 *          Name of the specified option.
	 */
	public void setOptionName(final String optionName) {
		this.optionName = optionName;
	}

	/**
	 * Returns the option name.
	 *
	 * @return Name of the specified option.
	 */
	public String getOptionName() {
		return optionName;
	}

	/**
	 * Sets displayed value of the specified option. String type.
	 *
	 * @param displayedValue
	 *          The displayed value of the specified option.
	 */
	public void setDisplayValue(final String displayedValue) {
		displayValue = displayedValue;
	}

	/**
	 * Returns the displayed value of the specified option.
	 *
	 * @return The displayed value of the specified option.
	 */
	public String getDisplayValue() {
		return displayValue;
	}

	/**
	 * Set list of displayed values.
	 */
	public void setDisplayValues(String[] displayedValues) {
		displayValues = displayedValues;
	}

	/**
	 * Returns the array of the display values.
	 */
	public String[] getDisplayValues() {
		return displayValues;
	}

	/**
	 * Sets the type of the parameter.
	 *
	 * @param type
	 *          The type of the parameter to be set.
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Returns the type of the parameter.
	 *
	 * @return The type of the parameter.
	 */
	public int getType() {
		return type;
	}

	/**
	 * Set the flag for editability;
	 *
	 * @param flag
	 *          Editability flag
	 */
	public void setEditFlag(boolean flag) {
		editFlag = flag;
	}

	/**
	 * Get the flag for editability;
	 *
	 */
	public boolean getEditFlag() {
		return editFlag;
	}

	/**
	 * Set the type of parameter.
	 *
	 * @param value
	 *          Type of parameter
	 */
	public void setParameterType(final String value) {
		parameterType = value;
	}

	/**
	 * Get the type of parameter.
	 *
	 */
	public String getParameterType() {
		return parameterType;
	}

	/**
	 * Sets the real value of the specified option.
	 *
	 * @param realValue
	 *          The real value of the specified option.
	 */
	public void setRealValue(Object realValue) {
		this.realValue = realValue;
	}

	/**
	 * Returns the real value of the specified option.
	 *
	 * @return The real value of the specified option.
	 */
	public Object getRealValue() {
		return realValue;
	}

	/**
	 * Create a object that is same as this one.
	 * @return The copied object.
	 */
	public Object copy(){
		ParameterOptionInfo theObject = new ParameterOptionInfo();
		theObject.optionName = optionName;
		theObject.displayValue = displayValue;
		theObject.realValue = realValue;
		theObject.displayValues = displayValues;
		theObject.editFlag = editFlag;
		theObject.parameterType = parameterType;
		theObject.type = type;
		return theObject;
	}
}
