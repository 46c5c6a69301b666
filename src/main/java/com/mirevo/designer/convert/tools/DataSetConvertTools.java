/*
 * Resolves the data sets that belong to a designer model by dispatching on the model's concrete
 * type.
 */
package com.mirevo.designer.convert.tools;

import java.util.List;

import jet.controls.JetObject;
import jet.ireport.IReport;
import jet.ireport.IRptBody;
import jet.lc.LCObject;
import jet.reportset.DataSet;
import jet.reportset.JetRptDataSets;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;

public final class DataSetConvertTools {

    /**
     * A report reaches its data sets through its owning report set, and an LC object's data source
     * is wrapped in a new EDatasetContainer; other types give null.
     */
    public static JetRptDataSets getDataSets(JetObject model) {
        if (model instanceof JetRptReportSet) {
            return  ((JetRptReportSet) model).getDataSets();
        }else if(model instanceof LCObject) {
            return new  EDatasetContainer(((LCObject) model).getContent().getDataSource());
        }else if(model instanceof JetRptReport) {
            return ((JetRptReport) model).getReportset().getDataSets();
        }
        return null;
    }

    /**
     * A report set returns every data set it holds. Reports and report bodies return only the data
     * sets their body uses, copied from a list into an array. Any other type gives null.
     */
    public static DataSet[] getDataSetList(JetObject model) {

        if (model instanceof JetRptReportSet) {
            return ((JetRptReportSet) model).getAllDataSet();
        } else {
            if (model instanceof IReport) {
                List list = ((IReport) model).getIRptBody().getUsedDataSet();
                return (DataSet[]) list.toArray(new DataSet[list.size()]);
            } else {
                if (model instanceof IRptBody) {
                    List list = ((IRptBody) model).getUsedDataSet();
                    return (DataSet[]) list.toArray(new DataSet[list.size()]);
                }
            }
        }
        return null;
    }
}
