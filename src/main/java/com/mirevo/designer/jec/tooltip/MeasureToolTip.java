/*
 * Casts jetObject to MeasureInfo and passes its name, mapping name, aggregate function, element
 * type as text, prompt and comment, in that order, to the MEASURE resource message as the
 * selected-object tooltip.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.util.JDesgResource;

import jet.universe.businesslogic.MeasureInfo;

public class MeasureToolTip extends DesignerToolTip {

    @Override
    public String getSelectObjectTooltip()  {
        MeasureInfo pojo = (MeasureInfo)jetObject;
        return JDesgResource.getMessage("MEASURE", new Object[]{
        	pojo.getName(),
        	pojo.getRefMappingName(),
        	pojo.getAggFunction(),
        	String.valueOf(pojo.getElementType()),
            pojo.getPrompt(),
            pojo.getComment()
        });
    }
}
