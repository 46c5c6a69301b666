/*
 * Keeps a corner radius within a range set by the report's measurement unit, clamping out-of-range
 * text in value rather than rejecting it. For unit 0 the range is 0.05 to 0.5 and for unit 1 it is
 * 0.13 to 1.27; other units pass unchanged. Example: with unit 0, 0.7 becomes "0.5", 0.02 becomes
 * "0.05" and 0.3 stays as typed. Only text that fails to parse as a double returns false.
 */
package com.mirevo.designer.ui.propertysheet.verify;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.propertysheet.ObjVerifyListener;
import com.mirevo.designer.ui.viewers.inspector.ObjProperty;
import com.mirevo.util.JWLog;

import java.util.Vector;

public class RadiusValueLimit implements ObjVerifyListener {

    /**
     * Compared with ReportOption's unit setting; each min and max pair below bounds the radius in
     * that unit.
     */
    private static final int UNIT_INCH = 0;
    private static final int UNIT_CM = 1;
    private static final double INCH_MIN = 0.05;
    private static final double INCH_MAX = 0.5;
    private static final double CM_MAX = 1.27;
    private static final double CM_MIN = 0.13;

    @Override
    public boolean verify(ObjProperty prop, Vector v, StringBuffer value) {
        int unit = ReportOption.getOption().getUnit();
        Double radiusValue;
        // Properties whose name does not end in Radius pass untouched.
        if (value.toString() != null && prop.getName().endsWith("Radius")) {
            try {
                radiusValue = Double.parseDouble(value.toString());
                if (unit == UNIT_INCH) {
                    if (radiusValue >= INCH_MAX) {
                        value.setLength(0);
                        value.append("0.5");
                    }
                    if (radiusValue <= INCH_MIN) {
                        value.setLength(0);
                        value.append("0.05");
                    }
                }
                if (unit == UNIT_CM) {
                    if (radiusValue >= CM_MAX) {
                        value.setLength(0);
                        value.append("1.27");
                    }
                    if (radiusValue <= CM_MIN) {
                        value.setLength(0);
                        value.append("0.13");
                    }
                }
                return true;
            } catch (Exception e) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, e);
                return false;
            }


        } else {
            return true;
        }
    }
}
