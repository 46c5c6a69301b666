/*
 * Asks for a query name. It proposes the first numbered name the database accepts and, when
 * renaming, rejects the current name.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import java.awt.Container;

import jet.universe.JetUDatabase;

public class InputNewQueryNameDialog extends InputNameDialog {
    /**
     * The name being replaced, or null for a new query.
     */
    private java.lang.String originalName = null;

    public InputNewQueryNameDialog(Container parent, JetUDatabase db, String title, String text, String defaultName) {
        this(parent, db, title, text, defaultName, null);
    }

    public InputNewQueryNameDialog(Container parent, JetUDatabase db, String title, String text, String defaultName, java.lang.String originalName) {
        super(parent, db, title, text, defaultName);

        this.originalName = originalName;
        generateDefaultName(defaultName);
    }

    private void generateDefaultName(String defaultName) {
        int i = 1;
        String str = defaultName + i;
        StringBuffer result = new StringBuffer();
        do {
            str = defaultName + i++;
        } while (!isNameValid(str, result));

        setDefaultName(str);
    }

    /**
     * A name matching originalName in any case fails without a message in result; for example,
     * "Q1" against "q1". With a null originalName the comparison is false, and only IsQueryNameOK
     * decides.
     */
    protected boolean isNameValid(java.lang.String newName, StringBuffer result) {
        if (newName.equalsIgnoreCase(originalName)) {
            return false;
        } else {
            return udb.IsQueryNameOK(newName, result);
        }
    }
}
