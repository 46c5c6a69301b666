/*
 * Narrows the catalog JTree by a saved filter, and builds the check tree used to edit that filter.
 * The filter lives in a text file beside the current catalog file: one dotted node path per line,
 * optionally ending in a filterName= or FilterName= line that carries a name pattern and its case
 * mode. refreshCatalogTree rebuilds the model from the universe, then under each listed path
 * removes the nodes whose names fail the pattern. getCatalogResource reads the same file and
 * leaves each listed path unchecked, so a checked box means that path is not filtered.
 */
package com.mirevo.designer.ui.catalogresource;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.util.JWLog;

import guitools.swing.component.checktree.CheckNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import jet.universe.JetUUniverse;

public final class CatalogFilterControl implements ICatalogFilterControl {

    private JTree tree = null;
    private JetUUniverse universe = null;
    /**
     * Set by refresh from the prefix of the file's last line, or by setCaseSensitive;
     * saveFilterToFile picks its prefix from it, so set it before saving.
     */
    private boolean caseSensitive = false;
    /**
     * Lines read by getCatalogResource; this stays null until that method runs, so getFilterString
     * and isNodeSelected need it called first.
     */
    private List filterList = null;
    /**
     * When false, a refresh sends no sort request even if the report option asks for sorting.
     */
    private boolean sortOnRefresh = true;

    public CatalogFilterControl(JTree tree) {
        this.tree = tree;
        this.universe = DataInfo.getCurUniverse();
    }

    public CatalogFilterControl(JTree tree, JetUUniverse universe, boolean sortOnRefresh) {
        this.tree = tree;
        this.universe = universe;
        this.sortOnRefresh = sortOnRefresh;
    }

    public void refreshCatalogTree() {
        String FILTER_NAME = "filterName=";
        String FILTER_NAME1 = "FilterName=";
        List filterConditionList = loadFilterFromFile();
        // With no filter file, or one holding only blank lines, the tree is left as it is and not
        // rebuilt.
        if (filterConditionList.size() == 0) {
            return;
        }
        List filterList = new ArrayList();
        String str = "";
        if (filterConditionList.size() > 0) {
            str = filterConditionList.get(filterConditionList.size() - 1).toString();
        }
        String filterName = "";
        // the last line holds the filter name; its prefix case tells whether matching is case sensitive
        if (str.startsWith(FILTER_NAME)) {
            filterList.clear();
            for (int i = 0; i < filterConditionList.size() - 1; i++) {
                filterList.add(filterConditionList.get(i));
            }
            filterName = str.substring(FILTER_NAME.length());
            caseSensitive = true;
        } else
        if (str.startsWith(FILTER_NAME1)) {
            filterList.clear();
            for (int i = 0; i < filterConditionList.size() - 1; i++) {
                filterList.add(filterConditionList.get(i));
            }
            filterName = str.substring(FILTER_NAME1.length());
            caseSensitive = false;
        } else {
            // Without a name line every line is a path and the name stays empty. An empty name
            // matches only an empty item name, so every node with a non-empty name under a listed
            // path is removed, and caseSensitive keeps its earlier value.
            filterList = filterConditionList;
        }
        refreshCatalogTree(filterList, filterName);
    }

