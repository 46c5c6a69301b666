/*
 * A node of the function tree, identified by an ID and described by an IFunDescription.
 */
package com.mirevo.designer.formula.functions;

public interface IFunElement {
	public void setID(String pId);
	public String getID();
	public IFunDescription getFunDescription();
}
