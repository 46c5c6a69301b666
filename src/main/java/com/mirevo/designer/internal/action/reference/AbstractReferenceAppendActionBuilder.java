/*
 * Base for builders that append their actions to a caller-supplied Vector using an ActionManager;
 * the inherited no-argument builder() returns null here, so callers must use the two-argument
 * form.
 */
package com.mirevo.designer.internal.action.reference;

import java.util.Vector;

import jet.controls.JetObject;
import jet.reportLogic.service.ActionManager;

public abstract class AbstractReferenceAppendActionBuilder extends AbstractReferenceActionBuilder {

    public AbstractReferenceAppendActionBuilder(JetObject target, String propertyName, String propertyValue) {
        super(target, propertyName, propertyValue);
    }

    public Vector builder() {
        return null;
    }

    public abstract void builder(Vector v, ActionManager actionManager);

}
