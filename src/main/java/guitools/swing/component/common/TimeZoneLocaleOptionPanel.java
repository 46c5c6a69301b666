/*
 * Builds an options panel from components looked up by name, for choosing a GMT offset and a
 * locale. The constructor stores the starting time zone and locale before initComponents, which
 * reads both. A string such as "GMT+05:30" is split into the sign combo box and the hour and
 * minute fields. getTimeZone joins those controls back into the same form, and getLocale returns
 * the locale of the selected list entry.
 */
package guitools.swing.component.common;

import com.mirevo.designer.ui.catalogresource.xml.wizard.LocaleInfo;
import com.mirevo.designer.ui.catalogresource.xml.wizard.TimeZoneField;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public class TimeZoneLocaleOptionPanel extends CommonContainer {

	public TimeZoneLocaleOptionPanel(Container parent, String timeZone,
			Locale locale) {
		super(parent);
		// These assignments must come before initComponents, because the field initializers have
		// already run and reset both values.
		this.timeZone = timeZone;
		this.locale = locale;
		initComponents();
	}

	private JPanel panel = null;
	private JComboBox signComboBox = null;
	private TimeZoneField hourField = null;
	private TimeZoneField minuteField = null;
	private JComboBox locationComboBox = null;
	private String timeZone = "";
	private Locale locale = null;

	private void initComponents() {
		panel = UiComponentLocator.getPanel();

		signComboBox = (JComboBox) UiComponentLocator.getElement("signCbBox");

		hourField = (TimeZoneField) UiComponentLocator.getElement("hourUDField");
		hourField.setValue(23, 0, 0, 1);
		hourField.setType(TimeZoneField.HOUR_TYPE);

		minuteField = (TimeZoneField) UiComponentLocator
				.getElement("minuUDField");
		minuteField.setValue(59, 0, 0, 1);
		minuteField.setType(TimeZoneField.MINU_TYPR);

		setTimeZone(timeZone);

		locationComboBox = (JComboBox) UiComponentLocator
				.getElement("locationCbBox");

		// Every available locale is listed. The index of the last one equal to the given locale is
		// selected; with no match, or a null locale, the first entry is selected.
		Locale[] locales = Locale.getAvailableLocales();
		int id = 0;
		for (int i = 0; i < locales.length; i++) {
			LocaleInfo li = new LocaleInfo(locales[i]);
			locationComboBox.addItem(li);
			if (locales[i].equals(locale)) {
				id = i;
			}
		}
		locationComboBox.setSelectedIndex(id);
	}

	private void setTimeZone(String timeZone) {
		// The class "[+|-]" accepts '+', '|' or '-'. For "GMT+05:30" the sign is "+", the hour
		// "05" and the minute "30"; a string that does not match leaves the controls unchanged.
		Pattern p = Pattern.compile("GMT[+|-]\\d\\d:\\d\\d");
		Matcher m = p.matcher(timeZone);
		if (!m.matches())
			return;
		signComboBox.setSelectedItem(timeZone.substring(3, 4));
		hourField.setValue(timeZone.substring(4, timeZone.indexOf(":")));
		minuteField.setValue(timeZone.substring(timeZone.indexOf(":") + 1));
	}

	public String getTimeZone() {
		// With "+", "5" and "30" selected, the result is "GMT+5:30".
		return "GMT" + signComboBox.getSelectedItem()
				+ hourField.getText().trim() + ":"
				+ minuteField.getText().trim();
	}

	public Locale getLocale() {
		LocaleInfo li = (LocaleInfo) locationComboBox.getSelectedItem();
		return li.getLocale();
	}

	public JPanel getPanel() {
		return panel;
	}
}
