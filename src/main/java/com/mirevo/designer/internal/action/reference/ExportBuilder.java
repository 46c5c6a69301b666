/*
 * Turns a report layout property into edit actions, checking numeric index and count values before
 * they are written. Columned is handled by a SetReportColumnedActionBuilder; index and count
 * properties are parsed and reset when out of range, then written back as text in one
 * EditPropertyActionBuilder. A null or blank value gives null.
 */
package com.mirevo.designer.internal.action.reference;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.util.JWLog;

import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.reportLogic.builder.EditPropertyActionBuilder;
import jet.reportLogic.builder.SetReportColumnedActionBuilder;
import jet.reportset.JetRptReport;

public class ExportBuilder extends AbstractReferenceActionBuilder {

    public ExportBuilder(JetObject target, String propertyName, String propertyValue) {
        super(target, propertyName, propertyValue);
    }

    public Vector builder() {
        EditPropertyActionBuilder epab = null;
        int value = 0;
        if (propertyValue != null && !propertyValue.trim().equals("")) {
            // Columned returns at once with its own builder and skips the numeric handling below.
            if (propertyName.equalsIgnoreCase("Columned")) {
                Boolean b = new Boolean(propertyValue);
                SetReportColumnedActionBuilder rc = new SetReportColumnedActionBuilder(target, b);
                Vector actionBuilders = new Vector(1);
                actionBuilders.add(rc);
                return actionBuilders;
            }

            // Unparsable index text becomes 1. In a columned report an index above 255 or below 0
            // is also reset to 1, so 300 becomes 1, while a report that is not columned keeps 300.
            if (propertyName.equalsIgnoreCase("ColumnIndex") || propertyName.equalsIgnoreCase("RowIndex")) {
                try {
                    value = Integer.parseInt(propertyValue);
                } catch (NumberFormatException e) {
                    value = 1;
                    if (JWLog.isTrace(4))
                        JWLog.trace(4, e);
                }
                JetRptReport report = DataInfo.getCurReport();
                if (report != null && report.columned.get()) {
                    if (value > 255 || value < 0) {
                        value = 1;
                    }
                }
            } else if (propertyName.equalsIgnoreCase("ColumnNumber") ||
                    propertyName.equalsIgnoreCase("RowNumber")) {
                try {
                    value = Integer.parseInt(propertyValue);
                } catch (NumberFormatException e) {
                    value = 1;
                    if (JWLog.isTrace(4))
                        JWLog.trace(4, e);
                }
                if (value > 255 || value <= 0) {
                    if (propertyName.equalsIgnoreCase("ColumnNumber")) {
                        value = 8;
                    } else {
                        value = 17;
                    }
                }
            }

            Hashtable newValue = new Hashtable(1);
            Hashtable ignoreProveance = new Hashtable(1);
            // value starts at 0 and is written as text for every property that reaches this point,
            // so a property name outside the four handled ones is stored as "0".
            newValue.put(propertyName, String.valueOf(value));
            ignoreProveance.put(propertyName, new Boolean(false));
            epab = new EditPropertyActionBuilder(DataInfo.getCurIReport(), target, newValue, ignoreProveance);
            Vector actionBuilders = new Vector(1);
            actionBuilders.add(epab);
            return actionBuilders;
        } else {
            return null;
        }
    }
}
