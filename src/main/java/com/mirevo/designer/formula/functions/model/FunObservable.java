/*
 * Adapts IFunObservable to java.util.Observable, broadcasting each reported child as the argument
 * of the notification.
 */
package com.mirevo.designer.formula.functions.model;

import com.mirevo.designer.formula.functions.IFunElement;
import com.mirevo.designer.formula.functions.IFunObservable;
import com.mirevo.designer.formula.functions.IFunParent;

import java.util.Observable;

public class FunObservable extends Observable implements IFunObservable {
    private IFunParent parent;

    public void notifyChange(IFunParent pParent, IFunElement child) {
        // setChanged must come before notifyObservers, or Observable skips the broadcast. The
        // parent is stored before the broadcast so that observers calling getParent see the parent
        // of this change.
        setChanged();
        parent = pParent;
        notifyObservers(child);
    }

    public IFunParent getParent() {
        return parent;
    }
}
