/*
 * Labels a crosstab database field with its business-view display name. This happens when the
 * field names a business-logic column and its data set's queriable has a business view. A missing
 * step, or an object of another type, falls through to the query-field label with the instance
 * name.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.util.JDesgResource;

import jet.report.JetRptCTDBField;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUQueriable;

public class CTDBFieldToolTip extends DesignerToolTip {
    @Override
    public String getSelectObjectTooltip() {
        if (jetObject instanceof JetRptCTDBField) {
            JetRptCTDBField jetRptCTDBField = (JetRptCTDBField) jetObject;
            String colName = jetRptCTDBField.blColumnName.get();
            if (colName != null && colName.length() > 0) {
                JetRptDataSet dataSet = jetRptCTDBField.getDataSet();
                if (dataSet != null) {
                    JetUQueriable jetUQueriable = DesignerWrapAPI.getQueriableByResourceName(
                            dataSet.getDataSourceName(), dataSet.getQueryName());
                    if (jetUQueriable != null && jetUQueriable.getBV() != null) {
                        return JDesgResource.getLabel("BVField") + ": " +
                                BusinessLogicTools.getDisplayNamebyBLName(jetUQueriable.getBV(),
                                        colName, DataInfo.getCurIReport());
                    }
                }
            }

        }

        // Fallback for objects of other types and for fields whose column, data set, queriable or
        // view is missing.
        return JDesgResource.getLabel("QueryField") + ": " + jetObject.getInstName();
    }
}
