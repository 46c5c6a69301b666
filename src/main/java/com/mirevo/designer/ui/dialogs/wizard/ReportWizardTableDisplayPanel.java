/*
 * Wizard page where the user picks which data fields a table report shows and where they sit. The
 * left tree comes from the builder and lists data resources; its selection callback records the
 * chosen node and enables Add. The right tree table mirrors the TableInfo's header, groups,
 * details and footer. Every edit (add, replace, remove, move up or down) changes the TableInfo
 * first, then rebuilds the display tree from it. selectedInfo names the info whose new node should
 * be selected after that rebuild. enterProcess builds the data tree, so it must run before the
 * buttons are used.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.cbuilders.BuilderTUDisplayTree;
import com.mirevo.designer.convert.middle.JetUQueryTableView;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.jec.TreeSelectedChangeListener;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.jec.ecomponents.ETreeNodeRenderer;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.viewers.dataset.DataSetEvent;
import com.mirevo.designer.util.GarbageTools;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.treetable.DefaultTreeTableModel;
import guitools.swing.component.treetable.IUserObject;
import guitools.swing.component.treetable.JReportTreeTable;
import guitools.swing.component.treetable.TreeTableModel;
import guitools.swing.component.treetable.TreeTableModelAdapter;
import guitools.swing.toolkit.ExpandTree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

import jet.connect.DbColDesc;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.reportLogic.objectInfo.ColumnInfo;
import jet.reportLogic.objectInfo.DetailInfo;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.HeaderInfo;
import jet.reportLogic.objectInfo.TableInfo;
import jet.reportLogic.objectInfo.TransferTableInfo;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.universe.JetUParameter;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUResourceField;
import jet.universe.JetUTableView;

/**
 * Acts as the listener for its own buttons and check boxes, for selection in the data tree
 * (valueChanged(Object)) and for row selection in the display table
 * (valueChanged(ListSelectionEvent)).
 */
