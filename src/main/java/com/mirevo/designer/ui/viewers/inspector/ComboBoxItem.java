package com.mirevo.designer.ui.viewers.inspector;

/**
 * For use in combobox items, using a real name and display name for objects
 *
 */
public class ComboBoxItem {

    /**
     * The real name is the stored value, and the display name is the text shown to the user.
     */
    private String realName;
    private String displayName;

    public ComboBoxItem(String real, String display) {
        realName = real;
        displayName = display;
    }

    public String getRealName() {
        return realName;
    }

    /**
     * Swing renders the item with toString, so the list shows the display name.
     */
    public String toString() {
        return displayName;
    }
}
