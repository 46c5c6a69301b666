/*
 * Casts jetObject to JetUFldQueryField and fills the QUERYCOLUMN message with colName's value, SQL
 * type and nullability as text, and the description, in that order.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.util.JDesgResource;

import jet.universe.JetUFldQueryField;

public class RCLeafFldQueryFieldToolTip extends DesignerToolTip {

    @Override
    public String getSelectObjectTooltip() {
        JetUFldQueryField pojo = (JetUFldQueryField) jetObject;
        return JDesgResource.getMessage("QUERYCOLUMN", new Object[]{
                pojo.colName.get(),
                String.valueOf(pojo.getSqlType()),
                String.valueOf(pojo.getNullable()),
                pojo.getDesc()
        });
    }
}
