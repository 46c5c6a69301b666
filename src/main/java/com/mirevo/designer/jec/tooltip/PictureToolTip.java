/*
 * Returns jetObject's prefix unchanged as the selected-object tooltip, with no resource lookup.
 */
package com.mirevo.designer.jec.tooltip;

public class PictureToolTip extends DesignerToolTip {

    @Override
    public String getSelectObjectTooltip() {
		return jetObject.getPrefix();
    }
}
