/*
 * Turns a Position change into one EditPropertyActionBuilder that writes the new value and also
 * sets WordWrap in the same edit. WordWrap becomes 0 when the value is static or relative,
 * ignoring case, and 2 for anything else. The edited property is marked false in the table passed
 * as the builder's fourth argument.
 */
package com.mirevo.designer.internal.action.reference;

import com.mirevo.designer.convert.tools.DataInfo;

import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.reportLogic.builder.EditPropertyActionBuilder;

public class PositionBuilder extends AbstractReferenceActionBuilder {

    public PositionBuilder(JetObject target, String name, String value) {
        super(target, name, value);
    }

    public Vector builder() {
        int num = 0;

        Hashtable hashtable = new Hashtable(4);

        // For example "STATIC" or "relative" leave num at 0, while "Absolute" sets it to 2.
        if (!propertyValue.equalsIgnoreCase("static") && !propertyValue.equalsIgnoreCase("relative"))
            num = 2;

        hashtable.put("WordWrap", new Integer(num));

        Hashtable publicHash = new Hashtable(1);
        Hashtable itemHash = new Hashtable(1);
        itemHash.put(propertyName, propertyValue);
        publicHash.put(propertyName, new Boolean(false));

        Vector actions = new Vector(1);
        EditPropertyActionBuilder action = new EditPropertyActionBuilder(DataInfo.getCurIReport(), target, itemHash, publicHash, hashtable);
        actions.add(action);
        return actions;
    }
}
