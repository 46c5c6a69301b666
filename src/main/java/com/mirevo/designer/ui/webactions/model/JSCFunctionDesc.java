package com.mirevo.designer.ui.webactions.model;

import com.mirevo.designer.ui.webactions.IJSCFunctionDesc;

import java.util.HashMap;
import java.util.List;

import jet.report.mode.common.RptAtomicAction;
import jet.report.mode.common.jsAction.JSAction;
import jet.report.mode.common.jsAction.JSActionParam;

/**
 * Function description of a JavaScript action; a new one holds no action.
 */
public class JSCFunctionDesc implements IJSCFunctionDesc {

    private RptAtomicAction rptAtomicAction = null;

    /**
     * A new description holds no action; setRptAtomicAction gives it one later.
     */
    public JSCFunctionDesc() {
    }

    public JSCFunctionDesc(JSAction action) {
        this.rptAtomicAction = action;
    }

    public String getFunctionName() {
        return rptAtomicAction == null ? "" : rptAtomicAction.getFunctionName();
    }

    public RptAtomicAction getRptAtomicAction() {
        return rptAtomicAction;
    }

    public void setRptAtomicAction(RptAtomicAction action) {
        this.rptAtomicAction = action;
    }

    public HashMap<String, Object> getParaValues() {
        HashMap<String, Object> values = new HashMap<String, Object>();
        if (rptAtomicAction == null)
            return values;
        // Every parameter must be a JSActionParam, or the cast throws ClassCastException.
        List params = rptAtomicAction.getAtomicParams();
        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                JSActionParam param = (JSActionParam) params.get(i);
                // A name that occurs twice keeps its last value; null values are kept.
                values.put(param.getParamName(), param.getParamValue());
            }
        }
        return values;
    }

    /**
     * The function name followed by its parameter values in brackets, e.g. "show<a, 1>".
     */
    public String toShowString() {
        if (rptAtomicAction == null)
            return "";
        // E.g. function "show" with values "a" and 1 gives "show<a, 1>"; without parameters,
        // "show<>".
        StringBuffer show = new StringBuffer(getFunctionName()).append('<');
        List params = rptAtomicAction.getAtomicParams();
        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                if (i > 0)
                    show.append(", ");
                // A null value is appended as "null".
                show.append(((JSActionParam) params.get(i)).getParamValue());
            }
        }
        return show.append('>').toString();
    }

    public String toString() {
        return toShowString();
    }
}
