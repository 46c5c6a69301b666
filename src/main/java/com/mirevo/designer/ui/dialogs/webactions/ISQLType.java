/*
 * Exposes a SQL type both as a string and as an int, and whether it is string-typed.
 */
package com.mirevo.designer.ui.dialogs.webactions;

public interface ISQLType {

    public String getStringSQLType();
    public int getSQLType();
    public boolean isString();
}
