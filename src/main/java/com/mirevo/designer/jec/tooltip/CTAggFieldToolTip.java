/*
 * Labels a crosstab aggregate field. When its aggregate info names a business-logic column and the
 * data set's queriable has a business view, the text comes from that column's node. An Aggregation
 * node gives its display name; any other node gives the aggregate function around the node's
 * display name. Every other path, including a missing data set, queriable, view or node, falls
 * back to the field's instance prefix reformatted by formatPrefix. Objects of other types get only
 * the bare label.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.util.JDesgResource;

import jet.report.JetRptCTAggField;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUQueriable;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.impl.Aggregation;

public class CTAggFieldToolTip extends DesignerToolTip {
    @Override
    public String getSelectObjectTooltip() {
        if (jetObject instanceof JetRptCTAggField) {
            String toolTip = JDesgResource.getLabel("CTAggField");
            JetRptCTAggField jetRptCTAggField = (JetRptCTAggField) jetObject;
            String colName = jetRptCTAggField.getAggInfo().blColumnName.get();

            if (colName != null && colName.length() > 0) {
                JetRptDataSet dataSet = jetRptCTAggField.getDataSet();
                if (dataSet != null) {
                    JetUQueriable jetUQueriable = DesignerWrapAPI.getQueriableByResourceName(
                            dataSet.getDataSourceName(), dataSet.getQueryName());
                    if (jetUQueriable != null && jetUQueriable.getBV() != null) {
                        BLNode blNode = BusinessLogicTools.getBLNodebyBLName(jetUQueriable.getBV(),
                                colName, DataInfo.getCurIReport());
                        if (blNode instanceof Aggregation) { // This is summary
                            toolTip += ": " + BusinessLogicTools.getDisplayNamebyBLName(
                                    jetUQueriable.getBV(), colName, DataInfo.getCurIReport());

                        } else if (blNode != null) {
                            // Appends the aggregate function followed by the node's display name
                            // in parentheses.
                            toolTip += ": " + jetRptCTAggField.getAggInfo().aggFunc.get() + "(" +
                                    blNode.getDisplayName() + ")";
                        } else {
                            toolTip += ": " +
                                    formatPrefix(((JetRptCTAggField) jetObject).getInstancePrefix());
                        }

                    } else {
                        toolTip += ": " +
                                formatPrefix(((JetRptCTAggField) jetObject).getInstancePrefix());
                    }
                } else {
                    toolTip += ": " +
                            formatPrefix(((JetRptCTAggField) jetObject).getInstancePrefix());
                }
            } else {
                toolTip += ": " + formatPrefix(((JetRptCTAggField) jetObject).getInstancePrefix());
            }

            return toolTip;
        } else {
            return JDesgResource.getLabel("CTAggField");
        }
    }

    /**
     * Moves the part after the last underscore to the front and puts the lowercased part before it
     * in parentheses, so "Sum_Amount" becomes "Amount(sum)". The prefix must contain an
     * underscore; otherwise substring(0, -1) throws StringIndexOutOfBoundsException.
     */
    private String formatPrefix(String sPrefix) {
        String sNewPrefix = "";
        int position = sPrefix.lastIndexOf("_");
        sNewPrefix += sPrefix.substring(position + 1, sPrefix.length()) + "(";
        sNewPrefix += sPrefix.substring(0, position).toLowerCase() + ")";
        return sNewPrefix;
    }
}
