/*
 * Builds and keeps the field-selection view for a report dataset, choosing by view mode between
 * one shared EDataSet tree and a component built by BuilderTPlainUQueriable. build() empties the
 * shared tree and refills it through abstract hooks or the business-logic builder. It then picks a
 * renderer and records the widget on show in component. Outside selection listeners are kept in a
 * local vector and re-attached to whichever SelectedEventListener becomes active after each build,
 * so they survive that swap. Check marks propagate to parents, a parent being checked only when
 * all its children are. checkEntity and unCheckEntity toggle a node's mark or add and remove list
 * entries, and children can be sorted by text according to report options.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.jec.IDataSetPopMenuListener;
import com.mirevo.designer.jec.TreeSelectedChangeListener;
import com.mirevo.designer.jec.ecomponents.ECkBoxTreeNodeRenderer;
import com.mirevo.designer.jec.ecomponents.EDataSet;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.jec.ecomponents.ETreeNodeRenderer;
import com.mirevo.designer.options.ReportOption;

import guitools.swing.component.event.ECkBoxTreeEventListener;
import guitools.swing.component.event.SelectedEventListener;
import guitools.swing.toolkit.ExpandTree;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import jet.ireport.IReport;
import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.businesslogic.JBusinessLogic;

public abstract class BuilderETree implements IBuilderEViewTree, IETreeSelectedListener {

    /**
     * The widget on show: the shared tree after most builds, or the component built by
     * BuilderTPlainUQueriable in view mode 2 without an HDS dataset; null until the first build.
     */
    JComponent component = null;

    /**
     * Created once in initTree and reused by every build, which empties its top node before
     * refilling it.
     */
    EDataSet tree = null;

    /**
     * checkBoxRenderer is installed in mode 4 and at startup; treeNodeRenderer is the plain
     * renderer set in modes 0 and 1.
     */
    DefaultTreeCellRenderer checkBoxRenderer;
    DefaultTreeCellRenderer treeNodeRenderer;
    /**
     * Attached to the tree once in initTree and never detached; selectedEventListener starts as
     * the same object but is replaced when another builder's component is shown.
     */
    ECkBoxTreeEventListener checkBoxTreeListener = null;
    SelectedEventListener selectedEventListener = null;

    /**
     * Selects the branch in build(): 0, 1, 2 and 4 are handled, and any other value leaves the
     * previous component in place. The constructor sets 0, or 1 for a web report or the Lc
     * environment.
     */
    int viewMode = 0;

    public static final int NONE = -1;

    /**
     * Master list of outside listeners; it outlives each swap of selectedEventListener so build
     * can re-register every entry on the new listener.
     */
    Vector treeSelectedChangeListeners = new Vector(3);

    /**
     * Copied from the model on each build; in mode 4 these names decide which nodes start checked.
     */
    List additionMappingNames = null;

    EDataSetModel model = null;

    /**
     * Filter values handed to BuilderTPlainUQueriable in buildQueriableTree and read nowhere else
     * in this class.
     */
    int qryFldFilter = 0;
    int formulaFilter = 0;
    int summaryFilter = 0;
    int parameterFilter = 0;

    /**
     * Called at the end of this constructor, so an override runs before any field initializers
     * declared in the subclass have been applied.
     */
    abstract void initialFilter();

    public BuilderETree() {
        // Renderers must exist before initTree, which installs checkBoxRenderer on the new tree.
        checkBoxRenderer = new ECkBoxTreeNodeRenderer(ECkBoxTreeNodeRenderer.CANNOT_USE_SUMMARY);
        treeNodeRenderer = new ETreeNodeRenderer();

        // Mode 1 (business-logic tree) for a web report or in the Lc environment, otherwise mode
        // 0.
        viewMode = !ReportCapability.isWebReport() && !ReportCapability.isLcEnv() ? 0 : 1;
        initTree();

        initialFilter();
    }

    void initTree() {
        tree = new EDataSet();
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.setCellRenderer(checkBoxRenderer);
        checkBoxTreeListener = new ECkBoxTreeEventListener();
        // The check-box listener is the first active selection listener, so listeners added before
        // any build attach to it directly.
        selectedEventListener = checkBoxTreeListener;
        tree.addMouseListener(checkBoxTreeListener);
        tree.addMouseMotionListener(checkBoxTreeListener);
        tree.addTreeSelectionListener(checkBoxTreeListener);
    }

    @Override
    public void addTreeSelectedChangeListener(TreeSelectedChangeListener listener) {
        treeSelectedChangeListeners.addElement(listener);
        getSelectedEventListener().addTreeSelectedChangeListener(listener);
    }

    @Override
    public void removeTreeSelectedChangeListener(TreeSelectedChangeListener listener) {
        treeSelectedChangeListeners.removeElement(listener);
        getSelectedEventListener().removeTreeSelectedChangeListener(listener);
    }

    @Override
    public void removeAllTreeSelectedChangeListener() {
        // The local vector and the active listener are both cleared, so a later build() attaches
        // nothing.
        treeSelectedChangeListeners.removeAllElements();
        getSelectedEventListener().removeAllTreeSelectedChangeListener();
    }

    @Override
    public SelectedEventListener getSelectedEventListener() {
        return selectedEventListener;
    }

    @Override
    public List getTreeSelectedChangeListeners() {
        // Read from the active listener rather than the local vector.
        return getSelectedEventListener().getTreeSelectedChangeListeners();
    }

    @Override
    public Object getLastSelectedObject() {
        // Reads through getEComponent, so a subclass overriding it changes which widget is
        // inspected.
        JComponent component = getEComponent();

        // Tree gives the last node on the selection path (null when nothing is selected), a list
        // gives its selected value; any other component, or none before build, gives null.
        if (component != null) {
            if (component instanceof EDataSet) {
                return ((EDataSet) component).getLastSelectedPathComponent();
            } else if (component instanceof JList) {
                return ((JList) component).getSelectedValue();
            }
        }
        return null;
    }

    public void addPopMenuListener(IDataSetPopMenuListener listener) {
        // Only the check-box tree's listener receives the menu listener; a component from
        // BuilderTPlainUQueriable does not get it here.
        checkBoxTreeListener.setPopMenuListener(listener);
    }

    @Override
    public void setView(int viewMode) {
        // Stored only; the new mode takes effect on the next build().
        this.viewMode = viewMode;
    }

    @Override
    public JComponent getEComponent() {
        return component;
    }

    @Override
    public Object getModel() {
        return model;
    }

    final void expandTree(JTree tree, ETreeNode root) {
        ExpandTree.expandTree(tree, root);
    }

    /**
     * Check boxes only for a plain report dataset (rpt dataset present, no HDS dataset), the plain
     * renderer otherwise. Needs model set, so call after build.
     */
    final DefaultTreeCellRenderer getCellRenderer() {
        if (model.getRptDataSet() != null && model.getRptHDSDataSet() == null) {
            return checkBoxRenderer;
        } else {
            return treeNodeRenderer;
        }
    }

    /**
     * Replaces all top-level children with the single node from BuilderNUBusinessModel, leaving
     * the tree empty if that node is null; resetting the root then makes the model announce the
     * new structure.
     */
    void buildBusinessLogicTree(JBusinessLogic jBusinessLogic, IReport report) {
        Object objTmp = null;
        BuilderETreeNode eTreeNode = new BuilderNUBusinessModel(jBusinessLogic, report);
        eTreeNode.build();
        objTmp = eTreeNode.getETreeNode();

        tree.top.removeAllChildren();
        if (objTmp != null) {
            tree.top.add((ETreeNode) objTmp);
        }
        ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);
    }

    /**
     * Shows a separate component built by BuilderTPlainUQueriable with this class's four filters
     * instead of the shared tree, and moves every registered listener from the old active listener
     * to that builder's listener.
     */
    void buildQueriableTree(EDataSetModel model, IReport report) {
        BuilderTPlainUQueriable builderTPlainUQueriable = new BuilderTPlainUQueriable();
        builderTPlainUQueriable.setQryFldFilter(qryFldFilter);
        builderTPlainUQueriable.setFormulaFilter(formulaFilter);
        builderTPlainUQueriable.setSummaryFilter(summaryFilter);
        builderTPlainUQueriable.setParameterFilter(parameterFilter);
        builderTPlainUQueriable.build(model, report);

        component = builderTPlainUQueriable.getEComponent();
        // The old listener is emptied first so it no longer forwards events from a widget that is
        // no longer on show.
        if (selectedEventListener != null) {
            selectedEventListener.removeAllTreeSelectedChangeListener();
        }
        selectedEventListener = builderTPlainUQueriable.getSelectedEventListener();
        for (int i = 0; i < treeSelectedChangeListeners.size(); i++) {
            selectedEventListener.addTreeSelectedChangeListener((TreeSelectedChangeListener) treeSelectedChangeListeners.get(i));
        }
    }

    /**
     * Same listener hand-over as buildQueriableTree, but the component comes from the model's
     * business logic and addition mapping names, and no filters are applied.
     */
    void buildModelingTree(EDataSetModel model, IReport report) {
        BuilderTPlainUQueriable builderTPlainUQueriable = new BuilderTPlainUQueriable();
        builderTPlainUQueriable.builderByBusinessLogic(model.getBusinessLogic(), report, model.getAdditionMappingNames());

        component = builderTPlainUQueriable.getEComponent();
        if (selectedEventListener != null) {
            selectedEventListener.removeAllTreeSelectedChangeListener();
        }
        selectedEventListener = builderTPlainUQueriable.getSelectedEventListener();
        for (int i = 0; i < treeSelectedChangeListeners.size(); i++) {
            selectedEventListener.addTreeSelectedChangeListener((TreeSelectedChangeListener) treeSelectedChangeListeners.get(i));
        }
    }

    /**
     * Hooks that fill tree.top for a plain queriable, for an HDS dataset, and for an HDS dataset
     * in filter form (modes 2 and 4).
     */
    abstract void builderQueryDataSet(JetUQueriable uQueriable);

    abstract void builderHDSDataSet(JetUHierDataSource dataSource, JetRptHDSDataSet hdsDataSet);

    abstract void builderHDSDataSetFilter(JetUHierDataSource dataSource, JetRptHDSDataSet hdsDataSet);

    @Override
    public void build(EDataSetModel model, IReport report) {
        // A null model becomes an empty EDataSetModel so every branch below can call its getters.
        if (model == null) {
            this.model = new EDataSetModel();
        } else {
            this.model = model;
        }
        // Emptied in every mode, so in the default branch the tree is left empty while component
        // keeps its earlier value.
        tree.top.removeAllChildren();
        additionMappingNames = this.model.getAdditionMappingNames();
        ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);
        switch (viewMode) {
            case 0:
                // Mode 0: an HDS dataset wins over a plain queriable; with neither, an empty tree
                // is still shown. The mapping list is cleared because no check marks are used.
                if (this.model.getRptHDSDataSet() != null) {
                    builderHDSDataSet((JetUHierDataSource) this.model.getUQueriable(), this.model.getRptHDSDataSet());
                    tree.setCellRenderer(treeNodeRenderer);
                    checkBoxTreeListener.setMappingNameList(null, null);
                } else if (this.model.getUQueriable() != null) {
                    builderQueryDataSet(this.model.getUQueriable());
                    tree.setCellRenderer(treeNodeRenderer);
                    checkBoxTreeListener.setMappingNameList(null, null);
                }

                // The shared tree is shown whether or not a hook ran above, and is expanded only
                // after listeners are handed over.
                component = tree;
                if (selectedEventListener != null) {
                    selectedEventListener.removeAllTreeSelectedChangeListener();
                }
                selectedEventListener = checkBoxTreeListener;
                for (int i = 0; i < treeSelectedChangeListeners.size(); i++) {
                    selectedEventListener.addTreeSelectedChangeListener((TreeSelectedChangeListener) treeSelectedChangeListeners.get(i));
                }
                expandTree((JTree) component, tree.top);
                break;
            case 1:
                // Mode 1: a business-logic tree when the model has one, otherwise an empty tree.
                if (this.model.getBusinessLogic() != null) {
                    buildBusinessLogicTree(this.model.getBusinessLogic(), report);
                    tree.setCellRenderer(treeNodeRenderer);
                    checkBoxTreeListener.setMappingNameList(null, null);
                }

                component = tree;
                if (selectedEventListener != null) {
                    selectedEventListener.removeAllTreeSelectedChangeListener();
                }
                selectedEventListener = checkBoxTreeListener;
                for (int i = 0; i < treeSelectedChangeListeners.size(); i++) {
                    selectedEventListener.addTreeSelectedChangeListener((TreeSelectedChangeListener) treeSelectedChangeListeners.get(i));
                }
                expandTree((JTree) component, tree.top);
                break;
            case 2:
                // Mode 2: only an HDS dataset fills the shared tree. Otherwise a modeling dataset
                // goes to buildModelingTree and anything else to buildQueriableTree, and each of
                // those replaces component and listener itself.
                if (this.model.getRptHDSDataSet() != null) {
                    builderHDSDataSetFilter((JetUHierDataSource) this.model.getUQueriable(), this.model.getRptHDSDataSet());
                    component = tree;
                    if (selectedEventListener != null) {
                        selectedEventListener.removeAllTreeSelectedChangeListener();
                    }
                    selectedEventListener = checkBoxTreeListener;
                    for (int i = 0; i < treeSelectedChangeListeners.size(); i++) {
                        selectedEventListener.addTreeSelectedChangeListener((TreeSelectedChangeListener) treeSelectedChangeListeners.get(i));
                    }
                    expandTree((JTree) component, tree.top);
                } else {
                    if (this.model.isModelingDataSet()) {
                        buildModelingTree(this.model, report);
                    } else {
                        buildQueriableTree(this.model, report);
                    }
                }
                break;
            case 4:
                // Mode 4: check-box selection. For an HDS dataset the renderer and mapping list
                // stay as they were. Otherwise the check-box renderer is installed, the listener
                // gets the model and names, and matching nodes start checked. Example: names ["A"]
                // and a node with BL name "a" gives that node checked, then parents are
                // recomputed.
                if (this.model.getRptHDSDataSet() != null) {
                    builderHDSDataSetFilter((JetUHierDataSource) this.model.getUQueriable(), this.model.getRptHDSDataSet());
                } else {
                    if (this.model.isModelingDataSet()) {
                        buildBusinessLogicTree(this.model.getBusinessLogic(), report);
                        tree.setCellRenderer(checkBoxRenderer);
                        checkBoxTreeListener.setMappingNameList(this.model, additionMappingNames);
                        markCheckedNodes(tree, additionMappingNames);
                    } else {
                        builderQueryDataSet(this.model.getUQueriable());
                        tree.setCellRenderer(checkBoxRenderer);
                        checkBoxTreeListener.setMappingNameList(this.model, additionMappingNames);
                        markCheckedNodes(tree, additionMappingNames);
                    }
                }
                component = tree;
                if (selectedEventListener != null) {
                    selectedEventListener.removeAllTreeSelectedChangeListener();
                }
                selectedEventListener = checkBoxTreeListener;
                for (int i = 0; i < treeSelectedChangeListeners.size(); i++) {
                    selectedEventListener.addTreeSelectedChangeListener((TreeSelectedChangeListener) treeSelectedChangeListeners.get(i));
                }
                expandTree((JTree) component, tree.top);
                break;
            default:
                break;
        }
    }

    /**
     * For each name a breadth-first walk checks only the first node whose key matches ignoring
     * case. The key is the BL name, or the mapping name when the BL name is null. Work grows as
     * names times nodes; a null or empty list marks nothing and leaves parents untouched.
     */
    private void markCheckedNodes(EDataSet tree, List al) {
        if ((al == null) || (tree == null) || al.isEmpty()) {
            return;
        }
        String temp = null;
        for (int i = 0; i < al.size(); i++) {
            ETreeNode etNode = null;
            Enumeration en = tree.top.breadthFirstEnumeration();
            while (en.hasMoreElements()) {
                ETreeNode getNode = (ETreeNode) en.nextElement();
                String id = getNode.getNodeBLName() == null ? getNode.getNodeMappingName() : getNode.getNodeBLName();
                if (id.equalsIgnoreCase((String) al.get(i))) {
                    etNode = getNode;
                    etNode.bIsChecked = true;
                    break;
                }
            }
        }
        setAllParent(tree);
    }

    /**
     * Walks breadth-first and, for each checked node, recomputes the marks of its ancestors below
     * the top node.
     */
    public void setAllParent(EDataSet tree) {
        ETreeNode etNode = null;
        Enumeration en = tree.top.breadthFirstEnumeration();
        while (en.hasMoreElements()) {
            etNode = (ETreeNode) en.nextElement();
            if (etNode.bIsChecked) {
                updateParentChecked(etNode, tree);
            }
        }
    }

    /**
     * A parent ends checked only if every child is checked. The loop sets it true for checked
     * children and stops with false at the first unchecked one. Example: children A checked, B
     * unchecked gives true after A, then false after B. Children of top are never changed, and a
     * parent marked itself is cleared if any child is unchecked.
     */
    private void updateParentChecked(ETreeNode node, EDataSet tree) {
        if (node.getParent() == tree.top) {
            return;
        }
        ETreeNode tnTmp = null;
        Enumeration en = node.getParent().children();
        while (en.hasMoreElements()) {
            tnTmp = (ETreeNode) en.nextElement();
            if (!tnTmp.bIsChecked) {
                ((ETreeNode) node.getParent()).bIsChecked = false;
                break;
            } else {
                ((ETreeNode) node.getParent()).bIsChecked = true;
            }
        }
        // Climbs one level per call and stops once it reaches a child of top.
        updateParentChecked((ETreeNode) node.getParent(), tree);
    }

    /**
     * Every node whose text matches ignoring case is selected in turn, so the last match reached
     * by the depth-first walk stays selected; no match leaves the selection unchanged.
     */
    public void selectNodeByNodeText(String name) {
        ETreeNode node = null;
        Enumeration enum1 = tree.top.depthFirstEnumeration();
        while (enum1.hasMoreElements()) {
            node = (ETreeNode) enum1.nextElement();
            if (node.getNodeText().equalsIgnoreCase(name)) {
                tree.setSelectionPath(new TreePath(node.getPath()));
            }
        }
    }

    /**
     * Re-orders the children of the given node when sorting is enabled in the report options.
     */
    public void sortItemNode(DefaultTreeModel tm, ETreeNode mainNode) {
        // The options are re-read on every call, so a changed setting applies to the next sort.
        if (ReportOption.getOption().isSort()) {
            sortItemNode(tm, mainNode, ReportOption.getOption().getSortItemMsg());
        }
    }

    /**
     * Detaches children from the end until one with data type 60 is met; that node and all before
     * it stay in place unsorted. The rest are sorted by text ignoring case, appended after them
     * and each sorted recursively. Example: [X(60), c, A, b] gives pool [b, A, c], sorted [A, b,
     * c]; option 0 yields X, A, b, c and option 1 yields X, c, b, A.
     */
    protected void sortItemNode(DefaultTreeModel tm, ETreeNode mainNode, int option) {
        int nodeSize = mainNode.getChildCount();
        if (nodeSize == 0) {
            return;
        }
        Vector nodePool = new Vector(nodeSize);
        ETreeNode treeNode = null;
        while (mainNode.getChildCount() > 0) {
            treeNode = (ETreeNode) mainNode.getLastChild();
            if (treeNode.iDataType == 60) {
                break;
            }
            nodePool.addElement(treeNode);
            // Removal and insertion go through tm so tree listeners are told of each change.
            tm.removeNodeFromParent(treeNode);
        }
        sortNodes(nodePool, true);
        // option 0: ascending order
        if (option == 0) {
            for (int i = 0; i < nodePool.size(); i++) {
                tm.insertNodeInto((ETreeNode) nodePool.get(i), mainNode, mainNode.getChildCount());
                // sort the children recursively
                sortItemNode(tm, (ETreeNode) nodePool.get(i), option);
            }
        } else if (option == 1) {
            // option 1: descending order
            for (int i = nodePool.size(); i > 0; i--) {
                tm.insertNodeInto((ETreeNode) nodePool.get(i - 1), mainNode, mainNode.getChildCount());
                // sort the children recursively
                sortItemNode(tm, (ETreeNode) nodePool.get(i - 1), option);
            }
        }
    }

    /**
     * Sorts in place; with sign true the texts are upper-cased first, so case is ignored.
     */
    private void sortNodes(Vector as, boolean sign) {
        quickSort(as, 0, as.size() - 1, sign);
    }

    /**
     * Quicksort on positions i..j with the middle element's text as pivot. k moves right past
     * smaller texts and l moves left past larger ones; out-of-order pairs are swapped, then both
     * parts are sorted recursively. A range of fewer than two items, including an empty vector (j
     * = -1), is left alone, and equal texts may end in either order.
     */
    private void quickSort(Vector as, int i, int j, boolean sign) {
        int k = i;
        int l = j;
        if (j > i) {
            String s = ((ETreeNode) as.get((i + j) / 2)).getNodeText();
            if (sign) {
                s = s.toUpperCase();
            }
            String s1;
            while (k <= l) {
                if (sign) {
                    s1 = ((ETreeNode) as.get(k)).getNodeText().toUpperCase();
                } else {
                    s1 = ((ETreeNode) as.get(k)).getNodeText();
                }
                String s2;
                while (k < j && s1.compareTo(s) < 0) {
                    k++;
                    if (sign) {
                        s1 = ((ETreeNode) as.get(k)).getNodeText().toUpperCase();
                    } else {
                        s1 = ((ETreeNode) as.get(k)).getNodeText();
                    }
                }
                if (sign) {
                    s2 = ((ETreeNode) as.get(l)).getNodeText().toUpperCase();
                } else {
                    s2 = ((ETreeNode) as.get(l)).getNodeText();
                }
                while (l > i && s2.compareTo(s) > 0) {
                    l--;
                    if (sign) {
                        s2 = ((ETreeNode) as.get(l)).getNodeText().toUpperCase();
                    } else {
                        s2 = ((ETreeNode) as.get(l)).getNodeText();
                    }
                }
                if (k <= l) {
                    swap(as, k, l);
                    k++;
                    l--;
                }
            }
            if (i < l) {
                quickSort(as, i, l, sign);
            }
            if (k < j) {
                quickSort(as, k, j, sign);
            }
        }
    }

    private void swap(Vector as, int i, int j) {
        Object obj = as.get(i);
        as.setElementAt(as.get(j), i);
        as.setElementAt(obj, j);
    }

    /**
     * Marks the node of the given entity as checked, or adds it to the list view,
     * when the mapping name matches the current data set.
     *
     * @param mappingName the data set mapping name
     * @param objRptCol   the entity
     */
    public void checkEntity(String mappingName, Object objRptCol) {
        // Acts only when the name equals the current dataset's mapping name ignoring case; the
        // model must already be set by build.
        if (mappingName == null) {
            return;
        }
        if (!mappingName.equalsIgnoreCase(this.model.getRptDataSetMappingName())) {
            return;
        }
        if ((component != null) && (component == tree)) { // JTree
            Enumeration tmp = tree.top.depthFirstEnumeration();
            ETreeNode etNode = null;
            while (tmp.hasMoreElements()) {
                etNode = (ETreeNode) tmp.nextElement();
                // Matched by identity, not equals; only the first such node is marked, nodeChanged
                // repaints it, and parent marks are not recomputed.
                if (etNode.getUserObject() == objRptCol) {
                    etNode.bIsChecked = true;
                    ((DefaultTreeModel) tree.getModel()).nodeChanged(etNode);
                    break;
                }
            }
            return;
        }
        if ((component != null) && (component instanceof JList)) { // list
            // The entity must be a JetUResourceEntity; nothing checks for an existing entry, so a
            // second call appends a second element.
            ETreeNode etNode = new BuilderNUObjectNode(objRptCol).build((JetUResourceEntity) objRptCol);
            if (etNode == null) {
                return;
            }
            ((DefaultListModel) ((JList) component).getModel()).addElement(etNode);
        }
    }

    /**
     * Marks the node of the given entity as unchecked, or removes it from the list view,
     * when the mapping name matches the current data set.
     *
     * @param mappingName the data set mapping name
     * @param objRptCol   the entity
     */
    public void unCheckEntity(String mappingName, Object objRptCol) {
        if (mappingName == null) {
            return;
        }
        if (!mappingName.equalsIgnoreCase(this.model.getRptDataSetMappingName())) {
            return;
        }
        if ((component != null) && (component == tree)) { // JTree
            Enumeration tmp = tree.top.depthFirstEnumeration();
            ETreeNode etNode = null;
            while (tmp.hasMoreElements()) {
                etNode = (ETreeNode) tmp.nextElement();
                // Identity match as in checkEntity; only the first node found is cleared.
                if (etNode.getUserObject() == objRptCol) {
                    etNode.bIsChecked = false;
                    ((DefaultTreeModel) tree.getModel()).nodeChanged(etNode);
                    break;
                }
            }
            return;
        }

        if ((component != null) && (component instanceof JList)) { // list
            DefaultListModel listModel = (DefaultListModel) ((JList) component).getModel();
            Enumeration tmp = listModel.elements();
            while (tmp.hasMoreElements()) {
                ETreeNode etNode = (ETreeNode) tmp.nextElement();
                // Only the first list element holding this entity is removed, and the walk stops
                // right after.
                if (etNode.getUserObject() == objRptCol) {
                    ((DefaultListModel) ((JList) component).getModel()).removeElement(etNode);
                    break;
                }
            }
        }
    }

    /**
     * Accepts every object.
     */
    public boolean isValidEntityToTree(Object obj) {
        return true;
    }

    public int getSummaryFilter() {
        return summaryFilter;
    }

    /**
     * Read only in buildQueriableTree, so a new value applies on the next build that takes that
     * path.
     */
    public void setSummaryFilter(int summaryFilter) {
        this.summaryFilter = summaryFilter;
    }
}
