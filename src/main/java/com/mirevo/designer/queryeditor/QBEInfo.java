/*
 * Holds query-by-example data for one column: its mapping name, an int type and a table of
 * criterion strings keyed by Integer.
 */
package com.mirevo.designer.queryeditor;

import java.util.Hashtable;

public class QBEInfo {

    private String colMappingName;
    private int type;
    private Hashtable criteria;

    public QBEInfo(String colMappingName, int type) {
        this.colMappingName = colMappingName;
        this.criteria = new Hashtable();
        this.type = type;
    }

    public String getColMappingName() {
        return colMappingName;
    }

    public int getType() {
        return type;
    }

    public void setColumnInfo(String mappingName) {
        this.colMappingName = mappingName;
    }

    public Hashtable getCriteria() {
        return criteria;
    }

    public void addCriterion(int key, String value) {
        // A repeated key replaces the earlier criterion; a null value makes Hashtable throw
        // NullPointerException.
        criteria.put(new Integer(key), value);
    }
}
