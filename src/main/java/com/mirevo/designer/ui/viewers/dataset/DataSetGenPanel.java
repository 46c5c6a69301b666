/*
 * Shows the entities of a report data set in a Swing component, either a JTree or a JList produced
 * by a BuilderETree, and keeps that component in step with the data set the user picks. The
 * constructor chooses the view type from the report environment and runs the subclass hooks
 * doBuilderEDataSet and initialControls. It then attaches a drag gesture recognizer to eComponent
 * and registers the panel with the entity and data set listener managers. A combo selection flows
 * through fireRptDataSetChanged into modelData and then rebuildTree. Entity add, update and delete
 * notifications change the current component in place through DataSetTools, and dragging a usable
 * node packs its names into one reused TransferResourceEntity.
 */
package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.cbuilders.BuilderETree;
import com.mirevo.designer.convert.cbuilders.DataSetTools;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.convert.tools.EDatasetContainer;
import com.mirevo.designer.jec.TreeSelectedChangeListener;
import com.mirevo.designer.jec.ecomponents.EDataSet;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.ui.transfers.TransferResourceEntity;
import com.mirevo.designer.ui.viewers.frame.MainFrame;
import com.mirevo.designer.ui.viewers.searchresult.ISearchDatesetCtrl;
import com.mirevo.designer.ui.viewers.strategy.DataSetListener;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.designer.util.TreeSortTools;

import guitools.swing.component.dnd.EntitySelection;
import guitools.swing.toolkit.ExpandTree;
import guitools.swing.toolkit.TreeNodeManager;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import jet.lc.LCDataSource;
import jet.lc.logic.LCLogicFactory;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.onTheFlyFormula.JetRptFlyMeasure;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptDataSets;
import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUUniverse;
import jet.universe.businesslogic.CategoryInfo;
import jet.universe.businesslogic.DetailInformation;
import jet.universe.businesslogic.DimensionInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.MeasureInfo;

