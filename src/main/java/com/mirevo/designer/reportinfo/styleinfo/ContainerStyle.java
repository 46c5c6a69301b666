/*
 * Holds a style's child objects in an ordered Vector and keeps each child's parent link in step
 * with membership. Adding first detaches the object from any container it had, so an object sits
 * in at most one container's list, and removing notifies the object before clearing its parent.
 */
package com.mirevo.designer.reportinfo.styleinfo;

import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetObject;

public class ContainerStyle extends Style implements JetContainable {
    private Vector children = new Vector();

    public ContainerStyle() {
    }

    public Vector getChildren() {
        return this.children;
    }

    public JetObject remove(JetObject obj) {
        obj.beforeRemoved();
        obj.setParent(null);
        this.children.removeElement(obj);

        return obj;
    }

    public JetObject add(JetObject obj) {
        JetContainable container = obj.getParent();

        if (container != null) {
            container.remove(obj);
        }

        obj.setParent(this);
        this.children.addElement(obj);

        return obj;
    }

    public JetObject add(JetObject obj, int pos) {
        JetContainable container = obj.getParent();

        // When obj already belongs to this container, it is removed here first, so later children
        // shift down one place before pos is used.
        if (container != null) {
            container.remove(obj);
        }

        obj.setParent(this);

        if (pos == -1)
            this.children.addElement(obj);
        else
            this.children.insertElementAt(obj, pos);
        return obj;
    }

    public void broadcast(JetObject obj, int subType) {
    }

    @Override
    public String getPrefix() {
        return "cstyle";
    }
}
