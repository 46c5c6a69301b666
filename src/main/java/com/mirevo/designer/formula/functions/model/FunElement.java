/*
 * Leaf node of the function tree that pairs an ID with a description. The setter accepts only the
 * concrete FunDescription, while the getter returns the interface.
 */
package com.mirevo.designer.formula.functions.model;

import com.mirevo.designer.formula.functions.IFunDescription;
import com.mirevo.designer.formula.functions.IFunElement;

public class FunElement implements IFunElement{
	private String id;
	private FunDescription description = null;
	
	public FunElement(){
	}

	public String getID(){
		return id;
	}
	
	public IFunDescription getFunDescription(){
		return description;
	}
	
	public void setFunDescription(FunDescription pDescription) {
		description = pDescription;
	}

	public void setID(String pId) {
		id = pId;
	}
	
	/**
	 * Fails with a NullPointerException until a description is set.
	 */
	public String toString() {
		return description.getDisplayName();
	}
}
