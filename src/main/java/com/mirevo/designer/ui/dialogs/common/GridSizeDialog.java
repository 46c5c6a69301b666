/*
 * Edits the report designer's grid options: grid size in the page unit, grid colour, grid
 * visibility and snapping. The constructor loads each widget from the shared ReportOption. Apply
 * and OK call applyGridSettings, which parses the typed size, writes all four settings back,
 * refreshes the view generator and aligns the showGrids and snapToGrids items of the ItemPool.
 * Typed colour text is checked when its field loses focus, and choosing Custom... opens a colour
 * chooser. The constructor does not show the dialog; callers must call show.
 */
package com.mirevo.designer.ui.dialogs.common;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.viewers.strategy.ItemPool;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.colorchooser.JColorTool;
import guitools.swing.component.help.JHelpButton;
import guitools.swing.component.properties.ColorComboBox;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.ColorManager;
import guitools.swing.toolkit.editor.ColorComboBoxEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.controls.JetUnitNumber;

public class GridSizeDialog extends CommonContainer implements ActionListener, ItemListener, FocusListener {

  private JDialog dialog = null;
  private JButton okButton = null;
  private JButton applyButton = null;
  private JButton cancelButton = null;
  private JTextField gridSizeField = null;
  private ColorComboBox colorComboBox = null;
  private JPanel sizePanel = null;
  private JLabel gridInchLabel = null;
  private JCheckBox gridShowCheckBox;
  private JCheckBox snapToGridCheckBox;
  /**
   * Shared option object, read at construction and written by applyGridSettings.
   */
  private ReportOption reportOption = ReportOption.getOption();
  /**
   * Last accepted colour text; pickColor falls back to it when the chooser returns no colour.
   */
  private String gridColor;

  ViewMediator viewMediator;
  private ItemPool itemPool;

  public JHelpButton helpBtn = null;

  public GridSizeDialog(Container container, ViewMediator viewMediator, ItemPool itemPool) {
    super(container);

    this.itemPool = itemPool;
    this.viewMediator = viewMediator;

    okButton = (JButton)simpleContainer.getElement("gridOKBtn");
    okButton.addActionListener(this);

    applyButton = (JButton)simpleContainer.getElement("applyBtn");
    applyButton.addActionListener(this);

    cancelButton = (JButton)simpleContainer.getElement("gridCancelBtn");
    cancelButton.addActionListener(this);

    gridSizeField = (JTextField)simpleContainer.getElement("sizePanel.inchField");
    gridInchLabel = (JLabel)simpleContainer.getElement("sizePanel.gridInch");
    colorComboBox = (ColorComboBox)simpleContainer.getElement("sizePanel.gridColorField");
    colorComboBox.setBorder(BorderFactory.createLoweredBevelBorder());
    colorComboBox.setItems(ColorManager.getColorList());
    colorComboBox.addItemListener(this);
    ((ColorComboBoxEditor)colorComboBox.getEditor()).getField().addFocusListener(this);
    colorComboBox.setText(reportOption.getGridColor().toString());
    gridColor = colorComboBox.getText();

    gridShowCheckBox = (JCheckBox)simpleContainer.getElement("sizePanel.gridshowCkBox");
    gridShowCheckBox.setSelected(reportOption.isGridShow());

    snapToGridCheckBox = (JCheckBox)simpleContainer.getElement("sizePanel.snapToGridsCkBox");
    snapToGridCheckBox.setSelected(reportOption.isSnapToGridShow());

    String text = "";
    // Page unit 0 picks the inch label; any other value picks the centimetre label.
    String unit = (reportOption.getPageInfo().unit == 0) ? JDesgResource.getMessage("UNIT_DIALOG_INCH") : JDesgResource.getMessage("UNIT_DIALOG_CM");
    gridInchLabel.setText(unit);
    // The stored integer grid size is turned into display text using the page unit and its
    // fraction setting.
    String gridSize = JetUnitNumber.getUnit(reportOption.getGridSize(),
                                            ReportOption.getOption().getPageInfo().unit,
                                            reportOption.getPageInfo().fraction);
    gridSizeField.setText(gridSize);

    sizePanel = (JPanel)simpleContainer.getElement("sizePanel");
    sizePanel.setBorder(BorderFactory.createTitledBorder(" " + JDesgResource.getMessage("CAT_TOOLTIP_OPTION") + " "));

    helpBtn = (JHelpButton)simpleContainer.getElement("gridHelpBtn");
    helpBtn.setHelp("GirdSizeDialog");
    dialog = simpleContainer.getDialog();
    dialog.setResizable(false);
  }

