/*
 * A TestTable whose SQL type and nullable columns are edited through combo boxes filled from
 * TestTable.TYPES and TestTable.NULLABLE. initEditors must be called once the table's model has
 * columns with those headers.
 */
package com.mirevo.jdbc.model.wizard;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

    class TransTable extends TestTable
    {
        private static final long serialVersionUID = 7792987050508416284L;
	JComboBox typeCombo = new JComboBox();
        JComboBox nullableCombo;
        TransTable()
        {
          for (int i=0; i<TestTable.TYPES.length; i++)
          {
            typeCombo.addItem(TestTable.TYPES[i]);
          }
          nullableCombo = new JComboBox();
          for (int i=0; i<TestTable.NULLABLE.length; i++)
          {
            nullableCombo.addItem(TestTable.NULLABLE[i]);
          }
        }

        void initEditors()
        {
          // A throwaway TableModel supplies the header texts, so these lookups follow any change
          // to TableModel.columnHeaders.
          TableModel tm = new TableModel();
          getColumn(tm.columnHeaders[TableModel.RETURNTYPE]).setCellEditor(
            new DefaultCellEditor(typeCombo));
          getColumn(tm.columnHeaders[TableModel.NULLABLE]).setCellEditor(
            new DefaultCellEditor(nullableCombo));
        }
    }
