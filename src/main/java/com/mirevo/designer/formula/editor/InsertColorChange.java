package com.mirevo.designer.formula.editor;

import guitools.api.ColorChangeListener;
import guitools.swing.toolkit.ColorManager;

import java.awt.Color;

import javax.swing.JTextPane;

/**
 * Replaces the selection, or inserts at the caret, with the string form of a chosen color.
 */
public class InsertColorChange implements ColorChangeListener {
  private JTextPane pane;

  /**
   * Constructs a InsertColorChange that insert color codes into a JTextPane.
   */
  public InsertColorChange(JTextPane pane) {
    this.pane = pane;
  }

  /**
   * Called after color has been changed.
   */
  public void ChangeColor(Color newColor) {
    pane.replaceSelection(ColorManager.mapColorToString(
        newColor));

    // Returns focus to the editor so typing continues after the color chooser closes.
    pane.requestFocus();
  }
}
