/*
 * Presents a Table's column definitions as a six-column Swing table model, with one row per entry
 * of the inherited columns vector. Reads and edits go straight to the Column objects, converting
 * SQL type names and nullable labels through TestTable.
 */
package com.mirevo.jdbc.model.wizard;

import com.mirevo.jdbc.model.Column;
import com.mirevo.jdbc.model.Table;

import java.util.Vector;

import javax.swing.event.TableModelListener;

public class TableModel extends Table implements javax.swing.table.TableModel
{
  public final static int COLUMNNAME = 0;
  public final static int RETURNTYPE = 1;  
  public final static int PRECISION  = 2;
  public final static int SCALE      = 3;
  public final static int NULLABLE   = 4;
  /**
   * Indexes into columnHeaders and columnClasses. Other classes use them to read header text and
   * find table columns.
   */
  public final static int CURRENCY   = 5;
  
  Vector listeners = new Vector();
  
  String[] columnHeaders = { "Column Name", "SQL Type", "Precision", "Scale", "nullable", "currency" };
  Class[] columnClasses = { String.class, String.class, Integer.class, Integer.class, 
                            String.class, Boolean.class };

// TableModel interface methods ------------------------------

  public void addTableModelListener (TableModelListener l)
  {
    if (!listeners.contains (l))
      listeners.addElement (l);
  }
  public Class getColumnClass (int col)
  {
    return columnClasses[col];
  }
  public int getColumnCount ()
  {
    return columnClasses.length;
  }
  public String getColumnName (int col)
  {
    return columnHeaders[col];
  }
  public int getRowCount ()
  {
    return columns.size();
  }
  public Object getValueAt (int row, int col)
  {
    Object o = null;
    Column column = (Column) columns.elementAt(row);
    switch (col)
    {
      case COLUMNNAME:
        o = column.getColName ();
        break;
      case RETURNTYPE:
        try
        {
          // The numeric SQL type is shown as its name. If the lookup throws, the trace is printed
          // and the cell shows null.
          o = TestTable.getSQLTypeName (column.getSqlType ());
        } catch (Exception e)
        {
          e.printStackTrace();
        }
        break;
      case PRECISION:
        o = new Integer (column.getPrecision ());
        break;
      case SCALE:
        o = new Integer (column.getScale ());
        break;
      case NULLABLE:
        // isNullable returns an int that is used directly as an index into the TestTable.NULLABLE
        // labels.
        o = TestTable.NULLABLE[column.isNullable ()];
        break;
      case CURRENCY:
        o = new Boolean (column.isCurrency());
        break;
      default:
        break;
    }
    return o;
  }
  public boolean isCellEditable (int row, int col)
  {
    // The name column is read-only only when the inherited direct is set and its handler is the
    // JDBC reader class. Every other cell is editable.
    if (col == COLUMNNAME && direct != null && direct.getHandler().equals("com.mirevo.jdbc.jdbc.JDBCReader"))
      return false;
    else
      return true;
  }
  public void removeTableModelListener (TableModelListener l)
  {
    listeners.removeElement (l);
  }
  public void setValueAt (Object o, int row, int col)
  {
    Column column = (Column) columns.elementAt(row);
    switch (col)
    {
      case COLUMNNAME:
        column.setColName ((String) o);
        break;
      case RETURNTYPE:
        try
        {
          column.setSqlType(TestTable.getSQLType (o.toString ()));
        } catch (Exception e)
        {
          e.printStackTrace();
        }
        break;
      case PRECISION:
        // The value's text must parse as an int, otherwise NumberFormatException propagates to the
        // table editor.
        column.setPrecision (new Integer (o.toString ()).intValue());
        break;  
      case SCALE:
        column.setScale (new Integer (o.toString ()).intValue());
        break;
      case NULLABLE:
        column.setNullable (TestTable.getNullable (o.toString ()));
        break;
      case CURRENCY:
        column.setCurrency (((Boolean) o).booleanValue ());
        break;
      default:
        break;
    }
  }
}
