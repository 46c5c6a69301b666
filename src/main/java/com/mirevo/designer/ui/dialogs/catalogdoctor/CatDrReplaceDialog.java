/*
 * Collects two mapping names, one to find and one to replace it with, and returns both prefixed
 * with the "@" sign. The replace button is enabled only while both fields hold non-blank text, and
 * this is rechecked on every caret move in either field. Browse opens CatDrMappingFieldsDialog on
 * the same database and copies the chosen name into the replace field. The dialog is shown at the
 * end of construction; afterwards callers check isOk and read the two getters.
 */
package com.mirevo.designer.ui.dialogs.catalogdoctor;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import jet.universe.JetUDatabase;

public class CatDrReplaceDialog extends CommonContainer implements ActionListener, CaretListener {

    // used for replace mapping name
    public static final String sign = "@";

    private JDialog dialog;

    private JTextField mappingNameField, replaceWithField;
    private JButton browseButton, cancelButton, replaceButton;
    private JetUDatabase database;
    /**
     * Set to true only by confirm; Cancel leaves it false.
     */
    private boolean ok = false;

    public CatDrReplaceDialog(Container parent, JetUDatabase database) {
        super(parent);
        this.database = database;
        initComponents();
    }

    private void initComponents() {
        this.dialog = simpleContainer.getDialog();

        this.mappingNameField = (JTextField) simpleContainer.getElement("mappingnameTField");
        this.mappingNameField.addCaretListener(this);
        this.replaceWithField = (JTextField) simpleContainer.getElement("replacewithTField");
        this.replaceWithField.addCaretListener(this);
        // Pressing Enter in the replace field fires an action event, which is routed to
        // confirmIfEnabled.
        this.replaceWithField.addActionListener(this);

        this.browseButton = (JButton) simpleContainer.getElement("browseBtn");
        browseButton.addActionListener(this);

        this.cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);
        this.replaceButton = (JButton) simpleContainer.getElement("replaceBtn");
        replaceButton.addActionListener(this);
        simpleContainer.showDialog();
    }

    // implement interface 'ActionListener'
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == browseButton) {
            CatDrMappingFieldsDialog fieldsDialog = new CatDrMappingFieldsDialog(dialog, database);
            // The replace field is filled only when the mappings dialog reports OK; otherwise its
            // text stays as it was.
            if (fieldsDialog.isOk()) {
                String mappingName = fieldsDialog.getMappingName();
                replaceWithField.setText(mappingName);
            }
        } else if (e.getSource() == cancelButton)
            dialog.dispose();
        else if (e.getSource() == replaceButton)
            confirm();
        else if (e.getSource() == replaceWithField)
            confirmIfEnabled();
        else if (e.getSource() == mappingNameField)
            confirmIfEnabled();
    }

    private void confirm() {
        this.ok = true;
        dialog.dispose();
    }

    /**
     * Enter submits only if both fields are filled, the same rule the button follows; otherwise a
     * CATDR_REPLACE_FIELD message is shown and the dialog stays open.
     */
    private void confirmIfEnabled() {
        if (replaceButton.isEnabled())
            confirm();
        else
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CATDR_REPLACE_FIELD"));
    }

    // implement interface 'CaretListener'
    @Override
    public void caretUpdate(CaretEvent e) {
        // Text made only of spaces counts as empty, so a field holding "  " keeps the button
        // disabled.
        replaceButton.setEnabled(!mappingNameField.getText().trim().equals("") && !replaceWithField.getText().trim().equals(""));
    }

    public boolean isOk() {
        return ok;
    }

    public String getOriginMappingName() {
        // Example: a field containing " Price " yields "@Price"; getReplaceMappingName builds its
        // result the same way.
        return CatDrReplaceDialog.sign + mappingNameField.getText().trim();
    }

    public String getReplaceMappingName() {
        return CatDrReplaceDialog.sign + replaceWithField.getText().trim();
    }

}
