/*
 * Contract for an action tied to one JetObject that records named property values and reports
 * their current ones.
 */
package com.mirevo.designer.convert.editor;

import java.util.Vector;

import jet.controls.JetObject;

public interface PropertyActionControl {

    public JetObject getAtomicDoActionObject();
    public Vector getPropertiesName();
    public boolean addProperty(String name,String value);
    public String getCurrentValue(String name);
}
