/*
 * Shows a table of aggregation rows inside a ChartCommonAggregationDialog, one row per field added
 * through setValue(member, type). Each row has nine model columns, but only the function, field
 * and display-name columns are visible. The rest are shrunk to zero width and hold Type, BreakBy,
 * Refer, Function, IsX and ReferIndex. The function column holds a TableCell shown by
 * FunctionRender and edited through a combo box. FunctionEditor rebuilds its choices from
 * SumaryFuncs.justify for the cell's type, or uses three comparison functions when the row has a
 * Refer value. OK and Cancel close the dialog, and Apply only sets isOK.
 */
package com.mirevo.designer.ui.dialogs.chart.wizard;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.TableCell;
import guitools.swing.component.sortcomponent.ExtendedSortTable;
import guitools.swing.component.sortcomponent.SortTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

import jet.formula.SumaryFuncs;

public class ChartAggregationDialog implements ActionListener
{
    protected ChartCommonAggregationDialog dialog = null;
    private ExtendedSortTable aggTable;
    /**
     * initTable adds the columns to this model and then looks them up in table_sum by name, and
     * setValue appends rows to it.
     */
    private DefaultTableModel tableModel = new DefaultTableModel();
    protected SortTable table_sum = new SortTable(tableModel);
    /**
     * The header names double as the keys getColumn uses to find each column. Indexes 3 to 8 are
     * the hidden columns.
     */
    private String[] columnNames = {JDesgResource.getMessage("Aggregation"), JDesgResource.getLabel("DS_Field"),
        JDesgResource.getLabel("DS_Display_Name"), "Type", "BreakBy", "Refer",
          "Function", "IsX", "ReferIndex"};
    protected int helpID = 0;
    public boolean isOK = false;
    private int functionType;
    
    /**
     * The model and table fields are initialised before this body runs, so initTable can add
     * columns to them right after the listeners are registered.
     */
    public ChartAggregationDialog(Container container)
    {
        this.dialog = new ChartCommonAggregationDialog(container);

        this.dialog.addApplyActionListener(this);
        this.dialog.addCancelActionListener(this);
        this.dialog.addHelpActionListener(this);
        this.dialog.addOKActionListener(this);        
        initTable();
        afterInit();
    }

    private void afterInit()
    {
    }
    
    private void initTable()
    {
        // aggTable comes from the dialog layout by its id; table_sum is later placed into it by
        // initialExtendedSortTable.
        this.aggTable = (ExtendedSortTable)this.dialog.d.getElement("aggTable");
        for (int i = 0 ;i < columnNames.length; i++) {
            tableModel.addColumn(columnNames[i]);
            // Columns past index 2 are collapsed as soon as they exist. They are collapsed again
            // below, after the table is handed to aggTable, that time with preferred width 0 as
            // well.
            if (i > 2) {
                table_sum.getColumn(columnNames[i]).setMaxWidth(0);
                table_sum.getColumn(columnNames[i]).setMinWidth(0);//--hide column
            }
        }
        table_sum.getColumn(this.columnNames[0]).setCellRenderer(new FunctionRender());
        
        table_sum.getColumn(this.columnNames[0]).setCellEditor(new FunctionEditor(new JComboBox()));
        table_sum.getColumn(this.columnNames[2]).setCellRenderer(new LabelRender());
        table_sum.getColumn(this.columnNames[2]).setCellEditor(new LabelEditor(new JTextField()));
        // Lists every column except 0 and 2, the two columns given editors above.
        this.table_sum.setForbidEditColumns(new int[]{1,3,4,5,6,7,8});
        this.aggTable.initialExtendedSortTable("", 1, this.table_sum);
        for (int i = 3; i <=8; i++) {//--hide columns
            table_sum.getColumn(columnNames[i]).setMaxWidth(0);
            table_sum.getColumn(columnNames[i]).setMinWidth(0);
            table_sum.getColumn(this.columnNames[i]).setPreferredWidth(0);
        }        
    }
    public void setValue(String value)
    {
        
    }
    public void clickOK()
    {
        isOK = true;
    }

