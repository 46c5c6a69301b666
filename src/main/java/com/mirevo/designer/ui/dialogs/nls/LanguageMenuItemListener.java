/*
 * Handles clicks on the language menu: it unchecks every item, checks the clicked one, and selects
 * the combo entry with the same text. Selecting the combo entry this way lets the combo's item
 * listener apply the language.
 */
package com.mirevo.designer.ui.dialogs.nls;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JMenu;

public class LanguageMenuItemListener implements java.awt.event.ActionListener
{
	private JMenu menu = null;
	
	private JComboBox comboBox = null;
	
	public LanguageMenuItemListener(JMenu menu, JComboBox comboBox)
	{
		this.menu = menu;
		
		this.comboBox = comboBox;
	}
	
	public void actionPerformed(java.awt.event.ActionEvent ae)
	{
		 Object source = ae.getSource();
		 
		 if(!(source instanceof JCheckBoxMenuItem))
		 {
			 return;
		 }

		 JCheckBoxMenuItem cbi = (JCheckBoxMenuItem)source; 		 
		 
		 // Every menu item is assumed to be a JCheckBoxMenuItem.
		 for(int i = 0, count = menu.getItemCount(); i < count; i++)
		 {
			 ((JCheckBoxMenuItem)menu.getItem(i)).setSelected(false);
		 }
		 
		 cbi.setSelected(true);
		 
		 comboBox.setSelectedItem(cbi.getText());
	}
}
