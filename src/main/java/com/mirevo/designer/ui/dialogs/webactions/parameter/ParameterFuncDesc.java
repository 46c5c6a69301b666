/*
 * Wraps a CusBatchSetParameterAction and shows it as its function name followed by an empty pair
 * of angle brackets.
 */
package com.mirevo.designer.ui.dialogs.webactions.parameter;

import com.mirevo.designer.ui.webactions.model.CustomFuncDesc;

import jet.report.mode.common.cusAction.CusBatchSetParameterAction;

public class ParameterFuncDesc extends CustomFuncDesc {

    public ParameterFuncDesc(CusBatchSetParameterAction rptAtomicAction) {
        super(rptAtomicAction);
    }

    /**
     * With no action held the result is empty; a function name "p" gives "p<>".
     */
    public String toShowString() {
        String showString = "";

        CusBatchSetParameterAction action = (CusBatchSetParameterAction) rptAtomicAction;
        if (action != null) {
            showString = action.getFunctionName();
            showString += "<";
            showString += ">";
        }
        return showString;
    }
}
