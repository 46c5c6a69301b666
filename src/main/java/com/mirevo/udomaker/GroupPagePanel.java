/*
 * Lets the user sort a bean's properties into named groups. setProperties seeds a pseudo-group
 * "others" with every property that has both a getter and a setter. setGroups moves the properties
 * of the given groups out of "others". The list and button handlers then move names between
 * "others" and the selected group. groupProperties maps each group name to a Vector of property
 * names, and every handler updates it and the three AWT lists together, so a change to one must be
 * mirrored in the other. setGroups and clear depend on state that setProperties creates, so
 * setProperties has to run first.
 */
package com.mirevo.udomaker;

import guitools.component.DefaultButton;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyDescriptor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import com.mirevo.designer.util.JDesgResource;

/**
 * The GroupPagePanel class is a container to hold the components for the group property page
 */
class GroupPagePanel extends Panel implements ItemListener, ActionListener {
	/**
	 * generated serial version UID
	 */
	private static final long serialVersionUID = 6320545227340304072L;
	
	/**
	 * Package-private so GroupPageLayout can place them; all stay null until initComponents runs.
	 */
	Label groupsLabel = null;
  List groupList = null;
  Button addGroupButton = null;
  Button deleteGroupButton = null;
  Button moveDownButton = null;
  Button moveUpButton = null;

  Label othersLabel = null;
  Label currentGroupLabel = null;
  List othersList = null;
  List currentGroupList = null;
  DefaultButton addPropertyButton = null;
  DefaultButton addAllButton = null;
  DefaultButton removePropertyButton = null;
  DefaultButton removeAllButton = null;

  /**
   * Group name to Vector of property names. "others" holds every property not in a named group,
   * and the handlers move names between vectors rather than copying them.
   */
  Hashtable groupProperties = new Hashtable(10);
  /**
   * The caller's Vector itself; clear() empties it.
   */
  Vector properties;

  /**
   * Constructor for <code>GroupPagePanel</code>.
   */
  GroupPagePanel() {
    // The layout is set before the components exist; GroupPageLayout skips placement while they
    // are null.
    setLayout(new GroupPageLayout());
    initComponents();
  }

  /**
   * Sets the components in this container.
   */
  private void initComponents() {
    groupsLabel = new Label("Groups:");

    add(groupsLabel);

    // group list
    groupList = new List();
    groupList.setBackground(Color.white);

    add(groupList);
    groupList.addItemListener(this);

    addGroupButton = new Button("Add...");
    deleteGroupButton = new Button("Delete");

    moveUpButton = new Button("MoveUp");
    moveDownButton = new Button("MoveDown");

    add(addGroupButton);
    add(deleteGroupButton);
    add(moveUpButton);
    add(moveDownButton);

    addGroupButton.addActionListener(this);
    deleteGroupButton.addActionListener(this);

    moveUpButton.addActionListener(this);
    moveDownButton.addActionListener(this);

    othersLabel = new Label("Others Properties:");
    currentGroupLabel = new Label("Current Group Properties:");

    add(othersLabel);
    add(currentGroupLabel);

    othersList = new List();
    currentGroupList = new List();
    // Single selection, because the add and remove buttons act on getSelectedItem.
    othersList.setMultipleMode(false);
    currentGroupList.setMultipleMode(false);
    othersList.setBackground(Color.white);
    currentGroupList.setBackground(Color.white);

    add(othersList);
    add(currentGroupList);
    othersList.addItemListener(this);
    currentGroupList.addItemListener(this);

    addPropertyButton = new DefaultButton(JDesgResource.getIcon("add").getImage());
    addAllButton = new DefaultButton(JDesgResource.getIcon("addall").getImage());

    removePropertyButton = new DefaultButton(JDesgResource.getIcon("remove").getImage());
    removeAllButton = new DefaultButton(JDesgResource.getIcon("remall").getImage());

    add(addPropertyButton);
    add(addAllButton);
    add(removePropertyButton);
    add(removeAllButton);

    addPropertyButton.addActionListener(this);
    addAllButton.addActionListener(this);
    removePropertyButton.addActionListener(this);
    removeAllButton.addActionListener(this);
  }

