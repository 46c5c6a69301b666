package com.mirevo.jdbc.model.wizard;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 *
 * XMLTableModel table model for XML table
 */
class XMLTableModel extends DefaultTableModel {
  /**
	 * Generated serial version identifier 
	 */
  private static final long serialVersionUID = -4122553044044225355L;
  /**
   * Column indexes into COLUMNNAME; they must match its order, and COLUMNCOUNT must equal its
   * length.
   */
  public static final int ELEMENT = 0;
  public static final int COLUMN = 1;
  public static final int FORMAT = 2;
  public static final int TYPE = 3;
  public static final int PRECISION = 4;
  public static final int SCALE = 5;
  public static final int NULLABLE = 6;
  public static final int CURRENCY = 7;
  public static final int COLUMNCOUNT = 8;
  public static final String[] COLUMNNAME = {
      "Element",
      "Column",
      "Format",
      "Type",
      "Precision",
      "Scale",
      "Nullable",
      "Currency"
  };

  /**
   * <code>XMLTableModel</code> contructor.
   *
   */
  XMLTableModel() {
    super();
    for (int i = 0; i < COLUMNCOUNT; i++) {
      // Columns are added in index order, so each constant above names the position of its
      // heading.
      addColumn(COLUMNNAME[i]);
    }
  }

  /**
   * Get class for the received column.
   * @param columnIndex  index of column for which we need to get class
   * @return  <code>Class</code> for the received column.
   */
  public Class getColumnClass(int columnIndex) {
    // COLUMN and CURRENCY render as check boxes and PRECISION and SCALE as numbers; other columns
    // fall back to the default class.
    switch (columnIndex) {
      case COLUMN:
      case CURRENCY:
        return Boolean.class;
      case PRECISION:
      case SCALE:
        return Integer.class;
      default:
        return super.getColumnClass(columnIndex);
    }
  }

  /**
   * Sets value at the given cell.
   * @param aValue      new value for the cell
   * @param rowIndex    row index of the cell
   * @param columnIndex column index of the cell
   */
  public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    if (
        (columnIndex == PRECISION || columnIndex == SCALE) &&
        (aValue instanceof String)) {
      // Editors may hand back text for numeric cells; it is stored as Integer, and non-numeric
      // text throws NumberFormatException.
      aValue = new Integer((String) aValue);
    }
    super.setValueAt(aValue, rowIndex, columnIndex);
  }

  /**
   *  Gets value form the received cell.
   * @param rowIndex     row index of the cell
   * @param columnIndex  column index of the cell
   * @return  value of the cell
   */
  public Object getValueAt(int rowIndex, int columnIndex) {
    Object value = super.getValueAt(rowIndex, columnIndex);
    // Cells filled with strings before any edit are still read as Integer for PRECISION and SCALE.
    return ((columnIndex == PRECISION || columnIndex == SCALE) &&
      (value instanceof String)) ? (Object) new Integer((String) value) : value;
  }

  /**
   * Gets data vector from the XML table model.
   * @return data vector
   */
  public Vector getDataVector() {
    Vector data = new Vector(6);
    for (int i = 0; i < getRowCount(); i++) {
      // Only rows whose COLUMN flag is set are returned; a null flag in that cell throws
      // NullPointerException.
      if (((Boolean) getValueAt(i, COLUMN)).booleanValue()) {
        Vector tuple = new Vector(7);
        for (int j = 0; j < COLUMNCOUNT; j++) {
          // TYPE and NULLABLE are turned from their display strings into integer codes through
          // XMLTable, so callers see codes while the table shows text.
          switch (j) {
            case COLUMN:
              // Only selected rows get here, so the flag is always true.
              tuple.addElement(new Boolean("true"));
              break;
            case TYPE:
              tuple.addElement(
                new Integer(XMLTable.getSQLType((String) getValueAt(i, TYPE)))
              );
              break;
            case NULLABLE:
              tuple.addElement(
                new Integer(XMLTable.getNullable((String) getValueAt(i, NULLABLE)))
              );
              break;
            default:
              tuple.addElement(getValueAt(i, j));
              break;
          }
        }
        data.addElement(tuple);
      }
    }
    return data;
  }
}
