/*
 * Declares callbacks that turn copy, pre-join, paste, delete and resource actions on or off, set
 * status text, toggle read-only browsing, and show or refresh catalog properties.
 */
package com.mirevo.designer.ui.viewers.strategy;

import java.util.Hashtable;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public interface CatalogControl {
    public void setCopyEnabled(boolean b);

    public void setPreJoinEnabled(boolean b);

    public void setPasteEnabled(boolean b);

    public void setDeleteEnabled(boolean b);

    public void setStatusText(String note);

    public void showProperties(String catalogDir);

    /**
     * Overloaded with the Hashtable form below, so a bare null argument fits neither more
     * specifically and does not compile without a cast to pick one.
     */
    public void refreshProperties(TreePath[] pathes);

    public void refreshProperties(Hashtable hash);

    public void refreshDataSelectedProperties();

    public void refreshSelectedProperties();

    public void newResource(DefaultMutableTreeNode node, String txt);

    public void setResourceEnable(boolean b);

    public void setBrowserReadOnly(boolean readOnly);
}
