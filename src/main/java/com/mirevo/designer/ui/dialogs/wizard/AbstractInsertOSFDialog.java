/*
 * Builds the "apply to" choices for an on-screen filter being inserted, from the leaves checked in
 * a data-set tree. Checked leaves become filter entries whose resource, query and business-view
 * names come from the node's catalog object. The report containers those entries can filter fill a
 * multi-check combo box. The box's item 0 is always the "<All>" entry, and the selection rules
 * keep that entry and the individual items consistent. Helpers read a leaf's SQL type to prune the
 * tree, to enable only leaves of a matching type, and to report the type of the first checked
 * leaf.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.datatypes.DataTypeUtils;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.ui.catalogresource.CatalogTools;

import guitools.swing.component.mulcheckcombobox.CheckModule;
import guitools.swing.component.mulcheckcombobox.ICheckModule;
import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import jet.report.JetRptDataContainer;
import jet.report.JetRptFilterControl;
import jet.report.JetRptObject;
import jet.report.OnScreenFilter;
import jet.reportLogic.objectInfo.FilterControlInfo;
import jet.reportLogic.objectLogic.ControlObjectLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.universe.JetUQueriable;
import jet.universe.JetUQueriableField;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUResourceField;
import jet.universe.JetUUniverse;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.DataElementInfo;
import jet.universe.businesslogic.JBusinessView;

import toolkit.db.gui.MappingSQLType;

/**
 * Subclasses supply the UI and react to tree clicks through valueChanged; fields here hold state
 * shared across the methods.
 */
public abstract class AbstractInsertOSFDialog extends CommonContainer {


    /**
     * Multi-check box whose items are ICheckModule instances; every method dereferences it without
     * a null check, so it must be assigned before any of them runs.
     */
    protected JComboBox applyToCB;
    /**
     * Tree whose root must be an ETreeNode; checked leaves (bIsChecked) drive the entry, type and
     * apply-to logic.
     */
    protected JTree dataSetTree;
    /**
     * blName, queryName and blColumnName are written by getResourceField and getSelectedOSFEntry
     * and then read when entries are built, so their values persist between nodes and between
     * calls.
     */
    protected String blName;
    protected String queryName;
    protected String blColumnName;
    /**
     * Text of the combo item that internalRefreshApplyToCB always inserts at index 0, and that
     * createApplyToInfo and refreshApplyToCB recognise as "apply to everything".
     */
    protected static final String ALL = "<All>";

    public AbstractInsertOSFDialog(Container f, URL contextURL) {
        super(f, contextURL);
    }

    public AbstractInsertOSFDialog(Container c) {
        super(c);
    }

    /**
     * A null filter leaves the combo box untouched; otherwise its items are replaced by the
     * containers the report logic says this filter may apply to.
     */
    protected void initCBBoxUI(OnScreenFilter osf) {
        if (osf == null)
            return;

        List itemList = ObjectLogicFactory.getControlObjectLogic().getOnScreenFilterCanApplyTo(osf, DataInfo.getCurIReport());
        internalRefreshApplyToCB(itemList);
    }

    protected void initApplyToPane(JetRptFilterControl osfControl) {
        List applyToList = null;
        if (osfControl != null) {
            // Reads the instance names stored under the current-id key, the same key
            // createApplyToInfo writes with.
            applyToList = osfControl.getApplyToInstNames("~@IDCURRENT@~");
        }

        internalRefreshApplyToPane(applyToList);
    }

