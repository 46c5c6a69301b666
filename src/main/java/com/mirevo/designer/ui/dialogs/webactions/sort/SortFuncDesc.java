/*
 * Custom function description for a CusDoSortAction. Its display string is the action's function
 * name followed by "<>", or empty when there is no action.
 */
package com.mirevo.designer.ui.dialogs.webactions.sort;

import com.mirevo.designer.ui.webactions.model.CustomFuncDesc;

import jet.report.mode.common.cusAction.CusDoSortAction;

public class SortFuncDesc extends CustomFuncDesc {

    public SortFuncDesc(CusDoSortAction cusAction) {
        super(cusAction);
    }

    public String toShowString() {
        String showStatement = "";
        // The cast requires any stored action to be a CusDoSortAction, or it throws a
        // ClassCastException.
        CusDoSortAction action = (CusDoSortAction) rptAtomicAction;

        if (action != null) {
            showStatement = action.getFunctionName() + "<";

            showStatement += ">";
        }
        return showStatement;
    }
}
