/*
 * Contract for default display names of data-bound report objects and for resolving a data set
 * column's display name.
 */
package com.mirevo.designer.internal.manager.displayname;

import guitools.api.IReportingMode;

import jet.report.JetRptObject;
import jet.reportset.JetRptDataSet;

public interface IDataEntityNameFactory extends IReportingMode {

    public String getDefaultDisplayName(JetRptObject jobject);
    
    public String getDisplayName(JetRptDataSet set, String columnName, String blcolumnname);

}
