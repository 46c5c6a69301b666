/*
 * Holds the language state of the designer: the current language, a view-mode flag, the language
 * combo box, the language menu and the view refresh controller. setLanguageCbBox must come first,
 * because initLanguageValue and initLanguageMenu both use the combo box. Both methods build their
 * lists from mergeLanguages, with the default language first. LanguageCbBoxListener and
 * LanguageMenuItemListener call back into this state to change the language.
 */
package com.mirevo.designer.ui.dialogs.nls;

import com.mirevo.designer.ui.viewers.frame.MainFrame;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

public class NLSControl implements INLSControl
{
	private javax.swing.JComboBox languageComboBox = null;
	
	private boolean viewState = false;
	
	private JMenu languageMenu = null;
	
	private Object currLanguage = null;
	
	private Map langMap = new HashMap(4);
	
	private LanguageCbBoxListener cbBoxListener = null;
	
	private INLSViewRefreshCtrl viewRefreshCtrl = null;
	
	private MainFrame mainFrame = null;
	
	public NLSControl(MainFrame mainFrame)
	{
		currLanguage = defaultLanguage;
		
		this.mainFrame = mainFrame;
	}	
	
	public void setViewRefreshCtrl(INLSViewRefreshCtrl viewRefreshCtrl)
	{
		this.viewRefreshCtrl = viewRefreshCtrl;
	}
	
	public Map getLangMap()
	{
		return langMap;
	}
	
	public INLSViewRefreshCtrl getViewRefreshCtrl()
	{
		return viewRefreshCtrl;
	}
	
	public JMenu getLanguageMenu()
	{
		return languageMenu;
	}
	
	public void setViewState(boolean value)
	{
		viewState = value;
	}
	
	public boolean getViewState()
	{
		return viewState;
	}
	
	public Locale getCurrLocale()
	{
		// The current language is compared with the system language plus "<Default>". On a match
		// the JVM default locale is returned; otherwise NLSTools converts the language.
		if(currLanguage.equals(NLSTools.getSystemLanguage() + "<Default>"))
		{
			return Locale.getDefault();
		}
		else
		{
			return NLSTools.languageToLocale(currLanguage);
		}
	}
	
	public Object getCurrLanguage()
	{
		return currLanguage;
	}
	
	public void setCurrLanguage(Object pCurrLanguage)
	{
		currLanguage = pCurrLanguage;
	}	
	
	public void setLanguageCbBox(javax.swing.JComboBox jcb)
	{		
		languageComboBox = jcb;
		
		// This entry is cleared and added again by initLanguageValue.
		languageComboBox.addItem(defaultLanguage);	
	}	
	
	public void initLanguageMenu(Object selectedLanguage)
	{
        // The menu is looked up once, then cleared and rebuilt on every call.
        if (languageMenu == null) {
            languageMenu = (JMenu) this.mainFrame.getMainMenu().getMenuItem("viewModeLanguage");
        }

		languageMenu.removeAll();
		
		LanguageMenuItemListener lmil = new LanguageMenuItemListener(languageMenu, languageComboBox);
		
		// The default item is first and is checked only when no other item matches
		// selectedLanguage.
		JCheckBoxMenuItem defItem = new JCheckBoxMenuItem(defaultLanguage);
		
		languageMenu.add(defItem);
		
		Object[] availLan = mergeLanguages(NLSTools.getAvailLangfReportWithoutDef(), GlobalNLSLanguage.getGlobalLangNameFromDirectory().toArray());
		
		JCheckBoxMenuItem mi = null;		
		
		boolean set = false;		
		
		for(int i = 0; i < availLan.length; i++)
        {
			// Skips the default language so it is not listed twice.
			if(!availLan[i].equals(defaultLanguage))
            {
				mi = new JCheckBoxMenuItem(availLan[i].toString());
				
				// The text is a String, so this matches only if selectedLanguage equals that
				// String.
				if(mi.getText().equals(selectedLanguage))
                {
					mi.setSelected(true);
					
					set = true;
                }
				
				languageMenu.add(mi);
            }
        }
		
		if(set == false)
        {
			defItem.setSelected(true);
        }
		
		// One shared listener is attached after all items exist, so the default item gets it too.
		for(int i = 0, count = languageMenu.getItemCount(); i < count; i++)
        {
			languageMenu.getItem(i).addActionListener(lmil);
        }		
    }	
	
