/*
 * Asks for a group id in a single text field. OK, or Enter in the field, stores the text and
 * closes; cancel closes without storing. isOK then tells whether a value was confirmed, and
 * getGroupID returns it.
 */
package com.mirevo.designer.ui.dialogs.share;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

public class AddGroupDialog extends CommonContainer implements ActionListener {
    private JDialog dialog = null;
    private JTextField idField = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private boolean confirmed = false;
    private String groupId;


    public AddGroupDialog(Container container) {
        super(container);

        idField = (JTextField) simpleContainer.getElement("idField");
        // Enter in the field fires an action event, which is handled the same as OK.
        idField.addActionListener(this);
        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);

        dialog = simpleContainer.getDialog();
        // The dialog reference is stored before showing, since the handlers dispose it.
        simpleContainer.showDialog();
    }

    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        if (obj == okButton) {
            clickOK();
        } else if (obj == cancelButton) {
            dialog.dispose();
        } else if (obj == idField) {
            clickOK();
        }
    }

    public void clickOK() {
        confirmed = true;
        // The text is kept as entered, untrimmed and possibly empty, with no check.
        groupId = idField.getText();
        dialog.dispose();
    }

    public boolean isOK() {
        return confirmed;
    }

    public String getGroupID() {
        // Null unless clickOK ran.
        return groupId;
    }
}
