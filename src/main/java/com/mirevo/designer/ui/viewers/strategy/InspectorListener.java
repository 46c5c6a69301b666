/*
 * Declares one callback that shows or hides an inspector.
 */
package com.mirevo.designer.ui.viewers.strategy;

public interface InspectorListener {

    public void setInspectorVisible(boolean visible);
}
