/*
 * Shows the fixed resource label MultiValueContainer as the selected-object tooltip, whatever the
 * object's state.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.util.JDesgResource;

public class MultiValueContainerToolTip extends DesignerToolTip {

    @Override
    public String getSelectObjectTooltip() {
        return JDesgResource.getLabel("MultiValueContainer");
    }


}
