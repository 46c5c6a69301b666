/*
 * Chooses which check applies to an edited property and runs it, returning whether the typed value
 * is accepted. Formula-driven properties always pass. Otherwise group names are tested before
 * property names in a fixed order and the first match wins, so a Geometry property never reaches
 * the name-based checks. Most matches create a fresh verifier that runs at the end, while the
 * integer ranges are checked inline; an unmatched property is accepted.
 */
package com.mirevo.designer.ui.propertysheet.verify;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.ui.propertysheet.ObjVerifyListener;
import com.mirevo.designer.ui.propertysheet.PropertyVerifyListener;
import com.mirevo.designer.ui.propertysheet.generator.LayoutInspector;
import com.mirevo.designer.ui.viewers.inspector.ObjProperty;
import com.mirevo.util.JWLog;

import java.util.Vector;

public class PropertyVerify implements PropertyVerifyListener {

    /**
     * Handed to InvisibleVerify and not otherwise used here.
     */
    private LayoutInspector inspector;

    public PropertyVerify(LayoutInspector inspector) {
        this.inspector = inspector;
    }

    @Override
    public boolean VerifyProperty(ObjProperty p, Vector v, StringBuffer value) {
        ObjVerifyListener verify = null;
        if (p.getDesc().isFormulaed())
            return true;
        if (p.getGroupName().equalsIgnoreCase("Geometry")) {
            verify = new PositionVerify();

            ObjVerifyListener verify2 = null;
            // Width and Height run PositionVerify first and run the tabular-cell check only if the
            // first passes. The second check sees value as the first may have rewritten it. X, Y
            // and other Geometry properties use PositionVerify alone at the end.
            if (p.getName().equalsIgnoreCase("Width") || p.getName().equalsIgnoreCase("Height")) {
                verify2 = new ResizeTabularCellsVerify();
                return verify.verify(p, v, value) && verify2.verify(p, v, value);
            }
        } else if (p.getGroupName().equalsIgnoreCase("Excel")) {
            verify = new ExcelIndexLimit();
        } else if (p.getGroupName().equalsIgnoreCase("Margin") && !ReportCapability.isLcEnv()) {
            verify = new MarginVerify();
        } else if (p.getName().equalsIgnoreCase("Invisible") || p.getName().equalsIgnoreCase("Suppressed")) {
            verify = new InvisibleVerify(inspector);
        } else if (p.getName().equalsIgnoreCase("FontSize")) {
            verify = new FontSizeVerify();
        } else if (p.getName().equalsIgnoreCase("ExternalTabIndex")) {
            // Must parse as an int between 0 and 65535 inclusive.
            int index = 0;
            try {
                index = Integer.parseInt(value.toString());
            } catch (Exception exp) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, exp);
                return false;
            }
            if (index < 0 || index > 65535)
                return false;
            else
                return true;
        } else if (!p.getName().equalsIgnoreCase("UseDepth") && p.getName().lastIndexOf("Depth") >= 0)
            verify = new DepthValueLimit();
        else if (p.getName().endsWith("Radius")) {
            // Names ending in Radius, checked case-sensitively, reach here only if they do not
            // contain Depth; the test before this one sends such names to DepthValueLimit unless
            // the name is UseDepth.
            verify = new RadiusValueLimit();
        } else if (p.getName().equalsIgnoreCase("AxisXScrollableVisibleValue")) {
            verify = new PositiveWholeNumberVerify();
        } else if (p.getName().equalsIgnoreCase("AxisXDisplayAreaPercentage")) {
            verify = new ScrollChartDisplayValuePercentageVerify();
        } else if (p.getName().equalsIgnoreCase("MaxRecords") || p.getName().equalsIgnoreCase("RecordsPerPage") ||
                p.getName().equalsIgnoreCase("MaxPageNumber") || p.getName().equalsIgnoreCase("currentRowBlockIndex") ||
                p.getName().equalsIgnoreCase("currentColBlockIndex") || p.getName().equalsIgnoreCase("itemsPerRowBlock") ||
                p.getName().equalsIgnoreCase("itemsPerColBlock") || p.getName().equalsIgnoreCase("BoundaryValue") ||
                p.getName().equalsIgnoreCase("currentBlockIndex") ||
                p.getName().equalsIgnoreCase("itemsPerBlock") || p.getName().equalsIgnoreCase("TabIndex") ||
                p.getName().equalsIgnoreCase("RecPerPage") || p.getName().equalsIgnoreCase("MaxPageNum")) {
            // Any int passes, negatives included; only non-numeric or out-of-range text fails.
            try {
                Integer.parseInt(value.toString());
                return true;
            } catch (Exception exp) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, exp);
                return false;
            }
        } else if (p.getName().equalsIgnoreCase("PieDoughnutPercent")) {

            try {
                // Accepted from 10 to 90 inclusive.
                int persent = Integer.parseInt(value.toString());
                if (persent < 10 || persent > 90)
                    return false;
                else
                    return true;
            } catch (Exception exp) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, exp);
                return false;
            }
        } else if (p.getName().equalsIgnoreCase("ResultBufferSize")) {
            try {
                // Must be at least 1.
                int size = Integer.parseInt(value.toString());
                if (size <= 0)
                    return false;
                else
                    return true;
            } catch (Exception exp) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, exp);
                return false;
            }
        } else if (p.getName().equalsIgnoreCase("RefreshInterval")) {
            try {
                // Accepted from 0 to 86400 inclusive.
                int interval = Integer.parseInt(value.toString());
                if (interval > 86400 || interval < 0)
                    return false;
                else
                    return true;
            } catch (Exception exp) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, exp);
                return false;
            }
        }
        // Properties that only selected a verifier end here, and unmatched properties are
        // accepted.
        if (verify != null)
            return verify.verify(p, v, value);
        else
            return true;
    }
}
