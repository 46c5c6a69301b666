/*
 * Lays out a borderless white text field with a small "..." button on its east side, and exposes
 * both so an owner such as a cell editor can set the text and listen to the button.
 */
package com.mirevo.designer.ui.dialogs.render;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class RenderCustomComboBox extends JComponent
{
	private static final long serialVersionUID = -7711072547493724079L;
private JButton button;
  private JTextField textField;

  public RenderCustomComboBox()
  {
    this.setLayout(new BorderLayout());
    this.setBackground(Color.white);
    this.button = new JButton("...");
    this.button.setPreferredSize(new Dimension(15, 15));
    this.button.setFocusPainted(false);
    this.textField = new JTextField("");
    this.textField.setBorder(null);
    this.textField.setBackground(Color.white);
    this.add(this.textField, "Center");
    this.add(this.button, "East");
  }

  public JTextField getComboBox() {
    return this.textField;
  }

  public JButton getButton() {
    return this.button;
  }

  /**
   * Affects only the text field; the button stays clickable.
   */
  public void setEditable(boolean editable) {
    this.textField.setEditable(editable);
  }
}
