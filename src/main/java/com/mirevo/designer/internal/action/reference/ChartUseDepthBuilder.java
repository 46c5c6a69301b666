/*
 * Builds the edit for a chart paper's UseDepth property, together with a table of related line and
 * bar properties whose values are set to 0 or 2 according to depth. That table goes in as the
 * extra argument of EditPropertyActionBuilder, alongside the UseDepth change. Targets that are not
 * a JetRptChartPaper give an empty Vector.
 */
package com.mirevo.designer.internal.action.reference;

import com.mirevo.designer.convert.tools.DataInfo;

import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetBoolean;
import jet.controls.JetObject;
import jet.report.chart.JetRptChartPaper;
import jet.reportLogic.builder.EditPropertyActionBuilder;

public class ChartUseDepthBuilder extends AbstractReferenceActionBuilder {

    public ChartUseDepthBuilder(JetObject target, String propertyName, String propertyValue) {
        super(target, propertyName, propertyValue);
    }

    public Vector builder() {
        Hashtable newValue = new Hashtable(7);
        Vector actionBuilders = new Vector(1);
        if (target instanceof JetRptChartPaper) {
            JetObject object = target;
            JetBoolean useDepth = (JetBoolean) ((JetRptChartPaper) target).getPropertyByName("UseDepth");
            // When UseDepth is flagged as changed by another object and the value is neither true,
            // false nor empty, every related property gets 2 and the UseDepth entry is marked true
            // in the ignore map rather than false.
            if (useDepth.isChangeByOther() && !propertyValue.equalsIgnoreCase(Boolean.TRUE.toString()) &&
                    !propertyValue.equalsIgnoreCase(Boolean.FALSE.toString()) && !propertyValue.equals("")) {
                newValue.put("LineThickNess", new Integer(2));
                newValue.put("LineNodeStyle", new Integer(2));
                newValue.put("LineNodeWidth", new Integer(2));
                newValue.put("LineNodeHeight", new Integer(2));
                newValue.put("UseDropline", new Integer(2));
                newValue.put("BarDepth", new Integer(2));
                newValue.put("BarDepthDirection", new Integer(2));
                Hashtable ignoreProveance = new Hashtable(1);
                Hashtable newValue2 = new Hashtable(1);
                newValue2.put(propertyName, propertyValue);
                ignoreProveance.put(propertyName, new Boolean(true));
                actionBuilders.add(new EditPropertyActionBuilder(DataInfo.getCurIReport(), object, newValue2, ignoreProveance, newValue));
                return actionBuilders;
            } else {
                // An empty value falls back to the current UseDepth value and overwrites the
                // propertyValue field, so the branch below decides from the existing setting.
                if (propertyValue.equals(""))
                    propertyValue = useDepth.getValue().toString();
                // For true, the five line properties get 0 and the two bar depth properties get 2;
                // false or any other text gives the reverse, for example "false" sets
                // LineThickNess to 2 and BarDepth to 0.
                if (propertyValue.equalsIgnoreCase(Boolean.TRUE.toString())) {
                    newValue.put("LineThickNess", new Integer(0));
                    newValue.put("LineNodeStyle", new Integer(0));
                    newValue.put("LineNodeWidth", new Integer(0));
                    newValue.put("LineNodeHeight", new Integer(0));
                    newValue.put("UseDropline", new Integer(0));
                    newValue.put("BarDepth", new Integer(2));
                    newValue.put("BarDepthDirection", new Integer(2));
                } else {
                    newValue.put("LineThickNess", new Integer(2));
                    newValue.put("LineNodeStyle", new Integer(2));
                    newValue.put("LineNodeWidth", new Integer(2));
                    newValue.put("LineNodeHeight", new Integer(2));
                    newValue.put("UseDropline", new Integer(2));
                    newValue.put("BarDepth", new Integer(0));
                    newValue.put("BarDepthDirection", new Integer(0));
                }
                Hashtable ignoreProveance = new Hashtable(1);
                Hashtable newValue2 = new Hashtable(1);
                // UseDepth is written with the resolved value, so an empty input is stored as the
                // current setting's text.
                newValue2.put(propertyName, propertyValue);
                ignoreProveance.put(propertyName, new Boolean(false));
                actionBuilders.add(new EditPropertyActionBuilder(DataInfo.getCurIReport(), object, newValue2, ignoreProveance, newValue));
                return actionBuilders;
            }
        }
        return actionBuilders;
    }
}
