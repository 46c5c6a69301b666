/*
 * Shows the resource label keyed by jetObject's prefix as the selected-object tooltip.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.util.JDesgResource;

public class MapToolTip extends DesignerToolTip {

    @Override
    public String getSelectObjectTooltip() {
        return JDesgResource.getLabel(jetObject.getPrefix());
    }

}
