/*
 * Builds the schema table's column editors and translates between SQL type names, java.sql.Types
 * codes and nullability labels. SQLTYPES and TYPES are parallel arrays, so a shared index links a
 * code to its name; the static lookups scan them from the end and fall back to VARCHAR or
 * Nullable. TypFmtDef supplies default date and time patterns that the table model copies into the
 * format column when a type changes.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.util.JDesgResource;

import java.sql.Types;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import jet.util.IntKeyHashtable;

/**
 * Table for XML Schema
 *
 *
 */
class XMLTable extends JTable {

    private static final long serialVersionUID = -702985891267309506L;

    /**
     * Offers every name in TYPES; the chosen String is later turned into a code through
     * getSQLType.
     */
    JComboBox typeCombo = new JComboBox();

    JComboBox nullableCombo;

    /**
     * Keyed by java.sql.Types code; only DATE, TIME and TIMESTAMP have entries, so a lookup for
     * any other type returns null.
     */
    public static IntKeyHashtable TypFmtDef = new IntKeyHashtable();

    /**
     * Must stay index-aligned with TYPES: entry i here is the code for TYPES[i].
     */
    public static final int[] SQLTYPES = { Types.BIT, Types.TINYINT,
            Types.SMALLINT, Types.INTEGER, Types.BIGINT, Types.FLOAT,
            Types.REAL, Types.DOUBLE, Types.NUMERIC, Types.DECIMAL, Types.CHAR,
            Types.VARCHAR, Types.LONGVARCHAR, Types.DATE, Types.TIME,
            Types.TIMESTAMP
    };

    public static final String[] TYPES = { "BIT", "TINYINT", "SMALLINT",
            "INTEGER", "BIGINT", "FLOAT", "REAL", "DOUBLE", "NUMERIC",
            "DECIMAL", "CHAR", "VARCHAR", "LONGVARCHAR", "DATE", "TIME",
            "TIMESTAMP"
    };

    /**
     * The index of a label is the nullability value getNullable returns, so the order of these
     * labels matters.
     */
    public static final String[] NULLABLE = { "No Nulls", "Nullable",
            "Nullable Unknown" };
    static {
        TypFmtDef.put(java.sql.Types.DATE, "yyyy-MM-dd");
        TypFmtDef.put(java.sql.Types.TIME, "HH:mm:ss");
        TypFmtDef.put(java.sql.Types.TIMESTAMP,
                "yyyy-MM-dd'T'HH:mm:ss");
    }

    /**
     * Creates an XMLTable
     *
     */
    XMLTable() {
        for (int i = 0; i < TYPES.length; i++) {
            typeCombo.addItem(TYPES[i]);
        }
        nullableCombo = new JComboBox();
        for (int i = 0; i < NULLABLE.length; i++) {
            nullableCombo.addItem(NULLABLE[i]);
        }
    }

    /**
     * Sets the column editors
     *
     */
    public void setColumnEditor() {
        // Columns are found by their localized header text, which must match the model's
        // COLUMNNAME entries; call this only after a model with those headers is set, since
        // JTable.getColumn throws IllegalArgumentException for an unknown identifier.
        getColumn(JDesgResource.getMessage("COLUMN_TYPE"))
                .setCellEditor(new DefaultCellEditor(typeCombo));
        getColumn(JDesgResource.getMessage("COLUMN_NULLABLE"))
                .setCellEditor(new DefaultCellEditor(nullableCombo));
        getColumn(JDesgResource.getMessage("COLUMN_FORMAT"))
                .setCellEditor(new XMLCellEditor(new JTextField()));
        getColumn(JDesgResource.getMessage("COLUMN_SPRECISION"))
                .setCellEditor(new XMLCellEditor(new JTextField()));
        getColumn(JDesgResource.getMessage("COLUMN_SCALE"))
                .setCellEditor(new XMLCellEditor(new JTextField()));
    }

    /**
     * Gets sqlType for given data type.
     *
     * @param type
     *            String
     * @return int
     */
    public static final int getSQLType(String type) {
        // Scans from the last index down; a null or unknown name matches nothing and yields
        // VARCHAR, e.g. "DATE" gives Types.DATE while "TEXT" gives Types.VARCHAR.
        int i = TYPES.length;
        while (--i >= 0) {
            if (TYPES[i].equals(type)) {
                return SQLTYPES[i];
            }
        }
        return Types.VARCHAR;
    }

    /**
     * Gets nullable value for given nullable string.
     *
     * @param nullable
     *            String
     * @return int
     */
    public static final int getNullable(String nullable) {
        // Returns the matching label's index, e.g. "Nullable Unknown" gives 2; an unknown or null
        // label gives 1, the same as "Nullable".
        int i = NULLABLE.length;
        while (--i >= 0) {
            if (NULLABLE[i].equals(nullable)) {
                return i;
            }
        }
        return 1;
    }

    /**
     * Gets SQL type name for given type
     *
     * @param type
     *            int
     * @return String
     */
    public static final String getSQLTypeName(int type) {
        // Reverse of getSQLType; a code not in SQLTYPES, such as Types.BLOB, yields "VARCHAR".
        int i = SQLTYPES.length;
        while (--i >= 0) {
            if (SQLTYPES[i] == type) {
                return TYPES[i];
            }
        }
        return "VARCHAR";
    }
}
