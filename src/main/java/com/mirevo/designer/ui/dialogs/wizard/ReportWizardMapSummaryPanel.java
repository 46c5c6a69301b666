/*
 * Drives the summary page of a report wizard for a map: a data tree lists resource fields, and a
 * tree-table lists the summary fields attached to the map's group and its sub-groups, each with an
 * aggregate function and a read-only break-field label. Per-field state lives in hashtables keyed
 * by DisplayFieldInfo (function, group label, break name, group name, special function, owning
 * list, matched function), and the public getters hand these tables out directly. enterProcess
 * builds both trees. The add, remove and move buttons and cell edits change the group's summary
 * lists and these tables, then rebuild the tree-table from mapInfo. leaveProcess commits any open
 * edit and refreshes the tables from the top group, and a dataSetModel whose isHDSDataSet() is
 * true sends several methods down a separate branch with its own placement rules.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.datatypes.DataTypeUtils;
import com.mirevo.designer.convert.cbuilders.BuilderTUSummaryTree;
import com.mirevo.designer.jec.TreeSelectedChangeListener;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.jec.ecomponents.ETreeNodeRenderer;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.viewers.dataset.DataSetEvent;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.treetable.DefaultTreeTableModel;
import guitools.swing.component.treetable.IUserObject;
import guitools.swing.component.treetable.JReportTreeTable;
import guitools.swing.component.treetable.TreeTableModel;
import guitools.swing.component.treetable.TreeTableModelAdapter;
import guitools.swing.toolkit.ExpandTree;

import java.awt.Component;
import java.awt.Container;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.MapGroupInfo;
import jet.reportLogic.objectInfo.MapInfo;
import jet.util.HashVector;

/**
 * Receives its own button clicks through actionPerformed, data-tree selection through
 * valueChanged(Object), and summary-table row selection through valueChanged(ListSelectionEvent).
 */
