/*
 * A name dialog whose check accepts only names the database allows for a new data source.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import java.awt.Container;

import jet.universe.JetUDatabase;

public class InputUDSNameDialog extends InputNameDialog
{
	 public InputUDSNameDialog(Container owner, JetUDatabase database, String dialogTitle, String labelText,
	                               String defaultName)
	 {
		 super(owner, database, dialogTitle, labelText, defaultName);
	 }

    protected boolean isNameValid(String udsName, StringBuffer error)
    {
	 		return udb.IsDataSourceNameOK(udsName, error);
    }
}
