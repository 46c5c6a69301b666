/*
 * Tree node that wraps a JetUField and carries an iStatus code from the constants below; iStatus
 * starts at 0, the same value as VALID.
 */
package com.mirevo.designer.ui.viewers.catalogdoctor;

import javax.swing.tree.DefaultMutableTreeNode;

import jet.universe.JetUField;

public class CatDctFieldNode extends DefaultMutableTreeNode
{
  public static int VALID               = 0;
  public static int NOT_EXISTED         = 1;
  public static int HAVE_DIFFERENT_TYPE = 2;
  public static int MISMATCH            = 3;

  public int iStatus = 0;

  public CatDctFieldNode(JetUField fld)
  {
    super(fld);
  }
}
