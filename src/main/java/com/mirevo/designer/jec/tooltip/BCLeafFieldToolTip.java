/*
 * Builds a universe field's tooltip by passing its column name, SQL type, nullability and
 * description to the "BCTVC" message.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.util.JDesgResource;

import jet.universe.JetUField;

public class BCLeafFieldToolTip extends DesignerToolTip {
    @Override
    public String getSelectObjectTooltip() {
        JetUField jetUDBField = (JetUField) jetObject;
        String[] args = new String[]{jetUDBField.colName.get(), jetUDBField.getSqlType() + "",
                jetUDBField.getNullable() + "", jetUDBField.getDesc()};
        return JDesgResource.getMessage("BCTVC",
                args);
    }
}
