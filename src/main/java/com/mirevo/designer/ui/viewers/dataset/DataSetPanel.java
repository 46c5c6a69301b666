/*
 * Shows the fields of the current report data set as a tree or a list, with a toolbar of view,
 * filter, search, edit, properties and link-with-editor buttons. The constructor attaches a popup
 * menu factory to the tree builder and registers the panel with the shared eventHandler. Toolbar
 * clicks are turned into int codes by getToolbarActionEvent, and actionPerformed sends each code
 * to eventHandler or to a local method. refresh, refreshTree, updateEntity and
 * fireRptDataSetChanged each finish by re-marking the nodes whose names appear in attributeTable
 * for the current data set. Button enabling depends on the selected object, on viewType and on
 * whether the web or Lc environment is active; in that environment this class's setters keep the
 * view and link buttons disabled.
 */
package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.cbuilders.BuilderEDataSet;
import com.mirevo.designer.convert.middle.JetUQueryTableView;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DataSetConvertTools;
import com.mirevo.designer.jec.IDataSetPopMenuListener;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.transfers.TransferComponentHandler;
import com.mirevo.designer.ui.viewers.dataset.popmenus.DataSetPopMenuFactory;
import com.mirevo.designer.ui.viewers.searchresult.IClearSearchResult;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import guitools.swing.component.dnd.EntitySelection;
import guitools.swing.component.menu.ToolBarButton;
import guitools.swing.component.menu.ToolBarToggleButton;
import guitools.windows.lookandfeel.ICoolUI;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import jet.controls.JetObject;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.onTheFlyFormula.JetRptFlyMeasure;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptDataSets;
import jet.universe.JetUFormula;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUParameter;
import jet.universe.JetUQuery;
import jet.universe.JetUSummary;
import jet.universe.businesslogic.JBusinessLogic;

/**
 * Implements ICoolUI only by setting a Boolean client property on a component; uninstalling does
 * nothing.
 */
public class DataSetPanel extends DataSetGenPanel implements ICoolUI {

	private static final long serialVersionUID = -3785879292763365121L;
	
	/**
	 * Serves two roles: it is the popup menu listener on the BuilderEDataSet, and it is handed
	 * eventHandler so its menu actions reach the same handler as the toolbar.
	 */
	private DataSetPopMenuFactory popMenuFactory;

	private ToolBarButton editButton;
	private ToolBarButton propertiesButton;
	private ToolBarButton filterButton;
	private ToolBarButton searchButton;
	private ToolBarToggleButton linkButton;
	private ViewButton viewButton;
	/**
	 * When set, its clearResult is called after every data set change and tree refresh, so shown
	 * search results never outlive the tree they came from; null means there is nothing to clear.
	 */
	private IClearSearchResult clearResultListener = null;
	
	/**
	 * The popup menu factory is registered on the builder, so treeBuilder must already have
	 * been created by the superclass constructor.
	 */
	public DataSetPanel(Container dialogContainer) {
		super(dialogContainer);
		popMenuFactory = new DataSetPopMenuFactory();
		popMenuFactory.setDataSetEvent(eventHandler);
		addPopMenuListener(popMenuFactory);
		// Registers this panel with the handler as its entity-change listener.
		eventHandler.setIDataSetEntityChangeListener(this);
	}

	@Override
	protected void initialControls() {
		// eComponent is whatever component the builder produced, which may be a JTree or a JList;
		// later code branches on that type.
		initContent(true, null, null, eComponent);
		// The combo box gets the Cool_ComboBox flag, and updateUI then reinstalls its UI delegate
		// so the look and feel can read the new property.
		installCoolUI(dsContent.getDataSetNames(), "Cool_ComboBox");
		dsContent.getDataSetNames().updateUI();
		initToolbarActionButtons();
	}
	
