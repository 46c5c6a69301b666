/*
 * Sorts the children of a Swing tree node by item name, recursively through the whole subtree.
 * Nodes are removed and reinserted through the tree model, so the model sends a change event for
 * each move. Names come from DesignerWrapAPI.getItemName on each node's user object and are
 * compared in upper case using a quicksort with a middle pivot. A child whose text starts with
 * "<Add" is set aside during the sort and put back as the first child.
 */
package com.mirevo.designer.util;

import com.mirevo.designer.convert.tools.DesignerWrapAPI;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public final class TreeSortTools
{
  private TreeSortTools()
  {
  }

  /**
   * pIndex 0 gives ascending order and 1 gives descending order; a node with no children returns
   * at once.
   */
  public static void sortItemNode(DefaultTreeModel pModel,
                                  DefaultMutableTreeNode pNode, int pIndex)
  {
    int count = pNode.getChildCount();
    if (count == 0)
      return;

    Vector temp = new Vector(count);
    DefaultMutableTreeNode addNode = null;
    int addCount = 0;

    // Each pass removes the current first child, so the loop ends with the node empty and every
    // item either in temp or held as addNode.
    while (pNode.getChildCount() > 0)
    {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) pNode.getFirstChild();
      if (!node.toString().startsWith("<Add"))
      {
        temp.addElement(node);
      }
      else
      {
        addNode = node;
        addCount++;
      }
      pModel.removeNodeFromParent(node);
    }

    // The sort is always case-insensitive, so "beta", "Alpha", "gamma" end up in the order Alpha,
    // beta, gamma.
    sort(temp, true);

    if (addNode != null)
    {
      // The node is empty at this point, so this child lands at index 0, ahead of all the sorted
      // items.
      pModel.insertNodeInto(addNode, pNode, pNode.getChildCount());
    }

    // 0 inserts in ascending order, 1 in descending order
    if (pIndex == 0)
    {
      // count - addCount is the number of sorted items; each is appended in turn and then has its
      // own children sorted the same way.
      for (int i = 0; i < count - addCount; i++)
      {
        pModel.insertNodeInto((DefaultMutableTreeNode) temp.get(i), pNode,
                              pNode.getChildCount());
        sortItemNode(pModel, (DefaultMutableTreeNode) temp.get(i), pIndex);
      }
    }
    else if (pIndex == 1)
    {
      // Walks the sorted vector backwards, from the last index down to 0, so the items are
      // appended in descending order.
      for (int i = count - addCount; i > 0; i--)
      {
        pModel.insertNodeInto((DefaultMutableTreeNode) temp.get(i - 1), pNode,
                              pNode.getChildCount());
        sortItemNode(pModel, (DefaultMutableTreeNode) temp.get(i - 1), pIndex);
      }
    }
  }

  private static void sort(Vector pTemp, boolean pCaseInsensitive)
  {
    quickSort(pTemp, 0, pTemp.size() - 1, pCaseInsensitive);
  }

  /**
   * Partitions around the middle element's name: i moves up and j moves down, swapping
   * out-of-place pairs until they cross, and then each side is sorted on its own. A range with
   * fewer than two elements is left alone, and that includes an empty vector, where pHigh is -1.
   */
  private static void quickSort(Vector pTemp, int pLow, int pHigh, boolean pCaseInsensitive)
  {
    int i = pLow;
    int j = pHigh;
    if (pHigh > pLow)
    {
      String pivot = DesignerWrapAPI.getItemName(((DefaultMutableTreeNode) pTemp.get((pLow + pHigh) / 2)).getUserObject());
      if (pCaseInsensitive)
        pivot = pivot.toUpperCase();

      while (i <= j)
      {
        String iValue = pCaseInsensitive ?
                        DesignerWrapAPI.getItemName(((DefaultMutableTreeNode) pTemp.get(i)).getUserObject()).toUpperCase()
                                         :
                        DesignerWrapAPI.getItemName(((DefaultMutableTreeNode) pTemp.get(i)).getUserObject());
        // The bounds i < pHigh and j > pLow keep each scan inside the current range even when no
        // element stops it.
        while (i < pHigh && iValue.compareTo(pivot) < 0)
        {
          ++i;
          iValue = pCaseInsensitive ?
                   DesignerWrapAPI.getItemName(((DefaultMutableTreeNode) pTemp.get(i)).getUserObject()).toUpperCase()
                                    :
                   DesignerWrapAPI.getItemName(((DefaultMutableTreeNode) pTemp.get(i)).getUserObject());
        }

        String jValue = pCaseInsensitive ?
                        DesignerWrapAPI.getItemName(((DefaultMutableTreeNode) pTemp.get(j)).getUserObject()).toUpperCase()
                                         :
                        DesignerWrapAPI.getItemName(((DefaultMutableTreeNode) pTemp.get(j)).getUserObject());
        while (j > pLow && jValue.compareTo(pivot) > 0)
        {
          --j;
          jValue = pCaseInsensitive ?
                   DesignerWrapAPI.getItemName(((DefaultMutableTreeNode) pTemp.get(j)).getUserObject()).toUpperCase()
                                    :
                   DesignerWrapAPI.getItemName(((DefaultMutableTreeNode) pTemp.get(j)).getUserObject());
        }

        // When i equals j, the swap does nothing but still moves both indexes past each other,
        // which ends the outer loop.
        if (i <= j)
        {
          swap(pTemp, i, j);
          ++i;
          --j;
        }
      }
      if (pLow < j)
        quickSort(pTemp, pLow, j, pCaseInsensitive);
      if (i < pHigh)
        quickSort(pTemp, i, pHigh, pCaseInsensitive);
    }
  }

  private static void swap(Vector pTemp, int pIndexA, int pIndexB)
  {
    Object temp = pTemp.get(pIndexA);
    pTemp.setElementAt(pTemp.get(pIndexB), pIndexA);
    pTemp.setElementAt(temp, pIndexB);
  }
}
