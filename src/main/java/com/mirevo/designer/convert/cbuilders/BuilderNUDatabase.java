/*
 * Assembles the tree for one database: its data-source node, then the connection branch, then the
 * branches BuilderNUSetFactory returns for codes 17, 20, 25, 42, 44 and 46. A null database yields
 * a single label node of data type 0 with no children.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import jet.universe.JetUDatabase;

public class BuilderNUDatabase extends BuilderNUObject {

  private JetUDatabase database = null;

  public BuilderNUDatabase(JetUDatabase _Database) {
    database = _Database;
  }

  @Override
  public void build() {
    if(database == null) {
      treeNode = createLabelNode("Default_Label","datasource13");
      treeNode.iDataType = 0;
      return ;
    }else {
      treeNode = createDataSourceNode(database);
    }
    // Each builder is built before getETreeNode is read, because build is what creates its node.
    BuilderETreeNode builder = new BuilderNUConnection(database.getConnection());
    ETreeNode n = null;
    builder.build();
    n = builder.getETreeNode();
      treeNode.add(n);

    // The order of children in the tree follows the order of these factory calls, so reordering
    // them reorders the tree.
    builder = BuilderNUSetFactory.builderFactory(database, 17);
    builder.build();
    n = builder.getETreeNode();
      treeNode.add(n);

    //hds
    builder = BuilderNUSetFactory.builderFactory(database, 20);
    builder.build();
    n = builder.getETreeNode();
      treeNode.add(n);

    builder = BuilderNUSetFactory.builderFactory(database, 25);
    builder.build();
    n = builder.getETreeNode();
      treeNode.add(n);
    //formula
    builder = BuilderNUSetFactory.builderFactory(database, 42);
    builder.build();
    n = builder.getETreeNode();
      treeNode.add(n);

    builder = BuilderNUSetFactory.builderFactory(database, 44);
    builder.build();
    n = builder.getETreeNode();
      treeNode.add(n);
    //parameter
    builder = BuilderNUSetFactory.builderFactory(database, 46);
    builder.build();
    n = builder.getETreeNode();
      treeNode.add(n);


  }
  @Override
  public Object getModel() {  return database; }

}
