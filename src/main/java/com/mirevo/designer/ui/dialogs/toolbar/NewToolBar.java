/*
 * Shows a small modal dialog that asks for a toolbar name and hands it back to the caller. The
 * constructor builds the widgets, shows the dialog and blocks there until OK, Cancel or Enter
 * disposes it. So when the constructor returns, getToolBarName can be read at once. The confirmed
 * flag links the listeners to that getter: OK and Enter set it, while Cancel or closing the window
 * leaves it false and the name comes back empty.
 */
package com.mirevo.designer.ui.dialogs.toolbar;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.JCommonDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

class NewToolBar implements ActionListener, KeyListener {
    private JDialog dialog;
    private JTextField nameField;
    private JButton okButton;
    private JButton cancelButton;
    private boolean confirmed;

    public NewToolBar(Container container) {
        nameField = new JTextField();
        okButton = new JButton(JDesgResource
                .getMessage("BUTTON_OK"));
        cancelButton = new JButton(JDesgResource
                .getMessage("BUTTON_CANCEL"));

        // The container passed in must be a JDialog, or this cast throws ClassCastException.
        dialog = new JCommonDialog((JDialog) container,
                "Toolbar Name: ");

        dialog.setBounds(300, 200, 200, 100);
        // The null layout makes every setBounds call below an absolute position inside the content
        // pane.
        dialog.getContentPane().setLayout(null);
        dialog.setResizable(false);

        dialog.setModal(true);
        nameField.setBounds(12, 12, 170, 20);
        nameField.addKeyListener(this);
        dialog.getContentPane().add(nameField);

        // Window style 3 gets taller and wider buttons (80x33 instead of 70x23), with the row
        // shifted up and left to fit.
        if (ReportOption.getOption().getWindowStyle() != 3) {
            okButton.setBounds(20, 40, 70, 23);
            cancelButton.setBounds(100, 40, 70, 23);
        } else {
            okButton.setBounds(15, 35, 80, 33);
            cancelButton.setBounds(95, 35, 80, 33);
        }

        // The mnemonic is the first character of the resource message, so that message must not be
        // empty.
        okButton.setMnemonic(JDesgResource.
                getMessage("MNC_OK").charAt(0));
        cancelButton.setMnemonic(JDesgResource.
                getMessage("MNC_CANCEL").charAt(0));

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);

        dialog.getContentPane().add(okButton);
        dialog.getContentPane().add(cancelButton);

        // The dialog is modal, so this call returns only after one of the listeners has disposed
        // it.
        dialog.show();
    }

    /**
     * Returns an empty string unless the dialog was confirmed, so the window's own close button
     * reads as a cancel.
     */
    public String getToolBarName() {
        if (confirmed) {
            return nameField.getText();
        } else {
            return "";
        }
    }

    public void actionPerformed(ActionEvent actionEvent) {
        Object object = actionEvent.getSource();
        if (object.equals(okButton)) {
            confirmed = true;
        } else if (object.equals(cancelButton)) {
            confirmed = false;
        }
        dialog.dispose();
    }

    public void keyPressed(KeyEvent keyEvent) {
        char keyChar = keyEvent.getKeyChar();
        // The key char for Enter is '\n', which has the same value as VK_ENTER, so Enter in the
        // text field acts like OK.
        if (keyChar == KeyEvent.VK_ENTER) {
            confirmed = true;
            dialog.dispose();
        }
    }

    public void keyReleased(KeyEvent keyEvent) {
    }

    public void keyTyped(KeyEvent keyEvent) {
    }
}