public class ReportWizardMapSummaryPanel extends AbstractWizardSectionPagePanel implements IReportWizardPanelable,
		ActionListener, TreeSelectedChangeListener, ListSelectionListener, IWizardSummaryInfo, IRelationPageChange {

		/**
		 * Scroll pane whose viewport is replaced by the data tree each time buildDataTree runs.
		 */
		private JScrollPane dataScrollPane;
		private JReportTreeTable summaryTable;
		/**
		 * Passed on to DataSetEvent when a data-tree node needs a catalog resource created.
		 */
		private Container dialogContainer;
		private JButton addButton;
		private JButton removeButton;
		private JButton downButton;
		private JButton upButton;

		/**
		 * Source of the group hierarchy: every rebuild reads its top MapGroupInfo, and insert,
		 * relocate and remove edit the summary lists inside it in place. restoreSummaryState and
		 * leaveProcess tolerate a null value, but rebuildSummaryTree, relocateSummaryInfo and
		 * relationChange call it directly.
		 */
		private MapInfo mapInfo;

		/**
		 * Aggregate function name per DisplayFieldInfo. It fills column 1 on every rebuild, so an
		 * entry here takes precedence over the field's own getAggFunc().
		 */
		private HashVector aggFunctions = new HashVector();

		/**
		 * initButtons must run before initTable and buildDataTree because it fetches the scroll
		 * panes they use; restoreSummaryState only fills the hashtables, and no summary tree
		 * exists until enterProcess.
		 */
		public ReportWizardMapSummaryPanel(Container dialogContainer, MapInfo mapinfo,
										   IWizardType wizardType) {
			this.dialogContainer = dialogContainer;
			this.mapInfo = mapinfo;
			iWizardType = wizardType;
			initButtons();
			initTable();
			restoreSummaryState();
		}

		/**
		 * Seeds the hashtables from the top group's summary list without overwriting label, break
		 * name or function entries that already exist, so a second call keeps earlier choices.
		 * Example: a group on field Region with no special function gives label Region and break
		 * name Region; if its special function's toString() is S, the label is Region S, the break
		 * name Regionfalse, and the function is stored in specialFunctions.
		 */
		private void restoreSummaryState() {
			if (mapInfo == null) {
				return;
			}
			if (mapInfo.getGroupInfo() == null) {
				return;
			}

			Vector summaryInfos = mapInfo.getGroupInfo().getSummaryInfos();
			MapGroupInfo groupInfo = mapInfo.getGroupInfo();

			if (summaryInfos != null && summaryInfos.size() > 0) {
				for (int i = 0; i < summaryInfos.size(); i++) {
					DisplayFieldInfo displayFieldInfo = (DisplayFieldInfo) summaryInfos
							.get(i);

					// The field's own getAggFunc() is used only when no function has been chosen
					// for it yet.
					if ((displayFieldInfo.getAggFunc() != null)
							&& (aggFunctions.get(displayFieldInfo) == null)) {
						aggFunctions.put(displayFieldInfo, displayFieldInfo
								.getAggFunc());
					}
					if (groupInfo.getSpecialFunction() == null) {
						if (summaryGroupLabels.get(displayFieldInfo) == null) {
							summaryGroupLabels.put(displayFieldInfo, groupInfo
									.getGroupFieldInfo().getFieldName());
						}

						if (breakFieldNames.get(displayFieldInfo) == null) {
							breakFieldNames.put(displayFieldInfo, groupInfo
									.getGroupFieldInfo().getFieldName());
						}

						// Without a special function any earlier specialFunctions entry for the
						// field is dropped.
						specialFunctions.remove(displayFieldInfo);
					} else {
						if (summaryGroupLabels.get(displayFieldInfo) == null) {
							summaryGroupLabels.put(displayFieldInfo, groupInfo
									.getGroupFieldInfo().getFieldName()
									+ " "
									+ groupInfo.getSpecialFunction().toString());
						}
						if (breakFieldNames.get(displayFieldInfo) == null) {
							breakFieldNames.put(displayFieldInfo, groupInfo
									.getGroupFieldInfo().getFieldName()
									+ "false");
						}
						specialFunctions.put(displayFieldInfo, groupInfo
								.getSpecialFunction());
					}
					// Unlike the label and break name, the group name is overwritten on every
					// call.
					summaryGroupNames.put(displayFieldInfo, groupInfo
							.getGroupFieldName());
				}
			}
		}

		/**
		 * Returns the panel's own table, not a copy, so callers see later edits and their changes
		 * reach the next rebuild.
		 */
		public HashVector getSummaryInfos() {
			return aggFunctions;
		}

		/**
		 * Break field name per summary field: the group field name, with the literal text false
		 * appended when the group has a special function.
		 */
		private Hashtable breakFieldNames = new Hashtable();

		public Hashtable getBreakFieldInfosForFormula() {
			return breakFieldNames;
		}

		public Hashtable getSummaryGroupInfos() {
			return summaryGroupNames;
		}

		public Hashtable getSpecialFunctionInfos() {
			return specialFunctions;
		}

		/**
		 * Configures the shared tree-table fetched by name. The result has three visible columns
		 * (tree, function, break field), editors that allow only the function column to change,
		 * and fixed preferred widths. Headers are set on both the model adapter and the column
		 * model, and enterProcess sets the column 0 header again so it matches dataSetModel at
		 * that time.
		 */
		private void initTable() {
			summaryTable = (JReportTreeTable) UiComponentLocator
					.getElement("summarySPane.summaryTable");

			// Row changes reach valueChanged(ListSelectionEvent), which enables and disables the
			// buttons.
			summaryTable.getSelectionModel().addListSelectionListener(this);

			if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
				String[] columnNames = { JDesgResource
						.getLabel("DS_Report_Structure"),
						JDesgResource.getLabel("DS_Summary_Function"),
						JDesgResource.getLabel("DS_Summary_Break_Field") };
				((TreeTableModelAdapter) summaryTable.getModel())
						.setColumnNames(columnNames);
			} else {
				String[] columnNames = { JDesgResource
						.getLabel("DS_Sum_Marized_Fields"),
 JDesgResource.getLabel("DS_Summary_Function"),
						JDesgResource.getLabel("DS_Summary_Break_Field") };
				((TreeTableModelAdapter) summaryTable.getModel())
						.setColumnNames(columnNames);
			}

			Class[] columnTypes = { TreeTableModel.class, String.class,
					String.class };

			((TreeTableModelAdapter) summaryTable.getModel())
					.setColumnTypes(columnTypes);
			// The column model has at least five columns; index 4 is removed before index 3 so
			// that index 3 still names the intended column when it goes, leaving the first three
			// visible.
			summaryTable.getColumnModel().removeColumn(
					summaryTable.getColumnModel().getColumn(4));
			summaryTable.getColumnModel().removeColumn(
					summaryTable.getColumnModel().getColumn(3));

			if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
				summaryTable.getColumnModel().getColumn(0).setHeaderValue(
						JDesgResource.getLabel("DS_Report_Structure"));
			} else
				summaryTable.getColumnModel().getColumn(0).setHeaderValue(
						JDesgResource.getLabel("DS_Sum_Marized_Fields"));
			summaryTable.getColumnModel().getColumn(1).setHeaderValue(
					JDesgResource.getLabel("DS_Summary_Function"));
			summaryTable.getColumnModel().getColumn(2).setHeaderValue(
					JDesgResource.getLabel("DS_Summary_Break_Field"));

			ETreeNodeRenderer treeRender = new ETreeNodeRenderer();
			summaryTable.getTree().setCellRenderer(treeRender);

			// Both value columns share the renderer that greys the break-field column.
			summaryTable.getColumnModel().getColumn(1).setCellRenderer(
					new CustomerCellRenderer());
			summaryTable.getColumnModel().getColumn(2).setCellRenderer(
					new CustomerCellRenderer());

			// The combo starts empty; CustomCellEditor refills it on every edit with the functions
			// valid for that row's field.
			JComboBox comboBox = new JComboBox();

			comboBox.setBorder(null);

			// A single click starts editing, so choosing a function needs no double click.
			summaryTable.getColumnModel().getColumn(1).setCellEditor(
					new CustomCellEditor(comboBox));
			((CustomCellEditor) summaryTable.getColumnModel().getColumn(1)
					.getCellEditor()).setClickCountToStart(1);

			JTextField field = new JTextField();
			field.setBorder(null);
			summaryTable.getColumnModel().getColumn(2).setCellEditor(
					new CustomCellEditor(field));
			((CustomCellEditor) summaryTable.getColumnModel().getColumn(2)
					.getCellEditor()).setClickCountToStart(1);

			// Keeps the preferred widths below instead of stretching columns to fit the viewport.
			summaryTable
					.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

			summaryTable.getColumnModel().getColumn(0).setPreferredWidth(180);
			summaryTable.getColumnModel().getColumn(1).setPreferredWidth(120);
			summaryTable.getColumnModel().getColumn(2).setPreferredWidth(120);
		}

		/**
		 * Editor for the value columns that also moves the tree selection to the edited row, so
		 * the edited row and the selected row agree; UserObject.setValue relies on this when it
		 * looks up the field through the selected row.
		 */
		class CustomCellEditor extends DefaultCellEditor {

			private static final long serialVersionUID = -3365059850910203977L;

			public CustomCellEditor(JTextField textField) {
				super(textField);
			}

			public CustomCellEditor(JComboBox comboBox) {
				super(comboBox);
			}

			public Component getTableCellEditorComponent(JTable table,
														 Object value, boolean isSelected, int row, int column) {
				// Table rows mirror the tree's visible rows, so the row's node comes from the tree
				// path at the same index.
				ETreeNode lastPathComponent = (ETreeNode) ((JReportTreeTable) table)
						.getTree().getPathForRow(row).getLastPathComponent();
				// structural nodes and the break field column are not editable
				if (lastPathComponent.iDataType == TYPE_DETAIL_NODE
						|| lastPathComponent.iDataType == TYPE_GROUP_NODE
						|| lastPathComponent.iDataType == TYPE_ROOT_NODE
						|| lastPathComponent.iDataType == TYPE_DBFIELD_NODE
						|| lastPathComponent.iDataType == TYPE_PARAMETER_NODE
						|| lastPathComponent.iDataType == TYPE_FORMULA_NODE
						|| column == 2) {
					// The row is selected even when editing is refused, so a click on a read-only
					// cell acts like a row click; returning null makes JTable abandon the edit.
					summaryTable.getTree().getSelectionModel()
							.setSelectionPath(
									new TreePath(summaryTable.getTree()
											.getPathForRow(row).getPath()));
					return null;
				}
				summaryTable.getTree().getSelectionModel().setSelectionPath(
						new TreePath(summaryTable.getTree().getPathForRow(row)
								.getPath()));
				Component editor = super.getTableCellEditorComponent(table,
						value, isSelected, row, column);
				if (editor instanceof JComboBox) {
					if (column == 1) {
						JComboBox combox = (JComboBox) editor;
						combox.removeAllItems();
						// Column 0 holds the field name, which is looked up in the data set's
						// database for its SQL type; the combo then offers only the aggregate
						// functions DataTypeUtils allows for that type.
						String fieldName = (String) table.getValueAt(row, 0);
						String[] aggFunction = DataTypeUtils.getAvailableAggFunction( dataSetModel.getUDatabase()
								.getResourceByName(dataSetModel.getUDatabase().getQualifyName(), fieldName)
								.getColDesc().getSqlType() );
						for (int i = 0; i < aggFunction.length; i++)
							combox.addItem( aggFunction[i] );
						// Reselects the current function so opening the editor does not change the
						// value by itself.
						combox.setSelectedItem(value);
					} else if (column == 2) {
						((JComboBox) editor).setSelectedItem(value);
					}
				}
				return editor;
			}

		}

		/**
		 * Selected rows use the table's selection colours; otherwise column 2 is drawn grey to
		 * mark it read-only and other cells use the table defaults. Colours are set on every call
		 * because DefaultTableCellRenderer reuses one component for all cells.
		 */
		class CustomerCellRenderer extends DefaultTableCellRenderer {

			private static final long serialVersionUID = -2348688419334823664L;

			public Component getTableCellRendererComponent(JTable table,
														   Object value, boolean isSelected, boolean hasFocus, int row,
														   int column) {
				Component renderer = super.getTableCellRendererComponent(table,
						value, isSelected, hasFocus, row, column);

				if (isSelected) {
					renderer.setForeground(table.getSelectionForeground());
					renderer.setBackground(table.getSelectionBackground());
				} else if (column == 2) {
					renderer.setForeground(SystemColor.gray);
					renderer.setBackground(table.getBackground());
				} else {
					renderer.setForeground(table.getForeground());
					renderer.setBackground(table.getBackground());
				}
				return renderer;
			}
		}

		/**
		 * Row data for one tree-table node, indexed by column: 0 name, 1 aggregate function, 2
		 * group label, 3 BL name for fields or special function for groups, 4 the backing
		 * DisplayFieldInfo or GroupInfo. Indexes 3 and 4 are hidden columns; index 4 is what add,
		 * move and remove read back to reach the model.
		 */
		class UserObject implements IUserObject {

			Object[] values = new Object[5];

			public Object getValue(int i) {
				return values[i];
			}

			/**
			 * The one-argument form passes true, so a change to column 1 through it is pushed into
			 * the hashtables.
			 */
			public void setValue(int i, Object obj) {
				setValue(i, obj, true);
			}

			/**
			 * The tree builders pass false. Passing true from them would make a column 1 value
			 * call updateSummaryValue, which rebuilds the tree and sets column 1 again, looping.
			 */
			public void setValue(int i, Object obj, boolean isInitData) {

				values[i] = obj;
				if (i == 1 && isInitData) {
					// Finds the field through the table's selected row, not through this object,
					// so a row must be selected; during an edit CustomCellEditor has already
					// selected it.
					ETreeNode selectedNode = (ETreeNode) summaryTable.getTree()
							.getPathForRow(summaryTable.getSelectedRow())
							.getLastPathComponent();
					UserObject userobject = (UserObject) selectedNode
							.getUserObject();
					DisplayFieldInfo displayFieldInfo = (DisplayFieldInfo) userobject
							.getValue(4);

					updateSummaryValue(displayFieldInfo, obj);
				}

			}

		}

		/**
		 * The summary list a field was last inserted into, keyed by DisplayFieldInfo.
		 */
		private Hashtable summaryLocations = new Hashtable();

		public Hashtable getSummaryLocationInfos() {
			return summaryLocations;
		}

		/**
		 * Aggregate function name recorded when a field is added or its function edited; cleared
		 * together with the other entries on removal.
		 */
		private Hashtable summaryMatchLocations = new Hashtable();

		public Hashtable getSummaryInfosMatchLocation() {
			return summaryMatchLocations;
		}

		/**
		 * Records the chosen function, sets focusedInfo so rebuildSummaryTree reselects the
		 * field's new node, then rebuilds and expands the whole tree because every old node is
		 * discarded.
		 */
		private void updateSummaryValue(DisplayFieldInfo displayFieldInfo,
										Object obj) {

			aggFunctions.put(displayFieldInfo, obj);

			summaryMatchLocations.put(displayFieldInfo, obj);
			focusedInfo = displayFieldInfo;
			rebuildSummaryTree();
			ExpandTree.expandTree(summaryTable.getTree(),
					(DefaultMutableTreeNode) summaryTable.getTree().getModel()
							.getRoot());

		}

		/**
		 * Looks up the page components by name and disables all four buttons until a selection
		 * enables them; each click comes back to actionPerformed.
		 */
		private void initButtons() {
			((JScrollPane) UiComponentLocator.getElement("summarySPane"))
					.getViewport().setBackground(SystemColor.white);
			dataScrollPane = (JScrollPane) UiComponentLocator
					.getElement("dataSPane");

			addButton = (JButton) UiComponentLocator.getElement("addBtn");
			addButton.addActionListener(this);
			addButton.setEnabled(false);
			removeButton = (JButton) UiComponentLocator.getElement("removeBtn");
			removeButton.addActionListener(this);
			removeButton.setEnabled(false);
			downButton = (JButton) UiComponentLocator.getElement("downBtn");
			downButton.addActionListener(this);
			downButton.setEnabled(false);
			upButton = (JButton) UiComponentLocator.getElement("upBtn");
			upButton.addActionListener(this);
			upButton.setEnabled(false);
		}

		/**
		 * The tree builder is created once and this panel registers with it only then, so entering
		 * the page again adds no duplicate listener. Before each build, setView gets 1 when the
		 * data set has business logic and 0 otherwise. The resulting JTree becomes dataTree, which
		 * valueChanged(ListSelectionEvent) reads, and replaces the data pane's view.
		 */
		private void buildDataTree() {
			assert (dataSetModel != null) : "You must specify a not null EDataSetModel after instancing ReportWizardSummaryPanel. "
					+ "Method name is setDataModel(EDataSetModel model)";
			if (builderTree == null) {
				builderTree = new BuilderTUSummaryTree();
				builderTree.addTreeSelectedChangeListener(this);
			}
			builderTree
					.setView(dataSetModel.getBusinessLogic() != null ? 1
							: 0);
			builderTree.build(dataSetModel, iWizardType.getBasedModel());
			dataTree = (JTree) builderTree.getEComponent();

			dataScrollPane.setViewportView(dataTree);
		}

		public JPanel getPanel() {
			return UiComponentLocator.getPanel();
		}

		/**
		 * Runs on each entry to the page. The deferred selection waits until Swing has processed
		 * pending events after the rebuild, then selects row 1, the first row under the root, only
		 * if nothing is selected yet; with the root alone (one row) no row is selected.
		 */
		public void enterProcess() {
			if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
				summaryTable.getColumnModel().getColumn(0).setHeaderValue(
						JDesgResource.getLabel("DS_Report_Structure"));
			} else
				summaryTable.getColumnModel().getColumn(0).setHeaderValue(
						JDesgResource.getLabel("DS_Sum_Marized_Fields"));

			buildDataTree();
			rebuildSummaryTree();
			ExpandTree.expandTree(summaryTable.getTree(),
					(DefaultMutableTreeNode) summaryTable.getTree().getModel()
							.getRoot());

			if (summaryTable.getModel().getRowCount() > 1) {
				SwingUtilities.invokeLater(new Runnable() {

					public void run() {
						if (summaryTable.getSelectedRow() == -1) {
							summaryTable.getSelectionModel()
									.setSelectionInterval(1, 1);
						}

					}

				});
			}

		}

		/**
		 * Discards the current tree by installing a new root labelled with the map caption, then
		 * rebuilds every node from mapInfo and the hashtables, so the hashtables are what columns
		 * 1 and 2 show. A node whose model object is the same instance as focusedInfo becomes
		 * nodeToSelect and is selected at the end; the early returns when the map has no group
		 * skip that step.
		 */
		private void rebuildSummaryTree() {

			if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
				Object newRoot = null;

				UserObject userobject1 = new UserObject();
				userobject1.setValue(0, JDesgResource
						.getLabel("DS_Map"), false);
				ETreeNode node2 = new ETreeNode(userobject1, JDesgResource
						.getLabel("DS_Map"));
				node2.iDataType = TYPE_ROOT_NODE;
				((DefaultTreeTableModel) summaryTable.getTree().getModel())
						.setRoot(node2);

				// Like the other branch, this branch returns early when there is no group.
				if (mapInfo.getGroupInfo() == null) {
					return;
				}
				// This branch adds every entry of the top group's list under the root without the
				// isSummary filter used in the other branch.
				Vector summaryInfos = mapInfo.getGroupInfo().getSummaryInfos();
				if (summaryInfos != null && summaryInfos.size() > 0) {
					for (int i = 0; i < summaryInfos.size(); i++) {
						DisplayFieldInfo displayFieldInfo = (DisplayFieldInfo) summaryInfos
								.get(i);
						UserObject userobject = new UserObject();
						userobject.setValue(0, displayFieldInfo
								.getSumOnFieldName(), false);
						userobject.setValue(1, aggFunctions
								.get(displayFieldInfo), false);
						userobject.setValue(2, summaryGroupLabels
								.get(displayFieldInfo), false);
						userobject.setValue(3, displayFieldInfo.getBLName(),
								false);
						userobject.setValue(4, displayFieldInfo, false);
						ETreeNode node = new ETreeNode(userobject,
								displayFieldInfo.getSumOnFieldName());
						if (focusedInfo == displayFieldInfo) {
							nodeToSelect = node;
						}
						setNodeType(displayFieldInfo, node);
						setFieldIcon(displayFieldInfo, node);
						((DefaultTreeTableModel) summaryTable.getTree()
								.getModel()).addNode(node, node2);
					}
				}

				// addNode takes a list of groups, so the top group is wrapped in a Vector; the
				// group node goes under the root and its summaries under that.
				Vector temp = new Vector();
				temp.add(mapInfo.getGroupInfo());
				addNode( temp, node2);
			} else {
				Object newRoot = null;

				UserObject userobject1 = new UserObject();
				userobject1.setValue(0, JDesgResource
						.getLabel("DS_Map"), false);
				ETreeNode node2 = new ETreeNode(userobject1, JDesgResource
						.getLabel("DS_Map"));
				node2.iDataType = TYPE_ROOT_NODE;
				((DefaultTreeTableModel) summaryTable.getTree().getModel())
						.setRoot(node2);

				if (mapInfo.getGroupInfo() == null) {
					return;
				}

				Vector summaryInfos = mapInfo.getGroupInfo().getSummaryInfos();
				if (summaryInfos != null && summaryInfos.size() > 0) {
					for (int i = 0; i < summaryInfos.size(); i++) {
						DisplayFieldInfo displayFieldInfo = (DisplayFieldInfo) summaryInfos
								.get(i);
						// Entries that are not summaries get no node in this branch.
						if (!displayFieldInfo.isSummary()) {
							continue;
						}
						UserObject userobject = new UserObject();
						userobject.setValue(0, displayFieldInfo
								.getSumOnFieldName(), false);
						userobject.setValue(1, aggFunctions
								.get(displayFieldInfo), false);
						userobject.setValue(2, summaryGroupLabels
								.get(displayFieldInfo), false);
						userobject.setValue(3, displayFieldInfo.getBLName(),
								false);
						userobject.setValue(4, displayFieldInfo, false);
						ETreeNode node = new ETreeNode(userobject,
								displayFieldInfo.getSumOnFieldName());
						if (focusedInfo == displayFieldInfo) {
							nodeToSelect = node;
						}
						setNodeType(displayFieldInfo, node);
						setFieldIcon(displayFieldInfo, node);
					}
				}

				// In this branch addNode also recurses into each group's children, so nested
				// groups appear below it.
				Vector temp = new Vector();
				temp.add(mapInfo.getGroupInfo());
				addNode(temp, node2);
			}
			// nodeToSelect is cleared after use so a later rebuild cannot select a node from a
			// discarded tree.
			if (nodeToSelect != null) {
				summaryTable.getTree().getSelectionModel().setSelectionPath(
						new TreePath(nodeToSelect.getPath()));
				nodeToSelect = null;
			}

		}

		/**
		 * Model object whose node is selected after each rebuild, matched by identity. Rebuilds do
		 * not reset it; only the add, edit, move and remove actions change it.
		 */
		private Object focusedInfo = null;
		/**
		 * Node found for focusedInfo during the current rebuild; meaningful only until
		 * rebuildSummaryTree ends.
		 */
		private ETreeNode nodeToSelect = null;

		/**
		 * For each GroupInfo in nodes, adds a group node under parentNode and one child per
		 * summary field of that group; other element types are skipped. GroupInfo elements are
		 * cast to MapGroupInfo, so any other GroupInfo subtype throws. While adding, it rewrites
		 * each field's label, break name and special function from that group, overwriting values
		 * set elsewhere.
		 */
		private void addNode(Vector nodes, MutableTreeNode parentNode) {

			if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
				if (nodes != null) {
					for (int j = 0; j < nodes.size(); j++) {
						Object groupFieldInfo = nodes.get(j);
						if (groupFieldInfo instanceof GroupInfo) {
							GroupInfo info = (GroupInfo) groupFieldInfo;
							UserObject userobject = new UserObject();
							userobject.setValue(0, info.getGroupFieldInfo()
									.getFieldName(), false);
							// A group node keeps its special function in index 3 and its GroupInfo
							// in index 4, which insert and relocate later take as the target
							// group.
							userobject.setValue(3, info.getSpecialFunction(),
									false);
							userobject.setValue(4, groupFieldInfo, false);
							ETreeNode groupNode = new ETreeNode(userobject, info
									.getGroupFieldInfo().getFieldName());
							if (focusedInfo == groupFieldInfo) {
								nodeToSelect = groupNode;
							}

							groupNode.setIcon(JDesgResource.getIcon("group13"),
									null, null, null, null);
							groupNode.iDataType = TYPE_GROUP_NODE;
							((DefaultTreeTableModel) summaryTable.getTree()
									.getModel()).addNode(groupNode, parentNode);

							Vector summaryInfos = ((MapGroupInfo) groupFieldInfo)
									.getSummaryInfos();
							if (summaryInfos != null && summaryInfos.size() > 0) {
								for (int i = 0; i < summaryInfos.size(); i++) {
									DisplayFieldInfo displayFieldInfo = (DisplayFieldInfo) summaryInfos
											.get(i);
									UserObject userobject1 = new UserObject();
									userobject1.setValue(0, displayFieldInfo
											.getSumOnFieldName(), false);
									userobject1.setValue(1, aggFunctions
											.get(displayFieldInfo), false);
									// Same label and break-name rule as restoreSummaryState,
									// applied to the enclosing group instead of the top group.
									if (info.getSpecialFunction() == null) {
										summaryGroupLabels
												.put(displayFieldInfo, info
														.getGroupFieldInfo()
														.getFieldName());
										breakFieldNames.put(displayFieldInfo,
												info.getGroupFieldInfo()
														.getFieldName());
										specialFunctions
												.remove(displayFieldInfo);
									} else {
										summaryGroupLabels
												.put(
														displayFieldInfo,
														info
																.getGroupFieldInfo()
																.getFieldName()
																+ " "
																+ info
																.getSpecialFunction()
																.toString());
										breakFieldNames
												.put(
														displayFieldInfo,
														info
																.getGroupFieldInfo()
																.getFieldName()
																+ "false");
										specialFunctions
												.put(displayFieldInfo, info
														.getSpecialFunction());
									}
									userobject1
											.setValue(
													2,
													summaryGroupLabels
															.get(displayFieldInfo),
													false);
									userobject1.setValue(3, displayFieldInfo
											.getBLName(), false);
									userobject1.setValue(4, displayFieldInfo,
											false);
									ETreeNode node = new ETreeNode(
											userobject1,
											displayFieldInfo
													.getSumOnFieldName());
									if (focusedInfo == displayFieldInfo) {
										nodeToSelect = node;
									}
									setNodeType(displayFieldInfo, node);
									setFieldIcon(displayFieldInfo, node);
									((DefaultTreeTableModel) summaryTable
											.getTree().getModel()).addNode(
											node, groupNode);
								}
							}
						}
					}
				}
			} else {
				if (nodes != null) {
					for (int j = 0; j < nodes.size(); j++) {
						Object groupFieldInfo = nodes.get(j);
						if (groupFieldInfo instanceof GroupInfo) {
							GroupInfo info = (GroupInfo) groupFieldInfo;
							UserObject userobject = new UserObject();
							userobject.setValue(0, info.getGroupFieldInfo()
									.getFieldName(), false);
							userobject.setValue(3, info.getSpecialFunction(),
									false);
							userobject.setValue(4, groupFieldInfo, false);
							ETreeNode groupNode = new ETreeNode(userobject, info
									.getGroupFieldInfo().getFieldName());
							if (focusedInfo == groupFieldInfo) {
								nodeToSelect = groupNode;
							}

							groupNode.setIcon(JDesgResource.getIcon("group13"),
									null, null, null, null);
							groupNode.iDataType = TYPE_GROUP_NODE;
							((DefaultTreeTableModel) summaryTable.getTree()
									.getModel()).addNode(groupNode, parentNode);

							Vector summaryInfos = ((MapGroupInfo) groupFieldInfo)
									.getSummaryInfos();
							if (summaryInfos != null && summaryInfos.size() > 0) {
								for (int i = 0; i < summaryInfos.size(); i++) {
									DisplayFieldInfo displayFieldInfo = (DisplayFieldInfo) summaryInfos
											.get(i);
									if (!displayFieldInfo.isSummary()) {
										continue;
									}
									UserObject userobject1 = new UserObject();
									userobject1.setValue(0, displayFieldInfo
											.getSumOnFieldName(), false);
									userobject1.setValue(1, aggFunctions
											.get(displayFieldInfo), false);
									if (info.getSpecialFunction() == null) {
										summaryGroupLabels
												.put(displayFieldInfo, info
														.getGroupFieldInfo()
														.getFieldName());
										breakFieldNames.put(displayFieldInfo,
												info.getGroupFieldInfo()
														.getFieldName());
										specialFunctions
												.remove(displayFieldInfo);
									} else {
										summaryGroupLabels
												.put(
														displayFieldInfo,
														info
																.getGroupFieldInfo()
																.getFieldName()
																+ " "
																+ info
																.getSpecialFunction()
																.toString());
										breakFieldNames
												.put(
														displayFieldInfo,
														info
																.getGroupFieldInfo()
																.getFieldName()
																+ "false");
										specialFunctions
												.put(displayFieldInfo, info
														.getSpecialFunction());
									}
									userobject1
											.setValue(
													2,
													summaryGroupLabels
															.get(displayFieldInfo),
													false);
									userobject1.setValue(3, displayFieldInfo
											.getBLName(), false);
									userobject1.setValue(4, displayFieldInfo,
											false);
									ETreeNode node = new ETreeNode(
											userobject1,
											displayFieldInfo
													.getSumOnFieldName());
									if (focusedInfo == displayFieldInfo) {
										nodeToSelect = node;
									}
									setNodeType(displayFieldInfo, node);
									setFieldIcon(displayFieldInfo, node);
									((DefaultTreeTableModel) summaryTable
											.getTree().getModel()).addNode(
											node, groupNode);
								}
							}

							// Sub-group nodes are added after this group's summary nodes, so a
							// group's summaries come first among its children; moveNodeDown
							// depends on this when it steps a field into a trailing group node.
							if (info != null && info.getChildren() != null) {
								addNode(info.getChildren(), groupNode);
							}
						}
					}
				}
			}
		}

		/**
		 * Stopping the edit commits a function still open in the table before the page is left.
		 * The loop then refreshes the top group's entries; unlike restoreSummaryState it
		 * overwrites labels and break names, while aggFunctions is still seeded from getAggFunc()
		 * only when empty, so the user's choice stays.
		 */
		public void leaveProcess() {
			if (summaryTable.isEditing()) {
				summaryTable.getCellEditor().stopCellEditing();
			}
			if (mapInfo == null) {
				return;
			}
			if (mapInfo.getGroupInfo() == null) {
				return;
			}

			Vector summaryInfos = mapInfo.getGroupInfo().getSummaryInfos();
			MapGroupInfo groupInfo = mapInfo.getGroupInfo();

			if (summaryInfos != null && summaryInfos.size() > 0) {
				for (int i = 0; i < summaryInfos.size(); i++) {
					DisplayFieldInfo displayFieldInfo = (DisplayFieldInfo) summaryInfos
							.get(i);

					if ((displayFieldInfo.getAggFunc() != null)
							&& (aggFunctions.get(displayFieldInfo) == null)) {
						aggFunctions.put(displayFieldInfo, displayFieldInfo
								.getAggFunc());
					}
					if (groupInfo.getSpecialFunction() == null) {
						summaryGroupLabels.put(displayFieldInfo, groupInfo
								.getGroupFieldInfo().getFieldName());
						breakFieldNames.put(displayFieldInfo, groupInfo
								.getGroupFieldInfo().getFieldName());
						specialFunctions.remove(displayFieldInfo);
					} else {
						summaryGroupLabels.put(displayFieldInfo, groupInfo
								.getGroupFieldInfo().getFieldName()
								+ " "
								+ groupInfo.getSpecialFunction().toString());
						breakFieldNames.put(displayFieldInfo, groupInfo
								.getGroupFieldInfo().getFieldName()
								+ "false");
						specialFunctions.put(displayFieldInfo, groupInfo
								.getSpecialFunction());
					}
				}
			}
		}

		/**
		 * Navigation is never blocked; canEnter below behaves the same.
		 */
		public boolean canLeave() {
			return true;
		}

		public String getPanelDescription() {
			return JDesgResource.getLabel("WZD_SUMMARY_DESCRIPTION");
		}

		public String getPanelTitle() {
			return JDesgResource.getLabel("WZD_SUMMARY_TITLE");
		}

		public void clearMem() {

		}

		/**
		 * Dispatches by source identity to one of the four button actions.
		 */
		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();
			if (obj == addButton) {

				addSummaryField();
			} else if (obj == removeButton) {

				removeSelectedRows();

			} else if (obj == downButton) {

				moveNodeDown();

			} else if (obj == upButton) {

				moveNodeUp();

			}
		}

		/**
		 * The selection listener is detached for the whole move so the selection changes made by
		 * the rebuild do not re-run the button logic midway, and is reattached at the end. Any
		 * open edit is committed first so its value survives the tree being replaced. A row must
		 * be selected; valueChanged enables up only then.
		 */
		private void moveNodeUp() {

			summaryTable.getSelectionModel().removeListSelectionListener(this);
			if (summaryTable.isEditing()) {
				summaryTable.getCellEditor(summaryTable.getEditingRow(),
						summaryTable.getEditingColumn()).stopCellEditing();
			}
			ETreeNode selectedNode = (ETreeNode) summaryTable
					.getTree()
					.getPathForRow(summaryTable.getSelectedRow())
					.getLastPathComponent();
			ETreeNode parentNode = (ETreeNode) selectedNode.getParent();

			if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
				Object obj = ((UserObject) parentNode.getUserObject())
						.getValue(4);
				DisplayFieldInfo displayFieldInfo = (DisplayFieldInfo) ((UserObject) selectedNode
						.getUserObject()).getValue(4);

				placeSummaryInfo(obj, displayFieldInfo, true);
			} else {
				int index = selectedNode.getParent().getIndex(selectedNode);

				// First child: the field leaves its group and is appended (Integer.MAX_VALUE) to
				// the grandparent group's list. Example: moving up the first summary of sub-group
				// G inside group P removes it from G and appends it to P.
				if (index == 0) {
					relocateSummaryInfo(((UserObject) ((ETreeNode) selectedNode
							.getParent().getParent()).getUserObject())
							.getValue(4), Integer.MAX_VALUE, ((UserObject) parentNode
							.getUserObject()).getValue(4),
							(DisplayFieldInfo) ((UserObject) selectedNode
									.getUserObject()).getValue(4));
				} else {
					// Otherwise the field moves one place earlier in the same list: in [A, B, C],
					// moving C (index 2) removes it to give [A, B], then inserts at 1, giving [A,
					// C, B].
					relocateSummaryInfo(((UserObject) parentNode.getUserObject())
							.getValue(4), index - 1,
							((UserObject) parentNode.getUserObject()).getValue(4),
							(DisplayFieldInfo) ((UserObject) selectedNode
									.getUserObject()).getValue(4));
				}

			}
			rebuildSummaryTree();
			ExpandTree.expandTree(summaryTable.getTree(),
					(DefaultMutableTreeNode) summaryTable.getTree().getModel()
							.getRoot());
			summaryTable.getSelectionModel().addListSelectionListener(this);

		}

		/**
		 * Follows the same steps as moveNodeUp: listener detached, open edit committed, a selected
		 * row required.
		 */
		private void moveNodeDown() {

			summaryTable.getSelectionModel().removeListSelectionListener(this);

			if (summaryTable.isEditing()) {
				summaryTable.getCellEditor(summaryTable.getEditingRow(),
						summaryTable.getEditingColumn()).stopCellEditing();
			}

			ETreeNode selectedNode = (ETreeNode) summaryTable
					.getTree()
					.getPathForRow(summaryTable.getSelectedRow())
					.getLastPathComponent();
			ETreeNode parentNode = (ETreeNode) selectedNode.getParent();

			if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
				Object obj = ((UserObject) parentNode.getUserObject())
						.getValue(4);
				DisplayFieldInfo displayFieldInfo = (DisplayFieldInfo) ((UserObject) selectedNode
						.getUserObject()).getValue(4);

				placeSummaryInfo(obj, displayFieldInfo, false);
			} else {
				int index = selectedNode.getParent().getIndex(selectedNode);

				// For the second-to-last child, when the last sibling is a group node
				// the field moves into that group at index 0.
				if (index == selectedNode.getParent().getChildCount() - 2) {
					if (((ETreeNode) parentNode.getChildAt(selectedNode.getParent()
							.getChildCount() - 1)).iDataType == TYPE_GROUP_NODE) {
						// Target is the last sibling's GroupInfo; serial 0 makes the field that
						// group's first summary, so its node appears at the top of the sub-group.
						relocateSummaryInfo(((UserObject) ((ETreeNode) selectedNode
								.getParent().getChildAt(selectedNode.getParent()
								.getChildCount() - 1)).getUserObject()).getValue(4),
								0, ((UserObject) parentNode.getUserObject())
										.getValue(4), (DisplayFieldInfo) ((UserObject) selectedNode
										.getUserObject()).getValue(4));
					} else {
						relocateSummaryInfo(((UserObject) parentNode.getUserObject())
								.getValue(4), index + 1,
								((UserObject) parentNode.getUserObject()).getValue(4),
								(DisplayFieldInfo) ((UserObject) selectedNode
										.getUserObject()).getValue(4));
					}
				} else {
					// General case, one place later: in [A, B, C], moving A (index 0) removes it
					// to give [B, C], then inserts at 1, giving [B, A, C].
					relocateSummaryInfo(((UserObject) parentNode.getUserObject())
							.getValue(4), index + 1,
							((UserObject) parentNode.getUserObject()).getValue(4),
							(DisplayFieldInfo) ((UserObject) selectedNode
									.getUserObject()).getValue(4));
				}
			}
			rebuildSummaryTree();
			ExpandTree.expandTree(summaryTable.getTree(),
					(DefaultMutableTreeNode) summaryTable.getTree().getModel()
							.getRoot());
			summaryTable.getSelectionModel().addListSelectionListener(this);
		}

		private void placeSummaryInfo(Object matchedNode,
									  DisplayFieldInfo displayFieldInfo, boolean bIsLeft) {
		}

		/**
		 * Removes fieldInfo from matchedNode's summary list (the top group's list when matchedNode
		 * is null). In the non-HDS branch, which the move methods use, it then inserts the field
		 * into groupInfo's list at serial, or at the end for Integer.MAX_VALUE. Removal comes
		 * first, so serial counts positions in the list without the field. Group name, special
		 * function and location are cleared and then recomputed from the target only when it is a
		 * GroupInfo.
		 */
		private void relocateSummaryInfo(Object groupInfo, int serial,
										 Object matchedNode, DisplayFieldInfo fieldInfo) {

			if (mapInfo.getGroupInfo() == null) {
				return;
			}

			if (matchedNode == null) {
				mapInfo.getGroupInfo().getSummaryInfos().remove(fieldInfo);
			}
			else if (matchedNode instanceof GroupInfo) {
				((MapGroupInfo) matchedNode).getSummaryInfos().remove(fieldInfo);
			}
			summaryGroupNames.remove(fieldInfo);
			specialFunctions.remove(fieldInfo);
			summaryLocations.remove(fieldInfo);

			if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
				if (groupInfo instanceof GroupInfo) {
					GroupInfo info1 = (GroupInfo) groupInfo;
					if (info1.getSpecialFunction() == null) {
						summaryGroupLabels.put(fieldInfo, info1
								.getGroupFieldInfo().getFieldName());
						breakFieldNames.put(fieldInfo, info1
								.getGroupFieldInfo().getFieldName());
					} else {
						summaryGroupLabels.put(fieldInfo, info1
								.getGroupFieldInfo().getFieldName()
								+ " "
								+ info1.getSpecialFunction().toString());
						breakFieldNames.put(fieldInfo, info1
								.getGroupFieldInfo().getFieldName()
								+ "false");
					}
				}
			} else {
				if (groupInfo instanceof GroupInfo) {
					GroupInfo info1 = (GroupInfo) groupInfo;
					if (info1.getSpecialFunction() == null) {
						summaryGroupLabels.put(fieldInfo, info1
								.getGroupFieldInfo().getFieldName());
						breakFieldNames.put(fieldInfo, info1
								.getGroupFieldInfo().getFieldName());
					} else {
						summaryGroupLabels.put(fieldInfo, info1
								.getGroupFieldInfo().getFieldName()
								+ " "
								+ info1.getSpecialFunction().toString());
						breakFieldNames.put(fieldInfo, info1
								.getGroupFieldInfo().getFieldName()
								+ "false");
					}

					summaryGroupNames.put(fieldInfo, info1.getGroupFieldName());
					// A special function is stored only when present; the earlier removal already
					// dropped any old entry.
					if (info1.getSpecialFunction() != null) {
						specialFunctions.put(fieldInfo, info1
								.getSpecialFunction());
					}
					if (serial == Integer.MAX_VALUE) {
						((MapGroupInfo) info1).getSummaryInfos().add(fieldInfo);
					} else {
						((MapGroupInfo) info1).getSummaryInfos().add(serial,
								fieldInfo);
					}
					// Records the list the field now lives in, for callers of
					// getSummaryLocationInfos.
					summaryLocations.put(fieldInfo, ((MapGroupInfo) info1)
							.getSummaryInfos());
				}
			}
			// Makes the caller's rebuild select the moved field.
			focusedInfo = fieldInfo;

		}

		/**
		 * Cancels rather than commits an open edit, because the edited row may be removed. Rows
		 * are handled from the highest index down; each removeSummaryRow call finds its node
		 * through the table's current selection and uses the passed row only to choose the row
		 * selected afterwards.
		 */
		private void removeSelectedRows() {
			summaryTable.getSelectionModel().removeListSelectionListener(this);
			if (summaryTable.isEditing()) {
				summaryTable.getCellEditor().cancelCellEditing();
			}

			int[] rows = summaryTable.getSelectedRows();

			if (rows != null && rows.length > 0) {
				for (int i = (rows.length - 1); i >= 0; i--) {
					removeSummaryRow(rows[i]);
				}
			}

			summaryTable.getSelectionModel()
					.addListSelectionListener(this);
		}

		/**
		 * Removes the selected field from the hashtables and from its parent group's list, clears
		 * focusedInfo so the rebuild selects nothing by itself, then selects the row above the
		 * removed one. Example: removing row 3 selects row 2; removing row 0 selects row 0 again
		 * when any rows remain.
		 */
		private void removeSummaryRow(int selectedRow) {
			ETreeNode selectedNode = (ETreeNode) summaryTable
					.getTree()
					.getPathForRow(summaryTable.getSelectedRow())
					.getLastPathComponent();
			removeSummaryInfo(((UserObject) ((ETreeNode) selectedNode
					.getParent()).getUserObject()).getValue(4),
					(DisplayFieldInfo) ((UserObject) selectedNode.getUserObject())
							.getValue(4));

			focusedInfo = null;

			rebuildSummaryTree();
			ExpandTree.expandTree(summaryTable.getTree(),
					(DefaultMutableTreeNode) summaryTable.getTree().getModel()
							.getRoot());

			if (selectedRow >= 0) {
				selectedRow--;
				if (selectedRow == -1 && summaryTable.getRowCount() > 0) {
					selectedRow = 0;
				}
				if (selectedRow != -1) {
					((DefaultListSelectionModel) summaryTable
							.getSelectionModel()).setSelectionInterval(
							selectedRow, selectedRow);
					TreePath selectedPath = summaryTable.getTree()
							.getPathForRow(selectedRow);
					// The tree selection is reset to the same row so tree and table agree.
					summaryTable.getTree().clearSelection();
					if (selectedPath != null) {
						summaryTable.getTree().addSelectionPath(selectedPath);

					}
				}
			}
		}

		/**
		 * Drops the field from all seven per-field tables, then removes it from a group's list
		 * only when matchedNode is a GroupInfo (cast as MapGroupInfo); a null matchedNode leaves
		 * every list unchanged.
		 */
		private void removeSummaryInfo(Object matchedNode,
									   DisplayFieldInfo displayFieldInfo) {
			aggFunctions.remove(displayFieldInfo);
			summaryGroupNames.remove(displayFieldInfo);
			specialFunctions.remove(displayFieldInfo);
			summaryGroupLabels.remove(displayFieldInfo);
			breakFieldNames.remove(displayFieldInfo);
			summaryLocations.remove(displayFieldInfo);
			summaryMatchLocations.remove(displayFieldInfo);

			if (matchedNode == null) {
				return;
			}
			if (matchedNode instanceof GroupInfo) {
				((MapGroupInfo) matchedNode).getSummaryInfos().remove(
						displayFieldInfo);
			}
		}

		/**
		 * Group field name (getGroupFieldName) per summary field, without the special-function
		 * suffix the label carries.
		 */
		private Hashtable summaryGroupNames = new Hashtable();

		/**
		 * Special function of the field's group, present only when that group has one.
		 */
		private Hashtable specialFunctions = new Hashtable();

		/**
		 * Column 2 text: the group field name, followed by a space and the special function's
		 * toString() when there is one.
		 */
		private Hashtable summaryGroupLabels = new Hashtable();

		/**
		 * Sets label, break name, group name and special function from parentNode's group in both
		 * branches. Only the non-HDS branch also inserts the field into the group's list at serial
		 * (append for Integer.MAX_VALUE) and records that list in summaryLocations. A parentNode
		 * that is null or not a GroupInfo changes nothing.
		 */
		private void insertSummaryInfo(Object parentNode,
									   DisplayFieldInfo fieldInfo, int serial) {
			if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
				if (parentNode == null) {
					return;
				}
				if (parentNode instanceof GroupInfo) {
					GroupInfo info1 = (GroupInfo) parentNode;

					if (info1.getSpecialFunction() == null) {
						summaryGroupLabels.put(fieldInfo, info1
								.getGroupFieldInfo().getFieldName());
						breakFieldNames.put(fieldInfo, info1
								.getGroupFieldInfo().getFieldName());
					} else {
						summaryGroupLabels.put(fieldInfo, info1
								.getGroupFieldInfo().getFieldName()
								+ " "
								+ info1.getSpecialFunction().toString());
						breakFieldNames.put(fieldInfo, info1
								.getGroupFieldInfo().getFieldName()
								+ "false");
					}

					summaryGroupNames.put(fieldInfo, info1.getGroupFieldName());
					if (info1.getSpecialFunction() != null) {
						specialFunctions.put(fieldInfo, info1
								.getSpecialFunction());
					}
				}
			} else {
				if (parentNode == null) {
					return;
				}
				if (parentNode instanceof GroupInfo) {
					GroupInfo info1 = (GroupInfo) parentNode;

					if (info1.getSpecialFunction() == null) {
						summaryGroupLabels.put(fieldInfo, info1
								.getGroupFieldInfo().getFieldName());
						breakFieldNames.put(fieldInfo, info1
								.getGroupFieldInfo().getFieldName());
					} else {
						summaryGroupLabels.put(fieldInfo, info1
								.getGroupFieldInfo().getFieldName()
								+ " "
								+ info1.getSpecialFunction().toString());
						breakFieldNames.put(fieldInfo, info1
								.getGroupFieldInfo().getFieldName()
								+ "false");
					}

					summaryGroupNames.put(fieldInfo, info1.getGroupFieldName());
					if (info1.getSpecialFunction() != null) {
						specialFunctions.put(fieldInfo, info1
								.getSpecialFunction());
					}
					fieldInfo.setFieldType(60);
					if (serial == Integer.MAX_VALUE) {
						((MapGroupInfo) info1).getSummaryInfos().add(fieldInfo);
					} else {
						((MapGroupInfo) info1).getSummaryInfos().add(serial,
								fieldInfo);
					}
					summaryLocations.put(fieldInfo, ((MapGroupInfo) info1)
							.getSummaryInfos());
				}
			}
		}

		/**
		 * Node last selected in the data tree, set by valueChanged(Object); addSummaryField builds
		 * the new field from it, although a local of the same name there later shadows it.
		 */
		private ETreeNode selectedNode;

		/**
		 * Adds the selected data-tree field as a new summary, but only when valueChanged(Object)
		 * has marked it as a resource entity (expandableNode). The default function is Sum when
		 * the field's SQL type allows it, otherwise Count. In both branches the selection listener
		 * is detached while the tree is rebuilt and reattached afterwards.
		 */
		private void addSummaryField() {
			if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
				summaryTable.getSelectionModel().removeListSelectionListener(
						this);
				if (expandableNode != null) {

					// The new field takes the data-tree node's BL name and mapping name;
					// setSummaryInfo(true, ...) marks it as a summary so the isSummary filter in
					// the rebuild keeps it.
					DisplayFieldInfo displayFieldInfo = new DisplayFieldInfo(
							selectedNode.getNodeBLName(), null, "", null);
					displayFieldInfo.setSumOnFieldName(selectedNode
							.getNodeMappingName());

					focusedInfo = displayFieldInfo;
					displayFieldInfo.setSummaryInfo(true, null, null);

					String[] aggFunctions2 = DataTypeUtils.getAvailableAggFunction(
							dataSetModel.getUDatabase().getResourceByName(
									dataSetModel.getUDatabase().getQualifyName(),
									selectedNode.getNodeMappingName()).getColDesc()
									.getSqlType());
					// binarySearch needs a sorted array; unsorted, it could miss Sum and fall back
					// to Count.
					Arrays.sort(aggFunctions2);
					if (Arrays.binarySearch(aggFunctions2,
							"Sum") >= 0) {
						aggFunctions.put(displayFieldInfo,
								"Sum");
						summaryMatchLocations
								.put(
										displayFieldInfo,
										"Sum");
					} else {
						aggFunctions.put(displayFieldInfo,
								"Count");
						summaryMatchLocations
								.put(
										displayFieldInfo,
										"Count");
					}

					// From here selectedNode means the table's selected node; the data-tree field
					// has already been read.
					ETreeNode selectedNode = null;
					if (summaryTable.getTree().getPathForRow(
							summaryTable.getSelectedRow()) != null) {
						selectedNode = (ETreeNode) summaryTable.getTree()
								.getPathForRow(summaryTable.getSelectedRow())
								.getLastPathComponent();
					}
					// With no selected row, or the root row, the root node's index 4 object is
					// passed as the target, with append position.
					if (selectedNode == null
							|| selectedNode.iDataType == TYPE_ROOT_NODE) {
						insertSummaryInfo(((UserObject) ((ETreeNode) summaryTable
										.getTree().getModel().getRoot())
										.getUserObject()).getValue(4),
								displayFieldInfo, Integer.MAX_VALUE);
					} else {
						// When a summary field row is selected the new field goes into that
						// field's parent, at the end for detail parents, otherwise first.
						if (selectedNode.iDataType == TYPE_DBFIELD_NODE
								|| selectedNode.iDataType == TYPE_SUMMARY_NODE
								|| selectedNode.iDataType == TYPE_PARAMETER_NODE
								|| selectedNode.iDataType == TYPE_FORMULA_NODE) {
							ETreeNode node = (ETreeNode) selectedNode
									.getParent();
							if (node.iDataType == TYPE_DETAIL_NODE) {
								insertSummaryInfo(((UserObject) node
										.getUserObject()).getValue(4),
										displayFieldInfo, node.getChildCount());
							} else {
								insertSummaryInfo(((UserObject) node
										.getUserObject()).getValue(4),
										displayFieldInfo, 0);
							}
						} else {
							ETreeNode matchedNode = selectedNode;
							// A selected group or detail node is the target itself, with the same
							// end-or-first rule by node type.
							if (matchedNode.iDataType == TYPE_DETAIL_NODE) {
								insertSummaryInfo(((UserObject) matchedNode
										.getUserObject()).getValue(4),
										displayFieldInfo, matchedNode
												.getChildCount());
							} else {
								insertSummaryInfo(((UserObject) matchedNode
										.getUserObject()).getValue(4),
										displayFieldInfo, 0);
							}

						}
					}

					rebuildSummaryTree();
					ExpandTree
							.expandTree(summaryTable.getTree(),
									(DefaultMutableTreeNode) summaryTable
											.getTree().getModel().getRoot());
				}
				summaryTable.getSelectionModel().addListSelectionListener(
						this);
			} else {
				summaryTable.getSelectionModel().removeListSelectionListener(
						this);
				if (expandableNode != null) {

					DisplayFieldInfo displayFieldInfo = new DisplayFieldInfo(
							selectedNode.getNodeBLName(), null, "", null);
					displayFieldInfo.setSumOnFieldName(selectedNode
							.getNodeMappingName());

					focusedInfo = displayFieldInfo;
					displayFieldInfo.setSummaryInfo(true, null, null);

					String[] aggFunctions2 = DataTypeUtils.getAvailableAggFunction(
							dataSetModel.getUDatabase().getResourceByName(
									dataSetModel.getUDatabase().getQualifyName(),
									selectedNode.getNodeMappingName()).getColDesc()
									.getSqlType());
					Arrays.sort(aggFunctions2);
					if (Arrays.binarySearch(aggFunctions2,
							"Sum") >= 0) {
						aggFunctions.put(displayFieldInfo,
								"Sum");
						summaryMatchLocations
								.put(
										displayFieldInfo,
										"Sum");
					} else {
						aggFunctions.put(displayFieldInfo,
								"Count");
						summaryMatchLocations
								.put(
										displayFieldInfo,
										"Count");
					}

					ETreeNode selectedNode = null;
					if (summaryTable.getTree().getPathForRow(
							summaryTable.getSelectedRow()) != null) {
						selectedNode = (ETreeNode) summaryTable.getTree()
								.getPathForRow(summaryTable.getSelectedRow())
								.getLastPathComponent();
					}
					if (selectedNode == null
							|| selectedNode.iDataType == TYPE_ROOT_NODE) {
						insertSummaryInfo(((UserObject) ((ETreeNode) summaryTable
										.getTree().getModel().getRoot())
										.getUserObject()).getValue(4),
								displayFieldInfo, Integer.MAX_VALUE);
					} else {
						if (selectedNode.iDataType == TYPE_DBFIELD_NODE
								|| selectedNode.iDataType == TYPE_SUMMARY_NODE
								|| selectedNode.iDataType == TYPE_PARAMETER_NODE
								|| selectedNode.iDataType == TYPE_FORMULA_NODE) {
							ETreeNode node = (ETreeNode) selectedNode
									.getParent();
							// The new field goes right after the selected field in the same group:
							// selecting the child at index 1 inserts at 2.
							int selectedIndex = node.getIndex(selectedNode);
							insertSummaryInfo(((UserObject) node
									.getUserObject()).getValue(4),
									displayFieldInfo, selectedIndex + 1);
						} else {
							ETreeNode matchedNode = selectedNode;
							// A selected group node gets the field appended to its list.
							insertSummaryInfo(((UserObject) matchedNode
									.getUserObject()).getValue(4),
									displayFieldInfo, Integer.MAX_VALUE);
						}
					}

					rebuildSummaryTree();
					ExpandTree
							.expandTree(summaryTable.getTree(),
									(DefaultMutableTreeNode) summaryTable
											.getTree().getModel().getRoot());
				}
				summaryTable.getSelectionModel().addListSelectionListener(
						this);
			}
		}

		/**
		 * Non-null only while the data-tree selection is a resource entity; addSummaryField does
		 * nothing without it.
		 */
		private ETreeNode expandableNode;

		/**
		 * Handles data-tree selection. Add is enabled only for a resource entity whose canUse is
		 * true, and then, by the last statement, only when a summary row other than the root row 0
		 * is selected. Example: a usable field with table row 0 selected leaves add disabled.
		 */
		public void valueChanged(Object node) {
			if (node == null) {
				selectedNode = null;
				expandableNode = null;
				addButton.setEnabled(false);
			} else {
				selectedNode = (ETreeNode) node;
				if (selectedNode.bIsResourceEntity) {
					expandableNode = selectedNode;

					if (!selectedNode.canUse) {
						addButton.setEnabled(false);
					} else {
						addButton.setEnabled(true);
					}
				} else {
					expandableNode = null;
					addButton.setEnabled(false);
					// For a node whose iDataType is 60 and a database that exists, DataSetEvent
					// creates the catalog resource for the node's mapping name, using this panel's
					// dialog container.
					if (selectedNode.iDataType == 60 && dataSetModel.getUDatabase() != null) {
						DataSetEvent evt = new DataSetEvent();
						evt.setDialogContainer(dialogContainer);
						evt.createCatalogResource(dataSetModel
										.getUDatabase(), selectedNode
										.getNodeMappingName());

						Object selectedTreeNode = null;

					}
				}
			}
			addButton.setEnabled((summaryTable.getSelectedRow() > 0)
					&& addButton.isEnabled());
		}

		/**
		 * Invoked when the selection in the summary table changes.
		 */
		public void valueChanged(ListSelectionEvent e) {
			// With no selected row all three row buttons are disabled in the else branch.
			if (summaryTable.getSelectedRow() >= 0) {
				ETreeNode lastPathComponent = (ETreeNode) summaryTable.getTree()
						.getPathForRow(summaryTable.getSelectedRow())
						.getLastPathComponent();
				// Only summary nodes can be removed.
				if (lastPathComponent.iDataType == TYPE_SUMMARY_NODE) {
					removeButton.setEnabled(true);
				} else {
					removeButton.setEnabled(false);
				}
				if (lastPathComponent.iDataType == TYPE_DBFIELD_NODE
						|| lastPathComponent.iDataType == TYPE_PARAMETER_NODE
						|| lastPathComponent.iDataType == TYPE_FORMULA_NODE
						|| lastPathComponent.iDataType == TYPE_SUMMARY_NODE) {
					downButton.setEnabled(true);
					upButton.setEnabled(true);
					// In this branch up and down stop at the first and last child of any parent.
					if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
						if (lastPathComponent.getParent().getIndex(
								lastPathComponent) == 0) {
							upButton.setEnabled(false);
						}
						if (lastPathComponent.getParent().getIndex(
								lastPathComponent) == lastPathComponent
								.getParent().getChildCount() - 1) {
							downButton.setEnabled(false);
						}
					} else {
						// Here up is blocked at index 0 only directly under the root, because the
						// first child of a group can move up into the enclosing group; down is
						// blocked for the last child.
						if (((ETreeNode) lastPathComponent.getParent()).iDataType == TYPE_ROOT_NODE) {
							if (lastPathComponent.getParent().getIndex(
									lastPathComponent) == 0) {
								upButton.setEnabled(false);
							}
						}
						if (((ETreeNode) lastPathComponent.getParent())
								.getChildAt(((ETreeNode) lastPathComponent
								.getParent()).getChildCount() - 1) == lastPathComponent) {
							downButton.setEnabled(false);
						}
					}

				} else {
					downButton.setEnabled(false);
					upButton.setEnabled(false);
				}
			} else {
				removeButton.setEnabled(false);
				upButton.setEnabled(false);
				downButton.setEnabled(false);
			}
			// dataTree must already exist, which holds once enterProcess has called buildDataTree.
			addButton.setEnabled((summaryTable.getSelectedRow() > 0)
					&& dataTree.getSelectionModel().getSelectionCount() >= 1);
			// This narrows the up-button state computed above, so up stays enabled only when the
			// selected summary row is also past index 2.
			upButton.setEnabled(upButton.isEnabled() && summaryTable.getSelectedRow() > 2);
		}

		public boolean canEnter() {
			return true;
		}

		/**
		 * When the map has no group, the chosen functions and labels are cleared; the other tables
		 * keep their entries, and nothing changes while a group exists.
		 */
		public void relationChange() {
			if (mapInfo.getGroupInfo() == null) {
				aggFunctions.clear();
				summaryGroupLabels.clear();
				return;
			}
		}

		public void autoAdjustSummaryInfos(boolean flag) {

		}
	}
