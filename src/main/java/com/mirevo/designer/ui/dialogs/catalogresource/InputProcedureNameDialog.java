/*
 * Asks for a procedure name checked with the database's query-name rule; unlike the other name
 * dialogs, it keeps the given default as is.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import java.awt.Container;

import jet.universe.JetUDatabase;

public class InputProcedureNameDialog extends InputNameDialog {
    public InputProcedureNameDialog(Container parent, JetUDatabase db, String title, String text, String defaultName) {
        super(parent, db, title, text, defaultName);
    }

    protected boolean isNameValid(java.lang.String newName, StringBuffer result) {
        return udb.IsQueryNameOK(newName, result);
    }
}
