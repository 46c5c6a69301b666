/*
 * Asks for a new data source name and proposes one that no data source in the universe uses yet.
 * InputNameDialog's constructor first puts the raw default in the field; after that the universe
 * is stored and generateDefaultName replaces the default with the first free numbered name. Only
 * the universe decides whether a name is valid.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;

import javax.swing.JOptionPane;

import jet.universe.JetUDatabase;
import jet.universe.JetUUniverse;

public class InputDataSourceNameDialog extends InputNameDialog {
    private JetUUniverse universe = null;

    public InputDataSourceNameDialog(Container parent, JetUDatabase db, String title, String text, String defaultName) {
        // Names are checked against the universe the database belongs to; with no universe,
        // isNameValid accepts any name.
        this(parent, (db == null) ? null : db.getUniverse(), db, title, text, defaultName);
    }

    public InputDataSourceNameDialog(Container parent, JetUUniverse universe, JetUDatabase db, String title, String text, String defaultName) {
        super(parent, db, title, text, defaultName);
        this.universe = universe;
        generateDefaultName(defaultName);
    }

    /**
     * Tries defaultName plus 1, plus 2 and so on. For example, with DS1 and DS2 taken, "DS"
     * becomes "DS3". With no universe, the first try, "DS1", is used.
     */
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
     * isNameValid here appends nothing to result, so a rejected name always gets the
     * CAT_DATABASE_ADD_1 message, built from the untrimmed field text.
     */
    protected void clickOKBtn() {
        StringBuffer result = new StringBuffer("");
        if (isNameValid(nameField.getText().trim(), result)) {
            clickOK = true;
            dialog.dispose();
        } else {
            java.lang.String msg = (result.length() == 0) ? JDesgResource.getMessage("CAT_DATABASE_ADD_1", nameField.getText()) : result.toString();
            ShowMessageDialog.showMessageDialog(dialog, msg, JDesgResource.getMessage("WARNING"), JOptionPane.WARNING_MESSAGE);

            nameField.selectAll();
            nameField.requestFocus();
        }
    }

    protected boolean isNameValid(java.lang.String newName, StringBuffer result) {
        return universe == null || !universe.IsDataSourceNameExist(newName);
    }
}
