/*
 * Casts jetObject to JetUFileQueryField and fills the IMPORTEDSQLCOLUMN message with the value
 * held in colName, then column index, SQL type and nullability as text, then the description, in
 * that order.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.util.JDesgResource;

import jet.universe.JetUFileQueryField;

public class RCLeafFileQueryFieldToolTip extends DesignerToolTip {

    @Override
    public String getSelectObjectTooltip() {
        JetUFileQueryField pojo = (JetUFileQueryField) jetObject;
        return JDesgResource.getMessage("IMPORTEDSQLCOLUMN", new Object[]{
                pojo.colName.get(),
                String.valueOf(pojo.getColIndex()),
                String.valueOf(pojo.getSqlType()),
                String.valueOf(pojo.getNullable()),
                pojo.getDesc()
        });
    }
}
