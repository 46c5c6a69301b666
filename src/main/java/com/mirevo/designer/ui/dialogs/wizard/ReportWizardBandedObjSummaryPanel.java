/*
 * Runs a wizard page where the user takes fields from a data tree and places them as summaries in
 * a report section's header, footer, detail and group bands, shown as a tree table with summarized
 * field, summary function and break field columns. Selecting a resource node in the data tree
 * (valueChanged(Object)) enables Add. addSummaryField then builds a DisplayFieldInfo, inserts it
 * into the SectionObjectInfo through insertDisplayField and calls rebuildTree, which regenerates
 * the whole table from that structure and reselects lastField. Editing the function column flows
 * through UserObject.setValue into registerSummaryField. Side tables keyed by DisplayFieldInfo
 * (function, break field text, group name, special function, location) are kept in step with the
 * structure and handed out live through getters. For an HDS data set the tree shows header,
 * detail, group and footer fields; otherwise it shows only summary footer fields of the section
 * and its groups.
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

import jet.reportLogic.objectInfo.DetailInfo;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.FooterInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.HeaderInfo;
import jet.reportLogic.objectInfo.SectionObjectInfo;
import jet.util.HashVector;

/**
 * Listens to its own four buttons, to the builder tree's selection and to the table's row
 * selection. Data flows one way, from sectionInfo and the side tables into the table, so every
 * structural change must be followed by rebuildTree.
 */
public class ReportWizardBandedObjSummaryPanel extends AbstractWizardSectionPagePanel implements IReportWizardPanelable, ActionListener, TreeSelectedChangeListener, ListSelectionListener, IWizardSummaryInfo {

	/**
	 * Hosts the data tree; refreshBuilderTree replaces its view each time the page is entered.
	 */
	private JScrollPane dataScrollPane;

	/**
	 * Tree table whose rows mirror the section structure; each row is an ETreeNode carrying a
	 * UserObject whose slot 4 points back at the structure object.
	 */
	private JReportTreeTable summaryTable;

	/**
	 * Passed to DataSetEvent as the dialog container when a catalog resource is created from the
	 * data tree.
	 */
	private Container parentContainer;

	private JButton addButton, removeButton, downButton, upButton;

	/**
	 * Section structure edited in place by the insert, move and remove methods; only header and
	 * footer index 0 are read or changed.
	 */
	private SectionObjectInfo sectionInfo;

	/**
	 * Maps each DisplayFieldInfo to its summary function name; rebuildTree reads it into column 1
	 * so a chosen function survives every rebuild.
	 */
	private HashVector summaryInfos = new HashVector();

	/**
	 * Text shown in the break field column: an empty string at section or detail level, the group
	 * field name inside a group, or that name plus a space and the special function when the group
	 * has one.
	 */
	private Hashtable fieldGroupNames = new Hashtable();

	/**
	 * configureSummaryTable reads dataSetModel, which this constructor does not set, so
	 * enterProcess sets the first column header again once the page is entered.
	 */
	public ReportWizardBandedObjSummaryPanel(Container parentContainer, SectionObjectInfo sectionobjinfo, IWizardType iWizardType) {
		super();
		this.parentContainer = parentContainer;
		this.sectionInfo = sectionobjinfo;
		this.iWizardType = iWizardType;

		// Buttons are looked up first because configureSummaryTable attaches the selection
		// listener, and valueChanged(ListSelectionEvent) enables and disables these buttons.
		initButtons();
		configureSummaryTable();

	}

	/**
	 * Returns the live map, so callers see later edits and any change they make reaches this
	 * panel.
	 */
	public HashVector getSummaryInfos() {
		return summaryInfos;
	}

	/**
	 * Break field per DisplayFieldInfo for formula use: the group field name, or that name with
	 * the literal text "false" appended when the group has a special function, and an empty string
	 * at section or detail level.
	 */
	private Hashtable breakFieldInfos = new Hashtable();

	/**
	 * Returns the live map, not a copy.
	 */
	public Hashtable getBreakFieldInfosForFormula() {
		return breakFieldInfos;
	}

	/**
	 * Group field name per field placed in a group, filled by insertDisplayField and
	 * relocateDisplayField.
	 */
	public Hashtable getSummaryGroupInfos() {
		return summaryGroupInfos;
	}

	/**
	 * Special function of the enclosing group per field, set only for groups that have one.
	 */
	public Hashtable getSpecialFunctionInfos() {
		return specialFunctionInfos;
	}

