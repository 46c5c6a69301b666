/*
 * Holds one default-format setting as a boolean, int, double, string or enumeration value, with
 * has-flags recording which kinds have been set. The setters raise their own flag but never clear
 * the others. getValueStr checks the flags in a fixed order, boolean, int, double, then
 * enumeration, and otherwise falls back to the string, so when several flags are set the earliest
 * one decides the text.
 */
package com.mirevo.designer.ui.dialogs.defaultformat;

import java.util.Vector;

public class DefaultForamtData {
	boolean hasBoolean = false;
	boolean hasInt = false;
	boolean hasDouble = false;
	boolean hasString = false;
	String stringValue = null;
	boolean booleanValue = false;
	/**
	 * -1 and -1.0 are only initial values; callers cannot tell unset from a stored -1 except
	 * through the has-flags.
	 */
	int intValue = -1;
	double doubleValue = -1.0;
	boolean hasEnumeration;
	Vector enumerationVector = null;
	
	public DefaultForamtData(boolean booleanValue){
		hasBoolean = true;
		this.booleanValue = booleanValue;
	}
	public DefaultForamtData(int intValue){
		hasInt = true;
		this.intValue = intValue;
	}
	
	/**
	 * This constructor does not set hasInt, so getValueStr reaches the enumeration branch, or the
	 * plain string when hasEnumeration is false.
	 */
	public DefaultForamtData(int intValue ,String enumerationVal,boolean hasEnumeration,Vector enumerations){
		this.hasEnumeration = hasEnumeration;
		this.intValue = intValue;
		this.stringValue = enumerationVal;
		this.enumerationVector = enumerations;
	}
	
	public DefaultForamtData(double doubleValue){
		hasDouble = true;
		this.doubleValue = doubleValue;
	}
	public DefaultForamtData(String stringValue){
		hasString = true;	
		this.stringValue = stringValue;
	}
	
	public void setBoolean(boolean booleanValue){
		hasBoolean = true;
		this.booleanValue = booleanValue;
	}
	public boolean getBoolean(){
		return booleanValue;
	}
	
	/**
	 * If hasInt is already true, getValueStr still returns the number, not this enumeration
	 * string.
	 */
	public void setEnumeration(int intValue , String enumerationString){
		hasEnumeration = true;
		this.intValue = intValue;
		this.stringValue= enumerationString;
	}
	
	public Vector getEnumerationVector(){
		return enumerationVector;
	}
	
	public void setInt(int intValue){
		hasInt = true;
		this.intValue = intValue;
	}
	public int getInt(){
		return intValue;
	}
	
	public void setDouble(double doubleValue){
		hasDouble = true;
		this.doubleValue = doubleValue;
	}
	public double getDouble(){
		return doubleValue;
	}
	
	public void setString(String stringValue){
		hasString = true;
		this.stringValue = stringValue;
	}
	public String getStr(){
		return stringValue;
	}
	
	public String getValueStr() {
		if (hasBoolean) {
			return booleanValue ? "true" : "false";
		}
		if (hasInt) {
			return String.valueOf(intValue);
		}
		if (hasDouble) {
			return String.valueOf(doubleValue);
		}
		if (hasEnumeration) {
			// With no string, intValue indexes the vector: 1 returns the second entry. The vector
			// must be non-null and the index must be in range.
			return stringValue == null ? (String) enumerationVector.get(intValue) : stringValue;
		}
		return this.stringValue;
	}
}
