/*
 * Property that offers the names of loaded style groups as a choice list; reading
 * StyleGroup.loadedGroups triggers StyleGroup's static loading of style and group files on first
 * use, and the names come back lowercased in Hashtable order.
 */
package com.mirevo.designer.reportinfo.styleinfo;

import java.util.Enumeration;
import java.util.Vector;

import jet.controls.JetObject;
import jet.controls.JetStringList;

public class JetStyleStringList extends JetStringList {
    public JetStyleStringList() {
        setEditorType(CHOICE_EDITOR);
    }

    public JetStyleStringList(JetObject parent, String name) {
        super(parent, name);
        setEditorType(CHOICE_EDITOR);
    }

    public Vector getPropertyChoice() {
        Vector ret = new Vector(5);
        Enumeration enum1 = StyleGroup.loadedGroups.keys();

        while (enum1.hasMoreElements())
            ret.addElement(enum1.nextElement());
        return ret;
    }
}