    /**
     * Marks combo items matching the given names and writes their separator-wrapped texts into the
     * editor; a null or empty list selects "<All>" instead. It must run after the items exist,
     * because it only matches against items already in the box.
     */
    protected void internalRefreshApplyToPane(List applyToList) {
        int index = 0;
        String itemText = "";

        if (applyToList != null && applyToList.size() > 0) {
            // The all-marker as first name selects every item after index 0, but leaves item 0's
            // own check state as it was, and shows only the "<All>" text.
            if (((String) applyToList.get(0)).equals("~@ALL@~") && applyToCB.getItemCount() > 0) {
                for (int i = 1; i < applyToCB.getItemCount(); i++) {
                    ICheckModule iCheckModule = (ICheckModule) applyToCB.getItemAt(i);
                    iCheckModule.setSelected(true);
                }
                ICheckModule iCheckModule = (ICheckModule) applyToCB.getItemAt(0);
                itemText = iCheckModule.getSeparator() + iCheckModule.getText() + iCheckModule.getSeparator();
            } else {
                // Each name is compared with every item, so the editor text follows the order of
                // the list, not of the box. For example, ["t2","t1"] yields " t2 , t1 " with a
                // separator of " ".
                for (int i = 0; i < applyToList.size(); i++) {
                    for (int j = 0; j < applyToCB.getItemCount(); j++) {
                        ICheckModule iCheckModule = (ICheckModule) applyToCB.getItemAt(j);
                        if (iCheckModule.getText().equals(applyToList.get(i))) {
                            iCheckModule.setSelected(true);
                            String sperator = iCheckModule.getSeparator();
                            itemText += (sperator + iCheckModule.getText() + sperator);
                            index++;
                            // index counts matches, so a comma is appended only while fewer
                            // matches than names have been seen.
                            if (index < applyToList.size())
                                itemText += ",";
                        }
                    }
                }
            }
            applyToCB.getEditor().setItem(itemText);
        } else {
            // An empty box (no items yet) leaves the editor unchanged.
            if (applyToCB.getItemCount() > 0) {
                ICheckModule iCheckModule = (ICheckModule) applyToCB.getItemAt(0);
                iCheckModule.setSelected(true);
                // Selects every individual item but hides them, so the editor shows just "<All>".
                SEDU();
                itemText = iCheckModule.getSeparator() + iCheckModule.getText() + iCheckModule.getSeparator();
                applyToCB.getEditor().setItem(itemText);
            }
        }
    }

    /**
     * Keeps "<All>" and the individual items consistent after a user toggle; getSelectedIndex
     * tells which item was clicked.
     */
    protected void dealWithApplyCBLogic() {
        ICheckModule iCheckModule = (ICheckModule) applyToCB.getItemAt(0);
        // A specific item was toggled: "<All>" stays checked only while every other item is
        // checked.
        if (applyToCB.getSelectedIndex() != 0) {
            if (iCheckModule.isSelected()) {
                for (int i = 1; i < applyToCB.getItemCount(); i++) {
                    ICheckModule temp = (ICheckModule) applyToCB.getItemAt(i);
                    if (!temp.isSelected()) {
                        iCheckModule.setSelected(false);
                        break;
                    }
                }

                // Once "<All>" drops out, the individual items must be listed in the editor again.
                if (!iCheckModule.isSelected()) {
                    for (int i = 1; i < applyToCB.getItemCount(); i++) {
                        ICheckModule temp = (ICheckModule) applyToCB.getItemAt(i);
                        temp.setShowInEditor(true);
                    }
                }
            } else {
                for (int i = 1; i < applyToCB.getItemCount(); i++) {
                    ICheckModule temp = (ICheckModule) applyToCB.getItemAt(i);
                    temp.setShowInEditor(true);
                }
            }
        } else {
            // "<All>" itself was toggled: unchecking it clears every item; checking it selects all
            // of them via SEDU.
            if (!iCheckModule.isSelected()) {
                for (int i = 1; i < applyToCB.getItemCount(); i++) {
                    ICheckModule temp = (ICheckModule) applyToCB.getItemAt(i);
                    temp.setSelected(false);
                }
            } else
                SEDU();
        }
    }

    /**
     * Leaves every item after index 0 selected but hidden from the editor.
     */
    private void SEDU() {
        for (int i = 1; i < applyToCB.getItemCount(); i++) {
            ICheckModule temp = (ICheckModule) applyToCB.getItemAt(i);
            temp.setSelected(false);
            temp.setShowInEditor(false);
        }
        // The editor is cleared while no individual item is selected, then the second loop
        // reselects them while keeping them hidden.
        applyToCB.getEditor().setItem(new Vector(0));
        for (int i = 1; i < applyToCB.getItemCount(); i++) {
            ICheckModule temp = (ICheckModule) applyToCB.getItemAt(i);
            temp.setSelected(true);
            temp.setShowInEditor(false);
        }
    }


    /**
     * Writes the combo selection into the control info: either the apply-to-all flag or the list
     * of selected instance names under the current-id key. An empty box writes nothing.
     */
    protected void createApplyToInfo(FilterControlInfo osfControlInfo) {
        boolean bAll = false;

        Vector applyToParam = new Vector();
        if (applyToCB.getItemCount() == 0)
            return;

        for (int i = 0; i < applyToCB.getItemCount(); i++) {
            ICheckModule iCheckModule = (ICheckModule) applyToCB.getItemAt(i);
            // "<All>" sits at index 0, so when it is selected the loop stops before collecting any
            // name.
            if (iCheckModule.getText().equals(ALL) && iCheckModule.isSelected()) {
                bAll = true;
                break;
            }

            if (iCheckModule.isSelected())
                applyToParam.add(iCheckModule.getText());
        }

        if (bAll)
            osfControlInfo.setApplyToAll(true);
        else
            osfControlInfo.appendApplyTo("~@IDCURRENT@~", applyToParam);
    }

