/*
 * Declares zooming by an int percent and reading the current tab as an int.
 */
package com.mirevo.designer.ui.viewers.strategy;

public interface IViewerZoom {
    public void zoom(int percent);

    public int getCurTab();
}
