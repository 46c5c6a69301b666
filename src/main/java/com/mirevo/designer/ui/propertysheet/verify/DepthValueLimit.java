package com.mirevo.designer.ui.propertysheet.verify;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.propertysheet.ObjVerifyListener;
import com.mirevo.designer.ui.viewers.inspector.ObjProperty;
import com.mirevo.util.JWLog;

import guitools.toolkit.Unit;

import java.util.Vector;

/**
 * Verifies if the depth value is within the set limit.
 */
public class DepthValueLimit implements ObjVerifyListener {

    private static final int UNIT_INCH = 0;
    private static final int UNIT_CENTIMETER = 1;
    /**
     * Upper limit is 500 pixels at the current resolution, rounded to two decimals; for example
     * 5.2083 inches becomes 5.21.
     */
    private static final double maxInch = Math.round(Unit.convertPixelToInch(500, Unit.getResolution()) * 100.0) / 100.0;
    private static final double maxCentimeter = Math.round(Unit.convertPixelToCentimeter(500, Unit.getResolution()) * 100.0) / 100.0;
    private static final double MIN_VALUE = 0.0;

    /**
     * Called upon a change to a depth property. Verifies that the stated depth is within the limits.
     * @param objProp the property
     * @param objs the objects
     * @param buff the depth
     * @return true if the depth is valid, false if it is invalid
     */
    @Override
    public boolean verify(ObjProperty objProp, Vector objs, StringBuffer buff) {
        int unit = ReportOption.getOption().getUnit();

        if (buff.toString() == null) {
            return false;
        }

        // Only properties whose name contains Depth are accepted; any other name fails
        // verification.
        if (objProp.getName().lastIndexOf("Depth") >= 0) {
            try {
                Double value = Double.parseDouble(buff.toString());

                // Values at or beyond the limits are clamped in place by rewriting buff, and still
                // count as valid. Units other than inch and centimeter are not clamped.
                if (unit == UNIT_INCH) {
                    if (value >= maxInch) {
                        buff.setLength(0);
                        buff.append("" + maxInch);
                    }
                    if (value <= MIN_VALUE) {
                        buff.setLength(0);
                        buff.append("" + MIN_VALUE);
                    }
                }
                if (unit == UNIT_CENTIMETER) {
                    if (value >= maxCentimeter) {
                        buff.setLength(0);
                        buff.append("" + maxCentimeter);
                    }
                    if (value <= MIN_VALUE) {
                        buff.setLength(0);
                        buff.append("" + MIN_VALUE);
                    }
                }
            } catch (Exception ex) {
                if (JWLog.isTrace(4)) {
                    JWLog.trace(4, ex);
                }

                return false;
            }

        } else {
            return false;
        }
        return true;
    }
}
