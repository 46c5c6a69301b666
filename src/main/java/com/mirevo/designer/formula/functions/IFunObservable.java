/*
 * Callback for child additions to a parent, with access to the parent last reported.
 */
package com.mirevo.designer.formula.functions;

public interface IFunObservable {
	public void notifyChange(IFunParent parent, IFunElement element);
	public IFunParent getParent();
}
