/*
 * Contract for a tree that keeps selection-change listeners, which can be added, removed one at a
 * time or all at once, and that exposes its selected-event listener and last selected object.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.TreeSelectedChangeListener;

import guitools.swing.component.event.SelectedEventListener;

import java.util.List;

public interface IETreeSelectedListener {
    void addTreeSelectedChangeListener(TreeSelectedChangeListener treeSelectedChangeListener);

    void removeTreeSelectedChangeListener(TreeSelectedChangeListener treeSelectedChangeListener);

    void removeAllTreeSelectedChangeListener();

    List getTreeSelectedChangeListeners();

    SelectedEventListener getSelectedEventListener();

    Object getLastSelectedObject();

}
