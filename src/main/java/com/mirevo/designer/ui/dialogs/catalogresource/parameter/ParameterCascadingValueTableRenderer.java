/*
 * Draws cascading value cells with the field icon and the info's display text, placed inside two
 * nested left-aligned FlowLayout panels that use the text background colour. In column 0, a blank
 * label of four spaces per row level is placed before the text, capped at sixteen spaces from row
 * 4 on. Rows therefore show as a stepped chain that matches the value editor. Column 1 has no
 * indent.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.parameter;

import com.mirevo.designer.util.JDesgResource;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public class ParameterCascadingValueTableRenderer extends DefaultTableCellRenderer {
   private static final long serialVersionUID = 1059373858479438433L;

   private JPanel indentPanel = null;
   private JPanel panel = null;

   public ParameterCascadingValueTableRenderer() {
      indentPanel = new JPanel();
      // Zero gaps make the spacer label alone set the indent.
      indentPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
      indentPanel.setBackground(UIManager.getColor("Text.background"));

      panel = new JPanel();
      panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
      panel.setBackground(UIManager.getColor("Text.background"));
   }

   public Component getTableCellRendererComponent(JTable table,
                                                  Object value,
                                                  boolean isSelected,
                                                  boolean isFocus,
                                                  int row,
                                                  int col) {
      super.getTableCellRendererComponent(table, value, isSelected, isFocus, row, col);
      CascadingValueInfo info = (CascadingValueInfo)value;
      setIcon(JDesgResource.getIcon("field"));
      setText(info.getDisplayValue());

      // One panel pair serves every cell, so earlier children must be cleared; adding the renderer
      // moves it out of its previous parent.
      indentPanel.removeAll();
      // In columns other than 0 and 1 nothing is added, so the cell shows only the background.
      if (col == 0) {
         if (row == 0) {
            indentPanel.add(this);
         } else if (row == 1) {
            indentPanel.add(new JLabel("    "));
            indentPanel.add(this);
         } else if (row == 2) {
            indentPanel.add(new JLabel("        "));
            indentPanel.add(this);
         } else if (row == 3) {
            indentPanel.add(new JLabel("            "));
            indentPanel.add(this);
         } else if (row >= 4) {
            indentPanel.add(new JLabel("                "));
            indentPanel.add(this);
         }
      } else if (col == 1) {
         indentPanel.add(this);
      }
      // The outer panel is also cleared and refilled, so only the current indent panel is shown.
      panel.removeAll();
      panel.add(indentPanel);
      return panel;
   }
}
