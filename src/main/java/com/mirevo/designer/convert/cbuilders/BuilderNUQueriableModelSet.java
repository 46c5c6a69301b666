/*
 * Builds the full data-source tree for one database: a root from createDataSourceNode with five
 * category nodes for procedures, SQL file queries, user data sources, hierarchical data sources
 * and queries. Each category first gets its add-object node or nodes. The nodes built for the
 * database's objects are then handed to DataSetTools.sortNodes with that category as parent. The
 * connection type decides whether the procedure and SQL categories stay in the tree.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.util.Vector;

import jet.universe.JetUDatabase;
import jet.universe.JetUDemandQuery;
import jet.universe.JetUFileQuery;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUProcedure;
import jet.universe.JetUQuery;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUXMLConnection;

public class BuilderNUQueriableModelSet extends BuilderNUObject {
  private JetUDatabase db;

  public BuilderNUQueriableModelSet(JetUDatabase db) {
    this.db = db;
  }

  public void build() {
    treeNode = createDataSourceNode(db);// DATASOURCES
    ETreeNode userDataSources = createLabelNode("UserDataSource_Label", "teeeuserdatasource");
    userDataSources.iDataType = 17;
    ETreeNode hierDataSources = createLabelNode("HierDataSource_Label", "hds");
    hierDataSources.iDataType = 20;

    ETreeNode nodeProcedures = createLabelNode("Procedure_Label", "procedure");
    nodeProcedures.iDataType = 11;
    ETreeNode SQLQueries = createLabelNode("SQL_Label", "datasql");
    SQLQueries.iDataType = 14;
    ETreeNode queries = createLabelNode("Query_Label", "query13");
    queries.iDataType = 25;

    treeNode.add(nodeProcedures);
    treeNode.add(SQLQueries);
    treeNode.add(userDataSources);
    treeNode.add(hierDataSources);
    treeNode.add(queries);

    // The five categories are attached before this check, so a null database still yields the
    // complete skeleton, only without add-object nodes or content.
    if (db == null) {
      return;
    }

    DataSetTools tools = new DataSetTools();

    nodeProcedures.add(createAddObjectNode(12));
    SQLQueries.add(createAddObjectNode(15));
    // With no connection, the procedure and SQL categories keep just their add-object node and
    // list no items.
    if(db.getConnection() != null) {
      // For an XML connection, the procedure and SQL categories are detached entirely, add-object
      // nodes included; the other three categories are still filled below.
      if(db.getConnection() instanceof JetUXMLConnection ){//Connection is XML Connection
        treeNode.remove(nodeProcedures);
        treeNode.remove(SQLQueries);
      } else {
        // proceedures
        Vector v = db.getConnection().getProcedures();
        Vector v1 = new Vector();
        int cnt = v.size();
        for(int i = 0; i < cnt; i++) {
          JetUProcedure proc = (JetUProcedure) v.elementAt(i);
          ETreeNode node = createProcedureNode(proc);
          v1.addElement(node);
        }
        tools.sortNodes(nodeProcedures, v1, true);

        //file queries
        Vector fqs = db.getConnection().getFileQueries();
        Vector v2 = new Vector();
        cnt = fqs.size();
        for(int i2 = 0; i2 < cnt; i2++) {
          JetUFileQuery fileQuery = (JetUFileQuery) fqs.elementAt(i2);
          ETreeNode node = createFileQueryNode(fileQuery);
          v2.addElement(node);
        }
        tools.sortNodes(SQLQueries, v2, true);
      }
    }
    // user datasources
    Vector v = db.getDataSources();
    int cnt = v.size();
    userDataSources.add(createAddObjectNode(18));
    Vector v1 = new Vector();
    for(int i = 0; i < cnt; i++) {
      JetUUserDataSource uds = (JetUUserDataSource) v.elementAt(i);
      ETreeNode uds_node = createUserDataSourceNode(uds);
      v1.addElement(uds_node);
    }
    tools.sortNodes(userDataSources, v1, true);

    // hierarchical datasources
    v = db.getHierDataSources();
    cnt = v.size();
    // Hierarchical data sources are the only category given two add-object nodes.
    hierDataSources.add(createAddObjectNode(61));
    hierDataSources.add(createAddObjectNode(21));

    v1 = new Vector();
    for(int i = 0; i < cnt; i++) {
      JetUHierDataSource hds = (JetUHierDataSource) v.elementAt(i);
      ETreeNode hds_node = buildNode(hds);
      v1.addElement(hds_node);
    }
    tools.sortNodes(hierDataSources, v1, true);

    // queries
    queries.add(createAddObjectNode(26));
    v = db.getQueries();
    cnt = v.size();
    ETreeNode queryNode = null;
    BuilderNUQuery builder = null;
    v1 = new Vector();
    for(int i = 0; i < cnt; i++) {
      JetUQuery query = (JetUQuery) v.elementAt(i);

      // demand queries are skipped
      if(query instanceof JetUDemandQuery) {
       //do nothing
      } else {
        queryNode = createQueryNode(query);
        v1.addElement(queryNode);
      }
    }
    tools.sortNodes(queries, v1, true);
  }

  public Object getModel() {
    return db;
  }
}
