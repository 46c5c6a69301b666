/*
 * Builds a formula's tooltip from its SQL type, length, expression and description through the
 * "FORMULAR" message.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.util.JDesgResource;

import jet.universe.JetUFormula;

public class BCLeafFormulaToolTip extends DesignerToolTip {
    @Override
    public String getSelectObjectTooltip() {
        JetUFormula jetUFormula = (JetUFormula) jetObject;
        String[] args = new String[]{jetUFormula.getSqlType() + "",
                jetUFormula.getLength() + "", jetUFormula.getExpression(), jetUFormula.getDesc()};
        return JDesgResource.getMessage("FORMULAR",
                args);
    }
}
