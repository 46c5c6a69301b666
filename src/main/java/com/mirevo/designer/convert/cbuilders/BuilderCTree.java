/*
 * Base for tree builders that wrap an ECatalogTree with a hidden root: the constructor attaches
 * one TreeEventListener as the tree's mouse, mouse-motion and selection listener, and every
 * listener add, remove and query call is passed on to that same listener. Subclasses override
 * build() to fill the tree; build(EDataSetModel, IReport) ignores its arguments and calls build().
 * sortItemNode reorders a node's children by their text, ignoring case, when report options ask
 * for it, and recurses into every moved child.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.jec.TreeSelectedChangeListener;
import com.mirevo.designer.jec.ecomponents.ECatalogTree;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.jec.ecomponents.ETreeNodeRenderer;
import com.mirevo.designer.options.ReportOption;

import guitools.swing.component.event.SelectedEventListener;
import guitools.swing.component.event.TreeEventListener;

import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

import jet.controls.JetObject;
import jet.ireport.IReport;

/**
 * Abstract class that implements the <code>IBuilderETree</code> interface.
 */
public abstract class BuilderCTree implements IBuilderETree, IETreeSelectedListener {

    /**
     * Set once in the constructor and only read back through getModel.
     */
    private JetObject model = null;
    ECatalogTree tree = null;
    /**
     * Default renderer installed by the constructor; subclasses can replace it, as
     * BuilderCurrentQueryTree does after building.
     */
    DefaultTreeCellRenderer cellRenderer = new ETreeNodeRenderer();

    TreeEventListener eventListener = null;
    int filterType = 0;

    protected int blType = 1;

    public BuilderCTree(JetObject model) {
        this.model = model;
        tree = new ECatalogTree();
        eventListener = new TreeEventListener();
        tree.addMouseListener(eventListener);
        tree.addMouseMotionListener(eventListener);
        tree.addTreeSelectionListener(eventListener);

        // The root is hidden while root handles are shown, so the top-level children appear as
        // expandable entries.
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);

