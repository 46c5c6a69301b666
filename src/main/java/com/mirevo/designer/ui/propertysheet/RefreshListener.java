package com.mirevo.designer.ui.propertysheet;

import java.util.Vector;

/**
 * Told when an edited property changes what other views show.
 */
public interface RefreshListener {

    /**
     * @param fieldname name of the edited property
     * @param newvalue its new value
     * @param objs the edited objects
     * @param needRefreshProSheet true if the property sheet must be rebuilt too
     */
    void refresh(String fieldname, String newvalue, Vector objs, boolean needRefreshProSheet);
}
