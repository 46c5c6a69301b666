/*
 * Function tree element that also carries an alias, a class name and an array of prototypes.
 */
package com.mirevo.designer.formula.functions;

public interface IUDFFunElement extends IFunElement {
	public void setAlias(String pAlias);
	public String getAlias();
	public void setCalssName(String pClassName);
	public String getClassName();
	public void setPrototypes(Object[] pPprototypes);
	public Object[] getPrototypes();
}
