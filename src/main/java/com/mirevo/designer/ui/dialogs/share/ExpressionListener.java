/*
 * Action listener contract for editors of an expression: it covers the expression and caret
 * position, a column name, a value-enabled flag, plain text and an attached object.
 */
package com.mirevo.designer.ui.dialogs.share;

import java.awt.event.ActionListener;

public interface ExpressionListener extends ActionListener {
    public void setExpression(String expression, int caretPos);

    public String getExpression();

    public void setColumnName(String name);

    public String getColumnName();

    public void setValueEnabled(boolean valueEnable);

    public boolean isValueEnabled();

    public int getCaretPos();

    public void setText(String text);

    public void setObject(Object object);
}
