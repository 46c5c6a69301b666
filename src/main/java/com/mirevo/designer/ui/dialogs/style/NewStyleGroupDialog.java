/*
 * Collects a name and a description for a new style group. The constructor wires the controls and
 * then shows the dialog. On OK the name must pass JetUStyleGroup.isValidName and must not match
 * any entry of existingNames, ignoring case, before ok is set and the dialog closes. Callers then
 * read isOK, getName and getDesc.
 */
package com.mirevo.designer.ui.dialogs.style;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import jet.JResource;
import jet.universe.JetUStyleGroup;

/**
 * New Style Group Dialog
 */

public class NewStyleGroupDialog extends CommonContainer implements ActionListener, CaretListener {
    private JDialog dialog;
    private JTextField nameField;
    private JTextField descField;
    private JButton okButton;
    private JButton cancelButton;
    private boolean ok = false;
    /**
     * Keys must be upper-case, since isNameAvailable upper-cases the name before the lookup.
     */
    private Hashtable existingNames;

    public NewStyleGroupDialog(Container parent, Hashtable existingNames) {
        super(parent);
        this.existingNames = existingNames;
        initControls();
        dialog = d.getDialog();
        d.showDialog();
    }

    private void initControls() {
        nameField = (JTextField) d.getElement("nameField");

        descField = (JTextField) d.getElement("descField");
        okButton = (JButton) d.getElement("okBtn");
        cancelButton = (JButton) d.getElement("cancelBtn");

        nameField.addCaretListener(this);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
    }

    public boolean isOK() {
        return ok;
    }

    /**
     * Case-insensitive clash check, e.g. "Group1" matches a stored "GROUP1".
     */
    private boolean isNameAvailable(String name) {
        name = name.toUpperCase();
        if (existingNames.get(name) == null) {
            return true;
        } else {
            return false;
        }
    }

    public String getDesc() {
        return descField.getText();
    }

    /**
     * Returns false and focuses the name field when the trimmed name is empty.
     */
    public boolean checkValue() {
        String name = nameField.getText().trim();
        if ((name == null) || (name.length() == 0)) {
            nameField.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        Object obj = evt.getSource();
        if (obj == okButton) {
            String name = nameField.getText();
            // An invalid name stops here with a message; a duplicate is selected in the field so
            // it can be retyped.
            if (!JetUStyleGroup.isValidName(name)) {
                ShowMessageDialog.showMessageDialog(dialog, JResource.getMessage("CAT_STYLE_NAME"));
                return;
            }
            if (!isNameAvailable(name)) {
                ShowMessageDialog.showMessageDialog(dialog, JResource.getMessage("CAT_MANAGE_REPORT_RENAME", name));
                nameField.requestFocus();
                nameField.selectAll();
            } else {
                ok = true;
                dialog.dispose();
            }
        } else if (obj == cancelButton) {
            dialog.dispose();
        }
    }

    /**
     * Returns the text untrimmed, exactly as it was validated in actionPerformed.
     */
    public String getName() {
        return nameField.getText();
    }

    @Override
    public void caretUpdate(CaretEvent e) {
        JTextField tf = (JTextField) e.getSource();
        // OK stays disabled while the name field is empty.
        okButton.setEnabled(!tf.getText().equals(""));
    }
}
