/*
 * Plain holder for a node's display name and function text. The icon is not stored, so setIcon has
 * no effect and getIcon always returns null.
 */
package com.mirevo.designer.formula.functions.model;

import com.mirevo.designer.formula.functions.IFunDescription;

import javax.swing.Icon;

public class FunDescription implements IFunDescription {
	private String displayName;
	private String function;

	public void setDisplayName(String pDisplayName){
		displayName = pDisplayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setIcon(Icon pIcon) {
	}

	public Icon getIcon(){
		return null;
	}

	public void setFunction(String pFunction) {
		function = pFunction;
	}

	public String getFunction(){
		return function;
	}

}
