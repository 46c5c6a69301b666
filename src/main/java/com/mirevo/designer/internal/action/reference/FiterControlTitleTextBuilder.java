/*
 * Builds one edit that sets the given property on a filter control and, through the extra table,
 * sets TitleText to 0 when the value is "true" in any case, and to 2 otherwise.
 */
package com.mirevo.designer.internal.action.reference;

import com.mirevo.designer.convert.tools.DataInfo;

import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.reportLogic.builder.EditPropertyActionBuilder;

public class FiterControlTitleTextBuilder extends AbstractReferenceActionBuilder {

    public FiterControlTitleTextBuilder(JetObject target, String propertyName, String propertyValue) {
        super(target, propertyName, propertyValue);
    }

    public Vector builder() {
        EditPropertyActionBuilder epab = null;
        Hashtable newValue = new Hashtable();
        int i = propertyValue.equalsIgnoreCase(Boolean.TRUE.toString()) ? 0 : 2;
        newValue.put("TitleText", new Integer(i));
        Hashtable ignoreProveance = new Hashtable(1);
        Hashtable newValue2 = new Hashtable(1);
        newValue2.put(propertyName, propertyValue);
        ignoreProveance.put(propertyName, new Boolean(false));

        // The property change and the TitleText entry go together into one
        // EditPropertyActionBuilder, so both are applied as a single action.
        epab = new EditPropertyActionBuilder(DataInfo.getCurIReport(), target, newValue2, ignoreProveance, newValue);

        Vector actionBuilders = new Vector(1);
        actionBuilders.add(epab);
        return actionBuilders;
    }
}
