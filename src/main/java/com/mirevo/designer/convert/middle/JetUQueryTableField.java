/*
 * Wraps either a plain universe field or a query field under a display name, and exposes whichever
 * one was given through getEntityField and getMappingName. Each constructor fills only one of the
 * two slots.
 */
package com.mirevo.designer.convert.middle;

import jet.universe.JetUField;
import jet.universe.JetUFldQueryField;

public class JetUQueryTableField extends JetUField {
    private JetUField field = null;
    private JetUFldQueryField queryField = null;

    private String fieldShowName = null;

    public JetUQueryTableField(JetUField f, String fieldName) {
        field = f;
        fieldShowName = fieldName;
    }

    public JetUQueryTableField(JetUFldQueryField f, String fieldName) {
        queryField = f;
        fieldShowName = fieldName;
    }

    public String getFieldShowName() {
        return fieldShowName;
    }

    /**
     * Checks the plain field first, then the query field. It returns null only if the constructor
     * received a null field.
     */
    public Object getEntityField() {
        if (null != field) {
            return field;
        } else if (null != queryField) {
            return queryField;
        }
        return null;
    }

    /**
     * Returns the resource name of whichever field was wrapped. The result is null when the
     * constructor received null.
     */
    public String getMappingName() {
        if (null != field) {
            return field.getResourceName();
        } else if (null != queryField) {
            return queryField.getResourceName();
        }
        return null;
    }
}
