/*
 * A pop-up of sixteen operator buttons that inserts the chosen operator into a text pane in place
 * of the selection. All buttons share one listener, which writes the operator text, hides the
 * pop-up and hands focus back to the editor so typing continues right after the inserted text.
 */
package com.mirevo.designer.formula.editor;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;
import javax.swing.UIManager;

/**
 * This class is pop-up menu panel for list of operators.
 */
public class OperatorMenu extends JPopupMenu implements ActionListener {
  private static final long serialVersionUID = 9052521780065919200L;
  private JButton plusButton = new JButton("+");
  private JButton minusButton = new JButton("-");
  private JButton timesButton = new JButton("*");
  private JButton divideButton = new JButton("/");
  private JButton modButton = new JButton("%");
  private JButton backslashButton = new JButton("\\");
  private JButton powerButton = new JButton("^");
  private JButton negButton = new JButton("-x");
  private JButton ltGtButton = new JButton("<>");
  private JButton equalsButton = new JButton("==");
  private JButton greaterButton = new JButton(">");
  private JButton notEqualButton = new JButton("!=");
  private JButton lessButton = new JButton("<");
  private JButton orButton = new JButton("||");
  private JButton andButton = new JButton("&&");
  private JButton notButton = new JButton("!x");
  /**
   * This order sets the order in which the buttons appear in the flow layout.
   */
  private JButton[] buttons = {
    plusButton, minusButton, timesButton, divideButton, modButton,
    backslashButton, powerButton, negButton, ltGtButton, equalsButton,
    greaterButton, notEqualButton, lessButton, orButton, andButton, notButton
  };
  private JPanel buttonPanel = new JPanel();
  private JTextPane editor = null;

  /**
   * Constructs an OperatorMenu panel and set the text pane where texts will insert to.
   */
  public OperatorMenu(JTextPane editor) {
    this.editor = editor;
    buttonPanel.setLayout(new FlowLayout());
    // Fixed panel size; the flow layout wraps the buttons into rows to fit it.
    buttonPanel.setPreferredSize(new Dimension(230, 105));
    for (int i = 0; i < buttons.length; i++) {
      // The Motif look and feel gets larger buttons, 60 by 35 instead of 50 by 20.
      if (UIManager.getLookAndFeel().getClass().getName().equals(
          "com.sun.java.swing.plaf.motif.MotifLookAndFeel"))
        buttons[i].setPreferredSize(new Dimension(60, 35));
      else
        buttons[i].setPreferredSize(new Dimension(50, 20));
      buttons[i].addActionListener(this);
      buttonPanel.add(buttons[i]);
    }
    add(buttonPanel);
  }

  public void actionPerformed(ActionEvent e) {
    String operator = ((JButton) e.getSource()).getText();
    // The two unary entries insert a prefix sign and a space, '- ' or '! '; binary operators get a
    // space on each side, so '+' becomes ' + '.
    if (operator == "-x") {
      editor.replaceSelection("- ");
    } else if (operator == "!x") {
      editor.replaceSelection("! ");
    } else {
      editor.replaceSelection(" " + operator + " ");
    }
    // Closes the pop-up after one insertion, and returning focus lets the caret keep blinking in
    // the editor.
    this.setVisible(false);
    editor.requestFocus();
  }
}
