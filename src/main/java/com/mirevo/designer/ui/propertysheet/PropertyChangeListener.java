package com.mirevo.designer.ui.propertysheet;

import com.mirevo.designer.ui.viewers.inspector.ObjProperty;

import java.util.Vector;

import javax.swing.event.TableModelListener;

/**
 * Listens to the values edited in a property sheet model and applies them to the objects.
 */
public interface PropertyChangeListener extends TableModelListener {

    /**
     * Applies the edited property to the objects.
     */
    void notifyChange(ObjProperty objProp, Vector objs);
}