  /**
   * OK applies and then closes even when parsing failed and a message was shown; Apply applies and
   * keeps the dialog open.
   */
  public void actionPerformed(ActionEvent ae) {
    if(ae.getSource().equals(cancelButton)){
      dialog.dispose();
    } else if(ae.getSource().equals(okButton)) {
      applyGridSettings();
      dialog.dispose();
    } else if (ae.getSource().equals(applyButton)) {
      applyGridSettings();
    }
  }

  private void applyGridSettings() {
    try {
      // Text that does not parse throws NumberFormatException before anything is written, so the
      // catch below leaves every setting unchanged.
      int gridSize = JetUnitNumber.convertToUnit(gridSizeField.getText(), reportOption.getPageInfo().unit);
      
      // Too small a grid falls back to the current grid size.
      if (gridSize < 100) {
        // The fallback round-trips the stored size through its display text and back to the stored
        // unit.
        gridSize = JetUnitNumber.convertToUnit(JetUnitNumber.getUnit(reportOption.getGridSize(), ReportOption.getOption().getPageInfo().unit, reportOption.getPageInfo().fraction), reportOption.getPageInfo().unit);
      }

      // setGrid receives the current show flag; the checkbox value is written separately by
      // setGridShow below.
      reportOption.setGrid(gridSize, reportOption.isGridShow());
      reportOption.setGridColor(colorComboBox.getText());
      gridColor = colorComboBox.getText();
      reportOption.setGridShow(gridShowCheckBox.isSelected());
      reportOption.setSnapToGridShow(snapToGridCheckBox.isSelected());

      // Redraws the view with the options just written.
      viewMediator.getGenerator().refresh(null);

      // Selection Item.
      if (itemPool.isSelected("snapToGrids") != snapToGridCheckBox.isSelected()) {
        itemPool.setSelected("snapToGrids", snapToGridCheckBox.isSelected());
      }

      if (itemPool.isSelected("showGrids") != gridShowCheckBox.isSelected()) {
        itemPool.setSelected("showGrids", gridShowCheckBox.isSelected());
      }
    } catch (NumberFormatException e) {
      ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("InputError_1"));
    }
  }

  /**
   * Checks the newly typed colour text: a number, a colour name of the list, "Custom..." or empty
   * is kept as it is; otherwise the stored grid colour is restored.
   */
  private void validateAndSetColor(ColorComboBox colorComboBox, String color, String oldcolor) {
    if (ColorManager.isColorText(color)) {
      colorComboBox.setText(color);
    } else {
      ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("OPTION_COLOR_NOT_EXIT"));
      colorComboBox.setText(oldcolor);
    }
  }

  /**
   * Opens the chooser seeded with currentColor. A null result, or a colour equal to the combo
   * text, puts currentColor back, which also replaces the Custom... entry still showing in the
   * combo.
   */
  private void pickColor(ColorComboBox colorComboBox, String currentColor) {
    String color = null;
    Color colorToPaint = ColorManager.mapStringToColor(currentColor);
    colorToPaint = JColorTool.showColorChooser(dialog.getParent(),
        JDesgResource.getMessage("JREPORT_PICK_COLOR"), colorToPaint);
    if (colorToPaint != null) {
      color = ColorManager.mapColorToString(colorToPaint);
    }
    if (color != null) {
      if (!colorComboBox.getText().equalsIgnoreCase(color)) {
        colorComboBox.setText(color);
      } else {
        colorComboBox.setText(currentColor);
      }
    } else {
      colorComboBox.setText(currentColor);
    }
  }

  public void show(){
    simpleContainer.showDialog();
  }

  /**
   * Only SELECTED events of the colour combo count. Custom... opens the chooser seeded with the
   * last accepted colour; any other entry becomes the accepted colour.
   */
  public void itemStateChanged(ItemEvent e) {
    Object source = e.getSource();
    if (e.getSource() == colorComboBox && e.getStateChange() == ItemEvent.SELECTED) {
      if (((ColorComboBox)source).getText().equalsIgnoreCase("Custom...")) {
        pickColor(colorComboBox, gridColor);
      } else {
        gridColor = colorComboBox.getText();
      }
    }
  }

  public void focusGained(FocusEvent e) {
    // do nothing
  }

  /**
   * Invalid text reverts to the colour saved in ReportOption, not to gridColor; gridColor then
   * takes whatever text the combo is left with.
   */
  public void focusLost(FocusEvent e) {
    Component cmp = e.getComponent();
    if (cmp == ((ColorComboBoxEditor)colorComboBox.getEditor()).getField()) {
      validateAndSetColor(colorComboBox, ((JTextField)cmp).getText(), reportOption.getGridColor().toString());
      gridColor = colorComboBox.getText();
    }
  }
}