	@Override
	protected void initToolbarActionButtons() {
		super.initToolbarActionButtons();
		add(dsToolbar, BorderLayout.NORTH);
		
		// The last argument selects the kind of button to create; the casts rely on 2 giving a
		// ViewButton, 1 a ToolBarButton and 3 a ToolBarToggleButton.
		viewButton = (ViewButton)dsToolbar.createActionButton("query",
																null,
																"BUTTON_FILTER",
																this,
																2);
		
		filterButton = (ToolBarButton)dsToolbar.createActionButton("filter",
				null,
				"BUTTON_DATASETFILTER",
				this,
				1);
		
		searchButton = (ToolBarButton)dsToolbar.createActionButton("search",
			null,
			"BUTTON_DATASETSEARCH",
			this,
			1);
		
		editButton = (ToolBarButton)dsToolbar.createActionButton("edit",
																	null,
																	"BUTTON_EDIT",
																	this,
																	1);
		propertiesButton = (ToolBarButton)dsToolbar.createActionButton("properties",
																			null,
																			"BUTTON_PROPERTIES",
																			this,
																			1);

		linkButton = (ToolBarToggleButton)dsToolbar.createActionButton("linktoedit", null,
				"BUTTON_LINKWITHEDITOR", this, 3);
		// The toggle starts from the stored option; toggleLinkWithEditor later flips the option,
		// and updateLinkedDataSet reads the button's own state.
		linkButton.setSelected(ReportOption.getOption().isLinkWithEditor());
	}

	/**
	 * Replaces treeBuilder with a new builder fed from modelData and the current report, takes its
	 * component as eComponent, and subscribes this panel to its selection changes.
	 */
	protected void doBuilderEDataSet() {
		treeBuilder = new BuilderEDataSet();
		((BuilderEDataSet)treeBuilder).build(modelData, DataInfo.getCurIReport());
		eComponent = ((BuilderEDataSet)treeBuilder).getEComponent();
		treeBuilder.addTreeSelectedChangeListener(this);
	}

	public void setDataSetEventViewMediator(ViewMediator viewMediator) {
		eventHandler.setViewMediator(viewMediator);
	}
	
	public void addPopMenuListener(IDataSetPopMenuListener listener) {
		((BuilderEDataSet)treeBuilder).addPopMenuListener(listener);
	}
	
	/**
	 * Copies the builder's current model into the tree already on screen instead of swapping the
	 * component; a JList view is left unchanged.
	 */
	public void refreshDataSetView() {
		if (eComponent != null && eComponent instanceof JTree)
			((JTree)eComponent).setModel(((JTree)((BuilderEDataSet)treeBuilder).getEComponent()).getModel());
	}
	
	private boolean isWebOrLcEnv(){
		return ReportCapability.isWebReport() || ReportCapability.isLcEnv();
	}

	@Override
	public void refresh(Hashtable dataSetTable) {

		JetObject db = DataInfo.getCurRootObject();
		if(db != null) {
			// The combo box is re-synced only when the number of data sets differs from its item
			// count. For example, with 0 items and 1 data set, updateDataSets runs and then the
			// single data set is selected; with 2 items and 2 data sets nothing is reloaded.
			int comboItemLen = comboItems.length;
			JetRptDataSets dataSets = DataSetConvertTools.getDataSets(db);
			if(dataSets != null && comboItemLen != dataSets.getChildren().size()) {
				updateDataSets(dataSets);
				if(comboItemLen == 0 && dataSets.getChildren().size() == 1)
					updateDataSet((JetRptDataSet)dataSets.getChildren().elementAt(0));
			}
		}
		
		// Reloads the shown data set when its query name no longer matches the queriable's
		// resource name, ignoring case; modeling and HDS data sets are skipped.
		if (modelData != null && 
				!modelData.isModelingDataSet() && !modelData.isHDSDataSet()
				&& modelData.getRptDataSet() != null
				&& modelData.getUQueriable() != null
				&& !modelData.getRptDataSet().getQueryName().equalsIgnoreCase(modelData.getUQueriable().getResourceName()))
			updateDataSet(modelData.getRptDataSet());
		
		// The new table must be stored before addMappedNames runs below, because that method reads
		// it.
		attributeTable = dataSetTable;
		Vector nodes = null;
		int i = 0;
		if (eComponent instanceof JTree) {
			nodes = collectResourceNodes((DefaultMutableTreeNode)((JTree)eComponent).getModel().getRoot());
			// Every resource node's inserted flag is cleared first, so after addMappedNames only
			// names still in the new table stay flagged; nodeChanged repaints each cleared tree
			// node.
			for (i = 0; i < nodes.size(); i++)
				if (((ETreeNode)nodes.get(i)).bIsInserted) {
					((ETreeNode)nodes.get(i)).bIsInserted = false;
					((DefaultTreeModel)((JTree)eComponent).getModel()).nodeChanged((TreeNode)nodes.get(i));
				}
			addMappedNames(nodes);
		} else if (eComponent instanceof JList) {
			nodes = collectListItems(((JList)eComponent).getModel());
			// List items get no per-node change event, so validate() is used instead of
			// nodeChanged.
			for (i = 0; i < nodes.size(); i++)
				if (((ETreeNode)nodes.get(i)).bIsInserted) {
					((ETreeNode)nodes.get(i)).bIsInserted = false;
				}
			((JList)eComponent).validate();
			addMappedNames(nodes);
		}
	}
	
