/*
 * Base for wizard pages that keep a Swing data tree in step with dataset entity events. A page
 * registers with the shared DataSetEntityChangeListenerManager through attachDataSetEntityObserver
 * and leaves through detachDataSetEntityObserver. While it is attached, addEntity inserts new
 * entities into dataTree and selects them, and sortEntities reorders a node's siblings. The class
 * only reads builderTree and dataTree, which stay null until set elsewhere. It also reads
 * dataSetModel from the parent page, so setDataSetModel must have been called before an add event
 * arrives.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.convert.cbuilders.BuilderETree;
import com.mirevo.designer.convert.cbuilders.DataSetTools;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.ui.viewers.dataset.DataSetEntityChangeListenerManager;
import com.mirevo.designer.ui.viewers.dataset.IDataSetEntityChangeListener;
import com.mirevo.designer.ui.viewers.dataset.IDataSetEntityObserver;
import com.mirevo.designer.util.TreeSortTools;

import guitools.swing.toolkit.TreeNodeManager;

import java.awt.Container;
import java.net.URL;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.onTheFlyFormula.JetRptFlyMeasure;

public abstract class AbstractWizardOwnerPagePanel extends AbstractWizardPagePanel implements IDataSetEntityChangeListener, IDataSetEntityObserver {

    /**
     * Decides which entities may enter the tree; addEntity checks it before any insert.
     */
    protected BuilderETree builderTree;
    /**
     * Receives added nodes and has its siblings sorted; its model must be a DefaultTreeModel,
     * because sortEntities casts to that type.
     */
    protected JTree dataTree;

    public AbstractWizardOwnerPagePanel() {

    }

    protected AbstractWizardOwnerPagePanel(Container container) {
        super(container);
    }

    protected AbstractWizardOwnerPagePanel(Container container, URL url) {
        super(container, url);
    }

    public AbstractWizardOwnerPagePanel(URL url) {
        super(null,url);
    }


    /**
     * Update events are ignored at this level.
     */
    @Override
    public void updateEntity(Object oEntity) {
    }

    @Override
    public void addEntity(Object oEntity) {
        // Nothing is added until both trees exist and the builder tree accepts the entity, so
        // events that arrive before the trees are built are dropped.
        if (builderTree != null && dataTree != null && builderTree.isValidEntityToTree(oEntity)) {
            DataSetTools dataSetTools = new DataSetTools();
            ETreeNode eTreeNode = null;

            // Business logic models take on-the-fly formulas and measures
            if (isBLModel()) {
                if (oEntity instanceof JetRptFlyFormula) {
                    // In a business logic model only a formula or a measure is added, under the
                    // business logic; any other entity type leaves eTreeNode null, so nothing is
                    // selected.
                    eTreeNode = dataSetTools.addWebRptDynamicFormulaResource(dataTree, dataSetModel.getBusinessLogic(), oEntity);
                } else if (oEntity instanceof JetRptFlyMeasure) {
                    eTreeNode = dataSetTools.addWebRptDynamicAggResource(dataTree, dataSetModel.getBusinessLogic(), oEntity);
                }
            } else {
                // In any other model the entity goes under the dataset model's queriable.
                eTreeNode = dataSetTools.addAvaliableResourceEntityNodeValidToQueriable(dataTree,
                        dataSetModel.getUQueriable(), oEntity);
            }

            Object oParent = null;
            if (eTreeNode != null) {
                // Selecting the new node's full path shows the user where the entity landed.
                dataTree.setSelectionPath(new TreePath(eTreeNode.getPath()));
            }

        }
    }

    /**
     * Delete, check and uncheck events are ignored at this level.
     */
    @Override
    public void deleteEntity(String entityMappingName, Object parent) {
    }

    @Override
    public void checkEntity(String entityMappingName, Object original) {
    }

    @Override
    public void unCheckEntity(String entityMappingName, Object original) {
    }

    @Override
    public void attachDataSetEntityObserver() {
        // Events reach this page only between this call and detachDataSetEntityObserver.
        DataSetEntityChangeListenerManager.getInstance().attach(this);
    }

    @Override
    public void detachDataSetEntityObserver() {
        DataSetEntityChangeListenerManager.getInstance().detach(this);
    }

    /**
     * This page places no condition on entering it.
     */
    public boolean canEnter() {
        return true;
    }

    /**
     * If oValue is an Integer sort type, sorts the siblings of the node holding oEntity
     * and selects that node.
     *
     * @param oValue
     * @param oEntity
     */
    @Override
    public void sortEntities(Object oValue, Object oEntity) {
        if (!(dataTree == null) && (oValue instanceof Integer)) {
            DefaultTreeModel dataModel = (DefaultTreeModel) dataTree.getModel();
            int sortType = ((Integer) oValue).intValue();
            // Only sort types 0 and 1 are acted on; any other Integer value is ignored.
            switch (sortType) {
                case 0:
                case 1:
                    DefaultMutableTreeNode eNode = TreeNodeManager.getNodeFromObjectBreadth(dataTree, oEntity);
                    DefaultMutableTreeNode parentNode = null;
                    // The instanceof test also fails on null, so an entity with no node in the
                    // tree is skipped.
                    if (eNode instanceof DefaultMutableTreeNode) {
                        parentNode = (DefaultMutableTreeNode) eNode.getParent();
                    }

                    // A root node has no parent, so there are no siblings to sort and nothing is
                    // selected.
                    if (parentNode != null) {
                        TreeSortTools.sortItemNode(dataModel, parentNode, sortType);
                        // The node may have moved during the sort, so its path is rebuilt
                        // afterwards, then reselected and scrolled into view.
                        TreePath selectedPath = new TreePath(eNode.getPath());
                        dataTree.setSelectionPath(selectedPath);
                        dataTree.scrollPathToVisible(selectedPath);
                    }
                    break;
            }
        }
    }
}
