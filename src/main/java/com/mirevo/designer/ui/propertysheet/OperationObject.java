package com.mirevo.designer.ui.propertysheet;

import java.util.Vector;

/**
 * Gives the objects the property sheet works on.
 */
public interface OperationObject {

    /**
     * The objects a typed value is checked against before it is applied.
     */
    Vector getSelectedObjects();
}
