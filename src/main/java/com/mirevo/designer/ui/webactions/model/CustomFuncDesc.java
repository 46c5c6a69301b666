package com.mirevo.designer.ui.webactions.model;

import com.mirevo.designer.ui.webactions.IWebActionFuncDesc;

import jet.report.mode.common.RptAtomicAction;
import jet.report.mode.common.cusAction.CustomAtomicAction;

/**
 * Function description of a built-in (custom) action such as filter, sort or send message.
 */
public class CustomFuncDesc implements IWebActionFuncDesc {

    protected RptAtomicAction rptAtomicAction;

    /**
     * Kept as a general atomic action, so setRptAtomicAction may later store any kind.
     */
    public CustomFuncDesc(CustomAtomicAction action) {
        this.rptAtomicAction = action;
    }

    public String getFunctionName() {
        // An empty name instead of null when no action is set.
        return rptAtomicAction == null ? "" : rptAtomicAction.getFunctionName();
    }

    public RptAtomicAction getRptAtomicAction() {
        return rptAtomicAction;
    }

    public void setRptAtomicAction(RptAtomicAction action) {
        this.rptAtomicAction = action;
    }

    /**
     * The function name followed by an empty "<>" pair, or an empty string when no action is set.
     */
    public String toShowString() {
        if (rptAtomicAction == null)
            return "";
        // Custom actions show no parameter values, so the brackets stay empty, e.g. "filter<>".
        return getFunctionName() + "<>";
    }

    /**
     * Lists and cells that call toString show the same text as the tables.
     */
    public String toString() {
        return toShowString();
    }
}
