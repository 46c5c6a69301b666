/*
 * Interface whose implementer is handed a single IExpression through setAndListener.
 */
package com.mirevo.designer.queryeditor;

import jet.dataengine.api.expression.IExpression;

public interface AndListener {
   void setAndListener(IExpression expression);
}
