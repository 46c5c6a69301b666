package com.mirevo.designer.util;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUDatabase;
import jet.universe.JetUSummary;
import jet.universe.businesslogic.JBusinessLogic;

/**
 * Prunes the resource trees offered for building filters and crosstabs: a filter works on the
 * rows, so summaries cannot take part in it.
 */
public class FilterTreeTools
{
  /**
   * Removes the summaries from the tree offered for a business view filter.
   * @param database the catalog database of the business view
   */
  public static void rmNodeForBVFilter(JTree tree, JetUDatabase database)
  {
    rmNodeForQueryFilter(tree);
  }

  /**
   * Removes the summaries from the tree offered for a query filter.
   */
  public static void rmNodeForQueryFilter(JTree tree)
  {
    if (tree == null || !(tree.getModel().getRoot() instanceof DefaultMutableTreeNode))
      return;
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
    removeSummaries(root);
    // Only a DefaultTreeModel is told to reload; without it the tree would keep showing the
    // removed nodes.
    if (tree.getModel() instanceof DefaultTreeModel)
      ((DefaultTreeModel) tree.getModel()).reload();
  }

  /**
   * Removes the summaries from the crosstab display tree of a business view, whose measures
   * are aggregated by the crosstab itself; a null node is left as it is.
   */
  public static void filterCTDisplayTreeNode(DefaultMutableTreeNode node, JBusinessLogic bl)
  {
    if (node != null)
      removeSummaries(node);
  }

  private static void removeSummaries(DefaultMutableTreeNode root)
  {
    // Collect first and remove afterwards, because removing nodes while the breadth-first
    // enumeration walks the tree would change the tree under it. Removing a summary node also
    // takes its children with it.
    Vector remove = new Vector();
    for (Enumeration e = root.breadthFirstEnumeration(); e.hasMoreElements();)
    {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
      if (node.getUserObject() instanceof JetUSummary)
        remove.add(node);
    }
    for (int i = 0; i < remove.size(); i++)
      ((DefaultMutableTreeNode) remove.get(i)).removeFromParent();
  }
}
