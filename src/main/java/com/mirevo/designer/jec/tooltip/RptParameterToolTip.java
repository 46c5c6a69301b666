/*
 * Labels the tooltip with Parameter: followed by a name, using the display field name for a
 * JetRptParameterField and the instance name for any other object.
 */
package com.mirevo.designer.jec.tooltip;

import jet.report.JetRptParameterField;

public class RptParameterToolTip extends DesignerToolTip {

    @Override
    public String getSelectObjectTooltip() {
        String prefix = "Parameter: ";
        if (jetObject instanceof JetRptParameterField) {
			return prefix + ((JetRptParameterField) jetObject).getDspFldName();
        } else {
            return prefix + jetObject.getInstName();
        }
    }
        
}
