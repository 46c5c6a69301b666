/*
 * Declares two no-argument data set actions, createDataSet and dataSetManager.
 */
package com.mirevo.designer.ui.viewers.strategy;

public interface IDataSetEventListener {
    public void createDataSet();

    public void dataSetManager();
}
