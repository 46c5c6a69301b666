/*
 * Places GroupPagePanel's components by hand, using the panel's current size. The upper half holds
 * the group list, with a column of four group buttons on its right. The lower half holds the two
 * property lists side by side, with four transfer buttons in the gap between them. It reads the
 * panel's package-private fields directly. It does nothing for any other container, or while any
 * list or button is still null. It reports a zero preferred and minimum size, so the panel's size
 * must be set from outside.
 */
package com.mirevo.udomaker;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.LayoutManager;

/**
 * Layout manager class for <code>GroupPagePanel</code>
 *
 */
public class GroupPageLayout implements LayoutManager {
  /**
   * Adds the Component to the layout.
   * 
   * @param name Name string
   * @param comp Component
   */
  public void addLayoutComponent(String name, Component comp) {
  }

  /**
   * Removes the Component from the layout.
   *
   * @param comp    Component specifying to be deleted
   */
  public void removeLayoutComponent(Component comp) {
  }

  /**
   * Retrieves the preferred layout size of the specified container.
   *
   * @param parent Container of this layout.
   *
   * @return Dimension The Dimension specifying the size.
   */
  public Dimension preferredLayoutSize(Container parent) {
    // A zero size means the enclosing container's layout has to size the panel.
    return new Dimension(0, 0);
  }

