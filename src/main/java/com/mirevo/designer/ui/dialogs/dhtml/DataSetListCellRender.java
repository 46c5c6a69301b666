/*
 * List cell renderer that labels JetRptDataSet entries by their display name, falling back to the
 * instance name when the display name is null or empty; any other value keeps the default
 * rendering.
 */
package com.mirevo.designer.ui.dialogs.dhtml;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import jet.reportset.JetRptDataSet;

public class DataSetListCellRender extends DefaultListCellRenderer {
  private static final long serialVersionUID = -1791211124419338066L;

  public DataSetListCellRender() {
  }

  public Component getListCellRendererComponent(JList list, Object value,
      int index, boolean isSelected, boolean cellHasFocus) {
    // Runs first so colors, selection state and the value's toString text are already set, which
    // is all that non-data-set values receive.
    super
        .getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

    if (value == null || !(value instanceof JetRptDataSet)) {
      return this;
    }
    
    JetRptDataSet dataSet = (JetRptDataSet)value;
    
    // For example, a data set whose display name is "" is shown by its instance name instead.
    setText( (dataSet.getDisplayName() != null && !dataSet.getDisplayName().equals("")) ? dataSet.getDisplayName() : dataSet.getInstName() );    

    return this;
  }
}
