/*
 * Declares enabling, refreshing and rebuilding a toolbox tree, the rebuild taking a boolean flag.
 */
package com.mirevo.designer.ui.viewers.strategy;

public interface ToolboxListener {

    public void setEnabled(boolean bl);

    public void refresh();

    public void rebuildTree(boolean isChange);
}
