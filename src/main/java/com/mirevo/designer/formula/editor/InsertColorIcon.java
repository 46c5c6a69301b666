package com.mirevo.designer.formula.editor;

import guitools.swing.component.icon.CustomColorIcon;
import guitools.swing.toolkit.ui.FontFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.SystemColor;

/**
 * This class represents the color tool bar button.
 */
public class InsertColorIcon extends CustomColorIcon {
  /**
   * Constructs a new InsertColorIcon.
   */
  public InsertColorIcon(boolean enabled) {
    super(enabled);
  }

  /**
   * Paints a color label on this button.
   */
  public void paintIcon(Component c, Graphics g, int x, int y) {
    // Draws the label text in black, or gray when disabled.
    g.setColor(isEnabled ? Color.black : Color.gray);
    g.setFont(FontFactory.ForMula_IConFont);
    g.drawString("Ox", x + 2, y + 10);
    // Swatch uses the chosen color only when enabled and a color is set; otherwise it uses the
    // control background color.
    g.setColor(isEnabled ? (color == null ? SystemColor.control :
        color) : SystemColor.control);
    // The 12x4 swatch below the text sits inside the fixed 16x16 icon area.
    g.fillRect(x + 2, y + 12, 12, 4);
    g.setColor(isEnabled ? Color.black : SystemColor.controlShadow);
    g.drawRect(x + 2, y + 12, 12, 4);
  }

  /**
   * Gets the width of the icon.
   *
   * @return the width of the icon.
   */
  public int getIconWidth() {
    return 16;
  }

  /**
   * Gets the height of the icon.
   *
   * @return the height of the icon.
   */
  public int getIconHeight() {
    return 16;
  }
}