public class ReportWizardTableDisplayPanel extends AbstractWizardSectionPagePanel
		implements IReportWizardPanelable, ActionListener, TreeSelectedChangeListener, ListSelectionListener,
		IWizardDisplayInfo, IComponentTitle {
	private JScrollPane dataScrollPane;
	private JCheckBox showStructureCheckBox;
	private JCheckBox hideDetailCheckBox;
	private Container parentContainer;
	private JReportTreeTable displayTable;
	private JButton addButton;
	private JButton removeButton;
	private JButton upButton;
	private JButton downButton;
	private JButton replaceButton;
	private JButton sortGroupButton;
	/**
	 * Report table model that every button edits in place; the display tree is always regenerated
	 * from it.
	 */
	private TableInfo tableInfo;
	private TransferTableInfo transferTableInfo;
	/**
	 * Taken from the wizard type. It shows Replace and the structure check box and hides Up and
	 * Down, and the tree builders then leave summary fields out.
	 */
	private boolean formatMode = false;
	private JScrollPane displayScrollPane;
	private JTextField titleField;

	public ReportWizardTableDisplayPanel(Container container, TransferTableInfo info, IWizardType type) {
		// The web layout is used for web reports, in the environment ReportCapability.isLcEnv
		// reports, and for wizard level 1; other cases use the normal layout.
		super(ReportCapability.isWebReport() || ReportCapability.isLcEnv() || (type.getWizardLevel() == 1)
				? JDesgResource.readComponent("ReportWizardWebTableDisplayPanel")
				: JDesgResource.readComponent("ReportWizardTableDisplayPanel"));
		iWizardType = type;
		formatMode = type.isFormat();
		transferTableInfo = info;
		tableInfo = info.getTableInfo();
		parentContainer = container;
		// Only the controls are set up here; neither tree is built until enterProcess.
		initControls();
		initDisplayTable();
	}

	private void initDisplayTable() {
		// The table is looked up by its path in the loaded layout, and its list selection drives
		// the button states.
		displayTable = (JReportTreeTable) uiComponentLocator.getElement("displaySPane.displayTable");
		displayTable.getSelectionModel().addListSelectionListener(this);
		String columnName[] = { JDesgResource.getLabel("DS_Display_Fields"), JDesgResource.getLabel("DS_Display_Name") };
		((TreeTableModelAdapter) displayTable.getModel()).setColumnNames(columnName);
		Class columnType[] = { TreeTableModel.class, String.class };
		((TreeTableModelAdapter) displayTable.getModel()).setColumnTypes(columnType);

		// The model keeps five columns (UserObject has five slots), and only the first two are
		// shown. Columns are removed from the highest index down because removing column 2 first
		// would shift the old column 3 into index 2.
		displayTable.getColumnModel().removeColumn((displayTable.getColumnModel().getColumn(4)));
		displayTable.getColumnModel().removeColumn((displayTable.getColumnModel().getColumn(3)));
		displayTable.getColumnModel().removeColumn((displayTable.getColumnModel().getColumn(2)));
		displayTable.getColumnModel().getColumn(0).setHeaderValue(JDesgResource.getLabel("DS_Display_Fields"));
		displayTable.getColumnModel().getColumn(1).setHeaderValue(JDesgResource.getLabel("DS_Display_Name"));

		ETreeNodeRenderer treeNodeRenderer = new ETreeNodeRenderer();
		displayTable.getTree().setCellRenderer(treeNodeRenderer);
		// Column 1 holds the editable display name and uses the inner renderer and editor classes
		// below.
		displayTable.getColumnModel().getColumn(1).setCellRenderer(new CustomerCellRenderer());

		JTextField textField = new JTextField();
		textField.setBorder(BorderFactory.createLineBorder(Color.black));
		displayTable.getColumnModel().getColumn(1).setCellEditor(new CustomCellEditor(textField));
		((CustomCellEditor) displayTable.getColumnModel().getColumn(1).getCellEditor()).setClickCountToStart(1);

		// With auto resize off the preferred widths of 250 and 100 pixels are kept, and the table
		// scrolls sideways when the pane is narrower.
		displayTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		displayTable.getColumnModel().getColumn(0).setPreferredWidth(250);
		displayTable.getColumnModel().getColumn(1).setPreferredWidth(100);
	}

	class CustomCellEditor extends DefaultCellEditor {
		/**
		 * <code>serialVersionUID</code>
		 */
		private static final long serialVersionUID = -2017695751284572961L;

		public CustomCellEditor(JComboBox comb) {
			super(comb);
		}

		public CustomCellEditor(JTextField tf) {
			super(tf);
		}

		/**
		 * Both branches first move the tree selection to the edited row, so UserObject.setValue
		 * can find the node through the selected row. For structure nodes it returns null, and
		 * JTable then refuses to start the edit.
		 */
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
				int column) {
			ETreeNode node = (ETreeNode) ((JReportTreeTable) table).getTree().getPathForRow(row).getLastPathComponent();
			// structure nodes (detail, group, table and similar) are not editable
			if (node.iDataType == TYPE_DETAIL_NODE || node.iDataType == TYPE_GROUP_NODE || node.iDataType == TYPE_ROOT_NODE || node.iDataType == TYPE_SUMMARY_NODE) {
				displayTable.getTree().getSelectionModel().setSelectionPath(
						new TreePath(displayTable.getTree().getPathForRow(row).getPath()));
				return null;
			} else {
				displayTable.getTree().getSelectionModel().setSelectionPath(
						new TreePath(displayTable.getTree().getPathForRow(row).getPath()));
				return super.getTableCellEditorComponent(table, value, isSelected, row, column);
			}
		}
	}

	/**
	 * Paints the display name column. Selected rows get the table's selection colours; other rows
	 * that hold an ETreeNode get the table's normal colours.
	 */
	class CustomerCellRenderer extends DefaultTableCellRenderer {
		/**
		 * <code>serialVersionUID</code>
		 */
		private static final long serialVersionUID = 7347491562463262187L;

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {

			DefaultTableCellRenderer cb = (DefaultTableCellRenderer) super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
			if (isSelected) {
				cb.setForeground(table.getSelectionForeground());
				cb.setBackground(table.getSelectionBackground());
			} else {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) ((JReportTreeTable) table).getTree()
						.getPathForRow(row).getLastPathComponent();
				if (node instanceof ETreeNode) {
					ETreeNode etNode = (ETreeNode) node;
					if (etNode.iDataType == TYPE_DETAIL_NODE || etNode.iDataType == TYPE_GROUP_NODE || etNode.iDataType == TYPE_ROOT_NODE || etNode.iDataType == TYPE_SUMMARY_NODE) {

						cb.setForeground(table.getForeground());
						cb.setBackground(table.getBackground());
					} else {
						cb.setForeground(table.getForeground());
						cb.setBackground(table.getBackground());
					}
				}
			}
			return cb;
		}
	}

	/**
	 * Row data for the tree table. Slot 0 is the tree label, 1 the editable display name, 2 the BL
	 * name, 3 a group's special function, and 4 the backing DisplayFieldInfo, GroupInfo or
	 * DetailInfo. The table root never fills slot 4, so a null there stands for the table level in
	 * moveField, insertField and removeFromParent.
	 */
	class UserObject implements IUserObject {
		Object[] values = new Object[5];

		public Object getValue(int columnIndex) {
			return values[columnIndex];
		}

		public void setValue(int columnIndex, Object value) {
			setValue(columnIndex, value, true);
		}

		/**
		 * Only edits from the table pass change as true; the tree builders pass false so building
		 * nodes never writes back. A column 1 edit is copied into the DisplayFieldInfo of the
		 * selected row's node, which relies on the editor having selected the edited row.
		 */
		public void setValue(int columnIndex, Object value, boolean change) {
			if (columnIndex == 1 && change) {
				ETreeNode node = (ETreeNode) displayTable.getTree()
						.getPathForRow(displayTable.getSelectedRow()).getLastPathComponent();
				updateDisplayName((DisplayFieldInfo) ((UserObject) node.getUserObject()).getValue(4), value);
			}
			values[columnIndex] = value;
		}
	}

	/**
	 * Also marks the info as selected so the next rebuild selects its node again.
	 */
	private void updateDisplayName(DisplayFieldInfo inf, Object value) {
		inf.setDisplayName((String) value);
		selectedInfo = inf;
	}

	/**
	 * Returns the trimmed title, or null when the field is absent from the layout or holds only
	 * blanks.
	 */
	private String getTitleText() {
		if (titleField != null && titleField.getText() != null && titleField.getText().trim().length() != 0) {
			return titleField.getText().trim();
		}

		return null;
	}

	/**
	 * Initialize the controls on the panel.
	 */
	private void initControls() {
		// The title field is optional in the layout and is filled from the existing title object
		// when there is one.
		titleField = (JTextField) uiComponentLocator.getElement("titleTField");
		if (titleField != null && transferTableInfo.getTitleObjInfo() != null) {
			titleField.setText(transferTableInfo.getTitleObjInfo().getProperty("Text").toString());
		}
		displayScrollPane = (JScrollPane) uiComponentLocator.getElement("displaySPane");
		displayScrollPane.getViewport().setBackground(SystemColor.white);
		dataScrollPane = (JScrollPane) uiComponentLocator.getElement("dataSPane");

		addButton = (JButton) uiComponentLocator.getElement("addBtn");
		addButton.addActionListener(this);
		addButton.setEnabled(false);
		removeButton = (JButton) uiComponentLocator.getElement("removeBtn");
		removeButton.addActionListener(this);
		removeButton.setEnabled(false);
		replaceButton = (JButton) uiComponentLocator.getElement("replaceBtn");
		replaceButton.addActionListener(this);
		replaceButton.setVisible(formatMode);
		replaceButton.setEnabled(false);
		upButton = (JButton) uiComponentLocator.getElement("upBtn");
		upButton.addActionListener(this);
		upButton.setEnabled(false);
		upButton.setVisible(!formatMode);
		downButton = (JButton) uiComponentLocator.getElement("downBtn");
		downButton.addActionListener(this);
		downButton.setEnabled(false);
		downButton.setVisible(!formatMode);
		// The sort button may be missing from the layout, so it only gets a listener when found.
		sortGroupButton = (JButton) uiComponentLocator.getElement("sortGrpByBtn");
		if (sortGroupButton != null) {
			sortGroupButton.addActionListener(this);
		}

		showStructureCheckBox = (JCheckBox) uiComponentLocator.getElement("showCheckBox");
		// Structure view starts on when GarbageTools reports the table as complex.
		showStructureCheckBox.setSelected(GarbageTools.isComplexReport(tableInfo, false));
		showStructureCheckBox.setText(JDesgResource.getLabel("DS_Show_Table_Structure"));
		showStructureCheckBox.setVisible(formatMode);
		showStructureCheckBox.addActionListener(this);

		// Always hidden here, but its selected state still drives setDetailInvisible and is
		// reported by isHideDetail.
		hideDetailCheckBox = (JCheckBox) uiComponentLocator.getElement("hideDetailCheckBox");
		hideDetailCheckBox.setVisible(false);
		hideDetailCheckBox.addActionListener(this);

		// In format mode the box starts checked only if every detail and every column of type 1 is
		// already hidden, and that state is then written back to all details. Otherwise map wizard
		// ids 20, 28 and 29 unhide details, 31 checks the box and hides them, and other ids leave
		// the details as they are.
		if (formatMode) {
			hideDetailCheckBox.setSelected(allDetailsHidden(tableInfo.getChildren()) && allNormalColumnsHidden());
			setDetailInvisible(hideDetailCheckBox.isSelected());
		} else if (iWizardType != null) {
			if( iWizardType.getMapWizardId() == 20) {
				setDetailInvisible(false);
			} else if (iWizardType.getMapWizardId() == 28) {
				setDetailInvisible(false);
			} else if( iWizardType.getMapWizardId() == 29) {
				setDetailInvisible(false);
			}else if( iWizardType.getMapWizardId() == 31) {
				hideDetailCheckBox.setSelected(true);
				setDetailInvisible(true);
			}
		}
	}

	private void buildDisplayTree() {
		// Precondition: dataSetModel must be set before the page is entered.
		assert dataSetModel != null : "You must specify a not null EDataSetModel after instancing ReportWizardDisplayPanel. Method name is setDataModel(EDataSetModel model)";
		// The builder is created once and reused, so the selection listener is registered only
		// once however often the page is entered.
		if (builderTree == null) {
			builderTree = new BuilderTUDisplayTree();
			builderTree.addTreeSelectedChangeListener(this);
		}
		// View 1 is used when the data set has business logic, view 0 otherwise.
		builderTree.setView(dataSetModel.getBusinessLogic() != null ? 1 : 0);
		builderTree.build(dataSetModel, iWizardType.getBasedModel());
		// dataTree keeps the builder's tree so addSelectedField can move its selection after an
		// add.
		dataTree = (JTree) builderTree.getEComponent();
		dataScrollPane.setViewportView(builderTree.getEComponent());
	}

	public JPanel getPanel() {
		return uiComponentLocator.getPanel();
	}

	/**
	 * Runs on every entry, so both trees reflect the current data set and TableInfo, and the
	 * display tree is fully expanded.
	 */
	public void enterProcess() {
		displayTable.getColumnModel().getColumn(0).setHeaderValue(JDesgResource.getLabel("DS_Display_Fields"));
		buildDisplayTree();
		rebuildTree();
		ExpandTree.expandTree(displayTable.getTree(),
				(DefaultMutableTreeNode) displayTable.getTree().getModel().getRoot());
		replaceButton.setVisible(formatMode);
	}

	/**
	 * Builds one field row, labelled with the summary or detail display name. Identity comparison
	 * with selectedInfo remembers the node to select once the whole tree is built.
	 */
	private void addFieldNode(DisplayFieldInfo inf, ETreeNode parent) {
		UserObject obj = new UserObject();
		if (inf.isSummary()) {
			obj.setValue(0, getSumDisplayName(iWizardType.getBasedModel(), inf), false);
		} else {
			obj.setValue(0, getDetailDisplayName(iWizardType.getBasedModel(), inf), false);
		}
		obj.setValue(1, inf.getDisplayName(), false);
		obj.setValue(2, inf.getBLName(), false);
		obj.setValue(4, inf, false);
		ETreeNode childNode = null;
		if (inf.isSummary()) {
			childNode = new ETreeNode(obj, getSumDisplayName(iWizardType.getBasedModel(), inf));
		} else {
			childNode = new ETreeNode(obj, getDetailDisplayName(iWizardType.getBasedModel(), inf));
		}
		setNodeType(inf, childNode);
		if (selectedInfo == inf) {
			pendingSelectNode = childNode;
		}
		setFieldIcon(inf, childNode);
		((DefaultTreeTableModel) displayTable.getTree().getModel()).addNode(childNode, parent);
	}

	private void rebuildTree() {
		// With structure shown, the root is a table node holding header fields, then
		// groups and details, then footer fields. Without it, the first detail becomes the root.
		if (showStructureCheckBox.isSelected()) {
			ETreeNode parent = null;
			UserObject obj = new UserObject();
			ETreeNode childNode = null;
			obj.setValue(0, JDesgResource.getLabel("DS_Table"), false);
			parent = new ETreeNode(obj, JDesgResource.getLabel("DS_Table"));
			parent.iDataType = TYPE_ROOT_NODE;
			((DefaultTreeTableModel) displayTable.getTree().getModel()).setRoot(parent);
			ETreeNode node = null;
			Vector temp = null;
			temp = tableInfo.getHeaderInfo().getDisplayInfos();
			if (temp != null && temp.size() > 0) {
				for (int i = 0; i < temp.size(); i++) {
					DisplayFieldInfo inf = (DisplayFieldInfo) temp.get(i);
					// Field types 9 and 37 are never shown, and in format mode summaries are
					// skipped too. Every builder applies the same filter, so child indices in the
					// tree count only shown fields; insertField maps them back to list positions.
					if (inf.getFieldType() != 9 && inf.getFieldType() != 37) {
						if (formatMode) {
							if (!inf.isSummary()) {
								addFieldNode(inf, parent);
							}
						} else {
							addFieldNode(inf, parent);
						}
					}
				}
			}
			// Groups and details sit between the header and footer fields. moveField and
			// insertField rely on this order when they split a tree index into header or footer.
			addGroupNodes(tableInfo.getChildren(), parent);
			temp = tableInfo.getFooterInfo().getDisplayInfos();
			if (temp != null && temp.size() > 0) {
				for (int i = 0; i < temp.size(); i++) {
					DisplayFieldInfo inf = (DisplayFieldInfo) temp.get(i);
					if (inf.getFieldType() != 9 && inf.getFieldType() != 37) {
						if (formatMode) {
							if (!inf.isSummary()) {
								addFieldNode(inf, parent);
							}
						} else {
							addFieldNode(inf, parent);
						}
					}
				}
			}
		} else {
			ETreeNode node = null;
			addDetailNode(tableInfo.getChildren());
		}
		// The selection is restored only after the whole tree exists, then cleared so a stale node
		// is not reselected by a later rebuild.
		if (pendingSelectNode != null) {
			displayTable.getTree().getSelectionModel()
					.setSelectionPath(new TreePath(pendingSelectNode.getPath()));
			pendingSelectNode = null;
		}
	}

	/**
	 * Searches depth first through groups and sets each non-group child as the root, casting it to
	 * DetailInfo. The return stops the loop at that level after the first detail, but an outer
	 * level keeps scanning its remaining children after a recursive call returns.
	 */
	private void addDetailNode(Vector childData) {
		if (childData != null) {
			for (int i = 0; i < childData.size(); i++) {
				Object temp = childData.get(i);
				if (temp instanceof GroupInfo) {
					addDetailNode(((GroupInfo) temp).getChildren());
					continue;
				}
				// the first detail found becomes the root of the display tree
				UserObject obj = new UserObject();
				obj.setValue(0, JDesgResource.getLabel("DS_Detail"), false);
				// Slot 4 holds the DetailInfo, so adds into this root target the detail directly.
				obj.setValue(4, temp, false);
				ETreeNode parent = null;
				parent = new ETreeNode(obj, JDesgResource.getLabel("DS_Detail"));
				if (selectedInfo == temp) {
					pendingSelectNode = parent;
				}
				parent.setIcon(JDesgResource.getIcon("detail13"), null, null, null, null);
				parent.setDisableIcon(JDesgResource.getIcon("detail13_grey"));
				parent.iDataType = TYPE_DETAIL_NODE;
				((DefaultTreeTableModel) displayTable.getTree().getModel()).setRoot(parent);
				Vector displayInfos = null;
				displayInfos = ((DetailInfo) temp).getDisplayInfos();
				if (displayInfos != null && displayInfos.size() > 0) {
					for (int j = 0; j < displayInfos.size(); j++) {
						DisplayFieldInfo inf = (DisplayFieldInfo) displayInfos.get(j);
						if (inf.getFieldType() != 9 && inf.getFieldType() != 37) {
							if (formatMode) {
								if (!inf.isSummary()) {
									addFieldNode(inf, parent);
								}
							} else {
								addFieldNode(inf, parent);
							}
						}
					}
				}
				return;
			}
		}
	}

	/**
	 * Node built during a rebuild for selectedInfo; it is consumed and reset at the end of
	 * rebuildTree.
	 */
	private ETreeNode pendingSelectNode = null;
	/**
	 * Set when the selected data-tree node is a resource entity. valueChanged(Object) keeps at
	 * most one of resourceNode and queryTableView non-null.
	 */
	private ETreeNode resourceNode;
	/**
	 * Data-tree node last reported as selected; Add and Replace read the BL name, mapping name and
	 * text from it.
	 */
	private ETreeNode focusNode;
	/**
	 * Set when the selected data-tree node holds a query table view; Add then adds every child
	 * field of that node.
	 */
	private JetUTableView queryTableView;

	/**
	 * For each group, adds a node holding its header 0 fields, its nested groups and details, then
	 * its footer 0 fields. Other children become detail nodes with their fields. The icon pair
	 * depends on GroupInfo.isDataMatch.
	 */
	private void addGroupNodes(Vector children, MutableTreeNode parent) {
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				Object temp = children.get(i);
				if (temp instanceof GroupInfo) {
					GroupInfo groupInfo = (GroupInfo) temp;
					ETreeNode childNode = null;
					ETreeNode node = null;
					UserObject obj = new UserObject();
					obj.setValue(0, getGroupDisplayName(iWizardType.getBasedModel(), groupInfo), false);
					// Slot 3 carries the group's special function, kept in a hidden model column.
					obj.setValue(3, groupInfo.getSpecialFunction(), false);
					obj.setValue(4, temp, false);
					childNode = new ETreeNode(obj, getGroupDisplayName(iWizardType.getBasedModel(), groupInfo));
					if (selectedInfo == temp) {
						pendingSelectNode = childNode;
					}

					if (groupInfo.isDataMatch()) {
						childNode.setIcon(JDesgResource.getIcon("group13"), null, null, null, null);
						childNode.setDisableIcon(JDesgResource.getIcon("groupgray13"));
					} else {
						childNode.setIcon(JDesgResource.getIcon("unmatchgroup"), null, null, null, null);
						childNode.setDisableIcon(JDesgResource.getIcon("unmatchgroup_grey"));
					}
					childNode.iDataType = TYPE_GROUP_NODE;
					((DefaultTreeTableModel) displayTable.getTree().getModel()).addNode(childNode, parent);

					Vector baTemp = null;
					baTemp = groupInfo.getHeaderInfo(0).getDisplayInfos();
					if (baTemp != null && baTemp.size() > 0) {

						for (int j = 0; j < baTemp.size(); j++) {
							DisplayFieldInfo inf = (DisplayFieldInfo) baTemp.get(j);
							if (inf.getFieldType() != 9
									&& inf.getFieldType() != 37) {
								if (formatMode) {
									if (!inf.isSummary()) {
										addFieldNode(inf, childNode);
									}
								} else {
									addFieldNode(inf, childNode);
								}
							}
						}
					}
					addGroupNodes(groupInfo.getChildren(), childNode);

					baTemp = groupInfo.getFooterInfo(0).getDisplayInfos();
					if (baTemp != null && baTemp.size() > 0) {
						for (int j = 0; j < baTemp.size(); j++) {
							DisplayFieldInfo bData = (DisplayFieldInfo) baTemp.get(j);
							if (bData.getFieldType() != 9
									&& bData.getFieldType() != 37) {
								if (formatMode) {
									if (!bData.isSummary()) {
										addFieldNode(bData, childNode);
									}
								} else {
									addFieldNode(bData, childNode);
								}
							}
						}
					}
				} else {
					UserObject obj = new UserObject();
					obj.setValue(0, JDesgResource.getLabel("DS_Detail"), false);
					obj.setValue(4, temp, false);
					ETreeNode childNode = null;
					childNode = new ETreeNode(obj, JDesgResource.getLabel("DS_Detail"));
					if (selectedInfo == temp) {
						pendingSelectNode = childNode;
					}
					childNode.setIcon(JDesgResource.getIcon("detail13"), null, null, null, null);
					childNode.setDisableIcon(JDesgResource.getIcon("detail13_grey"));
					childNode.iDataType = TYPE_DETAIL_NODE;
					((DefaultTreeTableModel) displayTable.getTree().getModel()).addNode(childNode, parent);
					Vector temp1 = null;
					temp1 = ((DetailInfo) temp).getDisplayInfos();
					if (temp1 != null && temp1.size() > 0) {
						for (int j = 0; j < temp1.size(); j++) {
							DisplayFieldInfo inf = (DisplayFieldInfo) temp1.get(j);
							if (inf.getFieldType() != 9
									&& inf.getFieldType() != 37) {
								if (formatMode) {
									if (!inf.isSummary()) {
										addFieldNode(inf, childNode);
									}
								} else {
									addFieldNode(inf, childNode);
								}
							}
						}
					}
				}
			}
		}
	}

	public void leaveProcess() {
		// Commits a pending name edit so it reaches the DisplayFieldInfo through
		// UserObject.setValue before the wizard moves on.
		if (displayTable.isEditing()) {
			displayTable.getCellEditor().stopCellEditing();
		}
	}

	public boolean canLeave() {
		return true;
	}

	public String getPanelDescription() {
		return JDesgResource.getLabel("WZD_DISPLAY_DESCRIPTION");
	}

	public String getPanelTitle() {
		return JDesgResource.getLabel("WZD_DISPLAY_TITLE");
	}

	public void clearMem() {

	}

	public void actionPerformed(ActionEvent event) {
		Object source = null;
		source = event.getSource();
		if (source == addButton) {
			addSelectedField();
		} else if (source == removeButton) {
			removeSelectedFields();
		} else if (source == downButton) {
			moveDown();
		} else if (source == upButton) {
			moveUp();
		} else if (source == replaceButton) {
			replaceSelected();
		} else if (source == sortGroupButton) {
			sortDetails();
		} else if (source == hideDetailCheckBox) {
			setDetailInvisible(hideDetailCheckBox.isSelected());
		} else if (source == showStructureCheckBox) {
			rebuildTree();
			ExpandTree.expandTree(displayTable.getTree(),
					(DefaultMutableTreeNode) displayTable.getTree().getModel().getRoot());
		}
	}

	private void sortDetails() {
		// New sort infos are taken only when the dialog reports OK; cancelling leaves the table's
		// sort infos unchanged.
		DetailSortDialog dialog = new DetailSortDialog(parentContainer, false, tableInfo, dataSetModel, iWizardType);
		dialog.show();
		if (dialog.isClickOk()) {
			Vector newSortInfos = dialog.getNewDetailSortInfos();
			tableInfo.setSortInfos(newSortInfos);
		}
	}

	/**
	 * Builds a field from the data-tree node and puts it where the selected field is. The list
	 * listener is detached so the intermediate rebuilds do not reset the buttons, and it is
	 * reattached at the end even when no resource node is selected.
	 */
	private void replaceSelected() {
		HeaderInfo hInfo;
		displayTable.getSelectionModel().removeListSelectionListener(this);
		if (resourceNode != null) {
			hInfo = null;
			if (ReportOption.getOption().isInsertFieldName()) {
				hInfo = tableInfo.getHeaderInfo();
			}
			DisplayFieldInfo inf = new DisplayFieldInfo(focusNode.getNodeBLName(), focusNode.getNodeMappingName(),
					focusNode.getNodeText(), hInfo);
			inf.setSumOnFieldName(focusNode.getNodeMappingName());
			UserObject obj = (UserObject) ((ETreeNode) displayTable.getTree()
					.getPathForRow(displayTable.getSelectedRow()).getLastPathComponent()).getUserObject();
			// A replaced field with action status 0 gives the new field action status 2.
			if (((DisplayFieldInfo) (obj).getValue(4)).getActionStatus() == 0) {
				inf.setActionStatus(2);
			}

			// A formula wrapper is unwrapped to its universe formula before the entity test. The
			// SQL type then comes from the formula's column description or from the entity's
			// resource field. LONGVARBINARY and BLOB columns get render type 3.
			Object tempObject = resourceNode.getUserObject();
			if (tempObject instanceof JetRptFlyFormula) {
				tempObject = ((JetRptFlyFormula) tempObject).getJetUFormula();
			}
			if (tempObject instanceof JetUResourceEntity) {
				JetUResourceField jetUResourceField = null;
				if (resourceNode.getUserObject() instanceof JetRptFlyFormula) {
					DbColDesc dbColDesc = ((JetRptFlyFormula) resourceNode.getUserObject()).getJetUFormula()
							.getColDesc();
					inf.setSqlType(dbColDesc.getSqlType());
					if (dbColDesc.getSqlType() == Types.LONGVARBINARY || dbColDesc.getSqlType() == Types.BLOB) {
						inf.setRenderType(3);
					}
				} else {
					jetUResourceField = DesignerWrapAPI.getResourceFieldByResourceEntity((JetUResourceEntity) resourceNode.getUserObject());
					if (jetUResourceField != null){
						DbColDesc dbColDesc = jetUResourceField.getColDesc();
						inf.setSqlType(dbColDesc.getSqlType());
						if (dbColDesc.getSqlType() == Types.LONGVARBINARY || dbColDesc.getSqlType() == Types.BLOB) {
							inf.setRenderType(3);
						}
					}
				}
			}

			if (resourceNode.getUserObject() instanceof JetUParameter) {
				inf.setFieldType(45);
			} else {
				inf.setFieldType(10);
				inf.setFormula(false);
			}

			selectedInfo = inf;
			// Data-tree nodes of type 43 or 81 make the field a formula; type 47 forces field type
			// 45 even after the checks above.
			if (focusNode.iDataType == 43 || focusNode.iDataType == 81) {
				inf.setFormula(true);
			} else if (focusNode.iDataType == 47) {
				inf.setFieldType(45);
			}
			int selRow = displayTable.getSelectedRow();
			ETreeNode cNode = (ETreeNode) displayTable.getTree()
					.getPathForRow(displayTable.getSelectedRow()).getLastPathComponent();
			// The new field inherits the old one's properties, instance name and marks. When SQL
			// types differ, the format is reset to the data set's default for the column and its
			// mark cleared; otherwise the old render type is kept. It is inserted at the old
			// field's tree index in the same parent.
			if (isFieldNode(cNode)) {
				ETreeNode c = cNode;
				DisplayFieldInfo dnInfo = (DisplayFieldInfo) ((UserObject) c.getUserObject()).getValue(4);
				inf.setProperties(dnInfo.getProperties());
				inf.setInstName(dnInfo.getInstName());
				inf.setMarks(dnInfo.getMarks());
				if (dnInfo.getSqlType() != inf.getSqlType()) {
					inf.setProperty("Format", ObjectLogicFactory.getDataSetLogic()
							.getDefaultFormat(
									dataSetModel.getRptDataSet(), focusNode.getNodeMappingName(),
									null));
					inf.setMark("Format", false);
				}
				if (dnInfo.getSqlType() == inf.getSqlType()) {
					inf.setRenderType(dnInfo.getRenderType());
				}
				ETreeNode parent = (ETreeNode) c.getParent();
				Object pInfo = ((UserObject) parent.getUserObject()).getValue(4);
				if (pInfo instanceof DetailInfo && ((DetailInfo) pInfo).isTileDetail()) {
					inf.setTitleAttachingPlace(pInfo);
				}
				insertField(((UserObject) parent.getUserObject()).getValue(4), inf, parent.getIndex(c), false);
			}
			// reselectRow removes the field on the still-selected old row and rebuilds. It then
			// selects row selRow + 1 - 1, the same row, which now holds the new field.
			reselectRow(selRow + 1);
		}
		displayTable.getSelectionModel().addListSelectionListener(this);
	}

	/**
	 * A null parent is the table level. Header and footer are both cleared because a field can sit
	 * in either and the caller does not say which.
	 */
	private void removeFromParent(Object parent, DisplayFieldInfo inf) {
		if (parent == null) {
			tableInfo.getFooterInfo().removeDisplayInfo(inf);
			tableInfo.getHeaderInfo().removeDisplayInfo(inf);
		} else {
			if (parent instanceof DetailInfo) {
				((DetailInfo) parent).removeDisplayInfo(inf);
			} else if (parent instanceof GroupInfo) {
				GroupInfo tp = (GroupInfo) parent;
				tp.getFooterInfo(0).removeDisplayInfo(inf);
				tp.getHeaderInfo(0).removeDisplayInfo(inf);
			}
		}
	}

	/**
	 * Removes the field from its source, then inserts it into the target at a tree index. For a
	 * table or group target, indices at or below the header count go into the header; larger ones
	 * go into the footer at index minus header count minus 1. Example: with 2 header fields and
	 * one nested node at tree index 2, index 4 lands at footer position 1. selectedInfo makes the
	 * rebuild reselect the moved field.
	 */
	private void moveField(Object target, int index, Object source, DisplayFieldInfo inf) {
		int tmpIndex = 0;
		if (source == null) {
			tableInfo.getFooterInfo().removeDisplayInfo(inf);
			tableInfo.getHeaderInfo().removeDisplayInfo(inf);
		} else {
			if (source instanceof DetailInfo) {
				((DetailInfo) source).removeDisplayInfo(inf);
			} else if (source instanceof GroupInfo) {
				GroupInfo tp = (GroupInfo) source;
				tp.getFooterInfo(0).removeDisplayInfo(inf);
				tp.getHeaderInfo(0).removeDisplayInfo(inf);
			}
		}
		if (target == null) {
			tmpIndex = tableInfo.getHeaderInfo().getDisplayInfos().size();
			if (index - 1 >= tmpIndex) {
				tableInfo.getFooterInfo().addDisplayInfo(index - tmpIndex - 1, inf);
				if (ReportOption.getOption().isInsertFieldName()) {
					inf.setTitleAttachingPlace(tableInfo.getFooterInfo());
				}
			} else {
				tableInfo.getHeaderInfo().addDisplayInfo(index, inf);
				if (ReportOption.getOption().isInsertFieldName()) {
					inf.setTitleAttachingPlace(tableInfo.getHeaderInfo());
				}
			}
		} else {
			// A field moved into a detail gets its title attached to the table header when the
			// insert-field-name option is on, or to no place otherwise.
			if (target instanceof DetailInfo) {
				((DetailInfo) target).addDisplayInfo(index, inf);
				HeaderInfo hInfo = null;
				if (ReportOption.getOption().isInsertFieldName()) {
					hInfo = tableInfo.getHeaderInfo();
				}
				inf.setTitleAttachingPlace(hInfo);
			} else if (target instanceof GroupInfo) {
				GroupInfo tp = (GroupInfo) target;
				tmpIndex = tp.getHeaderInfo(0).getDisplayInfos().size();
				if (index - 1 >= tmpIndex) {
					tp.getFooterInfo(0).addDisplayInfo(index - tmpIndex - 1, inf);
					if (ReportOption.getOption().isInsertFieldName()) {
						inf.setTitleAttachingPlace(tp.getFooterInfo(0));
					}
				} else {
					tp.getHeaderInfo(0).addDisplayInfo(index, inf);
					if (ReportOption.getOption().isInsertFieldName()) {
						inf.setTitleAttachingPlace(tp.getHeaderInfo(0));
					}
				}
			}
		}
		selectedInfo = inf;
	}

	/**
	 * Three cases. A first child leaves its container for the grandparent at the container's
	 * index, just before it. If the previous sibling is a group or detail, the field is appended
	 * to that container. Otherwise it moves to the previous sibling's index in the same parent.
	 * Example: field at index 3 after a field at index 2 is removed and reinserted at 2. A row
	 * must be selected.
	 */
	private void moveUp() {
		displayTable.getSelectionModel().removeListSelectionListener(this);
		// An open editor is closed first so its value is written to the field before the field
		// moves.
		if (displayTable.isEditing()) {
			displayTable.getCellEditor(displayTable.getEditingRow(), displayTable.getEditingColumn()).stopCellEditing();
		}
		ETreeNode child = (ETreeNode) displayTable.getTree()
				.getPathForRow(displayTable.getSelectedRow()).getLastPathComponent();
		ETreeNode parent = (ETreeNode) child.getParent();
		int index = child.getParent().getIndex(child);
		if (index == 0) {
			ETreeNode nparent = (ETreeNode) child.getParent().getParent();
			moveField(((UserObject) nparent.getUserObject()).getValue(4), nparent.getIndex(parent),
					((UserObject) parent.getUserObject()).getValue(4),
					((DisplayFieldInfo) ((UserObject) child.getUserObject()).getValue(4)));
		} else {
			ETreeNode previous = (ETreeNode) parent.getChildAt(index - 1);
			if (previous.iDataType == TYPE_DETAIL_NODE || previous.iDataType == TYPE_GROUP_NODE) {
				moveField(((UserObject) previous.getUserObject()).getValue(4),
						previous.getChildCount(), ((UserObject) parent.getUserObject()).getValue(4),
						((DisplayFieldInfo) ((UserObject) child.getUserObject()).getValue(4))
				);
			} else {
				moveField(((UserObject) parent.getUserObject()).getValue(4),
						parent.getIndex(previous), ((UserObject) parent.getUserObject()).getValue(4),
						((DisplayFieldInfo) ((UserObject) child.getUserObject()).getValue(4))
				);
			}
		}
		// The tree is rebuilt from the model, and moveField's selectedInfo brings the selection
		// back to the moved field.
		rebuildTree();
		ExpandTree.expandTree(displayTable.getTree(),
				(DefaultMutableTreeNode) displayTable.getTree().getModel().getRoot());
		displayTable.getSelectionModel().addListSelectionListener(this);
	}

	/**
	 * Mirror of moveUp. A last child goes to the grandparent at the container's index plus 1, just
	 * after it. If the next sibling is a group or detail, the field goes to position 0 in it.
	 * Otherwise it takes the next sibling's index in the same parent.
	 */
	private void moveDown() {
		displayTable.getSelectionModel().removeListSelectionListener(this);
		if (displayTable.isEditing()) {
			displayTable.getCellEditor(displayTable.getEditingRow(), displayTable.getEditingColumn()).stopCellEditing();
		}
		ETreeNode child = (ETreeNode) displayTable.getTree()
				.getPathForRow(displayTable.getSelectedRow()).getLastPathComponent();
		ETreeNode parent = (ETreeNode) child.getParent();
		int index = child.getParent().getIndex(child);
		if (index == child.getParent().getChildCount() - 1) {
			ETreeNode nparent = (ETreeNode) child.getParent().getParent();
			moveField(((UserObject) nparent.getUserObject()).getValue(4), nparent.getIndex(parent) + 1,
					((UserObject) parent.getUserObject()).getValue(4),
					((DisplayFieldInfo) ((UserObject) child.getUserObject()).getValue(4))
			);
		} else {
			ETreeNode next = (ETreeNode) parent.getChildAt(index + 1);
			if (next.iDataType == TYPE_DETAIL_NODE || next.iDataType == TYPE_GROUP_NODE) {
				moveField(((UserObject) next.getUserObject()).getValue(4),
						0, ((UserObject) parent.getUserObject()).getValue(4),
						((DisplayFieldInfo) ((UserObject) child.getUserObject()).getValue(4))
				);
			} else {
				moveField(((UserObject) parent.getUserObject()).getValue(4),
						parent.getIndex(next), ((UserObject) parent.getUserObject()).getValue(4),
						((DisplayFieldInfo) ((UserObject) child.getUserObject()).getValue(4))
				);
			}
		}
		rebuildTree();
		ExpandTree.expandTree(displayTable.getTree(),
				(DefaultMutableTreeNode) displayTable.getTree().getModel().getRoot());
		displayTable.getSelectionModel().addListSelectionListener(this);
	}

	/**
	 * Editing is stopped first so a pending name edit does not land on a removed row. Selected
	 * rows are handled from the highest index down, each call removing the field on the currently
	 * selected row and rebuilding.
	 */
	private void removeSelectedFields() {
		if (displayTable.isEditing()) {
			displayTable.getCellEditor().stopCellEditing();
		}
		displayTable.getSelectionModel().removeListSelectionListener(this);
		int[] indices = displayTable.getSelectedRows();
		if (indices != null && indices.length > 0) {
			for (int i = indices.length - 1; i >= 0; i--) {
				reselectRow(indices[i]);
			}
		}
		displayTable.getSelectionModel().addListSelectionListener(this);
	}

	/**
	 * Removes the field on the currently selected row from its parent's info, clears selectedInfo
	 * so nothing is reselected, and rebuilds. It then selects the row before removedIndex.
	 * Example: removedIndex 3 selects row 2; removedIndex 0 selects row 0 if any rows remain; a
	 * negative value selects nothing. The table selection model and the tree selection are both
	 * set.
	 */
	private void reselectRow(int removedIndex) {
		ETreeNode child = (ETreeNode) displayTable.getTree()
				.getPathForRow(displayTable.getSelectedRow()).getLastPathComponent();
		Object pObject = ((UserObject) ((ETreeNode) child.getParent()).getUserObject()).getValue(4);
		removeFromParent(pObject, (DisplayFieldInfo) ((UserObject) child.getUserObject()).getValue(4));

		selectedInfo = null;
		rebuildTree();
		ExpandTree.expandTree(displayTable.getTree(),
				(DefaultMutableTreeNode) displayTable.getTree().getModel().getRoot());
		if (removedIndex >= 0) {
			removedIndex--;
			if (removedIndex == -1 && displayTable.getRowCount() > 0) {
				removedIndex = 0;
			}
			if (removedIndex != -1) {
				((DefaultListSelectionModel) displayTable.getSelectionModel()).setSelectionInterval(removedIndex,
						removedIndex);
				TreePath path = displayTable.getTree().getPathForRow(removedIndex);
				displayTable.getTree().clearSelection();
				if (path != null) {
					displayTable.getTree().addSelectionPath(path);
				}
			}
		}
	}

	/**
	 * Maps a tree index to a position in the model lists. isAdd only matters for detail targets,
	 * where it appends.
	 */
	private void insertField(Object target, DisplayFieldInfo inf, int index, boolean isAdd) {
		int tmpIndex = 0;
		int realIndex = 0;
		int internal = 0;
		// At table level, tmpIndex counts header entries whose type is not 9, and realIndex is
		// pushed past each type 9 entry at or before it. Example: header [T9, A, B] with tree
		// index 1 gives tmpIndex 2 and realIndex 2, so the field goes before B. Tree index 3 with
		// tmpIndex 2 goes to footer position 0.
		if (target == null) {
			tmpIndex = 0;
			realIndex = index;
			internal = tableInfo.getHeaderInfo().getDisplayInfos().size();
			for (int i = 0; i < internal; i++) {
				if (((DisplayFieldInfo) tableInfo.getHeaderInfo().getDisplayInfos().get(i)).getFieldType() != 9) {
					tmpIndex++;
				} else {
					if (i <= realIndex) {
						realIndex++;
					}
				}
			}
			if (index - 1 >= tmpIndex) {
				tableInfo.getFooterInfo().addDisplayInfo(index - tmpIndex - 1, inf);
				if (ReportOption.getOption().isInsertFieldName()) {
					inf.setTitleAttachingPlace(tableInfo.getFooterInfo());
				}
			} else {
				tableInfo.getHeaderInfo().addDisplayInfo(realIndex, inf);
				if (ReportOption.getOption().isInsertFieldName()) {
					inf.setTitleAttachingPlace(tableInfo.getHeaderInfo());
				}
			}
		} else {
			if (target instanceof DetailInfo) {
				if (isAdd) {
					((DetailInfo) target).addDisplayInfo(inf);
				} else {
					// map the tree position to the position among all display infos of the detail
					internal = ((DetailInfo) target).getDisplayInfos().size();
					int k = -1;
					for (int j = 0; j < internal; j++) {
						DisplayFieldInfo dpInfo = (DisplayFieldInfo) ((DetailInfo) target).getDisplayInfos().get(j);
						if (dpInfo.getFieldType() == 10 || dpInfo.getFieldType() == 45) {
							k++;
						}
						if (k == index) {
							k = j;
							break;
						}
					}
					((DetailInfo) target).addDisplayInfo(k, inf);
				}
			} else if (target instanceof GroupInfo) {
				// Only the group's header 0 and footer 0 are used; the header count ignores type 9
				// entries, and header inserts use the tree index unchanged.
				tmpIndex = 0;
				GroupInfo tp = (GroupInfo) target;
				internal = tp.getHeaderInfo(0).getDisplayInfos().size();
				for (int i = 0; i < internal; i++) {
					if (((DisplayFieldInfo) tp.getHeaderInfo(0).getDisplayInfos().get(i)).getFieldType() != 9) {
						tmpIndex++;
					}
				}
				if (index - 1 >= tmpIndex) {
					tp.getFooterInfo(0).addDisplayInfo(index - tmpIndex - 1, inf);
					if (ReportOption.getOption().isInsertFieldName()) {
						inf.setTitleAttachingPlace(tp.getFooterInfo(0));
					}
				} else {
					tp.getHeaderInfo(0).addDisplayInfo(index, inf);
					if (ReportOption.getOption().isInsertFieldName()) {
						inf.setTitleAttachingPlace(tp.getHeaderInfo(0));
					}
				}
			}
		}
	}

	/**
	 * Info whose node the next rebuild selects, compared by identity; null selects nothing.
	 */
	private Object selectedInfo = null;

	/**
	 * Adds from the data tree in two modes: one field for a resource entity, or every child field
	 * of a query table view. The listener is detached while the model and tree are rebuilt.
	 */
	private void addSelectedField() {
		if (displayTable.isEditing()) {
			displayTable.getCellEditor().stopCellEditing();
		}
		HeaderInfo hInfo;
		displayTable.getSelectionModel().removeListSelectionListener(this);
		if (resourceNode != null) {
			hInfo = null;
			if (ReportOption.getOption().isInsertFieldName()) {
				hInfo = tableInfo.getHeaderInfo();
			}
			DisplayFieldInfo inf = new DisplayFieldInfo(focusNode.getNodeBLName(), focusNode.getNodeMappingName(),
					focusNode.getNodeText(), hInfo);
			inf.setSumOnFieldName(focusNode.getNodeMappingName());

			JetUResourceField jetUResourceField = getResourceField(resourceNode.getUserObject());
			if (jetUResourceField != null) {
				DbColDesc dbColDesc = jetUResourceField.getColDesc();
				inf.setSqlType(dbColDesc.getSqlType());
				if (dbColDesc.getSqlType() == Types.LONGVARBINARY || dbColDesc.getSqlType() == Types.BLOB) {
					inf.setRenderType(3);
				}
			}
			// Default data element properties come from the based model before the field type is
			// decided.
			setDataElementProperties(iWizardType.getBasedModel(), inf);
			if (resourceNode.getUserObject() instanceof JetUParameter) {
				inf.setFieldType(45);
			} else {
				inf.setFieldType(10);
				inf.setFormula(false);
			}
			selectedInfo = inf;
			if (focusNode.iDataType == 43 || focusNode.iDataType == 81) {
				inf.setFormula(true);
			} else if (focusNode.iDataType == 47) {
				inf.setFieldType(45);
			}
			ETreeNode node = null;
			if (displayTable.getTree().getPathForRow(displayTable.getSelectedRow()) != null) {
				node = (ETreeNode) displayTable
						.getTree().getPathForRow(displayTable.getSelectedRow()).getLastPathComponent();
			}
			// With no row selected, the field is appended to the first detail found under the
			// root. A selected field targets its parent and a selected container targets itself. A
			// detail target appends; a group or table target inserts at 0, the start of its
			// header.
			if (node == null) {
				node = findDetailNode((ETreeNode) displayTable.getTree().getModel().getRoot());
				insertField(((UserObject) node.getUserObject()).getValue(4), inf,
						node.getChildCount(), true);
			} else if (isFieldNode(node)) {
				ETreeNode c = (ETreeNode) node.getParent();
				if (c.iDataType == TYPE_DETAIL_NODE) {
					insertField(((UserObject) c.getUserObject()).getValue(4), inf,
							c.getChildCount(), true);
				} else {
					insertField(((UserObject) c.getUserObject()).getValue(4), inf, 0, true);
				}
			} else {
				ETreeNode c = node;
				if (c.iDataType == TYPE_DETAIL_NODE) {
					insertField(((UserObject) c.getUserObject()).getValue(4), inf,
							c.getChildCount(), true);
				} else {
					insertField(((UserObject) c.getUserObject()).getValue(4), inf, 0, true);
				}
			}
			rebuildTree();
			ExpandTree.expandTree(displayTable.getTree(),
					(DefaultMutableTreeNode) displayTable.getTree().getModel().getRoot());

			// The data-tree selection moves to the next sibling of the added node so repeated Adds
			// walk down the list. Example: a node at index 2 of 5 moves to index 3, while one at
			// the last index 4 stays, as min(5, 4) is 4.
			int index = focusNode.getParent().getIndex(focusNode);
			ETreeNode sNode = (ETreeNode) dataTree.getModel().getChild(focusNode.getParent(),
					Math.min(index + 1, focusNode.getParent().getChildCount() - 1));
			focusNode = sNode;
			dataTree.setSelectionPath(new TreePath(sNode.getPath()));
		} else if (queryTableView != null) {
			hInfo = null;
			if (ReportOption.getOption().isInsertFieldName()) {
				hInfo = tableInfo.getHeaderInfo();
			}
			ETreeNode node = null;
			if (displayTable.getTree().getPathForRow(displayTable.getSelectedRow()) != null) {
				node = (ETreeNode) displayTable.getTree().getPathForRow(displayTable.getSelectedRow())
						.getLastPathComponent();
			}
			ETreeNode cNode = null;
			// Nothing selected or the table root selected sends fields to the first detail. A
			// selected field sends them to its parent, and any other node receives them itself.
			if (node == null || node.iDataType == TYPE_ROOT_NODE) {
				node = findDetailNode((ETreeNode) displayTable.getTree().getModel().getRoot());
				cNode = node;
			} else {
				cNode = (ETreeNode) (supportDataType(node) ? node.getParent() : node);
			}
			int iCount = focusNode.getChildCount();
			for (int i = 0; i < iCount; i++) {
				ETreeNode tiNode = (ETreeNode) focusNode.getChildAt(i);
				DisplayFieldInfo dpInfo = new DisplayFieldInfo(tiNode.getNodeBLName(), tiNode.getNodeMappingName(),
						tiNode.getNodeText(), hInfo);
				dpInfo.setSumOnFieldName(tiNode.getNodeMappingName());
				dpInfo.setFieldType(10);
				selectedInfo = dpInfo;
				// Each child is inserted at 0. In a group or table header they end up in reverse
				// order; a detail target appends them in order.
				insertField(((UserObject) cNode.getUserObject()).getValue(4), dpInfo, 0, true);
			}
			rebuildTree();
			ExpandTree.expandTree(displayTable.getTree(),
					(DefaultMutableTreeNode) displayTable.getTree().getModel().getRoot());
		}
		displayTable.getSelectionModel().addListSelectionListener(this);
	}

	/**
	 * At each level only the first group or detail child is followed. A detail ends the
	 * search, and a branch with neither returns null.
	 */
	private ETreeNode findDetailNode(ETreeNode root) {
		if (root.iDataType == TYPE_DETAIL_NODE) {
			return root;
		}
		for (int i = 0; i < root.getChildCount(); i++) {
			if (((ETreeNode) root.getChildAt(i)).iDataType == TYPE_GROUP_NODE
					|| ((ETreeNode) root.getChildAt(i)).iDataType == TYPE_DETAIL_NODE) {
				return findDetailNode((ETreeNode) root.getChildAt(i));
			}
		}
		return null;
	}

	/**
	 * Callback from the data tree builder. A null selection clears all three references and
	 * disables Add. A resource entity or query table view enables Add according to the node's
	 * canUse flag.
	 */
	public void valueChanged(Object obj) {
		if (obj == null) {
			focusNode = null;
			queryTableView = null;
			resourceNode = null;
			addButton.setEnabled(false);
		} else {
			focusNode = (ETreeNode) obj;
			Object valueObject = focusNode.getUserObject();
			if (focusNode.bIsResourceEntity) {
				resourceNode = focusNode;
				queryTableView = null;
				addButton.setEnabled(focusNode.canUse);
			} else if (valueObject instanceof JetUQueryTableView) {
				resourceNode = null;
				queryTableView = (JetUTableView) valueObject;
				valueObject = null;
				addButton.setEnabled(focusNode.canUse);
			} else {
				queryTableView = null;
				resourceNode = null;
				addButton.setEnabled(false);
				// A node of data type 60 leaves Add disabled and instead asks DataSetEvent to
				// create a resource for its mapping name. Business logic models use a dynamic
				// resource, and other models use a catalog resource when a database is present.
				if (focusNode.iDataType == 60) {
					DataSetEvent e = new DataSetEvent();
					e.setDialogContainer(parentContainer);

					if (isBLModel()) {
						e.createDynamicResource(dataSetModel.getBusinessLogic(), iWizardType.getBasedModel(),
								focusNode.getNodeMappingName());
					} else if (dataSetModel.getUDatabase() != null) {
						e.createCatalogResource(dataSetModel.getUDatabase(), focusNode.getNodeMappingName());
					}
					e = null;
					return;
				}
				return;
			}
		}
	}

	/**
	 * Sets button states from the first selected display row. Field rows enable Remove, Replace,
	 * Up and Down; other rows disable the last three and allow Remove only for nodes of data type
	 * -1.
	 */
	public void valueChanged(ListSelectionEvent e) {
		if (displayTable.getSelectedRow() >= 0) {
			ETreeNode node = (ETreeNode) displayTable.getTree()
					.getPathForRow(displayTable.getSelectedRow()).getLastPathComponent();
			if (isFieldNode(node)) {
				removeButton.setEnabled(true);
				replaceButton.setEnabled(true);
				downButton.setEnabled(true);
				upButton.setEnabled(true);
				ETreeNode c = (ETreeNode) node.getParent();
				// Only fields directly under a detail have their ends blocked. Fields elsewhere
				// can move past the ends into neighbouring containers. With a single child both Up
				// and Down are disabled.
				if (c.iDataType == TYPE_DETAIL_NODE) {
					int index = node.getParent().getIndex(node);
					if (index == 0) {
						upButton.setEnabled(false);
					}
					if (index == node.getParent().getChildCount() - 1) {
						downButton.setEnabled(false);
					}
				}
			} else {
				removeButton.setEnabled(node.iDataType == -1);
				replaceButton.setEnabled(false);
				upButton.setEnabled(false);
				downButton.setEnabled(false);
			}
		} else {
			removeButton.setEnabled(false);
			replaceButton.setEnabled(false);
			upButton.setEnabled(false);
			downButton.setEnabled(false);
		}
	}

	/**
	 * Business logic models also count data type -1 nodes as fields; otherwise supportDataType
	 * alone decides.
	 */
	private boolean isFieldNode(ETreeNode node) {
		if (isBLModel()) {
			return supportDataType(node) || node.iDataType == -1;
		} else {
			return supportDataType(node);
		}
	}

	public boolean canEnter() {
		return true;
	}

	/**
	 * True when no column of type 1 lacks an Invisible value of "true"; a missing property counts
	 * as visible. An empty column list yields true.
	 */
	private boolean allNormalColumnsHidden() {
		Vector v = tableInfo.getColumnInfos();
		for (int i = 0; i < v.size(); i++) {
			ColumnInfo info = (ColumnInfo) v.get(i);
			if (info.getClmtype() == 1
					&& !Boolean.valueOf(info.getProperty("Invisible"))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The first group child decides the result through recursion, and its later siblings are not
	 * checked. A visible detail ends the scan with false. Example: [visible detail, group] gives
	 * false, while [group with hidden details, visible detail] gives true. A null or empty list
	 * gives true.
	 */
	private boolean allDetailsHidden(Vector children) {
		if (children != null) {
			boolean value = true;
			for (int i = 0; i < children.size(); i++) {
				Object temp = children.get(i);
				if (temp instanceof GroupInfo) {
					value = allDetailsHidden(((GroupInfo) temp).getChildren());
					break;
				} else {
					value = Boolean.valueOf((String) ((DetailInfo) temp).getProperty("Invisible")).booleanValue();
					if (!value) {
						break;
					}
				}
			}
			return value;
		}
		return true;
	}

	public void setDetailInvisible(boolean isInvisible) {
		setDetailsHidden(tableInfo.getChildren(), isInvisible);
	}

	/**
	 * Writes the same "true" or "false" into both Invisible and Suppressed of every detail at any
	 * depth under the given children.
	 */
	private void setDetailsHidden(Vector children, boolean isHidden) {
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				Object temp = children.get(i);
				if (temp instanceof GroupInfo) {
					setDetailsHidden(((GroupInfo) temp).getChildren(), isHidden);
				} else {
					DetailInfo temp1 = (DetailInfo) temp;
					temp1.setProperty("Invisible", String.valueOf(isHidden));
					temp1.setProperty("Suppressed", String.valueOf(isHidden));
				}
			}
		}
	}

	public boolean isHideDetail() {
		return hideDetailCheckBox.isSelected();
	}

	/**
	 * Returns null when the title is blank. Otherwise it reuses the existing title info, renaming
	 * it, or creates one named after the text. Either way it sets field type 343 and passes a
	 * property table holding only position = static.
	 */
	public DisplayFieldInfo getTitleInfo() {
		String titleText = getTitleText();
		if (titleText != null) {
			DisplayFieldInfo titleInfo = null;
			if (transferTableInfo != null)
				titleInfo = transferTableInfo.getTitleObjInfo();
			if (titleInfo == null) {
				titleInfo = new DisplayFieldInfo(null, titleText, titleText, null);
			} else {
				titleInfo.setFieldName(titleText);
				titleInfo.setDisplayName(titleText);
			}

			titleInfo.setFieldType(343);
			Hashtable props = new Hashtable();
			props.put("position", "static");
			titleInfo.setProperties(props);
			return titleInfo;
		}
		return null;
	}
}
