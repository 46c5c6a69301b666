/*
 * Declares a single callback that takes a database and returns a tree node for its table and view
 * information.
 */
package com.mirevo.designer.ui.viewers.catalogdoctor;

import javax.swing.tree.DefaultMutableTreeNode;

import jet.universe.JetUDatabase;

public interface CatalogDoctorTableViewListener {
    DefaultMutableTreeNode fetchTableViewInfo(JetUDatabase database);
}
