/*
 * Cell editor that turns a click on a cascading-parameter cell into a toggle. Each edit flips the
 * info's as-parameter flag, shows a label with the matching icon and display text, and ends
 * editing at once. The value handed back to the table is the same CascadingParameterInfo object,
 * changed in place.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.parameter;

import com.mirevo.designer.util.JDesgResource;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

public class ParameterCascadingParamTableEditor extends DefaultCellEditor {
   private static final long serialVersionUID = -8734446183037616514L;

   private JLabel label = new JLabel();
   /**
    * Holds the last value given to getTableCellEditorComponent; getCellEditorValue returns it.
    */
   private CascadingParameterInfo info;

   public ParameterCascadingParamTableEditor() {
      super(new JTextField());
   }

   public Component getTableCellEditorComponent(JTable table,
                                                Object value,
                                                boolean isSelected,
                                                int row,
                                                int col) {
      info = (CascadingParameterInfo)value;
      // A non-editable info gets no editor component, and its flag is left unchanged.
      if (!info.canEditable())
         return null;
      
      if (!info.isSetAsParameter()) {
         info.setAsParameter(true);
      } else if (info.isSetAsParameter()) {
         info.setAsParameter(false);
      }

      if (info.isSetAsParameter()) {
         label.setIcon(JDesgResource.getIcon("field"));
         label.setText(info.getDisplayValue());
      } else if (!info.isSetAsParameter()) {
         label.setIcon(null);
         label.setText(info.getDisplayValue());
      }

      // Editing is stopped immediately, so the table commits the toggled info without waiting for
      // further input.
      stopCellEditing();
      return label;
   }

   public boolean isCellEditable(EventObject o) {
      if (o instanceof MouseEvent) {
         // Only a single click starts editing; a double click and all other events fall through to
         // false.
         if (((MouseEvent)o).getClickCount() == 1) {
            return true;
         } else if (((MouseEvent)o).getClickCount() > 2) {
            return false;
         }
      }
      return false;
   }

   public Object getCellEditorValue() {
      return info;
   }
}
