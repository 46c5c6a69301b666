/*
 * Casts jetObject to DetailInformation and passes its name, mapping name, element type as text,
 * prompt and comment, in that order, to the DETAILINFORMATION resource message as the
 * selected-object tooltip.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.util.JDesgResource;

import jet.universe.businesslogic.DetailInformation;

public class DetailInformationToolTip extends DesignerToolTip {


    @Override
    public String getSelectObjectTooltip()  {
        DetailInformation pojo = (DetailInformation)jetObject;
        return JDesgResource.getMessage("DETAILINFORMATION", new Object[]{
        	pojo.getName(),
        	pojo.getRefMappingName(),
        	String.valueOf(pojo.getElementType()),
            pojo.getPrompt(),
            pojo.getComment()
        });

    }
}
