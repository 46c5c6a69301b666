/*
 * Declares a mediator's core: getter and setter pairs for a display-name manager and a
 * PropertySheetSender, marker selection from a raw List, and a ViewMediator getter, though
 * ViewMediator itself extends this interface.
 */
package com.mirevo.designer.ui.viewers.strategy;

import com.mirevo.designer.internal.manager.displayname.IDisplayNameManager;

import java.util.List;

public interface BasicUIMediator {

    public IDisplayNameManager getDisplayNameManager();

    public void setDisplayNameManager(IDisplayNameManager it);

    public void selectMarker(List l);

    public void setPropertySheetSender(PropertySheetSender it);

    public PropertySheetSender getPropertySheetSender();

    public ViewMediator getViewMediator();
}
