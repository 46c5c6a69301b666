package com.mirevo.designer.ui.catalogresource;

import java.util.Vector;

import jet.universe.JetUStyleNode;
import jet.universe.JetUUniverse;

/**
 * Helpers for the styles of the catalog.
 */
public class StylesTools {

    private StylesTools() {
    }

    /**
     * A new style, not yet in a group.
     */
    public static JetUStyleNode createStyleNode(String name, String type, String desc) {
        return new JetUStyleNode(null, name, type, desc);
    }

    /**
     * The names of the style groups of the catalog, as a new Vector.
     */
    public static Vector getStyleGroupNames() {
        Vector names = JetUUniverse.getStyleGroupNameList();
        // A copy, so callers can change the list without touching the catalog's own; null gives an
        // empty Vector.
        return names == null ? new Vector() : new Vector(names);
    }
}
