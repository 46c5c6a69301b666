/*
 * Shows a dialog of five filter checkboxes seeded from a JetMultiValue property and reports the
 * user's choices back. The constructor finds the widgets by element name in the container, copies
 * items 0 to 4 of the property into the boxes, wires OK and Cancel, then shows the dialog.
 * Checking the default box disables the other four boxes through itemStateChanged. Callers then
 * read isOK and either the is-getters or getFormatedValue, which packs the current box states into
 * a new JetMultiValue string; this class only reads the property passed in.
 */
package com.mirevo.designer.ui.dialogs.dhtml;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;

import jet.controls.JetMultiValue;
import jet.controls.JetProperty;

public class FilterOption extends CommonContainer implements ItemListener, ActionListener {

  private JDialog dialog;
  private JCheckBox allFilterBox;
  private JCheckBox topNBox;
  private JCheckBox bottomNBox;
  private JCheckBox moreBox;
  private JCheckBox defaultBox;
  private JButton okButton;
  private JButton cancelButton;
  private JetMultiValue multiValue;

  /**
   * Snapshot of the property's items as loaded in initValues; the getters read the checkboxes, not
   * these fields.
   */
  private boolean allValue = false;
  private boolean topNValue = false;
  private boolean bottomNValue = false;
  private boolean moreValue = false;
  private boolean defaultValue = false;
  private boolean okPressed = false;

  public FilterOption(Container parent, JetProperty property) {

    super(parent);

    multiValue = (JetMultiValue) property;
    initComponents();
    initValues();
    addListeners();

    dialog = simpleContainer.getDialog();
    dialog.show();
  }

  private void initComponents() {

    allFilterBox = (JCheckBox) simpleContainer.getElement("allFilterCkBox");
    topNBox = (JCheckBox) simpleContainer.getElement("topNCkBox");
    bottomNBox = (JCheckBox) simpleContainer.getElement("bottomNCkBox");
    moreBox = (JCheckBox) simpleContainer.getElement("moreCkBox");
    defaultBox = (JCheckBox) simpleContainer.getElement("defaultCkBox");
    // Registered before initValues runs, so when item 4 is already selected, setting defaultBox
    // there fires itemStateChanged and the other four boxes open disabled.
    defaultBox.addItemListener(this);
    okButton = (JButton) simpleContainer.getElement("okBtn");
    cancelButton = (JButton) simpleContainer.getElement("cancelBtn");

  }

  private void initValues() {

    // Item indexes 0 to 4 map to all, top N, bottom N, more and default, and getFormatedValue
    // writes them back under the same indexes.
    allValue = multiValue.isSelected(0);
    topNValue = multiValue.isSelected(1);
    bottomNValue = multiValue.isSelected(2);
    moreValue = multiValue.isSelected(3);
    defaultValue = multiValue.isSelected(4);

    allFilterBox.setSelected(allValue);
    topNBox.setSelected(topNValue);
    bottomNBox.setSelected(bottomNValue);
    moreBox.setSelected(moreValue);
    defaultBox.setSelected(defaultValue);

  }

  private void addListeners() {

    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
  }

  public void removeListener() {

    okButton.removeActionListener(this);
    cancelButton.removeActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {

    Object obj = e.getSource();

    // Both buttons close the dialog; okPressed starts false and only the OK button sets it true.
    if (obj.equals(okButton)) {
      okPressed = true;
      dialog.dispose();
    } else if (obj.equals(cancelButton)) {
      okPressed = false;
      dialog.dispose();
    }
  }

  public JetProperty getProperty() {
    return multiValue;
  }

  public boolean isAll() {
    return allFilterBox.isSelected();
  }

  public boolean isTopN() {
    return topNBox.isSelected();
  }

  public boolean isBottomN() {
    return bottomNBox.isSelected();
  }

  public boolean isMore() {
    return moreBox.isSelected();
  }

  public boolean isDefault() {
    return defaultBox.isSelected();
  }

  public boolean isOK() {
    return okPressed;
  }

  /**
   * The flag is inverted into the enabled state: true disables the four non-default boxes and
   * false re-enables them, while their selected states are kept.
   */
  public void changeVisible(boolean visible) {

    allFilterBox.setEnabled(!visible);
    topNBox.setEnabled(!visible);
    bottomNBox.setEnabled(!visible);
    moreBox.setEnabled(!visible);
  }

  public void itemStateChanged(ItemEvent e) {

    Object obj = e.getSource();
    if (obj.equals(defaultBox)) {
      changeVisible(defaultBox.isSelected());
    }
  }

  public String getFormatedValue() {

    // Builds a fresh JetMultiValue rather than editing multiValue; with only top N and default
    // checked, items 1 and 4 are true and the rest false.
    JetMultiValue mv = new JetMultiValue(null, "");

    mv.addItem(0, isAll());
    mv.addItem(1, isTopN());
    mv.addItem(2, isBottomN());
    mv.addItem(3, isMore());
    mv.addItem(4, isDefault());
    return mv.toUnitString();
  }
}
