package com.mirevo.designer.ui.webactions;

import jet.report.mode.common.RptAtomicAction;

/**
 * Describes the function a web action calls: the atomic action of the report and how it is
 * shown in the behaviors tables.
 */
public interface IWebActionFuncDesc {

    /**
     * Name of the function the action calls.
     */
    public String getFunctionName();

    public RptAtomicAction getRptAtomicAction();

    /**
     * Replaces the atomic action this description stands for.
     */
    public void setRptAtomicAction(RptAtomicAction action);

    /**
     * The text shown in a table cell for this function.
     */
    public String toShowString();
}
