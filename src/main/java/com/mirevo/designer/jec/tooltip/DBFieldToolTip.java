/*
 * Labels a report database field by where its value comes from. Fields inside a crosstab get only
 * the query-field label. A field that names a business-logic column is shown by its display name:
 * as a summary when the business view maps the column to an Aggregation, and as a business-view
 * field otherwise. Without a usable data set, queriable or view it falls back to the data-element
 * label and instance name. Fields with no column name are checked as a summary, then a formula,
 * then a plain query field, and show the field name.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.util.JDesgResource;

import jet.report.JetRptCTCrossTab;
import jet.report.JetRptDBField;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUQueriable;
import jet.universe.businesslogic.impl.Aggregation;

public class DBFieldToolTip extends DesignerToolTip {
    @Override
    public String getSelectObjectTooltip() {
        // Tested before the cast to JetRptDBField, so crosstab children return here without any
        // data-set lookup.
        if (jetObject.getParent() instanceof JetRptCTCrossTab) {
            return JDesgResource.getLabel("QueryField");
        }
        JetRptDBField jetDBField = (JetRptDBField) jetObject;
        String colName = jetDBField.blColumnName.get();
        if (colName != null && colName.length() > 0) {
            JetRptDataSet dataSet = jetDBField.getDataSet();
            if (dataSet != null) {
                JetUQueriable jetUQueriable = DesignerWrapAPI.getQueriableByResourceName(
                        dataSet.getDataSourceName(), dataSet.getQueryName());
                if (jetUQueriable != null && jetUQueriable.getBV() != null) {
                    if (jetUQueriable.getBV().get(colName) instanceof Aggregation) { // This is summary
                        return JDesgResource.getLabel("Summary") + ": " +
                                BusinessLogicTools.getDisplayNamebyBLName(jetUQueriable.getBV(),
                                        colName, DataInfo.getCurIReport());

                    } else {
                        return JDesgResource.getLabel("BVField") + ": " +
                                BusinessLogicTools.getDisplayNamebyBLName(jetUQueriable.getBV(),
                                        colName, DataInfo.getCurIReport());
                    }
                }
            }

            // Reached when the column name is set but the data set, the queriable or its business
            // view is missing.
            return JDesgResource.getLabel("DataElement") + ":" + jetDBField.getInstName();
        } else if (DesignerWrapAPI.getSummaryByRptDBField(jetDBField) != null) {
            return JDesgResource.getLabel("Summary") + ": " + jetDBField.getFldName();
        } else if (DesignerWrapAPI.getFormulaByRptDBField(jetDBField) != null) {
            return JDesgResource.getLabel("Formula") + ": " + jetDBField.getFldName();
        } else {
            return JDesgResource.getLabel("QueryField") + ": " + jetDBField.getFldName();
        }
    }
}
