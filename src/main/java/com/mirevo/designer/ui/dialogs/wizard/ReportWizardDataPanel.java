/*
 * Lets the user pick a report's data source in a wizard page, in one of three modes chosen by
 * radio buttons. The modes are a query, hierarchical source or business view from the catalog
 * tree, an existing report data set from the data sets tree, or the data set inherited from an
 * existing report. Each mode pairs a lazily built tree with a combo model whose entries point at
 * tree nodes. Tree and combo selections are mirrored into each other, with listeners detached
 * during programmatic changes. canLeave checks the choice and writes it into the data set model,
 * then leaveProcess notifies data-source listeners and records tree expansion in a static list
 * reused later. Catalog and data set change callbacks keep both trees and combo models current.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.cbuilders.BuilderCTree;
import com.mirevo.designer.convert.cbuilders.BuilderNUDataSets;
import com.mirevo.designer.convert.cbuilders.BuilderTDataSetsTree;
import com.mirevo.designer.convert.cbuilders.BuilderTUUnvDataModuleTree;
import com.mirevo.designer.convert.cbuilders.DataSetTools;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.jec.TreeSelectedChangeListener;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.catalogresource.CatalogOperation;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.dialogs.catalogresource.AddQueryDialog;
import com.mirevo.designer.ui.viewers.dataset.DataSetEntityChangeListenerManager;
import com.mirevo.designer.ui.viewers.dataset.DataSetEvent;
import com.mirevo.designer.ui.viewers.dataset.DataSetItemEditDialog;
import com.mirevo.designer.ui.viewers.dataset.DataSetListenerManager;
import com.mirevo.designer.ui.viewers.dataset.IDataSetEntityChangeListener;
import com.mirevo.designer.ui.viewers.dataset.IDataSetEntityObserver;
import com.mirevo.designer.ui.viewers.strategy.DataSetListener;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.designer.util.TreeSortTools;

import guitools.swing.component.common.ITitleable;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.ExpandTree;
import guitools.swing.toolkit.TreeNodeManager;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import jet.controls.JetObject;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptDataSets;
import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.JBusinessView;
import jet.universe.psql.RptPsqlQuery;

public class ReportWizardDataPanel extends AbstractWizardPagePanel implements IReportWizardPanelable,
		ActionListener, TreeSelectedChangeListener, IDataSetEntityChangeListener,
		IDataSetEntityObserver, DataSetListener {

	private Container wizardContainer = null;
	private JRadioButton catalogRadio;
	private JRadioButton datasetRadio;
	private JRadioButton inheritRadio;

	private JLabel descLabel;
	private JComboBox itemCombo;
	private JButton modifyButton;
	private JScrollPane dataScroll;

	private BuilderCTree universeTreeBuilder;
	private BuilderCTree dataSetsTreeBuilder;

	private JTree universeTree;
	private JTree dataSetsTree;

	/**
	 * Label of the first entry in each combo model; that entry stands for the tree root or the
	 * data sets node rather than a usable source.
	 */
	private static final String selectDataSourceLabel = JDesgResource
			.getLabel("WzdDataPanel_SelectDataSource");

	private static final boolean clearOnLoad = true;
	private static final boolean collapseOnLoad = true;

	/**
	 * Combo entries for catalog mode: a leading root entry, then each database as a title followed
	 * by its queries and views, indented. Each entry holds its tree node, so selections map back
	 * by identity.
	 */
	private DefaultComboBoxModel queriesModel;
	/**
	 * Combo entries for data set and inherit modes, built from the data sets tree in breadth-first
	 * order.
	 */
	private DefaultComboBoxModel catalogModel;
	/**
	 * Set by canLeave or canLeaveNoData and read by leaveProcess; each check resets it to false
	 * first.
	 */
	private boolean dataSourceChanged = false;
	/**
	 * Created on first registration; while null, leaveProcess notifies nobody.
	 */
	private Vector dataSourceListeners = null;

	/**
	 * Kinds of source accepted last. lastDataType starts at WZDDATA_UNKNOWN, so the first accepted
	 * choice always counts as a change.
	 */
	public static final byte WZDDATA_UNKNOWN = -1;
	public static final byte WZDDATA_QUERIABLE = 0;
	public static final byte WZDDATA_BUSINESSVIEW = 1;
	public static final byte WZDDATA_DATASET = 2;

	private byte lastDataType = WZDDATA_UNKNOWN;

	private boolean forWizard = true;
	private IWizardType wizardType;
	private JetRptDataSet originalDataSet;
	/**
	 * Static, so expansion saved by one panel is shared by all instances and restored by the next
	 * panel that expands its catalog tree.
	 */
	private static List expandedNodes = new ArrayList();
	private static final String QUERIES_NODE_NAME = "Queries";
	protected Object parentContainer = null;
	/**
	 * Optional policy for inherit and HDS use; when null, inherit stays disabled and HDS choices
	 * are refused.
	 */
	private IWizardDataSourceSupport dataSourceSupport = null;

	/**
	 * Constructor for the data selection panel of the report wizard.
	 *
	 * @param container
	 *            the wizard container, used as owner of the dialogs.
	 * @param dataType
	 *            not used.
	 * @param iwType
	 *            the wizard type, must not be null.
	 * @param originalDataSet
	 *            the data set of an existing report, used by the inherit option.
	 * @param parent
	 *            the parent container.
	 * @param ex
	 *            checks whether inherited data and HDS data sets can be used,
	 *            may be null.
	 */
	public ReportWizardDataPanel(Container container, byte dataType, IWizardType iwType,
			JetRptDataSet originalDataSet,
			Object parent, IWizardDataSourceSupport ex) {
		// Web report and LC environments load a different component layout from the desktop;
		// initComponents looks up the same element names in either one.
		super(null, !ReportCapability.isWebReport() && !ReportCapability.isLcEnv() ? JDesgResource
				.readComponent("ReportWizardDataPanel")
				: JDesgResource.readComponent("WebReportWizardDataPanel"));
		assert iwType != null : "IWizardType can not be null.";
		dataSourceSupport = ex;
		wizardContainer = container;
		this.wizardType = iwType;
		this.originalDataSet = originalDataSet;
		parentContainer = parent;

		initComponents();
	}

	/**
	 * populateCatalogItems must run before showTree, since it builds both trees and queriesModel,
	 * which showTree installs in the combo.
	 */
	private void initComponents() {

		descLabel = (JLabel) d.getElement("descLbl");

		catalogRadio = (JRadioButton) d
				.getElement("catalogRBtn");
		datasetRadio = (JRadioButton) d
				.getElement("datasetRBtn");
		inheritRadio = (JRadioButton) d
				.getElement("inheritRBtn");

		ButtonGroup bg = new ButtonGroup();
		bg.add(catalogRadio);
		bg.add(datasetRadio);
		bg.add(inheritRadio);

		itemCombo = (JComboBox) d.getElement("dataSetCbBox");
		modifyButton = (JButton) d.getElement("modifyBtn");

		dataScroll = (JScrollPane) d.getElement("dataSPane");

		populateCatalogItems();

		catalogRadio.setSelected(true);
		descLabel.setText(JDesgResource.getLabel("CatalogDescription"));
		showTree(true);

		catalogRadio.addActionListener(this);
		datasetRadio.addActionListener(this);
		inheritRadio.addActionListener(this);

		modifyButton.addActionListener(this);

		// Inherit starts disabled unless a support object allows it; setSelectedItem may enable it
		// later.
		if(dataSourceSupport!=null){
			inheritRadio.setEnabled(dataSourceSupport.supportInheritData());
		}else{
			inheritRadio.setEnabled(false);
		}
	}

	/**
	 * Builds both combo models by walking the trees. Title entries show flush left and the rest
	 * are indented, so with databases Sales and HR the catalog list reads: select label, Sales,
	 * its queries, HR, its queries.
	 */
	private void populateCatalogItems() {
		queriesModel = new DefaultComboBoxModel();

		JTree tree = getTree(true);
		ETreeNode root = (ETreeNode) tree.getModel().getRoot();

		queriesModel.addElement(new DataItem(selectDataSourceLabel, root, true));

		Enumeration enum0;
		ETreeNode node, childNode;
		for (int i = 0; i < root.getChildCount(); i++) {
			childNode = (ETreeNode) root.getChildAt(i);

			if (childNode.getUserObject() instanceof JetUDatabase) {
				queriesModel.addElement(new DataItem(childNode.getNodeText(),
						childNode, true));

				// The enumeration starts with the database node itself, which the JetUDatabase
				// test skips; descendants at any depth that hold a JetObject become indented
				// entries.
				enum0 = childNode.breadthFirstEnumeration();

				while (enum0.hasMoreElements()) {
					node = (ETreeNode) enum0.nextElement();

					if (node.getUserObject() instanceof JetObject
							&& !(node.getUserObject() instanceof JetUDatabase))
						queriesModel.addElement(new DataItem(node.getNodeText(),
								node, false));
				}
			}
		}

		if (collapseOnLoad)
			expandTreeNodes(tree);

		// Data set entries are all titles, so none are indented; a JetRptDataSets node shows the
		// select label instead of its own text.
		catalogModel = new DefaultComboBoxModel();

		tree = getTree(false);
		root = (ETreeNode) tree.getModel().getRoot();

		enum0 = root.breadthFirstEnumeration();

		while (enum0.hasMoreElements()) {
			node = (ETreeNode) enum0.nextElement();

			if (node.getUserObject() instanceof JetRptDataSets)
				catalogModel.addElement(new DataItem(selectDataSourceLabel,
						node, true));
			else if (node.getUserObject() instanceof JetRptDataSet)
				catalogModel.addElement(new DataItem(node.getNodeText(), node,
						true));
		}
	}

	/**
	 * On the desktop, collapses the first two levels of the catalog tree. It then expands each
	 * data source's Queries child when nothing is saved, or else re-expands the nodes recorded by
	 * saveExpandedNodes. In web or LC environments it expands the whole tree instead.
	 */
	private void expandTreeNodes(JTree tree) {
		if (!ReportCapability.isWebReport() && !ReportCapability.isLcEnv()) {
			Object oRoot = tree.getModel().getRoot();

			Object oItem;
			ETreeNode childNode;

			for (int i = 0; i < ((ETreeNode) oRoot).getChildCount(); i++) {
				oItem = ((ETreeNode) oRoot).getChildAt(i);

				for (int j = 0; j < ((ETreeNode) oItem).getChildCount(); j++) {
					childNode = (ETreeNode) ((ETreeNode) oItem).getChildAt(j);

					// Children are collapsed before their parent so their own expanded state is
					// cleared, not just hidden.
					tree.collapsePath(new TreePath(childNode.getPath()));
				}

				tree.collapsePath(new TreePath(((ETreeNode) oItem).getPath()));
			}

			ETreeNode datasourceNode = null;
			ExpandedNode temp;

			if (expandedNodes.isEmpty()) {
				for (int i = 0; i < ((ETreeNode) oRoot).getChildCount(); i++) {
					oItem = ((ETreeNode) oRoot).getChildAt(i);

					for (int j = 0; j < ((ETreeNode) oItem).getChildCount(); j++) {
						childNode = (ETreeNode) ((ETreeNode) oItem)
								.getChildAt(j);
						// Matches by display text; only the first child of each data source whose
						// text is exactly Queries is expanded.
						if (childNode.getNodeText().equals(QUERIES_NODE_NAME)) {
							tree.expandPath(new TreePath(childNode.getPath()));
							break;
						}
					}
				}
			} else {
				// Each saved pair is matched by text, first the data source among root children,
				// then the node among its children. Pairs whose names no longer exist are skipped,
				// and with duplicate names only the first match is expanded.
				for (int i = 0; i < expandedNodes.size(); i++) {
					temp = (ExpandedNode) expandedNodes.get(i);

					datasourceNode = null;

					for (int j = 0; j < ((ETreeNode) oRoot).getChildCount(); j++) {
						if (((ETreeNode) ((ETreeNode) oRoot).getChildAt(j))
								.getNodeText().equals(temp.dataSource)) {
							datasourceNode = (ETreeNode) ((ETreeNode) oRoot)
									.getChildAt(j);
							break;
						}
					}

					if (datasourceNode != null) {
						for (int j = 0; j < datasourceNode.getChildCount(); j++) {
							childNode = (ETreeNode) datasourceNode
									.getChildAt(j);
							if (childNode.getNodeText().equals(temp.nodeName)) {
								tree.expandPath(new TreePath(childNode
										.getPath()));
								break;
							}
						}
					}
				}
			}
		} else {
			ExpandTree.expandTree(tree, (DefaultMutableTreeNode) tree
					.getModel().getRoot());
		}
	}

	public void setSelectedItem(JetRptDataSet od, boolean isInherit) {
		setSelectedItem(od, isInherit, null);
	}

	/**
	 * Does nothing when od is null. With isInherit it switches to inherit mode only if an original
	 * data set was given; otherwise the resource type picks data set mode or catalog mode.
	 */
	public void setSelectedItem(JetRptDataSet od, boolean isInherit,
			JBusinessLogic bcLogic) {
		if (od != null) {
			if (isInherit) {
				if (originalDataSet != null) {
					inheritRadio.setEnabled(true);
					inheritRadio.setSelected(true);
					setInheritMode();
				}
			} else {
				// resource type 2 is a catalog resource
				if (od.getDataResourceType() != 2) {
					datasetRadio.setSelected(true);
					setDataSetMode();
					// The combo entry is matched case-insensitively by text against the display
					// name, or the instance name when that is null or empty; the first match wins.
					String selectedItem = (od.getDisplayName() != null && !""
							.equals(od.getDisplayName())) ? od.getDisplayName() : od
							.getInstName();

					DataItem item;

					for (int i = 0; i < itemCombo.getItemCount(); i++) {
						item = (DataItem) itemCombo.getItemAt(i);
						if (item.text != null
								&& item.text.equalsIgnoreCase(selectedItem)) {
							itemCombo.setSelectedIndex(i);
							break;
						}
					}
				} else {
					catalogRadio.setSelected(true);
					setCatalogMode();

					// An explicit business logic wins over the one already in the data set model;
					// entries are matched by identity of their node's model object.
					JBusinessLogic logic = null;

					if (bcLogic != null)
						logic = bcLogic;
					else
						logic = dataSetModel.getBusinessLogic();

					if (logic != null) {
						DataItem item;

						for (int i = 0; i < itemCombo.getItemCount(); i++) {
							item = (DataItem) itemCombo.getItemAt(i);
							if (item.node.getModel() != null
									&& item.node.getModel() == logic) {
								itemCombo.setSelectedIndex(i);
								break;
							}
						}
					}

					if (dataSetModel != null)
						dataSetModel.setRptDataSet(od);
				}

				if (originalDataSet != null) {
					// dataSourceSupport may be null here; the constructor allows null.
					inheritRadio.setEnabled(dataSourceSupport != null
							&& dataSourceSupport.supportInheritData());
				} else {
					inheritRadio.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Shows the data sets tree and selects the original data set, then disables the combo, tree
	 * and modify button so the inherited source cannot be changed here.
	 */
	private void setInheritMode() {
		descLabel.setText(JDesgResource.getLabel("InheritDescription"));

		showTree(false);

		// Must follow showTree(false): indexes found in catalogModel are applied to itemCombo,
		// which holds catalogModel only after showTree installs it. If no entry equals the
		// original data set, the selection stays as it was.
		selectEqualOriginal();

		itemCombo.setEnabled(false);
		dataSetsTree.setEnabled(false);
		modifyButton.setEnabled(false);
	}

	private void selectEqualOriginal() {
		int isize = catalogModel.getSize();
		for (int i = 0; i < isize; i++) {
			DataItem item = (DataItem) catalogModel.getElementAt(i);
			if (item.node.getUserObject().equals(originalDataSet)) {
				itemCombo.setSelectedIndex(i);
				break;
			}
		}
	}

	private void setDataSetMode() {
		itemCombo.setEnabled(true);
		dataSetsTree.setEnabled(true);

		descLabel.setText(JDesgResource.getLabel("DataSetDescription"));

		showTree(false);
	}

	private void setCatalogMode() {
		universeTree.setEnabled(true);

		descLabel.setText(JDesgResource.getLabel("DataSetDescription"));

		showTree(true);
	}

	/**
	 * Builds each tree once, from the current universe or the current data sets, and registers
	 * this panel for its selection changes; later calls return the same tree. Both builders exist
	 * after construction, because populateCatalogItems requests both trees.
	 */
	private JTree getTree(boolean isCatalog) {
		if (isCatalog) {
			if (universeTree == null) {
				universeTreeBuilder = new BuilderTUUnvDataModuleTree(
						DataInfo.getCurUniverse());
				universeTreeBuilder.build();
				universeTree = (JTree) universeTreeBuilder.getEComponent();
				universeTreeBuilder.addTreeSelectedChangeListener(this);
			}
			return universeTree;
		} else {
			if (dataSetsTree == null) {
				dataSetsTreeBuilder = new BuilderTDataSetsTree(DataInfo
						.getCurDataSets());
				dataSetsTreeBuilder.build();
				dataSetsTree = (JTree) dataSetsTreeBuilder.getEComponent();
				dataSetsTreeBuilder.addTreeSelectedChangeListener(this);
			}
			return dataSetsTree;
		}
	}

	/**
	 * Puts the chosen tree in the scroll pane and swaps in its combo model, matched to the tree's
	 * current selection.
	 */
	private void showTree(boolean isCatalog) {
		dataScroll.setViewportView(getTree(isCatalog));

		refreshCombo(isCatalog);
	}

	/**
	 * Modify is enabled only when the tree selection holds a query, report data set or
	 * hierarchical data source.
	 */
	private void updateModifyButton(boolean isCatalog) {
		JTree tree = getTree(isCatalog);

		boolean enableModify = false;

		if (tree.getLastSelectedPathComponent() != null) {
			Object selectedItem = ((ETreeNode) tree
					.getLastSelectedPathComponent()).getUserObject();

			if (selectedItem instanceof JetUQuery
					|| selectedItem instanceof JetRptDataSet
					|| selectedItem instanceof JetUHierDataSource)
				enableModify = true;
		}

		modifyButton.setEnabled(enableModify);
	}

	private void refreshCombo(boolean isCatalog) {
		// The combo listener stays off while the model and selection change, so actionPerformed
		// does not push the selection back into the tree.
		itemCombo.removeActionListener(this);

		DefaultComboBoxModel model = null;
		DataItem item = null;
		int isize = 0;
		JTree tree;
		ETreeNode selectedNode;

		model = isCatalog ? queriesModel : catalogModel;

		itemCombo.setModel(model);

		tree = getTree(isCatalog);

		if ((selectedNode = ((ETreeNode) tree.getLastSelectedPathComponent())) != null) {
			isize = model.getSize();

			for (int i = 0; isize > i; i++) {
				item = (DataItem) model.getElementAt(i);
				if (item.node == selectedNode) {
					itemCombo.setSelectedIndex(i);
					break;
				}
			}
		}

		updateModifyButton(catalogRadio.isSelected());

		itemCombo.addActionListener(this);
	}

	/**
	 * Pushes the combo selection into the tree. The tree listener is detached meanwhile, so this
	 * selection does not reach valueChanged and createDataSetFor. Requires a selected combo item.
	 */
	private void selectTreeItem(boolean isCatalog) {
		BuilderCTree builder = null;
		JTree tree;
		TreePath selectedPath;

		if (isCatalog)
			builder = universeTreeBuilder;
		else
			builder = dataSetsTreeBuilder;

		builder.removeTreeSelectedChangeListener(this);

		tree = getTree(isCatalog);
		selectedPath = new TreePath(((DataItem) itemCombo.getSelectedItem()).node
				.getPath());
		tree.setSelectionPath(selectedPath);

		builder.addTreeSelectedChangeListener(this);

		tree.scrollPathToVisible(selectedPath);
	}

	/**
	 * Return the panel.
	 */
	public JPanel getPanel() {
		return d.getPanel();
	}

	/**
	 * Call when enter this panel.
	 */
	public void enterProcess() {
	}

	/**
	 * Call when leave this panel.
	 */
	public void leaveProcess() {
		// The flag comes from the canLeave or canLeaveNoData call made before leaving. Listeners
		// run in registration order, and only when the source changed.
		if (dataSourceChanged) {
			int isize = dataSourceListeners == null ? 0 : dataSourceListeners.size();
			IWizardDataSourceChangedListener source = null;
			for (int i = 0; i < isize; i++) {
				source = (IWizardDataSourceChangedListener) dataSourceListeners.get(i);
				source.wizardDataSourceChanged();
			}

			saveExpandedNodes(universeTree);
		}

		// Both flags are written on every leave; a new data set is requested only in catalog mode.
		wizardType.setDataInherit(inheritRadio.isSelected());
		wizardType.setNeedCreateDataSet(catalogRadio.isSelected());
	}

	/**
	 * Replaces all saved entries with one pair per expanded second-level node: its data source's
	 * text and its own text. Deeper levels are not recorded.
	 */
	private void saveExpandedNodes(JTree tree) {
		expandedNodes.clear();
		ExpandedNode temp;
		ETreeNode itemNode, childNode;
		Object oRoot = ((ETreeNode) tree.getModel().getRoot());

		for (int i = 0; i < ((ETreeNode) oRoot).getChildCount(); i++) {
			itemNode = (ETreeNode) ((ETreeNode) oRoot).getChildAt(i);

			for (int j = 0; j < itemNode.getChildCount(); j++) {
				childNode = (ETreeNode) itemNode.getChildAt(j);
				if (tree.isExpanded(new TreePath((Object[]) childNode
						.getPath()))) {
					temp = new ExpandedNode();
					temp.dataSource = new String(itemNode.getNodeText());
					temp.nodeName = new String(childNode.getNodeText());
					expandedNodes.add(temp);
				}
			}
		}
	}

	class ExpandedNode {
		public String dataSource;
		public String nodeName;
	}

	/**
	 * Returns the support object's verdict. Without one, it shows the wizard or binding error
	 * chosen by forWizard and refuses.
	 */
	private boolean checkHdsAllowed(Object hds) {
		if(dataSourceSupport!=null){
			return dataSourceSupport.canUseHDSdataset(hds,isInheritDataset());
		}else{
			if(isForWizard()){
				ShowMessageDialog.showMessageDialog(this.wizardContainer,
						JDesgResource.getMessage("WZD_ERR_HDSDATA"));
			}else{
				ShowMessageDialog.showMessageDialog(this.wizardContainer,
						JDesgResource.getMessage("WZD_ERR_BINDHDSBYWZD"));
			}
		}
		return false;
	}
	
	/**
	 * Call when want to leave this panel. Return false, this panel cannot move
	 * to next panel.
	 */
	public boolean canLeave() {
		assert(dataSetModel != null) : "You must specify a not null EDataSetModel after instancing ReportWizardDataPanel. Method name is setDataModel(EDataSetModel model)";
		// The combo entry, not the tree, decides the branch. An object matching none of the types
		// below gets the final error and keeps the user on the page.
		DataItem item = (DataItem) itemCombo.getSelectedItem();
		Object oUserNode = item.node.getUserObject();
		dataSourceChanged = false;
		if (oUserNode instanceof JetUQueriable) {
			if (oUserNode instanceof JetUHierDataSource) {
				if (!checkHdsAllowed(oUserNode))
					return false;
			}

			// Example: the first accepted query moves lastDataType from UNKNOWN to QUERIABLE and
			// marks a change. Leaving again with the same query marks a change only if the model
			// holds a different queriable.
			if (lastDataType != WZDDATA_QUERIABLE) {
				lastDataType = WZDDATA_QUERIABLE;
				dataSourceChanged = true;
			} else if (dataSetModel.getUQueriable() != oUserNode)
				dataSourceChanged = true;

			JetUQuery query, newQuery;
			// A query not marked shared is first saved as a new shared query. The user names it,
			// and a copy of its statement with cleared user name and password is added to the same
			// database. The copy is inserted into the tree and combo through addEntity and
			// reported to the catalog. Cancelling keeps the user on this page.
			if (oUserNode instanceof JetUQuery
					&& (JetUQuery) oUserNode != null
					&& !((JetUQuery) oUserNode).share.get()) {
				query = (JetUQuery) oUserNode;
				JetUDatabase db = ((JetUQueriable) oUserNode).getDatabase();
				RptPsqlQuery psqlQuery = query.getPsqlQuery().getCopy();
				AddQueryDialog dialog = null;

				dialog = new AddQueryDialog(wizardContainer, db
						.getResourceName());

				if (dialog.isOK()) {
					psqlQuery.setShare(true);
					psqlQuery.setUsername("");
					psqlQuery.setPassword("");
					newQuery = db.addQuery(dialog.getQueryName(), psqlQuery);

					addEntity(newQuery);
					CatalogOperation.getHandler().notifyToCatalog(newQuery,
							"Add");

					dataSetModel.setUQueriable(newQuery);
				} else
					return false;
			} else {
				dataSetModel.setUQueriable((JetUQueriable) oUserNode);
			}

			return true;
		} else if (oUserNode instanceof JBusinessView) {
			if (lastDataType != WZDDATA_BUSINESSVIEW) {
				lastDataType = WZDDATA_BUSINESSVIEW;
				dataSourceChanged = true;
			} else if (dataSetModel.getBusinessLogic() != oUserNode)
				dataSourceChanged = true;

			if (oUserNode != dataSetModel.getBusinessLogic()) {
				dataSetModel.setBusinessLogic((JBusinessView) oUserNode);
			}
			return true;
		} else if (oUserNode instanceof JetRptDataSet) {
			// A hierarchical data set must pass checkHdsAllowed, and it is put into the model
			// before the change test below.
			if (oUserNode instanceof JetRptHDSDataSet) {
				if (!checkHdsAllowed(oUserNode))
					return false;

				dataSetModel.setRptDataSet((JetRptDataSet) oUserNode);
			}

			if (lastDataType != WZDDATA_DATASET) {
				lastDataType = WZDDATA_DATASET;
				dataSetModel.setRptDataSet((JetRptDataSet) oUserNode);
				dataSourceChanged = true;
			} else {
				if (dataSetModel.getRptDataSet() != oUserNode)
					dataSourceChanged = true;

				dataSetModel.setRptDataSet((JetRptDataSet) oUserNode);
			}

			return true;
		}// end if

		ShowMessageDialog.showMessageDialog(this.wizardContainer,
                JDesgResource.getMessage("WZD_ERR_DATA"));
		return false;
	}

	/**
	 * Runs the same type checks as canLeave, for a page where the source is optional. It creates
	 * no shared query and takes the business view from the catalog tree selection. Any other entry
	 * is accepted without setting the model.
	 */
	public boolean canLeaveNoData() {
		assert(dataSetModel != null) : "You must specify a not null EDataSetModel after instancing ReportWizardDataPanel. Method name is setDataModel(EDataSetModel model)";

		DataItem item = (DataItem) itemCombo.getSelectedItem();
		Object oUserNode = item.node.getUserObject();
		dataSourceChanged = false;
		if (oUserNode instanceof JetUQueriable) {
			if (oUserNode instanceof JetUHierDataSource) {
				if (!checkHdsAllowed(oUserNode))
					return false;
			}

			if (lastDataType != WZDDATA_QUERIABLE) {
				lastDataType = WZDDATA_QUERIABLE;
				dataSourceChanged = true;
			} else if (dataSetModel.getUQueriable() != oUserNode)
				dataSourceChanged = true;

			dataSetModel.setUQueriable((JetUQueriable) oUserNode);

			return true;
		} else if (oUserNode instanceof JBusinessView) {

			ETreeNode treeNode = (ETreeNode) getTree(true)
					.getLastSelectedPathComponent();
			oUserNode = treeNode.getUserObject();

			if (lastDataType != WZDDATA_BUSINESSVIEW) {
				lastDataType = WZDDATA_BUSINESSVIEW;
				dataSourceChanged = true;
			} else if (dataSetModel.getBusinessLogic() != oUserNode)
				dataSourceChanged = true;

			dataSetModel.setBusinessLogic((JBusinessView) oUserNode);

			return true;
		} else if (oUserNode instanceof JetRptDataSet) {
			if (oUserNode instanceof JetRptHDSDataSet) {
				if (!checkHdsAllowed(oUserNode))
					return false;
			}

			if (lastDataType != WZDDATA_DATASET) {
				lastDataType = WZDDATA_DATASET;
				dataSourceChanged = true;
			} else if (dataSetModel.getRptDataSet() != oUserNode)
				dataSourceChanged = true;

			dataSetModel.setRptDataSet((JetRptDataSet) oUserNode);

			return true;
		}
		return true; // always return true when no data specified.

	}

	/**
	 * Return the description of this panel.
	 */
	public String getPanelDescription() {
		return JDesgResource.getLabel("WZD_DATA_DESCRIPTION");
	}

	/**
	 * Return the title string of this panel.
	 */
	public String getPanelTitle() {
		return JDesgResource.getLabel("WZD_DATA_TITLE");
	}

	/**
	 * Remove all listeners registered by this panel.
	 */
	public void clearMem() {
		// Both builders are non-null here, since construction built both trees. Observer
		// registration is separate and ends through detachDataSetEntityObserver.
		removeAllWizardDataSourceChangedListener();

		catalogRadio.removeActionListener(this);
		datasetRadio.removeActionListener(this);
		inheritRadio.removeActionListener(this);
		modifyButton.removeActionListener(this);
		itemCombo.removeActionListener(this);
		universeTreeBuilder.removeTreeSelectedChangeListener(this);
		dataSetsTreeBuilder.removeTreeSelectedChangeListener(this);
	}

	/**
	 * Action listener.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == catalogRadio) {
			itemCombo.setEnabled(true);
			descLabel.setText(JDesgResource.getLabel("CatalogDescription"));
			showTree(true);
		} else if (e.getSource() == datasetRadio) {
			setDataSetMode();
		} else if (e.getSource() == inheritRadio) {
			setInheritMode();
		} else if (e.getSource() == modifyButton) {
			DataSetEvent dataEvent = new DataSetEvent();
			dataEvent.setDialogContainer(this.wizardContainer);
			DataSetItemEditDialog makeDialog = null;
			Object oNode = null;

			// Catalog sources are edited through a data set event; in the other modes the selected
			// entry's object is cast to a report data set and opened in the edit dialog.
			if (catalogRadio.isSelected()) {
				oNode = ((DataItem) itemCombo.getSelectedItem()).node
						.getUserObject();
				dataEvent.edit(oNode);
			} else {
				makeDialog = new DataSetItemEditDialog(this.wizardContainer);
				makeDialog.setData((JetRptDataSet) ((DataItem) itemCombo
						.getSelectedItem()).node.getUserObject());
				makeDialog.show();
			}
		} else if (e.getSource() == itemCombo) {
			// selectTreeItem detaches the tree listener, so this does not come back through
			// valueChanged.
			selectTreeItem(catalogRadio.isSelected());
			updateModifyButton(catalogRadio.isSelected());
		}
	}

	/**
	 * Combo entry linking display text to its tree node; lookups in this panel compare nodes by
	 * identity.
	 */
	class DataItem implements ITitleable, Comparable {
		String text = null;
		ETreeNode node = null;
		boolean title = false;

		DataItem(String text, ETreeNode node, boolean title) {
			this.text = text;
			this.node = node;
			this.title = title;
		}

		public String getDataBase() {
			if (node.getModel() instanceof JetUQueriable) {
				return ((JetUQueriable) node.getModel()).getDatabase().name
						.get();
			} else if (node.getModel() instanceof JetUDatabase) {
				return ((JetUDatabase) node.getModel()).name.get();
			}

			return null;
		}

		public boolean isTitle() {
			return title;
		}

		/**
		 * Example: a query entry with text Orders renders as six spaces then Orders, indented
		 * under its database title.
		 */
		public String toString() {
			return title ? text : "      " + text;
		}

		public int compareTo(Object o) {
			if (o instanceof DataItem)
				return text.compareToIgnoreCase(((DataItem) o).text);
			else
				return -1;
		}
	}

	/**
	 * Called by the tree builders on selection change. It mirrors the node into the current mode's
	 * combo model by identity, may start data set creation, and refreshes the modify button, with
	 * the combo listener off throughout.
	 */
	public void valueChanged(Object node) {
		itemCombo.removeActionListener(this);

		if (node != null) {
			DefaultComboBoxModel model = catalogRadio.isSelected() ? queriesModel
					: catalogModel;
			int isize = model.getSize();
			DataItem item;

			for (int i = 0; i < isize; i++) {
				item = (DataItem) model.getElementAt(i);
				if (item.node == node) {
					itemCombo.setSelectedIndex(i);
					break;
				}
			}
		}

		if (node != null && node instanceof ETreeNode) {
			createDataSetFor((ETreeNode) node);
		}

		updateModifyButton(catalogRadio.isSelected());

		itemCombo.addActionListener(this);
	}

	/**
	 * Acts only on a data module item, walking up to the first data module or resource root. Under
	 * a data module it creates a catalog resource for that database, named by the item's mapping
	 * name. Under a resource root it creates a report data set for the wizard's base model.
	 */
	private void createDataSetFor(ETreeNode eTreeNode) {
		// 60: data module item; 2: data module; 62: resource root
		if (eTreeNode.iDataType == 60) {
			ETreeNode tempNode = (ETreeNode) eTreeNode.getParent();

			while (tempNode != null) {
				if (tempNode.iDataType == 2) {

					DataSetEvent dataEvent = new DataSetEvent();
					dataEvent.setDialogContainer(this.wizardContainer);
					dataEvent.createCatalogResource((JetUDatabase) tempNode
							.getUserObject(), eTreeNode.getNodeMappingName());

					break;
				} else if (tempNode.iDataType == 62) {

					DataSetEvent dataEvent = new DataSetEvent();
					dataEvent.setDialogContainer(this.wizardContainer);

					// Data sets are saved for binding unless the wizard builds a report set. A
					// saved data set, or none at all, ends here without touching the tree.
					boolean saveDatasetForbinding = (wizardType == null)? false: !wizardType.isReportSet();
					JetRptDataSet rptDs = dataEvent.createDataSet(wizardType
							.getBasedModel(), saveDatasetForbinding);

					if (saveDatasetForbinding || rptDs == null)
						break;

					// The new data set joins the tree and combo; a hierarchical one then opens for
					// editing through the combo's current entry.
					updateDataSet(rptDs);

					if (rptDs instanceof JetRptHDSDataSet) {
						DataSetItemEditDialog makeDialog = new DataSetItemEditDialog(
								this.wizardContainer);
						makeDialog
								.setData((JetRptDataSet) ((DataItem) itemCombo
										.getSelectedItem()).node
										.getUserObject());
						makeDialog.show();
					}

					break;
				}

				tempNode = (ETreeNode) tempNode.getParent();
			}
		}
	}

	public void updateEntity(Object reportDataSet) {
	}

	/**
	 * Called by the change manager and by canLeave after saving a shared query. It adds a node
	 * under the matching database and a combo entry after that database's existing entries.
	 * Objects other than queriables and business views are ignored.
	 */
	public void addEntity(Object dbOrBusiView) {
		if (dbOrBusiView instanceof JetUQueriable
				|| dbOrBusiView instanceof JBusinessView) {
			JetUDatabase db = null;
			if (dbOrBusiView instanceof JetUQueriable) {
				db = ((JetUQueriable) dbOrBusiView).getDatabase();
			} else {
				db = BusinessLogicTools
						.getDatabaseByBusinessLogic((JBusinessView) dbOrBusiView);
			}
			// If no root child holds the database, the node is added directly under the root.
			ETreeNode root = (ETreeNode) universeTree.getModel().getRoot();
			for (int i = 0; i < root.getChildCount(); i++) {
				ETreeNode node = (ETreeNode) root.getChildAt(i);
				if (node.getUserObject() == db) {
					root = node;
					break;
				}
			}

			DataSetTools dTool = new DataSetTools();
			ETreeNode childNode = dTool.addResourceContainerWithoutChildren(
					((DefaultTreeModel) universeTree.getModel()), root,
					dbOrBusiView);

			itemCombo.removeActionListener(this);

			boolean curDb = false;
			int insertIndex = -1;

			// insert before the database entry that follows the current one
			for (int i = 0; i < queriesModel.getSize(); i++) {
				// Example: for select, DB1, q1, DB2, q2 and a query of DB1, the scan marks DB1,
				// passes q1 and stops at DB2, so insertIndex is 3. After the last database nothing
				// follows, so the entry is appended.
				if (!curDb
						|| !(((DataItem) queriesModel.getElementAt(i)).node
								.getUserObject() instanceof JetUDatabase)) {
					if (((DataItem) queriesModel.getElementAt(i)).node
							.getUserObject() == db)
						curDb = true;
				} else {
					insertIndex = i;
					break;
				}
			}

			DataItem item = new DataItem(childNode.getNodeText(), childNode,
					false);

			if (insertIndex == -1)
				queriesModel.addElement(item);
			else
				queriesModel.insertElementAt(item, insertIndex);

			if (catalogRadio.isSelected()) {
				itemCombo.setSelectedItem(item);
				selectTreeItem(true);
			}

			itemCombo.addActionListener(this);
		}

	}

	public void deleteEntity(String parentKey, Object reportDataSet) {
	}

	public void checkEntity(String itemKey, Object item) {
	}

	public void unCheckEntity(String itemKey, Object item) {
	}

	/**
	 * Registers with both singleton change managers; pair with detachDataSetEntityObserver.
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
	 * Syncs the data sets node with rptDss. Children whose data set is gone are removed from the
	 * tree and combo, and a surviving child is renamed to its display name. The data sets node is
	 * the root child of type 62, or the root itself if none has that type.
	 */
	public void updateDataSets(JetRptDataSets rptDss) {
		String[] names = rptDss.getDataSetIds();
		ETreeNode dssNode = null;
		Object userObj = null;
		ETreeNode parentDss = (ETreeNode) dataSetsTree.getModel().getRoot();
		for (int i = 0; i < parentDss.getChildCount(); i++) {
			dssNode = (ETreeNode) parentDss.getChildAt(i);
			// 62: data sets node
			if (dssNode.iDataType == 62) {
				parentDss = dssNode;
				break;
			}
		}

		boolean remove = false;
		// Scanning starts at index 1, so the child at index 0 is never checked.
		int index = 1;

		while (index < parentDss.getChildCount()) {
			remove = true;
			for (int j = 0; j < names.length; j++) {
				userObj = rptDss.getDataSet(names[j]);
				if (userObj == ((ETreeNode) parentDss.getChildAt(index)).getUserObject())
					break;
			}
			// The loop before this leaves userObj as the matching data set when the child is
			// still present.
			if (((ETreeNode) parentDss.getChildAt(index)).getUserObject() != userObj) {
				while (remove) {
					dssNode = (ETreeNode) parentDss.getChildAt(index);
					((DefaultTreeModel) dataSetsTree.getModel())
							.removeNodeFromParent(dssNode);

					itemCombo.removeActionListener(this);
					// DataItem does not override equals, so the entry is looked up by its node.
					for (int k = 0; k < catalogModel.getSize(); k++) {
						if (((DataItem) catalogModel.getElementAt(k)).node == dssNode) {
							catalogModel.removeElementAt(k);
							break;
						}
					}

					if (datasetRadio.isSelected()) {
						if (catalogModel.getSize() > 2) {
							itemCombo.setSelectedIndex(catalogModel.getSize() - 1);
							selectTreeItem(false);
						}
					}

					itemCombo.addActionListener(this);

					// After a removal the later children shift left, and index-- with index++
					// below re-examines the same position. Example: with A, B, C and B gone, B is
					// removed at 1 and C, now at 1, is checked next.
					index--;
					break;
				}
			} else {
				if (!((JetRptDataSet) userObj).getDisplayName().equals(
						parentDss.getChildAt(index).toString())) {
					((ETreeNode) parentDss.getChildAt(index))
							.setNodeText(((JetRptDataSet) userObj)
									.getDisplayName());
				}
				// This break ends the outer loop, so scanning stops at the first child whose data
				// set is still present.
				remove = false;
				break;
			}
			index++;
		}
	}

	/**
	 * Finds the data sets node as updateDataSets does. A node already holding rptDs is only
	 * renamed if its text differs. Otherwise a new node is appended, sorted when the option asks
	 * for it, and added to the combo.
	 */
	public void updateDataSet(JetRptDataSet rptDs) {
		ETreeNode dssNode = null;
		Object userObj = null;
		ETreeNode parentDss = (ETreeNode) dataSetsTree.getModel().getRoot();
		for (int i = 0; i < parentDss.getChildCount(); i++) {
			dssNode = (ETreeNode) parentDss.getChildAt(i);
			// 62: data sets node
			if (dssNode.iDataType == 62) {
				parentDss = dssNode;
				break;
			}
		}

		for (int i = 0; i < parentDss.getChildCount(); i++) {
			userObj = ((ETreeNode) parentDss.getChildAt(i)).getUserObject();
			if (userObj == rptDs) {
				if (!rptDs.getDisplayName().equals(
						parentDss.getChildAt(i).toString()))
					((ETreeNode) (parentDss.getChildAt(i)))
							.setNodeText(rptDs.getDisplayName());
				return;
			}
		}

		ETreeNode dsItem = new BuilderNUDataSets(null).buildNode(rptDs);
		((DefaultTreeModel) dataSetsTree.getModel()).insertNodeInto(dsItem,
				parentDss, parentDss.getChildCount());
		// Sort option 0 or 1 reorders the siblings; any other value leaves the new node last.
		int sortType = ReportOption.getOption().getSortItemMsg();
		if ((sortType == 0)
				|| (sortType == 1)) {
			TreeSortTools.sortItemNode(((DefaultTreeModel) dataSetsTree
					.getModel()), parentDss, sortType);
		}

		// The combo entry is appended whatever the tree order; in data set mode it is selected and
		// mirrored into the tree.
		itemCombo.removeActionListener(this);
		catalogModel
				.addElement(new DataItem(dsItem.getNodeText(), dsItem, false));

		if (datasetRadio.isSelected()) {
			itemCombo.setSelectedIndex(catalogModel.getSize() - 1);
			selectTreeItem(false);
		}

		itemCombo.addActionListener(this);
	}

	public boolean isExisting() {
		return datasetRadio.isSelected();
	}

	/**
	 * Add the IWizardDataSourceChangedListener instance in the listener container.
	 */
	public void addIWizardDataSourceChangedListener(
			IWizardDataSourceChangedListener listener) {
		// Created lazily with room for four; a listener already registered is not added twice.
		if (dataSourceListeners == null)
			dataSourceListeners = new Vector(4);

		if (!dataSourceListeners.contains(listener))
			dataSourceListeners.add(listener);
	}

	/**
	 * Remove the IWizardDataSourceChangedListener instance from the listener container.
	 */
	public void removeIWizardDataSourceChangedListener(
			IWizardDataSourceChangedListener listener) {
		if (dataSourceListeners != null)
			dataSourceListeners.remove(listener);
	}

	/**
	 * Remove all of IWizardDataSourceChangedListener instances from the listener container.
	 */
	public void removeAllWizardDataSourceChangedListener() {
		if (dataSourceListeners != null)
			dataSourceListeners.removeAllElements();
	}

	public boolean isForWizard() {
		return forWizard;
	}

	public void setForWizard(boolean forWizard) {
		this.forWizard = forWizard;
	}

	public boolean canEnter() {
		return true;
	}

	public void updateLinkedDataSet(JetRptDataSet rptDs) {
	}

	/**
	 * Return whether the inherit option is selected.
	 *
	 * @return
	 */
	public boolean isInheritDataset() {
		return inheritRadio.isSelected();
	}

	public void setEnabled(boolean b) {
	}

	public void refresh(Hashtable hideItems) {
	}

	/**
	 * For sort type 0 or 1, re-sorts the siblings of the catalog node holding select, then
	 * reselects and reveals it. Other types, a missing or parentless node, or no catalog tree yet
	 * change nothing.
	 */
	public void sortEntities(Object method, Object select) {
		if (universeTree != null) {
			if (method instanceof Integer) {
				int sortType = ((Integer) method).intValue();
				switch (sortType) {
				case 0:
				case 1:
					DefaultTreeModel model = (DefaultTreeModel) universeTree
							.getModel();
					DefaultMutableTreeNode node = TreeNodeManager
							.getNodeFromObjectBreadth(universeTree, select);
					DefaultMutableTreeNode parent = null;
					if (node instanceof DefaultMutableTreeNode) {
						parent = (DefaultMutableTreeNode) node.getParent();
					}
					if (parent != null) {
						TreeSortTools.sortItemNode(model, parent, sortType);
						TreePath path = new TreePath(node.getPath());
						universeTree.setSelectionPath(path);
						universeTree.scrollPathToVisible(path);
					}
					break;
				default:
					break;
				}
			}
		}
	}
}