        tree.setCellRenderer(cellRenderer);
    }

    public void setBLType(int blType) {
        this.blType = blType;
    }

    public void setFilter(int aFilter) {
        filterType = aFilter;
    }

    /**
     * Adds selected tree change listener.
     *
     * @param listener tree selected change listener
     */
    public void addTreeSelectedChangeListener(TreeSelectedChangeListener listener) {
        eventListener.addTreeSelectedChangeListener(listener);
    }

    /**
     * Removes selected tree change listener.
     *
     * @param listener tree selected change listener
     */
    public void removeTreeSelectedChangeListener(TreeSelectedChangeListener listener) {
        eventListener.removeTreeSelectedChangeListener(listener);
    }

    /**
     * Removes all selected tree change listeners.
     */
    public void removeAllTreeSelectedChangeListener() {
        eventListener.removeAllTreeSelectedChangeListener();
    }

    /**
     * Gets the TreeSelectionListener for the tree.
     *
     * @return SelectedEventListener
     */
    public SelectedEventListener getSelectedEventListener() {
        return eventListener;
    }

    /**
     * Gets all tree selected change listeners.
     *
     * @return List tree selected change listeners
     */
    public List getTreeSelectedChangeListeners() {
        return getSelectedEventListener().getTreeSelectedChangeListeners();
    }

    /**
     * Gets last selected <code>Object</code> for the tree.
     *
     * @return last selected object
     */
    public Object getLastSelectedObject() {
        JComponent com = this.getEComponent();
        // Subclasses whose getEComponent returns another component type get null here instead of a
        // selection.
        if (com == null || !(com instanceof ECatalogTree))
            return null;
        return ((ECatalogTree) com).getLastSelectedPathComponent();
    }

    // Subclasses build the tree here.

    public void build() {

    }

    public void build(EDataSetModel edataSetModel, IReport dataInfo) {
        this.build();
    }

    public JComponent getEComponent() {
        return tree;
    }

    public Object getModel() {
        return this.model;
    }

    /*
     * Sorts tree node.
     *
     * @param model tree model
     * @param parentNode parent node
     */
    public void sortItemNode(DefaultTreeModel model, ETreeNode parentNode) {
        // Sorting runs only when the report option enables it; the direction code, 0 or 1, comes
        // from the same options.
        if (ReportOption.getOption().isSort())
            sortItemNode(model, parentNode, ReportOption.getOption().getSortItemMsg());
    }

    protected void sortItemNode(DefaultTreeModel model, ETreeNode node, int iOption) {
        int iCount = node.getChildCount();
        if (iCount == 0) return;
        Vector v = new Vector(iCount);
        ETreeNode tempNode = null;
        // Children are detached from the end backwards, so v holds them in reverse order;
        // detaching stops at the first child with iDataType 60 seen from the end, which stays in
        // place together with every child before it.
        while (node.getChildCount() > 0) {
            tempNode = (ETreeNode) node.getLastChild();
            if (tempNode.iDataType == 60) break;
            v.addElement(tempNode);
            model.removeNodeFromParent(tempNode);
        }

        // Example: trailing children "b", "A", "c" are collected as c, A, b, sorted ignoring case
        // to A, b, c, then appended after the kept children as A, b, c for option 0 or c, b, A for
        // option 1.
        sortNodes(v, true);
        // 0 sorts ascending, 1 descending
        if (iOption == 0) {
            for (int i = 0; i < v.size(); i++) {
                model.insertNodeInto((MutableTreeNode) v.get(i), node, node.getChildCount());
                // Each child is sorted recursively right after it is put back, so the whole
                // subtree follows the same order.
                sortItemNode(model, (ETreeNode) v.get(i), iOption);
            }
        } else if (iOption == 1) {
            for (int i = v.size(); i > 0; i--) {
                model.insertNodeInto((MutableTreeNode) v.get(i - 1), node, node.getChildCount());
                sortItemNode(model, (ETreeNode) v.get(i - 1), iOption);
            }
        }
    }

    private void sortNodes(Vector nodes, boolean isIgnoreCase) {
        quickSort(nodes, 0, nodes.size() - 1, isIgnoreCase);
    }

    /**
     * Quicksort over the inclusive range p..r with the middle element's text as pivot; with ignore
     * case both sides are compared upper-cased. i moves right past smaller texts and j left past
     * larger ones, the out-of-place pair is swapped, and once they cross the parts p..j and i..r
     * are sorted recursively; the i < r and j > p guards keep both scans inside the range.
     */
    private void quickSort(Vector nodes, int p, int r, boolean isIgnoreCase) {
        int i = p, j = r;
        String x;
        if (r > p) {
            x = ((ETreeNode) nodes.get((p + r) / 2)).getNodeText();
            if (isIgnoreCase)
                x = x.toUpperCase();
            while (i <= j) {
                String y = isIgnoreCase ? ((ETreeNode) nodes.get(i)).getNodeText().toUpperCase() : ((ETreeNode) nodes.get(i)).getNodeText();
                while (i < r && y.compareTo(x) < 0) {
                    i++;
                    y = isIgnoreCase ? ((ETreeNode) nodes.get(i)).getNodeText().toUpperCase() : ((ETreeNode) nodes.get(i)).getNodeText();
                }
                y = isIgnoreCase ? ((ETreeNode) nodes.get(j)).getNodeText().toUpperCase() : ((ETreeNode) nodes.get(j)).getNodeText();
                while (j > p && y.compareTo(x) > 0) {
                    j--;
                    y = isIgnoreCase ? ((ETreeNode) nodes.get(j)).getNodeText().toUpperCase() : ((ETreeNode) nodes.get(j)).getNodeText();
                }
                if (i <= j) {
                    swap(nodes, i, j);
                    i++;
                    j--;
                }
            }
            if (p < j)
                quickSort(nodes, p, j, isIgnoreCase);
            if (i < r)
                quickSort(nodes, i, r, isIgnoreCase);
        }
    }

    /**
     * Exchanges two elements of the vector in place, which is how quickSort reorders the nodes the
     * caller later re-inserts.
     */
    private static void swap(Vector nodes, int i, int j) {
        ETreeNode tempNode = (ETreeNode) nodes.get(i);
        nodes.setElementAt(nodes.get(j), i);
        nodes.setElementAt(tempNode, j);
    }
}
