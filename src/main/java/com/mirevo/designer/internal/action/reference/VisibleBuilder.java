/*
 * Builds a one-element list holding an edit-property action builder for the current report. The
 * builder writes the given value to both the named property and the "Suppressed" property of the
 * target object.
 */
package com.mirevo.designer.internal.action.reference;

import com.mirevo.designer.convert.tools.DataInfo;

import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.reportLogic.builder.EditPropertyActionBuilder;

public class VisibleBuilder extends AbstractReferenceActionBuilder {
    public VisibleBuilder(JetObject target, String name, String value) {
        super(target, name, value);
    }

    public Vector builder() {
        // Each property goes into all three tables under the same key: a level in prop_levels, the
        // new value in runtimes and false in templates. The builder reads the three tables
        // together, so a key added to one table belongs in the others too.
        Hashtable prop_levels = new Hashtable(4);
        prop_levels.put(propertyName, new Integer(2));

        Hashtable templates = new Hashtable(1);
        Hashtable runtimes = new Hashtable(1);
        runtimes.put(propertyName, propertyValue);
        templates.put(propertyName, new Boolean(false));

        prop_levels.put("Suppressed", new Integer(2));
        runtimes.put("Suppressed", propertyValue);
        templates.put("Suppressed", new Boolean(false));

        EditPropertyActionBuilder builder = new EditPropertyActionBuilder(DataInfo.getCurIReport(),
                target, runtimes, templates, prop_levels);

        Vector result = new Vector(1);
        result.add(builder);
        return result;
    }

}
