/*
 * Builds the field tree shown when choices must be limited to one group-by field, for plain
 * queries and for hierarchical (HDS) data sets. builderByGroupbyName picks the path. With no data
 * set or no group name it falls back to the inherited build. With an HDS data set it builds query
 * fields pruned around the group field, plus formula and summary nodes for that group. Otherwise
 * it builds the same three nodes from the query. Each path clears the shared tree.top, re-adds the
 * category nodes, installs top as the model root and sorts each category, and the detail flag, set
 * before a build, controls how nested HDS tables are pruned.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.jec.TreeSelectedChangeListener;
import com.mirevo.designer.jec.ecomponents.ETreeNode;

import javax.swing.tree.DefaultTreeModel;

import jet.ireport.IReport;
import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUFormula;
import jet.universe.JetUHDSTable;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUQueriable;
import jet.universe.JetUSummary;

public class BuilderTUSortTree extends BuilderTUGroupTree {
    /**
     * Default true; both pruning walks read it, so setDetail must be called before a build for it
     * to take effect.
     */
    private boolean detail = true;

    /**
     * Passing no group name means this overload always takes the fallback to the inherited
     * build(EDataSetModel, IReport).
     */
    public void builderByGroupbyName(EDataSetModel modelImpl, IReport report) {
        builderByGroupbyName(modelImpl, report, null, false);
    }

    /**
     * Last group name passed to a build entry point; the fallback path stores null here too,
     * because the assignment comes before the null check.
     */
    private String groupByName;

    public String getGroupByName() {
        return groupByName;
    }

    /**
     * Writes the inherited formula filter used by buildQueryableTree, builderFilterQueryDataSet
     * and isValidEntityToTree.
     */
    public void setFormulaFilter(int formulaFilter) {
        this.formulaFilter = formulaFilter;
    }

    /**
     * isNull asks for an empty tree instead of fields. When the model has an HDS data set its
     * queriable is cast to JetUHierDataSource, so such a model must hold a hierarchical source;
     * when it has neither a data set nor a queriable nothing is rebuilt and the tree keeps its
     * previous content.
     */
    public void builderByGroupbyName(EDataSetModel dsModel, IReport report, String name, boolean isNull) {
        groupByName = name;
        if ((dsModel == null) || (name == null)) {
            build(dsModel, report);
            return;
        }
        if (dsModel.getRptHDSDataSet() != null) {
            buildHDSGroupByTree((JetUHierDataSource) dsModel.getUQueriable(), dsModel.getRptHDSDataSet(), name, isNull);
        } else if (dsModel.getUQueriable() != null) {
            buildQueryableTree(dsModel.getUQueriable(), name, isNull);
        }
    }

    private void buildQueryableTree(JetUQueriable queriable, String name, boolean isNull) {
        // an empty tree is shown
        if (isNull) {
            // Clearing top and re-installing it as root leaves only the hidden root, so the tree
            // shows no entries.
            tree.top.removeAllChildren();
            ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);
            tree.setRootVisible(false);
            tree.setShowsRootHandles(true);
            tree.setCellRenderer(treeNodeRenderer);
            expandTree(tree, tree.top);
            return;
        }
        groupByName = name;

        ETreeNode node = null;
        ETreeNode formulaNode = null;
        ETreeNode summaryNode = null;

        BuilderETreeNode builderNode = BuilderNUQueryFactory.builderFactory(queriable);
        // Only the field and formula nodes get a filter; the summary node below is built with none
        // set.
        builderNode.setFitler(qryFldFilter);
        builderNode.build();
        node = builderNode.getETreeNode();

        // Formulas and summaries are limited to the given group name through the factories.
        builderNode = BuilderNUFormulaFactory.builderFactory(queriable, name);
        builderNode.setFitler(formulaFilter);
        builderNode.build();
        formulaNode = builderNode.getETreeNode();

        builderNode = BuilderNUSummaryFactory.builderFactory(queriable, name);
        builderNode.build();
        summaryNode = builderNode.getETreeNode();

        tree.top.removeAllChildren();

        if (node != null) tree.top.add(node);

        if (formulaNode != null) tree.top.add(formulaNode);

        if (summaryNode != null) tree.top.add(summaryNode);

        ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);

        // Sorting runs after top is the model root, so each sortItemNode call works on nodes the
        // model already holds.
        if (node != null) sortItemNode((DefaultTreeModel) tree.getModel(), node);

        if (formulaNode != null) sortItemNode((DefaultTreeModel) tree.getModel(), formulaNode);

        if (summaryNode != null) sortItemNode((DefaultTreeModel) tree.getModel(), summaryNode);

        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.setCellRenderer(treeNodeRenderer);
        expandTree(tree, tree.top);

    }

    /**
     * Delegates the whole build to a BuilderTPlainUQueriable configured with this builder's
     * filters (parameters set to -1), then adopts its component and selection source.
     */
    public void builderFilterQueryDataSet(EDataSetModel dataSetModel, String groupByName) {
        this.groupByName = groupByName;
        BuilderTPlainUQueriable builder = new BuilderTPlainUQueriable();
        builder.setQryFldFilter(qryFldFilter);
        builder.setFormulaFilter(formulaFilter);
        builder.setSummaryFilter(summaryFilter);
        builder.setParameterFilter(-1);
        builder.build(dataSetModel, groupByName, true);

        component = builder.getEComponent();
        // Detaching listeners from the old source stops it forwarding selections once it is
        // replaced; each listener registered on this builder is then re-attached to the new
        // source.
        if (selectedEventListener != null)
            selectedEventListener.removeAllTreeSelectedChangeListener();
        selectedEventListener = builder.getSelectedEventListener();
        for (int i = 0; i < treeSelectedChangeListeners.size(); i++)
            selectedEventListener.addTreeSelectedChangeListener((TreeSelectedChangeListener) treeSelectedChangeListeners.get(i));
    }

    /**
     * HDS tree without a group name: fields pruned by buildNodeTree plus parameters, with no
     * formulas or summaries; root visibility and expansion are left as they were.
     */
    @Override
    void builderHDSDataSet(JetUHierDataSource queriable, JetRptHDSDataSet s) {
        ETreeNode node = null;
        ETreeNode parameterNode = null;


        BuilderETreeNode builderNode = new BuilderNURptHDS(queriable, s);
        builderNode.setFitler(qryFldFilter);
        builderNode.build();
        node = buildNodeTree(builderNode.getETreeNode());

        builderNode = BuilderNUParameterFactory.builderFactory(queriable);
        builderNode.setFitler(parameterFilter);
        builderNode.build();
        parameterNode = builderNode.getETreeNode();

        tree.top.removeAllChildren();
        if (node != null) tree.top.add(node);
        if (parameterNode != null) tree.top.add(parameterNode);

        ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);

        if (node != null) sortItemNode((DefaultTreeModel) tree.getModel(), node);
        if (parameterNode != null) sortItemNode((DefaultTreeModel) tree.getModel(), parameterNode);

        tree.setCellRenderer(treeNodeRenderer);
    }

    /**
     * HDS counterpart of buildQueryableTree: fields are pruned around the group's table by
     * builderByGroupbyName, and the formula and summary builders get no filter. Unlike the
     * queryable path, the non-empty case does not hide the root or expand the tree.
     */
    private void buildHDSGroupByTree(JetUHierDataSource queriable, JetRptHDSDataSet s, String name, boolean isNull) {
        // an empty tree is shown
        if (isNull) {
            tree.top.removeAllChildren();
            ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);
            tree.setRootVisible(false);
            tree.setShowsRootHandles(true);
            tree.setCellRenderer(treeNodeRenderer);
            expandTree(tree, tree.top);
            return;
        }
        groupByName = name;
        ETreeNode node = null;
        ETreeNode formulaNode = null;
        ETreeNode summaryNode = null;

        BuilderETreeNode builderNode = new BuilderNURptHDS(queriable, s);
        builderNode.setFitler(qryFldFilter);
        builderNode.build();
        node = builderByGroupbyName(builderNode.getETreeNode(), name);
        builderNode = BuilderNUFormulaFactory.builderFactory(queriable, name);
        builderNode.build();
        formulaNode = builderNode.getETreeNode();

        builderNode = BuilderNUSummaryFactory.builderFactory(queriable, name);
        builderNode.build();
        summaryNode = builderNode.getETreeNode();

        tree.top.removeAllChildren();
        if (node != null) tree.top.add(node);
        if (formulaNode != null) tree.top.add(formulaNode);
        if (summaryNode != null) tree.top.add(summaryNode);

        ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);
        if (node != null) sortItemNode((DefaultTreeModel) tree.getModel(), node);

        if (formulaNode != null) sortItemNode((DefaultTreeModel) tree.getModel(), formulaNode);

        if (summaryNode != null) sortItemNode((DefaultTreeModel) tree.getModel(), summaryNode);

        tree.setCellRenderer(treeNodeRenderer);
    }


    /**
     * Prunes in place and returns the same node, so the caller's reference stays valid.
     */
    private ETreeNode buildNodeTree(ETreeNode rootNode) {
        build(rootNode, rootNode);
        return rootNode;
    }

    // removes the non-table children below the root, walking nested tables recursively
    private void build(ETreeNode root, ETreeNode parent) {
        ETreeNode child = null;
        ETreeNode tempNode = null;

        int parentChildCount = parent.getChildCount();
        int tempChildIndex = -1;
        boolean needTemp = false;
        // Children are walked from last to first so removing index i does not shift children not
        // yet visited. Example with detail true: root[fieldA, T1[f1, T2[f2]]] drops fieldA,
        // recurses into T1 (it holds table T2) and drops f1, but skips T2 (no nested table), which
        // keeps f2. With detail false every table is recursed and fields are dropped below the
        // root but kept on it, giving root[fieldA, T1[T2]].
        for (int i = parentChildCount; --i >= 0; ) {
            child = (ETreeNode) parent.getChildAt(i);
            boolean needDelete = false;
            if (child.getUserObject() instanceof JetUHDSTable) {
                if (detail) {
                    int childCount = child.getChildCount();
                    for (int j = 0; j < childCount; j++)
                        if (((ETreeNode) child.getChildAt(j)).getUserObject() instanceof JetUHDSTable) {
                            needDelete = true;
                            break;
                        }
                } else {
                    needDelete = true;

                }
                if (needDelete)
                    build(root, child);
            } else {
                // Fields directly under the root survive only when detail is false.
                if (!((parent == root) && !detail))
                    parent.remove(i);
            }
        }
    }

    private ETreeNode builderByGroupbyName(ETreeNode root, String groupbyName) {
        builderFactory(root, root, groupbyName);
        return root;
    }

    // keeps the fields of the table that holds the group-by field, walking nested tables recursively
    private void builderFactory(ETreeNode root, ETreeNode parent, String groupbyName) {
        ETreeNode child = null;
        ETreeNode tempNode = null;

        int parentChildCount = parent.getChildCount();
        // A node whose direct fields include the group-by field keeps all its fields; needTemp
        // marks every other node except the root.
        boolean isItEqual = (equals(parent, groupbyName));
        boolean needTemp = (!isItEqual) && (parent != root);
        int tempChildIndex = -1;
        boolean needDelete = false;
        // Walks backward, as build does, so removals don't shift unvisited children, and every
        // table child is recursed whatever detail is. Example with group name "name" and detail
        // true: root[T1[id, name, T2[qty]]] keeps id and name in T1 and removes qty from T2.
        for (int i = parentChildCount; --i >= 0; ) {
            child = (ETreeNode) parent.getChildAt(i);
            needDelete = false;
            if (child.getUserObject() instanceof JetUHDSTable) {
                child = (ETreeNode) parent.getChildAt(i);
                if (child.getUserObject() instanceof JetUHDSTable) {
                    if (detail) {
                        int childCount = child.getChildCount();
                        for (int j = 0; j < childCount; j++)
                            if (((ETreeNode) child.getChildAt(j)).getUserObject() instanceof JetUHDSTable) {
                                needDelete = true;
                                break;
                            }
                    } else {
                        needDelete = true;
                    }
                    if (needDelete || detail)
                        builderFactory(root, child, groupbyName);
                }
            } else {
                // With detail false the root's own fields stay even when the root lacks the group
                // field.
                if (!isItEqual && (needTemp || detail))
                    parent.remove(i);
            }
        }
    }

    /**
     * Two-argument helper, not an override of Object.equals: true when a direct child's
     * JetUDBTreeNode resource name matches groupbyName exactly; deeper levels are not searched.
     */
    private boolean equals(ETreeNode parent, String groupbyName) {
        ETreeNode child = null;
        int childCount = parent.getChildCount();
        boolean itIsEqual = false;
        for (int i = 0; i < childCount; i++) {
            child = (ETreeNode) parent.getChildAt(i);
            if (child.getUserObject() instanceof JetUDBTreeNode)
                if (((JetUDBTreeNode) child.getUserObject()).getResourceName().equals(groupbyName)) {
                    itIsEqual = true;
                    break;
                }
        }
        return itIsEqual;
    }

    public void setDetail(boolean detail) {
        this.detail = detail;
    }

    /**
     * Summaries pass when grouped by name, and formulas must also pass the formula filter;
     * anything else goes to the inherited single-argument check, which ignores name.
     */
    public boolean isValidEntityToTree(Object value, String name) {
        if (value instanceof JetUSummary)
            return ((JetUSummary) value).isGroupBy(name);
        if (value instanceof JetUFormula)
            return new BuilderNUFormulas((JetUFormula) value).isValid(formulaFilter, (JetUFormula) value) && ((JetUFormula) value).isGroupBy(name);
        return super.isValidEntityToTree(value);
    }

}
