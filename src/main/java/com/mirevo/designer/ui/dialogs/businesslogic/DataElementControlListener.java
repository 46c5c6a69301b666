/*
 * Declares a callback that receives a single boolean enable flag.
 */
package com.mirevo.designer.ui.dialogs.businesslogic;

public interface DataElementControlListener {
    void setEnable(boolean enable);
}
