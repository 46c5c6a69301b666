/*
 * Asks for the name and description of a new role, group or user. The constructor labels the
 * components for the member type, registers the buttons and shows the dialog; afterwards isOK,
 * getName and getDescription report what was entered.
 */
package com.mirevo.designer.ui.dialogs.businesslogic.security;

import guitools.swing.component.help.JHelpButton;
import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class NewBVSeurityMemberDialog extends CommonContainer implements ActionListener, BVSecurityConstants {

  private JButton okButton;
  private JButton cancelButton;
  private JLabel nameLabel;
  private JTextField nameField;
  private JTextArea descriptionArea;

  /**
   * Compared with Role, Group and User; any other value leaves the layout's default title, label
   * and help.
   */
  private int memberType;
  private boolean confirmed = false;
  private JHelpButton helpButton;

  public NewBVSeurityMemberDialog(Container parent, int memberType) {
    super(parent);
    this.memberType = memberType;
    initComponents();
    addListeners();
    // show comes last, so components and listeners are ready before the dialog appears.
    show();
  }

  private void addListeners() {
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
  }

  private void initComponents() {
    okButton = (JButton)d.getElement("okBtn");
    cancelButton = (JButton)d.getElement("cancelBtn");
    nameLabel = (JLabel)d.getElement("nameLabel");
    nameField = (JTextField)d.getElement("nameTField");
    helpButton = (JHelpButton)d.getElement("helpBtn");

    if (memberType == Role) {
      helpButton.setHelp("AddRoleDialog");
      nameLabel.setText("Role Name:");
      d.getDialog().setTitle("Add Role");
    }
    else if (memberType == Group) {
      helpButton.setHelp("AddGroupDialog");
      nameLabel.setText("Group Name:");
      d.getDialog().setTitle("Add Group");
    }
    else if (memberType == User) {
      helpButton.setHelp("AddUserDialog");
      nameLabel.setText("User Name:");
      d.getDialog().setTitle("Add User");
    }
    descriptionArea = (JTextArea)d.getElement("descriptionPanel.descriptionTArea");
    descriptionArea.setLineWrap(true);
    descriptionArea.setWrapStyleWord(true);
  }

  private void show() {
    d.getDialog().show();
  }

  private void closeDialog() {
    d.getDialog().dispose();
  }

  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();
    if (source == cancelButton) {
        closeDialog();
    }
    else if (source == okButton) {
      // Only OK sets confirmed; Cancel or any other close leaves it false, and both buttons
      // dispose the dialog.
      confirmed = true;
      closeDialog();
    }
  }

  public boolean isOK() {
    return confirmed;
  }

  public String getName() {
    // Surrounding whitespace is dropped, so a name of only spaces becomes empty rather than null.
    return nameField.getText()!= null? nameField.getText().trim() : null;
  }

  public String getDescription() {
    // Returned untrimmed, unlike the name.
    return descriptionArea.getText();
  }

}