  /**
   * Retrieves the minimum layout size of the specified container.
   *
   * @param parent Container of this layout.
   *
   * @return Dimension The Dimension specifying the size.
   */
  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }

  /**
   * Relocate the components in the specified container.
   *
   * @param parent Container of this layout.
   */
  public void layoutContainer(Container parent) {
    if (parent instanceof GroupPagePanel) {
      GroupPagePanel p = (GroupPagePanel) parent;

      Label groupsLabel = p.groupsLabel;
      Component groupList = p.groupList;
      Component addGroupButton = p.addGroupButton;
      Component deleteGroupButton = p.deleteGroupButton;
      Component moveDownButton = p.moveDownButton;
      Component moveUpButton = p.moveUpButton;

      Label othersLabel = p.othersLabel;
      Label currentGroupLabel = p.currentGroupLabel;
      Component othersList = p.othersList;
      Component currentGroupList = p.currentGroupList;
      Component addPropertyButton = p.addPropertyButton;
      Component addAllButton = p.addAllButton;
      Component removePropertyButton = p.removePropertyButton;
      Component removeAllButton = p.removeAllButton;

      // The panel installs this layout before initComponents creates its components, so a layout
      // pass may find null fields; the labels are not part of this check.
      if (
        groupList != null && addGroupButton != null && deleteGroupButton != null &&
        moveDownButton != null && moveUpButton != null && othersList != null &&
        currentGroupList != null && addPropertyButton != null && addAllButton != null &&
        removePropertyButton != null && removeAllButton != null) {
        Dimension size = p.getSize();

        // Leaves a 4-pixel margin on each side; a 508 by 408 panel gives totalWidth 500 and
        // totalHeight 400.
        int totalWidth = size.width - 4 - 4;
        int totalHeight = size.height - 4 - 4;

        int LIST_LABEL_WIDTH = 200;
        int LIST_LABEL_HEIGHT = 20;
        int BUTTON_WIDTH = 100;
        int BUTTON_HEIGHT = 30;

        // groups
        int interval = (totalHeight / 2 - 140) / 5;

        // interval is the gap between stacked buttons: with totalHeight 400 it is (200 - 140) / 5
        // = 12. When totalHeight / 2 is below 140, it goes negative and the buttons are pulled
        // together.
        groupsLabel.setBounds(
          4, 4, LIST_LABEL_WIDTH, LIST_LABEL_HEIGHT
        );
        // The list fills the upper half's width, minus a column 100 pixels wide plus margins; with
        // totalWidth 500 the list is 392 wide.
        groupList.setBounds(
          4,
          4 + LIST_LABEL_HEIGHT,
          totalWidth - 4 - 4 - BUTTON_WIDTH,
          totalHeight / 2 - LIST_LABEL_HEIGHT
        );
        // Group buttons are 80 wide at x = totalWidth - 84 (416 for width 500). Each button sits
        // interval + 30 below the previous one: with interval 12 they start at y 28, 70, 112 and
        // 154.
        addGroupButton.setBounds(
          totalWidth - 4 - BUTTON_WIDTH + 20,
          4 + interval * 2,
          BUTTON_WIDTH - 20,
          BUTTON_HEIGHT
        );
        deleteGroupButton.setBounds(
          totalWidth - 4 - BUTTON_WIDTH + 20,
          4 + interval * 3 + BUTTON_HEIGHT,
          BUTTON_WIDTH - 20,
          BUTTON_HEIGHT
        );
        moveUpButton.setBounds(
          totalWidth - 4 - BUTTON_WIDTH + 20,
          4 + interval * 4 + BUTTON_HEIGHT * 2,
          BUTTON_WIDTH - 20,
          BUTTON_HEIGHT
        );
        moveDownButton.setBounds(
          totalWidth - 4 - BUTTON_WIDTH + 20,
          4 + interval * 5 + BUTTON_HEIGHT * 3,
          BUTTON_WIDTH - 20,
          BUTTON_HEIGHT
        );

        // properties
        othersLabel.setBounds(
          4,
          4 + totalHeight / 2,
          LIST_LABEL_WIDTH,
          LIST_LABEL_HEIGHT
        );
        // Each property list takes half of totalWidth minus 100; with totalWidth 500 the left list
        // spans x 4 to 204.
        othersList.setBounds(
          4,
          4 + totalHeight / 2 + LIST_LABEL_HEIGHT,
          (totalWidth - BUTTON_WIDTH) / 2,
          totalHeight / 2 - LIST_LABEL_HEIGHT
        );
        // The right list starts at 4 + 300 = 304 for width 500, which leaves a 100-pixel gap after
        // the left list.
        currentGroupLabel.setBounds(
          4 + (totalWidth + BUTTON_WIDTH) / 2,
          4 + totalHeight / 2,
          LIST_LABEL_WIDTH,
          LIST_LABEL_HEIGHT
        );
        currentGroupList.setBounds(
          4 + (totalWidth + BUTTON_WIDTH) / 2,
          4 + totalHeight / 2 + LIST_LABEL_HEIGHT,
          (totalWidth - BUTTON_WIDTH) / 2, totalHeight / 2 - LIST_LABEL_HEIGHT
        );
        // Transfer buttons are 50 wide at x 229 for width 500, which centers them in the 204 to
        // 304 gap. Their y offsets follow the group-button pattern, measured from the top of the
        // lower half.
        addPropertyButton.setBounds(
          (totalWidth - BUTTON_WIDTH) / 2 + 4 + 25,
          4 + totalHeight / 2 + interval * 2,
          BUTTON_WIDTH / 2,
          BUTTON_HEIGHT
        );
        addAllButton.setBounds(
          (totalWidth - BUTTON_WIDTH) / 2 + 4 + 25,
          4 + totalHeight / 2 + interval * 3 + BUTTON_HEIGHT,
          BUTTON_WIDTH / 2,
          BUTTON_HEIGHT
        );
        removePropertyButton.setBounds(
          (totalWidth - BUTTON_WIDTH) / 2 + 4 + 25,
          4 + totalHeight / 2 + interval * 4 + BUTTON_HEIGHT * 2,
          BUTTON_WIDTH / 2,
          BUTTON_HEIGHT
        );
        removeAllButton.setBounds(
          (totalWidth - BUTTON_WIDTH) / 2 + 4 + 25,
          4 + totalHeight / 2 + interval * 5 + BUTTON_HEIGHT * 3,
          BUTTON_WIDTH / 2,
          BUTTON_HEIGHT
        );
      }
    }
  }

  /**
   * Returns the name fo the layout.
   *
   * @return Name of the layout.
   * */
  public String toString() {
    // Reports the layout's class name.
    return getClass().getName();
  }
}
