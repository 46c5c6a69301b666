/*
 * Keeps an ordered list of entity mapping names (taken from the inherited
 * getEntityMappingNameList) in step with a JList that shows one node per name. Each add, remove,
 * clear or move first edits the name list and then calls updateList with an action code, so the
 * same change is made to the list model. The constructors resolve the queriable and its business
 * logic before any view is built. Subclasses build the tree and the list and say how a tree node
 * maps to an element name. The list field must be set, normally by a subclass's getDataSetView,
 * before any method that touches the list model runs.
 */
package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.convert.cbuilders.BuilderNUObjectNode;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.jec.TreeSelectedChangeListener;
import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JTree;

import jet.ireport.IReport;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUQueriable;
import jet.universe.businesslogic.JBusinessLogic;

public abstract class DataSetQueriableInfo extends DataSetInfo {

    /**
     * Queriable found by data source name and resource name; subclasses build their tree and list
     * views from it.
     */
    JetUQueriable queriable;

    JBusinessLogic businessLogic = null;

    /**
     * List view set by the subclass; updateList and isLastElement cast its model to
     * DefaultListModel, so it must use one.
     */
    JList list;
    JTree tree;

    public DataSetQueriableInfo(JetRptDataSet dataSet, IReport report) {
        super(dataSet, report);
        this.report = report;
        // Reads the inherited dsName and queryName, so it has to run after the super call.
        queriable = DesignerWrapAPI.getQueriableByResourceName(dsName, queryName);
        businessLogic = BusinessLogicTools.getBLBVByDataSet(queriable, dataSet);
        this.type = 1;
    }

    public DataSetQueriableInfo(int dataType, IReport report, String objName, String objType, String dsName, String resourceName, String entity_Mapping_Name_List) {
        super(dataType, report, objName, objType, dsName, resourceName, entity_Mapping_Name_List);
        queriable = DesignerWrapAPI.getQueriableByResourceName(dsName, resourceName);
        // This constructor looks up the business logic from the queriable alone, while the
        // data-set constructor also passes the data set.
        businessLogic = BusinessLogicTools.getBVByUQueriable(queriable);
        this.type = 1;
    }

    @Override
    void addDataSetViewSelectionListener(TreeSelectedChangeListener l) {
        // Does nothing until the list builder exists, so listeners added before getDataSetView
        // runs are not registered.
        if (plainQueriableBuilder != null) plainQueriableBuilder.addTreeSelectedChangeListener(l);
    }

    abstract String getElementName(ETreeNode treeNode);

    @Override
    void addElement(ETreeNode treeNode) {
        // Resource entity nodes are added at most once, compared ignoring case. Other nodes
        // recurse into their children, so adding a folder adds every entity below it that is not
        // already present.
        List elementList = getEntityMappingNameList();

        if (treeNode.bIsResourceEntity) {
            String ename = getElementName(treeNode);
            if (isUniqueElement(ename)) {
                elementList.add(ename);
                // Passes the node's user object rather than the node itself; updateList wraps it
                // in a freshly built list node.
                updateList(treeNode.getUserObject(), 0);
            }
        } else {
            int count = treeNode.getChildCount();
            for (int i = 0; i < count; ++i) {
                addElement((ETreeNode) treeNode.getChildAt(i));
            }
        }
    }

    @Override
    void removeElement(ETreeNode treeNode) {
        List elementList = getEntityMappingNameList();
        if (elementList != null) {
            elementList.remove(getElementName(treeNode));
            updateList(treeNode, 1);
        }
    }


    @Override
    void removeAllElements() {
        getEntityMappingNameList().clear();
        updateList(null, 2);
    }

    @Override
    void upElement(ETreeNode treeNode) {
        String ename = getElementName(treeNode);
        List elementList = getEntityMappingNameList();
        // i > 0 rules out both the first entry (0) and a name that is not listed (-1). Example:
        // for [A, B, C], moving C gives i = 2, and it is reinserted at 1, giving [A, C, B].
        int i = elementList.indexOf(ename);
        if (i > 0) {
            elementList.remove(i);
            elementList.add(i - 1, ename);
            updateList(treeNode, 3);
        }
    }

