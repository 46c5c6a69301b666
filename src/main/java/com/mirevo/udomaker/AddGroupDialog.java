/*
 * Modal AWT dialog that asks the user for a group name. The constructor sets colors and font,
 * places the controls at fixed pixel positions, centers the window and calls show(), which does
 * not return until the dialog is disposed. OK, or Enter in the text field, copies the text into
 * groupName before disposing; Cancel and the window close button dispose without touching it. The
 * caller reads groupName once the constructor returns: an empty string means nothing was entered
 * or the dialog was dismissed.
 */
package com.mirevo.udomaker;

import guitools.UIResource;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Dialog class to add group in UDO custom property page.
 */
class AddGroupDialog extends Dialog implements ActionListener {  
	/**
	 * generated serial version UID
	 */
	private static final long serialVersionUID = -8290662811800841121L;
	
	Label groupNameLabel = new Label("Group Name");
  TextField groupNameField = new TextField();
  Button okButton = new Button("OK");
  Button cancelButton = new Button("Cancel");
  Button helpButton = new Button("Help");
  /**
   * Stays empty unless OK or Enter was used; GroupPagePanel ignores an empty result.
   */
  String groupName = "";

  AddGroupDialog(Frame owner) {
    super(owner, "Add Group", true);
    setBackground(UIResource.getColor("Control Background"));
    setForeground(UIResource.getColor("Control Foreground"));
    setFont(UIResource.getFont("Control Font"));
    // A null layout means the setBounds calls in layoutComponents decide every position.
    setLayout(null);
    setResizable(false);
    layoutComponents();
    // Makes the dialog displayable before center() reads its size.
    addNotify();
    center();
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent we) {
        dispose();
      }
    });
    // The dialog is modal, so this call blocks until dispose() runs, and the constructor finishes
    // only after the user has closed it.
    show();
  }

  void layoutComponents() {
    groupNameLabel.setBounds(10, 30, 100, 20);
    groupNameField.setBounds(10, 60, 195, 20);
    okButton.setBounds(15, 90, 50, 20);
    cancelButton.setBounds(80, 90, 50, 20);
    helpButton.setBounds(145, 90, 50, 20);
    add(groupNameLabel);
    add(groupNameField);
    add(okButton);
    add(cancelButton);
    add(helpButton);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    helpButton.addActionListener(this);
    groupNameField.addActionListener(this);
  }

  void center() {
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension size = getSize();
    if (size.height > d.height) size.height = d.height;
    if (size.width > d.width) size.width = d.width;
    int x = (d.width - size.width) / 2;
    int y = (d.height - size.height) / 2;
    // The offsets come from the current size, but the final size is fixed at 220 by 120; with a
    // 1920 by 1080 screen and a current size of 220 by 120, x is 850 and y is 480.
    setBounds(x, y, 220, 120);
  }

  public void actionPerformed(ActionEvent e) {
    Object o = e.getSource();
    if (o == okButton) {
      groupName = groupNameField.getText();
      dispose();
    } else if (o == cancelButton) {
      dispose();
    } else if (o == helpButton) {
    } else if (o == groupNameField) {
      // Pressing Enter in the field has the same effect as OK.
      if (e.getID() == ActionEvent.ACTION_PERFORMED) {
        groupName = groupNameField.getText();
        dispose();
      }
    }
  }
}
