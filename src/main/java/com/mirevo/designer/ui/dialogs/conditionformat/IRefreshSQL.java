/*
 * Declares one callback that returns SQL text for an expression, given a conversion flag.
 */
package com.mirevo.designer.ui.dialogs.conditionformat;

import jet.dataengine.api.expression.IExpression;

public interface IRefreshSQL {

    public String getExpSQLStatement(IExpression expression, boolean isConvert);
}
