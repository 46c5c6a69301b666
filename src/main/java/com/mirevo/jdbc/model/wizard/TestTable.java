package com.mirevo.jdbc.model.wizard;

import java.sql.DatabaseMetaData;
import java.sql.Types;

import javax.swing.JTable;

/**
 * A column settings table; names the SQL types and nullabilities shown in its cells and turns
 * the names back into their JDBC codes.
 */
class TestTable extends JTable
{
  private static final long serialVersionUID = 1L;

  /** The SQL type names, in the order of SQLTYPES. */
  static final String[] TYPES = { "ARRAY", "BIGINT", "BINARY", "BIT", "BLOB", "BOOLEAN", "CHAR",
    "CLOB", "DATALINK", "DATE", "DECIMAL", "DISTINCT", "DOUBLE", "FLOAT", "INTEGER",
    "JAVA_OBJECT", "LONGNVARCHAR", "LONGVARBINARY", "LONGVARCHAR", "NCHAR", "NCLOB", "NULL",
    "NUMERIC", "NVARCHAR", "OTHER", "REAL", "REF", "ROWID", "SMALLINT", "SQLXML", "STRUCT",
    "TIME", "TIMESTAMP", "TINYINT", "VARBINARY", "VARCHAR" };

  /**
   * SQLTYPES[i] must be the code of TYPES[i]. A new type goes into both arrays at the same index.
   */
  static final int[] SQLTYPES = { Types.ARRAY, Types.BIGINT, Types.BINARY, Types.BIT, Types.BLOB,
    Types.BOOLEAN, Types.CHAR, Types.CLOB, Types.DATALINK, Types.DATE, Types.DECIMAL,
    Types.DISTINCT, Types.DOUBLE, Types.FLOAT, Types.INTEGER, Types.JAVA_OBJECT,
    Types.LONGNVARCHAR, Types.LONGVARBINARY, Types.LONGVARCHAR, Types.NCHAR, Types.NCLOB,
    Types.NULL, Types.NUMERIC, Types.NVARCHAR, Types.OTHER, Types.REAL, Types.REF, Types.ROWID,
    Types.SMALLINT, Types.SQLXML, Types.STRUCT, Types.TIME, Types.TIMESTAMP, Types.TINYINT,
    Types.VARBINARY, Types.VARCHAR };

  /**
   * The nullability names, indexed by the JDBC codes columnNoNulls (0), columnNullable (1) and
   * columnNullableUnknown (2).
   */
  static final String[] NULLABLE = { "No Nulls", "Nullable", "Unknown" };

  /** The name of an SQL type code; a code not listed is named OTHER. */
  static String getSQLTypeName(int sqlType)
  {
    for (int i = 0; i < SQLTYPES.length; i++)
    {
      if (SQLTYPES[i] == sqlType)
        return TYPES[i];
    }
    // Unlisted codes are named OTHER, so getSQLType turns the name back into Types.OTHER, not into
    // the original code.
    return "OTHER";
  }

  /** The SQL type code of a name; a name not listed is OTHER. */
  static int getSQLType(String name)
  {
    for (int i = 0; i < TYPES.length; i++)
    {
      // Matching ignores case. A null name matches nothing and yields OTHER.
      if (TYPES[i].equalsIgnoreCase(name))
        return SQLTYPES[i];
    }
    return Types.OTHER;
  }

  /** The nullability code of a name; a name not listed is unknown. */
  static int getNullable(String name)
  {
    for (int i = 0; i < NULLABLE.length; i++)
    {
      if (NULLABLE[i].equalsIgnoreCase(name))
        return i;
    }
    return DatabaseMetaData.columnNullableUnknown;
  }
}