	/**
	 * The view and filter buttons follow whether a data set is selected; search is allowed only
	 * when viewType is not 2. The else branch leaves the search button as it was.
	 */
	protected void fireRptDataSetChanged(Object node) {
		super.fireRptDataSetChanged(node);
		if (modelData.getRptDataSet() != null) {
			setDataSetViewEnabled(true);
			setDatasetFilterEnabled(true);
			setDatasetSearchEnabled(viewType != 2);
			setDataSetView(viewType);
			setPopMenuListenerEnabled(true);
		} else {
			setDataSetViewEnabled(false);
			setDatasetFilterEnabled(false);
			setPopMenuListenerEnabled(false);
		}
		if (eComponent instanceof JTree) {
			addMappedNames(collectResourceNodes((DefaultMutableTreeNode)((JTree)eComponent).getModel().getRoot()));
		} else if (eComponent instanceof JList) {
			addMappedNames(collectListItems(((JList)eComponent).getModel()));
		}
		if (clearResultListener != null) {
			clearResultListener.clearResult();
		}
	}

	/**
	 * Despite its name, this enables or disables the link-with-editor button, which is forced off
	 * in the web or Lc environment.
	 */
	private void setPopMenuListenerEnabled(boolean value) {
		if(linkButton != null)
			linkButton.setEnabled(isWebOrLcEnv() ? false : value);
	}
	
	public void setClearResult(IClearSearchResult listener) {
		clearResultListener = listener;
	}

	protected void initDataSetTree(JComponent comp) {
		// Only a JList gets a drag gesture recognizer here, bound to this panel, so
		// dragGestureRecognized fires for list drags.
		if (comp instanceof JList) {
			new DragSource().createDefaultDragGestureRecognizer(
				comp, DnDConstants.ACTION_COPY_OR_MOVE, this);
		}
		dsContent.getDataSetTreeContainer().setViewportView(comp);
	}

	void refreshTree() {
		super.refreshTree();
		setEditEnabled(false);
		setPropEnabled(false);
		// Keeps the view type consistent with the data set kind. A modeling data set cannot stay
		// in view 0 and a non-modeling one cannot stay in view 1, matching the choices
		// showViewPopMenu offers. Other view types, such as 2, are kept.
		if (modelData.isModelingDataSet() && viewType == 0) {
			viewType = 1;
			setDataSetView(viewType);
		} else if (!modelData.isModelingDataSet() && viewType == 1) {
			viewType = 0;
			setDataSetView(viewType);
		}
		if (eComponent instanceof JTree) {
			addMappedNames(collectResourceNodes((DefaultMutableTreeNode)((JTree)eComponent).getModel().getRoot()));
		} else if (eComponent instanceof JList) {
			addMappedNames(collectListItems(((JList)eComponent).getModel()));
		}
		if (clearResultListener != null) {
			clearResultListener.clearResult();
		}
	}

	void rebuildTree() {
		super.rebuildTree();
		// In the web or Lc environment the data set name combo box is hidden and the view, filter
		// and link buttons are disabled.
		dsContent.getDataSetNames().setVisible(!isWebOrLcEnv());
		setDataSetViewEnabled(!isWebOrLcEnv());
		setDatasetFilterEnabled(modelData != null && modelData.getRptDataSet() != null && !isWebOrLcEnv());
		setPopMenuListenerEnabled(!isWebOrLcEnv());
	}

	/**
	 * Walks the whole tree breadth first, including the root, and keeps the nodes marked as
	 * resource entities; every node must be an ETreeNode or the cast fails.
	 */
	private Vector collectResourceNodes(DefaultMutableTreeNode root) {
		DefaultMutableTreeNode node = null;
		Vector vector = new Vector();
		for (Enumeration enum1 = root.breadthFirstEnumeration(); enum1.hasMoreElements();) {
			node = (DefaultMutableTreeNode)enum1.nextElement();
			if (((ETreeNode)node).bIsResourceEntity == true) {
				vector.add(node);
			}
		}
		return vector;
	}
	
	private Vector collectListItems(ListModel model) {
		Vector vector = new Vector();
		for (int i = 0; i < model.getSize(); i++) {
			vector.addElement(model.getElementAt(i));
		}
		return vector;
	}

