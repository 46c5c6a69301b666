/*
 * Builds a table's tooltip from its table type, name, owner and qualifier through the "BCTV"
 * message.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.util.JDesgResource;

import jet.universe.JetUTable;

public class BCLeafTableToolTip extends DesignerToolTip {
    @Override
    public String getSelectObjectTooltip() {
        JetUTable jetUTable = (JetUTable) (Object) jetObject;
        String[] args = new String[]{jetUTable.getTableType() + "",
                jetUTable.getTableName(), jetUTable.getOwner(), jetUTable.getQualifier()};
        return JDesgResource.getMessage("BCTV",
                args);
    }
}
