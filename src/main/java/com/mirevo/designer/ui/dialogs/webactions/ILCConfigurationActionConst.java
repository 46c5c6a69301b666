/*
 * Holds three action name strings that start with an asterisk and one integer event code.
 */
package com.mirevo.designer.ui.dialogs.webactions;

/**
 * <code>ILCConfigurationActionConst</code> Constant values for LC configuration actions.
 *
 */
public interface ILCConfigurationActionConst {
    public static final String FILTER = "*Filter";
    public static final String SORT = "*Sort";
    public static final String CHAGEPROPERTY = "*Property";
	public static final int BIND_EVENT = 16;
}