  /**
   * Sets the properties vector.
   *
   * @param properties The Vector specifying this property values.
   */
  void setProperties(Vector properties) {
    this.properties = properties;
    // Only the "others" entry is added to groupList here; named groups come later from setGroups
    // or the Add button.
    groupList.addItem("others");
    Vector vec = new Vector(40);
    for (int i = 0; i < properties.size(); i++) {
      PropertyDescriptor pd = (PropertyDescriptor) properties.elementAt(i);
      // A property without a getter or a setter is never listed or grouped.
      if (pd.getReadMethod() != null && pd.getWriteMethod() != null) {
        othersList.addItem(pd.getName());
        vec.addElement(pd.getName());
      }
    }
    groupProperties.put("others", vec);

    addGroupButton.setEnabled(true);
    // Stays disabled until selectGroup picks a named group, so properties can only be moved into a
    // real group.
    othersList.setEnabled(false);

    deleteGroupButton.setEnabled(false);
    moveUpButton.setEnabled(false);
    moveDownButton.setEnabled(false);

    addPropertyButton.setEnabled(false);
    addAllButton.setEnabled(false);
    removePropertyButton.setEnabled(false);
    removeAllButton.setEnabled(false);
  }

  /**
   * Sets the group properties hashtable.
   *
   * @param groups           The Hashtable specifying this group properties.
   */
  void setGroups(Hashtable groups) {
    // First pass: every named group's properties go back into "others", and each group leaves
    // groupList. Keys are collected and removed after the loop, not while their enumeration is
    // running.
    Vector newVec = (Vector) groupProperties.get("others");
    Vector keys = new Vector(10);
    Enumeration e = groupProperties.keys();
    while (e.hasMoreElements()) {
      String key = (String) e.nextElement();
      // The "others" key is skipped whatever its case.
      if (key.equalsIgnoreCase("others")) {
        continue;
      }
      keys.addElement(key);
      Vector value = (Vector) groupProperties.get(key);
      for (int i = 0; i < value.size(); i++) {
        newVec.addElement(value.elementAt(i));
        othersList.addItem((String) value.elementAt(i));
      }
      value.removeAllElements();
      groupList.remove(key);
    }

    for (int i = 0; i < keys.size(); i++) {
      groupProperties.remove(keys.elementAt(i));
    }

    // Any group shown here has just been dissolved.
    currentGroupList.removeAll();

    // Second pass: a group takes only the names still in "others". For example, with "others"
    // holding [a, b, c] and groups {g1: [b, x]}, g1 gets [b], "others" keeps [a, c], and x is
    // dropped. Groups are appended in the order the Hashtable enumerates its keys.
    e = groups.keys();
    while (e.hasMoreElements()) {
      String key = (String) e.nextElement();
      if (key.equalsIgnoreCase("others")) {
        continue;
      }
      Vector value = (Vector) groups.get(key);
      Vector newGroup = new Vector(10);
      for (int i = 0; i < value.size(); i++) {
        String property = (String) value.elementAt(i);
        if (newVec.contains(property)) {
          newGroup.addElement(property);
          newVec.removeElement(property);
          othersList.remove(property);

        } else {
          new Exception("unknow property:" + property);
        }
      }
      groupList.addItem(key);
      groupProperties.put(key, newGroup);
    }
  }

  /**
   * Responds to input event performed on this component
   *
   * @param e the current input event
   */
  public void itemStateChanged(ItemEvent e) {
    Object o = e.getSource();
    if (o == groupList) {
      // For an AWT List the event item is the Integer index of the affected row.
      int first = ((Integer) e.getItem()).intValue();
      int last = groupList.getItemCount();
      // A single row can only be "others", so it cannot move.
      if (last == 1) {
        moveUpButton.setEnabled(false);
        moveDownButton.setEnabled(false);
      } else {
        // touch up / down
        if (first == 0) {
          moveUpButton.setEnabled(false);
          moveDownButton.setEnabled(true);
        } else if (first == last - 1) {
          moveDownButton.setEnabled(false);
          moveUpButton.setEnabled(true);
        } else {
          moveUpButton.setEnabled(true);
          moveDownButton.setEnabled(true);
        }
      }

      // selected or deselected
      if (groupList.isIndexSelected(first)) {
        // "others" can never be deleted.
        if (groupList.getItem(first).equalsIgnoreCase("others")) {
          deleteGroupButton.setEnabled(false);
        } else {
          deleteGroupButton.setEnabled(true);
        }
        // Only a selection refreshes the lists; a deselection leaves the buttons as they are.
        selectGroup(first);
      }
    } else if (o == othersList) {
      int index = ((Integer) e.getItem()).intValue();
      if (othersList.isIndexSelected(index)) {
        addPropertyButton.setEnabled(true);
      }
    } else if (o == currentGroupList) {
      int index = ((Integer) e.getItem()).intValue();
      if (currentGroupList.isIndexSelected(index)) {
        removePropertyButton.setEnabled(true);
      }
    }
  }

