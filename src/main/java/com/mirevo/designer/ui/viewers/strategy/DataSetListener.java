/*
 * Declares how a data set view is updated: the whole JetRptDataSets collection, one data set, a
 * linked data set, its enabled state, or a refresh from a Hashtable.
 */
package com.mirevo.designer.ui.viewers.strategy;

import java.util.Hashtable;

import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptDataSets;

public interface DataSetListener {

    public void updateDataSets(JetRptDataSets dataSets);

    public void updateDataSet(JetRptDataSet dataSet);

    public void updateLinkedDataSet(JetRptDataSet dataSet);

    public void setEnabled(boolean enb);

    public void refresh(Hashtable hash);
}
