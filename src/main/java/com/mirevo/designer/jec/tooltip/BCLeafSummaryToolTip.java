/*
 * Builds a summary's tooltip from its expression, function, field name, group-by field, special
 * function and description through the "SUMMARY" message.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.util.JDesgResource;

import jet.universe.JetUSummary;

public class BCLeafSummaryToolTip extends DesignerToolTip {
    @Override
    public String getSelectObjectTooltip() {
        JetUSummary jetUSummary = (JetUSummary) jetObject;
        String[] args = new String[]{jetUSummary.getExpression(),
                jetUSummary.getFunction() + "", jetUSummary.getFieldName(),
                jetUSummary.getGroupByFld(), jetUSummary.getSpecFunc(), jetUSummary.getDesc()};
        return JDesgResource.getMessage("SUMMARY",
                args);
    }
}
