/*
 * Fills a supplied pop-up menu with sixteen custom-painted operator items in a four-by-four grid
 * and inserts the chosen operator into a text pane. decorate has to be called to build the items;
 * each item reports to this object, whose handler writes the same text as OperatorMenu's buttons.
 * The inner item class paints its own background and centered label rather than calling the look
 * and feel's painting.
 */
package com.mirevo.designer.formula.editor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonModel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;

/**
 * This class is a decorator for format operator menu.
 */
public class OperatorMenuDecorator implements ActionListener {
  private JPopupMenu menu;
  private JTextPane editor;
  private String[] operators = {
      "+", "-", "*", "/", "%", "\\", "^", "-x",
      "<>", "==", ">", "!=", "<", "||", "&&", "!x"
    };

  /**
   * Constructs a OperatorMenuDecorator from a pop-up menu and text pane.
   */
  public OperatorMenuDecorator(JPopupMenu menu,
      JTextPane editor) {
    this.menu = menu;
    this.editor = editor;
  }

  /**
   * Decorates the pop-up menu with the operator items.
   */
  public void decorate() {
    // A 4 by 4 grid matches the sixteen operators, one per cell.
    menu.setLayout(new GridLayout(4, 4, 1, 1));
    menu.setBackground(SystemColor.control);

    JMenuItem mi;
    JMenu menu1 = null;

    for (int i = 0; i < operators.length; i++) {
        mi = new OperatorMenuItem(operators[i]);
        mi.setPreferredSize(new Dimension(40, 20));
        menu.add(mi);
        mi.addActionListener(this);
   }
  }

  /**
   * Performs the action specified by the user.
   */
  public void actionPerformed(ActionEvent e) {
    String operator = ((JMenuItem) e.getSource()).getText();
    // Unary entries insert '- ' or '! '; the others are padded on both sides, e.g. '&&' becomes '
    // && '.
    if (operator == "-x") {
      editor.replaceSelection("- ");
    } else if (operator == "!x") {
      editor.replaceSelection("! ");
    } else {
      editor.replaceSelection(" " + operator + " ");
    }
  }

  class OperatorMenuItem extends JMenuItem{
    private static final long serialVersionUID = -3573523198585846246L;

    public OperatorMenuItem(String text) {
      super(text);
    }

    protected void paintComponent(Graphics g) {

        int w = this.getWidth( );
        paintBackground(g, getBackground( ));
        String text = this.getText();

        if (text != null) {
            FontMetrics fm = getFontMetrics(getFont());
            int ascent = fm.getAscent( );

            g.setFont(getFont());
            g.setColor(getForeground());
            // Centers the label horizontally, e.g. width 40 and text 10 pixels wide give x 14; the
            // baseline sits 2 pixels below the ascent.
            g.drawString(text, (w - fm.stringWidth(text) - 2) / 2,
                    ascent + 2);
        }
    }

    protected void paintBackground( Graphics g, Color bgcolor ) {
        ButtonModel model = this.getModel( );
        Color oldColor = g.getColor( );
        int w = this.getWidth( );
        int h = this.getHeight( );
        int w2 = w - 1, h2 = h - 1;

        // An armed, enabled item gets a dark outline and a control-colored fill; otherwise the
        // whole item is filled with the passed background.
        if ( model.isArmed( ) && isEnabled( ) ) {
            g.setColor( SystemColor.controlDkShadow );
            g.drawRect( 0, 0, w2, h2 );
            g.setColor( SystemColor.control );
            g.fillRect( 1, 1, w2-1, h2-1 );
        } else {
            g.setColor( bgcolor );
            g.fillRect( 0, 0, w2+1, h2+1 );
        }

        // Restores the Graphics color found on entry.
        g.setColor( oldColor );
    }
  }
}
