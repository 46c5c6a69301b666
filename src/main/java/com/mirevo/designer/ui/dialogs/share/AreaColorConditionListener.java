/*
 * Expression listener that also supplies the values for area color conditions.
 */
package com.mirevo.designer.ui.dialogs.share;

public interface AreaColorConditionListener extends ExpressionListener {
     Object[] getAreaColorValues();
}
