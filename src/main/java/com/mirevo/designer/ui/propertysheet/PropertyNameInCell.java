package com.mirevo.designer.ui.propertysheet;

/**
 * The name cell of a property sheet row: a property, or a group that can be expanded.
 */
public class PropertyNameInCell {

    private String name;
    private boolean expandable;
    /**
     * Only read for group rows; property rows are built collapsed.
     */
    private boolean expanded;
    /**
     * Null on group rows, which are built with no object type.
     */
    private String objectType;
    private String displayName;
    /**
     * For a group row this is the group name itself.
     */
    private String nameKey;

    /**
     * @param name the property or group name
     * @param expandable true for a group row
     * @param expanded true if the group shows its properties
     * @param objectType the type of the objects the property belongs to, may be null
     * @param displayName the text shown
     * @param nameKey the key of the property's tip
     */
    public PropertyNameInCell(String name, boolean expandable, boolean expanded, String objectType,
                              String displayName, String nameKey) {
        this.name = name;
        this.expandable = expandable;
        this.expanded = expanded;
        this.objectType = objectType;
        this.displayName = displayName;
        this.nameKey = nameKey;
    }

    public String getName() {
        return name;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getNameKey() {
        return nameKey;
    }

    /**
     * The default renderer shows this text, so a name cell displays displayName, not name.
     */
    public String toString() {
        return displayName;
    }
}
