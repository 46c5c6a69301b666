/*
 * Declares addField, taking a string and a JetObject, and createIncludeFields, returning a Vector.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import java.util.Vector;

import jet.controls.JetObject;

public interface FieldChangeListener {
    public void addField(String str, JetObject jetsyncbean);
    public Vector createIncludeFields();


}
