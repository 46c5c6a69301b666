package com.mirevo.udomaker;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyDescriptor;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The Properties page of the UDO maker: for each bean property the Jet property class it gets in
 * the report (JetNumber, JetString, ...) and whether it is not used. A group can be chosen to show
 * only its properties.
 */
class PropertyPagePanel extends Panel implements ItemListener {
  private static final long serialVersionUID = 1L;

  private static final String ALL = "(All)";

  Choice groupChoice = new Choice();
  Panel rowsPanel = new Panel();

  /** The bean property names, in row order. */
  String[] names = new String[0];
  TextField[] jetFields = new TextField[0];
  Checkbox[] notUseBoxes = new Checkbox[0];

  /** The not-use state of each property, read from the check boxes by getJetProps. */
  boolean[] flags = new boolean[0];

  Hashtable groupProperties = new Hashtable();

  PropertyPagePanel() {
    setLayout(new BorderLayout(0, 5));
    Panel top = new Panel(new BorderLayout(5, 0));
    top.add(new Label("Group:"), BorderLayout.WEST);
    top.add(groupChoice, BorderLayout.CENTER);
    groupChoice.add(ALL);
    groupChoice.addItemListener(this);
    add(top, BorderLayout.NORTH);
    ScrollPane scroll = new ScrollPane();
    scroll.add(rowsPanel);
    add(scroll, BorderLayout.CENTER);
  }

  /**
   * Builds a row for each property descriptor; the Jet property starts as the one for the
   * property's type, or JetCustomerProperty for a type that has none.
   */
  void setDescriptors(Vector descriptors, Vector editors) {
    Vector v = new Vector(descriptors.size());
    Vector jet = new Vector(descriptors.size());
    for (int i = 0; i < descriptors.size(); i++) {
      PropertyDescriptor pd = (PropertyDescriptor) descriptors.elementAt(i);
      String type = UDOMakerSheet.jetTypeName(pd.getPropertyType());
      v.addElement(pd.getName());
      jet.addElement(type == null ? "JetCustomerProperty" : type);
    }
    buildRows(v, jet, null);
  }

  /**
   * Restores the rows from a saved UDO: the property names, their Jet properties and their
   * not-use states ("true" or "false").
   */
  void setState(Vector properties, Vector jetProperties, Vector notUseStates) {
    buildRows(properties, jetProperties, notUseStates);
  }

  private void buildRows(Vector properties, Vector jetProperties, Vector notUseStates) {
    int n = properties.size();
    names = new String[n];
    jetFields = new TextField[n];
    notUseBoxes = new Checkbox[n];
    flags = new boolean[n];
    rowsPanel.removeAll();
    // One extra row holds the header. With 3 columns, row i's label lands at component 3 * (i +
    // 1).
    rowsPanel.setLayout(new GridLayout(n + 1, 3, 5, 2));
    rowsPanel.add(new Label("Property"));
    rowsPanel.add(new Label("Jet Property"));
    rowsPanel.add(new Label("Not Used"));
    for (int i = 0; i < n; i++) {
      names[i] = properties.elementAt(i).toString();
      // A missing Jet property falls back to the property name.
      String jetName = i < jetProperties.size() ? jetProperties.elementAt(i).toString() : names[i];
      // A missing or non-"true" state means the property is used.
      flags[i] = notUseStates != null && i < notUseStates.size()
          && "true".equalsIgnoreCase(notUseStates.elementAt(i).toString());
      jetFields[i] = new TextField(jetName);
      notUseBoxes[i] = new Checkbox("", flags[i]);
      rowsPanel.add(new Label(names[i]));
      rowsPanel.add(jetFields[i]);
      rowsPanel.add(notUseBoxes[i]);
    }
    showGroup();
    validate();
  }

  /**
   * Sets the groups, and the property names (a Vector) of each group by group name.
   */
  void setGroupProperties(String[] groups, Hashtable groupProperties) {
    // A null table is replaced so that showGroup can always look names up.
    this.groupProperties = groupProperties == null ? new Hashtable() : groupProperties;
    groupChoice.removeAll();
    groupChoice.add(ALL);
    for (int i = 0; groups != null && i < groups.length; i++)
      groupChoice.add(groups[i]);
    showGroup();
  }

  public void itemStateChanged(ItemEvent e) {
    showGroup();
  }

  /** Shows the rows of the chosen group, or all rows. */
  private void showGroup() {
    // "(All)" and any group without an entry give null members, and then every row is shown.
    Vector members = (Vector) groupProperties.get(groupChoice.getSelectedItem());
    for (int i = 0; i < names.length; i++) {
      boolean visible = members == null || members.contains(names[i]);
      // The header takes components 0 to 2, so row 0's label is component 3, its field 4 and its
      // box 5.
      rowsPanel.getComponent(3 * (i + 1)).setVisible(visible);
      jetFields[i].setVisible(visible);
      notUseBoxes[i].setVisible(visible);
    }
    rowsPanel.validate();
  }

  /**
   * Returns the Jet property of each property, and updates flags with the not-use states.
   */
  String[] getJetProps() {
    String[] jetProps = new String[names.length];
    for (int i = 0; i < names.length; i++) {
      jetProps[i] = jetFields[i].getText().trim();
      // flags follows the check boxes only from here on; until this is called it holds the states
      // from buildRows.
      flags[i] = notUseBoxes[i].getState();
    }
    return jetProps;
  }

  void clear() {
    buildRows(new Vector(), new Vector(), null);
    // The rows are emptied first, so the showGroup inside setGroupProperties walks empty arrays.
    setGroupProperties(null, null);
  }
}
