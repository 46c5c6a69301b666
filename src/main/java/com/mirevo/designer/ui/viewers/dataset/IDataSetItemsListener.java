package com.mirevo.designer.ui.viewers.dataset;

import java.awt.Component;
import java.awt.Container;
import java.util.List;

/**
 * Listener To Set & Get The Data Set Information
 */
public
interface IDataSetItemsListener {

    /**
     * Holds the data set list shown by the view. Changes to items are reported through
     * IDataSetItemChangedListener.
     */
    void setDataSetInfos(List dataSetInfos);

    /**
     * @return dataSetInfos
     */
    List getDataSetInfos();

    /**
     * Registers a listener that is told when a data set item changes.
     */
    public
    void addDataSetItemChangedListener(IDataSetItemChangedListener listener);

    /**
     * Unregisters a listener added through addDataSetItemChangedListener.
     */
    public
    void removeDataSetItemChangedListener(IDataSetItemChangedListener listener);

    /**
     * Setting Container As Parent
     *
     * @param containerParent
     */
    public
    void setContainerParent(Container containerParent);

    /**
     * @return containerParent
     */
    public
    Container getContainerParent();

    /**
     * @return component
     */
    public
    Component getComponent();

    /**
     * Disable  Editing Option
     */
    public
    void stopEditing();

    /**
     * Creating New Data Set Item
     */
    void createDataSet();
}
