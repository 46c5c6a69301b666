package com.mirevo.designer.ui.viewers.dataset;

/**
 * Listener To Add Or Remove Listener Dynamically
 */
public
interface IDataSetEntityObserver {

    /**
     * Dynamically Attach  Data Item Change Listener
     */
    public
    void attachDataSetEntityObserver();

    /**
     * Dynamically Detach Data Item Change Listener
     */
    public
    void detachDataSetEntityObserver();
}
