/*
 * Builds a catalog filter dialog from a named-component layout supplied by CommonContainer. It
 * shows the catalog as a fully expanded check tree obtained from a CatalogFilterControl, and it
 * restores the last filter text and case setting. On OK it collects every unchecked node as a
 * dotted path, has the control save the filter and rebuild the catalog tree with it, moves the
 * filter text to the end of a static history and clears the main frame's search results. The
 * history list and the case flag are static, so they carry over to later dialog instances.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.MFIManager;
import com.mirevo.designer.ui.catalogresource.CatalogFilterControl;
import com.mirevo.designer.ui.catalogresource.ICatalogFilterControl;
import com.mirevo.designer.ui.viewers.searchresult.SearchResultPanel;

import guitools.swing.component.checktree.CheckNode;
import guitools.swing.component.checktree.CheckNodeTreeListener;
import guitools.swing.component.checktree.CheckRenderer;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.toolkit.ExpandTree;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

public class CatalogFilterDialog extends CommonContainer implements ActionListener {
    /**
     * Filter history for all instances, oldest first and without duplicates, since OK moves a
     * chosen entry to the end. Nothing limits its size.
     */
    private static List savedFilters = new ArrayList();
    /**
     * Written only when the checkbox is clicked. A case setting restored from the filter string
     * alone does not change it.
     */
    private static boolean caseSensitive = false;
    private JDialog dialog = null;
    private JCheckBox caseCheckBox = null;
    private JComboBox filterComboBox = null;
    private JScrollPane treeScrollPane = null;
    private JTree catalogTree = null;
    private JButton selectButton = null;
    private JButton deselectButton = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private ICatalogFilterControl filterControl = null;

    /**
     * The order matters: initComponents fetches the scroll pane that createTree fills,
     * restoreFilter needs the combo and checkbox, and the dialog is shown only after the listeners
     * are attached.
     */
    public CatalogFilterDialog(Container _parent, JTree _tree) {
        super(_parent);
        filterControl = new CatalogFilterControl(_tree);
        dialog = simpleContainer.getDialog();

        initComponents();
        createTree();
        restoreFilter();
        addListeners();

        simpleContainer.showDialog();
    }

    /**
     * The prefix encodes case sensitivity. For example, "filterName=ORD" selects ORD and ticks the
     * box, while "FilterName=ORD" selects ORD and clears it. Any other string keeps the history
     * selection. The filter string must not be null.
     */
    private void restoreFilter() {
        String filterString = filterControl.getFilterString();
        if (filterString.startsWith("filterName=")) {
            filterComboBox.setSelectedItem(filterString.substring("filterName=".length()));
            caseCheckBox.setSelected(true);
        } else if (filterString.startsWith("FilterName=")) {
            filterComboBox.setSelectedItem(filterString.substring("FilterName=".length()));
            caseCheckBox.setSelected(false);
        }
    }

    private void createTree() {
        catalogTree = new JTree(filterControl.getCatalogResource());
        // The hidden root still owns every catalog entry, and applyFilter and setAllSelected both
        // start from it.
        catalogTree.setRootVisible(false);
        catalogTree.setShowsRootHandles(true);
        CheckRenderer renderer = new CheckRenderer(true);
        catalogTree.setCellRenderer(renderer);
        catalogTree.addTreeSelectionListener(new CheckNodeTreeListener());
        // The root must be a DefaultMutableTreeNode here, and later a CheckNode, or the casts
        // throw ClassCastException.
        TreeNode root = (TreeNode) catalogTree.getModel().getRoot();
        ExpandTree.expandTree(catalogTree, (DefaultMutableTreeNode) root);
        treeScrollPane.setViewportView(catalogTree);
    }

    private void addListeners() {
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        selectButton.addActionListener(this);
        deselectButton.addActionListener(this);
        caseCheckBox.addActionListener(this);
    }

    /**
     * Each component is found by its layout name; a name missing from the layout yields null,
     * which fails at first use. The combo is filled oldest first, and the last, most recent entry
     * is selected.
     */
    private void initComponents() {
        caseCheckBox = (JCheckBox) simpleContainer.getElement("caseCkBox");
        caseCheckBox.setSelected(caseSensitive);
        filterComboBox = (JComboBox) simpleContainer.getElement("filterCbBox");
        filterComboBox.setEditable(true);
        for (int i = 0; i < savedFilters.size(); i++) {
            filterComboBox.addItem(savedFilters.get(i));
        }
        if (filterComboBox.getItemCount() > 0)
            filterComboBox.setSelectedIndex(filterComboBox.getItemCount() - 1);
        treeScrollPane = (JScrollPane) simpleContainer.getElement("listSPane");
        selectButton = (JButton) simpleContainer.getElement("selectBtn");
        deselectButton = (JButton) simpleContainer.getElement("deselectBtn");
        okButton = (JButton) simpleContainer.getElement("okBtn");
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
    }

    public void actionPerformed(ActionEvent actionevent) {
        Object obj = actionevent.getSource();
        if (obj.equals(okButton)) {
            applyFilter();

            Object selectedItem = filterComboBox.getSelectedItem();
            // Removing and then re-adding moves the entry to the end. With history [A, B, C] and A
            // chosen, the result is [B, C, A].
            if (savedFilters.contains(selectedItem))
                savedFilters.remove(selectedItem);
            // A null selection is never stored.
            if (selectedItem != null)
                savedFilters.add(selectedItem);

            dialog.dispose();
        } else if (obj.equals(cancelButton)) {
            dialog.dispose();
        } else if (obj.equals(selectButton)) {
            setAllSelected(true);
        } else if (obj.equals(deselectButton)) {
            setAllSelected(false);
        } else if (obj.equals(caseCheckBox)) {
            caseSensitive = caseCheckBox.isSelected();
        }
    }

    /**
     * Only the root's check state is set directly. The repaint makes the renderer show the new
     * state.
     */
    private void setAllSelected(boolean isSelected) {
        TreeModel model = catalogTree.getModel();
        CheckNode root = (CheckNode) model.getRoot();
        root.setSelected(isSelected);
        catalogTree.repaint();
    }

    /**
     * The filter text falls back to an empty string when nothing is selected. The case flag is
     * pushed to the control before the save and the refresh so that both use it.
     */
    private void applyFilter() {
        List unSelectedList = new ArrayList();
        TreeModel model = catalogTree.getModel();
        CheckNode root = (CheckNode) model.getRoot();
        collectUnselected(root, unSelectedList);

        String filter = "";
        if (filterComboBox.getSelectedItem() != null)
            filter = filterComboBox.getSelectedItem().toString();
        filterControl.setCaseSensitive(caseCheckBox.isSelected());

        filterControl.saveFilterToFile(unSelectedList, filter);
        filterControl.refreshCatalogTree(unSelectedList, filter);

        clearSearchResult();
    }

    /**
     * The breadth-first walk includes cn itself, so an unchecked root is listed under its bare
     * name. A path joins the ancestors below cn with dots: an unchecked ID under ORDERS under
     * SALES collects ORDERS and then SALES, is read backwards and gives SALES.ORDERS.ID. A checked
     * child of an unchecked parent is not listed.
     */
    private void collectUnselected(CheckNode cn, List list) {
        Enumeration numeration = cn.breadthFirstEnumeration();
        while (numeration.hasMoreElements()) {
            CheckNode node = (CheckNode) numeration.nextElement();
            Vector vector = new Vector();
            if (!node.isSelected()) {
                String columnName = node.toString();
                vector.removeAllElements();
                CheckNode parent = (CheckNode) node.getParent();
                while (parent != null && parent != cn) {
                    vector.addElement(parent.toString());
                    parent = (CheckNode) parent.getParent();
                }
                String filter = "";
                for (int i = vector.size() - 1; i >= 0; i--)
                    filter += vector.elementAt(i).toString() + ".";
                list.add(filter + columnName);
            }
        }
    }

    /**
     * Results are cleared only when the search result bar currently holds a SearchResultPanel.
     */
    private void clearSearchResult() {
        Component childComp = MFIManager.getInstance().getMainFrame().getSearchResultBar().getChildComp();
        if (childComp instanceof SearchResultPanel)
            ((SearchResultPanel) childComp).clearResult();
    }
}
