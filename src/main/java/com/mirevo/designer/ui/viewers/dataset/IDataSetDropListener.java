package com.mirevo.designer.ui.viewers.dataset;

/**
 * Interface To Listen Drop Action In Data Item
 */
public
interface IDataSetDropListener {

    /**
     * Handle the dragged object when the drop action ends
     *
     * @param object
     */
    public
    void dropEnd(Object object);
}
