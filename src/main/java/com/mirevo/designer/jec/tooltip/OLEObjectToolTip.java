/*
 * Prefixes jetObject's instance name with WebOLEObject: to form the selected-object tooltip.
 */
package com.mirevo.designer.jec.tooltip;

public class OLEObjectToolTip extends DesignerToolTip {

    @Override
    public String getSelectObjectTooltip() {
        return "WebOLEObject: " + jetObject.getInstName();
    }
}
