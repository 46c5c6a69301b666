/*
 * Casts jetObject to JetUProcedure and fills the PROCEDURE message with procedure name, qualifier,
 * owner, transaction isolation as text and description, in that order, as the selected-object
 * tooltip.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.util.JDesgResource;

import jet.universe.JetUProcedure;

public class RCLeafProcedureToolTip extends DesignerToolTip {

    @Override
    public String getSelectObjectTooltip(){
        JetUProcedure pojo = (JetUProcedure) jetObject;
        return JDesgResource.getMessage("PROCEDURE", new Object[]{
                pojo.getProcedureName(),
                pojo.getQualifier(),
                pojo.getOwner(),
                String.valueOf(pojo.getTransactionIsolation()),
                pojo.getDesc()
        });
    }
}
