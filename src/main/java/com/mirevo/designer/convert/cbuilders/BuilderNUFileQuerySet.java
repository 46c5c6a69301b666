/*
 * Lists a connection's file queries under a label of data type 14. Each query is handed to its own
 * BuilderNUFileQuery, and the node that builder produces is appended.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.util.Vector;

import jet.universe.JetUDatabase;
import jet.universe.JetUFileQuery;

public class BuilderNUFileQuerySet extends  BuilderNUObject {
  private JetUDatabase database = null;

  public BuilderNUFileQuerySet(JetUDatabase db) {
    database = db;
  }

  @Override
  public void build() {
    treeNode = createLabelNode("SQL_Label","datasql");
    treeNode.iDataType = 14;
    // With no database or no connection, the label is returned empty.
    if(database == null || database.getConnection() == null)  return ;

    Vector queries = database.getConnection().getFileQueries();
    ETreeNode node = null;
    BuilderETreeNode qrybuilder = null;
    for(int i=0,isize=queries.size();i<isize;i++) {
      // Elements are cast without a check, so the list must hold only JetUFileQuery objects.
      qrybuilder = new BuilderNUFileQuery((JetUFileQuery) queries.elementAt(i));
      qrybuilder.build();
      node = qrybuilder.getETreeNode();
      treeNode.add(node);
    }
  }
  @Override
  public Object getModel() {  return database; }
}
