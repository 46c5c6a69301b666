/*
 * Builds a "Query" label node holding the full field tree of every non-demand query in the
 * database, each produced by an unfiltered BuilderNUQuery. Unlike the query category of
 * BuilderNUQueriableModelSet, it adds no add-object node, keeps the database order without
 * sorting, and needs a non-null database.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.util.Vector;

import jet.universe.JetUDatabase;
import jet.universe.JetUDemandQuery;
import jet.universe.JetUQuery;

public class BuilderNUQuerySet extends BuilderNUObject{
  private JetUDatabase db = null;

  public BuilderNUQuerySet(JetUDatabase db_) {
    db = db_;
  }

  public void build() {
    treeNode = createLabelNode("Query_Label", "query13");
    treeNode.iDataType = 25;

    Vector v = db.getQueries();
    int cnt = v.size();
    ETreeNode queryNode = null;
    BuilderETreeNode builder = null;
    for(int i = 0; i < cnt; i++){
      JetUQuery query = (JetUQuery)v.elementAt( i );

      // demand queries are skipped
      if(query instanceof JetUDemandQuery) {
        //do nothing
      } else {
        builder = new BuilderNUQuery( query );
        builder.build();
        queryNode = builder.getETreeNode();
        treeNode.add( queryNode );
      }
    }
  }

  public Object getModel(){
    return db;
  }
}