    /**
     * Turns each checked leaf into an OSFEntryInfo and returns them in breadth-first order.
     */
    protected Vector getSelectedOSFEntry() {
        Vector checkedNodes = new Vector();
        // Checked leaves are collected first; the entry loop then uses only this list.
        Enumeration enumeration = ((ETreeNode) dataSetTree.getModel().getRoot()).breadthFirstEnumeration();
        while (enumeration.hasMoreElements()) {
            ETreeNode node = (ETreeNode) enumeration.nextElement();
            if (node.isLeaf() && node.bIsChecked) {
                checkedNodes.add(node);
            }
        }
        Vector osfEntries = new Vector();

        String resourceName = null;
        String datasetKey = null;
        DataInfo.getCurUniverse();
        JetUUniverse.getCatNameFromFileName(DataInfo.getCurCatFile().getName());
        int resourceType = -1;
        // The locals and the name fields are kept from one iteration to the next. A node that is
        // not a resource entity, or whose later branch leaves a value unset, reuses the previous
        // node's values; for the first node these are -1 and nulls.
        for (int i = 0; i < checkedNodes.size(); i++) {
            ETreeNode node = (ETreeNode) checkedNodes.get(i);
            if (node.bIsResourceEntity) {
                Object nodeData = node.getUserObject();
                // A queriable field gives resource type 0, with the entity's own name as dataset
                // key.
                if (nodeData instanceof JetUQueriableField) {
                    JetUQueriableField queriable = (JetUQueriableField) nodeData;
                    resourceName = ((JetUResourceEntity) queriable).getDatabase().getResourceName();
                    queryName = queriable.getQueriableName();
                    datasetKey = ((JetUResourceEntity) queriable).name.get();
                    resourceType = 0;
                } else {
                    // Other objects go through getResourceField, which also sets blName, queryName
                    // and blColumnName as a side effect; no resource field means no entry.
                    JetUResourceField filed = getResourceField(nodeData);
                    if (filed == null)
                        continue;

                    resourceName = filed.getDatabase().getResourceName();
                    // Only business-logic elements carry a mapping name to use as dataset key; for
                    // a plain resource entity the previous key is kept.
                    if (nodeData instanceof DataElementInfo)
                        datasetKey = ((DataElementInfo) nodeData).getRefMappingName();

                    resourceType = 2;
                }
            }
            // The second argument is always an empty string.
            osfEntries.add(new JetRptFilterControl.OSFEntryInfo(resourceType,
                    "", resourceName, queryName,
                    blName, datasetKey, blColumnName));
        }
        return osfEntries;
    }


    /**
     * Resolves the resource field behind a tree object and updates the shared name fields. A
     * business-logic element sets all three fields from its business view and query; a resource
     * entity clears only blName. Any other object returns null.
     */
    protected JetUResourceField getResourceField(Object node) {
        JetUResourceField resourcefiled = null;
        if (node instanceof DataElementInfo) {
            blColumnName = ((DataElementInfo) node).getBLQualifyName();
            JBusinessView bl = (JBusinessView) ((DataElementInfo) node).getBusinessLogic();
            blName = ((JetUQueriable) bl.getQuery()).getBV().getName();
            queryName = ((JetUQueriable) bl.getQuery()).getResourceName();
            JetUResourceEntity entity = ((JetUQueriable) bl.getQuery()).getDatabase().getResourceByName(((DataElementInfo) node).getRefMappingName());
            resourcefiled = DesignerWrapAPI.getResourceFieldByResourceEntity(entity);
        } else if (node instanceof JetUResourceEntity) {
            resourcefiled = DesignerWrapAPI.getResourceFieldByResourceEntity((JetUResourceEntity) node);
            blName = null;
        }
        return resourcefiled;
    }

    /**
     * Rebuilds the combo items from the current tree checks while keeping the current selection.
     * For example, with "t1" and "t3" checked, only those names are reselected, and only if they
     * are still offered.
     */
    protected void refreshApplyToCB() {
        Vector itemsBackupVec = new Vector();
        for (int i = 0; i < applyToCB.getItemCount(); i++) {
            ICheckModule iCheckModule = (ICheckModule) applyToCB.getItemAt(i);
            if (iCheckModule.getText().equals(ALL) && iCheckModule.isSelected()) {
                // A null backup makes internalRefreshApplyToPane fall back to selecting "<All>".
                itemsBackupVec = null;
                break;
            }

            if (iCheckModule.isSelected())
                itemsBackupVec.add(iCheckModule.getText());
        }
        // The backup must be taken before this call, because rebuilding recreates every item
        // unselected.
        refreshApplyToItem();
        internalRefreshApplyToPane(itemsBackupVec);
    }

