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

    public AtomicParamConstArgExp createConstArgExp(Object model) {
        return null;
    }

    public CustomAtomicAction createCustomAction(int arg0, Object targetDataSetName, Object behaviors, int applyToType, Object startsBy, Object targetArg, Object acts) {
        return null;
    }

    public CustomActionParam createCustomFilterActParam(Object columnArgExp, Object opArgExp, Object valueArgExp, int arg3) {
        return null;
    }

    public CusSendMessageActionParam createCustomSendMessageActParam(Object arg0, Object arg1, Object arg2) {
        return null;
    }

    public CusSendMessageAction createCustomSendMessageAction(int messageId, Object id, Object params) {
        return null;
    }

    public Object createCustomSetParamActParam(Object atomicParamValueArgExp, Object arg1) {
        return null;
    }

    public Object createCustomSetPropActionParam(Object atomicParamValueArgExp, Object arg1) {
        return null;
    }

    public Object createCustomSortActParam(Object fieldName, Object sortType) {
        return null;
    }

    public AtomicParamArgExp createJRObjArgExp(Object model) {
        return null;
    }

    public JSAction createJSAction(Object funName, Object arg1, Object arg2, Object inputParams) {
        return null;
    }

    public JSActionParam createJSActionParam(Object arg0, Object arg1, Object argExp) {
        return null;
    }

    public AtomicParamArgExp createKeywordArgExp(Object model) {
        return null;
    }

    public AtomicParamArgExp createRefrenceArgExp(Object name) {
        return null;
    }

    public List[] getCustomizedActionCanApplyTo(Object report, int arg1) {
        return new java.util.List[0];
    }
}
