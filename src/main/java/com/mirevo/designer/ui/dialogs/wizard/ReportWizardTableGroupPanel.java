/*
 * Builds the wizard page where the user stacks a table's groups in a chain, then sorts, filters,
 * renames by field and changes their special functions. Picking a field in the left data tree
 * (built by BuilderTUGroupTree from the EDataSetModel) reaches valueChanged(Object), which decides
 * whether Add is allowed. The right tree table mirrors the GroupInfo chain under tableInfo; each
 * edit relinks child 0 of the groups involved and then rebuilds the whole tree with
 * rebuildGroupTree. The field selectedGroup tells the rebuild which row to reselect. Cell edits in
 * the sort and special-function columns flow through UserObject.setValue into the GroupInfo.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.cbuilders.BuilderTUGroupTree;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.jec.TreeSelectedChangeListener;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.jec.ecomponents.ETreeNodeRenderer;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.viewers.dataset.DataSetEvent;
import com.mirevo.designer.util.GarbageTools;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.ImageComboBox;
import guitools.swing.component.treetable.DefaultTreeTableModel;
import guitools.swing.component.treetable.IUserObject;
import guitools.swing.component.treetable.JReportTreeTable;
import guitools.swing.component.treetable.TreeTableModel;
import guitools.swing.component.treetable.TreeTableModelAdapter;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.ExpandTree;
import guitools.swing.toolkit.render.ImageTableCellRenderer;

import java.awt.Component;
import java.awt.Container;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

import jet.formula.Functions;
import jet.report.specialFunc.SpecialFunction;
import jet.report.specialFunc.grpByRange.DateTimeIntervalGrpBy;
import jet.report.specialFunc.grpByRange.NumbericIntervalGrpBy;
import jet.report.specialFunc.grpByRange.StringIntervalGrpBy;
import jet.report.specialFuncImpl.SpecialFunctionFactory;
import jet.reportLogic.objectInfo.AdvanceOption;
import jet.reportLogic.objectInfo.ColumnInfo;
import jet.reportLogic.objectInfo.DetailInfo;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.FooterInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.HeaderInfo;
import jet.reportLogic.objectInfo.TableInfo;
import jet.reportLogic.objectInfo.TransferTableInfo;
import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUResourceField;
import jet.universe.businesslogic.DataElementInfo;
import jet.universe.businesslogic.DetailInformation;
import jet.universe.businesslogic.DimensionInfo;

/**
 * Wizard page on which the groups of a table are added, removed, reordered and configured.
 */