	/**
	 * Wires the tree table: headers, column types, hidden columns, renderers, editors and widths.
	 */
	private void configureSummaryTable() {
		// Components come from UiComponentLocator by key, so the table exists before this panel
		// configures it.
		summaryTable = (JReportTreeTable) UiComponentLocator.getElement("summarySPane.summaryTable");
		// Row selection decides which of Remove, Up and Down are enabled.
		summaryTable.getSelectionModel().addListSelectionListener(this);
		// HDS data sets show the whole report structure, so the first column is labelled as
		// structure rather than summarized fields.
		if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
			String[] HDSHeader = null;
			HDSHeader = new String[] { JDesgResource.getLabel("DS_Report_Structure"), JDesgResource.getLabel("DS_Summary_Function"), JDesgResource.getLabel("DS_Summary_Break_Field") };
			((TreeTableModelAdapter) summaryTable.getModel()).setColumnNames(HDSHeader);
		} else {
			String[] normalHeader = null;
			normalHeader = new String[] { JDesgResource.getLabel("DS_Sum_Marized_Fields"), JDesgResource.getLabel("DS_Summary_Function"), JDesgResource.getLabel("DS_Summary_Break_Field") };
			((TreeTableModelAdapter) summaryTable.getModel()).setColumnNames(normalHeader);
		}
		// The first column holds the tree itself, identified by the TreeTableModel class; the
		// other two are plain text.
		Class[] clsTyps = new Class[] { guitools.swing.component.treetable.TreeTableModel.class, java.lang.String.class, java.lang.String.class };
		((TreeTableModelAdapter) summaryTable.getModel()).setColumnTypes(clsTyps);
		// Removing view column 4 before 3 keeps index 3 pointing at the same column; both stay in
		// the model but only three columns are shown.
		summaryTable.getColumnModel().removeColumn(summaryTable.getColumnModel().getColumn(4));
		summaryTable.getColumnModel().removeColumn(summaryTable.getColumnModel().getColumn(3));
		// Header values are set on the view columns as well, because the visible columns' headers
		// come from TableColumn.
		if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
			summaryTable.getColumnModel().getColumn(0).setHeaderValue(JDesgResource.getLabel("DS_Report_Structure"));
		} else {
			summaryTable.getColumnModel().getColumn(0).setHeaderValue(JDesgResource.getLabel("DS_Sum_Marized_Fields"));
		}

		summaryTable.getColumnModel().getColumn(1).setHeaderValue(JDesgResource.getLabel("DS_Summary_Function"));
		summaryTable.getColumnModel().getColumn(2).setHeaderValue(JDesgResource.getLabel("DS_Summary_Break_Field"));

		// Tree column renderer that draws each node's own icon and text.
		ETreeNodeRenderer renderer = new ETreeNodeRenderer();
		summaryTable.getTree().setCellRenderer(renderer);
		// Both value columns share one renderer that greys the break field column when it is not
		// selected.
		summaryTable.getColumnModel().getColumn(1).setCellRenderer(new CustomerCellRenderer());
		summaryTable.getColumnModel().getColumn(2).setCellRenderer(new CustomerCellRenderer());

		// The combo's items are filled per row in getTableCellEditorComponent, since the allowed
		// functions depend on the field's SQL type.
		JComboBox sumFuncField = new JComboBox();
		sumFuncField.setBorder(null);
		// The click count set next lets one click open the function editor instead of the default
		// double click.
		summaryTable.getColumnModel().getColumn(1).setCellEditor(new CustomCellEditor(sumFuncField));
		((CustomCellEditor) summaryTable.getColumnModel().getColumn(1).getCellEditor()).setClickCountToStart(1);

		// getTableCellEditorComponent returns null for column 2, so this editor's text field is
		// never handed to the table.
		JTextField field = new JTextField();
		field.setBorder(null);
		summaryTable.getColumnModel().getColumn(2).setCellEditor(new CustomCellEditor(field));
		((CustomCellEditor) summaryTable.getColumnModel().getColumn(2).getCellEditor()).setClickCountToStart(1);

		// With auto resize off the preferred widths below hold, and the table scrolls horizontally
		// when narrower.
		summaryTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		summaryTable.getColumnModel().getColumn(0).setPreferredWidth(180);
		summaryTable.getColumnModel().getColumn(1).setPreferredWidth(120);
		summaryTable.getColumnModel().getColumn(2).setPreferredWidth(120);
	}

	/**
	 * Editor that allows editing only on summary field rows and selects the clicked row in every
	 * case, so registerSummaryField can find the row through the current selection.
	 */
	class CustomCellEditor extends DefaultCellEditor {
		private static final long serialVersionUID = -3365059850910203977L;

		public CustomCellEditor(JTextField textField) {
			super(textField);
		}

		public CustomCellEditor(JComboBox comboBox) {
			super(comboBox);
		}

		/**
		 * Returns the editor component for allowed rows, or null after selecting the row for
		 * structure, field-source and break field cells.
		 */
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

			// Maps the table row to its tree node through the tree's row path; the row must be
			// visible for the path to exist.
			ETreeNode node = (ETreeNode) ((JReportTreeTable) table).getTree().getPathForRow(row).getLastPathComponent();

			// only summary field rows are editable, and never in the break field column
			if (node.iDataType != TYPE_DETAIL_NODE && node.iDataType != TYPE_GROUP_NODE && node.iDataType != TYPE_ROOT_NODE && node.iDataType != TYPE_DBFIELD_NODE && node.iDataType != TYPE_PARAMETER_NODE && node.iDataType != TYPE_FORMULA_NODE && column != 2) {
				// SELECT THE LINE
				summaryTable.getTree().getSelectionModel().setSelectionPath(new TreePath(summaryTable.getTree().getPathForRow(row).getPath()));

				// The superclass loads the cell value into the combo or text field before the
				// items are rebuilt below.
				Component cmp = super.getTableCellEditorComponent(table, value, isSelected, row, column);
				if (cmp instanceof JComboBox) {
					// The items are rebuilt on every edit because another row may hold a field of
					// a different SQL type.
					if (column == 1) {
						JComboBox aggFunc = (JComboBox) cmp;
						aggFunc.removeAllItems();

						// The name shown in the first column is the sum-on field name, which is
						// used to look up the database resource.
						String fldBLName = (String) table.getValueAt(row, 0);

						// DataTypeUtils maps the resource column's SQL type to the aggregate
						// function names allowed for it.
						String[] funcValue = DataTypeUtils.getAvailableAggFunction(dataSetModel.getUDatabase().getResourceByName(dataSetModel.getUDatabase().getQualifyName(), fldBLName).getColDesc().getSqlType());

						for (int i = 0; i < funcValue.length; i++) {
							aggFunc.addItem(funcValue[i]);
						}

						// removeAllItems cleared the selection, so the cell's current function is
						// selected again after refilling.
						aggFunc.setSelectedItem(value);
					} else if (column == 2) {
						((JComboBox) cmp).setSelectedItem(value);
					}
				}

				return cmp;
			} else {
				// SELECT THE LINE
				summaryTable.getTree().getSelectionModel().setSelectionPath(new TreePath(summaryTable.getTree().getPathForRow(row).getPath()));
				// No editor is returned, but the row was still selected above so the button states
				// follow the click.
				return null;
			}
		}

	}

	/**
	 * Renders the function and break field columns; selection colours win, otherwise the break
	 * field text is grey because it cannot be edited.
	 */
	class CustomerCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = -2348688419334823664L;

		public Component getTableCellRendererComponent(JTable table, Object object, boolean isSelected, boolean hasFocus, int row, int column) {
			Component cmp = super.getTableCellRendererComponent(table, object, isSelected, hasFocus, row, column);

			// Selected cells take the table's selection colours so the row highlight stays
			// continuous across columns.
			if (isSelected == true) {
				cmp.setForeground(table.getSelectionForeground());
				cmp.setBackground(table.getSelectionBackground());
			} else {
				// Unselected break field cells get grey text on the normal background.
				if (column == 2) {
					cmp.setForeground(SystemColor.gray);
					cmp.setBackground(table.getBackground());
				} else {
					cmp.setForeground(table.getForeground());
					cmp.setBackground(table.getBackground());
				}
			}

			return cmp;
		}

	}

	/**
	 * Row data for the tree table: slot 0 label, 1 summary function, 2 break field text, 3 BL name
	 * (the special function on group rows), 4 the DisplayFieldInfo, GroupInfo or DetailInfo behind
	 * the row, left null on the root.
	 */
	class UserObject implements IUserObject {
		/**
		 * Fixed at five slots; any other index throws ArrayIndexOutOfBoundsException.
		 */
		Object[] values = new Object[5];

		public Object getValue(int index) {
			return values[index];
		}

		/**
		 * Path used when the table writes an edited value; it always triggers registration for
		 * slot 1.
		 */
		public void setValue(int index, Object value) {
			this.setValue(index, value, true);
		}

		/**
		 * rebuildTree passes false so filling rows does not register fields or start another
		 * rebuild.
		 */
		public void setValue(int index, Object value, boolean flag) {
			values[index] = value;
			// The field is found through the selected row, not this object, which works because
			// the editor selects its row before editing starts.
			if (index == 1 && flag) {
				ETreeNode node = (ETreeNode) summaryTable.getTree().getPathForRow(summaryTable.getSelectedRow()).getLastPathComponent();
				// Slot 4 of a summary row holds its DisplayFieldInfo.
				DisplayFieldInfo info = (DisplayFieldInfo) ((UserObject) node.getUserObject()).getValue(4);
				registerSummaryField(info, value);
			}
		}
	}

	/**
	 * Maps each field to the HeaderInfo, FooterInfo or DetailInfo that now holds it; moves
	 * overwrite the entry and removals drop it.
	 */
	private Hashtable summaryLocations = new Hashtable();

	public Hashtable getSummaryLocationInfos() {
		return summaryLocations;
	}

	/**
	 * Holds the same field to function entries as summaryInfos; both are written and cleared
	 * together.
	 */
	private Hashtable summaryLocationMatches = new Hashtable();

	public Hashtable getSummaryInfosMatchLocation() {
		return summaryLocationMatches;
	}

	/**
	 * Records a function chosen in the table and redraws the tree with the edited row selected
	 * again.
	 */
	private void registerSummaryField(DisplayFieldInfo field, Object value) {
		summaryInfos.put(field, value);
		summaryLocationMatches.put(field, value);
		// Setting lastField makes rebuildTree select this field's new node, since all nodes are
		// recreated.
		lastField = field;

		// rebuildTree installs a new root, so the tree is expanded fully again afterwards.
		rebuildTree();
		ExpandTree.expandTree(summaryTable.getTree(), (DefaultMutableTreeNode) summaryTable.getTree().getModel().getRoot());

	}

	/**
	 * Looks up the scroll panes and buttons by key, routes button clicks to actionPerformed and
	 * starts every button disabled until a selection enables it.
	 */
	private void initButtons() {
		JScrollPane summaryListScrollPane = (JScrollPane) UiComponentLocator.getElement("summarySPane");
		// White viewport behind the summary table, so empty space below the last row matches the
		// rows.
		summaryListScrollPane.getViewport().setBackground(SystemColor.white);
		dataScrollPane = (JScrollPane) UiComponentLocator.getElement("dataSPane");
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
	 * Builds or rebuilds the data tree from the current data set model and shows it in the data
	 * pane.
	 */
	private void refreshBuilderTree() {
		// Requires dataSetModel to be set before the page is entered; with assertions off a null
		// model fails on the calls below instead.
		assert this.dataSetModel != null : "You must specify a not null EDataSetModel after instancing ReportWizardSummaryPanel. Method name is setDataModel(EDataSetModel model)";
		// The builder is created only once, so its selection listener is registered only once
		// across repeated page entries.
		if (builderTree == null) {
			builderTree = new BuilderTUSummaryTree();
			builderTree.addTreeSelectedChangeListener(this);
		}
		// View 1 is used when the model has business logic, otherwise view 0.
		builderTree.setView(dataSetModel.getBusinessLogic() != null ? 1 : 0);
		// The tree is built from the data set model together with the wizard's based model.
		builderTree.build(dataSetModel, iWizardType.getBasedModel());
		// The builder's component is taken as a JTree and replaces whatever the data pane showed
		// before.
		dataTree = (JTree) builderTree.getEComponent();
		dataScrollPane.setViewportView(dataTree);
	}

	/**
	 * The page's panel comes from UiComponentLocator, not from this class.
	 */
	public JPanel getPanel() {
		return UiComponentLocator.getPanel();
	}

	/**
	 * Called when the wizard shows this page: the header is fixed, then the data tree and the
	 * summary tree are rebuilt, in that order, from the current model.
	 */
	public void enterProcess() {
		if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
			summaryTable.getColumnModel().getColumn(0).setHeaderValue(JDesgResource.getLabel("DS_Report_Structure"));
		} else {
			summaryTable.getColumnModel().getColumn(0).setHeaderValue(JDesgResource.getLabel("DS_Sum_Marized_Fields"));
		}
		refreshBuilderTree();
		rebuildTree();
		ExpandTree.expandTree(summaryTable.getTree(), (DefaultMutableTreeNode) summaryTable.getTree().getModel().getRoot());
	}

	/**
	 * Throws away all rows and rebuilds them from sectionInfo and the side tables, then selects
	 * the node built for lastField if one was found.
	 */
	private void rebuildTree() {
		if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
			ETreeNode rootNode = null;
			// Slot 4 of the root stays null; the insert, move and remove methods read that null as
			// "the section itself".
			UserObject rootObject = new UserObject();
			String rootDisplayLabel = null;
			// Flag false: filling a row must not register it as an edited summary.
			rootObject.setValue(0, JDesgResource.getLabel("DS_Section_Object"), false);
			rootNode = new ETreeNode(rootObject, JDesgResource.getLabel("DS_Section_Object"));
			rootNode.iDataType = TYPE_ROOT_NODE;
			((DefaultTreeTableModel) summaryTable.getTree().getModel()).setRoot(rootNode);

			Vector calFld;

			// HEADER FIELDS ///////////////////////////////////////////////////
			calFld = ((HeaderInfo) sectionInfo.getHeaderInfo(0)).getDisplayInfos();
			// HDS order is section header fields, then detail and group nodes, then section footer
			// fields; insertDisplayField relies on this order in its index arithmetic.
			if (calFld != null && calFld.size() > 0) {
				for (int i = 0; i < calFld.size(); i++) {
					DisplayFieldInfo dinfo = (DisplayFieldInfo) calFld.get(i);
					UserObject object = new UserObject();
					object.setValue(0, dinfo.getSumOnFieldName(), false);
					object.setValue(1, summaryInfos.get(dinfo), false);
					object.setValue(2, fieldGroupNames.get(dinfo), false);
					object.setValue(3, dinfo.getBLName(), false);
					object.setValue(4, dinfo, false);

					ETreeNode node = new ETreeNode(object, dinfo.getSumOnFieldName());
					// Nodes are new on each rebuild, so the field to reselect is matched by
					// identity of its DisplayFieldInfo.
					if (lastField == dinfo) {
						nodeToSelect = node;
					}
					// Node type and icon are derived from the field; the type later decides
					// editing and button states.
					setNodeType(dinfo, node);
					setFieldIcon(dinfo, node);
					((DefaultTreeTableModel) summaryTable.getTree().getModel()).addNode(node, rootNode);
				}
			}

			// DETAIL & GROUP FIELDS ///////////////////////////////////////////
			addChildNodes(sectionInfo.getChildren(), rootNode);

			// FOOTER FIELDS ///////////////////////////////////////////////////
			calFld = ((FooterInfo) sectionInfo.getFooterInfo(0)).getDisplayInfos();
			if (calFld != null && calFld.size() > 0) {
				for (int i = 0; i < calFld.size(); i++) {
					DisplayFieldInfo dinfo = (DisplayFieldInfo) calFld.get(i);
					UserObject object = new UserObject();
					// Footer rows are labelled through getSumDisplayName with the wizard's based
					// model, while header rows use the plain sum-on field name.
					object.setValue(0, getSumDisplayName(iWizardType.getBasedModel(), dinfo), false);
					object.setValue(1, summaryInfos.get(dinfo), false);
					object.setValue(2, fieldGroupNames.get(dinfo), false);
					object.setValue(3, dinfo.getBLName(), false);
					object.setValue(4, dinfo, false);

					ETreeNode node = new ETreeNode(object, getSumDisplayName(iWizardType.getBasedModel(), dinfo));
					if (lastField == dinfo) {
						nodeToSelect = node;
					}
					setNodeType(dinfo, node);
					setFieldIcon(dinfo, node);
					((DefaultTreeTableModel) summaryTable.getTree().getModel()).addNode(node, rootNode);
				}
			}
		} else {
			// Outside HDS the section level lists only its footer summary fields, followed by the
			// group nodes.
			ETreeNode rootNode = null;
			UserObject rootObject = new UserObject();
			String rootDisplayLabel = null;
			rootObject.setValue(0, JDesgResource.getLabel("DS_Section_Object"), false);
			rootNode = new ETreeNode(rootObject, JDesgResource.getLabel("DS_Section_Object"));
			rootNode.iDataType = TYPE_ROOT_NODE;
			((DefaultTreeTableModel) summaryTable.getTree().getModel()).setRoot(rootNode);

			Vector calFld;

			// FOOTER FIELDS ///////////////////////////////////////////////////
			calFld = ((FooterInfo) sectionInfo.getFooterInfo(0)).getDisplayInfos();
			if (calFld != null && calFld.size() > 0) {
				for (int i = 0; i < calFld.size(); i++) {
					DisplayFieldInfo dinfo = (DisplayFieldInfo) calFld.get(i);
					// Footer fields not marked as summaries get no row in this layout.
					if (dinfo.isSummary() == true) {
						UserObject object = new UserObject();
						object.setValue(0, dinfo.getSumOnFieldName(), false);
						object.setValue(1, summaryInfos.get(dinfo), false);
						object.setValue(2, fieldGroupNames.get(dinfo), false);
						object.setValue(3, dinfo.getBLName(), false);
						object.setValue(4, dinfo, false);

						ETreeNode node = new ETreeNode(object, dinfo.getSumOnFieldName());
						if (lastField == dinfo) {
							nodeToSelect = node;
						}
						setNodeType(dinfo, node);
						setFieldIcon(dinfo, node);
						((DefaultTreeTableModel) summaryTable.getTree().getModel()).addNode(node, rootNode);
					}
				}
			}
			// DETAIL & GROUP FIELDS ///////////////////////////////////////////
			addChildNodes(sectionInfo.getChildren(), rootNode);
		}
		// Selection is applied only after the whole tree exists; nodeToSelect is cleared but
		// lastField is kept, so the next rebuild reselects the same field.
		if (nodeToSelect != null) {
			summaryTable.getTree().getSelectionModel().setSelectionPath(new TreePath(nodeToSelect.getPath()));
			nodeToSelect = null;
		}
	}

	/**
	 * Field to reselect after the next rebuild; set by add, edit and move, cleared by remove.
	 */
	private Object lastField = null;

	/**
	 * Node built for lastField during the current rebuild; consumed and reset at the end of
	 * rebuildTree.
	 */
	private ETreeNode nodeToSelect = null;

	/**
	 * Adds one tree level for a list of GroupInfo and DetailInfo objects under the given node and
	 * recurses into group children.
	 */
	private void addChildNodes(Vector calFld, MutableTreeNode rootNode) {
		Object obj;
		if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
			if (calFld != null) {
				for (int i = 0; i < calFld.size(); i++) {
					obj = calFld.get(i);

					if (obj instanceof GroupInfo) { // GROUP FIELDS ///////////////////////
						GroupInfo ginfo = (GroupInfo) obj;

						UserObject object = new UserObject();
						object.setValue(0, ginfo.getGroupFieldInfo().getFieldName(), false);
						// Group rows store the special function in slot 3 instead of a BL name.
						object.setValue(3, ginfo.getSpecialFunction(), false);
						object.setValue(4, obj, false);

						String groupDisplayLabel = null;

						groupDisplayLabel = ginfo.getGroupFieldInfo().getFieldName();

						ETreeNode gNode = new ETreeNode(object, groupDisplayLabel);
						if (lastField == obj) {
							nodeToSelect = gNode;
						}
						gNode.setIcon(JDesgResource.getIcon("group13"), null, null, null, null);
						gNode.iDataType = TYPE_GROUP_NODE;
						((DefaultTreeTableModel) summaryTable.getTree().getModel()).addNode(gNode, rootNode);

						// In HDS a group node's children come in order: its header fields, its
						// nested groups and details, then its footer fields.
						HeaderInfo groupHeaderInfo = (HeaderInfo) ((GroupInfo) obj).getHeaderInfo(0);
						Vector groupHdinfos = groupHeaderInfo.getDisplayInfos();

						if (groupHdinfos != null && groupHdinfos.size() > 0) {
							for (int j = 0; j < groupHdinfos.size(); j++) {
								DisplayFieldInfo groupHdDinfo = (DisplayFieldInfo) groupHdinfos.get(j);
								UserObject groupHdObject = new UserObject();
								groupHdObject.setValue(0, groupHdDinfo.getSumOnFieldName(), false);
								groupHdObject.setValue(1, summaryInfos.get(groupHdDinfo), false);

								// The break field tables are recomputed on every rebuild, so a
								// field inside a group always shows that group even after a move
								// method has cleared its entry.
								if (ginfo.getSpecialFunction() == null) {
									fieldGroupNames.put(groupHdDinfo, ginfo.getGroupFieldInfo().getFieldName());
									breakFieldInfos.put(groupHdDinfo, ginfo.getGroupFieldInfo().getFieldName());
									specialFunctionInfos.remove(groupHdDinfo);
								} else {
									fieldGroupNames.put(groupHdDinfo, ginfo.getGroupFieldInfo().getFieldName() + " " + ginfo.getSpecialFunction().toString());
									// With a special function the break field entry is the group
									// field name followed by the literal text "false", and the
									// function is recorded separately.
									breakFieldInfos.put(groupHdDinfo, ginfo.getGroupFieldInfo().getFieldName() + "false");
									specialFunctionInfos.put(groupHdDinfo, ginfo.getSpecialFunction());
								}

								groupHdObject.setValue(2, fieldGroupNames.get(groupHdDinfo), false);
								groupHdObject.setValue(3, groupHdDinfo.getBLName(), false);
								groupHdObject.setValue(4, groupHdDinfo, false);

								ETreeNode groupFldNode = new ETreeNode(groupHdObject, groupHdDinfo.getSumOnFieldName());
								if (lastField == groupHdDinfo) {
									nodeToSelect = groupFldNode;
								}
								setNodeType(groupHdDinfo, groupFldNode);
								setFieldIcon(groupHdDinfo, groupFldNode);
								((DefaultTreeTableModel) summaryTable.getTree().getModel()).addNode(groupFldNode, gNode);
							}
						}

						// Nested groups and details go between the header and footer rows, which
						// is why a header field moving down past the last header position jumps
						// straight to footer position 0.
						Vector children;
						children = ginfo.getChildren();
						addChildNodes(children, gNode);

						// group footer

						FooterInfo groupFooterInfo = (FooterInfo) ((GroupInfo) obj).getFooterInfo(0);
						Vector groupFditos = groupFooterInfo.getDisplayInfos();

						if (groupFditos != null && groupFditos.size() > 0) {
							for (int j = 0; j < groupFditos.size(); j++) {
								DisplayFieldInfo groupFdInfo = (DisplayFieldInfo) groupFditos.get(j);
								UserObject groupFdObject = new UserObject();
								groupFdObject.setValue(0, groupFdInfo.getSumOnFieldName(), false);
								groupFdObject.setValue(1, summaryInfos.get(groupFdInfo), false);

								if (ginfo.getSpecialFunction() == null) {
									fieldGroupNames.put(groupFdInfo, ginfo.getGroupFieldInfo().getFieldName());
									breakFieldInfos.put(groupFdInfo, ginfo.getGroupFieldInfo().getFieldName());
									specialFunctionInfos.remove(groupFdInfo);
								} else {
									fieldGroupNames.put(groupFdInfo, ginfo.getGroupFieldInfo().getFieldName() + " " + ginfo.getSpecialFunction().toString());
									breakFieldInfos.put(groupFdInfo, ginfo.getGroupFieldInfo().getFieldName() + "false");
									specialFunctionInfos.put(groupFdInfo, ginfo.getSpecialFunction());
								}

								groupFdObject.setValue(2, fieldGroupNames.get(groupFdInfo), false);
								groupFdObject.setValue(3, groupFdInfo.getBLName(), false);
								groupFdObject.setValue(4, groupFdInfo, false);

								ETreeNode groupFldNode = new ETreeNode(groupFdObject, groupFdInfo.getSumOnFieldName());
								if (lastField == groupFdInfo) {
									nodeToSelect = groupFldNode;
								}
								setNodeType(groupFdInfo, groupFldNode);
								setFieldIcon(groupFdInfo, groupFldNode);
								((DefaultTreeTableModel) summaryTable.getTree().getModel()).addNode(groupFldNode, gNode);
							}
						}

					} else { // DETAIL FIELDS ////////////////////////////////////////////
						// Each detail entry becomes a node labelled with the detail label and the
						// last segment of its branch name.
						UserObject object = new UserObject();
						String dItemDisplayLabel = JDesgResource.getLabel("DS_Detail");
						object.setValue(0, dItemDisplayLabel, false);
						object.setValue(4, obj, false);
						ETreeNode dNode;
						if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
							// The BranchName property is shortened to the text after its last dot.
							String joinName = (String) ((DetailInfo) obj).getProperty("BranchName");
							String shortJoinName = getShortName(joinName);
							dNode = new ETreeNode(object, JDesgResource.getLabel("DS_Detail") + "[" + shortJoinName + "]");
						} else {
							dNode = new ETreeNode(object, JDesgResource.getLabel("DS_Detail"));
						}

						if (lastField == obj) {
							nodeToSelect = dNode;
						}

						dNode.setIcon(JDesgResource.getIcon("detail13"), null, null, null, null);
						dNode.iDataType = TYPE_DETAIL_NODE;
						((DefaultTreeTableModel) summaryTable.getTree().getModel()).addNode(dNode, rootNode);

						// Detail fields get no break field refresh here, so they show whatever
						// fieldGroupNames holds, an empty string after insert or move.
						Vector dditos = ((DetailInfo) obj).getDisplayInfos();
						if (dditos != null && dditos.size() > 0) {
							for (int j = 0; j < dditos.size(); j++) {
								DisplayFieldInfo dinfo = (DisplayFieldInfo) dditos.get(j);
								UserObject dObject = new UserObject();
								dObject.setValue(0, dinfo.getSumOnFieldName(), false);
								dObject.setValue(1, summaryInfos.get(dinfo), false);
								dObject.setValue(2, fieldGroupNames.get(dinfo), false);
								dObject.setValue(3, dinfo.getBLName(), false);
								dObject.setValue(4, dinfo, false);

								ETreeNode dFldNode = new ETreeNode(dObject, dinfo.getSumOnFieldName());
								if (lastField == dinfo) {
									nodeToSelect = dFldNode;
								}

								setNodeType(dinfo, dFldNode);
								setFieldIcon(dinfo, dFldNode);
								((DefaultTreeTableModel) summaryTable.getTree().getModel()).addNode(dFldNode, dNode);
							}
						}

					}
				}
			}
		} else {
			// Outside HDS only group entries produce nodes; detail entries in the list are
			// skipped.
			if (calFld != null) {
				for (int i = 0; i < calFld.size(); i++) {
					obj = calFld.get(i);

					if (obj instanceof GroupInfo) { // GROUP FIELDS ///////////////////////
						GroupInfo ginfo = (GroupInfo) obj;

						UserObject object = new UserObject();
						object.setValue(0, ginfo.getGroupFieldInfo().getFieldName(), false);
						object.setValue(3, ginfo.getSpecialFunction(), false);
						object.setValue(4, obj, false);
						String groupDisplayLabel = null;

						groupDisplayLabel = ginfo.getGroupFieldInfo().getFieldName();

						ETreeNode gNode = new ETreeNode(object, groupDisplayLabel);
						if (lastField == obj) {
							nodeToSelect = gNode;
						}
						gNode.setIcon(JDesgResource.getIcon("group13"), null, null, null, null);
						gNode.iDataType = TYPE_GROUP_NODE;
						((DefaultTreeTableModel) summaryTable.getTree().getModel()).addNode(gNode, rootNode);

						// Only the group footer is shown here, and only its summary fields.
						FooterInfo groupFooterInfo = (FooterInfo) ((GroupInfo) obj).getFooterInfo(0);
						Vector groupFditos = groupFooterInfo.getDisplayInfos();

						if (groupFditos != null && groupFditos.size() > 0) {
							for (int j = 0; j < groupFditos.size(); j++) {
								DisplayFieldInfo groupFdInfo = (DisplayFieldInfo) groupFditos.get(j);
								if (groupFdInfo.isSummary() == true) {
									UserObject groupFdObject = new UserObject();
									groupFdObject.setValue(0, groupFdInfo.getSumOnFieldName(), false);
									groupFdObject.setValue(1, summaryInfos.get(groupFdInfo), false);

									if (ginfo.getSpecialFunction() == null) {
										fieldGroupNames.put(groupFdInfo, ginfo.getGroupFieldInfo().getFieldName());
										breakFieldInfos.put(groupFdInfo, ginfo.getGroupFieldInfo().getFieldName());
										specialFunctionInfos.remove(groupFdInfo);
									} else {
										fieldGroupNames.put(groupFdInfo, ginfo.getGroupFieldInfo().getFieldName() + " " + ginfo.getSpecialFunction().toString());
										breakFieldInfos.put(groupFdInfo, ginfo.getGroupFieldInfo().getFieldName() + "false");
										specialFunctionInfos.put(groupFdInfo, ginfo.getSpecialFunction());
									}

									groupFdObject.setValue(2, fieldGroupNames.get(groupFdInfo), false);
									groupFdObject.setValue(3, groupFdInfo.getBLName(), false);
									groupFdObject.setValue(4, groupFdInfo, false);

									ETreeNode groupFldNode = new ETreeNode(groupFdObject, groupFdInfo.getSumOnFieldName());
									if (lastField == groupFdInfo) {
										nodeToSelect = groupFldNode;
									}
									setNodeType(groupFdInfo, groupFldNode);
									setFieldIcon(groupFdInfo, groupFldNode);
									((DefaultTreeTableModel) summaryTable.getTree().getModel()).addNode(groupFldNode, gNode);
								}
							}
						}

						// Nested groups come after the footer fields, so a field's index among its
						// siblings equals its index in the footer, which moveUp, moveDown and
						// addSummaryField rely on.
						Vector children;
						children = ginfo.getChildren();
						addChildNodes(children, gNode);

					}
				}
			}
		}
	}

	/**
	 * Returns the text after the last dot, or the whole string when there is none; for example
	 * "a.b.c" gives "c".
	 */
	private String getShortName(String module) {
		return module.substring(module.lastIndexOf(".") + 1, module.length());
	}

	/**
	 * Stops any open edit so its value is written back before the wizard leaves the page.
	 */
	public void leaveProcess() {
		if (summaryTable.isEditing()) {
			summaryTable.getCellEditor().stopCellEditing();
		}
	}

	/**
	 * The page never blocks leaving.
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
	 * Routes clicks from the four buttons; each handler finishes by rebuilding the tree.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == addButton) {
			addSummaryField();
		} else if (source == removeButton) {
			removeSelectedFields();
		} else if (source == downButton) {
			moveDown();
		} else if (source == upButton) {
			moveUp();
		}
	}

	/**
	 * Moves the selected field one row up; only enabled for field rows by
	 * valueChanged(ListSelectionEvent).
	 */
	private void moveUp() {
		// The listener is detached so the selection changes made while rebuilding do not recompute
		// button states mid-move.
		summaryTable.getSelectionModel().removeListSelectionListener(this);

		// Commits an open edit before the tree under it is replaced.
		if (summaryTable.isEditing()) {
			summaryTable.getCellEditor(summaryTable.getEditingRow(), summaryTable.getEditingColumn()).stopCellEditing();
		}

		// Uses the selected row; the move buttons are enabled only when a row is selected.
		ETreeNode currentNode = (ETreeNode) summaryTable.getTree().getPathForRow(summaryTable.getSelectedRow()).getLastPathComponent();

		ETreeNode parentNode = ((ETreeNode) currentNode.getParent());

		// HDS moves go through moveDisplayField, which handles header, footer and detail lists.
		if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
			moveDisplayField(((UserObject) parentNode.getUserObject()).getValue(4), ((DisplayFieldInfo) ((UserObject) currentNode.getUserObject()).getValue(4)), true);
		} else {
			// Outside HDS the node index equals the footer index, because footer fields are listed
			// before nested group rows.
			int curIdx = currentNode.getParent().getIndex(currentNode);
			// A field at the top of a group leaves it and is appended to the enclosing footer,
			// which in this layout shows it just above the group row it left.
			if (curIdx == 0) {
				// first child: move to the end of the grandparent
				relocateDisplayField(((UserObject) ((ETreeNode) currentNode.getParent().getParent()).getUserObject()).getValue(4), Integer.MAX_VALUE, ((UserObject) parentNode.getUserObject()).getValue(4), ((DisplayFieldInfo) ((UserObject) currentNode.getUserObject()).getValue(4)));
			} else {
				// Otherwise the field is removed and reinserted one place earlier in the same
				// footer; index 2 becomes 1.
				relocateDisplayField(((UserObject) parentNode.getUserObject()).getValue(4), curIdx - 1, ((UserObject) parentNode.getUserObject()).getValue(4), ((DisplayFieldInfo) ((UserObject) currentNode.getUserObject()).getValue(4)));
			}
		}

		// relocateDisplayField set lastField, so the moved field is reselected in its new
		// position.
		rebuildTree();
		ExpandTree.expandTree(summaryTable.getTree(), (DefaultMutableTreeNode) summaryTable.getTree().getModel().getRoot());
		summaryTable.getSelectionModel().addListSelectionListener(this);
	}

	/**
	 * Mirror of moveUp, shifting the selected field one row down.
	 */
	private void moveDown() {
		summaryTable.getSelectionModel().removeListSelectionListener(this);

		if (summaryTable.isEditing()) {
			summaryTable.getCellEditor(summaryTable.getEditingRow(), summaryTable.getEditingColumn()).stopCellEditing();
		}

		ETreeNode currentNode = (ETreeNode) summaryTable.getTree().getPathForRow(summaryTable.getSelectedRow()).getLastPathComponent();

		ETreeNode parentNode = ((ETreeNode) currentNode.getParent());

		if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
			moveDisplayField(((UserObject) parentNode.getUserObject()).getValue(4), ((DisplayFieldInfo) ((UserObject) currentNode.getUserObject()).getValue(4)), false);
		} else {
			// The node index doubles as the footer index in this layout.
			int curIdx = currentNode.getParent().getIndex(currentNode);
			// When the field is second to last and the last sibling is a group row,
			// moving down enters that group at footer position 0 instead of swapping with the
			// group row.
			if (curIdx == currentNode.getParent().getChildCount() - 2) // second to last
			{
				if (((ETreeNode) parentNode.getChildAt(currentNode.getParent().getChildCount() - 1)).iDataType == TYPE_GROUP_NODE) {
					// Example: with children f0, f1 and group G, moving f1 down puts it at
					// position 0 of G's footer.
					relocateDisplayField(((UserObject) ((ETreeNode) currentNode.getParent().getChildAt(currentNode.getParent().getChildCount() - 1)).getUserObject()).getValue(4), 0, ((UserObject) parentNode.getUserObject()).getValue(4), ((DisplayFieldInfo) ((UserObject) currentNode.getUserObject()).getValue(4)));
				} else {
					// Second to last but followed by a field: plain swap with that field.
					relocateDisplayField(((UserObject) parentNode.getUserObject()).getValue(4), curIdx + 1, ((UserObject) parentNode.getUserObject()).getValue(4), ((DisplayFieldInfo) ((UserObject) currentNode.getUserObject()).getValue(4)));
				}
			} else {
				relocateDisplayField(((UserObject) parentNode.getUserObject()).getValue(4), curIdx + 1, ((UserObject) parentNode.getUserObject()).getValue(4), ((DisplayFieldInfo) ((UserObject) currentNode.getUserObject()).getValue(4)));
			}
		}

		rebuildTree();
		ExpandTree.expandTree(summaryTable.getTree(), (DefaultMutableTreeNode) summaryTable.getTree().getModel().getRoot());
		summaryTable.getSelectionModel().addListSelectionListener(this);
	}

	/**
	 * HDS move of a field one step within its section, group or detail; header and footer are
	 * treated as one run so fields can cross between them.
	 */
	private void moveDisplayField(Object parent, DisplayFieldInfo field, boolean isMoveUp) {
		int index;

		HeaderInfo header = null;
		FooterInfo footer = null;

		// Reselected after the rebuild that follows.
		lastField = field;

		// if object node
		if (parent == null) {
			header = (HeaderInfo) sectionInfo.getHeaderInfo(0);
			footer = (FooterInfo) sectionInfo.getFooterInfo(0);
		} else if (parent instanceof DetailInfo) { // move display field in detail info
			// Detail fields only swap within the detail list; up is disabled at index 0 and down
			// at the last row, so the new index stays in range.
			index = ((DetailInfo) parent).getDisplayInfos().indexOf(field);
			((DetailInfo) parent).removeDisplayInfo(field);

			// Break text is cleared here; for fields inside a group the next rebuild fills it
			// again from the group.
			fieldGroupNames.put(field, "");
			breakFieldInfos.put(field, "");
			if (isMoveUp) {
				((DetailInfo) parent).addDisplayInfo(index - 1, field);
			} else {
				((DetailInfo) parent).addDisplayInfo(index + 1, field);
			}
			summaryLocations.put(field, parent);
			return;
		} else if (parent instanceof GroupInfo) {
			header = (HeaderInfo) ((GroupInfo) parent).getHeaderInfo(0);
			footer = (FooterInfo) ((GroupInfo) parent).getFooterInfo(0);
		}

		// The header is searched first; a field not found there must be in the footer.
		index = header.getDisplayInfos().indexOf(field);

		if (index != -1) {
			fieldGroupNames.put(field, "");
			breakFieldInfos.put(field, "");
			if (isMoveUp) {
				header.removeDisplayInfo(field);
				header.addDisplayInfo(index - 1, field);
				summaryLocations.put(field, header);
			} else {
				// Moving down from the last header position goes to footer position 0, passing
				// over any nested group or detail rows.
				if (index == (header.getDisplayInfos().size() - 1)) // to footer position 0
				{
					header.removeDisplayInfo(field);
					footer.addDisplayInfo(0, field);
					summaryLocations.put(field, footer);

				} else {
					header.removeDisplayInfo(field);
					header.addDisplayInfo(index + 1, field);
					summaryLocations.put(field, header);
				}
			}
			return;
		}

		// Footer fields: up from position 0 appends the field to the end of the header, otherwise
		// the move is a plain swap.
		index = (footer.getDisplayInfos()).indexOf(field);
		if (isMoveUp) {
			fieldGroupNames.put(field, "");
			breakFieldInfos.put(field, "");
			if (index == 0) {
				footer.removeDisplayInfo(field);
				header.addDisplayInfo(field);
				summaryLocations.put(field, header);
			} else {
				footer.removeDisplayInfo(field);
				footer.addDisplayInfo(index - 1, field);
				summaryLocations.put(field, footer);
			}
		} else {
			fieldGroupNames.put(field, "");
			breakFieldInfos.put(field, "");
			// Down in the footer inserts one place later; the button is disabled on the last row,
			// so index + 1 stays within the list.
			footer.removeDisplayInfo(field);
			footer.addDisplayInfo(index + 1, field);
			summaryLocations.put(field, footer);
		}
	}

	// removes the field from its source parent and inserts it into the destination parent at the given index
	private void relocateDisplayField(Object destinationParent, int index, Object srcParent, DisplayFieldInfo field) {
		if (srcParent == null) { // if origin node is object node
			sectionInfo.getFooterInfo(0).removeDisplayInfo(field);
			sectionInfo.getHeaderInfo(0).removeDisplayInfo(field);
		} else if (srcParent instanceof DetailInfo) { // if origin node is detail node
			((DetailInfo) srcParent).removeDisplayInfo(field);
		} else if (srcParent instanceof GroupInfo) { // if origin node is group node
			((GroupInfo) srcParent).getFooterInfo(0).removeDisplayInfo(field);
			((GroupInfo) srcParent).getHeaderInfo(0).removeDisplayInfo(field);
		}

		// Old group entries are dropped first, so a field moved to section level keeps no stale
		// group name or special function.
		summaryGroupInfos.remove(field);
		specialFunctionInfos.remove(field);

		summaryLocations.remove(field);

		if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
			if (destinationParent == null) {
				fieldGroupNames.put(field, "");
				breakFieldInfos.put(field, "");
				int destIndex = 0;
				int headerInfoCount = sectionInfo.getHeaderInfo(0).getDisplayInfos().size();
				// Index counts tree rows across header and footer; with 2 header fields, index 4
				// goes to footer position 4 - 2 - 1 = 1.
				if (index - 1 >= headerInfoCount) {
					sectionInfo.getFooterInfo(0).addDisplayInfo(index - headerInfoCount - 1, field);
					summaryLocations.put(field, sectionInfo.getFooterInfo(0));
				} else {
					sectionInfo.getHeaderInfo(0).addDisplayInfo(index, field);
					summaryLocations.put(field, sectionInfo.getHeaderInfo(0));
				}
			} else if (destinationParent instanceof DetailInfo) {
				fieldGroupNames.put(field, "");
				breakFieldInfos.put(field, "");
				((DetailInfo) destinationParent).addDisplayInfo(index, field);
				summaryLocations.put(field, destinationParent);
			} else if (destinationParent instanceof GroupInfo) {
				GroupInfo group = (GroupInfo) destinationParent;
				if (group.getSpecialFunction() == null) {
					fieldGroupNames.put(field, group.getGroupFieldInfo().getFieldName());
					breakFieldInfos.put(field, group.getGroupFieldInfo().getFieldName());
				} else {
					fieldGroupNames.put(field, group.getGroupFieldInfo().getFieldName() + " " + group.getSpecialFunction().toString());
					breakFieldInfos.put(field, group.getGroupFieldInfo().getFieldName() + "false");
				}
				int groupHeaderInfoCount = group.getHeaderInfo(0).getDisplayInfos().size();
				summaryGroupInfos.put(field, group.getGroupFieldName());
				if (group.getSpecialFunction() != null) {
					specialFunctionInfos.put(field, group.getSpecialFunction());
				}

				if (index - 1 >= groupHeaderInfoCount) {
					group.getFooterInfo(0).addDisplayInfo(index - groupHeaderInfoCount - 1, field);
					summaryLocations.put(field, group.getFooterInfo(0));
				} else {
					group.getHeaderInfo(0).addDisplayInfo(index, field);
					summaryLocations.put(field, group.getHeaderInfo(0));
				}
			}

			lastField = field;
		} else {
			if (destinationParent == null) {
				fieldGroupNames.put(field, "");
				breakFieldInfos.put(field, "");
				// Outside HDS every destination is a footer, section or group.
				if (index == Integer.MAX_VALUE) {
					sectionInfo.getFooterInfo(0).addDisplayInfo(field);
				} else {
					sectionInfo.getFooterInfo(0).addDisplayInfo(index, field);
				}
				summaryLocations.put(field, sectionInfo.getFooterInfo(0));
			} else if (destinationParent instanceof GroupInfo) {
				GroupInfo group = (GroupInfo) destinationParent;
				if (group.getSpecialFunction() == null) {
					fieldGroupNames.put(field, group.getGroupFieldInfo().getFieldName());
					breakFieldInfos.put(field, group.getGroupFieldInfo().getFieldName());
				} else {
					fieldGroupNames.put(field, group.getGroupFieldInfo().getFieldName() + " " + group.getSpecialFunction().toString());
					breakFieldInfos.put(field, group.getGroupFieldInfo().getFieldName() + "false");
				}
				summaryGroupInfos.put(field, group.getGroupFieldName());
				if (group.getSpecialFunction() != null) {
					specialFunctionInfos.put(field, group.getSpecialFunction());
				}
				if (index == Integer.MAX_VALUE) {
					((FooterInfo) group.getFooterInfo(0)).addDisplayInfo(field);
				} else {
					((FooterInfo) group.getFooterInfo(0)).addDisplayInfo(index, field);
				}
				summaryLocations.put(field, group.getFooterInfo(0));
			}

			lastField = field;
		}
	}

	/**
	 * Removes every selected row, detaching the listener so the reselection done per row does not
	 * fire it each time.
	 */
	private void removeSelectedFields() {
		summaryTable.getSelectionModel().removeListSelectionListener(this);

		if (summaryTable.isEditing()) {
			// An open edit is cancelled rather than committed, since its row is being removed.
			summaryTable.getCellEditor().cancelCellEditing();
		}

		int[] rows = summaryTable.getSelectedRows();
		if (rows != null && rows.length > 0) {
			// Working from the highest row down keeps lower row numbers pointing at the rows they
			// meant before each removal.
			for (int i = rows.length - 1; i >= 0; i--) {
				removeSelectedRow(rows[i]);
			}
		}
		summaryTable.getSelectionModel().addListSelectionListener(this);
	}

	/**
	 * Removes the field behind one row, rebuilds, then selects the row above, or row 0 when the
	 * first row was removed and rows remain.
	 */
	private void removeSelectedRow(int row) {
		// Removal uses the row argument, which also decides which row to select afterwards.
		ETreeNode currentNode = (ETreeNode) summaryTable.getTree().getPathForRow(row).getLastPathComponent();

		ETreeNode parentNode = ((ETreeNode) currentNode.getParent());

		// The parent node's slot 4 says which structure object holds the field; null means the
		// section.
		removeFieldFromParent(((UserObject) parentNode.getUserObject()).getValue(4), ((DisplayFieldInfo) ((UserObject) currentNode.getUserObject()).getValue(4)));
		// No field should be reselected, so the rebuild leaves the selection to the code below.
		lastField = null;
		rebuildTree();
		ExpandTree.expandTree(summaryTable.getTree(), (DefaultMutableTreeNode) summaryTable.getTree().getModel().getRoot());

		// Example: removing row 3 selects row 2; removing row 0 selects the new row 0 if the table
		// still has rows.
		if (row >= 0) {
			row--;
			if (row == -1) {
				if (summaryTable.getRowCount() > 0) {
					row = 0;
				}
			}
			if (row != -1) {
				((DefaultListSelectionModel) summaryTable.getSelectionModel()).setSelectionInterval(row, row);
				// The tree selection is set too so tree and table agree; the path is null if the
				// row no longer exists.
				TreePath path = summaryTable.getTree().getPathForRow(row);
				summaryTable.getTree().clearSelection();
				if (path != null) {
					summaryTable.getTree().addSelectionPath(path);
				}
			}
		}
	}

	/**
	 * Removes a field from all seven side tables and from its parent's lists; header and footer
	 * are both tried because the field may be in either.
	 */
	private void removeFieldFromParent(Object parent, DisplayFieldInfo field) {
		summaryInfos.remove(field);
		summaryGroupInfos.remove(field);
		specialFunctionInfos.remove(field);
		fieldGroupNames.remove(field);
		breakFieldInfos.remove(field);

		summaryLocations.remove(field);
		summaryLocationMatches.remove(field);

		if (parent == null) {
			sectionInfo.getFooterInfo(0).removeDisplayInfo(field);
			sectionInfo.getHeaderInfo(0).removeDisplayInfo(field);
		} else if (parent instanceof DetailInfo) {
			((DetailInfo) parent).removeDisplayInfo(field);
		} else if (parent instanceof GroupInfo) {
			((GroupInfo) parent).getFooterInfo(0).removeDisplayInfo(field);
			((GroupInfo) parent).getHeaderInfo(0).removeDisplayInfo(field);
		}
	}

	/**
	 * Group field name per field placed in a group.
	 */
	private Hashtable summaryGroupInfos = new Hashtable();

	/**
	 * Special function per field in a group that has one; removed when the field leaves the group.
	 */
	private Hashtable specialFunctionInfos = new Hashtable();

	/**
	 * Data tree node last selected, and the same node when it is a resource entity that can be
	 * added; set by valueChanged(Object).
	 */
	private ETreeNode currentNode, selectableNode;

	/**
	 * Puts a new field into the structure at a tree-row index and records its break field, group
	 * and location entries.
	 */
	private void insertDisplayField(Object parent, DisplayFieldInfo field, int index) {
		if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
			if (parent == null) {
				fieldGroupNames.put(field, "");
				breakFieldInfos.put(field, "");
				int destIndex = 0;
				// Integer.MAX_VALUE appends to the section footer, which is where a field added
				// with no usable row selected ends up.
				if (index == Integer.MAX_VALUE) {
					sectionInfo.getFooterInfo(0).addDisplayInfo(field);
					summaryLocations.put(field, sectionInfo.getFooterInfo(0));
				} else {
					int headerInfoCount = sectionInfo.getHeaderInfo(0).getDisplayInfos().size();
					// Otherwise the index is split across header and footer rows; with 3 header
					// fields, index 5 goes to footer position 1 and index 2 to header position 2.
					if (index - 1 >= headerInfoCount) {
						sectionInfo.getFooterInfo(0).addDisplayInfo(index - headerInfoCount - 1, field);
						summaryLocations.put(field, sectionInfo.getFooterInfo(0));
					} else {
						sectionInfo.getHeaderInfo(0).addDisplayInfo(index, field);
						summaryLocations.put(field, sectionInfo.getHeaderInfo(0));
					}
				}
			} else if (parent instanceof DetailInfo) {
				fieldGroupNames.put(field, "");
				breakFieldInfos.put(field, "");
				((DetailInfo) parent).addDisplayInfo(index, field);
				summaryLocations.put(field, parent);
			} else if (parent instanceof GroupInfo) {
				GroupInfo group = (GroupInfo) parent;
				if (group.getSpecialFunction() == null) {
					fieldGroupNames.put(field, group.getGroupFieldInfo().getFieldName());
					breakFieldInfos.put(field, group.getGroupFieldInfo().getFieldName());
				} else {
					fieldGroupNames.put(field, group.getGroupFieldInfo().getFieldName() + " " + group.getSpecialFunction().toString());
					breakFieldInfos.put(field, group.getGroupFieldInfo().getFieldName() + "false");
				}
				// Group membership is keyed by the group's field name for callers of
				// getSummaryGroupInfos.
				summaryGroupInfos.put(field, group.getGroupFieldName());
				if (group.getSpecialFunction() != null) {
					specialFunctionInfos.put(field, group.getSpecialFunction());
				}
				// addSummaryField passes 0 for groups, which always lands at header position 0
				// because 0 - 1 is below any header count.
				int groupHeaderInfoCount = group.getHeaderInfo(0).getDisplayInfos().size();
				if (index - 1 >= groupHeaderInfoCount) {
					group.getFooterInfo(0).addDisplayInfo(index - groupHeaderInfoCount - 1, field);
					summaryLocations.put(field, group.getFooterInfo(0));
				} else {
					group.getHeaderInfo(0).addDisplayInfo(index, field);
					summaryLocations.put(field, group.getHeaderInfo(0));
				}
			}
		} else {
			// Outside HDS new fields always go into a footer, appended or at the given footer
			// index.
			if (parent == null) {
				fieldGroupNames.put(field, "");
				breakFieldInfos.put(field, "");
				if (index == Integer.MAX_VALUE) {
					sectionInfo.getFooterInfo(0).addDisplayInfo(field);
				} else {
					sectionInfo.getFooterInfo(0).addDisplayInfo(index, field);
				}
				summaryLocations.put(field, sectionInfo.getFooterInfo(0));
			} else if (parent instanceof GroupInfo) {
				GroupInfo group = (GroupInfo) parent;
				if (group.getSpecialFunction() == null) {
					fieldGroupNames.put(field, group.getGroupFieldInfo().getFieldName());
					breakFieldInfos.put(field, group.getGroupFieldInfo().getFieldName());
				} else {
					fieldGroupNames.put(field, group.getGroupFieldInfo().getFieldName() + " " + group.getSpecialFunction().toString());
					breakFieldInfos.put(field, group.getGroupFieldInfo().getFieldName() + "false");
				}
				summaryGroupInfos.put(field, group.getGroupFieldName());
				if (group.getSpecialFunction() != null) {
					specialFunctionInfos.put(field, group.getSpecialFunction());
				}
				if (index == Integer.MAX_VALUE) {
					((FooterInfo) group.getFooterInfo(0)).addDisplayInfo(field);
				} else {
					((FooterInfo) group.getFooterInfo(0)).addDisplayInfo(index, field);
				}
				summaryLocations.put(field, group.getFooterInfo(0));
			}
		}
	}

	/**
	 * Creates a summary field from the selected data tree node and places it relative to the
	 * selected table row.
	 */
	private void addSummaryField() {
		summaryTable.getSelectionModel().removeListSelectionListener(this);

		// selectableNode is set only for resource entity nodes, so nothing happens for other data
		// tree selections.
		if (selectableNode != null) {

			// Name, text and mapping name come from the data tree node; the mapping name also
			// serves as the sum-on field name.
			DisplayFieldInfo field = new DisplayFieldInfo(currentNode.getNodeBLName(), null, currentNode.getNodeText(), null);
			field.setSumOnFieldName(currentNode.getNodeMappingName());
			lastField = field;
			field.setSummaryInfo(true, null, null);

			// Allowed functions depend on the SQL type of the resource named by the node's mapping
			// name.
			String[] aggFuncValue = DataTypeUtils.getAvailableAggFunction(dataSetModel.getUDatabase().getResourceByName(dataSetModel.getUDatabase().getQualifyName(), currentNode.getNodeMappingName()).getColDesc().getSqlType());

			// binarySearch needs a sorted array; the sort only affects this local copy's order.
			Arrays.sort(aggFuncValue);
			// Defaults to "Sum" when the type allows it, otherwise "Count".
			if (Arrays.binarySearch(aggFuncValue, "Sum") >= 0) {
				summaryInfos.put(field, "Sum");
				summaryLocationMatches.put(field, "Sum");
			} else {
				summaryInfos.put(field, "Count");
				summaryLocationMatches.put(field, "Count");
			}

			// The selected row decides the target; with no row selected the path lookup gives
			// null.
			ETreeNode node = null;
			if (summaryTable.getTree().getPathForRow(summaryTable.getSelectedRow()) != null) {
				node = (ETreeNode) summaryTable.getTree().getPathForRow(summaryTable.getSelectedRow()).getLastPathComponent();
			}
			// No selected row, or the root row selected, adds the field at the end of
			// the section's own fields.
			if (node == null || node.iDataType == TYPE_ROOT_NODE) {
				// The root's slot 4 is null, so this goes to section level and, with
				// Integer.MAX_VALUE, to the end of the section footer.
				insertDisplayField(((UserObject) ((ETreeNode) summaryTable.getTree().getModel().getRoot()).getUserObject()).getValue(4), field, Integer.MAX_VALUE);
			} else if (node.iDataType == TYPE_DBFIELD_NODE || node.iDataType == TYPE_SUMMARY_NODE || node.iDataType == TYPE_PARAMETER_NODE || node.iDataType == TYPE_FORMULA_NODE) {
				// A field row is selected, so its parent container is the target.
				ETreeNode parentNode = (ETreeNode) node.getParent();
				if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
					// Under a detail the new field is appended; under a group or the root it goes
					// to header position 0.
					if (parentNode.iDataType == TYPE_DETAIL_NODE) {
						insertDisplayField(((UserObject) parentNode.getUserObject()).getValue(4), field, parentNode.getChildCount());
					} else {
						insertDisplayField(((UserObject) parentNode.getUserObject()).getValue(4), field, 0);
					}
				} else {
					// Outside HDS it goes right after the selected field; index 1 inserts at
					// footer position 2.
					int index = parentNode.getIndex(node);
					insertDisplayField(((UserObject) parentNode.getUserObject()).getValue(4), field, index + 1);
				}
			} else if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
				// A container row is selected: a detail gets the field appended, a group gets it
				// at header position 0.
				ETreeNode targetNode = node;
				if (targetNode.iDataType == TYPE_DETAIL_NODE) {
					insertDisplayField(((UserObject) targetNode.getUserObject()).getValue(4), field, targetNode.getChildCount());
				} else {
					insertDisplayField(((UserObject) targetNode.getUserObject()).getValue(4), field, 0);
				}
			} else {
				// Outside HDS the only container besides the root is a group, so the field is
				// appended to that group's footer.
				insertDisplayField(((UserObject) node.getUserObject()).getValue(4), field, Integer.MAX_VALUE);
			}

			rebuildTree();
			ExpandTree.expandTree(summaryTable.getTree(), (DefaultMutableTreeNode) summaryTable.getTree().getModel().getRoot());
		}
		summaryTable.getSelectionModel().addListSelectionListener(this);
	}

	/**
	 * Called with the node selected in the data tree, or null when the selection is cleared; Add
	 * is enabled only for resource entities marked usable.
	 */
	public void valueChanged(Object path) {
		if (path == null) {
			currentNode = null;
			selectableNode = null;
			addButton.setEnabled(false);
		} else {
			currentNode = (ETreeNode) path;
			// Only resource entity nodes can become summaries.
			if (currentNode.bIsResourceEntity) {
				selectableNode = currentNode;
				if (currentNode.canUse) {
					addButton.setEnabled(true);
				} else {
					addButton.setEnabled(false);
				}
			} else {
				selectableNode = null;
				addButton.setEnabled(false);
				// Selecting a node of type 60 while a database is present starts a DataSetEvent
				// that creates a catalog resource for that node's mapping name.
				if (currentNode.iDataType == 60 && dataSetModel.getUDatabase() != null) {
					DataSetEvent event = new DataSetEvent();
					event.setDialogContainer(parentContainer);
					event.createCatalogResource(dataSetModel.getUDatabase(), currentNode.getNodeMappingName());
				}
			}
		}
	}

	/**
	 * Recomputes Remove, Up and Down for the selected table row.
	 */
	public void valueChanged(ListSelectionEvent e) {
		if (summaryTable.getSelectedRow() >= 0) {
			// This local shadows the currentNode field, which tracks the data tree and is left
			// untouched here.
			ETreeNode currentNode = (ETreeNode) summaryTable.getTree().getPathForRow(summaryTable.getSelectedRow()).getLastPathComponent();

			// Only summary rows can be removed. DB field, summary, parameter and formula rows
			// can be moved.
			if (currentNode.iDataType == TYPE_SUMMARY_NODE) {
				removeButton.setEnabled(true);
			} else {
				removeButton.setEnabled(false);
			}

			if (currentNode.iDataType == TYPE_DBFIELD_NODE || currentNode.iDataType == TYPE_PARAMETER_NODE || currentNode.iDataType == TYPE_FORMULA_NODE || currentNode.iDataType == TYPE_SUMMARY_NODE) {
				downButton.setEnabled(true);
				upButton.setEnabled(true);

				// In HDS a field cannot move past either end of its parent's children.
				if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
					if (currentNode.getParent().getIndex(currentNode) == 0) {
						upButton.setEnabled(false);
					}
					if (currentNode.getParent().getIndex(currentNode) == currentNode.getParent().getChildCount() - 1) {
						downButton.setEnabled(false);
					}
				} else {
					// Outside HDS only the section's first row is blocked from moving up, since a
					// group's first field can move out into the enclosing footer.
					if (((ETreeNode) currentNode.getParent()).iDataType == TYPE_ROOT_NODE && currentNode.getParent().getIndex(currentNode) == 0) {
						upButton.setEnabled(false);
					}
					// The last child of any parent cannot move down.
					if (((ETreeNode) currentNode.getParent()).getChildAt(((ETreeNode) currentNode.getParent()).getChildCount() - 1) == currentNode) // last node
					{
						downButton.setEnabled(false);
					}
				}
			} else {
				upButton.setEnabled(false);
				downButton.setEnabled(false);
			}
		} else {
			// Nothing selected: nothing to remove or move.
			removeButton.setEnabled(false);
			upButton.setEnabled(false);
			downButton.setEnabled(false);
		}
	}

	/**
	 * The page can always be entered.
	 */
	public boolean canEnter() {
		return true;
	}

	public void autoAdjustSummaryInfos(boolean chartOnly) {
	}
}
