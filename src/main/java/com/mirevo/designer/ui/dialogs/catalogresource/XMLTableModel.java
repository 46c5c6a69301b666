/*
 * Holds one row per schema element or attribute and writes each user edit back to the JetUHDSField
 * behind it. The ELEMENT to ARRAY constants are column indices that must match the order of
 * COLUMNNAME and of every row vector. setCurrNode must be called before edits so updateField can
 * resolve a row's element name to a child or attribute of that node; without a matching
 * ElementNode an edit is only kept in the table. getDataVector exports the selected rows with type
 * and nullability as int codes.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import jet.universe.JetUHDSField;
import jet.xml.model.AttValuesNode;
import jet.xml.model.ElementNode;

/**
 * XML schema table model.
 *
 *
 */
class XMLTableModel extends DefaultTableModel {

    private static final long serialVersionUID = 4104884182982926125L;

    /**
     * Column indices; XMLCellEditor also relies on PRECISION being 4 and SCALE being 5 when it
     * turns their Integer values into text.
     */
    public static final int ELEMENT = 0;

    public static final int COLUMN = 1;

    public static final int FORMAT = 2;

    public static final int TYPE = 3;

    public static final int PRECISION = 4;

    public static final int SCALE = 5;

    public static final int NULLABLE = 6;

    public static final int CURRENCY = 7;

    public static final int ARRAY = 8;

    public static final int COLUMNCOUNT = 9;

    /**
     * Resolved once, when the class is initialized; XMLTable.setColumnEditor finds its columns by
     * these same strings.
     */
    public static final String COLUMNNAME[] = {
            JDesgResource.getMessage("COLUMN_ELEMENT"),
            JDesgResource.getMessage("COLUMN_SELECTED"),
            JDesgResource.getMessage("COLUMN_FORMAT"),
            JDesgResource.getMessage("COLUMN_TYPE"),
            JDesgResource.getMessage("COLUMN_SPRECISION"),
            JDesgResource.getMessage("COLUMN_SCALE"),
            JDesgResource.getMessage("COLUMN_NULLABLE"),
            JDesgResource.getMessage("COLUMN_CURRENCY"),
            JDesgResource.getMessage("COLUMN_ARRAY") };

    /**
     * The tree node whose children and attributes back the rows; anything other than an
     * ElementNode leaves every edit unpropagated.
     */
    private Object currNode = null;

    /**
     * Creates an XMLTableModel
     *
     */
    XMLTableModel() {
        for (int i = 0; i < COLUMNCOUNT; i++) {
            addColumn(COLUMNNAME[i]);
        }

    }

    /**
     * Gets column class based on given column.
     *
     * @param column
     *            int
     * @return Class
     */
    public Class getColumnClass(int column) {
        switch (column) {
        case COLUMN:
        case CURRENCY:
        case ARRAY:
            return Boolean.class;
        case PRECISION:
        case SCALE:
            return Integer.class;
        default:
            return super.getColumnClass(column);
        }
    }

    /**
     * Sets current node with given tree node.
     *
     * @param node
     *            Object
     */
    public void setCurrNode(Object node) {
        currNode = node;
    }

    /**
     * Sets Value to the given row/column combination
     *
     * @param value
     *            Object
     * @param row
     *            int
     * @param column
     *            int
     */
    public void setValueAt(Object value, int row, int column) {

        // Text editors return Strings, so the numeric columns are converted first; a non-numeric
        // entry such as "" or "abc" makes the Integer constructor throw NumberFormatException and
        // nothing is stored.
        if ((column == PRECISION || column == SCALE) && value instanceof String) {
            value = new Integer((String) value);
        }

        super.setValueAt(value, row, column);

        // ELEMENT is never editable through the table (see isCellEditable), so a programmatic
        // change here is stored but only traced, not pushed to a field.
        if (column == ELEMENT) {
            if (JWLog.isTrace(4)) {
                JWLog.trace(4,
                        JDesgResource.getMessage("CANNOT_CHANGE_ELEMENT_NAME"));
            }
        } else {
            updateField(value, row, column);
        }
    }

