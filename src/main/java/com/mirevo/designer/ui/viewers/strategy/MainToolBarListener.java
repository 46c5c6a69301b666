/*
 * Declares toolbar visibility by kind or by name, a refresh of all toolbars, and customizing a
 * named toolbar inside a Container.
 */
package com.mirevo.designer.ui.viewers.strategy;

import java.awt.Container;

public interface MainToolBarListener {

    public void setStdToolBarShow(boolean jrs);

    public void setEditToolBarShow(boolean jrs);

    public void setToolBarShow(String name, boolean bl);

    public void refreshToolbars();

    public void customToolbar(Container ctn, String toolbarName);
}