public abstract class DataSetGenPanel extends DataSetContainer 
	implements TreeSelectedChangeListener, DataSetListener, IDataSetEntityChangeListener, IDataSetEntityObserver, DataSetConstants, IViewChangeListener, DragSourceListener, DragGestureListener, ISearchDatesetCtrl {

	private static final long serialVersionUID = 1706674142337260968L;

	/**
	 * Node of the drag in progress; dragGestureRecognized sets it and dragEnter reads its icon
	 * name to build the drag cursor.
	 */
	ETreeNode dragNode;
	/**
	 * One transfer object serves every drag; each gesture overwrites its data set, mapping,
	 * business-logic and display names before starting the drag.
	 */
	TransferResourceEntity transferEntity;
	/**
	 * Produces the displayed component in rebuildTree and also handles entity check and uncheck
	 * and tree selection listeners.
	 */
	BuilderETree treeBuilder;

	/**
	 * User object of the last ETreeNode passed to valueChanged; it is recorded even when no data
	 * set collection is loaded.
	 */
	Object currentUserObject;
	Hashtable attributeTable;
	/**
	 * Displayed component, a JTree or a JList depending on the view; many methods branch on its
	 * type, and rebuildTree replaces it.
	 */
	JComponent eComponent;
	/**
	 * Opens the dialogs for creating catalog or dynamic resources and for managing data sets.
	 */
	DataSetEvent eventHandler;
	//0: normal view, 1: web view
	int viewType = 0;
	
	/**
	 * Owner of the dialogs; addTreeSelectedChangeListener casts it to MainFrame, so check and
	 * uncheck need a MainFrame here.
	 */
	Container dialogContainer;

	/**
	 * Starts as an empty model so the getters below have an object to ask; setDataSetModel never
	 * replaces it with null.
	 */
	EDataSetModel modelData = new EDataSetModel();

	/**
	 * Parallel to comboItems: comboItems[i] pairs a display name with the instance id
	 * dataSetIds[i], and the three combo-filling methods rebuild both arrays.
	 */
	String[] dataSetIds;
	DataSetComboBoxItem[] comboItems;

	/**
	 * Builds a panel with no dialog owner.
	 */
	public DataSetGenPanel() {
		this(null);
	}

	/**
	 * @param container the container used as owner of the dialogs opened by this panel.
	 */
	public DataSetGenPanel(Container container) {
		// Web reports and the LC environment start in the web view (1); all others start in the
		// normal view (0).
		if (ReportCapability.isWebReport() || ReportCapability.isLcEnv()) {
			viewType = 1;
		} else {
			viewType = 0;
		}
		// The hooks run first because the drag recognizer two lines below is bound to eComponent;
		// eventHandler is created before setDialogContainer so the container is passed on to it.
		doBuilderEDataSet();
		initialControls();
		transferEntity = new TransferResourceEntity();
		DragSource dragSource = new DragSource();
		dragSource.createDefaultDragGestureRecognizer(eComponent, DnDConstants.ACTION_COPY_OR_MOVE, this);
		eventHandler = new DataSetEvent();
		setDialogContainer(container);
		initItemListener();
		attachDataSetEntityObserver();
	}

	/**
	 * Calls the inherited overload that takes the panel itself as listener, not the JetRptDataSets
	 * overload below that fills the combo items.
	 */
	private void initItemListener() {
		this.addDataSetItemListener(this);
	}
	
	protected abstract void doBuilderEDataSet();
	protected abstract void initialControls();
	
	public void setDialogContainer(Container container) {
		this.dialogContainer = container;
		// During construction this runs after eventHandler exists, so the container reaches it;
		// calls made earlier only store the field.
		if(this.eventHandler!=null) {
			this.eventHandler.setDialogContainer(container);
		}
	}
	
	public Container getDialogContainer() {
		return this.dialogContainer;
	}

	public void addTreeSelectedChangeListener(TreeSelectedChangeListener l) {
		treeBuilder.addTreeSelectedChangeListener(l);
	}

	/**
	 * A null or non-node argument, as sent by updateEntity and deleteEntity, changes nothing here;
	 * node handling also waits until a data set collection is loaded.
	 */
	public void valueChanged(Object e) {
		if (e instanceof ETreeNode) {
			ETreeNode n = (ETreeNode) e;
			currentUserObject = n.getUserObject();
		}
		if (this.modelData.getRptDataSets() == null) {
			return;
		}

		if(e!=null && e instanceof ETreeNode) {
			handleTreeNodeSelection((ETreeNode)e);
		}
	}

	/**
	 * Data type 60 marks a node that creates a resource, acted on only while a database is loaded.
	 * The two dynamic mapping names go to createDynamicResource with the business logic and
	 * current report; any other name creates a catalog resource in the database.
	 */
	void handleTreeNodeSelection(ETreeNode eTreeNode) {
		//60: node for creating a resource
		if (eTreeNode.iDataType == 60 && (this.modelData.getUDatabase() != null)) {
			// Re-applies the container on each click so dialogs use the current owner.
			eventHandler.setDialogContainer(this.dialogContainer);
			if (!eTreeNode.getNodeMappingName().equals("CREATE_DYNAMICFORMULA") && !eTreeNode.getNodeMappingName().equals("CREATE_DYNAMICAGGREGATION")) {
				eventHandler.createCatalogResource(this.modelData.getUDatabase(), eTreeNode.getNodeMappingName());
			} else {
				eventHandler.createDynamicResource(this.modelData.getBusinessLogic(), DataInfo.getCurIReport(), eTreeNode.getNodeMappingName());
			}
		}
	}

	/**
	 * Opens the data set manager for the current report, passing true; the variant below uses the
	 * handler's default.
	 */
	void showDataSetManager() {
		eventHandler.dataSetManage(DataInfo.getCurIReport(), true);
	}
	
	void showDataSetManagerDefault() {
		eventHandler.dataSetManage(DataInfo.getCurIReport());
	}
	
	/**
	 * A null argument keeps the current model but still refreshes the combo. A selected data set
	 * takes precedence over the collection, and in the LC environment both cases fill the combo
	 * from the LC object's data source instead; with neither, the combo is cleared.
	 */
	public void setDataSetModel(EDataSetModel modelData) {
		if (modelData != null) {
			this.modelData = modelData;
		}
		if (this.modelData.getRptDataSet() != null) {
			if (ReportCapability.isLcEnv()) {
				addAvaliableResourceEntityNodeValidToQueriable();
			} else {
				setRptDataSet(this.modelData.getRptDataSet());
			}
		} else if (this.modelData.getRptDataSets() != null) {
			if (ReportCapability.isLcEnv()) {
				addAvaliableResourceEntityNodeValidToQueriable();
			} else {
				addDataSetItemListener(this.modelData.getRptDataSets());
			}
		} else {
			setDataSetNames(null, null);
		}
	}

	private void addAvaliableResourceEntityNodeValidToQueriable() {
		// Reads the data sets the body of the current LC object uses from its data source; each
		// entry must be a JetRptDataSet.
		List dataSets = LCLogicFactory.getLCObjectLogic().getBodyCurrentUsedDataSetsIn(DataInfo.getCurLCObject().getContent().getDataSource());
		
		if (dataSets != null && dataSets.size() > 0) {
			int len = dataSets.size();
			dataSetIds = new String[len];
			JetRptDataSet rptDataSet = null;
			comboItems = new DataSetComboBoxItem[len];
			String displayName;
			// Example: ids "ds1" and "ds2" with display names null and "Sales" give items
			// ("ds1","ds1") and ("Sales","ds2"), and the first item is selected.
			for (int i = 0; i < len; i++) {
				rptDataSet = (JetRptDataSet)dataSets.get(i);
				displayName = rptDataSet.getDisplayName();
				dataSetIds[i] = rptDataSet.getInstName();
				if (displayName == null || displayName.length() == 0) {
					displayName = dataSetIds[i];
				}
				comboItems[i] = new DataSetComboBoxItem(displayName, dataSetIds[i]);
			}
			DataSetComboBoxItem selected = null;
			if (comboItems.length > 0) {
				selected = comboItems[0];
			} else {
				selected = new DataSetComboBoxItem("", "");
			}
			setDataSetNames(comboItems, selected);
		} else {
			setDataSetNames(null, null);
		}
	}

	/**
	 * Fills the combo from a data set collection; an empty id array yields an empty-named
	 * placeholder as the selection, and a null collection clears the combo.
	 */
	void addDataSetItemListener(JetRptDataSets rptDataSets) {
		if (rptDataSets != null) {
			//set data soure names to the combobox.
			dataSetIds = rptDataSets.getDataSetIds();
			String displayName;
			comboItems = new DataSetComboBoxItem[dataSetIds.length];
			for (int i = 0; i < dataSetIds.length; i++) {
				displayName = rptDataSets.getDataSet(dataSetIds[i]).getDisplayName();
				if (displayName == null || displayName.length() == 0) {
					displayName = dataSetIds[i];
				}
				comboItems[i] = new DataSetComboBoxItem(displayName, dataSetIds[i]);
			}
			DataSetComboBoxItem selected = null;
			if (comboItems.length > 0) {
				selected = comboItems[0];
			} else {
				selected = new DataSetComboBoxItem("", "");
			}
			setDataSetNames(comboItems, selected);
		} else {
			setDataSetNames(null, null);
		}
	}

	public void setRptDataSet(JetRptDataSet rptDataSet) {
		if (rptDataSet != null) {
			JetRptDataSets rptDataSets;
			// An LC data source is wrapped in an EDatasetContainer so both parent kinds are read
			// through the JetRptDataSets interface.
			if (rptDataSet.getParent() instanceof LCDataSource) {
				rptDataSets = new EDatasetContainer((LCDataSource)rptDataSet.getParent());
			} else {
				rptDataSets = (JetRptDataSets) rptDataSet.getParent();
			}

			//set data soure names to the combobox.
			dataSetIds = rptDataSets.getDataSetIds();
			String displayName;
			comboItems = new DataSetComboBoxItem[dataSetIds.length];
			for (int i = 0; i < dataSetIds.length; i++) {
				displayName = rptDataSets.getDataSet(dataSetIds[i]).getDisplayName();
				if (displayName == null || displayName.length() == 0) {
					displayName = dataSetIds[i];
				}
				comboItems[i] = new DataSetComboBoxItem(displayName, dataSetIds[i]);
			}
			// The selection is built from the given data set; its fallback label is getName,
			// whereas sibling items fall back to their instance id.
			String displayName2 = rptDataSet.getDisplayName();
			if (displayName2 == null || displayName2.length() == 0) {
				displayName2 = rptDataSet.getName();
			}
			setDataSetNames(comboItems, new DataSetComboBoxItem(displayName2, rptDataSet.getInstName()));
		} else {
			// A null data set clears both the combo and the tree.
			setDataSetNames(null, null);
			initDataSetTree(null);
		}
	}

	public JetRptDataSets getRptDataSets() {
		return this.modelData.getRptDataSets();
	}

	public JetRptDataSet getRptDataSet() {
		return this.modelData.getRptDataSet();
	}

	public JTree getDataSetTree() {
		if (eComponent instanceof JTree) {
			return (JTree) eComponent;
		}
		return null;
	}

	public JetUDatabase getDatabase() {
		return this.modelData.getUDatabase();
	}

	public JetUUniverse getUUniverse() {
		return this.modelData.getUUniverse();
	}

	public JetUQueriable getUQueriable() {
		return this.modelData.getUQueriable();
	}

	public JBusinessLogic getJBusinessLogic() {
		return this.modelData.getBusinessLogic();
	}

	public JetRptHDSDataSet getRptHDSDataSet() {
		return this.modelData.getRptHDSDataSet();
	}

	public boolean isHDS() {
		return (getRptHDSDataSet() != null);
	}

	/**
	 * Clears the selected data set first, then looks the combo item's instance name up in
	 * comboItems and the captured collection. A null or non-combo command rebuilds the tree with
	 * the collection and no selection; an unknown name does the same.
	 */
	protected void fireRptDataSetChanged(Object actionCommand) {
		//clear the existing selected RptDataset.
		JetRptDataSet rptDataSet = null;
		JetRptDataSets rptDataSets = this.modelData.getRptDataSets();
		this.modelData.setRptDataSet(null);
		if (actionCommand != null) {
			String instName = null;
			if (actionCommand instanceof DataSetComboBoxItem) {
				instName = ((DataSetComboBoxItem) actionCommand).getInstanceName();
				for (int i = 0; i < comboItems.length; i++) {
					if (comboItems[i].getInstanceName().equals(instName)) {
						// Example: an item with instance name "ds2" matching comboItems[1] selects
						// rptDataSets.getDataSet("ds2").
						rptDataSet = rptDataSets.getDataSet(comboItems[i].getInstanceName());
						break;
					}
				}
				if (rptDataSet == null) {
					rebuildTree();
					this.modelData.setRptDataSets(rptDataSets);
					return;
				} else {
					//set selected RptDataSet.
					this.modelData.setRptDataSet(rptDataSet);
					//modeling data sets are shown in the web view (1), others in the normal view (0).
					if (this.modelData.isModelingDataSet() && this.viewType == 0) {
						// A modeling data set seen in view 0 switches to view 1, a non-modeling
						// one in view 1 switches back to 0, and other pairs keep the view.
						this.viewType = 1;
					} else if (!this.modelData.isModelingDataSet() && this.viewType == 1) {
						this.viewType = 0;
					}
					rebuildTree();
					return;
				}
			}
		}
		this.modelData.setRptDataSets(rptDataSets);
		rebuildTree();
	}

	void rebuildTree() {
		// The view must be set before build so the builder makes the matching component; the new
		// component replaces eComponent and goes to initDataSetTree.
		treeBuilder.setView(this.viewType);
		treeBuilder.build(this.modelData, DataInfo.getCurIReport());
		eComponent = treeBuilder.getEComponent();
		initDataSetTree(eComponent);
	}

	void refreshTree() {
		rebuildTree();
	}

	/**
	 * Intentionally empty; the hashtable is ignored.
	 */
	public void refresh(Hashtable aHashTable) {
	}

	/**
	 * Stores the collection and refills the combo without rebuilding the tree.
	 */
	public void updateDataSets(JetRptDataSets aRptDataSets) {
		this.modelData.setRptDataSets(aRptDataSets);
		addDataSetItemListener(aRptDataSets);
	}

	/**
	 * Update the entities by the change of business logic, or catalog.
	 */
	public void updateEntity(Object obj) {
		// A flying formula or measure is refreshed through the business logic. Any other object
		// updates nodes from the queriable, but only while a queriable is loaded and the component
		// is a JTree.
		DataSetTools dataSetTools = new DataSetTools();
		if (obj instanceof JetRptFlyFormula) {
			Object[] obs = new Object[] { (JetRptFlyFormula) obj };
			dataSetTools.updateWebRptDynamicResource((EDataSet)eComponent, this.modelData.getBusinessLogic(), obs[0]);
		} else if (obj instanceof JetRptFlyMeasure) {
			Object[] obs = new Object[] { (JetRptFlyMeasure) obj };
			dataSetTools.updateWebRptDynamicResource((EDataSet)eComponent, this.modelData.getBusinessLogic(), obs[0]);
		} else if (this.modelData.getUQueriable() != null && eComponent instanceof JTree) {
			dataSetTools.updateNodeByUniverseObject((EDataSet)eComponent, this.modelData.getUQueriable(), obj, DataInfo.getCurIReport(), this.modelData.getAdditionMappingNames());
		}

		// When the refresh leaves nothing selected in the tree or list, valueChanged runs with
		// null so an override can react to the empty selection.
		if(eComponent instanceof JTree && ((JTree)eComponent).getSelectionPath() == null) {
			valueChanged(null);
		} else if (eComponent instanceof JList && ((JList)eComponent).getSelectedValue() == null) {
			valueChanged(null);
		}
	}

	/**
	 * Add a entity.
	 */
	public void addEntity(Object obj) {
		// Flying formulas and measures are added only while a business logic is loaded.
		if (obj instanceof JetRptFlyFormula) {
			if (this.modelData.getBusinessLogic() == null) {
				return;
			}
			Object[] obs = new Object[] { (JetRptFlyFormula) obj };
			DataSetTools datasetTools = new DataSetTools();
			datasetTools.addWebRptDynamicFormulaResource(treeBuilder.getEComponent(), this.modelData.getBusinessLogic(), obs[0]);
		} else if (obj instanceof JetRptFlyMeasure) {
			if (this.modelData.getBusinessLogic() == null) {
				return;
			}
			Object[] obs = new Object[] { (JetRptFlyMeasure) obj };
			DataSetTools datasetTools = new DataSetTools();
			datasetTools.addWebRptDynamicAggResource(treeBuilder.getEComponent(), this.modelData.getBusinessLogic(), obs[0]);
		} else if (obj instanceof DetailInformation) {
			// Detail, measure, dimension and category info refresh through updateEntity with their
			// business logic, which as a plain business logic takes updateEntity's queriable
			// branch.
			updateEntity(((DetailInformation) obj).getBusinessLogic());
		} else if (obj instanceof MeasureInfo) {
			updateEntity(((MeasureInfo) obj).getBusinessLogic());
		} else if (obj instanceof DimensionInfo) {
			updateEntity(((DimensionInfo) obj).getBusinessLogic());
		} else if (obj instanceof JBusinessLogic) {
			// A business logic itself reloads the current data set into the combo.
			updateDataSet(this.modelData.getRptDataSet());
		} else if (obj instanceof CategoryInfo) {
			updateEntity(((CategoryInfo) obj).getBusinessLogic());
		} else {
			// Any other object needs a queriable and is added only when it is a resource entity of
			// the queriable's database.
			if (this.modelData.getUQueriable() == null) {
				return;
			}
			// Returning on a null database here keeps the equals call below from dereferencing
			// null.
			if (obj instanceof JetUResourceEntity && ((JetUResourceEntity) obj).getDatabase() == null) {
				return;
			}
			JetUDatabase db = this.modelData.getUQueriable().getDatabase();
			if (obj instanceof JetUResourceEntity && ((JetUResourceEntity) obj).getDatabase().equals(db)) {
				DataSetTools dataSetTools = new DataSetTools();
				dataSetTools.addAvaliableResourceEntityNodeValidToQueriable(treeBuilder.getEComponent(), this.modelData.getUQueriable(), obj);
			}
		}
	}

	/**
	 * Delete a entity.
	 */
	public void deleteEntity(String entityType, Object obj) {
		// Nodes are removed only from a tree view with a queriable loaded; the empty-selection
		// check afterwards matches updateEntity.
		if (eComponent instanceof JTree && this.modelData.getUQueriable() != null) {
			DataSetTools dataSetTools = new DataSetTools();
			dataSetTools.deleteNodeByUniverseObject((EDataSet)eComponent, obj);
		}
		
		if(eComponent instanceof JTree && ((JTree)eComponent).getSelectionPath() == null) {
			valueChanged(null);
		} else if (eComponent instanceof JList && ((JList)eComponent).getSelectedValue() == null) {
			valueChanged(null);
		}
	}

	public void checkEntity(String entityType, Object entity) {
		// After the builder checks the entity, the main frame's model is marked as modified.
		treeBuilder.checkEntity(entityType, entity);
		addTreeSelectedChangeListener();
	}

	public void unCheckEntity(String entityType, Object entity) {
		treeBuilder.unCheckEntity(entityType, entity);
		addTreeSelectedChangeListener();
	}

	/**
	 * The constructor calls this, so every panel starts registered with both managers;
	 * detachDataSetEntityObserver undoes it.
	 */
	public void attachDataSetEntityObserver() {
		DataSetEntityChangeListenerManager.getInstance().attach(this);
		DataSetListenerManager.getInstance().attach(this);
	}

	public void detachDataSetEntityObserver() {
		DataSetEntityChangeListenerManager.getInstance().detach(this);
		DataSetListenerManager.getInstance().detach(this);
	}

	/**
	 * Takes the new view code (0 normal, 1 web) and rebuilds the tree right away.
	 */
	public void viewChangedEvent(int viewCode) {
		viewType = viewCode;
		refreshTree();
	}

	/**
	 * Stores the data set in the model and refills the combo with it selected; the tree is not
	 * rebuilt here.
	 */
	public void updateDataSet(JetRptDataSet rptDataSet) {
		this.modelData.setRptDataSet(rptDataSet);
		setRptDataSet(rptDataSet);
	}

	//DragSourceListener interface
	public void dragEnter(DragSourceDragEvent dsde) {
		// The drag cursor is the dragged node's icon with its hotspot at the top-left corner; with
		// no image the cursor is left as it is.
		java.awt.Image image = JDesgResource.getIcon(dragNode.getDragIconString()).getImage();
		if (image != null) {
			Cursor cursor = Toolkit.getDefaultToolkit().createCustomCursor(image, new Point(0, 0), "temp");
			dsde.getDragSourceContext().setCursor(cursor);
		}
	}

	public void dragOver(DragSourceDragEvent e) {
	}

	public void dropActionChanged(DragSourceDragEvent e) {
	}

	public void dragDropEnd(DragSourceDropEvent e) {
	}

	public void dragExit(DragSourceEvent e) {
		// Leaving a drop target switches to the copy-no-drop cursor.
		e.getDragSourceContext().setCursor(DragSource.DefaultCopyNoDrop);
	}

	//DragGestureListener interface
	public void dragGestureRecognized(DragGestureEvent e) {
		// A tree takes the last component of its selection path and a list its selected value;
		// with nothing selected no drag starts.
		ETreeNode leaf = null;
		if (eComponent instanceof JTree) {
			TreePath treePath = ((JTree) eComponent).getSelectionPath();
			if (treePath == null) {
				return;
			} else {
				leaf = (ETreeNode) treePath.getLastPathComponent();
				if (leaf == null) {
					return;
				}
			}
		} else if (eComponent instanceof JList) {
			leaf =(ETreeNode) ((JList)eComponent).getSelectedValue();
		}
		
		// Only nodes marked canUse are dragged; the data set name is null when no data set is
		// selected.
		if (leaf != null && leaf.canUse) {
			dragNode = leaf;
			transferEntity.setDataSetName(getRptDataSet() == null ? null : getRptDataSet().getName());
			transferEntity.setResourceEntityName(dragNode.getNodeMappingName());
			transferEntity.setBLName(dragNode.getNodeBLName());
			updateDisplayName(dragNode);
			EntitySelection entity = new EntitySelection(transferEntity);
			DragSourceListener dsl = this;
			e.startDrag(null, entity, dsl);
		}
	}

	protected void updateDisplayName(ETreeNode node) {
		// With a business-logic name and a loaded business logic the display name comes from
		// BusinessLogicTools; otherwise the node's mapping name serves as display name.
		String blName = node.getNodeBLName();

		if (blName != null) {
			JBusinessLogic bl = this.modelData.getBusinessLogic();

			if (bl != null) {
				transferEntity.setDisplayName(BusinessLogicTools.getDisplayNamebyBLName(bl, blName, DataInfo.getCurIReport()));
				return;
			}
		}
		transferEntity.setDisplayName(node.getNodeMappingName());
	}

	/**
	 * Tree views delegate to the node's own getNextNode. List views return the element after the
	 * node's index, or null at the end: in a three-item list, index 0 gives element 1 and index 2
	 * gives null. A node missing from the list has index -1 and so returns the first element.
	 */
	public ETreeNode getNextNode(ETreeNode currentNode) {
		if(currentNode == null) {
			return null;
		}
		ETreeNode nextNode = null;
		JComponent comp = treeBuilder.getEComponent();
		if (comp instanceof JTree) {
			nextNode = (ETreeNode) currentNode.getNextNode();
		} else if (comp instanceof JList) {
			int pos = ((DefaultListModel)((JList)comp).getModel()).indexOf(currentNode); 
			if ( pos < ((JList)comp).getModel().getSize()-1) {
				nextNode = (ETreeNode) ((JList) comp).getModel().getElementAt(pos+1);
			}
		}
		return nextNode;
	}
	
	/**
	 * In a tree this is the next sibling under the same parent; in a list it is the same as
	 * getNextNode.
	 */
	public ETreeNode getChildAfter(ETreeNode currentNode) {
		if(currentNode == null) {
			return null;
		}
		ETreeNode nexChildNode = null;
		JComponent comp = treeBuilder.getEComponent();
		if (comp instanceof JTree) {
			nexChildNode = (ETreeNode) ((ETreeNode)currentNode.getParent()).getChildAfter(currentNode);
		} else if (comp instanceof JList) {
			nexChildNode = getNextNode(currentNode);
		}
		return nexChildNode;
	}
	
	/**
	 * Selects the node through its full tree path, or through its index in a list's
	 * DefaultListModel.
	 */
	public void setSelectedNode(ETreeNode node) {
		if(node == null) {
			return;
		}
		JComponent comp = treeBuilder.getEComponent();
		if (comp instanceof JTree) {
			TreePath path = new TreePath(node.getPath());
			((JTree) comp).setSelectionPath(path);
		} else if (comp instanceof JList) {
			int pos = ((DefaultListModel)((JList)comp).getModel()).indexOf(node); 
			((JList) comp).setSelectedIndex(pos);
		}
	}

	public JTree getCurrentDatasetTree() {
		return this.getDataSetTree();
	}

	/**
	 * Intentionally empty; linked data set changes are ignored here.
	 */
	public void updateLinkedDataSet(JetRptDataSet linkedDataSet) {
	}

	public void actionPerformed(ActionEvent arg0) {
		// Function code 5 from the toolbar opens the data set manager; other codes are ignored
		// here.
		int funCode = getToolbarActionEvent(arg0.getSource());
		//5: manage data sets
		if(funCode == 5) {
			showDataSetManager();
		}
	}
	
	/**
	 * Despite its name this adds no listener; it marks the report generator's model as modified
	 * through the view mediator.
	 */
	private void addTreeSelectedChangeListener() {
        ((MainFrame)this.dialogContainer).getReportGenerator().getViewMediator().setActivateModifyModel();
	}
	
	/**
	 * Sorts only for an Integer code of 0 or 1, and only for a JTree whose model is a
	 * DefaultTreeModel; other codes only reselect the entity. A business logic entity is ignored.
	 * The entity's node is found breadth-first and reselected at the end.
	 */
	public void sortEntities(Object oSort, Object oEntity) {
		if (!(oSort instanceof Integer)) {
			return;
		}
		
		if (oEntity instanceof JBusinessLogic) {
			return;
		}

		DefaultTreeModel treeModel = null;
		if (treeBuilder.getEComponent() instanceof JTree) {
			TreeModel oldModel = ((JTree) treeBuilder.getEComponent()).getModel();
			if (oldModel instanceof DefaultTreeModel) {
				treeModel = (DefaultTreeModel) oldModel;
			}
		}
		if (treeModel == null) {
			return;
		}

		//get root node
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) treeModel.getRoot();

		JTree oTree = (JTree) treeBuilder.getEComponent();
		DefaultMutableTreeNode destNode = null;
		if(oEntity != null) {
			destNode = TreeNodeManager.getNodeFromObjectBreadth(oTree, oEntity);
		}

		DefaultMutableTreeNode btn = null;
		int sort = ((Integer) oSort).intValue();
		switch (sort) {
		case 0:
		case 1:

			int nChilds = rootNode.getChildCount();
			// With a found node, only its parent's children are sorted, with no reload or
			// expansion.
			if (destNode instanceof DefaultMutableTreeNode) {
				DefaultMutableTreeNode dtn = (DefaultMutableTreeNode) destNode.getParent();
				if (dtn != null) {
					TreeSortTools.sortItemNode(treeModel, dtn, sort);
				}
			} else {
				// With no node, each top-level child is sorted; under a business-logic node the
				// sort goes two levels down, and only children of category nodes whose user object
				// is a String are sorted.
				for (int i = 0; i < nChilds; i++) {
					DefaultMutableTreeNode dtn = (DefaultMutableTreeNode) rootNode.getChildAt(i);
					if (dtn.getUserObject() instanceof JBusinessLogic) {
						int nChildChilds = dtn.getChildCount();
						for (int nIndex = 0; nIndex < nChildChilds; nIndex++) {
							DefaultMutableTreeNode childDTN = (DefaultMutableTreeNode) dtn.getChildAt(nIndex);
							int nNodeCounts = childDTN.getChildCount();
							for (int j = 0; j < nNodeCounts; j++) {
								btn = (DefaultMutableTreeNode) childDTN.getChildAt(j);
								if (childDTN.getUserObject() instanceof String) {
									TreeSortTools.sortItemNode(treeModel, btn, sort);
								}
							}
						}
					} else {
						TreeSortTools.sortItemNode(treeModel, dtn, sort);
					}
				}

				// Reloading the model collapses the tree, so every node is expanded again
				// afterwards.
				treeModel.reload();

				//expand all nodes
				ExpandTree.expandTree((JTree) treeBuilder.getEComponent(), (DefaultMutableTreeNode) treeModel.getRoot());
			}

			break;
			default:
		}

		// Reselects the sorted entity and scrolls it into view.
		if (destNode != null) {
			TreePath path = new TreePath(destNode.getPath());
			oTree.setSelectionPath(path);
			oTree.scrollPathToVisible(path);
		}
	}
}
