/*
 * Shows the resource label NavigationControl as the selected-object tooltip, independent of
 * jetObject.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.util.JDesgResource;

public class NavigationToolTip extends DesignerToolTip {

    @Override
    public String getSelectObjectTooltip() {
        return JDesgResource.getLabel("NavigationControl");
    }
}