    @Override
    void downElement(ETreeNode treeNode) {
        String ename = getElementName(treeNode);
        List elementList = getEntityMappingNameList();
        int i = elementList.indexOf(ename);
        // Example: for [A, B, C], moving B gives i = 1, which is less than 2, so the result is [A,
        // C, B]; C at i = 2 stays where it is.
        if (i < elementList.size() - 1) {
            elementList.remove(i);
            elementList.add(i + 1, ename);
            updateList(treeNode, 4);
        }
    }

    @Override
    boolean isFirstElement(ETreeNode treeNode) {
        String ename = getElementName(treeNode);
        List elementList = getEntityMappingNameList();
        if (elementList.size() > 0) {
            String firstEname = (String) elementList.get(0);
            if (firstEname.equalsIgnoreCase(ename)) return true;
        }
        return false;
    }

    @Override
    boolean isLastElement(ETreeNode treeNode) {
        DefaultListModel dlm = (DefaultListModel) list.getModel();
        // DefaultListModel.lastElement throws NoSuchElementException on an empty model, so this
        // needs at least one entry.
        Object lastTreeNode = dlm.lastElement();
        return lastTreeNode == treeNode;
    }

    @Override
    boolean bCanRemoveElement(ETreeNode treeNode) {
        // With no data set, nothing can be in use, so removal is always allowed.
        if (dataSet == null) return true;
        Vector temp = ObjectLogicFactory.getDataSetLogic().getUsedResouceNames(dataSet);
        for (int i = 0; i < temp.size(); i++) {
            // Refuses removal when the node's mapping name matches, ignoring case, any resource
            // name the data set logic reports as used.
            if (temp.elementAt(i).toString().equalsIgnoreCase(treeNode.getNodeMappingName())) {
                return false;
            }
        }
        return true;
    }

    @Override
    boolean isEmpty() {
        return getEntityMappingNameList().isEmpty();
    }

    private boolean isUniqueElement(String ename) {
        List elementList = getEntityMappingNameList();
        boolean bUnique = true;
        for (int i = 0; i < elementList.size(); ++i) {
            // The comparison ignores case, so "Orders" and "ORDERS" count as the same element.
            if (((String) elementList.get(i)).equalsIgnoreCase(ename)) {
                bUnique = false;
                break;
            }
        }
        return bUnique;
    }

    // actionType: 0 add, 1 remove, 2 clear, 3 move up, 4 move down
    void updateList(Object uo, int actionType) {
        if (actionType == 0) {
            // A new list node is built from the user object and appended, then the last row is
            // selected so it shows the newest entry.
            BuilderNUObjectNode bno = new BuilderNUObjectNode(uo);
            bno.build();
            ((DefaultListModel) list.getModel()).addElement(bno.getETreeNode());
            list.setSelectedIndex(((DefaultListModel) list.getModel()).getSize() - 1);

        } else if (actionType == 1) {
            DefaultListModel dlm = (DefaultListModel) list.getModel();
            dlm.removeElement(uo);
            // removeElement has already removed the first match, so this loop finds uo only if it
            // appeared twice. When nothing matches, i ends at dlm.size() and is clamped below.
            int i = 0;
            for (i = 0; i < dlm.size(); ++i) {
                if (dlm.getElementAt(i) == uo) {
                    dlm.remove(i);
                    break;
                }
            }

            if (dlm.size() > 0) {
                int sel = i;
                // Example: removing one entry from three leaves size 2; i ends at 2 and is clamped
                // to 1, so the last row is selected. An empty model keeps no selection.
                if (sel >= dlm.size()) {
                    sel = dlm.size() - 1;
                }
                list.setSelectedIndex(sel);
            }

        } else if (actionType == 2) {
            ((DefaultListModel) list.getModel()).removeAllElements();

        } else if (actionType == 3) {
            // i - 1 is in range only when this is reached through upElement, whose i > 0 check
            // guards the move.
            int i = ((DefaultListModel) list.getModel()).indexOf(uo);
            ((DefaultListModel) list.getModel()).remove(i);
            ((DefaultListModel) list.getModel()).add(i - 1, uo);
            list.setSelectedIndex(i - 1);

        } else if (actionType == 4) {
            // i + 1 is in range only when this is reached through downElement's size check.
            int i = ((DefaultListModel) list.getModel()).indexOf(uo);
            ((DefaultListModel) list.getModel()).remove(i);
            ((DefaultListModel) list.getModel()).add(i + 1, uo);
            list.setSelectedIndex(i + 1);
        }
    }

    @Override
    boolean bSupportBusinessLogic() {
        return true;
    }
}