    /**
     * Updates given field with value at the specified row/column combination.
     *
     * @param value
     *            Object
     * @param row
     *            int
     * @param column
     *            int
     */
    private void updateField(Object value, int row, int column) {

        // The element name is the key into currNode; a child element with that name is used before
        // any attribute is tried.
        String elementName = (String) getValueAt(row, ELEMENT);
        JetUHDSField field = null;
        if (currNode instanceof ElementNode) {
            ElementNode node = null;
            node = ((ElementNode) currNode).findChildByName(elementName);
            if (node != null) {
                field = (JetUHDSField) node.getObject();
            } else {
                // Attribute rows carry an "_Att" suffix: for "id_Att" the text before the last
                // "_Att", "id", is looked up in the node's attribute map.
                if (elementName.lastIndexOf("_Att") > -1) {
                    String attName = elementName.substring(0, elementName
                            .lastIndexOf("_Att"));
                    AttValuesNode attNode = (AttValuesNode) ((ElementNode) currNode)
                            .getAttributs().get(attName);
                    if (attNode != null) {
                        field = (JetUHDSField) attNode.getObject();
                    }
                }
            }
        }

        if (field != null) {
            switch (column) {
            case COLUMN:
                field.setSelect(((Boolean) value).booleanValue());
                break;
            case FORMAT:
                field.setFormat((String) value);
                break;
            case TYPE:
                // The field's description is rebuilt right after the new SQL type is set on it.
                field.setSqlType(XMLTable.getSQLType((String) value));
                field.createDescription();
                Object typeFormat = XMLTable.TypFmtDef.get(field
                        .getSqlType());
                // For DATE, TIME or TIMESTAMP the default pattern, e.g. "yyyy-MM-dd" for DATE,
                // becomes the field's format through a recursive FORMAT update.
                if (typeFormat != null) {
                    updateField(typeFormat, row, XMLTableModel.FORMAT);
                    // The row is rebuilt in column order with the new format instead of going
                    // through setValueAt, which would run updateField again; the TYPE cell already
                    // holds the new name because super.setValueAt ran first.
                    Vector vector = new Vector();
                    vector.addElement(getValueAt(row, XMLTableModel.ELEMENT));
                    vector.addElement(getValueAt(row, XMLTableModel.COLUMN));
                    vector.addElement(typeFormat);
                    vector.addElement(getValueAt(row, XMLTableModel.TYPE));
                    vector.addElement(getValueAt(row, XMLTableModel.PRECISION));
                    vector.addElement(getValueAt(row, XMLTableModel.SCALE));
                    vector.addElement(getValueAt(row, XMLTableModel.NULLABLE));
                    vector.addElement(getValueAt(row, XMLTableModel.CURRENCY));
                    vector.addElement(getValueAt(row, XMLTableModel.ARRAY));
                    // Replacing the row at the same index keeps the row order and makes the table
                    // show the new format cell.
                    removeRow(row);
                    insertRow(row, vector);
                }
                break;
            case PRECISION:
                field.setPrecision(((Integer) value).intValue());
                break;
            case SCALE:
                field.setScale(((Integer) value).intValue());
                break;
            case NULLABLE:
                field.setNullable(XMLTable.getNullable((String) value));
                break;
            case CURRENCY:
                field.setCurrency(((Boolean) value).booleanValue());
                break;
            case ARRAY:
                field.setArray(((Boolean) value).booleanValue());
                break;
            }
        }
    }

    /**
     * Gets value at given row/column combination.
     *
     * @param row
     *            int
     * @param column
     *            int
     * @return Object
     */
    public Object getValueAt(int row, int column) {
        // Precision and scale may be stored as Strings when rows are added directly, so callers of
        // this method get Integers for those columns.
        Object valueAt = super.getValueAt(row, column);
        return ((column == PRECISION || column == SCALE)
                && valueAt instanceof String ? new Integer((String) valueAt)
                : valueAt);
    }

    /**
     * Gets data vector.
     *
     * @return Vector
     */
    public Vector getDataVector() {
        // Overrides DefaultTableModel's accessor to return a new vector holding only the selected
        // rows, not the model's own row storage.
        Vector dataVector = new Vector(COLUMNCOUNT - 3);
        for (int rowIndex = 0; rowIndex < getRowCount(); rowIndex++) {
            // The COLUMN cell must hold a Boolean; rows whose box is unchecked are left out
            // entirely.
            if (((Boolean) getValueAt(rowIndex, COLUMN)).booleanValue()) {
                Vector rowVector = new Vector(COLUMNCOUNT - 1);
                for (int colIndex = 0; colIndex < COLUMNCOUNT; colIndex++) {
                    switch (colIndex) {
                    case COLUMN:
                        rowVector.addElement(new Boolean("true"));
                        break;
                    // TYPE and NULLABLE are exported as int codes, e.g. "TIMESTAMP" becomes
                    // Types.TIMESTAMP and "No Nulls" becomes 0; the other cells are copied as they
                    // are.
                    case TYPE:
                        rowVector.addElement(new Integer(XMLTable
                                .getSQLType((String) getValueAt(rowIndex, TYPE))));
                        break;
                    case NULLABLE:
                        rowVector
                                .addElement(new Integer(XMLTable
                                        .getNullable((String) getValueAt(
                                                rowIndex, NULLABLE))));
                        break;
                    default:
                        rowVector.addElement(getValueAt(rowIndex, colIndex));
                        break;
                    }
                }
                dataVector.addElement(rowVector);
            }
        }
        return dataVector;
    }

    /**
     * Gets whether given cell is editable or not.
     *
     * @param row
     *            int
     * @param column
     *            int
     * @return boolean
     */
    public boolean isCellEditable(int row, int column) {
        // Only the element name column is locked; every other cell, including the checkbox
        // columns, can be edited.
        if (column == 0) {
            return false;
        } else {
            return true;
        }
    }
}
