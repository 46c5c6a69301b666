/*
 * Shows a JetRptSection's display name, read from its displayName property, as the tooltip; any
 * other object falls back to its instance prefix.
 */
package com.mirevo.designer.jec.tooltip;

import jet.report.JetRptSection;

public class SectionPanelToolTip extends DesignerToolTip {

    @Override
    public String getSelectObjectTooltip() {
        if (jetObject instanceof JetRptSection) {
            return ((JetRptSection) jetObject).displayName.get();
        } else {
            return jetObject.getInstancePrefix();
        }
    }

}
