/*
 * Builds the tree from which business logic can be created, with five folders under a hidden root:
 * Tables/Views, Procedures, SQLs, UserDataSource and Queries, in that order. Each entry is a
 * BLResourceNode wrapping a procedure, file query, user data source or query. An entry with no
 * business logic yet (getBL() is null) is marked able to create one and gets the normal icon; one
 * that already has one is marked unable and gets a grey icon. Procedures and SQLs come from the
 * cached connection, the other two lists from the database, and BLResourceRenderer draws the tree.
 */
package com.mirevo.designer.ui.catalogresource.businesslogic;

import com.mirevo.designer.ui.catalogresource.element.ElementResource;
import com.mirevo.designer.util.JDesgResource;

import guitools.api.CatalogResource;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUDemandQuery;
import jet.universe.JetUFileQuery;
import jet.universe.JetUProcedure;
import jet.universe.JetUQuery;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUXMLConnection;

/**
 * BusinessLogicResource
 */
public class BusinessLogicResource extends ElementResource implements
                                                          CatalogResource {
    /** the universe database */
    private JetUDatabase database = null;
    /** the database connection */
    private JetUConnection connection = null;
    
    /**
     * constructor
     * @param database JetUDatabase
     */
    public BusinessLogicResource(JetUDatabase database) {
        this.database = database;
        // database must not be null, since its connection is read immediately. The connection is
        // cached here for the add methods.
        this.connection = database.getConnection();
    }

    /**
     * get the model of tree which will be put into the databrowser
     * @return DefaultTreeModel
     */
    public DefaultTreeModel getElementResource() {
        
        // Each call starts a new root, so folders from an earlier call are not kept.
        top = new DefaultMutableTreeNode ("Top");
        
        // The call order fixes the folder order seen in the tree.
        this.addTablesViewsNode();
        this.addProceduresNode();
        this.addSqlsNode();
        this.addUserDataSourceNode();
        this.addQueriesNode();

        tree = new JTree (top);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        //Set up the tree's cell renderer.
        BLResourceRenderer renderer = new BLResourceRenderer();
        tree.setCellRenderer(renderer);
        model = (DefaultTreeModel)tree.getModel();
        return model;
    }
    
    /**
     * add the Tables/Views node as the child of root node.
     */
    private void addTablesViewsNode() {
        BLResourceNode node = new BLResourceNode("Tables/Views");
        // Tables/Views is the only folder marked able to create business logic, and it gets no
        // child entries.
        node.setCanCreateBL(true);
        node.setNodeIcon(JDesgResource.getIcon("datatable13"));
        top.add(node);
    }

    /**
     * add the Procedures node as the child of root node,
     * when the connection is sign XML, then do not generate
     * the Procedures node.
     */
    private void addProceduresNode() {
        BLResourceNode node = new BLResourceNode("Procedures");
        node.setCanCreateBL(false);
        node.setNodeIcon(JDesgResource.getIcon("procedure"));
        
        // With a null connection the folder is still added, left empty.
        if (this.connection != null) {
            if (connection instanceof JetUXMLConnection) {
                // Returning here skips the top.add below, so for an XML connection the Procedures
                // folder is omitted entirely rather than shown empty.
                return;
            }
            Vector procedures = connection.getProcedures();
            for (int i =0; i < procedures.size(); i++) {
                JetUProcedure procedure = (JetUProcedure)procedures.elementAt(i);
                BLResourceNode pNode = new BLResourceNode(procedure);
                // Example: a procedure already bound to a business logic gets canCreateBL false
                // and the grey stored-procedure icon.
                if (procedure.getBL() == null) {
                    pNode.setCanCreateBL(true);
                    pNode.setNodeIcon(JDesgResource.getIcon("procedure"));
                } else {
                    pNode.setCanCreateBL(false);
                    pNode.setNodeIcon(JDesgResource.getIcon("storeprocedure13_grey"));
                }
                // The node name comes from the resource name, set apart from the wrapped object.
                pNode.setNodeName(procedure.getResourceName());
                node.add(pNode);
            }
        }
        top.add(node);
    }

    /**
     * add the SQLs node as the child of root node
     */
    private void addSqlsNode() {
        BLResourceNode node = new BLResourceNode("SQLs");
        node.setCanCreateBL(false);
        node.setNodeIcon(JDesgResource.getIcon("datasql"));
        if (this.connection != null) {
            if (this.connection instanceof JetUXMLConnection) {
                // As with procedures, an XML connection leaves out the SQLs folder altogether.
                return;
            }
            Vector fileQueries = connection.getFileQueries();
            for (int i = 0; i < fileQueries.size(); i++) {
                JetUFileQuery query = (JetUFileQuery)fileQueries.elementAt(i);
                BLResourceNode qNode = new BLResourceNode(query);
                if (query.getBL() == null) {
                    qNode.setCanCreateBL(true);
                    qNode.setNodeIcon(JDesgResource.getIcon("datasql"));
                } else {
                    qNode.setCanCreateBL(false);
                    qNode.setNodeIcon(JDesgResource.getIcon("datasql13_grey"));
                }
                qNode.setNodeName(query.getResourceName());
                node.add(qNode);
            }
        }
        top.add(node);
    }

    /**
     * add the UserDataSource node as the child of root node
     */
    private void addUserDataSourceNode() {
        BLResourceNode node = new BLResourceNode("UserDataSource");
        node.setCanCreateBL(false);
        node.setNodeIcon(JDesgResource.getIcon("teeeuserdatasource"));
        // User data sources come from the database, not the connection, so this folder is added
        // for any connection type.
        Vector sources = this.database.getDataSources();
        for (int i = 0; i < sources.size(); i++) {
            JetUUserDataSource dataSource = (JetUUserDataSource)sources.elementAt(i);
            BLResourceNode sNode = new BLResourceNode(dataSource);            
            if (dataSource.getBL() == null) {
                sNode.setCanCreateBL(true);
                sNode.setNodeIcon(JDesgResource.getIcon("teeeuserdatasource"));
            } else {
                sNode.setCanCreateBL(false);
                sNode.setNodeIcon(JDesgResource.getIcon("uds13_grey"));
            }
            sNode.setNodeName(dataSource.getResourceName());
            node.add(sNode);
        }
        top.add(node);
    }

    /**
     * add the Queries node as the child of root node
     */
    private void addQueriesNode() {
        BLResourceNode node = new BLResourceNode("Queries");
        node.setCanCreateBL(false);
        node.setNodeIcon(JDesgResource.getIcon("query13"));
        Vector queries = this.database.getQueries();
        for (int i = 0; i < queries.size(); i++) {
            JetUQuery query = (JetUQuery)queries.elementAt(i);
            // Demand queries are skipped, so they never appear under Queries.
            if (query instanceof JetUDemandQuery)
                continue;
            BLResourceNode qNode = new BLResourceNode(query);
            if (query.getBL() == null) {
                qNode.setCanCreateBL(true);
                qNode.setNodeIcon(JDesgResource.getIcon("query"));
            } else {
                qNode.setCanCreateBL(false);
				qNode.setNodeIcon(JDesgResource.getIcon("query13_grey"));
            }
            qNode.setNodeName(query.getResourceName());
            node.add(qNode);
        }
        top.add(node);
    }

}
