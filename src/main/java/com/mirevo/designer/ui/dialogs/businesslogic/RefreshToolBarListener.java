/*
 * Callback to refresh a toolbar from a value and a status flag.
 */
package com.mirevo.designer.ui.dialogs.businesslogic;

public interface RefreshToolBarListener {
    public void refreshToolBar(Object value,boolean status);
}
