/*
 * Declares a property sheet that extends RefreshListener: it takes a Vector model, reports and
 * controls cell editing, and can be enabled, selected, repainted through repait, given tips,
 * cleared or disposed.
 */
package com.mirevo.designer.ui.viewers.strategy;

import com.mirevo.designer.ui.propertysheet.RefreshListener;

import java.util.Vector;

public interface PropertySheetSender extends RefreshListener {
    public void setModel(Vector vec);

    public boolean isEditing();

    public void setSelected(boolean b);

    public void stopCellEditing();

    public void setEnabled(boolean b);

    public void repait();

    public void showTip(boolean b);

    public void cancelCellEditing();

    public void clearModel();

    /**
     * Same signature as IDisposeMemory.disposeModel, though this interface does not extend it.
     */
    public void disposeModel();
}
