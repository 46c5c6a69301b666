package com.mirevo.designer.ui.propertysheet;

import com.mirevo.designer.ui.viewers.inspector.ObjProperty;

import java.util.Vector;

/**
 * Checks a value typed for one kind of property.
 */
public interface ObjVerifyListener {

    /**
     * @param objProp the edited property
     * @param objs the objects the value goes to
     * @param value the typed value; a check may rewrite it
     * @return true if the value can be applied
     */
    boolean verify(ObjProperty objProp, Vector objs, StringBuffer value);
}
