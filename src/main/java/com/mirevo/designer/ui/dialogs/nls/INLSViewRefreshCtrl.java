/*
 * Callback for refreshing a view and passing the locale on.
 */
package com.mirevo.designer.ui.dialogs.nls;

public interface INLSViewRefreshCtrl {

    public void refreshView();

    public void setLocaleToJREngine();
}
