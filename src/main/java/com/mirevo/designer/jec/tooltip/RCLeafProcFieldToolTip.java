/*
 * Casts jetObject to JetUProcField and fills the PROCEDURECOLUMN message with colName's value,
 * then column index, SQL type, nullability and length as text, then the description, in that
 * order.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.util.JDesgResource;

import jet.universe.JetUProcField;

public class RCLeafProcFieldToolTip extends DesignerToolTip {

    @Override
    public String getSelectObjectTooltip(){
        JetUProcField pojo = (JetUProcField) jetObject;
        return JDesgResource.getMessage("PROCEDURECOLUMN", new Object[]{
                pojo.colName.get(),
                String.valueOf(pojo.getColIndex()),
                String.valueOf(pojo.getSqlType()),
                String.valueOf(pojo.getNullable()),
                String.valueOf(pojo.getLength()),
                pojo.getDesc()
        });
    }
}
