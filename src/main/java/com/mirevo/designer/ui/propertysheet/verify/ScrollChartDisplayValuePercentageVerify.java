/*
 * Accepts value only when it parses as a decimal int from 1 to 99 inclusive. Non-numeric text,
 * values outside that range and text beyond int range are rejected, and value is never changed.
 */
package com.mirevo.designer.ui.propertysheet.verify;

import com.mirevo.designer.ui.propertysheet.ObjVerifyListener;
import com.mirevo.designer.ui.viewers.inspector.ObjProperty;

import java.util.Vector;

public class ScrollChartDisplayValuePercentageVerify implements ObjVerifyListener {

    @Override
    public boolean verify(ObjProperty p, Vector v, StringBuffer value) {
        int param = 0;
        try {
            param = Integer.parseInt(value.toString());
            {
                if (param < 1 || param > 99)
                    return false;
                else
                    return true;
            }
        } catch (NumberFormatException exp) {
            return false;
        }
    }
}
