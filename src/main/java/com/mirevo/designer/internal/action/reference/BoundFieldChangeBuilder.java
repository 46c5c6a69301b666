/*
 * Builds a property edit that rebinds a report object to a new resource field and, when the object
 * has a Format property, also switches its format to suit the new field. It compares the format
 * lists derived from the old and new fields' column descriptions and adds a Format change only
 * when they differ. The result is a Vector holding one EditPropertyActionBuilder.
 */
package com.mirevo.designer.internal.action.reference;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;

import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.reportLogic.builder.EditPropertyActionBuilder;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUResourceEntity;
import jet.util.ReportFormat;

public class BoundFieldChangeBuilder extends AbstractReferenceActionBuilder {

    public BoundFieldChangeBuilder(JetObject target, String propertyName, String propertyValue) {
        super(target, propertyName, propertyValue);
    }

    public Vector builder() {
        EditPropertyActionBuilder epab = null;
        JetRptDataSet dataSet = DesignerWrapAPI.getRptDataSetByRptObject(target);
        DataInfo.getCurUniverse().getDatabase(dataSet.getDataSourceName()).getSummaryByResourceName(propertyValue);
        String result = "";
        Hashtable newValue = new Hashtable(1);
        Hashtable ignoreProveance = new Hashtable(1);
        if (result.length() != 0)
            return null;
        newValue.put(propertyName, propertyValue);
        ignoreProveance.put(propertyName, new Boolean(false));
        if (target.nameToProperty("Format") != null) {
            // The old field is resolved from the property's current inspector value, so this
            // lookup must happen before the new value is applied.
            JetUResourceEntity oldResouce = DesignerWrapAPI.getResourceField(DesignerWrapAPI.getUQueriableByRptObject(target), target.nameToProperty(propertyName).getInspValue());
            JetUResourceEntity curResouce = DesignerWrapAPI.getResourceField(DesignerWrapAPI.getUQueriableByRptObject(target), propertyValue);
            Vector oldFormatList = null;
            if (oldResouce != null)
                oldFormatList = ReportFormat.getMoreFormat(oldResouce.getColDesc(), false);
            else oldFormatList = new Vector();
            Vector curFormatList = curResouce != null ? ReportFormat.getMoreFormat(curResouce.getColDesc(), false) : null;
            if (curFormatList != null && !oldFormatList.equals(curFormatList)) {
                // Only the first entry of the new field's format list becomes the new Format
                // value.
                newValue.put("Format", curFormatList.get(0));
                ignoreProveance.put("Format", new Boolean(false));
            }
        }
        // The field change and any Format change travel in one builder, so both are applied
        // together.
        epab = new EditPropertyActionBuilder(DataInfo.getCurIReport(), target, newValue, ignoreProveance);
        Vector actionBuilders = new Vector(1);
        actionBuilders.add(epab);
        return actionBuilders;
    }
}
