/*
 * A TestTable with combo-box editors for its "Type" and "Nullable" columns, filled from
 * TestTable.TYPES and TestTable.NULLABLE.
 */
package com.mirevo.jdbc.model.wizard;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

    class XMLTable extends TestTable
    {
		private static final long serialVersionUID = -4552517258209414758L;
		JComboBox typeCombo = new JComboBox();
        JComboBox nullableCombo;

        XMLTable()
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
          // Columns are found by header text, so the model must have columns named exactly "Type"
          // and "Nullable", otherwise getColumn throws IllegalArgumentException.
          getColumn("Type").setCellEditor(new DefaultCellEditor(typeCombo));
          getColumn("Nullable").setCellEditor(new DefaultCellEditor(nullableCombo));
        }
    }
