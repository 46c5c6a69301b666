package com.mirevo.designer.ui.catalogresource.xml.wizard;

import java.util.Locale;

public class LocaleInfo {
	private Locale locale;
	private String displayName;

	public LocaleInfo(Locale locale) {
		super();
		this.locale = locale;
		// The display name is computed once, in the default locale that applies at construction.
		displayName = locale.getDisplayName();
	}

	/**
	 * @return Returns the locale.
	 */
	public Locale getLocale() {
		return locale;
	}

	/**
	 * @return Returns the display name.
	 */
	public String getDisplayName() {
		return displayName;
	}
	/* 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return displayName;
	}
}
