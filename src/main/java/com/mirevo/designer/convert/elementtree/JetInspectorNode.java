/*
 * A generic tree node that is itself a report object: add and remove edit a Vector of child
 * objects, and getChildren returns that same Vector, so edits made through it change the node.
 */
package com.mirevo.designer.convert.elementtree;

import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.report.JetRptObject;

public class JetInspectorNode extends JetRptObject implements JetContainable
{
  private Vector children = new Vector();

  public String getPrefix()
  {
    return "Node";
  }

  public JetObject add(JetObject jetobject)
  {
    children.add(jetobject);

    return jetobject;
  }

  public JetObject remove(JetObject jetobject)
  {
    children.remove(jetobject);

    return jetobject;
  }

  public void broadcast(JetObject obj, int i)
  {
  }

  public Vector getChildren()
  {
    return children;
  }
}
