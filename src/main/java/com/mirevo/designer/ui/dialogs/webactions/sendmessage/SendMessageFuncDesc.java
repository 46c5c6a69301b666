/*
 * Wraps a send-message custom action and renders it as display text built from the action's
 * function name.
 */
package com.mirevo.designer.ui.dialogs.webactions.sendmessage;

import com.mirevo.designer.ui.webactions.model.CustomFuncDesc;

import jet.report.mode.common.cusAction.CusSendMessageAction;

public class SendMessageFuncDesc extends CustomFuncDesc {

    public SendMessageFuncDesc(CusSendMessageAction action)
    {
        super(action);
    }

    public String toShowString() {
        String funcName = "";
        // The inherited atomic action is assumed to be a CusSendMessageAction, and any other type
        // fails this cast.
        CusSendMessageAction action = (CusSendMessageAction)rptAtomicAction;
        if (action != null) {
            // With function name "notify" the result is "notify<>"; a null action yields the empty
            // string.
            funcName = action.getFunctionName() + "<";
            funcName += ">";
        }
        return funcName;
    }


}
