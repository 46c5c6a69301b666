/*
 * Stores a report set, an object, a mode and a root class, and Build turns them into a
 * NodeBuilder: ENDUSER creates ElementTreeNodeBuilderImpl and DEBUG creates
 * DElementTreeNodeBuilderImpl, and setRoot is called with the stored class before the builder is
 * returned.
 */
package com.mirevo.designer.convert.elementtree;

import jet.controls.JetObject;
import jet.reportset.JetRptReportSet;

public class TreeViewNodeModel
{
  public static final int ENDUSER = 0;

  public static final int DEBUG = 1;

  private JetRptReportSet setRoot;

  private JetObject object;

  private int mode = ENDUSER;


  private Class rootClass;

  public TreeViewNodeModel(JetRptReportSet jetrptreportset, JetObject jetobject, int i, Class rootClass)
  {
    this.setRoot = jetrptreportset;
    this.object = jetobject;
    mode = i;

    this.rootClass = rootClass;
  }

  public NodeBuilder Build()
  {
    NodeBuilder elementTreeNodeBuilder = null;

    switch (mode)
    {
    case ENDUSER:
      elementTreeNodeBuilder = new ElementTreeNodeBuilderImpl(setRoot,
          object);
      elementTreeNodeBuilder.setRoot(rootClass);
      break;
    case DEBUG:
      elementTreeNodeBuilder = new DElementTreeNodeBuilderImpl(setRoot,
          object);
      elementTreeNodeBuilder.setRoot(rootClass);

      break;
    // Any other mode value leaves the builder null, so Build then returns null.
    default:
      break;
    }

    return elementTreeNodeBuilder;
  }
}