	/**
	 * attributeTable maps an upper-cased data set name to a Vector of upper-cased field names, so
	 * data set "Orders" looks up key "ORDERS". Each node is matched by its business-logic name if
	 * it has one, otherwise by its mapping name; a node "Total" matches the entry "TOTAL".
	 */
	private void addMappedNames(Vector nodes) {
		if ((attributeTable == null) || (getRptDataSet() == null))
			return;
		Vector list = (Vector)attributeTable.get(getRptDataSet().getName().toUpperCase());
		if (list == null)
			return;
		for (int i = 0; i < nodes.size(); i++) {
			String name = null;
			if (((ETreeNode)nodes.get(i)).getNodeBLName() != null)
				name = ((ETreeNode)nodes.get(i)).getNodeBLName();
			else
				name = ((ETreeNode)nodes.get(i)).getNodeMappingName();
			if (list.contains(name.toUpperCase())) {
				// A matched name is added to the data set's additional mapping names unless it is
				// already there in either case, or unless it resolves to a JetUSummary in the
				// database.
				if (!(getRptDataSet().getAdditionalNames().contains(name) ||
					(getRptDataSet().getAdditionalNames().contains(name.toUpperCase()))) &&
					(getDatabase().getResourceByName(name) instanceof JetUSummary) == false)
					getRptDataSet().addAdditionalMappingName(name);
			}
			// Matched nodes are flagged as inserted and checked even when the previous step added
			// nothing, as with summaries or names already present.
			if (list.contains(name.toUpperCase())){
				((ETreeNode)nodes.get(i)).bIsInserted = true;
				((ETreeNode)nodes.get(i)).bIsChecked = true;
				if (eComponent instanceof JTree)
					((DefaultTreeModel)((JTree)eComponent).getModel()).nodeChanged((TreeNode)nodes.get(i));
			}
		}
	}

	public void updateEntity(Object db) {
		// The tree is rebuilt only when the changed object is the queriable itself; any other
		// object is passed to the superclass. A JList view skips this step.
		if (modelData.getUQueriable() != null && eComponent instanceof JTree) {
			// the query itself changed, so the whole tree is rebuilt
			if (db == modelData.getUQueriable())
				rebuildTree();
			else
				super.updateEntity(db);
		}
		// If nothing is selected after the update, valueChanged(null) disables the edit and
		// properties buttons.
		if (eComponent instanceof JTree && ((JTree)eComponent).getSelectionPath() == null) {
			valueChanged(null);
		} else if (eComponent instanceof JList && ((JList)eComponent).getSelectedValue() == null) {
			valueChanged(null);	
		}
		if (eComponent instanceof JTree) {
			addMappedNames(collectResourceNodes((DefaultMutableTreeNode)((JTree)eComponent).getModel().getRoot()));
		} else if (eComponent instanceof JList) {
			addMappedNames(collectListItems(((JList)eComponent).getModel()));
		}
	}
	
	public void dragGestureRecognized(DragGestureEvent evt) {
		ETreeNode node = null;
		if (eComponent instanceof JTree) {
			TreePath path = ((JTree)eComponent).getSelectionPath();
			if (path == null)
				return;

			node = (ETreeNode)path.getLastPathComponent();
			if (node == null)
				return;
		} else if (eComponent instanceof JList) {
			node = (ETreeNode)((JList)eComponent).getSelectedValue();
		}

		// Only usable resource entities can be dragged. The transfer entity is filled with the
		// data set, dialog container, names and types before startDrag.
		if (node != null && node.canUse && node.bIsResourceEntity) {
			dragNode = node;
			transferEntity.setDataSetName((getRptDataSet() == null) ? null : getRptDataSet().getName());
			transferEntity.setDialogContainer(dialogContainer);
			transferEntity.setResourceEntityName(dragNode.getNodeMappingName());
			transferEntity.setBLName(dragNode.getNodeBLName());
			updateDisplayName(dragNode);
			int val;
			// Maps the node's data type to a field type: 40 and 45 give -1, 47 gives 31, and 43
			// and every other value give 26.
			switch (dragNode.iDataType) {
				case 40 :
				case 45 :
					val = -1;
					break;
				case 43 :
					val = 26;
					break;
				case 47 :
					val = 31;
					break;
				default :
					val = 26;
					break;
			}
			transferEntity.setFieldType(val);
			transferEntity.setIDataType(dragNode.iDataType);
			evt.startDrag(null, new EntitySelection(transferEntity), this);
			// The drag's class name and field type are also recorded in the shared
			// TransferComponentHandler so drop targets can read them.
			TransferComponentHandler.getInstance().setTransferComponentClassName(transferEntity.getClass().getName());
			TransferComponentHandler.getInstance().setTransferFieldType(val);
		}
	}
	
