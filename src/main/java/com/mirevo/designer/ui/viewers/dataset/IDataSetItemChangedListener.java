package com.mirevo.designer.ui.viewers.dataset;

/**
 * Notified When A Data Set Item Changes
 */
public
interface IDataSetItemChangedListener {

    /**
     * Called with the data set item that changed.
     */
    void itemChanged(DataSetInfo source);

}
