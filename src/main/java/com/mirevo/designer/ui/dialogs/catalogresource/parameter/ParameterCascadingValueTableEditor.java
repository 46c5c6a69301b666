/*
 * Combo-box cell editor for cascading value cells. Each time editing starts, it refills the shared
 * combo box from the CascadingValueInfo's field vector and selects the info's current display
 * text. In column 0 it wraps the box in a panel indented by row depth. Picking an item in column 0
 * reports the row and the chosen text to the ICascadingValueTableListener and stops editing.
 * getCellEditorValue writes the chosen text back into the same info object.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.parameter;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.ImageComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

public class ParameterCascadingValueTableEditor extends DefaultCellEditor implements ItemListener {
   private static final long serialVersionUID = -4724567781885911597L;

   private ImageComboBox comboBox = null;
   private CascadingValueInfo valueInfo;
   private JPanel panel = null;
   private int column = 0;
   private int row = 0;
   private ICascadingValueTableListener listener;

   public ParameterCascadingValueTableEditor(ImageComboBox comboBox, ICascadingValueTableListener tableListener) {
      super(comboBox);

      this.comboBox = comboBox;
      this.listener = tableListener;

      panel = new JPanel();
      panel.setLayout(new BorderLayout());
      panel.setBackground(Color.white);
   }

   public Component getTableCellEditorComponent(JTable table,
                                                Object value,
                                                boolean isSelected,
                                                int row,
                                                int col) {
      this.valueInfo = (CascadingValueInfo)value;
      this.column = col;
      this.row = row;

      // clear combo box contents
      comboBox.removeItemListener(this);
      // Throws ClassCastException unless the info's field list is a Vector.
      Vector cascadingValueField = (Vector)this.valueInfo.getFields();
      if (comboBox.getItemCount() > 0) {
         comboBox.removeAllItems();
      }

      for (int i = 0; i < cascadingValueField.size(); i++) {
         comboBox.type = 1;
         comboBox.addItem(JDesgResource.getIcon("field"), cascadingValueField.elementAt(i));
      }
      // set CascadingValue at combo box
      comboBox.setSelectedStringItem(valueInfo.getDisplayValue());
      // The listener is added back only after refilling and selecting, so those programmatic
      // changes do not fire itemStateChanged or reach the table listener.
      comboBox.addItemListener(this);

      panel.removeAll();
      // The indent matches the renderer's, so the editor lines up with the displayed cell: row 1
      // gets four spaces, row 2 eight, row 3 twelve, and every row from 4 on sixteen.
      if (col == 0) {
         if (row == 0) {
            panel.add(comboBox, BorderLayout.CENTER);
         } else if (row == 1) {
            panel.add(new JLabel("    "), BorderLayout.WEST);
            panel.add(comboBox, BorderLayout.CENTER);
         } else if (row == 2) {
            panel.add(new JLabel("        "), BorderLayout.WEST);
            panel.add(comboBox, BorderLayout.CENTER);
         } else if (row == 3) {
            panel.add(new JLabel("            "), BorderLayout.WEST);
            panel.add(comboBox, BorderLayout.CENTER);
         } else if (row >= 4) {
            panel.add(new JLabel("                "), BorderLayout.WEST);
            panel.add(comboBox, BorderLayout.CENTER);
         }
         return panel;
      } else {
         // Other columns get the bare combo box with no indent panel.
         return comboBox;
      }
   }

   public boolean isCellEditable(EventObject anEvent) {
      if (anEvent instanceof MouseEvent) {
         if (((MouseEvent)anEvent).getClickCount() == 1) {
            // get row height and row position
            int row = ((JTable)anEvent.getSource()).getSelectedRow();
            int height = ((JTable)anEvent.getSource()).getRowHeight();
            int y = ((MouseEvent)anEvent).getY();

            // A single click is accepted only when its y lies strictly inside the selected row's
            // band; with row height 16 and selected row 2, y must be between 32 and 48, exclusive.
            if (y > (row * height) && y < (row * height + height)) {
               return true;
            }
         }
         return false;
      }
      return false;
   }

   public Object getCellEditorValue() {
      // Selected items come back as arrays, and element 1 is read as the text; it overwrites the
      // info's display value before the info is returned.
      valueInfo.setDisplayValue(((Object[])comboBox.getSelectedItem())[1].toString());
      return valueInfo;
   }

   public void itemStateChanged(ItemEvent anEvent) {
      // Only column 0 reports selection changes to the listener and commits at once; other columns
      // update only when editing ends.
      if (this.column == 0) {
         String value = ((Object[])comboBox.getSelectedItem())[1].toString();
         listener.updateBindColRefInfo(this.row, value);
         stopCellEditing();
      }
   }
}
