/*
 * Builds the tree of data objects a JDBC connection offers, for picking a parameter's column
 * source. getElementResource creates a hidden root with five group nodes in a fixed order: Tables,
 * Views, User Defined, Stored Procedures and Imported SQLs. Each group holds one usable node per
 * object, with its resource name and an icon, and the groups themselves are marked unusable. The
 * first object found across the groups, in that order, is marked selected and kept for getSelNode,
 * so getSelNode is meaningful only after getElementResource. The tree is then wrapped in a JTree,
 * passed through the inherited renderDataSelectBrowser, and its model returned.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.parameter;

import com.mirevo.designer.ui.catalogresource.element.ElementResource;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.ComboBoxTreeNode;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUFileQuery;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUProcedure;
import jet.universe.JetUTableView;
import jet.universe.JetUUserDataSource;

public class ParameterColDataResource extends ElementResource {
   private JetUJDBCConnection connection = null;
   /**
    * Null until a call to getElementResource finds at least one object; a later call that finds
    * none leaves the earlier value in place.
    */
   private ComboBoxTreeNode selNode = null;

   public ParameterColDataResource(JetUJDBCConnection connection) {
      this.connection = connection;
   }

   public DefaultTreeModel getElementResource() {
      // top, tree and model are inherited fields; each call replaces all three.
      top = new ComboBoxTreeNode("Top");
      // One flag spans all five groups, so only the first object overall is selected; with no
      // tables but two views, the first view is chosen.
      boolean selSet = false;

      //Tables
      ComboBoxTreeNode tableRoot = new ComboBoxTreeNode("Tables");
      // Group nodes are not usable, so only the data objects under them can be picked.
      tableRoot.setCanUse(false);
      tableRoot.setNodeText("Tables");

      Vector vecTables = connection.getTableViews(1);
      for (int i = 0; i < vecTables.size(); i++) {
         JetUTableView table = (JetUTableView)vecTables.elementAt(i);

         ComboBoxTreeNode logicalTable = new ComboBoxTreeNode(table);
         logicalTable.setCanUse(true);
         logicalTable.setNodeText(table.getResourceName());
         logicalTable.setIcon(JDesgResource.getIcon("datatable13"));

         if (!selSet) {
            selSet = true;
            logicalTable.setSelected(selSet);
            selNode = logicalTable;
         }
         tableRoot.add(logicalTable);
      }
      top.add(tableRoot);

      //Views
      ComboBoxTreeNode viewRoot = new ComboBoxTreeNode("Views");
      viewRoot.setCanUse(false);
      viewRoot.setNodeText("Views");
      vecTables = connection.getTableViews(2);
      for (int i = 0; i < vecTables.size(); i++) {
         JetUTableView view = (JetUTableView)vecTables.elementAt(i);

         ComboBoxTreeNode logicalView = new ComboBoxTreeNode(view);
         logicalView.setCanUse(true);
         logicalView.setNodeText(view.getResourceName());
         logicalView.setIcon(JDesgResource.getIcon("view"));

         if (!selSet) {
            selSet = true;
            logicalView.setSelected(selSet);
            selNode = logicalView;
         }
         viewRoot.add(logicalView);
      }
      top.add(viewRoot);

      //User Defined
      ComboBoxTreeNode userDefinedRoot = new ComboBoxTreeNode("User Defined");
      userDefinedRoot.setCanUse(false);
      userDefinedRoot.setNodeText("User Defined");
      // User-defined sources come from the connection's database, not from the connection itself.
      Vector dataSources = connection.getDatabase().getDataSources();
      for (int i = 0; i < dataSources.size(); i++) {
         JetUUserDataSource uds = (JetUUserDataSource)dataSources.elementAt(i);

         ComboBoxTreeNode def = new ComboBoxTreeNode(uds);
         def.setCanUse(true);
         def.setNodeText(uds.getResourceName());
         def.setIcon(JDesgResource.getIcon("teeeuserdatasource"));

         if (!selSet) {
            selSet = true;
            def.setSelected(selSet);
            selNode = def;
         }
         userDefinedRoot.add(def);
      }
      top.add(userDefinedRoot);

      // Stored Procedures
      ComboBoxTreeNode sqlRoot = new ComboBoxTreeNode("Stored Procedures");
      sqlRoot.setCanUse(false);
      sqlRoot.setNodeText("Stored Procedures");
      Vector procedures = this.connection.getProcedures();
      for (int i = 0; i < procedures.size(); i++) {
         JetUProcedure procedure = (JetUProcedure)procedures.elementAt(i);
         ComboBoxTreeNode node = new ComboBoxTreeNode(procedure);
         node.setCanUse(true);
         node.setNodeText(procedure.getResourceName());
         node.setIcon(JDesgResource.getIcon("procedure"));

         if (!selSet) {
            selSet = true;
            node.setSelected(selSet);
            selNode = node;
         }
         sqlRoot.add(node);
      }
      top.add(sqlRoot);

      //Imported SQLs
      ComboBoxTreeNode importedSQLsRoot = new ComboBoxTreeNode("Imported SQLs");
      importedSQLsRoot.setCanUse(false);
      importedSQLsRoot.setNodeText("Imported SQLs");
      // vecTables is reused here to hold the connection's file queries.
      vecTables = connection.getFileQueries();
      for (int i = 0; i < vecTables.size(); i++) {
         JetUFileQuery fileQuery = (JetUFileQuery)vecTables.elementAt(i);

         ComboBoxTreeNode importedSQLs = new ComboBoxTreeNode(fileQuery);
         importedSQLs.setCanUse(true);
         importedSQLs.setNodeText(fileQuery.getResourceName());
         importedSQLs.setIcon(JDesgResource.getIcon("datasql"));

         if (!selSet) {
            selSet = true;
            importedSQLs.setSelected(selSet);
            selNode = importedSQLs;
         }
         importedSQLsRoot.add(importedSQLs);
      }
      top.add(importedSQLsRoot);

      tree = new JTree(top);
      // Hiding the root makes the five groups appear as the top level, and root handles let each
      // group be expanded or collapsed.
      tree.setRootVisible(false);
      tree.setShowsRootHandles(true);

      // Runs on the freshly built tree before the model is read from it, so the tree must be
      // assigned first.
      renderDataSelectBrowser();
      model = (DefaultTreeModel)tree.getModel();
      return model;
   }

   public ComboBoxTreeNode getSelNode() {
      return selNode;
   }

}