    /**
     * Gathers, from all checked entries, the report containers each one can filter, and uses their
     * union to refill the combo box.
     */
    protected void refreshApplyToItem() {
        ControlObjectLogic coLogic = ObjectLogicFactory.getControlObjectLogic();
        Vector osfEntry = getSelectedOSFEntry();
        List allItemList = new ArrayList();
        for (int i = 0; i < osfEntry.size(); i++) {
            // Entries built as JetRptFilterControl.OSFEntryInfo are cast here to
            // OnScreenFilter.OSFEntry.
            OnScreenFilter.OSFEntry pEntry = (OnScreenFilter.OSFEntry) osfEntry.get(i);
            List elementList = coLogic.getOSFEntryCanApplyTo(pEntry, DataInfo.getCurIReport());
            for (int j = 0; j < elementList.size(); j++) {
                JetRptDataContainer elm = (JetRptDataContainer) elementList.get(j);
                // contains relies on equals, so a container reachable from several entries appears
                // once, in first-seen order.
                if (!allItemList.contains(elm)) {
                    allItemList.add(elm);
                }
            }
        }
        internalRefreshApplyToCB(allItemList);
    }

    /**
     * Returns the normalised type name of the first checked leaf in breadth-first order, or ""
     * when none is checked.
     */
    protected String getTheFirstSelectedNodeSqlType() {
        String strDataTypeName = "";
        Enumeration enumeration = ((ETreeNode) dataSetTree.getModel().getRoot()).breadthFirstEnumeration();
        ETreeNode node;
        while (enumeration.hasMoreElements()) {
            node = (ETreeNode) enumeration.nextElement();
            if (node.isLeaf() && node.bIsChecked) {
                strDataTypeName = getSQLTypeByNode(node);
                break;
            }
        }
        return strDataTypeName;
    }

    /**
     * Removes every leaf below the given node whose SQL type is not comparable or whose type name
     * is outside the seven listed; removals are collected first so the enumeration is not
     * disturbed.
     */
    protected void filterTreeNode(ETreeNode pRootFilterNode) {
        int nBits = 0;
        String strDataTypeName = "";
        Vector deleteableNodes = new Vector();
        Enumeration enumeration = pRootFilterNode.breadthFirstEnumeration();
        while (enumeration.hasMoreElements()) {
            ETreeNode node = (ETreeNode) enumeration.nextElement();
            if (!node.isLeaf())
                continue;

            nBits = getSqlType(node);
            strDataTypeName = getSQLTypeByNode(node);
            if (!DataTypeUtils.isCompareAble(nBits) ||
                    !(strDataTypeName.equals("Currency") ||
                            strDataTypeName.equals("Date") ||
                            strDataTypeName.equals("DateTime") ||
                            strDataTypeName.equals("Integer") ||
                            strDataTypeName.equals("Number") ||
                            strDataTypeName.equals("String") ||
                            strDataTypeName.equals("Time")
                    )
                    ) {
                deleteableNodes.add(node);
            }
        }
        for (int i = 0; i < deleteableNodes.size(); i++) {
            ETreeNode node = (ETreeNode) deleteableNodes.get(i);
            ETreeNode parent = (ETreeNode) node.getParent();
            // Each removal notifies the model on that node's own parent, so the tree view updates
            // for every change.
            node.removeFromParent();
            ((DefaultTreeModel) dataSetTree.getModel()).nodeStructureChanged(parent);
        }
    }

    /**
     * Like getTheFirstSelectedNodeSqlType, but without mapping "Currency" to "Number".
     */
    protected String getArtificialDataType() {
        Enumeration enumeration = ((ETreeNode) dataSetTree.getModel().getRoot()).breadthFirstEnumeration();
        while (enumeration.hasMoreElements()) {
            ETreeNode node = (ETreeNode) enumeration.nextElement();
            if (node.isLeaf() && node.bIsChecked) {
                return MappingSQLType.mapSQLTypeToString(getSqlType(node));
            }
        }
        return "";
    }

    /**
     * Returns the first checked leaf in breadth-first order, or null.
     */
    protected ETreeNode getFirstETreeNode() {
        Enumeration enumeration = ((ETreeNode) dataSetTree.getModel().getRoot()).breadthFirstEnumeration();
        while (enumeration.hasMoreElements()) {
            ETreeNode node = (ETreeNode) enumeration.nextElement();
            if (node.isLeaf() && node.bIsChecked) {
                return node;
            }
        }
        return null;
    }

