/*
 * Casts jetObject to JetUFileQuery and fills the IMPORTEDSQL message with its read-only flag,
 * qualifier, transaction isolation as text and description, in that order, to make the
 * selected-object tooltip.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.util.JDesgResource;

import jet.universe.JetUFileQuery;

public class RCLeafFileQueryToolTip extends DesignerToolTip {

    @Override
    public String getSelectObjectTooltip() {
        JetUFileQuery pojo = (JetUFileQuery) jetObject;
        return JDesgResource.getMessage("IMPORTEDSQL", new Object[]{
                String.valueOf(pojo.getReadOnly()),
                pojo.getQualifier(),
                String.valueOf(pojo.getTransactionIsolation()),
                pojo.getDesc()
        });
    }

}
