/*
 * Casts jetObject to JetUQuery and fills the QUERY message with pathName's value, transaction
 * isolation and read-only flag as text, and the description, in that order.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.util.JDesgResource;

import jet.universe.JetUQuery;

public class RCLeafQueryToolTip extends DesignerToolTip {

    @Override
    public String getSelectObjectTooltip() {
        JetUQuery pojo = (JetUQuery) jetObject;
        return JDesgResource.getMessage("QUERY", new Object[]{
                pojo.pathName.get(),
                String.valueOf(pojo.getTransactionIsolation()),
                String.valueOf(pojo.getReadOnly()),
                pojo.getDesc()
        });
    }
}
