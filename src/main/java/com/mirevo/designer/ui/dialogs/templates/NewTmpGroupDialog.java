/*
 * Asks for the name and description of a new template group, with the name prefilled by the
 * caller. On OK the name is checked, and the group is added through TemplateTools and saved; on
 * Cancel the dialog closes without change. Callers read isSuccess and getGroupName after the
 * constructor returns, as NewItemDialog does.
 */
package com.mirevo.designer.ui.dialogs.templates;

import com.mirevo.designer.template.TemplateTools;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class NewTmpGroupDialog extends CommonContainer implements ActionListener {

    private JButton okButton;
    private JButton cancelButton;
    private JTextField descriptionField;
    private JTextField nameField;
    private JLabel itemLabel;
    private Container parent;
    private String initialName;
    private boolean success = false;

    private JDialog dialog = null;

    public NewTmpGroupDialog(Container parent, String initialName) {
        super(parent);
        this.parent = parent;
        // initComponents shows the initial name in the item label, so it must run after this field
        // is set.
        this.initialName = initialName;

        initComponents();
        nameField.setText(initialName);

        dialog = simpleContainer.getDialog();
        simpleContainer.showDialog();
    }

    private void initComponents() {
        okButton = (JButton) simpleContainer.getElement("okBtn");
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");

        nameField = (JTextField) simpleContainer.getElement("namePanel.nameField");
        descriptionField = (JTextField) simpleContainer.getElement("descriptionPanel.descriptionField");

        itemLabel = (JLabel) simpleContainer.getElement("itemLabel");
        itemLabel.setText(initialName);

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);

    }


    public void actionPerformed(ActionEvent ae) {
        Object o = ae.getSource();

        // The checks run in order on the trimmed name: blank, contains a dot, already an existing
        // group. Any failure shows a message and leaves the dialog open.
        if (o == okButton) {
            String name = nameField.getText();
            if (name == null || name.trim().length() == 0) {
                ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("Tmpl_18"));
                return;
            }
            String fName = name.trim();
            if (fName.indexOf(".") >= 0) {
                ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("Tmpl_19"));
                return;
            }
            if (TemplateTools.isGroupExist(fName)) {
                ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("Tmpl_5",fName));
                return;
            }
            // The group is stored under the field text as typed, with null as the third argument.
            TemplateTools.addGroup(nameField.getText(),descriptionField.getText(), null);

            TemplateTools.save();
            success = true;
            dialog.dispose();
        }else if (o == cancelButton) {
            success = false;
            dialog.dispose();
        }
    }

    public boolean isSuccess() {
        return this.success;
    }

    /**
     * Returns the field text untrimmed; NewItemDialog matches it against the rebuilt group list by
     * exact string.
     */
    public String getGroupName() {
        return nameField.getText();

    }
}
