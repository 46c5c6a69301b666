/*
 * Wraps one name string and returns it unchanged from getResourceName; the no-argument constructor
 * uses an empty name.
 */
package com.mirevo.designer.ui.catalogresource.element;

public class SchemaName {
    private String name = null;

    public SchemaName() {
        this("");
    }

    public SchemaName(String name) {
        this.name = name;
    }

    public String getResourceName() {
        return name;
    }
}
