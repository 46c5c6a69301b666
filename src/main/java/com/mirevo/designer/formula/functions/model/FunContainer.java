/*
 * Branch node of the function tree. It keeps its child elements in insertion order, rejects
 * duplicates, and reports each accepted child to an optional observer. The observer can be given
 * at construction or later through setNotify. Children added before an observer is set are never
 * reported.
 */
package com.mirevo.designer.formula.functions.model;

import com.mirevo.designer.formula.functions.IFunDescription;
import com.mirevo.designer.formula.functions.IFunElement;
import com.mirevo.designer.formula.functions.IFunObservable;
import com.mirevo.designer.formula.functions.IFunParent;

import java.util.ArrayList;
import java.util.List;

public class FunContainer implements IFunParent, IFunElement {
	private String id;
	private IFunDescription funDescription = null;
	private List contains = new ArrayList();
    private IFunObservable observable;

    public FunContainer() {
	}

    public FunContainer(IFunObservable pObservable) {
        observable = pObservable;
	}
	
	public IFunElement[] getChildren() {
		return (IFunElement[])contains.toArray(new IFunElement[contains.size()]);
	}
	
	public void setNotify(IFunObservable pObservable){
		observable = pObservable;
	}
	
	public void addChild(IFunElement element) {
		// Duplicates are found with equals, so adding the same element twice leaves one entry and
		// sends no second notification.
		if (!contains.contains(element)) {
			contains.add(element);
			if (observable != null) {
				observable.notifyChange(this,element);
			}
		}
	}

	public String getID(){
		return id;
	}
	
	public IFunDescription getFunDescription(){
		return funDescription;
	}
	
	public void setID(String pId) {
		id = pId;
	}
	
	public void setFunDescription(IFunDescription pFunDescription) {
		funDescription = pFunDescription;
	}

	/**
	 * Fails with a NullPointerException until setFunDescription has been called.
	 */
	public String toString() {
		return funDescription.getDisplayName();
	}
}