    public void clickCancel()
    {
        isOK = false;
    }
    public void actionPerformed(ActionEvent e)
    {
        byte button = dialog.actionSource(e.getSource());

        // Unlike the wizard base class, OK also disposes the dialog; EVENT_APPLY marks OK and
        // leaves it open.
        this.isOK = false;
        switch (button) {
            case ChartCommonAggregationDialog.EVENT_OK: clickOK();
                    dialog.dispose(); break;
            case ChartCommonAggregationDialog.EVENT_CANCEL: dialog.dispose(); break;
            case ChartCommonAggregationDialog.EVENT_APPLY: clickOK(); break;
            default: break;
        }
    }
    public void show()
    {
        this.dialog.show();
    }
/**********************************************************/
  class FunctionRender extends DefaultTableCellRenderer
  {
      private TableCell cell;
      private JLabel label = new JLabel();

      public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,
                                      boolean hasFocus,int row,int column)
      {
          // One label is reused for every cell and shows the TableCell's current function name.
          cell = (TableCell)value;
          label.setText(cell.getValue());
          return label;
      }
  }
  class FunctionEditor extends DefaultCellEditor implements ItemListener
  {
      private TableCell cell;
      private JComboBox comboBox;
      private JTable table;
      private int row;

      public FunctionEditor(JComboBox combo)
      {
          super(combo);
          comboBox = combo;
          comboBox.setBorder(BorderFactory.createEmptyBorder());
          comboBox.addItemListener(this);
      }

      public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected,int row,int column)
      {
          this.table = table;
          // row is recorded before the list is rebuilt, because adding the first item to an empty
          // combo box selects it and fires itemStateChanged for this row.
          this.row = row;
          cell = (TableCell)value;
          int type = cell.getType();
          // The list is rebuilt on every edit, since rows of different types allow different
          // functions. The order below fixes the index each function gets.
          if (this.comboBox.getItemCount() > 0) {
            this.comboBox.removeAllItems();
          }
          if (SumaryFuncs.justify("COUNT", type)) {
              this.comboBox.addItem("Count");
              this.comboBox.addItem("DistinctCount");
          }
          if (SumaryFuncs.justify("SUM", type)) {
              this.comboBox.addItem("Sum");
          }
          if (SumaryFuncs.justify("AVERAGE", type)) {
              this.comboBox.addItem("Average");
          }
          if (SumaryFuncs.justify("MAXIMUM", type)) {
              this.comboBox.addItem("Maximum");
          }
          if (SumaryFuncs.justify("MINIMUM", type)) {
              this.comboBox.addItem("Minimum");
          }
          if (SumaryFuncs.justify("POPULATIONSTDDEV", type)) {
              this.comboBox.addItem("PopulationStdDev");
          }
          if (SumaryFuncs.justify("POPULATIONVARIANCE", type)) {
              this.comboBox.addItem("PopulationVariance");
          }
          if (SumaryFuncs.justify("STDDEV", type)) {
              this.comboBox.addItem("StdDev");
          }
          if (SumaryFuncs.justify("VARIANCE", type)) {
              this.comboBox.addItem("Variance");
          }
          // Column+5 is the hidden Refer column when editing column 0. A row with a reference
          // offers only the three comparison functions, replacing the type-based list.
          if (table.getModel().getValueAt(row, column + 5) != null) {
              if (this.comboBox.getItemCount() > 0) {
                this.comboBox.removeAllItems();
              }
              this.comboBox.addItem("Percentage");
              this.comboBox.addItem("Permillage");
              this.comboBox.addItem("Difference");      
          }
          // Selecting the current value fires itemStateChanged, which can write the index into
          // column 6 of the row being edited.
          comboBox.setSelectedItem(cell.getValue());
          // If the cell's value is not in the rebuilt list, the uneditable combo box keeps its
          // current selection, the first offered function, and that is what getCellEditorValue
          // will write back.
          return comboBox;
      }

      public Object getCellEditorValue()
      {
          // Writes the choice back into the same TableCell the table passed in, then returns that
          // object, so the model keeps it with its value updated.
          cell.setValue((String)comboBox.getSelectedItem());
          return cell;
      }

      public void itemStateChanged(ItemEvent e)
      {
          Object source = e.getSource();
          if (e.getStateChange() == ItemEvent.SELECTED) {
              if (source == this.comboBox && this.row >= 0) {
                  // Column 6 receives the position within the list built for this edit, not a
                  // fixed code: if a type allows only Sum and Average, picking Average stores 1.
                  // Rows whose hidden Type column is null are left unchanged. That includes every
                  // row added by setValue, because its three values are padded with null.
                  if (this.table.getModel().getValueAt(this.row, 3) != null) {
                    this.table.getModel().setValueAt(new Integer(this.comboBox.getSelectedIndex()), this.row, 6);
                  }
              }
          }
      }
  }
  class LabelRender extends DefaultTableCellRenderer
  {
      private String text;
      private JLabel label = new JLabel();

      public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,
                                      boolean hasFocus,int row,int column)
      {
          // Cells in the display-name column are plain Strings.
          text = (String)value;
          label.setText(text);
          return label;
      }
  }
  class LabelEditor extends DefaultCellEditor
  {
      private JTextField textField = new JTextField();
      private JTable table;

      public LabelEditor(JTextField text)
      {
          super(text);
          textField.setBorder(BorderFactory.createEmptyBorder());
          // Losing focus commits whatever edit the table has in progress, so a typed display name
          // is kept without pressing Enter.
          textField.addFocusListener(new FocusListener() {
              public void focusGained(FocusEvent focusEvent) {}

              public void focusLost(FocusEvent focusEvent)
              {
                stopEditing(true);
              }
          });
      }

      public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,int column)
      {
          this.table = table;
          String text = (String)value;
          textField.setText(text);
          return textField;
      }

      public Object getCellEditorValue()
      {
          return textField.getText();
      }


      /**
       * Acts on the table's current cell editor; when the table is not editing, nothing happens.
       */
      void stopEditing(boolean ok)
      {
        TableCellEditor dialog = null;

        if (table.isEditing()) dialog = table.getCellEditor();

        if (dialog != null) {
          if (ok) dialog.stopCellEditing();
          else dialog.cancelCellEditing();
        }
      }


  }
  /**
   * Builds the functions allowed for type in the same order as FunctionEditor and uses the first
   * as the row's starting function. At least one function must fit type, or elementAt(0) throws.
   */
  public void setValue(String member, int type)
  {
      // Records the type of the most recently added row.
      this.functionType = type;
      Vector vector = new Vector();
      if (SumaryFuncs.justify("COUNT", type)) {
          vector.addElement("Count");
          vector.addElement("DistinctCount");
      }
      if (SumaryFuncs.justify("SUM", type)) {
          vector.addElement("Sum");
      }
      if (SumaryFuncs.justify("AVERAGE", type)) {
          vector.addElement("Average");
      }
      if (SumaryFuncs.justify("MAXIMUM", type)) {
          vector.addElement("Maximum");
      }
      if (SumaryFuncs.justify("MINIMUM", type)) {
          vector.addElement("Minimum");
      }
      if (SumaryFuncs.justify("POPULATIONSTDDEV", type)) {
          vector.addElement("PopulationStdDev");
      }
      if (SumaryFuncs.justify("POPULATIONVARIANCE", type)) {
          vector.addElement("PopulationVariance");
      }
      if (SumaryFuncs.justify("STDDEV", type)) {
          vector.addElement("StdDev");
      }
      if (SumaryFuncs.justify("VARIANCE", type)) {
          vector.addElement("Variance");
      }
      // The function cell carries type so FunctionEditor can rebuild the choices for this row
      // later.
      TableCell name = new TableCell(vector.elementAt(0).toString(), type);
      // Only three values are given; DefaultTableModel pads the row with null up to nine columns,
      // so the hidden Type and Refer columns stay null.
      Vector items = new Vector(3);
      items.add(name);
      items.add(member);
      items.add("");
      this.tableModel.addRow(items);
      // Selects the new last row: after a third row is added, rowCount is 3 and the interval is 2
      // to 2.
      this.table_sum.getSelectionModel().setSelectionInterval(this.table_sum.getRowCount() - 1, this.table_sum.getRowCount() - 1);
  }
}
