/*
 * JTable whose Type and Nullable columns are edited through combo boxes. Static parallel arrays
 * translate between type names and java.sql.Types codes, and between nullability labels and their
 * indices.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import java.sql.ResultSetMetaData;
import java.sql.Types;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

class ClassTable extends JTable {

    JComboBox typeCombo = new JComboBox();

    JComboBox nullableCombo;

    /**
     * Parallel to TYPES: the same index gives the code and its name, so an added type must go into
     * both arrays at the same position.
     */
    public static final int [] SQLTYPES =
    {
        Types.BIT,
        Types.TINYINT,
        Types.SMALLINT,
        Types.INTEGER,
        Types.BIGINT,
        Types.FLOAT,
        Types.REAL,
        Types.DOUBLE,
        Types.NUMERIC,
        Types.DECIMAL,
        Types.CHAR,
        Types.VARCHAR,
        Types.LONGVARCHAR,
        Types.DATE,
        Types.TIME,
        Types.TIMESTAMP,
    };

    public static final String [] TYPES =
    {
        "BIT",
        "TINYINT",
        "SMALLINT",
        "INTEGER",
        "BIGINT",
        "FLOAT",
        "REAL",
        "DOUBLE",
        "NUMERIC",
        "DECIMAL",
        "CHAR",
        "VARCHAR",
        "LONGVARCHAR",
        "DATE",
        "TIME",
        "TIMESTAMP",
    };

    /**
     * The index of each label matches the JDBC ResultSetMetaData constants columnNoNulls (0),
     * columnNullable (1) and columnNullableUnknown (2).
     */
    public static final String [] NULLABLE =
    {
        "No Nulls",
        "Nullable",
        "Nullable Unknown",
    };

    ClassTable() {
        for (int x=0; x<TYPES.length; x++)
            typeCombo.addItem(TYPES[x]);
        nullableCombo = new JComboBox();
        for (int x=0; x<NULLABLE.length; x++)
            nullableCombo.addItem(NULLABLE[x]);
    }

    /**
     * The table must already have columns named Type and Nullable; otherwise getColumn throws
     * IllegalArgumentException.
     */
    public void setColumnEditor() {
        getColumn("Type").setCellEditor(new DefaultCellEditor(typeCombo));
        getColumn("Nullable").setCellEditor(new DefaultCellEditor(nullableCombo));
    }

    /**
     * For example, "DATE" is found at index 13 and maps to Types.DATE. An unknown or null name
     * falls back to Types.VARCHAR.
     */
    public static final int getSQLType(String name) {
        for (int x=TYPES.length; --x>=0;)
            if (TYPES[x].equals(name))
                return SQLTYPES[x];
        return Types.VARCHAR;
    }

    /**
     * For example, "Nullable" gives 1. An unknown label falls back to columnNullable, which is
     * also 1.
     */
    public static final int getNullable(String name) {
        for (int x=NULLABLE.length; --x>=0;)
            if (NULLABLE[x].equals(name))
                return x;
        return ResultSetMetaData.columnNullable;
    }

    /**
     * This is the reverse lookup. A code missing from SQLTYPES, such as Types.BLOB, is shown as
     * VARCHAR.
     */
    public static final String getSQLTypeName(int type) {
        for (int x=SQLTYPES.length; --x>=0;)
            if (SQLTYPES[x] == type)
                return TYPES[x];
        return "VARCHAR";
    }
}
