/*
 * Builds the user data source chooser of a database: a label node with one subtree per data
 * source, in the database's order, each built by BuilderNUUserDataSource. A null database gives
 * only the label.
 */
package com.mirevo.designer.convert.cbuilders;

import java.util.Vector;

import jet.universe.JetUDatabase;
import jet.universe.JetUUserDataSource;

/**
 * Builds a chooser tree model of the user data sources of a database
 */
public class BuilderNUUserDataSourceSet extends BuilderNUObject {

   private JetUDatabase database = null;

   public BuilderNUUserDataSourceSet(JetUDatabase database) {
      super();
      this.database = database;
   }

   @Override
   public void build() {
     treeNode = createLabelNode("UserDataSource_Label", "teeeuserdatasource");
     treeNode.iDataType = 17;

      if (database != null) {
        Vector dataSources = database.getDataSources();

        JetUUserDataSource ds = null;
        final int nSize = dataSources.size();
        for (int i = 0; i < nSize; i++) {
          ds = (JetUUserDataSource) dataSources.elementAt(i);
          final BuilderETreeNode content = new BuilderNUUserDataSource(ds);
          // Each child must be built before its node is fetched.
          content.build();
          treeNode.add(content.getETreeNode());
        }
      }
   }

   @Override
   public Object getModel() {
      return database;
   }
}