    /**
     * Method saveFilterToFile.
     * @param filterList
     * @param filterName
     */
    public void saveFilterToFile(List filterList, String filterName) {
        FileOutputStream fos = null;
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < filterList.size(); i++) {
            // Each path ends with CRLF; the name line, added only for a non-empty name, comes last
            // with no line end, which is where refreshCatalogTree looks for it.
            str.append(filterList.get(i).toString() + "\r\n");
        }
        if (!filterName.equals("")) {
            if (caseSensitive) {
                str.append("filterName=" + filterName);
            } else {
                str.append("FilterName=" + filterName);
            }
        }
        // getBytes uses the platform default charset, as does the reader in loadFilterFromFile.
        byte[] strByte = str.toString().getBytes();
        // The file sits beside the catalog and adds ".filter" to its name; for example,
        // /data/sales.cat gives /data/sales.cat.filter.
        String path = DataInfo.getCurCatFile().getParent() + File.separator + DataInfo.getCurCatFile().getName() + ".filter";
        try {
            fos = new FileOutputStream(path, false);
            fos.write(strByte);
            fos.close();
        } catch (java.io.IOException e) {
            if(JWLog.isTrace(4)) JWLog.trace(4, e);
        }
    }

    /**
     * Method loadFilterFromFile.
     */
    public List loadFilterFromFile() {
        String str = "";
        List filterList = new ArrayList();
        String path = DataInfo.getCurCatFile().getParent() + File.separator + DataInfo.getCurCatFile().getName() + ".filter";
        File f = new File(path);
        if (!f.exists()) {
            return filterList;
        }
        FileInputStream fis = null;
        InputStreamReader isr = null;
        LineNumberReader in = null;
        try {
            fis = new FileInputStream(f);
            isr = new InputStreamReader(fis);
            in = new LineNumberReader(isr);
            while ((str = in.readLine()) != null) {
                // Blank lines are dropped, so the last kept line is the name line when one was
                // saved.
                if (str.trim().equals("")) {
                    continue;
                }
                filterList.add(str);
            }
            in.close();
            isr.close();
            fis.close();
        } catch (IOException e) {
            if(JWLog.isTrace(4)) JWLog.trace(4, e);
        }
        return filterList;
    }

    public void refreshCatalogTree(List filterList, String filterName) {
        DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
        // A fresh root is always built from the universe, so nodes removed by an earlier refresh
        // come back before this filter is applied.
        model.setRoot(ParseDataXML.parseXMLFactory().createMDNodes(universe));
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
        // Top nodes are walked from the last index down, so removing one does not shift the ones
        // still to visit.
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            DefaultMutableTreeNode top = (DefaultMutableTreeNode) root.getChildAt(i);
            String path = DesignerWrapAPI.getItemName(top.getUserObject());
            filterChildren(model, top, filterList, filterName, path);
            boolean isSelection = matchesFilter(top, filterName);
            // A top node is removed only when it has no children, its own name is a listed path
            // and its name fails the pattern.
            if (top.isLeaf() && filterList.contains(path) && !isSelection) {
                model.removeNodeFromParent(top);
            }
        }
        ReportOption option = ReportOption.getOption();
        // The sort request goes through the CatalogOperation singleton as a SORT notice whose item
        // is the sort option's message.
        if (sortOnRefresh && option.isSort()) {
            CatalogOperation.getHandler().notifyToCatalog(new Integer(option.getSortItemMsg()), CatalogOperation.SORT);
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            tree.expandPath(new TreePath(((DefaultMutableTreeNode) root.getChildAt(i)).getPath()));
        }
        tree.updateUI();
    }

    /**
     * Method filterChildren.
     * @param model
     * @param parent
     * @param filterList
     * @param filterName
     * @param conditionPath
     */
    private void filterChildren(DefaultTreeModel model, DefaultMutableTreeNode parent, List filterList, String filterName, String conditionPath) {
        // Children of a top node form two-segment paths, for example top "Sales" and child
        // "Tables" give "Sales.Tables".
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            DefaultMutableTreeNode leaf = (DefaultMutableTreeNode) parent.getChildAt(i);
            String leafPath = conditionPath + "." + DesignerWrapAPI.getItemName(leaf.getUserObject());
            // When the "Relational" node's own path is listed, its whole subtree is pruned.
            // Otherwise only its Queries, Business Cubes and Query Modifiers nodes, found at any
            // depth by breadth-first search, are checked against their own paths.
            if (leaf.getUserObject() instanceof String && leaf.getUserObject().equals(CatalogConstants.CONNECTION)) {
                if (filterList.contains(leafPath)) {
                    removeUnmatched(model, leaf, filterName);
                } else {
                    Vector vectorNode = new Vector();
                    Enumeration en = leaf.breadthFirstEnumeration();
                    while (en.hasMoreElements()) {
                        DefaultMutableTreeNode findLeaf = (DefaultMutableTreeNode) en.nextElement();
                        if (findLeaf.getUserObject() instanceof String) {
                            String sotrPath = "unknow node";
                            if (findLeaf.getUserObject().equals(CatalogConstants.QUERY)) {
                                sotrPath = conditionPath + "." + DesignerWrapAPI.getItemName(leaf.getUserObject()) + "." + CatalogConstants.QUERY;
                            } else if (findLeaf.getUserObject().equals(CatalogConstants.BUSINESSLOGIC)) {
                                sotrPath = conditionPath + "." + DesignerWrapAPI.getItemName(leaf.getUserObject()) + "." + CatalogConstants.BUSINESSLOGIC;
                            } else if (findLeaf.getUserObject().equals(CatalogConstants.WHEREPORTION)) {
                                // Query Modifiers is skipped when Queries is listed;
                                // buildCheckTree nests the Query Modifiers box under Queries.
                                if (filterList.contains(conditionPath + "." + DesignerWrapAPI.getItemName(leaf.getUserObject()) + "." + CatalogConstants.QUERY)) {
                                    continue;
                                } else {
                                    // The path includes Queries as a segment, giving
                                    // "Sales.Relational.Queries.Query Modifiers", the same text
                                    // buildCheckTree uses for that box.
                                    sotrPath = conditionPath + "." + DesignerWrapAPI.getItemName(leaf.getUserObject()) + "." + CatalogConstants.QUERY + "." + CatalogConstants.WHEREPORTION;
                                }
                            }
                            if (filterList.contains(sotrPath)) {
                                vectorNode.addElement(findLeaf);
                            }
                        }
                    }
                    // Pruning waits until the enumeration is done, so the tree does not change
                    // while it is being walked.
                    for (int j = 0; j < vectorNode.size(); j++) {
                        DefaultMutableTreeNode node = (DefaultMutableTreeNode) vectorNode.elementAt(j);
                        removeUnmatched(model, node, filterName);
                    }
                }
            } else if (filterList.contains(leafPath)) {
                removeUnmatched(model, leaf, filterName);
            }
        }
    }

    /**
     * Method removeUnmatched.
     * @param model
     * @param parent
     * @param filterName
     */
    private void removeUnmatched(DefaultTreeModel model, DefaultMutableTreeNode parent, String filterName) {
        boolean isSel = matchesFilter(parent, filterName);
        if (parent.isLeaf()) {
            if (!isSel) {
                model.removeNodeFromParent(parent);
            }
        } else {
            // Children go first, in reverse order; a parent left with no children is removed
            // unless its own name matches. With pattern "ord*" and case sensitivity off, folder
            // "Misc" holding "Orders" and "Stock" keeps "Orders" and so stays, while a folder
            // holding only "Stock" is removed.
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                removeUnmatched(model, (DefaultMutableTreeNode) parent.getChildAt(i), filterName);
            }
            if (parent.isLeaf() && !isSel) {
                model.removeNodeFromParent(parent);
            }
        }
    }

    /**
     * Wildcards: '?' is one character and '*' any run, e.g. "ord*" becomes regex "\Qord\E.*\Q\E".
     * Every other character of the name matches itself, and the pattern must match the whole name.
     */
    private boolean matchesFilter(DefaultMutableTreeNode node, String filterName) {
        boolean matches = false;
        String filter = DesignerWrapAPI.getItemName(node.getUserObject());
        String filterNameTmp = filterName;
        // Without case sensitivity both sides are lowercased, so "Orders" matches "orders".
        if (!caseSensitive) {
            filter = filter.toLowerCase();
            filterNameTmp = filterName.toLowerCase();
        }

        if (filterNameTmp.indexOf('?') == -1 && filterNameTmp.indexOf('*') == -1) {
            if (filter.equals(filterNameTmp)) {
                matches = true;
            }
        } else {
            String regularStr = Pattern.quote(filterNameTmp);
            if (filterNameTmp.indexOf('?') != -1) {
                // For example, "a?c" becomes \Qa\E.\Qc\E, which accepts "abc" but not "ac".
                regularStr = regularStr.replace("?", "\\E.\\Q");
            }
            if (regularStr.indexOf('*') != -1) {
                regularStr = regularStr.replace("*", "\\E.*\\Q");
            }
            if (Pattern.matches(regularStr, filter)) {
                matches = true;
            }
        }
        return matches;
    }

    /* (non-Javadoc)
     * @see com.mirevo.designer.ui.catalogresource.ICatalogFilterControl#getCatalogResource()
     */
    public TreeNode getCatalogResource() {
        // The field is reloaded from disk on each call, so the boxes reflect the saved file.
        filterList = loadFilterFromFile();
        // isNodeSelected treats a parent named "Filter" as the root and leaves it out of paths.
        CheckNode resourceTree = new CheckNode("Filter");
        resourceTree.setSelected(true);
        DefaultMutableTreeNode root = ParseDataXML.parseXMLFactory().createMDNodes(universe);
        // Level 1 builds two levels, the top nodes and then their children, and stops there.
        buildCheckTree(resourceTree, root, 1);
        return resourceTree;
    }

    private void buildCheckTree(CheckNode parent, DefaultMutableTreeNode parentTreeNode, int level) {
        for (int i = 0; i < parentTreeNode.getChildCount(); i++) {
            DefaultMutableTreeNode subTree = (DefaultMutableTreeNode) parentTreeNode.getChildAt(i);
            String nodeName = DesignerWrapAPI.getItemName(subTree.getUserObject());
            CheckNode node = new CheckNode(nodeName);
            parent.add(node);

            // The node is added before this call because isNodeSelected reads its parent's name to
            // form the path.
            node.setSelected(isNodeSelected(node));
            // Relational gets extra boxes: Queries with Query Modifiers under it, and Business
            // Cubes. Each is checked unless its path, prefixed by the parent node's name as in
            // "Sales.Relational.Business Cubes", is listed.
            if (nodeName.equalsIgnoreCase("Relational")) {
                CheckNode tmpNodeName = new CheckNode("Queries");
                tmpNodeName.setSelected(!filterList.contains(DesignerWrapAPI.getItemName(parentTreeNode.getUserObject()) + "." + node.toString() + "." + tmpNodeName));
                CheckNode tmpNodeName2 = new CheckNode("Query Modifiers");
                tmpNodeName2.setSelected(!filterList.contains(DesignerWrapAPI.getItemName(parentTreeNode.getUserObject()) + "." + node.toString() + "." + tmpNodeName.toString() + "." + tmpNodeName2.toString()));
                tmpNodeName.add(tmpNodeName2);
                node.add(tmpNodeName);

                CheckNode tmpNode = new CheckNode("Business Cubes");
                tmpNode.setSelected(!filterList.contains(DesignerWrapAPI.getItemName(parentTreeNode.getUserObject()) + '.' + node.toString() + '.' + tmpNode.toString()));
                node.add(tmpNode);
            }

            // DIG_IN_SELECTION is passed straight to CheckNode.
            node.setSelectionMode(CheckNode.DIG_IN_SELECTION);
            if (level > 0) {
                buildCheckTree(node, subTree, level - 1);
            }
        }
    }

    private boolean isNodeSelected(CheckNode node) {
        String mPath = "";
        // Paths have at most two segments: "Sales" for a top node, "Sales.Tables" for its child.
        if (node.getParent() != null && !node.getParent().toString().equals("Filter")) {
            mPath = node.getParent().toString() + '.' + node.toString();
        } else {
            mPath = node.toString();
        }
        return !filterList.contains(mPath);
    }

    /* (non-Javadoc)
     * @see com.mirevo.designer.ui.catalogresource.ICatalogFilterControl#getFilterString()
     */
    public String getFilterString() {
        // Returns the last stored line: the name line with its filterName= or FilterName= prefix,
        // or a path when no name line was saved.
        if (filterList.size() > 0) {
            return filterList.get(filterList.size() - 1).toString();
        } else {
            return "";
        }
    }
    
    public void setCaseSensitive(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    public boolean getCaseSensitive() {
        return caseSensitive;
    }
}
