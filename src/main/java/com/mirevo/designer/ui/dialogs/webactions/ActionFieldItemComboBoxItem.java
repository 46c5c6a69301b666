/*
 * Combo-box item that always uses item type 2 and carries a field's SQL type. The type's name is
 * mapped once in the constructor through MappingSQLType. isString is true only when that name
 * equals "String" ignoring case, and false when the mapping gives null.
 */
package com.mirevo.designer.ui.dialogs.webactions;

import javax.swing.Icon;

import toolkit.db.gui.MappingSQLType;

public class ActionFieldItemComboBoxItem extends ActionItemComboBoxItem implements ISQLType {
    
    private int sqlType;
    
    private String stringSqlType;
    
    public ActionFieldItemComboBoxItem(String name, Icon icon, Object model, int sqlType, String insName) {
        super(name, icon, model, insName, 2);
        this.sqlType = sqlType;
        stringSqlType = MappingSQLType.mapSQLTypeToString(sqlType);
    }
    
    public int getSQLType() {
        return sqlType;
    }
    
    public String getStringSQLType() {
        return stringSqlType;
    }
    
    public boolean isString() {
        return stringSqlType != null && stringSqlType.equalsIgnoreCase("String");
    }
    
}
