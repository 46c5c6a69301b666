package com.mirevo.designer.ui.dialogs.templates;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

/**
 * Prompts for one text value; the OK button stays disabled until the field holds non-blank text.
 */
public class AddItemDialog extends CommonContainer implements ActionListener, KeyListener {
  private JDialog dialog = null;
  private JTextField idField;
  private JButton okButton, cancelButton;

  private String value = null;
  private boolean okClicked = false;

  public AddItemDialog(Container parent) {
    super(parent);
    initComponents();

    dialog = simpleContainer.getDialog();
    // Shown from the constructor, so getValue and isOK are read only after construction returns.
    simpleContainer.showDialog();
  }

  private void initComponents() {
    idField = (JTextField) simpleContainer.getElement("txtID");
    idField.addKeyListener(this);
    idField.addActionListener(this);

    okButton = (JButton) simpleContainer.getElement("okBtn");
    okButton.setEnabled(false);
    okButton.addActionListener(this);

    cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
    cancelButton.addActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    Object obj = e.getSource();

    if (obj == okButton) {
      clickOK();
    } else if (obj == cancelButton) {
      value = null;
      dialog.dispose();
    } else if (obj == idField) {
      // Pressing Enter in the field accepts it even while OK is disabled, so an empty string can
      // be returned.
      clickOK();
    }
  }

  public void clickOK() {
    // Surrounding whitespace is dropped from the returned value.
    value = idField.getText().trim();
    okClicked = true;
    dialog.dispose();
  }

  public void keyPressed(KeyEvent e) {

  }

  public void keyTyped(KeyEvent e) {
  }

  public void keyReleased(KeyEvent e) {
    Object obj = e.getSource();
    if (obj == idField) {
      String string = idField.getText().trim();
      // Re-checks after each key release, so clearing the field disables OK again.
      okButton.setEnabled(string.length() > 0);
    }
  }

  public String getValue() {
    return value;
  }

  public boolean isOK() {
    return okClicked;
  }
}
