/*
 * Applies a picked color directly to the selected text of an EEditor as a Swing character
 * attribute, then requests focus for the editor.
 */
package com.mirevo.designer.jec;

import com.mirevo.designer.jec.ecomponents.EEditor;

import guitools.api.ColorChangeListener;

import java.awt.Color;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class SimpleFlowColorChange implements ColorChangeListener {
  private int mode;
  private EEditor editor;

  public SimpleFlowColorChange(EEditor editor, int mode) {
    this.editor = editor;
    this.mode = mode;
  }

  public void ChangeColor(Color color) {
    // A null color falls back to black: new Color(int) reads only the low 24 RGB bits, and those
    // are all zero here.
    if (color == null) color = new Color(0xff000000);
    SimpleAttributeSet sas = new SimpleAttributeSet();
    // mode 0 sets the foreground, any other value the background
    if (mode == 0)
      StyleConstants.setForeground(sas, color);
    else
      StyleConstants.setBackground(sas, color);
    editor.setCharacterAttributes(sas, false);
    editor.requestFocus();
  }
}
