/*
 * Builds the tree for a hierarchical data source table. build creates the table node and,
 * recursively, adds a node for each field and each nested table at every depth.
 * build(JetUHDSField) keeps only the field equal to the given one at the top level, while nested
 * tables still get all their fields. Under the ALLUPTABLE filter, the result is wrapped in newly
 * built nodes for each ancestor table, so treeNode becomes the outermost ancestor.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.util.Vector;

import jet.controls.JetContainable;
import jet.universe.JetUHDSField;
import jet.universe.JetUHDSTable;

public class BuilderNUHDSTable extends BuilderNUObject{

  private JetUHDSTable table = null;
  /**
   * Filter values for setFitler: NORMAL keeps the table node as root, and ALLUPTABLE wraps it in
   * its ancestor tables.
   */
  public static final int NORMAL = 0;
  public static final int ALLUPTABLE = 1;
  private int filter = NORMAL;

  public BuilderNUHDSTable(JetUHDSTable _Table) {
    table = _Table;
  }

  /**
   * Fields come before nested tables. Example: a table with fields a and b and a child table c
   * yields a, b, then c carrying its own subtree.
   */
  void addChildNodes(ETreeNode _Node, JetUHDSTable _Table) {
     //Add columns
    Vector columns = _Table.getFields();
    // A null field or table list counts as empty.
    int col = (columns == null ? 0 : columns.size());
    ETreeNode sub = null;
    for(int i=0; i<col; i++) {
      sub = buildNode((JetUHDSField) columns.get(i));
      _Node.add(sub);
    }
     //Add tables
    Vector layers = _Table.getTables();
    int layer = (layers == null ? 0 : layers.size());
    for(int j=0; j<layer; j++) {
      sub = buildNode((JetUHDSTable) layers.get(j));
      _Node.add(sub);
      addChildNodes(sub, ((JetUHDSTable) layers.get(j)));
    }
  }

  void addFieldNodes(ETreeNode _Node, JetUHDSTable _Table, JetUHDSField _Field) {
      //Add only the column equal to the given field
      Vector columns = _Table.getFields();
      int col = (columns == null ? 0 : columns.size());
      ETreeNode sub = null;
      for(int i = 0; i < col; i++) {
          // Matching uses equals; a null field adds no column, but tables are still added below.
          if((_Field != null && _Field.equals(columns.get(i)))) {
              sub = buildNode((JetUHDSField) columns.get(i));
              _Node.add(sub);
          }
      }
      //Add tables
      Vector layers = _Table.getTables();
      int layer = (layers == null ? 0 : layers.size());
      for(int j = 0; j < layer; j++) {
          sub = buildNode((JetUHDSTable) layers.get(j));
          _Node.add(sub);
          // Nested tables go through addChildNodes, so the field restriction holds only at this
          // first level.
          addChildNodes(sub, ((JetUHDSTable) layers.get(j)));
      }
  }

  @Override
  public void setFitler(int sFilter) {
    filter = sFilter;
  }

  @Override
  public void build() {
    ETreeNode node = buildNode(table);
    addChildNodes(node, table);
    if (filter == ALLUPTABLE) {
      // Example: table t inside p inside g gives g, then p, then t, and node becomes the g node.
      node = buildNode(node, table);
    }
    treeNode = node;
  }

  public void build(JetUHDSField _ClearField) {
      ETreeNode node = buildNode(table);
      addFieldNodes(node, table, _ClearField);
      if(filter == ALLUPTABLE)
          node = buildNode(node, table);
      treeNode = node;
  }

  // wraps the node in nodes of all its parent tables
  private ETreeNode buildNode(ETreeNode _Node, JetUHDSTable _Table) {
    // Each call climbs one parent and stops at the first container that is not a JetUHDSTable,
    // returning the topmost node built.
    ETreeNode n = _Node;
    JetContainable container = _Table.getParent();
    if (container!=null && container instanceof JetUHDSTable) {
      ETreeNode parent = buildNode((JetUHDSTable)container);
      parent.add(_Node);
      n = buildNode(parent,(JetUHDSTable)container);
    }
    return n;
  }

  @Override
  public Object getModel() {return table;}


}