  /**
   * Responds to action event performed on this component.
   *
   * @param ae               the current action event
   */
  public void actionPerformed(ActionEvent ae) {
    Object o = ae.getSource();
    if (o == addGroupButton) {
      // Walks up the containers to find the Frame that owns the dialog.
      Container parent = getParent();
      while (parent != null) {
        if (parent instanceof Frame) {
          break;
        }
        parent = parent.getParent();
      }
      // The constructor blocks until the dialog closes, so groupName is final here.
      AddGroupDialog ad = new AddGroupDialog((Frame) parent);
      // An empty name is ignored. Duplicates are compared case-sensitively, so a name differing
      // only in case is accepted.
      if (!ad.groupName.equals("")) {
        String[] names = groupList.getItems();
        for (int i = 0; i < names.length; i++) {
          if (ad.groupName.equals(names[i])) {
            ShowMessageDialog.showMessageDialog(
              this,
              JDesgResource.getMessage("GROUP_PAGE_PANEL_MESSAGE")
            );
            return;
          }
        }

        // a new group is valid
        groupList.addItem(ad.groupName);

        groupProperties.put(ad.groupName, new Vector());

        deleteGroupButton.setEnabled(true);
        // The new group is the last row, so it can move up but not down.
        moveUpButton.setEnabled(true);
        moveDownButton.setEnabled(false);

        // Selects the new group and loads its empty property list.
        selectGroup(groupList.countItems() - 1);
      }
    } else if (o == deleteGroupButton) {
      // This button is enabled only while a group other than "others" is selected.
      String group = groupList.getSelectedItem();
      Vector vec = (Vector) groupProperties.get(group);
      Vector others = (Vector) groupProperties.get("others");
      // move to others
      for (int i = 0; i < vec.size(); i++) {
        othersList.addItem((String) vec.elementAt(i));
        others.addElement(vec.elementAt(i));
      }
      groupProperties.remove(group);
      // remove item
      currentGroupList.removeAll();

      // Nothing is selected afterwards, so every button that needs a selection is disabled.
      groupList.remove(group);
      othersList.setEnabled(false);

      deleteGroupButton.setEnabled(false);
      moveUpButton.setEnabled(false);
      moveDownButton.setEnabled(false);

      addPropertyButton.setEnabled(false);
      addAllButton.setEnabled(false);
      removePropertyButton.setEnabled(false);
      removeAllButton.setEnabled(false);
    } else if (o == moveUpButton) {
      // Order is kept only in groupList, so moving a row does not touch groupProperties. With
      // [others, g1, g2] and g2 selected, g2 is reinserted at index 1, giving [others, g2, g1].
      String selected = groupList.getSelectedItem();
      int index = groupList.getSelectedIndex();
      groupList.deselect(index);
      groupList.remove(selected);

      groupList.addItem(selected, index - 1);
      groupList.select(index - 1);
      if (index - 1 == 0) {
        moveUpButton.setEnabled(false);
      }
      moveDownButton.setEnabled(true);
    } else if (o == moveDownButton) {
      String selected = groupList.getSelectedItem();
      int index = groupList.getSelectedIndex();
      groupList.deselect(index);
      groupList.remove(selected);

      groupList.addItem(selected, index + 1);
      groupList.select(index + 1);
      // Compares against the last index after the row has been reinserted.
      if (index + 1 == groupList.countItems() - 1) {
        moveDownButton.setEnabled(false);
      }
      moveUpButton.setEnabled(true);
    } else if (o == addPropertyButton) {
      // Moves the selected name from "others" into the selected group, in both the lists and the
      // map.
      String selected = othersList.getSelectedItem();
      othersList.remove(selected);
      currentGroupList.addItem(selected);

      ((Vector) groupProperties.get(groupList.getSelectedItem())).addElement(selected);
      ((Vector) groupProperties.get("others")).removeElement(selected);

      // The moved row was the selection, so nothing is selected in othersList now.
      addPropertyButton.setEnabled(false);
      removeAllButton.setEnabled(true);
    } else if (o == addAllButton) {
      String[] props = othersList.getItems();

      // Moves every remaining "others" name into the selected group.
      Vector vec = (Vector) groupProperties.get(groupList.getSelectedItem());
      for (int i = 0; i < props.length; i++) {
        currentGroupList.addItem(props[i]);
        vec.addElement(props[i]);
      }
      ((Vector) groupProperties.get("others")).removeAllElements();
      othersList.removeAll();

      addPropertyButton.setEnabled(false);
      addAllButton.setEnabled(false);
      // Remove All is enabled only if something was actually moved.
      if (props.length != 0) {
        removeAllButton.setEnabled(true);
      } else {
        removeAllButton.setEnabled(false);
      }
    } else if (o == removePropertyButton) {
      // The reverse of the add: the name goes back to "others" in both the lists and the map.
      String selected = currentGroupList.getSelectedItem();
      currentGroupList.remove(selected);
      othersList.addItem(selected);

      ((Vector) groupProperties.get(groupList.getSelectedItem())).removeElement(selected);
      ((Vector) groupProperties.get("others")).addElement(selected);

      removePropertyButton.setEnabled(false);
      addAllButton.setEnabled(true);
    } else if (o == removeAllButton) {
      // Returns every name in the selected group to "others", then empties that group.
      Vector vec1 = (Vector) groupProperties.get("others");
      String[] props = currentGroupList.getItems();
      for (int i = 0; i < props.length; i++) {
        othersList.addItem(props[i]);
        vec1.addElement(props[i]);
      }
      Vector vec2 = (Vector) groupProperties.get(groupList.getSelectedItem());

      currentGroupList.removeAll();
      vec2.removeAllElements();

      removePropertyButton.setEnabled(false);
      removeAllButton.setEnabled(false);
      if (props.length != 0) {
        addAllButton.setEnabled(true);
      } else {
        addAllButton.setEnabled(false);
      }
    }
  }

