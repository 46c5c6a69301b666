/*
 * Draws a cascading-parameter cell from its CascadingParameterInfo: the field icon only when the
 * info is marked as a parameter, the info's display value as text, and a disabled look when the
 * info cannot be edited.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.parameter;

import com.mirevo.designer.util.JDesgResource;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ParameterCascadingParamTableRenderer extends DefaultTableCellRenderer {
   private static final long serialVersionUID = -62870402303849229L;

   public ParameterCascadingParamTableRenderer() {
   }

   public Component getTableCellRendererComponent(JTable table,
                                                  Object value,
                                                  boolean isSelected,
                                                  boolean isFocus,
                                                  int row,
                                                  int col) {
      // The superclass call sets selection colours and font first; the icon and text set below
      // then override its default text.
      super.getTableCellRendererComponent(table, value, isSelected, isFocus, row, col);
      CascadingParameterInfo info = (CascadingParameterInfo)value;

      if (!info.isSetAsParameter()) {
         setIcon(null);
      } else if (info.isSetAsParameter()) {
         setIcon(JDesgResource.getIcon("field"));
      }
      // getDisplayValue may query the universe for a free name on every repaint while a name is
      // being generated.
      this.setText(((CascadingParameterInfo)value).getDisplayValue());
      setEnabled(info.canEditable());
      return this;
   }
}
