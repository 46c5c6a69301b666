/*
 * Builds an edit that sets a tiling flag on a report object and, when the object belongs to a
 * section, sets related section properties to 0 or 2. The section is found through the section
 * object logic, and its orientation decides whether Height or Width is included. The related table
 * travels as the extra argument of a single EditPropertyActionBuilder.
 */
package com.mirevo.designer.internal.action.reference;

import com.mirevo.designer.convert.tools.DataInfo;

import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.report.JetRptObject;
import jet.report.JetRptSectionObject;
import jet.reportLogic.builder.EditPropertyActionBuilder;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

public class DetailTileBuilder extends AbstractReferenceActionBuilder {

    public DetailTileBuilder(JetObject target, String propertyName, String propertyValue) {
        super(target, propertyName, propertyValue);
    }

    public Vector builder() {
        EditPropertyActionBuilder epab = null;

        Hashtable newValue = new Hashtable(4);

        JetRptSectionObject sectionObject = ObjectLogicFactory.getSectionObjectLogic().
                getSectionObject((JetRptObject) target);
        if (sectionObject != null) {
            int tile = 0;
            // A horizontal section uses Height; any other section uses Width.
            String sizeStr = sectionObject.horizontal.get() ? "Height" : "Width";
            // "true" in any case gives 2 for the size and TileHorizontal entries; anything else
            // gives 0.
            tile = (propertyValue.equalsIgnoreCase(Boolean.TRUE.toString())) ? 2 : 0;

            newValue.put(sizeStr, new Integer(tile));
            newValue.put("TileHorizontal", new Integer(tile));

            // The page-flow entries use the opposite test, where only "false" gives 2, so a value
            // that is neither true nor false sets all five entries to 0.
            int pattern = (propertyValue.equalsIgnoreCase(Boolean.FALSE.toString())) ? 2 : 0;
            newValue.put("OnNewPage", new Integer(pattern));
            newValue.put("CanCrossPage", new Integer(pattern));
            newValue.put("FillWholePage", new Integer(pattern));
        }
        // Without a section the related table stays empty, and only the property itself is edited.
        Hashtable ignoreProveance = new Hashtable(1);
        Hashtable newValue2 = new Hashtable(1);
        newValue2.put(propertyName, propertyValue);
        ignoreProveance.put(propertyName, new Boolean(false));

        epab = new EditPropertyActionBuilder(DataInfo.getCurIReport(), target, newValue2, ignoreProveance, newValue);

        Vector actionBuilders = new Vector(1);
        actionBuilders.add(epab);
        return actionBuilders;
    }
}