  /**
   * Selects a row and reloads currentGroupList from groupProperties. Selecting "others" disables
   * all transfers, since there is no target group; a named group enables othersList and turns on
   * Remove All or Add All only when the matching list is non-empty.
   */
  private void selectGroup(int index) {
    groupList.select(index);

    currentGroupList.removeAll();
    removePropertyButton.setEnabled(false);
    String group = groupList.getItem(index);
    if (group.equals("others")) {
      addPropertyButton.setEnabled(false);
      addAllButton.setEnabled(false);
      removePropertyButton.setEnabled(false);
      removeAllButton.setEnabled(false);

      othersList.deselect(othersList.getSelectedIndex());
      othersList.setEnabled(false);
    } else {
      othersList.setEnabled(true);
      Vector vec = (Vector) groupProperties.get(group);
      int size = vec.size();
      for (int i = 0; i < size; i++) {
        currentGroupList.addItem((String) vec.elementAt(i));
      }
      if (size != 0) {
        removeAllButton.setEnabled(true);
      }
      if (othersList.countItems() != 0) {
        addAllButton.setEnabled(true);
      }
    }
  }

  /**
   * Clears all of the components in this container.
   */
  void clear() {
    // Resets the page to empty. Add Group stays disabled until setProperties enables it again.
    groupList.removeAll();
    othersList.removeAll();
    currentGroupList.removeAll();

    addGroupButton.setEnabled(false);
    deleteGroupButton.setEnabled(false);
    moveUpButton.setEnabled(false);
    moveDownButton.setEnabled(false);

    addPropertyButton.setEnabled(false);
    addAllButton.setEnabled(false);
    removePropertyButton.setEnabled(false);
    removeAllButton.setEnabled(false);

    groupProperties.clear();
    // This empties the caller's Vector as well as the page's own state.
    properties.removeAllElements();
  }
}
