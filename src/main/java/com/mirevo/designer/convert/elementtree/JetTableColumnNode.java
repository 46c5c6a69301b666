/*
 * Differs from its parent node only by reporting TableColumn as its prefix.
 */
package com.mirevo.designer.convert.elementtree;

public class JetTableColumnNode extends JetInspectorNode
{
  public JetTableColumnNode()
  {
  }

  public String getPrefix()
  {
    return "TableColumn";
  }
}
