package com.mirevo.udomaker;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * Layout manager class for <code>MakerPanel</code>: the UDO name row on the top, the property
 * sheet below it filling the rest.
 *
 */
public class MakerPanelLayout implements LayoutManager {
  /**
   * The height of the UDO name row.
   */
  public static final int NAME_HEIGHT = 22;

  public void addLayoutComponent(String name, java.awt.Component comp) {
  }

  public void removeLayoutComponent(java.awt.Component comp) {
  }

  public Dimension preferredLayoutSize(Container parent) {
    // The layout asks for no size of its own; the panel's size is set by its container.
    return new Dimension(0, 0);
  }

  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }

  /**
   * Relocate the components in the specified container.
   *
   * @param parent Container of this layout.
   */
  public void layoutContainer(Container parent) {
    // Only MakerPanel is arranged, and only once its components exist.
    if (parent instanceof MakerPanel) {
      MakerPanel p = (MakerPanel) parent;
      if (p.namePanel == null || p.sheet == null)
        return;
      Dimension size = parent.getSize();
      p.namePanel.setBounds(0, 0, size.width, NAME_HEIGHT);
      // Math.max keeps the sheet height from going negative: a panel 15 pixels high gives the
      // sheet a height of 0.
      p.sheet.setBounds(0, NAME_HEIGHT, size.width, Math.max(0, size.height - NAME_HEIGHT));
    }
  }
}
