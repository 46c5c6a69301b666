/*
 * Wraps a CusDoFilterAction and shows it as its function name followed by an empty pair of angle
 * brackets.
 */
package com.mirevo.designer.ui.dialogs.webactions.changeProperty;

import com.mirevo.designer.ui.webactions.model.CustomFuncDesc;

import jet.report.mode.common.cusAction.CusDoFilterAction;

public class ChangePropertyDesc extends CustomFuncDesc {

    public ChangePropertyDesc(CusDoFilterAction rptAtomicAction) {
        super(rptAtomicAction);
    }

    /**
     * With no action held the result is the empty string; otherwise a function name "f" gives
     * "f<>".
     */
    public String toShowString() {
        String showString = "";

        CusDoFilterAction action = (CusDoFilterAction) rptAtomicAction;
        if (action != null) {
            showString = action.getFunctionName();
            showString += "<";
            showString += ">";
        }
        return showString;
    }
}
