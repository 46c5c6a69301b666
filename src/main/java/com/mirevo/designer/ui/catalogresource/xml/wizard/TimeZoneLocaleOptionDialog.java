/*
 * Dialog for choosing a time zone and a locale. It places a time zone/locale panel, built from the
 * values passed in, inside the container's "timelocalePanel" element and wires the OK and Cancel
 * buttons. The dialog is shown from the constructor after init. Callers then read isOK, followed
 * by getTimeZone and getLocale, which come straight from the panel.
 */
package com.mirevo.designer.ui.catalogresource.xml.wizard;

import guitools.swing.component.common.TimeZoneLocaleOptionPanel;
import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class TimeZoneLocaleOptionDialog extends CommonContainer implements ActionListener
{

	private JDialog dialog = null;

	private JPanel panel = null;

	private TimeZoneLocaleOptionPanel localeOptionPanel = null;

	private JButton okButton = null;

	private JButton cancelButton = null;

	private boolean ok = false;


	public TimeZoneLocaleOptionDialog(Container container, String timeZone, Locale locale)
	{
		super(container);
		localeOptionPanel = new TimeZoneLocaleOptionPanel(container, timeZone, locale);
		init();
        // Shown only after init, so the panel and the button listeners are already in place.
        simpleContainer.showDialog();
	}


	private void init()
	{
		dialog = simpleContainer.getDialog();
		panel = (JPanel) simpleContainer.getElement("timelocalePanel");
		// Null layout, so the panel is placed only by the fixed location set next.
		panel.setLayout(null);
		localeOptionPanel.getPanel().setLocation(15, 20);
		panel.add(localeOptionPanel.getPanel());

		okButton = (JButton) simpleContainer.getElement("okBtn");
		okButton.addActionListener(this);
		cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
		cancelButton.addActionListener(this);
	}


	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == okButton)
		{
			// Set before dispose; Cancel, or closing the window any other way, leaves ok false.
			ok = true;
			dialog.dispose();
		}
		else if (e.getSource() == cancelButton)
			dialog.dispose();
	}


	public boolean isOK()
	{
		return ok;
	}


	public String getTimeZone()
	{
		return localeOptionPanel.getTimeZone();
	}


	public Locale getLocale()
	{
		return localeOptionPanel.getLocale();
	}
}
