/*
 * Builds a Swing tree of a JetUDatabase catalog: a hidden Catalog root with Relational,
 * Hierarchical, Formulas, Parameters and Special Fields branches. getElementResource builds the
 * whole tree through the private add methods, each of which fills the node it is given and returns
 * it, and keeps the tree and root in fields that getTree and getNode return. Those getters return
 * null until getElementResource has run, and each call builds a new tree. Without a database every
 * branch stays empty except Special Fields, which always holds UserName.
 */
package com.mirevo.designer.ui.awt;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUCompColQueryField;
import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUDemandQuery;
import jet.universe.JetUField;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUFmlQueryField;
import jet.universe.JetUHDSTable;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUQuery;
import jet.universe.JetUQueryField;
import jet.universe.JetUTableView;

public class SecurityWorkSetResource {

    private JTree tree = null;
    private DefaultMutableTreeNode rootNode = null;
    private DefaultTreeModel treeModel = null;
    private JetUDatabase database = null;
    public static final String root = "/";
    /**
     * Field filters for addQueryFields; in the code here only CANUSE changes the result, by
     * leaving out formula fields.
     */
    public static final int NOFILTER = 0, CANUSE = 1, CANSUM = 2;

    public SecurityWorkSetResource(JetUDatabase db) {
        database = db;
    }

    /**
     *  Builds the catalog tree and returns its model.
     */
    public DefaultTreeModel getElementResource() {
        // A new root is made on each call, so a model returned earlier is not updated.
        rootNode = new DefaultMutableTreeNode("Catalog");
        final DefaultMutableTreeNode relational = new DefaultMutableTreeNode("Relational");
        final DefaultMutableTreeNode hierarchical = new DefaultMutableTreeNode("Hierarchical");
        final DefaultMutableTreeNode formulas = new DefaultMutableTreeNode("Formulas");
        final DefaultMutableTreeNode parameters = new DefaultMutableTreeNode("Parameters");
        final DefaultMutableTreeNode specialFields = new DefaultMutableTreeNode("Special Fields");
        addConnections(relational);
        // Passing false leaves out the where formulas of hierarchical data sources.
        addHierDataSources(hierarchical, false);
        addFormulas(formulas);
        addParameters(parameters);
        addSpecialFields(specialFields);
        // Branches are added in this fixed order, which is the order of the rows under the hidden
        // root.
        rootNode.add(relational);
        rootNode.add(hierarchical);
        rootNode.add(formulas);
        rootNode.add(parameters);
        rootNode.add(specialFields);
        tree = new JTree(rootNode);
        // With the root hidden and root handles shown, the five branches appear as top-level rows
        // that can be expanded.
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        // A JTree built from a TreeNode creates a DefaultTreeModel, so this cast holds.
        treeModel = (DefaultTreeModel) tree.getModel();
        tree.setCellRenderer(new DataCellRenderer());
        return treeModel;
    }

    /**
     *  Gets the tree attribute of the SecurityWorkSetResource object
     */
    public JTree getTree() {
        return tree;
    }

    /**
     *  Gets the node attribute of the SecurityWorkSetResource object
     */
    public DefaultMutableTreeNode getNode() {
        return rootNode;
    }

    /**
     *  Adds the special field nodes.
     */
    private DefaultMutableTreeNode addSpecialFields(DefaultMutableTreeNode parNode) {
        // Added even without a database, so this branch always has a child.
        final DefaultMutableTreeNode userName = new DefaultMutableTreeNode("UserName");
        parNode.add(userName);
        return parNode;
    }

    /**
     *  Adds the connection node with its tables, views and queries.
     */
    private DefaultMutableTreeNode addConnections(DefaultMutableTreeNode parNode) {
        JetUConnection c = null;
        DefaultMutableTreeNode temp1 = null;
        if (database == null) {
            return parNode;
        }
        final Vector connections = database.getConnections();
        // With three connections n is capped to 1 below; with zero the method returns first, so
        // temp1 is set by the loop before it is used.
        int n = connections.size();
        // only the first connection is considered
        n = n > 1 ? 1 : n;
        if (n == 0) {
            return parNode;
        }
        for (int i = 0; i < n; i++) {
            c = (JetUConnection) connections.elementAt(i);
            // The connection object itself is the node's user object, so DataCellRenderer picks
            // its icon by class name.
            temp1 = addTablesAndViews(new DefaultMutableTreeNode(c), c);
        }
        // Queries come from the database rather than the connection and are attached under the
        // connection node after Tables and Views.
        final DefaultMutableTreeNode temp2 = addQueries(new DefaultMutableTreeNode("Queries"));
        temp1.add(temp2);
        parNode.add(temp1);
        return parNode;
    }

