/*
 * Builds the single property edit for a GotoDetail change on a report field, picture or map,
 * paired with a DetailTargetFrame value. When the object's GotoDetail property reports a change by
 * another source, the frame is 2 and the edit's flag is true. Otherwise the frame follows the new
 * value and the flag is false.
 */
package com.mirevo.designer.internal.action.reference;

import com.mirevo.designer.convert.tools.DataInfo;

import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetBoolean;
import jet.controls.JetObject;
import jet.report.JetRptField;
import jet.report.JetRptMap;
import jet.report.JetRptPicture;
import jet.reportLogic.builder.EditPropertyActionBuilder;

public class GoToDetailBuilder extends AbstractReferenceActionBuilder {
    public GoToDetailBuilder(JetObject target,
                             String propertyName, String propertyValue) {
        super(target, propertyName, propertyValue);
    }

    @Override
    public Vector builder() {
        Hashtable values = new Hashtable();
        Vector actions = new Vector(1);
        JetBoolean jetBoolean = null;
        // Only these three types supply the GotoDetail property; for any other target jetBoolean
        // stays null and the else branch runs.
        if (target instanceof JetRptField) {
            jetBoolean = (JetBoolean)((JetRptField)target).getPropertyByName("GotoDetail");
        }
        if (target instanceof JetRptPicture) {
            jetBoolean = (JetBoolean)((JetRptPicture)target).getPropertyByName("GotoDetail");
        }
        if (target instanceof JetRptMap) {
            jetBoolean = (JetBoolean)((JetRptMap)target).getPropertyByName("GotoDetail");
        }
        if (jetBoolean != null && jetBoolean.isChangeByOther()) {
            values.put("DetailTargetFrame", new Integer(2));
            Hashtable flags = new Hashtable(1);
            Hashtable targetPropertyValues = new Hashtable(1);
            targetPropertyValues.put(propertyName, propertyValue);
            flags.put(propertyName, new Boolean(true));
            actions.add(new EditPropertyActionBuilder(DataInfo.getCurIReport(), target,
                    targetPropertyValues, flags, values));
        } else {
            // This is a case-insensitive match against "true", so "TRUE" gives 2 and anything
            // else, "yes" included, gives 0.
            if (propertyValue.equalsIgnoreCase(Boolean.TRUE.toString())) {
                values.put("DetailTargetFrame", new Integer(2));
            } else {
                values.put("DetailTargetFrame", new Integer(0));
            }
            Hashtable flags = new Hashtable(1);
            Hashtable targetPropertyValues = new Hashtable(1);
            targetPropertyValues.put(propertyName, propertyValue);
            flags.put(propertyName, new Boolean(false));
            // The frame value travels in the extra table, separate from the edited property and
            // its flag.
            actions.add(new EditPropertyActionBuilder(DataInfo.getCurIReport(), target,
                    targetPropertyValues, flags, values));
        }
        // The vector always holds exactly one builder.
        return actions;
    }
}
