/*
 * Builds the edits needed when a chart legend is shown or hidden or its placement changes. For
 * those properties the chart platform recomputes the paper bounds in pixels; these are converted
 * to units and written as X, Y, Width and Height on the chart paper. The requested property is
 * then set on the target in a second edit. The returned Vector holds two builders, with the paper
 * edit first.
 */
package com.mirevo.designer.internal.action.reference;

import com.mirevo.designer.convert.tools.DataInfo;

import guitools.toolkit.Unit;

import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.report.chart.JetRptChartLegend;
import jet.report.chart.JetRptChartPlatform;
import jet.reportLogic.builder.EditPropertyActionBuilder;

public class ChartLegendPlacementBuilder extends AbstractReferenceActionBuilder {

    /**
     * Property names used as keys in the edit maps; autoValue is the placement value that skips
     * the bounds recalculation.
     */
    public static final String x = "X";
    public static final String y = "Y";
    public static final String width = "Width";
    public static final String height = "Height";
    public static final String showLegend = "ShowLegend";
    public static final String placement = "Placement";
    public static final String subPlacement = "SubPlacement";
    public static final String autoValue = "Auto";

    public ChartLegendPlacementBuilder(JetObject target, String propertyName, String propertyValue) {
        super(target, propertyName, propertyValue);
    }

    public Vector builder() {

        Vector v = new Vector();
        Hashtable newValue = new Hashtable(4);
        Hashtable ignoreProveance = new Hashtable(4);
        // ShowLegend casts the target directly to the platform, so this property is expected on a
        // JetRptChartPlatform.
        if (propertyName.equalsIgnoreCase(showLegend)) {
            JetRptChartPlatform platform = (JetRptChartPlatform) target;
            // The platform returns the paper rectangle, in pixels, that the chart would have with
            // the legend shown or hidden.
            Rectangle bounds = platform.reloadPaperBoundsByShowLegend(new Boolean(propertyValue));
            // Each coordinate and size is converted with Unit.convertPixelToUnit and boxed as an
            // Integer.
            newValue.put(x, new Integer(Unit.convertPixelToUnit(bounds.x)));
            newValue.put(y, new Integer(Unit.convertPixelToUnit(bounds.y)));
            newValue.put(width, new Integer(Unit.convertPixelToUnit(bounds.width)));
            newValue.put(height, new Integer(Unit.convertPixelToUnit(bounds.height)));
            ignoreProveance.put(x, new Boolean(false));
            ignoreProveance.put(y, new Boolean(false));
            ignoreProveance.put(width, new Boolean(false));
            ignoreProveance.put(height, new Boolean(false));
        }

        // An Auto placement, like any property other than ShowLegend or Placement, leaves the
        // paper maps empty, but the paper edit below is still added.
        if (propertyName.equalsIgnoreCase(placement) && !propertyValue.equalsIgnoreCase(autoValue)) {
            // Placement names map to the codes passed to reloadPaperBoundsByLegendPlacement: Left
            // gives 4, Right 2, Top 1, and any other name 3.
            int placeMent = 0;
            if (propertyValue.equalsIgnoreCase(autoValue))
                placeMent = 0;
            else if (propertyValue.equalsIgnoreCase("Left"))
                placeMent = 4;
            else if (propertyValue.equalsIgnoreCase("Right"))
                placeMent = 2;
            else if (propertyValue.equalsIgnoreCase("Top"))
                placeMent = 1;
            else
                placeMent = 3;
            // Placement is set on the legend, so the platform is reached through the legend's
            // parent.
            JetRptChartPlatform platform = (JetRptChartPlatform) ((JetRptChartLegend) target).getParent();
            Rectangle bounds = platform.reloadPaperBoundsByLegendPlacement(placeMent);
            newValue.put(x, new Integer(Unit.convertPixelToUnit(bounds.x)));
            newValue.put(y, new Integer(Unit.convertPixelToUnit(bounds.y)));
            newValue.put(width, new Integer(Unit.convertPixelToUnit(bounds.width)));
            newValue.put(height, new Integer(Unit.convertPixelToUnit(bounds.height)));
            ignoreProveance.put(x, new Boolean(false));
            ignoreProveance.put(y, new Boolean(false));
            ignoreProveance.put(width, new Boolean(false));
            ignoreProveance.put(height, new Boolean(false));
        }
        // resolvePaper finds the paper for either kind of target.
        JetObject paper = resolvePaper(target);
        v.add(new EditPropertyActionBuilder(DataInfo.getCurIReport(), paper, newValue, ignoreProveance));
        Hashtable newValue2 = new Hashtable(4);
        Hashtable ignoreProveance2 = new Hashtable(4);
        // The requested property is set on the target itself in a separate edit from the paper
        // bounds.
        newValue2.put(propertyName, propertyValue);
        ignoreProveance.put(propertyName, new Boolean(false));
        v.add(new EditPropertyActionBuilder(DataInfo.getCurIReport(), target, newValue2, ignoreProveance2));
        return v;
    }

    /**
     * Returns the paper of a platform, or of a legend's parent platform; any other target gives
     * null.
     */
    private JetObject resolvePaper(JetObject target) {
        JetObject paper = null;
        if (target instanceof JetRptChartPlatform)
            paper = ((JetRptChartPlatform) target).getPaper();
        else if (target instanceof JetRptChartLegend)
            paper = ((JetRptChartPlatform) target.getParent()).getPaper();
        return paper;
    }
}
