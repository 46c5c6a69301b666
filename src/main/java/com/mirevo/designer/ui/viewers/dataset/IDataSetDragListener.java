package com.mirevo.designer.ui.viewers.dataset;

/**
 * Interface To Listen Drag Action In Data Item
 */
public
interface IDataSetDragListener {

    /**
     * @return true if dragging starts otherwise false
     */
    public
    boolean dragStart();

}
