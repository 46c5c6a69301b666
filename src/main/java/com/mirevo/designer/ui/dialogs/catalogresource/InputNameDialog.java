/*
 * Base dialog for entering a single name. It wires the OK and Cancel buttons and the name field of
 * the container's layout, and subclasses supply isNameValid. Pressing Enter in the field acts like
 * OK. OK disposes the dialog and sets clickOK only once isNameValid accepts the trimmed text,
 * while Cancel clears clickOK. The constructor runs before subclass fields are set, so subclasses
 * that need their own state set their default name afterwards through setDefaultName.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import jet.universe.JetUDatabase;

public abstract class InputNameDialog extends CommonContainer implements ActionListener {
    protected JDialog dialog = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    protected JTextField nameField = null;
    private JLabel nameLabel = null;
    /**
     * True only after a name has been accepted; Cancel sets it back to false.
     */
    protected boolean clickOK = false;
    protected JetUDatabase udb = null;

    public InputNameDialog(Container parent, JetUDatabase db, String title, String labelText, String defaultName) {
        super(parent);
        udb = db;
        initDialog(title, labelText, defaultName);
    }

    private void initDialog(String title, String labelText, String defaultName) {
        dialog = simpleContainer.getDialog();
        dialog.setTitle(title);

        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);
        nameField = (JTextField) simpleContainer.getElement("nameField");
        nameField.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent e) {
            }

            // OK is disabled while the field is empty. The state changes only when a key is
            // released, so setText alone does not change it.
            public void keyReleased(KeyEvent e) {
                okButton.setEnabled(nameField.getText().length() > 0);
            }

            public void keyTyped(KeyEvent e) {
            }
        });

        nameField.setText(defaultName);
        nameField.addActionListener(this);

        nameLabel = (JLabel) simpleContainer.getElement("nameLabel");
        nameLabel.setText(labelText);
    }

    public void show() {
        dialog.show();
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source.equals(okButton)) {
            clickOKBtn();
        } else if (source.equals(cancelButton)) {
            clickOK = false;
            dialog.dispose();
        } else if (source.equals(nameField)) {
            clickOKBtn();
        }
    }

    public boolean isClickOK() {
        return clickOK;
    }

    public String getName() {
        return nameField.getText().trim();
    }

    /**
     * On rejection, the warning shows whatever isNameValid appended to result, and the text is
     * selected so it can be retyped.
     */
    protected void clickOKBtn() {
        StringBuffer result = new StringBuffer("");
        if (isNameValid(nameField.getText().trim(), result)) {
            clickOK = true;
            dialog.dispose();
        } else {
            ShowMessageDialog.showMessageDialog(dialog, result.toString(), JDesgResource.getMessage("WARNING"),
                    JOptionPane.WARNING_MESSAGE);

            nameField.selectAll();
            nameField.requestFocus();
        }
    }

    protected void setDefaultName(java.lang.String name) {
        nameField.setText(name);
    }

    /**
     * Returns true when the name may be used, and may append a reason to result for the warning.
     */
    protected abstract boolean isNameValid(java.lang.String newName, StringBuffer result);
}