public class ReportWizardTableGroupPanel extends AbstractWizardSectionPagePanel implements IReportWizardPanelable,
    ActionListener, TreeSelectedChangeListener, ListSelectionListener, IWizardGroupInfo {
    /**
     * Optional summary collaborator, null until setWizardSummaryInfo runs; used to drop summary
     * fields of removed groups and to re-adjust summaries when group headers are combined.
     */
    IWizardSummaryInfo summaryInfo = null;
    /**
     * Optional display collaborator; its isHideDetail() picks the combine checkbox label and is
     * passed on when summaries are re-adjusted.
     */
    IWizardDisplayInfo displayInfo = null;
    /**
     * Scroll pane whose viewport shows the data tree; rebuildDataTree swaps the tree into it on
     * every rebuild.
     */
    private JScrollPane dataScrollPane;
    /**
     * Owner passed to every dialog this page opens.
     */
    private Container parentContainer;

    /**
     * Tree table showing the group chain; every row's tree node carries a UserObject with five
     * slots, of which only the first three are visible columns.
     */
    private JReportTreeTable groupTreeTable;

    /**
     * The four buttons looked up after replaceBtn may be absent from the loaded layout and stay
     * null, so every use of them is null-guarded.
     */
    private JButton addButton, removeButton, upButton, downButton, topNButton, groupFilterButton, replaceButton,
        sortGroupByButton, specialGroupButton;

    /**
     * Both checkboxes are hidden in bindComponents; their selected state still seeds new groups
     * and drives the recursive flag setters.
     */
    private JCheckBox createColumnsGroupsCheckBox, combineGroupCheckBox;

    /**
     * One special-function combo per data type family (string, number, date/time);
     * SpecialFunsCellEditor hands out the one matching the edited group's SQL type, and
     * fillFunctionCombos refills them on every entry.
     */
    private JComboBox stringFunctionCombo = new JComboBox(), numberFunctionCombo = new JComboBox(),
        dateTimeFunctionCombo = new JComboBox();
    /**
     * Root of the group chain being edited in place: its first child is the top group, each
     * group's first child is the next group, ending in a DetailInfo.
     */
    private TableInfo tableInfo;
    /**
     * True only when the constructor taking an EDataSetModel was used; controls Replace button
     * visibility and how the checkboxes are initialised.
     */
    private boolean hasDataSetModel = false;
    /**
     * Used as a set: keys are the GroupInfo objects met while building the tree, values are empty
     * strings; containsGroup searches the keys for duplicates.
     */
    private Hashtable groupInfoMap = new Hashtable();

    /**
     * Each item pairs an icon with a label; applySortType reads the label at index 1, so the label
     * strings double as the sort-type keys.
     */
    private static final Object[] ASCEND_ITEM = new Object[] {ImageComboBox.imgAscend, "Ascend"};
    private static final Object[] DESCEND_ITEM = new Object[] {ImageComboBox.imgDescend, "Descend"};
    /**
     * The order of these five items in sortTypeCombo fixes the indices SortTypeEditor tests: 0
     * Ascend, 1 Descend, 2 No Sort, 3 Special Group, 4 Sort Group By.
     */
    private static final Object[] NO_SORT_ITEM = new Object[] {ImageComboBox.imgNoSort, "No Sort"};
    private static final Object[] SPECIAL_GROUP_ITEM = new Object[] {ImageComboBox.imgSpecialSort, "Special Group"};
    private static final Object[] SORT_GROUP_BY_ITEM = new Object[] {ImageComboBox.imgSpecialSort, "Sort Group By"};

    /**
     * Editor combo of the sort column; enterProcess trims it to the first three items for
     * business-logic models and restores all five otherwise.
     */
    private ImageComboBox sortTypeCombo;
    /**
     * Combo most recently returned by SpecialFunsCellEditor, whose selection becomes the edited
     * cell value.
     */
    private JComboBox activeFunctionCombo;

    /**
     * Picks the desktop layout resource only when the report is neither a web report nor in the LC
     * environment and the wizard level is not 1; otherwise the web layout is used.
     */
    public ReportWizardTableGroupPanel(Container parentContainer, TransferTableInfo tableInfo,
        IWizardType iWizardType) {
        this(parentContainer,
            !ReportCapability.isWebReport() && !ReportCapability.isLcEnv() && iWizardType.getWizardLevel() != 1 ?
                JDesgResource.readComponent("ReportWizardTableGroupPanel") :
                JDesgResource.readComponent("ReportWizardWebTableGroupPanel"), tableInfo, iWizardType);
    }

    /**
     * Same layout choice as the other public constructor except that the wizard level is not
     * consulted.
     */
    public ReportWizardTableGroupPanel(Container parentContainer, TransferTableInfo tableInfo, EDataSetModel dataSetModel,
        IWizardType iWizardType) {
        this(parentContainer,
            !ReportCapability.isWebReport() && !ReportCapability.isLcEnv() ?
                JDesgResource.readComponent("ReportWizardTableGroupPanel") :
                JDesgResource.readComponent("ReportWizardWebTableGroupPanel"), tableInfo, dataSetModel, iWizardType);
    }

    /**
     * Leaves dataSetModel unset, so rebuildDataTree returns early and no data tree appears until a
     * model is supplied elsewhere.
     */
    protected ReportWizardTableGroupPanel(Container parentContainer, URL url, TransferTableInfo tableInfo,
        IWizardType iWizardType) {
        super(url);
        // These fields must be set before bindComponents and setUpTable, which read iWizardType,
        // hasDataSetModel and tableInfo.
        this.iWizardType = iWizardType;
        hasDataSetModel = false;
        this.parentContainer = parentContainer;
        this.tableInfo = tableInfo.getTableInfo();
        bindComponents();
        setUpTable();
    }

    protected ReportWizardTableGroupPanel(Container parentContainer, URL url, TransferTableInfo tableInfo,
        EDataSetModel dataSetModel, IWizardType iWizardType) {

        super(url);
        // Set before bindComponents so the Replace button is shown and the checkboxes are derived
        // from the existing table layout.
        hasDataSetModel = true;
        this.dataSetModel = dataSetModel;
        this.iWizardType = iWizardType;
        this.parentContainer = parentContainer;
        this.tableInfo = tableInfo.getTableInfo();
        bindComponents();
        setUpTable();
    }

    public void setWizardSummaryInfo(IWizardSummaryInfo summaryInfo) {
        this.summaryInfo = summaryInfo;
    }

    public void setWizardDisplayInfo(IWizardDisplayInfo displayInfo) {
        this.displayInfo = displayInfo;
    }

    /**
     * Configures the group tree table: column names and types on the model, hiding of the two
     * internal columns, renderers and editors for the sort and special-function columns, then the
     * first build and full expansion of the group tree.
     */
    private void setUpTable() {
        groupTreeTable = (JReportTreeTable) uiComponentLocator.getElement("groupSPane.groupTable");
        groupTreeTable.getSelectionModel().addListSelectionListener(this);
        String[] columnNames = new String[] {
            JDesgResource.getLabel("DS_Group_By"), JDesgResource.getLabel("DS_Sort"),
            JDesgResource.getLabel("DS_Special_Function")
        };
        ((TreeTableModelAdapter) groupTreeTable.getModel()).setColumnNames(columnNames);
        // The tree column is typed TreeTableModel so the tree table draws the tree in column 0;
        // the third column is typed SpecialFunction for its editor and renderer.
        Class[] columnTypes = new Class[] {TreeTableModel.class, Object.class, SpecialFunction.class};
        ((TreeTableModelAdapter) groupTreeTable.getModel()).setColumnTypes(columnTypes);
        //hide the last two colums
        groupTreeTable.getColumnModel().removeColumn(groupTreeTable.getColumnModel().getColumn(4));
        // Runs after column 4 is gone; removing 3 first would shift the GroupInfo column to index
        // 3 and leave it visible. Model slots 3 and 4 stay reachable through UserObject.
        groupTreeTable.getColumnModel().removeColumn(groupTreeTable.getColumnModel().getColumn(3));
        // Headers are set on the view columns by position because only the first three remain
        // after the removals.
        groupTreeTable.getColumnModel().getColumn(0).setHeaderValue(JDesgResource.getLabel("DS_Group_By"));
        groupTreeTable.getColumnModel().getColumn(1).setHeaderValue(JDesgResource.getLabel("DS_Sort"));
        groupTreeTable.getColumnModel().getColumn(2).setHeaderValue(JDesgResource.getLabel("DS_Special_Function"));

        ETreeNodeRenderer etRender = new ETreeNodeRenderer();
        groupTreeTable.getTree().setCellRenderer(etRender);

        // set editor
        TableColumn column = groupTreeTable.getColumn(JDesgResource.getLabel("DS_Sort"));
        // Item order matters: SortTypeEditor.getCellEditorValue branches on the selected index,
        // not on the item.
        Object[] items = new Object[] {ASCEND_ITEM, DESCEND_ITEM, NO_SORT_ITEM, SPECIAL_GROUP_ITEM, SORT_GROUP_BY_ITEM};
        sortTypeCombo = new ImageComboBox(items);
        column.setCellEditor(new SortTypeEditor(sortTypeCombo));
        column.setCellRenderer(new ImageTableCellRenderer());

        stringFunctionCombo.setBorder(null);
        numberFunctionCombo.setBorder(null);
        dateTimeFunctionCombo.setBorder(null);
        column = groupTreeTable.getColumn(JDesgResource.getLabel("DS_Special_Function"));
        // The string combo becomes the editor's base component; the number and date combos are
        // wired into the same delegate in the SpecialFunsCellEditor constructor.
        column.setCellEditor(new SpecialFunsCellEditor(stringFunctionCombo));
        column.setCellRenderer(new CustomerCellRenderer());
        // Auto-resize is off so the preferred widths below hold; the group column gets 180 pixels,
        // the function column 100.
        groupTreeTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        groupTreeTable.getColumnModel().getColumn(0).setPreferredWidth(180);
        groupTreeTable.getColumnModel().getColumn(2).setPreferredWidth(100);
        // The first build happens here, so the table shows existing groups before enterProcess
        // runs.
        rebuildGroupTree();
        ExpandTree.expandTree(groupTreeTable.getTree(),
            (DefaultMutableTreeNode) groupTreeTable.getTree().getModel().getRoot());
    }

    /**
     * Editor for the special-function column that swaps in the combo matching the group field's
     * SQL type, so each field offers only functions valid for its data.
     */
    class SpecialFunsCellEditor extends DefaultCellEditor {
        private static final long serialVersionUID = 7538732800291372875L;

        public SpecialFunsCellEditor(JComboBox comboBox) {
            super(comboBox);
            // DefaultCellEditor marks only the combo it was built with as a table cell editor; the
            // two extra combos get the same client property by hand so they behave alike inside
            // the table.
            numberFunctionCombo.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
            dateTimeFunctionCombo.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
            // Registering the editor delegate means that picking an item in either extra combo
            // stops editing and commits the value, as the base combo already does.
            numberFunctionCombo.addActionListener(delegate);
            dateTimeFunctionCombo.addActionListener(delegate);
        }

        /**
         * Selects the edited row in the tree first so code that reads the selected row sees this
         * group. Non-group rows return null and cannot be edited. The field is looked up by
         * display name; numeric support is tested before date/time and then string, so the first
         * family the SQL type supports wins. An unknown field or unsupported type returns null.
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            TreePath p = ((JReportTreeTable) table).getTree().getPathForRow(row);
            // In fact, it is the selected group tree node.
            ETreeNode selectedNode = (ETreeNode) p.getLastPathComponent();
            groupTreeTable.getTree().getSelectionModel().setSelectionPath(
                new TreePath(groupTreeTable.getTree().getPathForRow(row).getPath()));
            // Only group nodes can be edited. Returning null blocks editing for the
            // table root.
            if (selectedNode.iDataType != TYPE_GROUP_NODE) {
                return null;
            }
            String groupName = (String) groupTreeTable.getValueAt(row, DISPLAY_NAME_INDEX);
            JetUResourceEntity resource = dataSetModel.getUDatabase().getResourceByName(
                dataSetModel.getUDatabase().getQualifyName(), groupName);
            if (resource != null) {
                int sqlType = resource.getColDesc().getSqlType();
                if (Functions.isSupportSpecFunc(sqlType, 4)) {
                    // The combo is reset to "None" and then seeded from the stored function. If
                    // the stored name is not in the list, the combo shows "Customize...".
                    presetFunctionCombo(numberFunctionCombo, groupTreeTable, row, SPECIAL_FUNCTION_INDEX);
                    activeFunctionCombo = numberFunctionCombo;
                    return numberFunctionCombo;
                } else if (Functions.isSupportSpecFunc(sqlType, 2)) {
                    presetFunctionCombo(dateTimeFunctionCombo, groupTreeTable, row, SPECIAL_FUNCTION_INDEX);
                    activeFunctionCombo = dateTimeFunctionCombo;
                    return dateTimeFunctionCombo;
                } else if (Functions.isSupportSpecFunc(sqlType, 1)) {
                    presetFunctionCombo(stringFunctionCombo, groupTreeTable, row, SPECIAL_FUNCTION_INDEX);
                    activeFunctionCombo = stringFunctionCombo;
                    return stringFunctionCombo;
                }
            }
            return null;
        }

        /**
         * Returns the selected label string of the combo last handed out; UserObject.setValue
         * turns that label into a SpecialFunction.
         */
        public Object getCellEditorValue() {
            if (activeFunctionCombo != null)
                return activeFunctionCombo.getSelectedItem();

            return super.getCellEditorValue();
        }
    }

    /**
     * Slot indices into UserObject.values; because only view columns 3 and 4 were removed, slots 0
     * to 2 match the visible column positions.
     */
    private final int DISPLAY_NAME_INDEX = 0;
    private final int SORT_INDEX = 1;
    private final int SPECIAL_FUNCTION_INDEX = 2;
    private final int BL_NAME_INDEX = 3;
    private final int GROUP_INFO_INDEX = 4;

    // Cell editor of the sort column.
    class SortTypeEditor extends DefaultCellEditor {
        private static final long serialVersionUID = -8953955303321052949L;

        public SortTypeEditor(JComboBox comboBox) {
            super(comboBox);

        }

        /**
         * Same row-selection and group-only rule as the special-function editor; the table root
         * row returns null and cannot be edited.
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
            int column) {
            TreePath p = ((JReportTreeTable) table).getTree().getPathForRow(row);
            // In fact, it is the selected group tree node.
            ETreeNode selectedNode = (ETreeNode) p.getLastPathComponent();
            groupTreeTable.getTree().getSelectionModel().setSelectionPath(
                new TreePath(groupTreeTable.getTree().getPathForRow(row).getPath()));
            if (selectedNode.iDataType != TYPE_GROUP_NODE)
                return null;

            return super.getTableCellEditorComponent(table, value, isSelected, row, column);
        }

        /**
         * Indices 0 to 2 return the picked item at once. Index 3 opens the user-defined group
         * dialog, index 4 the sort-group-by dialog; on OK the picked item is returned. On cancel
         * the cell reverts to the item for the group's current state. Example: an ascending group
         * (groupType 0, sortType 0) where Special Group is picked and cancelled returns
         * ASCEND_ITEM, so applySortType restores ascending. A groupType with no case here falls
         * through to the picked item.
         */
        public Object getCellEditorValue() {
            if (((JComboBox) editorComponent).getSelectedIndex() == 2 || ((JComboBox) editorComponent).getSelectedIndex()
                == 0 || ((JComboBox) editorComponent).getSelectedIndex() == 1)
                return super.getCellEditorValue();
            else if (((JComboBox) editorComponent).getSelectedIndex() == 3) {
                if (showUserDefinedGroupDialog())
                    return super.getCellEditorValue();
                GroupInfo groupInfo = (GroupInfo) ((UserObject) ((ETreeNode) groupTreeTable.getTree().getPathForRow(
                    groupTreeTable.getSelectedRow()).getLastPathComponent()).getUserObject()).getValue(GROUP_INFO_INDEX);
                int groupType = groupInfo.getGroupType();
                int sortType = groupInfo.getSortType();
                if (groupType == 0) {
                    switch (sortType) {
                        case 0:
                            return ASCEND_ITEM;
                        case 1:
                            return DESCEND_ITEM;
                        case 3:
                            return NO_SORT_ITEM;
                        default:
                            return super.getCellEditorValue();
                    }
                } else if (groupType == 1)
                    return SORT_GROUP_BY_ITEM;
            } else if (((JComboBox) editorComponent).getSelectedIndex() == 4) {
                // showSortGroupByDialog itself stores the new sort infos and sets groupType 1 when
                // OK is pressed, before the item reaches applySortType.
                if (showSortGroupByDialog())
                    return super.getCellEditorValue();
                GroupInfo groupInfo = (GroupInfo) ((UserObject) ((ETreeNode) groupTreeTable.getTree().getPathForRow(
                    groupTreeTable.getSelectedRow()).getLastPathComponent()).getUserObject()).getValue(GROUP_INFO_INDEX);
                int groupType = groupInfo.getGroupType();
                int sortType = groupInfo.getSortType();
                if (groupType == 0) {
                    switch (sortType) {
                        case 0:
                            return ASCEND_ITEM;
                        case 1:
                            return DESCEND_ITEM;
                        case 3:
                            return NO_SORT_ITEM;
                        default:
                            return super.getCellEditorValue();
                    }
                } else if (groupType == 2)
                    return SPECIAL_GROUP_ITEM;
            }

            return super.getCellEditorValue();
        }
    }

    /**
     * Opens the user-defined group dialog for the selected row's GroupInfo, passing the field's
     * SQL type from the database lookup, and returns whether OK was clicked; the group type itself
     * is set later by applySortType.
     */
    private boolean showUserDefinedGroupDialog() {
        GroupInfo groupInfo = (GroupInfo) ((UserObject) ((ETreeNode) groupTreeTable.getTree().getPathForRow(
            groupTreeTable.getSelectedRow()).getLastPathComponent()).getUserObject()).getValue(GROUP_INFO_INDEX);
        UserDifinedGroupDialog dialog = new UserDifinedGroupDialog(parentContainer,
            "User Defined Group - " + groupInfo.getGroupFieldName(), dataSetModel.getUDatabase().getResourceByName(
            dataSetModel.getUDatabase().getQualifyName(), groupInfo.getGroupFieldName()).getColDesc().getSqlType(),
            groupInfo);
        return dialog.isClickOk();
    }

    /**
     * On OK the dialog's sort infos replace the group's, the special option is cleared, groupType
     * becomes 1 and sortType -1. With groupType 1, valueChanged keeps the TopN button enabled
     * despite the -1 sort type. Returns the OK flag so the sort editor can revert on cancel.
     */
    private boolean showSortGroupByDialog() {
        GroupInfo groupInfo = (GroupInfo) ((UserObject) ((ETreeNode) groupTreeTable.getTree().getPathForRow(
            groupTreeTable.getSelectedRow()).getLastPathComponent()).getUserObject()).getValue(GROUP_INFO_INDEX);
        SortGroupByDialog dialog = new SortGroupByDialog(parentContainer, groupInfo, dataSetModel, iWizardType);
        dialog.setTitle(JDesgResource.getLabel("DS_Sort") + " " + groupInfo.getGroupFieldName() + " " +
            JDesgResource.getLabel("DS_Group_By"));
        dialog.show();
        if (dialog.isClickOk()) {
            groupInfo.setSortInfos(dialog.getNewDetailSortInfos());
            groupInfo.setSpecOption(null);
            groupInfo.setGroupType(1);
            groupInfo.setSortType(-1);
        }
        return dialog.isClickOk();
    }

    /**
     * Renders the special-function column: group rows show the function's text or "None" when
     * there is none, other rows keep the default text.
     */
    class CustomerCellRenderer extends DefaultTableCellRenderer {
        private static final long serialVersionUID = -5174689261569872182L;

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
            // DefaultTableCellRenderer returns itself, which is why the component can be cast back
            // to CustomerCellRenderer below.
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // In fact, it is the selected group tree node.
            ETreeNode selectedNode = (ETreeNode) ((JReportTreeTable) table).getTree().getPathForRow(row).
                getLastPathComponent();
            if (isSelected) {
                comp.setForeground(table.getSelectionForeground());
                comp.setBackground(table.getSelectionBackground());
            } else if (selectedNode.iDataType == TYPE_GROUP_NODE &&
                selectedNode.iDataType != TYPE_DETAIL_NODE &&
                selectedNode.iDataType != TYPE_DBFIELD_NODE) {
                comp.setForeground(table.getForeground());
                comp.setBackground(table.getBackground());
            } else {
                comp.setForeground(table.getForeground());
                comp.setBackground(table.getBackground());
            }

            if (selectedNode.iDataType == TYPE_GROUP_NODE) {
                if (value instanceof SpecialFunction)
                    ((CustomerCellRenderer) comp).setText(value.toString());
                else
                    ((CustomerCellRenderer) comp).setText("None");
            }

            return comp;
        }
    }

    // Implements the <code>IUserObject</code> Interface.
    // 00: Table/Group Field(String) 01: Sort(Object[] item) 02: Special Function(Object)
    // 03: business logic field name 04: GroupInfo.
    class UserObject implements IUserObject
    {
        /**
         * Five slots matching the index constants; the table root fills only slot 0, so its slot 4
         * holds null.
         */
        Object[] values = new Object[5];

        public Object getValue(int index)
        {
            return values[index];
        }

        /**
         * Edits made through the table come here and are applied to the GroupInfo; tree building
         * uses the three-argument form with false so loading rows does not write back.
         */
        public void setValue(int index, Object object)
        {
            setValue(index, object, true);
        }

        public void setValue(int index, Object object, boolean bApplyToEModelGroupInfo)
        {
            // applySortType updates the GroupInfo and rebuilds the tree; the item is then stored
            // in this node's slots, which the rebuild has already replaced with fresh rows.
            if (index == SORT_INDEX && bApplyToEModelGroupInfo)
            {
                applySortType(object, (GroupInfo) getValue(GROUP_INFO_INDEX));
                values[index] = object;
            }
            else if (index == SPECIAL_FUNCTION_INDEX && bApplyToEModelGroupInfo) {
                SpecialFunction specFunction = null;
                if (object != null && ((String) object).equals("Customize...")) {
                    SpecialFunction orgSpecialFunction =
                        ((GroupInfo) getValue(GROUP_INFO_INDEX)).getSpecialFunction();
                    String grpFieldName = (String) getValue(DISPLAY_NAME_INDEX);
                    JetUResourceEntity resource = dataSetModel.getUDatabase().getResourceByName(
                        dataSetModel.getUDatabase().getQualifyName(), grpFieldName);
                    if (resource != null) {
                        int sqlType = resource.getColDesc().getSqlType();
                        if (Functions.isSupportSpecFunc(sqlType, 4)) {
                            CustomNumericGroupDialog dlg = new CustomNumericGroupDialog(parentContainer);
                            // Without an existing function the numeric dialog starts with interval
                            // "1", increasing intervals and no "Others" group.
                            if (orgSpecialFunction == null) {
                                dlg.setFunctionIntervals(false, "1");
                                dlg.setIncrase(true);
                                dlg.setOtherGroup(false);
                                dlg.setOtherGroupName("Others");
                                dlg.setSQLType(sqlType);
                            } else {
                                // An existing function is cast to the numeric interval type, so
                                // the field's stored function is expected to match its numeric SQL
                                // type.
                                dlg.setFunctionIntervals(((NumbericIntervalGrpBy) orgSpecialFunction).isValueChangedInterval(),
                                    ((NumbericIntervalGrpBy) orgSpecialFunction).getInterval());
                                dlg.setIncrase(((NumbericIntervalGrpBy) orgSpecialFunction).isIncreasedInterval());
                                dlg.setOtherGroup(((NumbericIntervalGrpBy) orgSpecialFunction).isGroupingToOthers());
                                dlg.setOtherGroupName(((NumbericIntervalGrpBy) orgSpecialFunction).getOthersGroupingName());
                                dlg.setSQLType(sqlType);
                            }
                            dlg.show();
                            if (dlg.isOK()) {
                                String otherGroupName = "";
                                // A blank or whitespace-only name falls back to "Others"; for
                                // example "  " becomes "Others", while " Rest " becomes "Rest".
                                if (dlg.getOtherGroupName().trim().equals(""))
                                    otherGroupName = "Others";
                                else
                                    otherGroupName = dlg.getOtherGroupName().trim();
                                specFunction = (NumbericIntervalGrpBy) SpecialFunctionFactory.createNumbericIntervalGrpBy(
                                    dlg.isValueChange(), dlg.isIncrase(), dlg.getInterval(), sqlType, dlg.isOtherGroup(),
                                    otherGroupName);
                            } else {
                                // Cancelling keeps the previous function, so the equality check in
                                // applySpecialFunction treats it as unchanged.
                                specFunction = orgSpecialFunction;
                            }
                        } else if (Functions.isSupportSpecFunc(sqlType, 2)) {
                            CustomDateTimeGroupDialog dlg = new CustomDateTimeGroupDialog(parentContainer);
                            // Defaults for a new date/time function: interval 1, unit 12, weeks
                            // starting on Monday, no "Others" group.
                            if (orgSpecialFunction == null) {
                                dlg.setInterval(1);
                                dlg.setUnit(12);
                                dlg.setFirstDay(Calendar.MONDAY);
                                dlg.setOtherGroup(false);
                                dlg.setOtherGroupName("Others");
                                dlg.setSQLType(sqlType);
                            } else {
                                dlg.setInterval(((DateTimeIntervalGrpBy) orgSpecialFunction).getInterval());
                                dlg.setUnit(((DateTimeIntervalGrpBy) orgSpecialFunction).getIntervalUnit());
                                dlg.setStartDate(((DateTimeIntervalGrpBy) orgSpecialFunction).getStartLine());
                                dlg.setFirstDay(((DateTimeIntervalGrpBy) orgSpecialFunction).getFirstDayOfWeek());
                                dlg.setOtherGroup(((DateTimeIntervalGrpBy) orgSpecialFunction).isGroupingToOthers());
                                dlg.setOtherGroupName(((DateTimeIntervalGrpBy) orgSpecialFunction).getOthersGroupingName());
                                dlg.setSQLType(sqlType);
                            }

                            dlg.show();
                            if (dlg.isOK()) {
                                String otherGroupName = "";
                                if (dlg.getOtherGroupName().trim().equals(""))
                                    otherGroupName = "Others";
                                else
                                    otherGroupName = dlg.getOtherGroupName().trim();
                                specFunction = SpecialFunctionFactory.createDateIntervalGrpBy(dlg.getStartDate(),
                                    dlg.getInterval(), dlg.getUnit(), dlg.isOtherGroup(),
                                    otherGroupName, dlg.getFirstDay(), 0);
                            } else {
                                specFunction = orgSpecialFunction;
                            }
                        } else if (Functions.isSupportSpecFunc(sqlType, 1)) {
                            // Defaults for a new string function: the first 1 letter, not
                            // case-sensitive, no "Others" group, name format 2.
                            CustomStringGroupDialog dlg = new CustomStringGroupDialog(parentContainer);
                            if (orgSpecialFunction == null) {
                                dlg.setFunctionType("First");
                                dlg.setLetters("1");
                                dlg.setCaseSensitive(false);
                                dlg.setOtherGroup(false);
                                dlg.setOtherGroupName("Others");
                                dlg.setFormat(2);
                                dlg.setSQLType(sqlType);
                            } else {
                                // Start-line type 1 shows as "First" and anything else as "Last";
                                // the reverse mapping below turns "Last" into 2 and any other
                                // choice into 1.
                                if (((StringIntervalGrpBy) orgSpecialFunction).getStartLineType() == 1)
                                    dlg.setFunctionType("First");
                                else
                                    dlg.setFunctionType("Last");
                                dlg.setLetters(((StringIntervalGrpBy) orgSpecialFunction).getInterval());
                                dlg.setCaseSensitive(((StringIntervalGrpBy) orgSpecialFunction).getCaseSensitive());
                                dlg.setOtherGroup(((StringIntervalGrpBy) orgSpecialFunction).isGroupingToOthers());
                                dlg.setOtherGroupName(((StringIntervalGrpBy) orgSpecialFunction).getOthersGroupingName());
                                dlg.setFormat(((StringIntervalGrpBy) orgSpecialFunction).getFormatOfGrpName());
                                dlg.setSQLType(sqlType);
                            }
                            dlg.show();
                            if (dlg.isOK()) {
                                String otherGroupName = "";
                                if (dlg.getOtherGroupName().trim().equals(""))
                                    otherGroupName = "Others";
                                else
                                    otherGroupName = dlg.getOtherGroupName().trim();
                                int startType = 1;
                                if (dlg.getStartType().equals("Last"))
                                    startType = 2;

                                specFunction = (StringIntervalGrpBy) SpecialFunctionFactory.createStringIntervalGrpBy(
                                    dlg.getLetters(), dlg.isOtherGroup(), otherGroupName, startType,
                                    dlg.isCaseSensitive(), dlg.getFormat());
                            } else {
                                specFunction = orgSpecialFunction;
                            }
                        }
                    }
                } else {
                    // A plain function label, including "None", is mapped by GarbageTools using
                    // the field's SQL type; if the field is not found the function stays null.
                    String grpFieldName = (String) getValue(DISPLAY_NAME_INDEX);
                    JetUResourceEntity resource = dataSetModel.getUDatabase().getResourceByName(
                        dataSetModel.getUDatabase().getQualifyName(), grpFieldName);
                    if (resource != null) {
                        int sqlType = resource.getColDesc().getSqlType();
                        specFunction = GarbageTools.getSpecialFunction((String) object, sqlType);
                    }
                }

                // A rejected duplicate leaves the slot holding the old function, so the cell keeps
                // showing it.
                if (!applySpecialFunction(specFunction, (GroupInfo) getValue(GROUP_INFO_INDEX)))
                    return;

                values[index] = specFunction;
            } else {
                values[index] = object;
            }
        }
    }

    /**
     * Three outcomes. An unchanged function (both null or equal) only rebuilds and returns true. A
     * field and function pair already held by a group in groupInfoMap shows a message, rebuilds
     * and returns false. Otherwise the function is stored, the tree rebuilt and the data-tree
     * selection re-checked, returning true.
     */
    private boolean applySpecialFunction(Object object, GroupInfo groupInfo) {
        SpecialFunction newSpecialFunction = (SpecialFunction) object;
        // Lets the rebuild reselect this group's row.
        selectedGroup = groupInfo;

        if (newSpecialFunction == null && groupInfo.getSpecialFunction() == null ||
            (newSpecialFunction != null && groupInfo.getSpecialFunction() != null &&
            newSpecialFunction.equals(groupInfo.getSpecialFunction()))) {
            rebuildGroupTree();
            ExpandTree.expandTree(groupTreeTable.getTree(),
                (DefaultMutableTreeNode) groupTreeTable.getTree().getModel().getRoot());
            return true;
        }
        if (containsGroup(groupInfo.getGroupFieldName(), newSpecialFunction)) {
            ShowMessageDialog.showMessageDialog(parentContainer,
                JDesgResource.getMessage("REPORT_WIZARD_GROUP_MESSAGE"));
            rebuildGroupTree();
            ExpandTree.expandTree(groupTreeTable.getTree(),
                (DefaultMutableTreeNode) groupTreeTable.getTree().getModel().getRoot());
            return false;
        }
        groupInfo.setSpecialFunction(newSpecialFunction);
        rebuildGroupTree();
        ExpandTree.expandTree(groupTreeTable.getTree(),
            (DefaultMutableTreeNode) groupTreeTable.getTree().getModel().getRoot());
        // Re-evaluates the Add button: after a field's plain group gets a function, containsGroup
        // no longer finds it with a null function, so the same field can be added again as a plain
        // group.
        valueChanged(builderTree.getLastSelectedObject());
        return true;
    }

    /**
     * Maps the item label onto the GroupInfo: "No Sort" gives (groupType 0, sortType 3), "Ascend"
     * (0, 0), "Descend" (0, 1), "Special Group" sets groupType 2 and leaves sortType as it was,
     * and any other label sets groupType 1. sortTypeValues performs the reverse mapping.
     */
    private void applySortType(Object object, GroupInfo groupInfo) {
        String newType = (String) ((Object[]) object)[1];
        if (newType.equals("No Sort")) {
            groupInfo.setGroupType(0);
            groupInfo.setSortType(3);
        } else if (newType.equals("Ascend")) {
            groupInfo.setGroupType(0);
            groupInfo.setSortType(0);
        } else if (newType.equals("Descend")) {
            groupInfo.setGroupType(0);
            groupInfo.setSortType(1);
        } else if (newType.equals("Special Group"))
            groupInfo.setGroupType(2);
        else
            groupInfo.setGroupType(1);

        // Keeps the edited group selected across the rebuild.
        selectedGroup = groupInfo;
        rebuildGroupTree();
        ExpandTree.expandTree(groupTreeTable.getTree(),
            (DefaultMutableTreeNode) groupTreeTable.getTree().getModel().getRoot());
    }

    /**
     * Looks up and wires the layout's components. The core buttons start disabled and are enabled
     * by the selection handlers. With a data-set model the checkbox states come from the existing
     * table. Without one, selected map wizard ids preset the checkboxes. The data tree is built
     * last.
     */
    private void bindComponents() {
        ((JScrollPane) uiComponentLocator.getElement("groupSPane")).getViewport().setBackground(SystemColor.white);

        dataScrollPane = (JScrollPane) uiComponentLocator.getElement("dataSPane");

        addButton = (JButton) uiComponentLocator.getElement("addBtn");
        addButton.addActionListener(this);
        addButton.setEnabled(false);

        removeButton = (JButton) uiComponentLocator.getElement("removeBtn");
        removeButton.addActionListener(this);
        removeButton.setEnabled(false);

        replaceButton = (JButton) uiComponentLocator.getElement("replaceBtn");
        replaceButton.addActionListener(this);
        // Replace needs a data-set model, so it is shown only for the model-based constructor.
        replaceButton.setVisible(hasDataSetModel);
        replaceButton.setEnabled(false);

        upButton = (JButton) uiComponentLocator.getElement("upBtn");
        upButton.addActionListener(this);
        upButton.setEnabled(false);

        downButton = (JButton) uiComponentLocator.getElement("downBtn");
        downButton.addActionListener(this);
        downButton.setEnabled(false);

        topNButton = (JButton) uiComponentLocator.getElement("topNBtn");
        if (topNButton != null) {
            topNButton.addActionListener(this);
            topNButton.setEnabled(false);
        }

        groupFilterButton = (JButton) uiComponentLocator.getElement("groupFilterBtn");
        if (groupFilterButton != null) {
            groupFilterButton.addActionListener(this);
            groupFilterButton.setEnabled(false);
        }

        sortGroupByButton = (JButton) uiComponentLocator.getElement("sortGrpByBtn");
        if (sortGroupByButton != null) {
            sortGroupByButton.addActionListener(this);
            sortGroupByButton.setEnabled(false);
        }
        specialGroupButton = (JButton) uiComponentLocator.getElement("speGroupBtn");
        if (specialGroupButton != null) {
            specialGroupButton.addActionListener(this);
            specialGroupButton.setEnabled(false);
        }

        createColumnsGroupsCheckBox = (JCheckBox) uiComponentLocator.getElement("creColumnsGroupsCheckBox");
        createColumnsGroupsCheckBox.setVisible(false);
        createColumnsGroupsCheckBox.addActionListener(this);

        combineGroupCheckBox = (JCheckBox) uiComponentLocator.getElement("combineGroupCheckBox");
        combineGroupCheckBox.setVisible(false);
        combineGroupCheckBox.addActionListener(this);

        if (hasDataSetModel) {
            // Create-group-columns starts checked only when no column of type 0 carries a true
            // "Invisible" property.
            createColumnsGroupsCheckBox.setSelected(allColumnsVisible(tableInfo.getColumnInfos()));
            // Combine is usable only together with create-group-columns, and starts checked only
            // when both that box and the first top-level group's combine flag are on.
            combineGroupCheckBox.setEnabled(createColumnsGroupsCheckBox.isSelected());
            combineGroupCheckBox.setSelected(firstGroupCombinesHeader(tableInfo.getChildren()) &&
                createColumnsGroupsCheckBox.isSelected());
        } else {
            if (iWizardType != null) {
                if (iWizardType.getMapWizardId() == 20) {
                    createColumnsGroupsCheckBox.setSelected(true);
                    combineGroupCheckBox.setSelected(true);
                } else if (iWizardType.getMapWizardId() == 28) {
                    combineGroupCheckBox.setEnabled(false);
                } else if (iWizardType.getMapWizardId() == 29) {
                    createColumnsGroupsCheckBox.setSelected(true);
                } else if (iWizardType.getMapWizardId() == 31) {
                    createColumnsGroupsCheckBox.setSelected(true);
                    combineGroupCheckBox.setSelected(true);
                }
            }
        }
        rebuildDataTree();
    }

    /**
     * Builds the data tree shown beside the groups. It does nothing without a data-set model. The
     * builder and its selection listener are created once; the tree itself is rebuilt on each
     * call, in business-logic view (1) when the model has business logic and 0 otherwise, and
     * swapped into the scroll pane.
     */
    private void rebuildDataTree() {
        if (dataSetModel == null) {
            return;
        }
        assert (dataSetModel != null) :
            "You must specify a not null EDataSetModel after instancing ReportWizardGroupPanel. Method name is setDataModel(EDataSetModel model)";
        if (builderTree == null) {
            builderTree = new BuilderTUGroupTree();
            builderTree.addTreeSelectedChangeListener(this);
        }
        builderTree.setView(dataSetModel.getBusinessLogic() != null ? 1 : 0);
        builderTree.build(dataSetModel, iWizardType.getBasedModel());
        dataTree = (JTree) builderTree.getEComponent();
        dataScrollPane.setViewportView(dataTree);
    }

    public JPanel getPanel() {
        return uiComponentLocator.getPanel();
    }

    /**
     * Runs when the page is shown: adjusts columns and sort items to the model kind, rebuilds both
     * trees, relabels the combine checkbox and refills the function combos. The count checks make
     * repeated entries safe. For example, a second entry into a business-logic model finds two
     * view columns and removes nothing more.
     */
    public void enterProcess() {
        if (isBLModel()) {
            if (groupTreeTable.getColumnModel().getColumnCount() == 3)
                groupTreeTable.getColumnModel().removeColumn(groupTreeTable.getColumnModel().getColumn(
                    SPECIAL_FUNCTION_INDEX));
        }
        groupTreeTable.getColumnModel().getColumn(0).setHeaderValue(JDesgResource.getLabel("DS_Group_By"));
        // Item counts flip between 5 and 3: non-business-logic models get the two special items
        // back, business-logic models lose them.
        if (sortTypeCombo.getItemCount() == 3 && !isBLModel()) {
            sortTypeCombo.addItem(SPECIAL_GROUP_ITEM);
            sortTypeCombo.addItem(SORT_GROUP_BY_ITEM);
        }
        if (sortTypeCombo.getItemCount() == 5 && isBLModel()) {
            sortTypeCombo.removeItem(SPECIAL_GROUP_ITEM);
            sortTypeCombo.removeItem(SORT_GROUP_BY_ITEM);
        }
        rebuildDataTree();
        rebuildGroupTree();
        ExpandTree.expandTree(groupTreeTable.getTree(),
            (DefaultMutableTreeNode) groupTreeTable.getTree().getModel().getRoot());
        // Shows Replace only for the model-based constructor, and makes the filter button visible
        // again if the layout has one.
        replaceButton.setVisible(hasDataSetModel);
        if (groupFilterButton != null)
            groupFilterButton.setVisible(true);
        if (displayInfo != null) {
            if (displayInfo.isHideDetail())
                combineGroupCheckBox.setText(JDesgResource.getLabel("DS_Combine_Group_Headers"));
            else
                combineGroupCheckBox.setText(JDesgResource.getLabel("DS_Combine_Group_Headers_with_Detail_Row"));
        }
        // Refilling here picks up current function labels; the combos are cleared first so entries
        // do not pile up.
        fillFunctionCombos();
    }

    /**
     * Commits a cell edit still in progress so its value reaches the GroupInfo before the wizard
     * moves on.
     */
    public void leaveProcess() {
        if (groupTreeTable.isEditing()) {
            groupTreeTable.getCellEditor().stopCellEditing();
        }
    }

    /**
     * Rebuilds the group tree from the table info.
     */
    private void rebuildGroupTree() {
        // A new root is made on every rebuild; its UserObject carries only the table label, so
        // slot 4 is null and valueChanged treats the root as having no GroupInfo.
        ETreeNode etGroupRoot = null;
        UserObject obj = new UserObject();
        obj.setValue(0, JDesgResource.getLabel("DS_Table"), false);
        etGroupRoot = new ETreeNode(obj, JDesgResource.getLabel("DS_Table")); //$NON-NLS-1$
        etGroupRoot.iDataType = TYPE_ROOT_NODE;
        ((DefaultTreeTableModel) groupTreeTable.getTree().getModel()).setRoot(etGroupRoot);

        addGroupNodes(tableInfo.getChildren(), etGroupRoot);
        // nodeToSelect was set during addGroupNodes when a node's GroupInfo was selectedGroup; it
        // is cleared after use so a later rebuild does not reselect a stale node.
        if (nodeToSelect != null) {
            groupTreeTable.getTree().getSelectionModel().setSelectionPath(
                new TreePath(nodeToSelect.getPath()));
            nodeToSelect = null;
        }
    }

    /**
     * Transient link between addGroupNodes and rebuildGroupTree for the row to reselect.
     */
    private ETreeNode nodeToSelect = null;

    /**
     * @param vec Vector
     * @param parent MutableTreeNode
     */
    private void addGroupNodes(Vector vec, MutableTreeNode parent) {
        if (vec == null) {
            return;
        }
        for (int i = 0; i < vec.size(); i++) {
            Object temp = vec.get(i);
            if (temp instanceof GroupInfo) {
                GroupInfo groupInfo = (GroupInfo) temp;
                groupInfoMap.put((GroupInfo) temp, "");
                //display the node.
                UserObject obj = new UserObject();
                obj.setValue(0, getGroupDisplayName(iWizardType.getBasedModel(), groupInfo), false);
                obj.setValue(SORT_INDEX, sortTypeValues(groupInfo.getGroupType(), groupInfo.getSortType()), false);
                obj.setValue(2, groupInfo.getSpecialFunction(), false);
                obj.setValue(3, groupInfo.getGroupFieldInfo().getBLName(), false);
                obj.setValue(4, temp, false);
                ETreeNode node = new ETreeNode(obj,
                    getGroupDisplayName(iWizardType.getBasedModel(), groupInfo));
                // Identity comparison with selectedGroup marks the row that rebuildGroupTree will
                // reselect.
                if (selectedGroup == temp)
                    nodeToSelect = node;
                // The icon shows whether the group's data matches; non-matching groups get the
                // unmatched icon.
                if (groupInfo.isDataMatch())
                    node.setIcon(JDesgResource.getIcon("group13"), null, null, null, null);
                else
                    node.setIcon(JDesgResource.getIcon("unmatchgroup"), null, null, null, null);
                node.iDataType = TYPE_GROUP_NODE;
                ((DefaultTreeTableModel) groupTreeTable.getTree().getModel()).
                    addNode(node, parent);
                addGroupNodes(groupInfo.getChildren(), node);
            }
        }
    }

    /**
     * Reverse of applySortType: (0, 0) gives Ascend, (0, 1) Descend, (0, 3) No Sort, groupType 2
     * Special Group and groupType 1 Sort Group By. Any other pair, such as (0, -1), returns null
     * and the cell shows no sort item.
     */
    private Object[] sortTypeValues(int groupType, int sortType) {
        if (groupType == 0) {
            switch (sortType) {
                case 0:
                    return ASCEND_ITEM;
                case 1:
                    return DESCEND_ITEM;
                case 3:
                    return NO_SORT_ITEM;
            }
        } else if (groupType == 2)
            return SPECIAL_GROUP_ITEM;
        else if (groupType == 1)
            return SORT_GROUP_BY_ITEM;

        return null;
    }

    /**
     * Reloads the three combos from GarbageTools; the labels added here are the strings that
     * UserObject.setValue later maps back to functions.
     */
    private void fillFunctionCombos() {
        stringFunctionCombo.removeAllItems();
        numberFunctionCombo.removeAllItems();
        dateTimeFunctionCombo.removeAllItems();

        String[] stringFunName = GarbageTools.getStringFunctions();
        for (int i = 0; i < stringFunName.length; i++)
            stringFunctionCombo.addItem(stringFunName[i]);

        String[] numFunName = GarbageTools.getNumberFunctions();
        for (int i = 0; i < numFunName.length; i++)
            numberFunctionCombo.addItem(numFunName[i]);

        String[] dateFunName = GarbageTools.getDataTimeFunctions();
        for (int i = 0; i < dateFunName.length; i++)
            dateTimeFunctionCombo.addItem(dateFunName[i]);
    }

    /**
     * Leaving is never blocked; leaveProcess commits any pending edit instead.
     */
    public boolean canLeave() {
        return true;
    }

    public void clearMem() {
    }

    public String getPanelDescription() {
        return JDesgResource.getLabel("WZD_GROUP_DESCRIPTION");
    }

    public String getPanelTitle() {
        return JDesgResource.getLabel("WZD_GROUP_TITLE");
    }

    /**
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        Object objSource = e.getSource();
        if (objSource == addButton) {
            addSelectedField();
        } else if (objSource == removeButton) {
            removeSelected();
        } else if (objSource == upButton) {
            moveUp();
        } else if (objSource == downButton) {
            moveDown();
        } else if (objSource == topNButton) {
            showTopNDialog();
        } else if (objSource == groupFilterButton) {
            showGroupFilterDialog();
        } else if (objSource == replaceButton) {
            replaceGroup();

        } else if (objSource == sortGroupByButton) {
            showSortGroupByDialog();
        } else if (objSource == specialGroupButton) {
            showUserDefinedGroupDialog();

        } else if (objSource == createColumnsGroupsCheckBox) {
            setCreateGroupColumns(createColumnsGroupsCheckBox.isSelected());
            combineGroupCheckBox.setEnabled(createColumnsGroupsCheckBox.isSelected());
            if (!createColumnsGroupsCheckBox.isSelected()) {
                combineGroupCheckBox.setSelected(false);
                setCombineGroupHeaders(false);
            }

        } else if (objSource == combineGroupCheckBox)
            onCombineGroupChanged(combineGroupCheckBox.isSelected());
    }

    /**
     * Turning combining on while a summary collaborator exists asks for confirmation. Yes sets the
     * flag on all groups, re-adjusts the summaries and sets map wizard id 32; No unchecks the box
     * and leaves the groups unchanged. Turning it off, or having no summary collaborator, sets the
     * flags directly. OK_OPTION and YES_OPTION share the same value in JOptionPane, so the
     * comparison matches Yes.
     */
    private void onCombineGroupChanged(boolean combineGroup) {
        if (combineGroup && summaryInfo != null) {
            String message = JDesgResource.getMessage("WIZARD_GROUP_PANEL_WARNING");
            String title = JDesgResource.getMessage("WARNING");
            if (ShowMessageDialog.showConfirmDialog(parentContainer, message, title,
                JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION) {
                setCombineGroupHeaders(combineGroup);
                summaryInfo.autoAdjustSummaryInfos(displayInfo.isHideDetail());
                if (iWizardType != null)
                    iWizardType.setMapWizardId(32);
            } else
                combineGroupCheckBox.setSelected(false);
        } else
            setCombineGroupHeaders(combineGroup);
    }

    /**
     * Returns the combine flag of the first GroupInfo among the top-level children only, or false
     * when there is none.
     */
    private boolean firstGroupCombinesHeader(Vector groups) {
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                Object obj = groups.get(i);
                if (obj instanceof GroupInfo) {
                    GroupInfo group = (GroupInfo) obj;
                    return group.isCombineGroupHeader();
                }
            }
        }
        return false;
    }

    private void setCombineGroupHeaders(boolean combine) {
        setCombineGroupHeadersRecursive(tableInfo.getChildren(), combine);
    }

    /**
     * Applies the flag to every GroupInfo at every depth; other children are passed over.
     */
    private void setCombineGroupHeadersRecursive(Vector groups, boolean combine) {
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                Object obj = groups.get(i);
                if (obj instanceof GroupInfo) {
                    GroupInfo group = (GroupInfo) obj;
                    group.setCombineGroupHeader(combine);
                    setCombineGroupHeadersRecursive(group.getChildren(), combine);
                }
            }
        }
    }

    /**
     * Only columns of type 0 are checked; Boolean.valueOf is true only for "true" in any case, so
     * a missing property counts as visible. An empty or null list returns true.
     */
    private boolean allColumnsVisible(Vector columns) {
        if (columns != null) {
            for (int i = 0; i < columns.size(); i++) {
                ColumnInfo col = (ColumnInfo) columns.get(i);
                if (col.getClmtype() == 0)
                    if (Boolean.valueOf(col.getProperty("Invisible")).booleanValue())
                        return false;
            }
        }
        return true;
    }

    private void setCreateGroupColumns(boolean createGroupColumns) {
        setCreateGroupColumnsRecursive(tableInfo.getChildren(), createGroupColumns);
    }

    /**
     * Same depth-first walk as the combine setter, for the group-column flag.
     */
    private void setCreateGroupColumnsRecursive(Vector groups, boolean create) {
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                Object obj = groups.get(i);
                if (obj instanceof GroupInfo) {
                    GroupInfo group = (GroupInfo) obj;
                    group.setCreateGroupColumn(create);
                    setCreateGroupColumnsRecursive(group.getChildren(), create);
                }
            }
        }
    }

    /**
     * Puts selectedGroupInfo in place of the existing group matching fieldName and the function.
     * The new group takes the old one's instance name, field properties, old field name as its
     * previous name, headers, footers and children. The old group is left with empty header and
     * footer vectors. In the parent, child 0 is removed and the new group added, which relies on
     * the old group being the parent's only group child in the chain. The old group is dropped
     * from groupInfoMap.
     */
    private void replaceExistingGroup(String fieldName,
        GroupInfo selectedGroupInfo, SpecialFunction groupSpecialFunction) {
        GroupInfo current = (GroupInfo) findGroup(fieldName, groupSpecialFunction);
        selectedGroupInfo.setInstName(current.getInstName());
        selectedGroupInfo.getGroupFieldInfo().setOldFieldName(
            current.getGroupFieldInfo().getFieldName());
        selectedGroupInfo.getGroupFieldInfo().setProperties(current.getGroupFieldInfo().getProperties());
        Object parent = current.getParent();
        DetailInfo detail = null;
        selectedGroupInfo.setParallel(false);
        selectedGroupInfo.setAdvOption(new AdvanceOption());
        selectedGroupInfo.setHeaderInfos(current.getHeaderInfos());
        current.setHeaderInfos(new Vector());
        selectedGroupInfo.setFooterInfos(current.getFooterInfos());
        current.setFooterInfos(new Vector());
        int size = current.getChildren().size();
        for (int i = 0; i < size; i++) {
            selectedGroupInfo.addChild(current.getChild(i));
        }
        current.clearChildren();
        if (parent instanceof GroupInfo) {
            ((GroupInfo) parent).removeChild(0);
            ((GroupInfo) parent).addChild(selectedGroupInfo);
        } else {
            ((TableInfo) parent).removeChild(0);
            ((TableInfo) parent).addChild(selectedGroupInfo);
        }
        groupInfoMap.remove(current);
    }

    /**
     * Swaps the selected group for a new group on the field picked in the data tree, keeping
     * headers, footers and nested groups. The list selection listener is detached so the rebuilds
     * do not fire button updates, and it is re-attached on every exit, including the duplicate
     * early return. Only entity or data-element fields and group rows qualify.
     */
    private void replaceGroup() {
        groupTreeTable.getSelectionModel().removeListSelectionListener(this);
        if (selectedDataNode != null && (selectedDataNode.getUserObject() instanceof JetUResourceEntity
            || selectedDataNode.getUserObject() instanceof DataElementInfo)) {
            Object obj = selectedDataNode.getUserObject();
            JetUResourceField column = getResourceField(obj);
            TreePath p = groupTreeTable.getTree().getPathForRow(groupTreeTable.getSelectedRow());
            // In fact, it is the selected group tree node.
            ETreeNode selectedNode = (ETreeNode) p.getLastPathComponent();
            if (selectedNode.iDataType == TYPE_GROUP_NODE) {
                mappingName = selectedDataNode.getNodeMappingName();
                GroupInfo groupInfo = new GroupInfo(selectedDataNode.getNodeBLName(), mappingName, 0,
                    null, ReportOption.getOption().isInsertGroupName());
                groupInfo.setGroupType(0);
                groupInfo.getGroupFieldInfo().setDisplayName(selectedDataNode.getNodeText());
                GroupInfo selectedGroupInfo = (GroupInfo) ((UserObject) ((ETreeNode) groupTreeTable.getTree()
                    .getPathForRow(groupTreeTable.getSelectedRow()).getLastPathComponent()).getUserObject())
                    .getValue(GROUP_INFO_INDEX);
                // A replaced group whose action status is 0 passes status 2 to its replacement.
                if (selectedGroupInfo.getActionStatus() == 0)
                    groupInfo.setActionStatus(2);
                groupInfo.setCreateGroupColumn(createColumnsGroupsCheckBox.isSelected());
                groupInfo.setCombineGroupHeader(combineGroupCheckBox.isSelected());
                // The field is looked up by business-logic name in BL models and by mapping name
                // otherwise; a match anywhere in the chain blocks the replacement with a message.
                if (findGroup(isBLModel() ? selectedDataNode.getNodeBLName() : selectedDataNode.getNodeMappingName(),
                    groupInfo.getSpecialFunction()) != null) {
                    ShowMessageDialog.showMessageDialog(parentContainer,
                        JDesgResource.getMessage("REPORT_WIZARD_GROUP_MESSAGE"));
                    groupTreeTable.getSelectionModel().addListSelectionListener(this);
                    return;
                }
                groupInfo.setIndentGroupName(ReportOption.getOption().isCustomizeGroupIndent());
                groupInfo.setIndentSize(ReportOption.getOption().getCustomizeGroupIndent());
                if (column != null) {
                    // Initial properties are copied from the resolved resource field when there is
                    // one.
                    groupInfo.setProperties(GarbageTools.copyInitProperties(column));
                }
                selectedGroup = groupInfo;
                if (selectedNode.iDataType == TYPE_ROOT_NODE)
                    replaceExistingGroup(null, groupInfo, null);
                else {
                    // Slot 3 (business-logic name) identifies groups in BL models, slot 0 (display
                    // name) otherwise, matching how findGroup compares names.
                    String selectedGroupName = isBLModel() ? (String) ((UserObject)
                        selectedNode.getUserObject()).getValue(3) : (String)
                        ((UserObject) selectedNode.getUserObject()).getValue(
                            DISPLAY_NAME_INDEX);
                    SpecialFunction specialFunction = (SpecialFunction)
                        ((UserObject) selectedNode.getUserObject()).getValue(SPECIAL_FUNCTION_INDEX);
                    replaceExistingGroup(selectedGroupName, groupInfo, specialFunction);
                }
                rebuildGroupTree();
                ExpandTree.expandTree(groupTreeTable.getTree(),
                    (DefaultMutableTreeNode) groupTreeTable.getTree().getModel().getRoot());
                // The field is now grouped, so Add is disabled until the next data-tree selection
                // re-evaluates it.
                addButton.setEnabled(false);
            }
        }
        groupTreeTable.getSelectionModel().addListSelectionListener(this);
    }

    /**
     * Edits the selected group's filters; the dialog starts from the current filter infos and, on
     * OK, its filters replace them.
     */
    private void showGroupFilterDialog() {
        GroupInfo groupInfo = (GroupInfo) ((UserObject) ((ETreeNode) groupTreeTable.getTree().getPathForRow(
            groupTreeTable.getSelectedRow()).getLastPathComponent()).getUserObject()).getValue(
            GROUP_INFO_INDEX);
        GroupFilterDialog dialog = new GroupFilterDialog(parentContainer, dataSetModel.getUQueriable(),
            groupInfo.getGroupFilterInfos(), 2);
        if (dialog.isClickOk()) {
            groupInfo.setGroupFilterInfos(dialog.getFilters());
        }
    }

    /**
     * The root row edits the table's top-N option and a group row edits its group's. A missing
     * AdvanceOption is created and attached before the dialog opens, so changes made in the dialog
     * land in the model. The group name is null for the root.
     */
    private void showTopNDialog() {
        AdvanceOption advOption = null;
        ETreeNode selectedNode = (ETreeNode) groupTreeTable.getTree().getPathForRow(
            groupTreeTable.getSelectedRow()).getLastPathComponent();
        String groupName = null;
        if (selectedNode.iDataType == TYPE_ROOT_NODE) {
            advOption = tableInfo.getAdvOption();
            if (advOption == null) {
                advOption = new AdvanceOption();
                tableInfo.setAdvOption(advOption);
            }
        } else {
            advOption = ((GroupInfo) ((UserObject) selectedNode.getUserObject()).getValue(GROUP_INFO_INDEX)).getAdvOption();
            if (advOption == null) {
                advOption = new AdvanceOption();
                ((GroupInfo) ((UserObject) selectedNode.getUserObject()).getValue(GROUP_INFO_INDEX)).setAdvOption(
                    advOption);
            }
            groupName = getGroupDisplayName(iWizardType.getBasedModel(),
                (GroupInfo) ((UserObject) selectedNode.getUserObject()).getValue(GROUP_INFO_INDEX));
        }
        new TopNDialog(parentContainer, advOption, groupName, dataSetModel.getUDatabase()).show();
    }

    /**
     * Swaps the selected group with the group above it. Pending edits are committed first so they
     * are not lost in the rebuild. The grandparent is passed as the anchor and the parent as the
     * group to pass; see moveGroup. Example: Table→A→B→C with B selected becomes Table→B→A→C, and
     * B stays selected.
     */
    private void moveUp() {
        groupTreeTable.getSelectionModel().removeListSelectionListener(this);
        if (groupTreeTable.isEditing())
            groupTreeTable.getCellEditor(groupTreeTable.getEditingRow(), groupTreeTable.getEditingColumn()).
                stopCellEditing();
        ETreeNode selectedTreeNode = null, selectedParentNode = null, parentOfSelectedParentNode = null;
        if (groupTreeTable.getTree().getSelectionPath() != null) {
            selectedTreeNode = (ETreeNode) groupTreeTable.getTree().getPathForRow(groupTreeTable.getSelectedRow()).
                getLastPathComponent();
            selectedParentNode = (ETreeNode) selectedTreeNode.getParent();
            parentOfSelectedParentNode = (ETreeNode) selectedTreeNode.getParent().getParent();
            SpecialFunction specialFunction = (SpecialFunction) (
                (UserObject) parentOfSelectedParentNode.getUserObject()).getValue(SPECIAL_FUNCTION_INDEX);
            moveGroup(isBLModel() ? (String) ((UserObject)
                parentOfSelectedParentNode.getUserObject()).getValue(3) :
                (String) ((UserObject) parentOfSelectedParentNode.getUserObject()).
                    getValue(DISPLAY_NAME_INDEX),
                specialFunction, isBLModel() ?
                (String) ((UserObject) selectedParentNode.getUserObject()).getValue(3) : (String) (
                (UserObject) selectedParentNode.getUserObject()).getValue(DISPLAY_NAME_INDEX),
                (SpecialFunction) ((UserObject) selectedParentNode.getUserObject()).getValue(SPECIAL_FUNCTION_INDEX),
                true);
        }
        rebuildGroupTree();
        ExpandTree.expandTree(groupTreeTable.getTree(),
            (DefaultMutableTreeNode) groupTreeTable.getTree().getModel().getRoot());
        groupTreeTable.getSelectionModel().addListSelectionListener(this);
    }

    /**
     * Swaps the selected group with its first group child. The child is the group that moves up,
     * and the selected node's parent is the anchor. Example: Table→A→B→C with A selected becomes
     * Table→B→A→C, and A stays selected. Up and Down are enabled by valueChanged only when these
     * neighbours exist.
     */
    private void moveDown() {
        groupTreeTable.getSelectionModel().removeListSelectionListener(this);
        if (groupTreeTable.isEditing())
            groupTreeTable.getCellEditor(groupTreeTable.getEditingRow(), groupTreeTable.getEditingColumn()).
                stopCellEditing();
        ETreeNode selectedTreeNode = null, selectedParentNode = null, childOfSelectedNode = null;
        if (groupTreeTable.getTree().getSelectionPath() != null) {
            selectedTreeNode = (ETreeNode) groupTreeTable.getTree().getPathForRow(groupTreeTable.getSelectedRow()).
                getLastPathComponent();
            selectedParentNode = (ETreeNode) selectedTreeNode.getParent();
            for (int i = 0; i < selectedTreeNode.getChildCount(); i++) {
                ETreeNode child = (ETreeNode) selectedTreeNode.getChildAt(i);
                if (child.iDataType == TYPE_GROUP_NODE) {
                    childOfSelectedNode = child;
                    break;
                }
            }
            SpecialFunction specialFunction = (SpecialFunction) ((UserObject) selectedParentNode.getUserObject()).
                getValue(SPECIAL_FUNCTION_INDEX);
            moveGroup(isBLModel() ? (String) ((UserObject)
                childOfSelectedNode.getUserObject()).getValue(3) :
                (String) ((UserObject) childOfSelectedNode.getUserObject()).getValue(DISPLAY_NAME_INDEX),
                (SpecialFunction) ((UserObject) childOfSelectedNode.getUserObject()).getValue(SPECIAL_FUNCTION_INDEX),
                isBLModel() ?
                (String) ((UserObject) selectedParentNode.getUserObject()).getValue(3) : (String) (
                (UserObject) selectedParentNode.getUserObject()).getValue(DISPLAY_NAME_INDEX), specialFunction,
                false);
        }
        rebuildGroupTree();
        ExpandTree.expandTree(groupTreeTable.getTree(),
            (DefaultMutableTreeNode) groupTreeTable.getTree().getModel().getRoot());
        groupTreeTable.getSelectionModel().addListSelectionListener(this);
    }

    /**
     * Unlike the move methods, an edit in progress is cancelled, not committed, since its row may
     * disappear. Rows are walked from the last selected down, and the data-tree selection is
     * re-checked afterwards because a removed field may become addable again.
     */
    private void removeSelected() {
        groupTreeTable.getSelectionModel().removeListSelectionListener(this);
        if (groupTreeTable.isEditing())
            groupTreeTable.getCellEditor().cancelCellEditing();

        int[] selectedRows = groupTreeTable.getSelectedRows();
        if (selectedRows != null && selectedRows.length > 0) {
            for (int i = selectedRows.length - 1; i >= 0; i--) {
                int index = selectedRows[i];
                removeRow(index);
            }
        }
        valueChanged(builderTree.getLastSelectedObject());
        groupTreeTable.getSelectionModel().addListSelectionListener(this);
    }

    /**
     * fieldName and the function name the parent of the group to remove, or match nothing when
     * that parent is the table. The parent's first child is unlinked, and its summary fields in
     * header 0 and footer 0 leave the summary list. Its children move up to the parent. Example:
     * Table→A→B→Detail, removing B under A leaves Table→A→Detail. Header 0 and footer 0 exist for
     * groups made by insertGroup.
     */
    private void removeGroup(String fieldName, SpecialFunction selectedSpecialFunction) {
        Object current = findGroup(fieldName, selectedSpecialFunction);
        GroupInfo child = null, select = null;
        DetailInfo detail = null;
        if (current == null) {
            child = (GroupInfo) tableInfo.getChild(0);
            tableInfo.clearChildren();
        } else {
            child = (GroupInfo) ((GroupInfo) current).getChild(0);
            ((GroupInfo) current).clearChildren();
        }

        HeaderInfo headerInfo = child.getHeaderInfo(0);
        Vector vecHeaderDisplayInfo = headerInfo.getDisplayInfos();
        if (vecHeaderDisplayInfo != null && vecHeaderDisplayInfo.size() > 0) {
            for (int i = 0; i < vecHeaderDisplayInfo.size(); i++) {
                DisplayFieldInfo dis = (DisplayFieldInfo) vecHeaderDisplayInfo.get(i);
                if (dis.isSummary()) {
                    if (summaryInfo != null) {
                        summaryInfo.getSummaryInfos().remove(dis);
                    }
                }
            }
        }
        FooterInfo footerInfo = null;
        footerInfo = child.getFooterInfo(0);

        Vector vecFooterDisplayInfo = footerInfo.getDisplayInfos();
        if (vecFooterDisplayInfo != null && vecFooterDisplayInfo.size() > 0) {
            for (int i = 0; i < vecFooterDisplayInfo.size(); i++) {
                DisplayFieldInfo dis = (DisplayFieldInfo) vecFooterDisplayInfo.get(i);
                if (dis.isSummary()) {
                    if (summaryInfo != null) {
                        summaryInfo.getSummaryInfos().remove(dis);
                    }
                }
            }
        }
        int size = child.getChildren().size();
        for (int i = 0; i < size; i++) {
            Object temp = child.getChild(i);
            if (current == null)
                tableInfo.addChild(temp);
            else
                ((GroupInfo) current).addChild(temp);
        }
        child.clearChildren();
        groupInfoMap.remove(child);
    }

    /**
     * Removes the selected row's group through its parent's name and function. selectedGroup is
     * cleared so the rebuild selects nothing, and the row above the removed index is then selected
     * in both the table and the tree. Example: removing row 2 selects row 1; removing row 0
     * selects row 0 if any rows remain.
     */
    private void removeRow(int rowIndex) {
        ETreeNode selectedNode = (ETreeNode) groupTreeTable.getTree().getPathForRow(
            groupTreeTable.getSelectedRow()).getLastPathComponent();
        ETreeNode selectedParentNode = (ETreeNode) selectedNode.getParent();
        selectedGroup = null;
        SpecialFunction specialFunction = (SpecialFunction) ((UserObject) selectedParentNode.getUserObject()).
            getValue(SPECIAL_FUNCTION_INDEX);
        removeGroup(isBLModel() ? (String) ((UserObject)
            selectedParentNode.getUserObject()).getValue(3) :
            (String) ((UserObject) selectedParentNode.getUserObject()).getValue(
                DISPLAY_NAME_INDEX),
            specialFunction);

        rebuildGroupTree();
        ExpandTree.expandTree(groupTreeTable.getTree(),
            (DefaultMutableTreeNode) groupTreeTable.getTree().getModel().getRoot());
        if (rowIndex >= 0) {
            rowIndex--;
            if (rowIndex == -1 && groupTreeTable.getRowCount() > 0)
                rowIndex = 0;
            if (rowIndex != -1) {
                ((DefaultListSelectionModel) groupTreeTable.getSelectionModel()).
                    setSelectionInterval(rowIndex, rowIndex);
                TreePath rootPath = groupTreeTable.getTree().getPathForRow(rowIndex);
                groupTreeTable.getTree().clearSelection();
                if (rootPath != null)
                    groupTreeTable.getTree().addSelectionPath(rootPath);
            }
        }
    }

    /**
     * Places groupInfo directly under the anchor group (or under the table when no group matches)
     * and hands it all of the anchor's children. The new group gets an empty header, an empty
     * footer and a fresh AdvanceOption. Example: Table→A→Detail with A as anchor becomes
     * Table→A→X→Detail.
     */
    private void insertGroup(String fieldName, GroupInfo groupInfo, SpecialFunction selectedSpecialFunction) {
        Object current = findGroup(fieldName, selectedSpecialFunction);
        DetailInfo detail = null;
        groupInfo.setParallel(false);
        groupInfo.setAdvOption(new AdvanceOption());
        groupInfo.addHeaderInfo(new HeaderInfo(new Vector()));
        groupInfo.addFooterInfo(new FooterInfo(new Vector()));
        if (current == null) {
            int size = tableInfo.getChildren().size();
            for (int i = 0; i < size; i++)
                groupInfo.addChild(tableInfo.getChild(i));
            tableInfo.clearChildren();
            tableInfo.addChild(groupInfo);
        } else {
            int size = ((GroupInfo) current).getChildren().size();
            for (int i = 0; i < size; i++) {
                groupInfo.addChild(((GroupInfo) current).getChild(i));
            }
            ((GroupInfo) current).clearChildren();
            ((GroupInfo) current).addChild(groupInfo);
        }
    }

    /**
     * GroupInfo to reselect after the next rebuild, compared by identity; null means no
     * reselection.
     */
    private Object selectedGroup = null;

    /**
     * Walks child 0 from the table down until a DetailInfo appears and returns the last group
     * whose name matches fieldName and whose function is equal to the given one (both null counts
     * as equal). BL models compare the business-logic name, others the group field name. Returns
     * null when nothing matches, which the callers treat as the table level.
     */
    private Object findGroup(String fieldName, SpecialFunction groupSpecialFunction) {

        DetailInfo detail = null;
        GroupInfo child = null;
        Object currentChild = tableInfo.getChild(0);
        do {
            if (currentChild instanceof DetailInfo)
                detail = (DetailInfo) currentChild;
            else {
                if (isBLModel()) {
                    if (((GroupInfo) currentChild).getGroupFieldInfo().getBLName().equals(fieldName)) {
                        if (((GroupInfo)currentChild).getSpecialFunction() == null &&
                            groupSpecialFunction == null)
                            child = (GroupInfo) currentChild;
                        else if (((GroupInfo)currentChild).getSpecialFunction() != null) {
                            if (((GroupInfo)currentChild).getSpecialFunction().equals(groupSpecialFunction))
                                child = (GroupInfo) currentChild;
                        } else if (groupSpecialFunction != null &&
                               groupSpecialFunction.equals(((GroupInfo)currentChild).getSpecialFunction()))
                            child = (GroupInfo) currentChild;
                    }
                } else {
                    if (((GroupInfo)currentChild).getGroupFieldName().equals(fieldName)) {
                        if (((GroupInfo)currentChild).getSpecialFunction() == null &&
                            groupSpecialFunction == null)
                            child = (GroupInfo) currentChild;
                        else if (((GroupInfo)currentChild).getSpecialFunction() != null) {
                            if (((GroupInfo)currentChild).getSpecialFunction().equals(groupSpecialFunction))
                                child = (GroupInfo) currentChild;
                        } else if (groupSpecialFunction != null &&
                               groupSpecialFunction.equals(((GroupInfo)currentChild).getSpecialFunction()))
                            child = (GroupInfo) currentChild;
                    }
                }
                currentChild = ((GroupInfo) currentChild).getChild(0);
            }
        } while (detail == null);

        return child;
    }

    /**
     * Reports whether any group registered in groupInfoMap has this name and an equal function,
     * with both null counting as equal. Name comparison follows the model kind as in findGroup.
     */
    private boolean containsGroup(String fieldName, SpecialFunction groupSpecialFunction) {
        Enumeration mapKeys = groupInfoMap.keys();
        while (mapKeys.hasMoreElements()) {
            GroupInfo key = (GroupInfo) mapKeys.nextElement();
            if (isBLModel()) {
                if (key.getBLName().equals(fieldName)) {
                    if (key.getSpecialFunction() == null && groupSpecialFunction == null)
                        return true;
                    else if (groupSpecialFunction != null && key.getSpecialFunction() != null &&
                        groupSpecialFunction.equals(key.getSpecialFunction()))
                        return true;
                }
            } else {
                if (key.getGroupFieldName().equals(fieldName)) {
                    if (key.getSpecialFunction() == null && groupSpecialFunction == null)
                        return true;
                    else if (groupSpecialFunction != null && key.getSpecialFunction() != null &&
                        groupSpecialFunction.equals(key.getSpecialFunction()))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Mapping name of the data-tree field that may be added; updateSelectedColumn sets it and
     * clears it to null when the field cannot be added.
     */
    private String mappingName;
    /**
     * Most recent node picked in the data tree, or null after the selection is cleared.
     */
    private ETreeNode selectedDataNode;

    /**
     * Adds a plain group for the picked field. With no row selected the table root is the anchor.
     * A root or group row is its own anchor. Any other row climbs to its nearest group or root.
     * The group's indent, column and combine flags come from the current options and checkboxes,
     * and it is inserted below the anchor, taking over the anchor's children.
     */
    private void addSelectedField() {
        groupTreeTable.getSelectionModel().removeListSelectionListener(this);
        if (selectedDataNode != null) {
            ETreeNode selectedTreeNode = null;
            TreePath path = groupTreeTable.getTree().getPathForRow(groupTreeTable.getSelectedRow());
            if (path != null) {
                selectedTreeNode = (ETreeNode) path.getLastPathComponent();
            }
            ETreeNode selectedGroupNode = null;
            if (selectedTreeNode == null)
                selectedGroupNode = (ETreeNode) groupTreeTable.getTree().getModel().getRoot();
            else if (selectedTreeNode.iDataType == TYPE_ROOT_NODE || selectedTreeNode.iDataType == TYPE_GROUP_NODE)
                selectedGroupNode = selectedTreeNode;
            else
                selectedGroupNode = findGroupOrTableNode(selectedTreeNode);

            GroupInfo groupInfo = new GroupInfo(selectedDataNode.getNodeBLName(), mappingName, 0, null,
                ReportOption.getOption().isInsertGroupName());

            groupInfo.setGroupType(0);
            groupInfo.setIndentGroupName(ReportOption.getOption().isCustomizeGroupIndent());
            groupInfo.setIndentSize(ReportOption.getOption().getCustomizeGroupIndent());
            groupInfo.setCreateGroupColumn(createColumnsGroupsCheckBox.isSelected());
            groupInfo.setCombineGroupHeader(combineGroupCheckBox.isSelected());
            groupInfo.getGroupFieldInfo().setDisplayName(selectedDataNode.getNodeText());
            setDataElementProperties(iWizardType.getBasedModel(), groupInfo);

            selectedGroup = groupInfo;
            if (selectedGroupNode.iDataType == TYPE_ROOT_NODE)
                insertGroup(null, groupInfo, null);
            else {
                String selectedGroupName = isBLModel() ? (String) ((UserObject)
                    selectedGroupNode.getUserObject()).getValue(3) : (String)
                    ((UserObject) selectedGroupNode.getUserObject()).getValue(
                        DISPLAY_NAME_INDEX);
                SpecialFunction specialFunction = (SpecialFunction)
                    ((UserObject) selectedGroupNode.getUserObject()).getValue(SPECIAL_FUNCTION_INDEX);
                insertGroup(selectedGroupName, groupInfo, specialFunction);
            }

            // The field is now grouped without a function, so Add stays disabled until the
            // selection is re-evaluated.
            addButton.setEnabled(false);
            rebuildGroupTree();
            ExpandTree.expandTree(groupTreeTable.getTree(),
                (DefaultMutableTreeNode) groupTreeTable.getTree().getModel().getRoot());
        }
        groupTreeTable.getSelectionModel().addListSelectionListener(this);
    }

    /**
     * Climbs parents until a root or group node is found; the root ends the walk for nodes inside
     * the table.
     */
    private ETreeNode findGroupOrTableNode(ETreeNode selectedTreeNode) {
        if (selectedTreeNode.iDataType == TYPE_ROOT_NODE ||
            selectedTreeNode.iDataType == TYPE_GROUP_NODE)
            return selectedTreeNode;
        else
            return findGroupOrTableNode((ETreeNode) selectedTreeNode.getParent());
    }

    /**
     * Decides whether the picked data node can be added as a group. Resource entities are addable
     * when not already grouped without a function and when the node's canUse flag allows it.
     * Modeling data sets add rules by node type: type 40 is never addable; types 82 and 81 are
     * addable unless already grouped; types 41 and 39 resolve a referenced name, and a formula
     * behind it that cannot be summarised is refused. Other nodes disable Add, and type 60 creates
     * a dynamic or catalog resource.
     */
    private void updateSelectedColumn(Object obj) {
        selectedDataNode = (ETreeNode) obj;

        boolean existed = false;
        if (selectedDataNode.bIsResourceEntity) {
            if (containsGroup(isBLModel() ? selectedDataNode.getNodeBLName() :
                selectedDataNode.getNodeMappingName(), null)) {
                addButton.setEnabled(false);
                mappingName = null;
                existed = true;
            } else {
                mappingName = selectedDataNode.getNodeMappingName();
                addButton.setEnabled(selectedDataNode.canUse);
            }

            if (dataSetModel.isModelingDataSet()) {
                if (selectedDataNode.iDataType == 40)
                    addButton.setEnabled(false);
                else {
                    String refName = null;
                    if (selectedDataNode.iDataType == 41)
                        refName = ((DetailInformation) selectedDataNode.getUserObject()).getRefMappingName();
                    else if (selectedDataNode.iDataType == 39)
                        refName = ((DimensionInfo) selectedDataNode.getUserObject()).getRefMappingName();
                    else if (selectedDataNode.iDataType == 82 ||
                        selectedDataNode.iDataType == 81) {
                        if (!existed)
                            addButton.setEnabled(true);
                        return;
                    }

                    // a formula that cannot be summarized cannot be added as a group.
                    JetUQueriable queriable = (JetUQueriable) dataSetModel.getBusinessLogic().getQuery();
                    JetUResourceEntity resourceEntity = dataSetModel.getUDatabase().getResourceByName(queriable.getResourceName(),
                        refName);
                    if (resourceEntity instanceof JetUFormula) {
                        if (!((JetUFormula) resourceEntity).canSummary())
                            addButton.setEnabled(false);
                    }
                }
            }
        } else {
            addButton.setEnabled(false);
            mappingName = null;
            if (selectedDataNode.iDataType == 60) {
                DataSetEvent dse = new DataSetEvent();
                dse.setDialogContainer(this.parentContainer);
                if (isBLModel()) {
                    dse.createDynamicResource(dataSetModel.getBusinessLogic(),
                        this.iWizardType.getBasedModel(), selectedDataNode.getNodeMappingName());
                } else {
                    if (dataSetModel.getUDatabase() != null) {
                        dse.createCatalogResource(dataSetModel.getUDatabase(),
                            selectedDataNode.getNodeMappingName());
                    }
                }
                JetUResourceEntity ree = null;
            }
        }
    }

    /**
     * @param obj Object
     */
    public void valueChanged(Object obj) {
        if (obj == null) {
            mappingName = null;
            selectedDataNode = null;
            addButton.setEnabled(false);
        } else {
            updateSelectedColumn(obj);
        }
    }

    /**
     * Relinks the chain for a move. For moving up, the anchor is the group above the parent (null
     * means the table). The parent's first child climbs above the parent, and that child's own
     * child goes under the parent. For moving down, the group is the first group child of the node
     * being moved and the anchor is its parent (null means the table). The moved group climbs
     * above the anchor's first child, which takes over the moved group's child. selectedGroup
     * follows the node the user selected.
     */
    private void moveGroup(String selectedGroupName, SpecialFunction selectedGroupSpecFunct,
        String parentGroupName, SpecialFunction parentSpecFunct, boolean bMoveUp) {
        Object parentGroupInfo = findGroup(parentGroupName, parentSpecFunct);
        Object selectedGroupInfo = findGroup(selectedGroupName, selectedGroupSpecFunct);
        Object selectedChildInfo = null;
        if (bMoveUp) {
            // the first child of the parent group moves above the parent group
            selectedChildInfo = ((GroupInfo) parentGroupInfo).getChild(0);
            selectedGroup = selectedChildInfo;
            // the child's own child becomes the parent group's child
            Object newParentNodeChildInfo = ((GroupInfo) selectedChildInfo).getChild(0);
            if (selectedGroupInfo == null) {
                tableInfo.clearChildren();
                ((GroupInfo) parentGroupInfo).clearChildren();
                ((GroupInfo) selectedChildInfo).clearChildren();
                tableInfo.addChild(selectedChildInfo);
                ((GroupInfo) selectedChildInfo).addChild(parentGroupInfo);
                ((GroupInfo) parentGroupInfo).addChild(newParentNodeChildInfo);
            } else {
                ((GroupInfo) selectedGroupInfo).clearChildren();
                ((GroupInfo) parentGroupInfo).clearChildren();
                ((GroupInfo) selectedChildInfo).clearChildren();
                ((GroupInfo) selectedGroupInfo).addChild(selectedChildInfo);
                ((GroupInfo) selectedChildInfo).addChild(parentGroupInfo);
                ((GroupInfo) parentGroupInfo).addChild(newParentNodeChildInfo);
            }
        } else {
            Object movedGroupChild = ((GroupInfo) selectedGroupInfo).getChild(0);
            if (parentGroupInfo == null) {
                Object treeChild = null;
                treeChild = tableInfo.getChild(0);
                tableInfo.clearChildren();
                ((GroupInfo) treeChild).clearChildren();
                ((GroupInfo) selectedGroupInfo).clearChildren();
                tableInfo.addChild(selectedGroupInfo);
                ((GroupInfo) selectedGroupInfo).addChild(treeChild);
                ((GroupInfo) treeChild).addChild(movedGroupChild);
                // The former top group keeps the selection because it is the node the user moved
                // down.
                selectedGroup = treeChild;
            } else {
                Object parentChild = ((GroupInfo) parentGroupInfo).getChild(0);
                selectedGroup = parentChild;
                ((GroupInfo) parentGroupInfo).clearChildren();
                ((GroupInfo) parentChild).clearChildren();
                ((GroupInfo) selectedGroupInfo).clearChildren();
                ((GroupInfo) parentGroupInfo).addChild(selectedGroupInfo);
                ((GroupInfo) selectedGroupInfo).addChild(parentChild);
                ((GroupInfo) parentChild).addChild(movedGroupChild);
            }
        }
    }

    /**
     * @param event ListSelectionEvent
     */
    public void valueChanged(ListSelectionEvent event) {
        if (groupTreeTable.getSelectedRow() >= 0) {
            ETreeNode selectedNode = (ETreeNode) groupTreeTable.getTree().getPathForRow(
                groupTreeTable.getSelectedRow()).getLastPathComponent();
            if (selectedNode.iDataType == TYPE_GROUP_NODE) {
                removeButton.setEnabled(true);
                replaceButton.setEnabled(true);
                downButton.setEnabled(false);
                for (int i = 0; i < selectedNode.getChildCount(); i++) {
                    ETreeNode child = (ETreeNode) selectedNode.getChildAt(i);
                    if (child.iDataType == TYPE_GROUP_NODE) {
                        downButton.setEnabled(true);
                        break;
                    }
                }
                upButton.setEnabled(selectedNode.getParent().getParent() != null);
            } else {
                removeButton.setEnabled(false);
                replaceButton.setEnabled(false);
                upButton.setEnabled(false);
                downButton.setEnabled(false);
            }

            if (selectedNode.iDataType == TYPE_GROUP_NODE ||
                selectedNode.iDataType == TYPE_ROOT_NODE) {
                setTopNEnabled(true);
                GroupInfo groupInfo = (GroupInfo) ((UserObject) selectedNode.getUserObject()).getValue(GROUP_INFO_INDEX);
                if (groupInfo != null)
                    if (groupInfo.getSortType() == -1 && groupInfo.getGroupType() != 1)
                        setTopNEnabled(false);
            } else
                setTopNEnabled(false);

            setSortGroupByEnabled(false);
            setSpecialGroupEnabled(false);
            if (selectedNode.iDataType == TYPE_GROUP_NODE) {
                setGroupFilterEnabled(true);
                GroupInfo groupInfo = (GroupInfo) ((UserObject) selectedNode.getUserObject()).getValue(GROUP_INFO_INDEX);
                if (groupInfo.getGroupType() == 2)
                    setSpecialGroupEnabled(true);
                if (groupInfo.getGroupType() == 1)
                    setSortGroupByEnabled(true);
            } else
                setGroupFilterEnabled(false);

        } else {
            removeButton.setEnabled(false);
            replaceButton.setEnabled(false);
            upButton.setEnabled(false);
            downButton.setEnabled(false);
            setTopNEnabled(false);
            setSortGroupByEnabled(false);
            setGroupFilterEnabled(false);
            setSpecialGroupEnabled(false);
        }
    }

    /**
     * This and the next three helpers skip buttons that the loaded layout does not contain.
     */
    private void setTopNEnabled(boolean visible) {
        if (topNButton != null)
            topNButton.setEnabled(visible);
    }

    private void setGroupFilterEnabled(boolean visible) {
        if (groupFilterButton != null)
            groupFilterButton.setEnabled(visible);
    }

    private void setSortGroupByEnabled(boolean visible) {
        if (sortGroupByButton != null)
            sortGroupByButton.setEnabled(visible);
    }

    private void setSpecialGroupEnabled(boolean visible) {
        if (specialGroupButton != null)
            specialGroupButton.setEnabled(visible);
    }

    public boolean canEnter() {
        return true;
    }

    public JReportTreeTable getTreeTable() {
        return groupTreeTable;
    }

    public void hideColumnsGroupsCheckBox() {
        createColumnsGroupsCheckBox.setVisible(false);
    }

    public void hideCombineGroupCheckBox() {
        combineGroupCheckBox.setVisible(false);
    }

    /**
     * Reports the checkbox state, not the flags stored on the groups.
     */
    public boolean isCombineGroupsHeaders() {
        return combineGroupCheckBox.isSelected();
    }

}
