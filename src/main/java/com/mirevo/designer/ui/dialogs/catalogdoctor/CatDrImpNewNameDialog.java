/*
 * Collects a replacement name for a catalog item, checks it against files in a directory and a
 * list of taken names, and reports the result through public fields. The constructor wires the
 * controls and shows the dialog in one step. Callers then read ok and newname once the dialog has
 * been disposed.
 */
package com.mirevo.designer.ui.dialogs.catalogdoctor;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

/**
 * Prompts the user to enter a new name for conflicting catalog item.
 */
public class CatDrImpNewNameDialog extends CommonContainer implements ActionListener {
    private JDialog dialog = null;
    private JTextField nameField = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private String directory;
    private String initialName;
    /**
     * Stays null unless OK passes validation. On the name-availability path it holds the name with
     * the .cls extension added.
     */
    public String newname = null;
    /**
     * Set to true only when OK passes validation. Cancel leaves it false.
     */
    public boolean ok = false;
    public boolean isReport = false;
    private DefaultListModel existingNames;

    public CatDrImpNewNameDialog(Container rootPanel, String directory, String initialName,
                                 DefaultListModel existingNames) {
        super(rootPanel);
        this.directory = directory;
        this.initialName = initialName;
        this.existingNames = existingNames;
        // With this flag set, the OK button validates through checkNameAvailable rather than
        // checkNotEmpty.
        isReport = true;
        initDialog();
    }

    private void initDialog() {
        dialog = simpleContainer.getDialog();

        nameField = (JTextField) simpleContainer.getElement("newnameTField");
        nameField.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent event) {
            }

            public void keyReleased(KeyEvent event) {
                // Enables OK whenever the field holds any character, including spaces alone. Blank
                // names are rejected later, when OK is pressed.
                okButton.setEnabled(nameField.getText().length() > 0);
            }

            public void keyTyped(KeyEvent event) {
            }

        });

        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);
        // OK stays disabled until a key release finds text in the field.
        okButton.setEnabled(false);

        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);

        simpleContainer.showDialog();
    }

    /**
     * Handles the OK and Cancel buttons.
     */
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();

        if (source == cancelButton)
            dialog.dispose();

        else if (source == okButton) {
            if (isReport) {
                // A failed check shows a message and leaves the dialog open, so the user can try
                // again.
                if (checkNameAvailable()) {
                    ok = true;
                    dialog.dispose();
                }
            } else {
                if (checkNotEmpty()) {
                    ok = true;
                    newname = nameField.getText();
                    dialog.dispose();
                }
            }
        }
    }

    private boolean checkNotEmpty() {
        String nameToCheck = nameField.getText();

        if (nameToCheck == null || nameToCheck.trim().length() == 0) {
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("UnvImpNewObjNameDlg_EmptyName"));
            return false;
        }

        return true;
    }

    private boolean checkNameAvailable() {
        String nameToCheck = nameField.getText();

        if (nameToCheck == null || nameToCheck.trim().length() == 0) {
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("UnvImpNewObjNameDlg_EmptyName"));
            return false;
        }

        // The extension test ignores case. For example, "Sales" becomes "Sales.cls", while
        // "Sales.CLS" is kept unchanged.
        if (!nameToCheck.toUpperCase().endsWith(".CLS")) {
            nameToCheck += ".cls";
        }
        // The candidate file is resolved inside the given directory, so only that directory is
        // checked.
        File searchedFile = new File(directory, nameToCheck);

        if (searchedFile.exists()) {
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("UnvImpNewObjNameDlg_NameInvalid"));
            return false;
        } else if (existingNames.getSize() != 0) {
            // Each entry is compared, ignoring case, against the trimmed name with its extension.
            // An entry "sales.cls" therefore blocks the input "Sales", but an entry "sales" does
            // not.
            for (int i = 0; i < existingNames.getSize(); i++) {
                if (nameToCheck.trim().equalsIgnoreCase(existingNames.elementAt(i).toString())) {
                    ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage(
                            "UnvImpNewObjNameDlg_NameInvalid"));
                    return false;
                }
            }
        }

        // The stored name keeps the extension that was added but is not trimmed.
        newname = nameToCheck;
        return true;
    }
}
