package com.mirevo.designer.ui.propertysheet;

import com.mirevo.designer.ui.viewers.inspector.ObjProperty;

import java.util.Vector;

/**
 * Checks a value typed in the property sheet before it is applied.
 */
public interface PropertyVerifyListener {

    /**
     * @param p the edited property
     * @param v the selected objects
     * @param value the typed value; a check may rewrite it
     * @return true if the value can be applied
     */
    boolean VerifyProperty(ObjProperty p, Vector v, StringBuffer value);
}
