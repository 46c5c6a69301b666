package com.mirevo.designer.ui.viewers.dataset;

import jet.ireport.IReport;
import jet.reportset.JetRptOnDemandDataSet;

/**
 * Data-set info of an on-demand query data set: a business view data set whose type is
 * DATASET_ON_DEMAND however it is made.
 */
public class DataSetDemandQueryInfo extends DataSetBusinessViewInfo {

    /**
     * Wraps an on-demand data set already in the report.
     */
    public DataSetDemandQueryInfo(JetRptOnDemandDataSet dataSet, IReport report) {
        super(dataSet, report);
    }

    /**
     * A new on-demand data set to add to the report.
     */
    public DataSetDemandQueryInfo(int status, IReport report, String displayName, String catalogName,
                                  String dsName, String queryName, String blName) {
        super(status, report, displayName, catalogName, dsName, queryName, blName);
        // Set after super so that it replaces the type the business view constructor chose.
        type = DATASET_ON_DEMAND;
    }
}
