package com.mirevo.designer.formula.editor;

import com.mirevo.designer.util.JDesgResource;

import guitools.api.ColorChangeListener;
import guitools.swing.toolkit.ColorManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * This class is a decorator for the color menu: a grid of the shades of
 * ColorManager.ExColorSet and a "More Colors..." item opening a color chooser.
 */
public class ColorMenuDecorator implements ActionListener {
  private JDialog dialog;
  private JPopupMenu menu;
  private Color color;
  private ColorChangeListener colorChange;
  private JMenuItem moreItem;

  /**
   * Constructs a ColorMenuDecorator for a pop-up menu, the chooser opening over the dialog and
   * starting at the color given.
   */
  public ColorMenuDecorator(JDialog dialog, JPopupMenu menu, Color color) {
    this.dialog = dialog;
    this.menu = menu;
    this.color = color;
    decorate();
  }

  /**
   * Sets the listener told of the color chosen.
   */
  public void setColorChange(ColorChangeListener colorChange) {
    this.colorChange = colorChange;
  }

  private void decorate() {
    // The grid has ten columns and as many rows as the colors need.
    JPanel grid = new JPanel(new GridLayout(0, 10, 1, 1));
    grid.setBackground(SystemColor.control);
    // Slot 0 of ExColorSet is empty.
    for (int i = 1; i < ColorManager.ExColorSet.length; i++) {
      JMenuItem mi = new JMenuItem(new ColorSquare(ColorManager.ExColorSet[i]));
      // An 18 by 18 item leaves a margin around the 12-pixel square.
      mi.setPreferredSize(new Dimension(18, 18));
      // The index travels as the action command, so actionPerformed can look the color up in
      // ExColorSet again.
      mi.setActionCommand(String.valueOf(i));
      mi.addActionListener(this);
      grid.add(mi);
    }
    menu.add(grid);
    moreItem = new JMenuItem(JDesgResource.getLabel("MoreColors"));
    moreItem.addActionListener(this);
    menu.add(moreItem);
  }

  public void actionPerformed(ActionEvent e) {
    Color chosen;
    if (e.getSource() == moreItem) {
      // The chooser starts at the last color chosen, or at the one given. A null result means the
      // user cancelled: nothing changes and the listener is not told.
      chosen = JColorChooser.showDialog(dialog, JDesgResource.getLabel("MoreColors"), color);
      if (chosen == null)
        return;
    } else {
      chosen = ColorManager.ExColorSet[Integer.parseInt(e.getActionCommand())];
    }
    // The color is remembered so that the next chooser starts there.
    color = chosen;
    // Without a listener, the choice is only remembered.
    if (colorChange != null)
      colorChange.ChangeColor(chosen);
  }

  /**
   * A square filled with a color.
   */
  static class ColorSquare implements Icon {
    private Color color;

    ColorSquare(Color color) {
      this.color = color;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
      g.setColor(color);
      g.fillRect(x, y, getIconWidth(), getIconHeight());
      g.setColor(Color.gray);
      // drawRect covers width + 1 pixels, so the 1 is taken off to keep the outline inside the
      // 12-pixel square.
      g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
    }

    public int getIconWidth() {
      return 12;
    }

    public int getIconHeight() {
      return 12;
    }
  }
}
