/*
 * Applies the language chosen in the combo box. In view mode it syncs the menu check marks, stores
 * the language and has the refresh controller push the locale to the engine and redraw the view.
 * Otherwise it stores the language, regenerates the inspector's element tree when visible, and
 * syncs the menu.
 */
package com.mirevo.designer.ui.dialogs.nls;

import com.mirevo.designer.ui.viewers.frame.MainFrame;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JMenu;

public class LanguageCbBoxListener implements java.awt.event.ItemListener
{
	private INLSControl control;
	
	private MainFrame mainFrame;
	
	public LanguageCbBoxListener(INLSControl control, MainFrame mainFrame)
	{
		this.control = control;
		
		this.mainFrame = mainFrame;
	}
	
	public void itemStateChanged(java.awt.event.ItemEvent ie)
	{
		// A selection change also fires a DESELECTED event for the old item; acting only on
		// SELECTED handles each change once.
		if(ie.getStateChange() == java.awt.event.ItemEvent.SELECTED)
		{
			// In view mode the language is applied to the view, which is then refreshed.
			if(control.getViewState())
			{
				applyLanguageInView(ie);
			}
			else
			{
				applyLanguage(ie);
			}
		}		
	}	
				
	private void applyLanguage(java.awt.event.ItemEvent ie)
	{
		javax.swing.JComboBox cb = (javax.swing.JComboBox)ie.getSource();
		Object language = cb.getSelectedItem();

		// Same language as stored: return before any refresh or menu update.
		if(language.equals(control.getCurrLanguage()))
		{
			return;
		}
		else if(language.equals(INLSControl.defaultLanguage))
		{
			control.setCurrLanguage(NLSControl.defaultLanguage);
		}
		else
		{
			control.setCurrLanguage(language);
        }

        refresh();

        this.updateMenuSelection(language);
	}

    private void updateMenuSelection(Object language) {
	    // Every item in the menu is cast to JCheckBoxMenuItem. An item is checked only when its
	    // text equals language.toString(), and all others are unchecked.
	    JMenu languageMenu = (JMenu) this.mainFrame.getMainMenu().getMenuItem("viewModeLanguage");
	    for (int idx = 0; idx < languageMenu.getItemCount(); idx++) {
	        if (language.toString().equals(languageMenu.getItem(idx).getText())) {
	            ((JCheckBoxMenuItem) languageMenu.getItem(idx)).setSelected(true);
            } else {
                ((JCheckBoxMenuItem) languageMenu.getItem(idx)).setSelected(false);
            }
        }
    }

    private void applyLanguageInView(java.awt.event.ItemEvent ie)
	{
		JComboBox cb = (JComboBox)ie.getSource();
		Object locale = cb.getSelectedItem();

        // Unlike applyLanguage, there is no same-language check here, so the view is always
        // refreshed.
        updateMenuSelection(locale);

		control.setCurrLanguage(locale);		
		
		INLSViewRefreshCtrl refreshCtrl = control.getViewRefreshCtrl();
		
		// The locale goes to the engine before refreshView so the redraw uses the new language.
		refreshCtrl.setLocaleToJREngine();
		
		refreshCtrl.refreshView();
	}
	
	private void refresh()
	{		
		// The element tree is regenerated only while the inspector bar is visible.
		if(mainFrame.getInspectorBar().getVisible())
		{
			mainFrame.getInspectorResource().getElementTreeGenerator().refresh();
		}	
	}	
}
