/*
 * Holds the report object, property name and new value that every reference builder here reads;
 * subclasses turn them into a Vector of action builders through builder().
 */
package com.mirevo.designer.internal.action.reference;

import java.util.Vector;

import jet.controls.JetObject;

public abstract class AbstractReferenceActionBuilder {
    
    JetObject target;
    String propertyName;
    String propertyValue;
    
    
    public AbstractReferenceActionBuilder (JetObject target, String propertyName, String propertyValue) {
        this.target = target;
        this.propertyName = propertyName;
        this.propertyValue = propertyValue;
    }
    
    public abstract Vector builder ();
}