	public void setEditEnabled(boolean state) {
		if (editButton != null)
			editButton.setEnabled(state);
	}
	
	public void setPropEnabled(boolean state) {
		if (propertiesButton != null)
			propertiesButton.setEnabled(state);
	}

	public void setDataSetViewEnabled(boolean state) {
		if (viewButton != null)
			viewButton.setEnabled(isWebOrLcEnv() ? false : state);
	}

	public void setDataSetView(int viewIndex) {
		if (viewButton != null)
			viewButton.setView(viewIndex);
	}
	
	public void setDatasetFilterEnabled(boolean state) {
		if (filterButton != null)
			filterButton.setEnabled(ReportCapability.isWebReport() ? false : state);
	}

	public void setDatasetSearchEnabled(boolean state) {
		if (searchButton != null)
			searchButton.setEnabled(state);
	}
	
	protected int getActionEvent(Object obj) {
		int eventType = -1;
		if (editButton == obj) {
			// For on-the-fly formulas and measures the edit button returns 12, which
			// actionPerformed routes to editDynamicResource instead of the plain edit (0).
			if (currentUserObject instanceof JetRptFlyFormula || currentUserObject instanceof JetRptFlyMeasure)
				eventType = 12;
			else
				eventType = 0;
		} else if (propertiesButton == obj) {
			eventType = 2;
		} else if (viewButton == obj) {
			eventType = 6;
		} else if (filterButton == obj) {
			eventType = 9;
		} else if (searchButton == obj) {
			eventType = 10;
		} else if(linkButton == obj) {
			eventType = 11;
		}
		return eventType;
	}
	
	public int getToolbarActionEvent(Object obj) {
		int eventType = super.getToolbarActionEvent(obj);	
		// The superclass mapping wins; this class's buttons are checked only when it returns -1,
		// and -1 means no button matched.
		if (eventType == -1)
			eventType = getActionEvent(obj);
		return eventType;
	}
	
	public void setDataSetNames(DataSetComboBoxItem[] items, DataSetComboBoxItem selectItem) {
		// All toolbar buttons are disabled before the superclass loads the new names, but only
		// once the toolbar exists.
		if (dsToolbar != null) {
			setEditEnabled(false);
			setPropEnabled(false);
			setDataSetViewEnabled(false);
			setDatasetFilterEnabled(false);
			setDatasetSearchEnabled(false);
		}
		super.setDataSetNames(items, selectItem);
	}
	
	public void valueChanged(Object obj) {
		// A null selection only disables edit and properties; the superclass is not called, so
		// currentUserObject keeps its previous value.
		if (obj == null) {
			setEditEnabled(false);
			setPropEnabled(false);
		} else {
			super.valueChanged(obj);
			updateButtonStates(currentUserObject);
		}
	}
	
	/**
	 * Updates the button states
	 */
	private void updateButtonStates(Object obj) {
		
		// Edit is enabled for queries, formulas, parameters, business logic, hierarchical data
		// sources and on-the-fly formulas or measures; properties is enabled for any JetObject
		// except a JetUQueryTableView.
		boolean bEdit = (obj instanceof JetUQuery) ||
			(obj instanceof JetUFormula) ||
			(obj instanceof JetUParameter) ||
			(obj instanceof JBusinessLogic) ||
			(obj instanceof JetUHierDataSource) ||
			(obj instanceof JetRptFlyFormula) ||
			(obj instanceof JetRptFlyMeasure);
		
		boolean bProperties = (obj instanceof JetObject) && (!(obj instanceof JetUQueryTableView));
		
		setEditEnabled(bEdit);
		setPropEnabled(bProperties);
		// Each selection change pushes the current report data set to the handler.
		eventHandler.updateCurrentRptDataSet(modelData.getRptDataSet());
	}
	