    /**
     *  Adds the table and view nodes of a connection.
     */
    private DefaultMutableTreeNode addTablesAndViews(DefaultMutableTreeNode ownerNode, JetUConnection c) {
        // Both nodes are added to the connection even when they stay empty.
        final DefaultMutableTreeNode tables = new DefaultMutableTreeNode("Tables");
        final DefaultMutableTreeNode views = new DefaultMutableTreeNode("Views");
        // Entries from getTableViews(1) go under Tables and those from getTableViews(2) under
        // Views, each with one child per field.
        final Vector tabs = c.getTableViews(1);
        JetUTableView item = null;
        int n = tabs.size();
        for (int i = 0; i < n; i++) {
            item = (JetUTableView) tabs.elementAt(i);
            final DefaultMutableTreeNode table1 = new DefaultMutableTreeNode(item);
            tables.add(table1);
            addViewFields(table1, item);
        }
        final Vector view = c.getTableViews(2);
        n = view.size();
        for (int i = 0; i < n; i++) {
            item = (JetUTableView) view.elementAt(i);
            final DefaultMutableTreeNode view1 = new DefaultMutableTreeNode(item);
            views.add(view1);
            addViewFields(view1, item);
        }
        ownerNode.add(tables);
        ownerNode.add(views);
        return ownerNode;
    }

    /**
     *  Adds the field nodes of a table or view.
     */
    private DefaultMutableTreeNode addViewFields(DefaultMutableTreeNode tableview, JetUTableView item) {
        final Vector fields = item.getFields();
        final int n = fields.size();
        for (int i = 0; i < n; i++) {
            // Each field must be a JetUField, or the cast throws ClassCastException.
            final DefaultMutableTreeNode nObject = new DefaultMutableTreeNode((JetUField) fields.elementAt(i));
            tableview.add(nObject);
        }
        return tableview;
    }

    /**
     *  Adds the hierarchical data source nodes.
     */
    private DefaultMutableTreeNode addHierDataSources(DefaultMutableTreeNode parNode, boolean isSorted) {
        if (database == null) {
            return parNode;
        }
        DefaultMutableTreeNode nObject = null;
        final Vector items = database.getHierDataSources();
        // A null vector counts as no data sources.
        final int n = items == null ? 0 : items.size();
        for (int i = 0; i < n; i++) {
            nObject = new DefaultMutableTreeNode((JetUHierDataSource) items.elementAt(i));
            parNode.add(nObject);
            addHierDataSourceItems(nObject, (JetUHierDataSource) items.elementAt(i), isSorted);
        }
        return parNode;
    }

    /**
     *  Adds the where formulas, columns and tables of a hierarchical data source.
     */
    private DefaultMutableTreeNode addHierDataSourceItems(DefaultMutableTreeNode node, JetUHierDataSource parent, boolean isSorted) {
        Vector items = null;
        // Where formulas are added only when sorting is requested, and then before columns;
        // getElementResource passes false.
        if (isSorted == true) {
            items = parent.getWhereFormulas();
            int n = items == null ? 0 : items.size();
            for (int i = 0; i < n; i++) {
                final DefaultMutableTreeNode nObject = new DefaultMutableTreeNode(items.get(i));
                node.add(nObject);
            }
        }
        items = parent.getColumns();
        // Columns become leaves, while each table below also gets its fields and nested tables.
        int n = items == null ? 0 : items.size();
        for (int i = 0; i < n; i++) {
            final DefaultMutableTreeNode nObject = new DefaultMutableTreeNode(items.get(i));
            node.add(nObject);
        }
        items = parent.getTables();
        n = items == null ? 0 : items.size();
        DefaultMutableTreeNode nObject = null;
        for (int i = 0; i < n; i++) {
            nObject = new DefaultMutableTreeNode((JetUHDSTable) items.get(i));
            node.add(nObject);
            addHDSTableItems(nObject, (JetUHDSTable) items.get(i));
        }
        return node;
    }

    /**
     *  Adds the fields and nested tables of a hierarchical table, recursively.
     */
    private DefaultMutableTreeNode addHDSTableItems(DefaultMutableTreeNode parNode, JetUHDSTable parent) {
        // Recursion goes one level down per nested table and stops where getTables is null or
        // empty, so tables must not nest back into themselves.
        int n = 0;
        final Vector items = parent.getFields();
        n = items == null ? 0 : items.size();
        DefaultMutableTreeNode nObject = null;
        for (int i = 0; i < n; i++) {
            nObject = new DefaultMutableTreeNode(items.get(i));
            parNode.add(nObject);
        }
        final Vector tables = parent.getTables();
        n = tables == null ? 0 : tables.size();
        for (int i = 0; i < n; i++) {
            nObject = new DefaultMutableTreeNode(tables.get(i));
            parNode.add(nObject);
            addHDSTableItems(nObject, (JetUHDSTable) tables.get(i));
        }
        return parNode;
    }

    /**
     *  Adds the formula nodes.
     */
    private DefaultMutableTreeNode addFormulas(DefaultMutableTreeNode ownerNode) {
        if (database == null) {
            return ownerNode;
        }
        final Vector formulas = database.getFormulas();
        // Each formula object becomes a leaf, in the order the database returns them.
        final int n = formulas.size();
        for (int i = 0; i < n; i++) {
            final DefaultMutableTreeNode nFormula = new DefaultMutableTreeNode(formulas.elementAt(i));
            ownerNode.add(nFormula);
        }
        return ownerNode;
    }

