/*
 * A function tree node that holds child elements and accepts new ones.
 */
package com.mirevo.designer.formula.functions;

public interface IFunParent {
	public IFunElement[] getChildren();
	public void addChild(IFunElement child);
}
