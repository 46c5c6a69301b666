package com.mirevo.designer.ui.viewers.dataset;

/**
 * Event Handler For Data Set Editor View changes
 */
public
interface IViewChangeListener {

    /**
     * Called with the number of the newly chosen view, in the range 0 to 5 used by ViewPopMenu.
     */
    public
    void viewChangedEvent(int view);

}
