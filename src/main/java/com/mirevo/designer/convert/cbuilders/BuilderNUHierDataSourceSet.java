/*
 * Lists every hierarchical data source of a database under a label of data type 20. Each source is
 * built by its own BuilderNUHierDataSource and appended in the database's order; a null database
 * leaves the label empty.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.util.Vector;

import jet.universe.JetUDatabase;
import jet.universe.JetUHierDataSource;

public class BuilderNUHierDataSourceSet extends BuilderNUObject {
  private JetUDatabase database;

  public BuilderNUHierDataSourceSet(JetUDatabase _Database) {
    database = _Database;
  }

  @Override
  public void build() {
    treeNode = createLabelNode("HierDataSource_Label", "hds");
    treeNode.iDataType = 20;
    ETreeNode node = null;
    if (database== null) return ;
    Vector hdss = database.getHierDataSources();
    JetUHierDataSource hds = null;
    for(int i=0,isize=hdss.size();i<isize;i++) {
      hds = (JetUHierDataSource) hdss.elementAt(i);
      // A fresh builder per source keeps its default settings, so where formulas are not included.
      BuilderNUHierDataSource builder = new BuilderNUHierDataSource(hds);
      builder.build();
      node = builder.getETreeNode();
      treeNode.add(node);
    }
  }

  @Override
  public Object getModel() {  return database;}
}