    /**
     * Returns 0 when the node's model is neither a resource entity nor a business-logic node.
     */
    protected int getSqlType(ETreeNode filterNode) {
        Object myObject = filterNode.getModel();
        int nBits = 0;
        if (myObject instanceof JetUResourceEntity) {
            nBits = CatalogTools.getSQLTypeOfResourceEntity((JetUResourceEntity) myObject);
        } else if (myObject instanceof BLNode) {
            nBits = BusinessLogicTools.getBVBLElementSQLType(((BLNode) myObject).getBLQualifyName(), ((BLNode) myObject).getBusinessLogic(), DataInfo.getCurIReport());
        }

        return nBits;
    }


    /**
     * Folds "Currency" into "Number", so callers comparing type names treat both alike.
     */
    protected String getSQLTypeByNode(ETreeNode filterNode) {
        String strDataTypeName = MappingSQLType.mapSQLTypeToString(getSqlType(filterNode));
        if (strDataTypeName.equals("Currency"))
            strDataTypeName = "Number";
        return strDataTypeName;
    }

    /**
     * An empty type enables every leaf. Otherwise only leaves whose normalised type equals it stay
     * enabled; for example, "Number" enables both Number and Currency leaves.
     */
    protected void refreshCanSelectedNode(String strType) {
        Enumeration enumeration = ((ETreeNode) dataSetTree.getModel().getRoot()).breadthFirstEnumeration();
        while (enumeration.hasMoreElements()) {
            ETreeNode node = (ETreeNode) enumeration.nextElement();
            if (node.isLeaf()) {
                if (!strType.equals("")) {
                    String strDataTypeName = getSQLTypeByNode(node);
                    if (strDataTypeName.equals(strType)) {
                        node.bDisabled = false;
                    } else {
                        node.bDisabled = true;
                    }
                } else {
                    node.bDisabled = false;
                }
            }
        }
        // Repainting is needed because bDisabled is changed on the nodes directly, without model
        // events.
        dataSetTree.repaint();
    }

    /**
     * Replaces all items with one unselected check item per object's instance name. The items use
     * " " as separator.
     */
    protected void internalRefreshApplyToCB(List allItemList) {
        applyToCB.removeAllItems();
        ((JTextField) applyToCB.getEditor().getEditorComponent()).setText("");
        for (int iIndex = 0; iIndex < allItemList.size(); iIndex++) {
            JetRptObject jiObject = (JetRptObject) allItemList.get(iIndex);
            CheckModule iCheckModule = new CheckModule(jiObject.getInstName(), false, " ");

            applyToCB.addItem(iCheckModule);
        }
        // "<All>" is inserted at index 0 after the loop, so even an empty list leaves one item;
        // loops elsewhere start at 1 to skip it.
        CheckModule iCheckModule = new CheckModule(ALL, false, " ");
        applyToCB.insertItemAt(iCheckModule, 0);
    }

    /**
     * True when any item is selected, "<All>" included.
     */
    protected boolean hasAddApplyTo() {
        boolean hasAdded = false;
        for (int i = 0; i < applyToCB.getItemCount(); i++) {
            ICheckModule iCheckModule = (ICheckModule) applyToCB.getItemAt(i);
            if (iCheckModule.isSelected()) {
                hasAdded = true;
                break;
            }
        }

        return hasAdded;
    }

    protected abstract void valueChanged();

    /**
     * On a left click, clicking outside any row clears the selection; a remaining selection on a
     * resource entity or business-logic element triggers valueChanged.
     */
    class TreeMouseListener extends MouseAdapter {
        public void mouseClicked(MouseEvent e) {
            JTree myTree = (JTree) e.getSource();
            if (!myTree.isEnabled())
                return;

            // Clearing the selection first means a click on empty space cannot fire valueChanged
            // for a previously selected node.
            if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
                TreePath path = myTree.getPathForLocation(e.getX(), e.getY());
                if (path == null)
                    myTree.getSelectionModel().clearSelection();
            }

            if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
                TreePath path = myTree.getSelectionPath();
                if (path != null) {
                    ETreeNode selectednode = (ETreeNode) path.getLastPathComponent();
                    if (selectednode == null)
                        return;

                    if ((selectednode.getModel() instanceof JetUResourceEntity) ||
                            (selectednode.getModel() instanceof DataElementInfo)) {
                        valueChanged();
                    }
                }
            }
        }
    }

}
