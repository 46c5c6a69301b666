/*
 * Callback told whether the current column holds character data.
 */
package com.mirevo.designer.ui.dialogs.share;

public interface AutoQuoteListener {
    public void setCharTypeColumn(boolean charTypeColumn);
}
