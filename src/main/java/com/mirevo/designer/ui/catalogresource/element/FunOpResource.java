/*
 * Base for trees built from a parsed function catalog. ParseFunctions reports each element it
 * creates through a FunObservable, and update adds a node for it under its parent's node.
 * containerMap links each parent object to its node so later children find it, and top is set by
 * the first unseen parent.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.formula.functions.IFunObservable;
import com.mirevo.designer.formula.functions.IFunParent;
import com.mirevo.designer.formula.functions.model.FunObservable;
import com.mirevo.designer.formula.functions.model.ParseFunctions;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.swing.tree.DefaultMutableTreeNode;

public abstract class FunOpResource extends ElementResource implements Observer {

    protected Map containerMap = new HashMap();

    protected void createElementsModel(String funcat, String containerType, String elemType) {
        FunObservable observable = new FunObservable();
        ParseFunctions parser = new ParseFunctions(funcat, observable);

        // The observer is registered before parsing starts, so no reported element is missed.
        observable.addObserver(this);
        parser.createElementsModel(containerType, elemType);
    }

    @Override
    public void update(Observable o, Object arg) {
        IFunObservable observable = (IFunObservable) o;
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode) containerMap.get(observable.getParent());

        // A parent not yet in the map gets a new node, which also becomes top. If several unseen
        // parents appear, top ends as the last one created.
        if (parent == null) {
            parent = new DefaultMutableTreeNode(observable.getParent());
            containerMap.put(observable.getParent(), parent);
            top = parent;
        }

        DefaultMutableTreeNode child = new DefaultMutableTreeNode(arg);

        parent.add(child);

        // Only IFunParent elements are recorded, since only they receive children later.
        if (arg instanceof IFunParent) {
            containerMap.put(arg, child);
        }
    }
}
