/*
 * Lets a UI part restore itself from a LocationInfo, save its state and report its location.
 */
package com.mirevo.designer.options.mementoui;

public interface IMemoryUI {
    public void restoreUI(LocationInfo LocationInfo);

    public void saveUI();

    public LocationInfo getLocationInfo();
}
