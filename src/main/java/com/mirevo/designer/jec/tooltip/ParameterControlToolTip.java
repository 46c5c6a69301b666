/*
 * Shows the resource label ParameterControl as the selected-object tooltip, without reading
 * anything from jetObject.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.util.JDesgResource;

public class ParameterControlToolTip extends DesignerToolTip {

    @Override
    public String getSelectObjectTooltip() {
        return JDesgResource.getLabel("ParameterControl");
    }
}
