/*
 * Leaf node for a user-defined function. Besides the ID and FunDescription it shares with
 * FunElement, it keeps an alias, a class name and an array of prototypes, each stored exactly as
 * passed.
 */
package com.mirevo.designer.formula.functions.model;

import com.mirevo.designer.formula.functions.IFunDescription;
import com.mirevo.designer.formula.functions.IUDFFunElement;

public class UDFFunElement implements IUDFFunElement{
	private String id;
	private FunDescription description = null;
	private String alias;
	private String className;
	private Object[] prototypes = null;
	
	public UDFFunElement(){
	}

	public String getAlias() { return alias; };		
	public String getClassName() { return className;};		
	public void setAlias(String pAlias) { alias = pAlias; }		
	public void setCalssName(String pClassName) { className = pClassName; }
	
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
	 * The caller's array reference is kept, so later changes to that array show through
	 * getPrototypes.
	 */
	public void setPrototypes(Object[] pPrototypes) {
		prototypes = pPrototypes;
	}

	public Object[] getPrototypes() {
		return prototypes;
	}
	
	/**
	 * Fails with a NullPointerException until a description is set.
	 */
	public String toString() {
		return description.getDisplayName();
	}
}
