/*
 * Pairs a data-label position key with the integer code stored in the chart's position list.
 * toString returns the localized text when one is set and the key otherwise, so a combo box can
 * display the object directly.
 */
package com.mirevo.designer.ui.dialogs.chart.series;

public class DataLabelPositionObject {
	private String key;
	private String nlsKey;
	private int	   value;
	
	public DataLabelPositionObject() {
		key = "";
		nlsKey = null;
		value = 0;
	}
	
	public DataLabelPositionObject(String key, int value) {
		this.key = key;
		this.value = value;
		nlsKey = null;
	}
	
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public String toString() {
		if (nlsKey != null) {
			return nlsKey;
		} else {
			return key;
		}
	}
	
	public void setNLSKey(String nlsKey) {
		this.nlsKey = nlsKey;
	}
	
}
