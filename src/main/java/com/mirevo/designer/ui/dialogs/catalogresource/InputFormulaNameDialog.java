/*
 * Asks for a formula name that must pass CatalogTools' formula-name rule and the database's
 * mapping-name check.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.ui.catalogresource.CatalogTools;

import java.awt.Container;

import jet.universe.JetUDatabase;

public class InputFormulaNameDialog extends InputNameDialog {
    public InputFormulaNameDialog(Container parent, JetUDatabase db, String title, String text, String defaultName) {
        super(parent, db, title, text, defaultName);
        generateDefaultName(defaultName);
    }

    /**
     * The proposed name is checked only with IsMappingNameOK, so the formula-name rule applies
     * when the user confirms, not here.
     */
    private void generateDefaultName(String defaultName) {
        int i = 1;
        String str = defaultName + i;
        StringBuffer result = new StringBuffer();
        do {
            str = defaultName + i++;
        } while (!udb.IsMappingNameOK(str, result));

        setDefaultName(str);
    }

    /**
     * Both checks share result, so the first one that fails supplies the warning text.
     */
    protected boolean isNameValid(java.lang.String newName, StringBuffer result) {
        if (!CatalogTools.isFormulaNameOK(newName, result))
            return false;

        return udb.IsMappingNameOK(newName, result);
    }
}
