/*
 * Contract for components that track the current report language and locale, offering a language
 * combo box and menu, a map of languages and a view state flag, and passing view refreshes to an
 * INLSViewRefreshCtrl.
 */
package com.mirevo.designer.ui.dialogs.nls;

import java.util.Locale;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JMenu;

public interface INLSControl {

    /**
     * Interface fields are constant, so this is computed once when the interface is initialized:
     * the system language followed by <Default>.
     */
    String defaultLanguage = NLSTools.getSystemLanguage() + "<Default>";

    public void setViewRefreshCtrl(INLSViewRefreshCtrl viewRefreshCtrl);

    public boolean getViewState();

    public void setCurrLanguage(Object o);

    public INLSViewRefreshCtrl getViewRefreshCtrl();

    public Object getCurrLanguage();

    public void initLanguageValue(Object o);

    public void initLanguageMenu(Object o);

    public void setViewState(boolean b);

    public Map getLangMap();

    public Locale getCurrLocale();

    public void setLanguageCbBox(JComboBox cbbox);

    public JMenu getLanguageMenu();

    public JComboBox getLanguageCbBox();

    public void setComboEnable(boolean isEnable);
}
