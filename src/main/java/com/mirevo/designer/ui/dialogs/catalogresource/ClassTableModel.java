/*
 * Table model with one row per field and nine fixed columns. Edits to any column except the
 * element name are written back to the JetUHDSField found under the current node, either by child
 * element name or by a "_Att" attribute key. Precision and scale may arrive as strings and are
 * turned into Integers. getDataVector returns only the selected rows, with the type and
 * nullability labels converted to JDBC integer codes.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import jet.universe.JetUHDSField;
import jet.xml.model.AttValuesNode;
import jet.xml.model.ElementNode;

class ClassTableModel extends DefaultTableModel {
    /**
     * These indices must follow the order of COLUMNNAME.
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
     * Headers are localized once, when the class loads.
     */
    public static final String[] COLUMNNAME = new String[]{JDesgResource.getMessage("COLUMN_ELEMENT"), JDesgResource.getMessage("COLUMN_SELECTED"), JDesgResource.getMessage("COLUMN_FORMAT"), JDesgResource.getMessage("COLUMN_TYPE"), JDesgResource.getMessage("COLUMN_SPRECISION"),
            JDesgResource.getMessage("COLUMN_SCALE"), JDesgResource.getMessage("COLUMN_NULLABLE"), JDesgResource.getMessage("COLUMN_CURRENCY"), JDesgResource.getMessage("COLUMN_ARRAY")
    };

    /**
     * Edits reach a field only while this holds an ElementNode; otherwise they change only the
     * table.
     */
    private Object currNode = null;

    ClassTableModel() {
        for (int x = 0; x < COLUMNCOUNT; x++) {
            this.addColumn(COLUMNNAME[x]);
        }
    }

    /**
     * Boolean columns render as checkboxes and Integer columns as numbers. The rest use the base
     * class, which gives Object.
     */
    public Class getColumnClass(int index) {
        switch (index) {
            case COLUMN:
            case CURRENCY:
            case ARRAY:
                return Boolean.class;
            case PRECISION:
            case SCALE:
                return Integer.class;
            case ELEMENT:
            case FORMAT:
            case TYPE:
            case NULLABLE:
            default:
                return super.getColumnClass(index);
        }
    }

    public void setCurrNode(Object node) {
        currNode = node;
    }

    /**
     * A non-numeric precision or scale string throws NumberFormatException before anything is
     * stored.
     */
    public void setValueAt(Object aValue, int row, int column) {
        if ((column == PRECISION || column == SCALE) && aValue instanceof String)
            aValue = new Integer((String) aValue);
        super.setValueAt(aValue, row, column);
        // The element value is still stored in the row, but it is never pushed to a field, because
        // it is the key used to find the field.
        if (column == ELEMENT) {
            // Table key field; it can't be changed.
            if (JWLog.isTrace(4))
                JWLog.trace(4, JDesgResource.getMessage("CANNOT_CHANGE_ELEMENT_NAME"));
        } else {
            updateField(aValue, row, column);
        }
    }

    /**
     * The row's element name is looked up first as a child element. If no child matches, it is
     * tried as an attribute key with the last "_Att" removed, so "id_Att" looks up attribute id.
     * When neither matches, the edit stays in the table only.
     */
    private void updateField(Object aValue, int row, int column) {
        /** Update the original field with current table changes */
        String key = (String) this.getValueAt(row, ELEMENT);
        JetUHDSField field = null;
        if (currNode instanceof ElementNode) {
            ElementNode node = ((ElementNode) currNode).findChildByName(key);
            if (node != null) {
                field = (JetUHDSField) node.getObject();
            } else if (key.lastIndexOf("_Att") > -1) {
                String attrKey = key.substring(0, key.lastIndexOf("_Att"));
                AttValuesNode attrNode = (AttValuesNode) ((ElementNode) currNode).getAttributs().get(attrKey);
                if (attrNode != null) {
                    field = (JetUHDSField) attrNode.getObject();
                }
            }
        }
        if (field != null) {
            switch (column) {
                case COLUMN:
                    field.setSelect(((Boolean) aValue).booleanValue());
                    break;
                case FORMAT:
                    field.setFormat((String) aValue);
                    break;
                // The label becomes a Types code, with unknown labels treated as VARCHAR.
                // createDescription runs after the type changes so the description follows the new
                // type.
                case TYPE:
                    field.setSqlType(ClassTable.getSQLType((String) aValue));
                    field.createDescription();
                    break;
                case PRECISION:
                    field.setPrecision(((Integer) aValue).intValue());
                    break;
                case SCALE:
                    field.setScale(((Integer) aValue).intValue());
                    break;
                case NULLABLE:
                    field.setNullable(ClassTable.getNullable((String) aValue));
                    break;
                case CURRENCY:
                    field.setCurrency(((Boolean) aValue).booleanValue());
                    break;
                case ARRAY:
                    field.setArray(((Boolean) aValue).booleanValue());
                    break;
            }
        }
    }

    /**
     * String precision and scale values are returned as Integers, so "10" comes back as 10 and
     * matches getColumnClass.
     */
    public Object getValueAt(int row, int column) {
        Object retValue;
        retValue = super.getValueAt(row, column);
        if ((column == PRECISION || column == SCALE) && retValue instanceof String)
            retValue = new Integer((String) retValue);
        return retValue;
    }

    /**
     * Only rows whose selected flag is true are included, and a non-Boolean value in that column
     * throws ClassCastException. For example, a selected row with type INTEGER and "No Nulls"
     * yields the type code 4 and the nullable code 0, with the other cells copied unchanged.
     */
    public Vector getDataVector() {
        Vector retVector = new Vector(6);
        for (int x = 0; x < getRowCount(); x++) {
            if (((Boolean) getValueAt(x, COLUMN)).booleanValue()) {
                Vector innerVector = new Vector(8);
                for (int y = 0; y < COLUMNCOUNT; y++) {
                    switch (y) {
                        case COLUMN:
                            innerVector.addElement(new Boolean("true"));
                            break;
                        case TYPE:
                            innerVector.addElement(new Integer(ClassTable.getSQLType((String) getValueAt(x, TYPE))));
                            break;
                        case NULLABLE:
                            innerVector.addElement(new Integer(ClassTable.getNullable((String) getValueAt(x, NULLABLE))));
                            break;
                        default:
                            innerVector.addElement(getValueAt(x, y));
                            break;
                    }
                }
                retVector.addElement(innerVector);
            }
        }
        return (retVector);
    }

    /**
     * Only the element key is read-only.
     */
    public boolean isCellEditable(int row, int col) {
        if (col == ELEMENT) {
            return (false);
        } else {
            return (true);
        }
    }

}