	/**
	 * Fills the language combo box and selects the given language,
	 * or the default language when it is null.
	 * 
	 * @param defLanguage
	 */
	public void initLanguageValue(Object defLanguage)
	{
		// The listener is detached while refilling, so removeAllItems, addItem and setSelectedItem
		// don't trigger a language change. On the first call it is created instead and was never
		// attached.
		if (cbBoxListener != null)
			languageComboBox.removeItemListener(cbBoxListener);
		else
			cbBoxListener = new LanguageCbBoxListener(this, this.mainFrame);
		
		languageComboBox.removeAllItems();
		
		languageComboBox.addItem(defaultLanguage);
		
		Object[] availLan = mergeLanguages(NLSTools.getAvailLangfReportWithoutDef(), GlobalNLSLanguage.getGlobalLangNameFromDirectory().toArray());
		
		for(int i = 0; i < availLan.length; i++)
        {
			if(!availLan[i].equals(defaultLanguage))
            {
				languageComboBox.addItem(availLan[i]);					
            }
        }
		
		if(defLanguage != null)
        {
			languageComboBox.setSelectedItem(defLanguage);	
			
			// Set directly because the listener is detached at this point.
			currLanguage = defLanguage;
        }
		else
        {
			languageComboBox.setSelectedItem(defaultLanguage);
			
			currLanguage = defaultLanguage;
        }		
		
		languageComboBox.addItemListener(cbBoxListener);
    }
	
	public javax.swing.JComboBox getLanguageCbBox()
	{
		return languageComboBox;
	}
	
	public void setComboEnable(boolean flag)
	{
		languageComboBox.setEnabled(flag);
		
		// Requires initLanguageMenu to have run, since languageMenu is only assigned there.
		languageMenu.setEnabled(flag);
	}
	
    /**
     * Global directory names are first converted to languages. When both sides are non-empty, the
     * report languages are followed by NLSTools.getMinus(globalLan, existLanguages): for example,
     * 2 existing and 1 remaining give a 3-slot array, existing at 0–1 and the rest at 2. When only
     * one side is non-empty, that array is used as is, so sorting it reorders the caller's array.
     * When both are empty, an empty array is returned. The entries must be mutually comparable for
     * Arrays.sort.
     */
    private Object[] mergeLanguages(Object[] existLanguages, Object[] globalLanguages) {
        Object[] availLan = null;
        Object[] globalLan = null;
        Object[] temp = new Object[0];
        Vector globalVector = new Vector();
        for (int i = 0; i < globalLanguages.length; i++) {
            globalVector.add(globalLanguages[i]);
        }
        globalLan = NLSTools.localeStringToLanguage(globalVector);
        if ((globalLan != null && globalLan.length > 0) && (existLanguages != null && existLanguages.length > 0)) {
            availLan = NLSTools.getMinus(globalLan, existLanguages);
            temp = new Object[existLanguages.length + availLan.length];
            System.arraycopy(existLanguages, 0, temp, 0, existLanguages.length);
            System.arraycopy(availLan, 0, temp, existLanguages.length, availLan.length);
        } else if ((globalLan == null || globalLan.length == 0) && (existLanguages != null && existLanguages.length > 0)) {
            temp = existLanguages;
        } else if ((existLanguages == null || existLanguages.length == 0) && (globalLan != null && globalLan.length > 0)) {
            temp = globalLan;
        }
        Arrays.sort(temp);
        return temp;
    }
}
