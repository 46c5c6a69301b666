/*
 * Declares the callback that receives the chosen expression, either a String or an IBVFieldObject.
 */
package com.mirevo.designer.ui.dialogs.businesslogic;

public interface DataElementResourceListener {
    void setExpressionValue(Object exp);
}
