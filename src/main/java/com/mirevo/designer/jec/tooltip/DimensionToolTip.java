/*
 * Builds the selected-object tooltip from the DIMENSION resource message, passing the
 * DimensionInfo's name, the object itself, its element type as text, prompt and comment, in that
 * order.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.util.JDesgResource;

import jet.universe.businesslogic.DimensionInfo;

public class DimensionToolTip extends DesignerToolTip {

    @Override
    public String getSelectObjectTooltip() {
        DimensionInfo pojo = (DimensionInfo)jetObject;
        return JDesgResource.getMessage("DIMENSION", new Object[]{
	        pojo.getName(),
	        pojo,
	        String.valueOf(pojo.getElementType()),
	        pojo.getPrompt(),
	        pojo.getComment()
        });
    }
}
