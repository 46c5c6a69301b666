/*
 * Mirrors the structure of a report's hierarchical data set: each SimpleTreeNode becomes a node
 * built from its data object, with its sub-nodes converted recursively beneath it.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import guitools.tree.SimpleTreeNode;

import java.util.Vector;

import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUHDSField;
import jet.universe.JetUHDSTable;
import jet.universe.JetUHDSWhereFormula;
import jet.universe.JetUHierDataSource;

public class BuilderNURptHDS extends BuilderNUHDSTable {
  private JetRptHDSDataSet dataSet = null;

  public BuilderNURptHDS(JetUHierDataSource h, JetRptHDSDataSet dataSet) {
    super(h);
    this.dataSet = dataSet;
  }

  public void build() {
    if (dataSet == null)
      return;

    Vector roots = dataSet.getRoots();
    // Each root is converted in turn and assigned to treeNode, so after the loop it holds the tree
    // of the last root. With no roots or a null data set, treeNode is left untouched.
    int count = roots == null ? 0 : roots.size();
    for (int k = 0; k < count; k++) {
      ETreeNode node = null;
      SimpleTreeNode hdsNode = (SimpleTreeNode) roots.get(k);
      node = buildTreeNode(hdsNode);
      treeNode = node;
    }
  }

  private ETreeNode buildTreeNode(SimpleTreeNode hdsNode) {

    // The cast to Object makes the call resolve to the dispatching overload below.
    ETreeNode node = buildNode((Object) hdsNode.getData());
    Vector subNodes = hdsNode.getSubNodes();
    int count = subNodes == null ? 0 : subNodes.size();
    ETreeNode subTreeNode = null;

    for (int i = 0; i < count; i++) {
      subTreeNode = buildTreeNode((SimpleTreeNode) subNodes.get(i));
      node.add(subTreeNode);
    }
    return node;
  }

  /**
   * Dispatches by runtime type to the typed buildNode overloads; any other type, including null,
   * yields null.
   */
  ETreeNode buildNode(Object obj) {
    if (obj instanceof JetUHierDataSource) {
      return buildNode((JetUHierDataSource) obj);
    } else if (obj instanceof JetUHDSWhereFormula) {
      return buildNode((JetUHDSWhereFormula) obj);
    } else if (obj instanceof JetUHDSField) {
      return buildNode((JetUHDSField) obj);
    } else if (obj instanceof JetUHDSTable) {
      return buildNode((JetUHDSTable) obj);
    }
    return null;
  }
}
