/*
 * Tree node that wraps a JetUTableView and carries an iStatus code from the constants below;
 * iStatus starts at 0, the same value as VALID.
 */
package com.mirevo.designer.ui.viewers.catalogdoctor;

import javax.swing.tree.DefaultMutableTreeNode;

import jet.universe.JetUTableView;

public class CatDctTableViewNode extends DefaultMutableTreeNode
{
  public static int VALID                = 0;
  public static int NOT_EXISTED          = 1;
  public static int HAVE_INVALID_FIELD   = 2;

  public CatDctTableViewNode(JetUTableView table)
  {
    super(table);
  }

  public int iStatus = 0;
}
