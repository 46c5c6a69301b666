/*
 * Contract for builders that build a component from a data set and a report.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.convert.tools.EDataSetModel;

import javax.swing.JComponent;

import jet.ireport.IReport;

public interface IBuilderETree {
    void build(EDataSetModel dataSetModel, IReport report);

    JComponent getEComponent();

    Object getModel();
}
