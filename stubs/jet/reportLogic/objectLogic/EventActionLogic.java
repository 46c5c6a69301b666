// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.util.List;

import jet.report.mode.common.RptAction;
import jet.report.mode.common.argExpression.AtomicParamArgExp;
import jet.report.mode.common.argExpression.AtomicParamConstArgExp;
import jet.report.mode.common.cusAction.CusSendMessageAction;
import jet.report.mode.common.cusAction.CusSendMessageActionParam;
import jet.report.mode.common.cusAction.CustomActionParam;
import jet.report.mode.common.cusAction.CustomAtomicAction;
import jet.report.mode.common.jsAction.JSAction;
import jet.report.mode.common.jsAction.JSActionParam;

public class EventActionLogic {
    public RptAction createAction(Object arg0) {
        return null;
    }

    public AtomicParamArgExp createColumnArgExp(Object arg0) {
        return null;
    }

    public AtomicParamConstArgExp createConstArgExp(Object arg0) {
        return null;
    }

    public CustomAtomicAction createCustomAction(int arg0, Object arg1, Object arg2, int arg3, Object arg4, Object arg5, Object arg6) {
        return null;
    }

    public CustomActionParam createCustomFilterActParam(Object arg0, Object arg1, Object arg2, int arg3) {
        return null;
    }

    public CusSendMessageActionParam createCustomSendMessageActParam(Object arg0, Object arg1, Object arg2) {
        return null;
    }

    public CusSendMessageAction createCustomSendMessageAction(int arg0, Object arg1, Object arg2) {
        return null;
    }

    public Object createCustomSetParamActParam(Object arg0, Object arg1) {
        return null;
    }

    public Object createCustomSetPropActionParam(Object arg0, Object arg1) {
        return null;
    }

    public Object createCustomSortActParam(Object arg0, Object arg1) {
        return null;
    }

    public AtomicParamArgExp createJRObjArgExp(Object arg0) {
        return null;
    }

    public JSAction createJSAction(Object arg0, Object arg1, Object arg2, Object arg3) {
        return null;
    }

    public JSActionParam createJSActionParam(Object arg0, Object arg1, Object arg2) {
        return null;
    }

    public AtomicParamArgExp createKeywordArgExp(Object arg0) {
        return null;
    }

    public AtomicParamArgExp createRefrenceArgExp(Object arg0) {
        return null;
    }

    public List[] getCustomizedActionCanApplyTo(Object arg0, int arg1) {
        return new java.util.List[0];
    }
}