    /**
     *  Adds the parameter nodes.
     */
    private DefaultMutableTreeNode addParameters(DefaultMutableTreeNode ownerNode) {
        if (database == null) {
            return ownerNode;
        }
        final Vector items = database.getParameters();
        // A null vector counts as no parameters.
        final int n = items == null ? 0 : items.size();
        for (int i = 0; i < n; i++) {
            final DefaultMutableTreeNode nObject = new DefaultMutableTreeNode(items.get(i));
            ownerNode.add(nObject);
        }
        return ownerNode;
    }

    /**
     *  Adds the query nodes, unsorted.
     */
    private DefaultMutableTreeNode addQueries(DefaultMutableTreeNode modelNode) {
        // Unsorted means formula and computed-column fields sit directly under each query.
        return addQueries(modelNode, false);
    }

    /**
     *  Adds a node for each query that is not a demand query.
     */
    private DefaultMutableTreeNode addQueries(DefaultMutableTreeNode paramNode, boolean isSorted) {
        if (database == null) {
            return paramNode;
        }
        final Vector queries = database.getQueries();
        final int n = queries.size();
        DefaultMutableTreeNode nObject = null;
        for (int i = 0; i < n; i++) {
            final JetUQuery query = (JetUQuery) queries.elementAt(i);
            // Demand queries are left out of the tree entirely.
            if (query instanceof JetUDemandQuery) {
                continue;
            }
            nObject = new DefaultMutableTreeNode(query);
            paramNode.add(nObject);
            addQueryFields(nObject, query, isSorted);
        }
        return paramNode;
    }

    /**
     *  Adds the fields of a query without filtering.
     */
    private DefaultMutableTreeNode addQueryFields(DefaultMutableTreeNode queryNode, JetUQuery query, boolean isSorted) {
        // NOFILTER keeps formula fields, which only CANUSE would drop.
        return addQueryFields(queryNode, query, SecurityWorkSetResource.NOFILTER, isSorted);
    }

    /**
     *  Adds the fields of a query, grouping database fields by table.
     */
    private DefaultMutableTreeNode addQueryFields(DefaultMutableTreeNode node,
            JetUQuery parent,
            int filter,
            boolean isSorted) {
        final Vector items = parent.getFields();
        // Maps a table show name to its node so fields of the same table share one parent; for
        // fields A.x, B.y, A.z the query gets A holding x and z, then B holding y, in order of
        // first appearance.
        final Hashtable tableNode = new Hashtable();
        final String ftitle = "Formulas";
        final DefaultMutableTreeNode formula = new DefaultMutableTreeNode(ftitle);
        final String ctitle = "Comp Columns";
        JetUTableView item = null;
        final DefaultMutableTreeNode compCol = new DefaultMutableTreeNode(ctitle);
        boolean formulaAdded = false;
        boolean colAdded = false;
        JetUQueryField qfield = null;
        final int n = items.size();
        String tshowName = null;
        for (int i = 0; i < n; i++) {
            // Fields of any other query field type match no branch and are left out.
            qfield = (JetUQueryField) items.elementAt(i);
            if (qfield instanceof JetUFldQueryField) {
                item = ((JetUFldQueryField) qfield).getTable();
                tshowName = ((JetUFldQueryField) qfield).getTableShowName();
                // Hashtable rejects null keys, so each database field must report a non-null table
                // show name.
                DefaultMutableTreeNode tableNde = (DefaultMutableTreeNode) tableNode.get(tshowName);
                if (tableNde == null) {
                    // Wrapping the field's table lets the node carry the query's show name for
                    // that table and render as a table.
                    final JetUQueryTableView tview = new JetUQueryTableView(item, tshowName);
                    tableNde = new DefaultMutableTreeNode(tview);
                    node.add(tableNde);
                    tableNde.add(new DefaultMutableTreeNode((JetUFldQueryField) qfield));
                    tableNode.put(tshowName, tableNde);
                } else {
                    tableNde.add(new DefaultMutableTreeNode((JetUFldQueryField) qfield));
                }
            } else if (qfield instanceof JetUFmlQueryField && filter != SecurityWorkSetResource.CANUSE) {
                // When sorted, formulas collect under a Formulas node; otherwise they sit directly
                // under the query, mixed with the table nodes in field order.
                if (isSorted) {
                    formula.add(new DefaultMutableTreeNode((JetUFmlQueryField) qfield));
                    formulaAdded = true;
                } else {
                    node.add(new DefaultMutableTreeNode((JetUFmlQueryField) qfield));
                }
            } else if (qfield instanceof JetUCompColQueryField) {
                if (isSorted) {
                    compCol.add(new DefaultMutableTreeNode((JetUCompColQueryField) qfield));
                    colAdded = true;
                } else {
                    node.add(new DefaultMutableTreeNode((JetUCompColQueryField) qfield));
                }
            }
        }
        // add the category nodes when sorted
        if (formulaAdded) {
            node.add(formula);
        }
        if (colAdded) {
            node.add(compCol);
        }
        return node;
    }
}
