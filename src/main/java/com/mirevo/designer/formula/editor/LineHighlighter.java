package com.mirevo.designer.formula.editor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

/**
 * LineHighlighter serves highlighter for text in the text pane.
 * You can install this utility on a FormulaTextPane, and it will paint
 * a line which represents two kinds of states: the current line of the caret
 * and the error circumstance during program typing period.
 *
 */
public class LineHighlighter {
  /**
   * Client property key holding the tag of the caret-line highlight on each installed component.
   */
  private final static String LINE_HIGHLIGHT_KEY = "linehilight";
  private final static Color caretLineColor = new Color(235, 251, 255);
  private final static Color errorLineColor = new Color(232, 252, 177);
  
  /**
   * The public static method to install this utility to a text component.
   *
   * @param textComponent the text pane that will be traced for showing the current line
   */
  public static void install(JTextComponent textComponent) {
    // Like FormulaTextPane, a zero-width highlight at offset 0 is used only to get the painter
    // invoked on each repaint.
    try {
      textComponent.putClientProperty(LINE_HIGHLIGHT_KEY, textComponent
          .getHighlighter().addHighlight(0, 0, linePainter));
      textComponent.addCaretListener(caretListener);
      textComponent.addMouseListener(mouseListener);
    } catch (BadLocationException ble) {
    }
  }

  /**
   * The public static method to uninstall this utility on a JTextComponent.
   */
  public static void uninstall(JTextComponent textComponent) {
    // Removes the caret-line highlight, then clears the stored tag.
    Object hiLiteTag = textComponent.getClientProperty(LINE_HIGHLIGHT_KEY);
    if (hiLiteTag != null) {
      textComponent.getHighlighter().removeHighlight(hiLiteTag);
      textComponent.repaint();
    }
    textComponent.putClientProperty(LINE_HIGHLIGHT_KEY,
        null);
    textComponent.removeCaretListener(caretListener);
    textComponent.removeMouseListener(mouseListener);
  }

  /**
   * Shared by every installed component; the caret-line band is painted during repaint, so each
   * caret move must trigger one.
   */
  private static CaretListener caretListener = new CaretListener() {
    public void caretUpdate(CaretEvent e) {
      ((JTextComponent) e.getSource()).repaint();
    }
  };

  private static MouseAdapter mouseListener = new MouseAdapter() {
    // The caret-line band is removed while the mouse is down, so it does not cover a selection
    // being dragged.
    public void mousePressed(MouseEvent e) {
      Object hiLiteTag = ((JTextComponent) e.getSource()).getClientProperty(LINE_HIGHLIGHT_KEY);//the tag of highlighter held by the editor
      ((JTextComponent) e.getSource()).getHighlighter().removeHighlight(hiLiteTag);//remove the current-line highlighter
      ((JTextComponent) e.getSource()).repaint();
    }

    // Adds a fresh highlight on release, replacing the stored tag with the new one.
    public void mouseReleased(MouseEvent e) {
      try {
        JTextComponent tc = ((JTextComponent) e.getSource());
        tc.putClientProperty(LINE_HIGHLIGHT_KEY, tc
            .getHighlighter().addHighlight(0, 0, linePainter));
      } catch (BadLocationException ble) {
      }
    }
  };

  private static Highlighter.HighlightPainter linePainter = new Highlighter.HighlightPainter() {
    public void paint(Graphics g, int p0, int p1, Shape shape, JTextComponent c) {
      try {
        // Painted only when there is no selection.
        if (c.getSelectionStart() == c.getSelectionEnd()) {
          Rectangle r = c.modelToView(c.getCaretPosition());
          // Casts unconditionally, so install only works on FormulaTextPane components.
          if (((FormulaTextPane) c).hasErrorOnCurrentRow()) {
            g.setColor(errorLineColor);
          } else {
            g.setColor(caretLineColor);
          }
          g.fillRect(0, r.y, c.getWidth(), r.height);
        }
      } catch (BadLocationException ble) {
      }
    }
  };
}
