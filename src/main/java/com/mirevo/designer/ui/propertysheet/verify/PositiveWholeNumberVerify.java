/*
 * Accepts value only when it parses as a decimal int of at least 1; zero, negatives, non-numeric
 * text and numbers beyond int range are rejected, and value is never changed.
 */
package com.mirevo.designer.ui.propertysheet.verify;

import com.mirevo.designer.ui.propertysheet.ObjVerifyListener;
import com.mirevo.designer.ui.viewers.inspector.ObjProperty;

import java.util.Vector;

public class PositiveWholeNumberVerify implements ObjVerifyListener {

    @Override
    public boolean verify(ObjProperty p, Vector v, StringBuffer value) {
        int param = 0;
        try {
            param = Integer.parseInt(value.toString());
            {
                if (param >= 1)
                    return true;
                else
                    return false;
            }
        } catch (NumberFormatException exp) {
            return false;
        }
    }
}