	public void actionPerformed(ActionEvent e) {		
		// Codes that getActionEvent never returns, such as 1, 3, 4, 5 and 7, can only come from
		// the superclass mapping; -1 and 8 do nothing.
		switch (getToolbarActionEvent(e.getSource())){
			case 0:
				eventHandler.edit(currentUserObject);
				break;
			case 1:
				eventHandler.hdsCondition(modelData.getRptHDSDataSet());
				break;
			case 2:
				// The entity is refreshed only when the properties dialog reports a change.
				if (eventHandler.showProperty(currentUserObject))
					updateEntity(currentUserObject);
				break;
			case 3:
				eventHandler.browseData(currentUserObject);
				break;
			case 4:
				showDataSetManagerDefault();
				break;
			case 5:
				showDataSetManager();
				break;
			case 6:
				showViewPopMenu();
				break;				
			case 7:
				eventHandler.dhtmlView(modelData.getRptDataSet(), DataInfo.getCurIReport());
				break;
			case 9:
				eventHandler.filter(modelData.getRptDataSet());
				break;
			case 10:
				eventHandler.search();
				break;
			case 11:
				toggleLinkWithEditor();
				break;
			case 12:
				eventHandler.editDynamicResource(currentUserObject, modelData.getBusinessLogic(), DataInfo.getCurIReport());
				break;
		}
	}

	/**
	 * Only the stored option is flipped; the toggle button's selected state changes on its own
	 * when it is clicked.
	 */
	private void toggleLinkWithEditor() {
		ReportOption.getOption().setLinkWithEditor(!ReportOption.getOption().isLinkWithEditor());
	}

	void showViewPopMenu() {
		ViewPopMenu menu = new ViewPopMenu();
		
		// A modeling data set is offered view 1 and any other data set view 0; both are also
		// offered views 4 and 2.
		if (modelData.isModelingDataSet())
			menu.createMenuItems(new int[] { 1, 4, 2 });
		else
			menu.createMenuItems(new int[] { 0, 4, 2 });
		
		menu.setSelectedView(viewType);
		menu.addIViewChangeListener(this);
		menu.show(viewButton);
	}
	
	public void viewChangedEvent(int index) {
		super.viewChangedEvent(index);
		setDataSetView(viewType);		
		// Unlike the setters above, this uses searchButton without a null check, so the toolbar
		// must already be built.
		searchButton.setEnabled(viewType != 2);
	}

	public void updateLinkedDataSet(JetRptDataSet dataSet) {
		// In the web or Lc environment the panel always follows the given data set; otherwise it
		// follows only while the link button is selected. A null data set or the one already shown
		// is ignored.
		if (isWebOrLcEnv() ? true : linkButton.isSelected()) {
			if (dataSet != null) {
				if (modelData.getRptDataSet() != dataSet) {
					JetRptDataSets dataSets = DataInfo.getCurDataSets();
					// A data set whose parent is not the current data sets collection is ignored;
					// a null current collection does not block the update.
					if(dataSets != null && !dataSets.equals(dataSet.getParent()))
						return;
					updateDataSet(dataSet);
				}
			}
		}
	}

	public void setEnabled(boolean bEnable) {
		// None of the buttons are null-checked here, so initToolbarActionButtons must have run
		// first.
		eComponent.setEnabled(bEnable);
		setChooseBoxEnabled(bEnable);
		editButton.setEnabled(bEnable);
		propertiesButton.setEnabled(bEnable);
		boolean isCalc = false;
		// The filter is enabled only when the data sets collection has at least one data set id.
		if (modelData != null && modelData.getRptDataSets() != null &&
			modelData.getRptDataSets().getDataSetIds().length > 0)
			isCalc =  true;
		setDatasetFilterEnabled(bEnable && isCalc);
		searchButton.setEnabled(bEnable && viewType != 2);
		linkButton.setEnabled(isWebOrLcEnv() ? false : bEnable);
		viewButton.setEnabled(isWebOrLcEnv() ? false : bEnable);
		// Even when enabling, edit and properties stay off without a selection; with a selection
		// they are re-derived from currentUserObject.
		if (bEnable) {
			boolean selected = true;
			if (eComponent instanceof JTree) {
				if (((JTree)eComponent).getSelectionCount() == 0)
					selected = false;
			} else if (eComponent instanceof JList) {
				if (((JList)eComponent).getSelectedIndex() == -1)
					selected = false;
			}
			if (!selected) {
				propertiesButton.setEnabled(false);
				editButton.setEnabled(false);
			} else {
				updateButtonStates(currentUserObject);
			}
		}
	}
	
    public void installCoolUI(JComponent comp, String key) {
		// The flag stays set for good, because uninstallCoolUI does not remove it.
		comp.putClientProperty(key, new Boolean(true));
    }
	
	public void uninstallCoolUI(JComponent comp, String key) {}
}
