/*
 * Builds the node for one file query, with a child for each element of its field list that is a
 * JetUFileQueryField; other elements are skipped. A null query yields a label node of data type 14
 * with no children.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.util.Vector;

import jet.universe.JetUFileQuery;
import jet.universe.JetUFileQueryField;

public class BuilderNUFileQuery extends BuilderNUObject {

  private JetUFileQuery query = null;

  public BuilderNUFileQuery(JetUFileQuery query) {
    this.query = query;
  }

  @Override
  public void build() {
    if(query == null) {
      treeNode = createLabelNode("Query_Label","query13");
      treeNode.iDataType = 14;
      return ;
    }else {
      treeNode = createFileQueryNode(query);
    }
    Vector fields = query.getFields();
    ETreeNode node = null;
    for(int i=0,isize=fields.size();i<isize;i++) {
      Object field = fields.elementAt(i);
      if(field instanceof JetUFileQueryField) {
        node = createFileQueryFieldNode((JetUFileQueryField)field);
        treeNode.add(node);
      }
    }

  }
  @Override
  public Object getModel() {  return query; }

}
