/*
 * Dialog for editing one name. OK is enabled only while the trimmed text is non-empty, and this is
 * rechecked on every key release. Pressing Enter in the field accepts only when that same check
 * passes. Callers use setText, then show, then read bIsClickOK and getText.
 */
package com.mirevo.designer.ui.viewers.dataset;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JTextField;

public class EditDHTMLViewNodeDialog extends CommonContainer
        implements KeyListener,
        ActionListener {

    private JTextField nameField;
    private JButton okButton, cancelButton;

    private boolean clickOk = false;

    public EditDHTMLViewNodeDialog(Container parent) {
        super(parent);
        initControls();
    }

    private void initControls() {
        nameField = (JTextField) simpleContainer.getElement("nameTField");
        okButton = (JButton) simpleContainer.getElement("okBtn");
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");

        nameField.addActionListener(this);
        nameField.addKeyListener(this);

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
    }

    public void setText(String name) {
        nameField.setText(name);
        // Selects the whole text so the first keystroke replaces it.
        nameField.selectAll();
    }

    public String getText() {
        // Returns the text untrimmed, even though the OK check trims it.
        return nameField.getText();
    }

    public void show() {
        simpleContainer.showDialog();
    }

    @Override
    public void keyPressed(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
        updateOkButtonState();
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();

        if (source == okButton) {
            clickOk = true;
            simpleContainer.getDialog().dispose();
        } else if (source == cancelButton) {
            simpleContainer.getDialog().dispose();
        } else if (source == nameField) {
            // Rechecks before accepting, so Enter uses the field's current text and not the state
            // left by the last key release.
            updateOkButtonState();
            if (okButton.isEnabled()) {
                clickOk = true;
                simpleContainer.getDialog().dispose();
            }
        }
    }

    public boolean bIsClickOK() {
        return clickOk;
    }

    private void updateOkButtonState() {
        String name = nameField.getText().trim();
        // For example, "  " trims to "" and disables OK, while " a " enables it.
        okButton.setEnabled(name.length() > 0);
    }
}
