/*
 * Builds the wizard page where a map report's grouping is chosen: a data tree of source fields
 * beside a three-column tree table showing the group structure with its sort option and special
 * function. Choosing a field in the data tree and pressing add writes a group into the MapInfo;
 * cell editors and the sort-group, special-group, Top N and filter dialogs then change that
 * GroupInfo directly. After each change the table is rebuilt from info by rebuildTree, and
 * activeObj and markNode carry the row to reselect across the rebuild. HDS data sets get a deeper
 * tree with detail and field rows and fewer sort and function choices. groupsHash collects the
 * groups met while building and backs the duplicate checks, and relationChange forwards group
 * changes to a registered listener.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.convert.cbuilders.BuilderTUGroupTree;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.jec.TreeSelectedChangeListener;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.jec.ecomponents.ETreeNodeRenderer;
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
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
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
import javax.swing.tree.TreeSelectionModel;

import jet.formula.Functions;
import jet.naming.PropertyNameConstant;
import jet.report.specialFunc.SpecialFunction;
import jet.report.specialFunc.grpByRange.DateTimeIntervalGrpBy;
import jet.report.specialFunc.grpByRange.NumbericIntervalGrpBy;
import jet.report.specialFunc.grpByRange.StringIntervalGrpBy;
import jet.report.specialFuncImpl.SpecialFunctionFactory;
import jet.reportLogic.objectInfo.AdvanceOption;
import jet.reportLogic.objectInfo.DetailInfo;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.MapGroupInfo;
import jet.reportLogic.objectInfo.MapInfo;
import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.businesslogic.DetailInformation;
import jet.universe.businesslogic.DimensionInfo;

/**
 * Acts as the listener for its own buttons (actionPerformed), for data-tree selection
 * (valueChanged(Object)) and for table row selection (valueChanged(ListSelectionEvent)), so the
 * enabled state of every button is derived from those two selections.
 */
public class ReportWizardMapGroupPanel extends AbstractWizardSectionPagePanel
        implements IReportWizardPanelable, ActionListener, TreeSelectedChangeListener,
        ListSelectionListener, IRelationPageChange {
    protected JScrollPane dataSPane;
    protected Container parentDlg;
    protected JReportTreeTable treeTable;
    protected JButton upBtn, downBtn, addBtn, removeBtn, topNBtn, groupFilterBtn;
    protected JButton replaceBtn;
    private JButton sortGroupByBtn, speGroupBtn;
    /**
     * One combo per family of column types; the special function editor hands out whichever
     * matches the group field's SQL type, and fillFunctionCombos refills all three each time the
     * page is entered.
     */
    private JComboBox stringFunctionCombo = new JComboBox();
    private JComboBox numberFunctionCombo = new JComboBox();
    private JComboBox dateTimeFunctionCombo = new JComboBox();
    /**
     * The map whose single top-level group this page edits; rebuildTree reads the whole table from
     * it, and add and remove replace its group through resetGroupInfo.
     */
    protected MapInfo info;
    /**
     * When true, rebuilds leave out field rows, so the table shows only the root, group and detail
     * rows, and the replace button may become visible.
     */
    protected boolean isFormat = false;
    /**
     * Each option pairs an icon with an English label. applySortOption matches on the label at
     * index 1, so these labels must stay the same as the strings tested there.
     */
    private static final Object[] ascendOption = {ImageComboBox.imgAscend, "Ascend"};
    private static final Object[] descendOption = {ImageComboBox.imgDescend, "Descend"};
    private static final Object[] noSortOption = {ImageComboBox.imgNoSort, "No Sort"};
    private static final Object[] specialGroupOption = {ImageComboBox.imgSpecialSort, "Special Group"};
    private static final Object[] sortGroupByOption = {ImageComboBox.imgSpecialSort, "Sort Group By"};
    /**
     * Optional second listener that relationChange notifies; it may stay null, in which case only
     * groupsHash is updated.
     */
    private IRelationPageChange relationListener;

    public ReportWizardMapGroupPanel(Container parentDlg, MapInfo info, EDataSetModel dataSetModel,
                                     IWizardType iWizardType) {
        // The order of the assignments matters: initButtons builds the data tree from dataSetModel
        // and iWizardType, and initTable rebuilds the table from info, so all of these must be set
        // before either call.
        isFormat = false;
        if (dataSetModel != null) this.dataSetModel = dataSetModel;
        this.parentDlg = parentDlg;
        this.info = info;
        this.iWizardType = iWizardType;
        // initButtons comes first because the builder tree and dataSPane it sets up are needed
        // later by the selection handlers that initTable activates.
        initButtons();
        initTable();
    }

    /**
     * Package-private hook for the owning wizard to receive relationChange notifications from this
     * page.
     */
    void setRelationPageChange(IRelationPageChange relationListener) {
        this.relationListener = relationListener;
    }

    private void initTable() {
        // The table comes from the panel layout under the key groupSPane.groupTable and listens to
        // its own row selection so the buttons follow the selected row.
        treeTable = (JReportTreeTable) d.getElement("groupSPane.groupTable");
        treeTable.getSelectionModel().addListSelectionListener(this);
        // For HDS data sets the first column reads as a report structure rather than a group-by
        // list, because that tree also holds detail and field rows.
        if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
            String[] columnNames = {JDesgResource.getLabel("DS_Report_Structure"),
                    JDesgResource.getLabel("DS_Sort"),
                    JDesgResource.getLabel("DS_Special_Function")};
            ((TreeTableModelAdapter) treeTable.getModel()).setColumnNames(columnNames);
        } else {
            String[] columnNames = {JDesgResource.getLabel("DS_Group_By"),
                    JDesgResource.getLabel("DS_Sort"),
                    JDesgResource.getLabel("DS_Special_Function")};
            ((TreeTableModelAdapter) treeTable.getModel()).setColumnNames(columnNames);
        }
        // Only three types are given, matching the three columns that stay visible after the two
        // removals below.
        Class[] columnTypes = {
                TreeTableModel.class, Object.class, SpecialFunction.class
        };
        ((TreeTableModelAdapter) treeTable.getModel()).setColumnTypes(columnTypes);
        // Column 4 is removed before column 3 so that index 3 still refers to the intended column
        // when it is removed; in the other order the second removal would take what had been
        // column 4.
        treeTable.getColumnModel().removeColumn(treeTable.getColumnModel().getColumn(4));
        treeTable.getColumnModel().removeColumn(treeTable.getColumnModel().getColumn(3));
        if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
            treeTable.getColumnModel().getColumn(0).setHeaderValue(JDesgResource.getLabel("DS_Report_Structure"));
        } else {
            treeTable.getColumnModel().getColumn(0).setHeaderValue(JDesgResource.getLabel("DS_Group_By"));
        }
        treeTable.getColumnModel().getColumn(1).setHeaderValue(JDesgResource.getLabel("DS_Sort"));
        treeTable.getColumnModel().getColumn(2).setHeaderValue(JDesgResource.getLabel("DS_Special_Function"));

        ETreeNodeRenderer renderer = new ETreeNodeRenderer();
        treeTable.getTree().setCellRenderer(renderer);

        // Columns are looked up by the header labels assigned just above, so a change to those
        // labels or their resource keys must be made in both places; JTable.getColumn throws
        // IllegalArgumentException when no column matches.
        TableColumn column = treeTable.getColumn(JDesgResource.getLabel("DS_Sort"));
        Object[] options;
        // HDS data sets offer only the three plain sort choices; the full list of five follows the
        // order fixed by ascendIndex through sortGroupByIndex.
        if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
            options = new Object[]{ascendOption, descendOption, noSortOption};
        } else {
            options = new Object[]{ascendOption, descendOption, noSortOption, specialGroupOption, sortGroupByOption};
        }
        sortTypeCombo = new ImageComboBox(options);
        // Editor and renderer both work with the option arrays themselves, so the cell value is an
        // icon-label pair and not a plain string.
        column.setCellEditor(new SortTypeEditor(sortTypeCombo));
        column.setCellRenderer(new ImageTableCellRenderer());

        stringFunctionCombo.setBorder(null);
        numberFunctionCombo.setBorder(null);
        dateTimeFunctionCombo.setBorder(null);

        TableColumn specialColumn = treeTable.getColumn(JDesgResource.getLabel("DS_Special_Function"));
        // stringFunctionCombo is the editor's base component; the number and date-time combos are
        // wired to the same delegate in the SpecialFunsCellEditor constructor.
        specialColumn.setCellEditor(new SpecialFunsCellEditor(stringFunctionCombo));
        specialColumn.setCellRenderer(new CustomerCellRenderer());

        // With auto-resize off, the preferred widths below are kept as given and the table scrolls
        // horizontally if it grows wider.
        treeTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        treeTable.getColumnModel().getColumn(0).setPreferredWidth(180);
        treeTable.getColumnModel().getColumn(2).setPreferredWidth(100);
        // The first build happens here, so info must already hold the group state to show; the
        // expand call opens every level, because rebuildTree replaces the root and the tree starts
        // out collapsed.
        rebuildTree();
        ExpandTree.expandTree(treeTable.getTree(), (DefaultMutableTreeNode) treeTable.getTree().getModel().getRoot());
    }

    /**
     * Hands out one of three combos depending on the group field's SQL type, while
     * DefaultCellEditor's delegate, built around the string combo, handles stopping the edit.
     */
    class SpecialFunsCellEditor extends DefaultCellEditor {
        private static final long serialVersionUID = 7538732800291372875L;

        /**
         * DefaultCellEditor sets the isTableCellEditor client property and the action listener
         * only on the combo it receives, so the other two combos are given the same treatment by
         * hand; a selection in any of them then ends the edit.
         */
        public SpecialFunsCellEditor(JComboBox box) {
            super(box);
            numberFunctionCombo.putClientProperty("JComboBox.isTableCellEditor",
                    Boolean.TRUE);
            dateTimeFunctionCombo.putClientProperty("JComboBox.isTableCellEditor",
                    Boolean.TRUE);
            numberFunctionCombo.addActionListener(delegate);
            dateTimeFunctionCombo.addActionListener(delegate);
        }

        /**
         * Returns null for every row that is not a group, for field names that do not resolve in
         * the current database, and for types that none of the three function families accept.
         */
        public Component getTableCellEditorComponent(JTable table,
                                                     Object value, boolean isSelected, int row, int column) {
            ETreeNode lastPathComponent = (ETreeNode) ((JReportTreeTable) table)
                    .getTree().getPathForRow(row).getLastPathComponent();
            // Selecting the tree row here keeps getSelectedRow equal to the edited row, which the
            // value handling that runs afterwards relies on.
            treeTable.getTree()
                    .getSelectionModel()
                    .setSelectionPath(
                            new TreePath(treeTable.getTree().getPathForRow(row)
                                    .getPath()));
            // Only group rows get a special function editor. Returning null for
            // root, detail and field rows means those cells have no editor component.
            if (lastPathComponent.iDataType != TYPE_GROUP_NODE)
                return null;
            // Column 0 holds the group's field name, which is the name that is resolved against
            // the database's qualified name.
            String fieldName = (String) treeTable.getValueAt(row, 0);
            JetUResourceEntity resourceByName = dataSetModel.getUDatabase().getResourceByName(
                    dataSetModel.getUDatabase().getQualifyName(),
                    fieldName);

            if (resourceByName != null) {
                int sqlType = resourceByName.getColDesc().getSqlType();

                // The type codes are tested in the order 4, 2, 1, so a type that more than one of
                // them accepts always gets the first matching combo.
                if (Functions.isSupportSpecFunc(sqlType, 4)) {
                    // The combo is reset to "None"; if the cell already holds a function, the
                    // editor then tries to preselect that function's text. When the text is not
                    // among the items, the combo stays at "None", and "Customize..." is selected
                    // instead so the existing custom function remains the choice.
                    presetFunctionCombo(numberFunctionCombo, treeTable, row, 2);
                    activeSpecialCombo = numberFunctionCombo;
                    return numberFunctionCombo;
                } else if (Functions.isSupportSpecFunc(sqlType, 2)) {
                    presetFunctionCombo(dateTimeFunctionCombo, treeTable, row, 2);
                    activeSpecialCombo = dateTimeFunctionCombo;
                    return dateTimeFunctionCombo;
                } else if (Functions.isSupportSpecFunc(sqlType, 1)) {
                    presetFunctionCombo(stringFunctionCombo, treeTable, row, 2);
                    activeSpecialCombo = stringFunctionCombo;
                    return stringFunctionCombo;
                }
            }
            // Reached when the field has no resource or no family accepts its type; the cell then
            // has no editor component.
            return null;
        }

        /**
         * Returns the selected text of the combo last handed out, which UserObject.setValue(2,
         * ...) later turns into a SpecialFunction.
         */
        public Object getCellEditorValue() {
            if (activeSpecialCombo != null)
                return activeSpecialCombo.getSelectedItem();
            else
                return super.getCellEditorValue();
        }
    }

    /**
     * Holds the combo from the most recent getTableCellEditorComponent call that returned one; it
     * is not cleared when a later call returns null.
     */
    private JComboBox activeSpecialCombo;

    /**
     * Positions of the options in the five-item sort combo, in the order initTable adds them; on
     * HDS data sets only the first three exist.
     */
    private final int ascendIndex = 0, descendIndex = 1, noSortIndex = 2, specialGroupIndex = 3, sortGroupByIndex = 4;

    /**
     * Sort editor that turns the two special choices into dialogs and, if a dialog is cancelled,
     * puts back the option that matches the group's current state.
     */
    class SortTypeEditor extends DefaultCellEditor {
        private static final long serialVersionUID = -8953955303321052949L;

        public SortTypeEditor(JComboBox box) {
            super(box);
        }

        public Component getTableCellEditorComponent(JTable table,
                                                     Object value, boolean isSelected, int row, int column) {
            ETreeNode lastPathComponent = (ETreeNode) ((JReportTreeTable) table)
                    .getTree().getPathForRow(row).getLastPathComponent();
            // The dialogs started from getCellEditorValue find their group through
            // treeTable.getSelectedRow, so the edited row has to be selected first.
            treeTable.getTree()
                    .getSelectionModel()
                    .setSelectionPath(
                            new TreePath(treeTable.getTree().getPathForRow(row)
                                    .getPath()));
            if (lastPathComponent.iDataType != TYPE_GROUP_NODE) {
                return null;
            }
            return super.getTableCellEditorComponent(table, value, isSelected,
                    row, column);
        }

        /**
         * The three plain choices pass straight through. The two special choices open a dialog,
         * and on cancel the returned option is derived from the group's groupType and sortType
         * instead of the new pick.
         */
        public Object getCellEditorValue() {
            if (((JComboBox) editorComponent).getSelectedIndex() == noSortIndex
                    || ((JComboBox) editorComponent).getSelectedIndex() == ascendIndex
                    || ((JComboBox) editorComponent).getSelectedIndex() == descendIndex)
                return super.getCellEditorValue();
            else if (((JComboBox) editorComponent).getSelectedIndex() == specialGroupIndex) {
                // On cancel, for example with groupType 0 and sortType 1, the result is
                // descendOption, so the cell and the group keep Descend; with groupType 2 the
                // Special Group pick itself is returned.
                if (!userDefinedGroup()) {
                    GroupInfo value = (GroupInfo) ((UserObject) ((ETreeNode) treeTable
                            .getTree()
                            .getPathForRow(treeTable.getSelectedRow())
                            .getLastPathComponent()).getUserObject())
                            .getValue(4);
                    // The value read at slot 4 of the selected row's UserObject is the GroupInfo
                    // itself, which is why only group rows, never detail or field rows, may reach
                    // this code.
                    int groupType = value.getGroupType();
                    int sortType = value.getSortType();
                    if (groupType == 0) {
                        switch (sortType) {
                            case 0:
                                return ascendOption;
                            case 1:
                                return descendOption;
                            case 3:
                                return noSortOption;
                        }
                    } else if (groupType == 1)
                        return sortGroupByOption;
                    return super.getCellEditorValue();
                } else
                    return super.getCellEditorValue();
            } else if (((JComboBox) editorComponent).getSelectedIndex() == sortGroupByIndex) {
                // Same pattern for Sort Group By: if the dialog is cancelled on a special group
                // (groupType 2), specialGroupOption is restored; groupType 1 falls through and
                // keeps the Sort Group By pick.
                if (!sortGroupBy()) {
                    GroupInfo value = (GroupInfo) ((UserObject) ((ETreeNode) treeTable
                            .getTree()
                            .getPathForRow(treeTable.getSelectedRow())
                            .getLastPathComponent()).getUserObject())
                            .getValue(4);
                    int groupType = value.getGroupType();
                    int sortType = value.getSortType();
                    if (groupType == 0) {
                        switch (sortType) {
                            case 0:
                                return ascendOption;
                            case 1:
                                return descendOption;
                            case 3:
                                return noSortOption;
                        }
                    } else if (groupType == 2)
                        return specialGroupOption;
                    return super.getCellEditorValue();
                } else
                    return super.getCellEditorValue();
            }
            return super.getCellEditorValue();
        }
    }

    /**
     * The one combo shared by every sort cell; enterProcess adds or removes its last two items
     * when the data set switches between HDS and other kinds.
     */
    private ImageComboBox sortTypeCombo;

    /**
     * This opens the user-defined group dialog for the group on the selected table row and reports
     * whether it was confirmed. It needs a selected group row, and the group field must resolve to
     * a resource in the current database. If it does not, no dialog is shown and false is
     * returned.
     */
    private boolean userDefinedGroup() {
        GroupInfo value = (GroupInfo) ((UserObject) ((ETreeNode) treeTable
                .getTree()
                .getPathForRow(treeTable.getSelectedRow())
                .getLastPathComponent()).getUserObject())
                .getValue(4);
        JetUResourceEntity resource = dataSetModel.getUDatabase().getResourceByName(
                dataSetModel.getUDatabase().getQualifyName(), value.getGroupFieldName());
        if (resource == null)
            return false;
        UserDifinedGroupDialog userDefinedDialog = new UserDifinedGroupDialog(
                parentDlg,
                "User Defined Group - " + value.getGroupFieldName(),
                resource.getColDesc()
                        .getSqlType(), value);
        return userDefinedDialog.isClickOk();
    }

    /**
     * Opens the sort-group-by dialog for the group on the selected row and reports whether it was
     * confirmed; on confirmation the group is changed in place before returning.
     */
    private boolean sortGroupBy() {
        GroupInfo value = (GroupInfo) ((UserObject) ((ETreeNode) treeTable
                .getTree()
                .getPathForRow(treeTable.getSelectedRow())
                .getLastPathComponent()).getUserObject())
                .getValue(4);
        SortGroupByDialog sortGroupByDialog = new SortGroupByDialog(parentDlg,
                value, dataSetModel, this.iWizardType);
        sortGroupByDialog.setTitle(JDesgResource.getLabel("DS_Sort") + " "
                + value.getGroupFieldName() + " "
                + JDesgResource.getLabel("DS_Group_By"));
        sortGroupByDialog.show();
        // Confirming installs the dialog's sort infos, drops any special-group option and marks
        // the group as sort-group-by (groupType 1).
        if (sortGroupByDialog.isClickOk()) {
            value
                    .setSortInfos(sortGroupByDialog.getNewDetailSortInfos());
            value.setSpecOption(null);
            value
                    .setGroupType(1);
            // A sortType of -1 is what valueChanged(ListSelectionEvent) checks to disable the Top
            // N button for this group.
            value.setSortType(-1);
        }
        return sortGroupByDialog.isClickOk();
    }

    /**
     * Paints special function cells: group rows show the function's text, or "None" when the cell
     * holds anything that is not a SpecialFunction.
     */
    class CustomerCellRenderer extends DefaultTableCellRenderer {
        private static final long serialVersionUID = -5174689261569872182L;

        public Component getTableCellRendererComponent(JTable table,
                                                       Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // DefaultTableCellRenderer returns itself as the component, which is what makes the
            // cast to CustomerCellRenderer below valid.
            Component tableCellRendererComponent = super
                    .getTableCellRendererComponent(table, value, isSelected,
                            hasFocus, row, column);
            ETreeNode lastPathComponent = (ETreeNode) ((JReportTreeTable) table)
                    .getTree().getPathForRow(row).getLastPathComponent();
            if (isSelected) {
                tableCellRendererComponent.setForeground(table
                        .getSelectionForeground());
                tableCellRendererComponent.setBackground(table
                        .getSelectionBackground());
            } else {
                if (lastPathComponent.iDataType == TYPE_GROUP_NODE
                        && lastPathComponent.iDataType != TYPE_DETAIL_NODE
                        && lastPathComponent.iDataType != TYPE_DBFIELD_NODE) {
                    tableCellRendererComponent.setForeground(table.getForeground());
                    tableCellRendererComponent.setBackground(table.getBackground());
                } else {
                    tableCellRendererComponent.setForeground(table.getForeground());
                    tableCellRendererComponent.setBackground(table.getBackground());
                }
            }
            // Rows other than groups keep whatever text the superclass derived from the value.
            if (lastPathComponent.iDataType == TYPE_GROUP_NODE) {
                if (value instanceof SpecialFunction) {
                    ((CustomerCellRenderer) tableCellRendererComponent)
                            .setText(value.toString());
                } else
                    ((CustomerCellRenderer) tableCellRendererComponent)
                            .setText("None");
            }
            return tableCellRendererComponent;
        }
    }

    /**
     * Row data behind each tree-table node; writes coming from editing flow through setValue and
     * change the backing GroupInfo before they are stored.
     */
    class UserObject implements IUserObject {
        /**
         * Slots: 0 display name, 1 sort option pair, 2 special function, 3 business-logic name, 4
         * the backing object (GroupInfo, DetailInfo or DisplayFieldInfo).
         */
        Object[] values = new Object[5];

        public Object getValue(int index) {
            return values[index];
        }

        /**
         * The table model writes through this overload, so every edit by a user is applied to the
         * model; the build code calls the three-argument form with notify false to store values
         * without side effects.
         */
        public void setValue(int index, Object value) {
            setValue(index, value, true);
        }

        public void setValue(int index, Object value, boolean notify) {
            // The sort pick is applied to the group first; applySortOption rebuilds the table, so
            // this UserObject belongs to the replaced tree by the time the value is stored.
            if (index == 1 && notify) {
                applySortOption(value, (GroupInfo) getValue(4));
                values[index] = value;
            } else if (index == 2 && notify) {
                SpecialFunction function = null;
                // "Customize..." opens the dialog for the field's type family, prefilled from the
                // group's current function when one exists; if the field has no resource, function
                // stays null.
                if (value != null
                        && ((String) value).equals("Customize...")) {
                    SpecialFunction specialFunction = ((GroupInfo) getValue(4))
                            .getSpecialFunction();
                    String fieldName = (String) getValue(0);
                    JetUResourceEntity resourceByName = dataSetModel
                            .getUDatabase().getResourceByName(
                                    dataSetModel.getUDatabase()
                                            .getQualifyName(), fieldName);
                    if (resourceByName != null) {
                        int sqlType = resourceByName.getColDesc().getSqlType();
                        if (Functions.isSupportSpecFunc(sqlType, 4)) {
                            CustomNumericGroupDialog dialog = new CustomNumericGroupDialog(
                                    parentDlg);
                            // Defaults for a group with no function yet: interval "1", increasing,
                            // no others-group, with "Others" as the name of that group.
                            if (specialFunction == null) {
                                dialog.setFunctionIntervals(false, "1");
                                dialog.setIncrase(true);
                                dialog.setOtherGroup(false);
                                dialog.setOtherGroupName("Others");
                                dialog.setSQLType(sqlType);
                            } else {
                                dialog.setFunctionIntervals(
                                        ((NumbericIntervalGrpBy) specialFunction)
                                                .isValueChangedInterval(),
                                        ((NumbericIntervalGrpBy) specialFunction)
                                                .getInterval());
                                dialog
                                        .setIncrase(((NumbericIntervalGrpBy) specialFunction)
                                                .isIncreasedInterval());
                                dialog
                                        .setOtherGroup(((NumbericIntervalGrpBy) specialFunction)
                                                .isGroupingToOthers());
                                dialog
                                        .setOtherGroupName(((NumbericIntervalGrpBy) specialFunction)
                                                .getOthersGroupingName());
                                dialog.setSQLType(sqlType);
                            }
                            dialog.show();
                            // On cancel the existing function is kept, so the later
                            // applySpecialFunction call sees no change and only rebuilds.
                            if (dialog.isOK()) {
                                String s = "";
                                String otherGroupName;
                                // An empty or blank name from the dialog falls back to "Others";
                                // otherwise it is stored trimmed, for example "  Rest " becomes
                                // "Rest".
                                if (dialog.getOtherGroupName().trim()
                                        .equals(""))
                                    otherGroupName = "Others";
                                else
                                    otherGroupName = dialog
                                            .getOtherGroupName().trim();
                                function = (NumbericIntervalGrpBy) SpecialFunctionFactory
                                        .createNumbericIntervalGrpBy(
                                                dialog.isValueChange(),
                                                dialog.isIncrase(), dialog
                                                        .getInterval(),
                                                sqlType, dialog
                                                        .isOtherGroup(),
                                                otherGroupName);
                            } else
                                function = specialFunction;
                        } else if (Functions.isSupportSpecFunc(sqlType, 2)) {
                            // Date-time defaults: interval 1, unit 12 and first day 2 as passed to
                            // the dialog; an existing function also supplies its start line.
                            CustomDateTimeGroupDialog dialog = new CustomDateTimeGroupDialog(
                                    parentDlg);
                            if (specialFunction == null) {
                                dialog.setInterval(1);
                                dialog.setUnit(12);
                                dialog.setFirstDay(2);
                                dialog.setOtherGroup(false);
                                dialog.setOtherGroupName("Others");
                                dialog.setSQLType(sqlType);
                            } else {
                                dialog
                                        .setInterval(((DateTimeIntervalGrpBy) specialFunction)
                                                .getInterval());
                                dialog.setUnit(((DateTimeIntervalGrpBy) specialFunction).getIntervalUnit());
                                dialog.setStartDate(((DateTimeIntervalGrpBy) specialFunction).getStartLine());
                                dialog.setFirstDay(((DateTimeIntervalGrpBy) specialFunction)
                                        .getFirstDayOfWeek());
                                dialog.setOtherGroup(((DateTimeIntervalGrpBy) specialFunction)
                                        .isGroupingToOthers());
                                dialog.setOtherGroupName(((DateTimeIntervalGrpBy) specialFunction)
                                        .getOthersGroupingName());
                                dialog.setSQLType(sqlType);
                            }
                            dialog.show();
                            if (dialog.isOK()) {
                                String s = "";
                                String otherGroupName;
                                if (dialog.getOtherGroupName().trim()
                                        .equals(""))
                                    otherGroupName = "Others";
                                else
                                    otherGroupName = dialog
                                            .getOtherGroupName().trim();
                                function = SpecialFunctionFactory
                                        .createDateIntervalGrpBy(
                                                dialog.getStartDate(),
                                                dialog.getInterval(),
                                                dialog.getUnit(), dialog
                                                        .isOtherGroup(),
                                                otherGroupName, dialog
                                                        .getFirstDay(), 0);
                            } else
                                function = specialFunction;
                        } else if (Functions.isSupportSpecFunc(sqlType, 1)) {
                            // String-grouping defaults: take the first 1 letter, not case
                            // sensitive, no others-group, format 2.
                            CustomStringGroupDialog dialog = new CustomStringGroupDialog(
                                    parentDlg);
                            if (specialFunction == null) {
                                dialog.setFunctionType("First");
                                dialog.setLetters("1");
                                dialog.setCaseSensitive(false);
                                dialog.setOtherGroup(false);
                                dialog.setOtherGroupName("Others");
                                dialog
                                        .setFormat(2);
                                dialog.setSQLType(sqlType);
                            } else {
                                // A start line type of 1 maps to "First" and any other value to
                                // "Last", the reverse of the mapping used when the function is
                                // built below.
                                if (((StringIntervalGrpBy) specialFunction)
                                        .getStartLineType() == 1)
                                    dialog.setFunctionType("First");
                                else
                                    dialog.setFunctionType("Last");
                                dialog
                                        .setLetters(((StringIntervalGrpBy) specialFunction)
                                                .getInterval());
                                dialog
                                        .setCaseSensitive(((StringIntervalGrpBy) specialFunction)
                                                .getCaseSensitive());
                                dialog
                                        .setOtherGroup(((StringIntervalGrpBy) specialFunction)
                                                .isGroupingToOthers());
                                dialog
                                        .setOtherGroupName(((StringIntervalGrpBy) specialFunction)
                                                .getOthersGroupingName());
                                dialog
                                        .setFormat(((StringIntervalGrpBy) specialFunction)
                                                .getFormatOfGrpName());
                                dialog.setSQLType(sqlType);
                            }
                            dialog.show();
                            if (dialog.isOK()) {
                                String s = "";
                                String otherGroupName;
                                if (dialog.getOtherGroupName().trim()
                                        .equals(""))
                                    otherGroupName = "Others";
                                else
                                    otherGroupName = dialog
                                            .getOtherGroupName().trim();
                                // "Last" becomes start type 2 and everything else 1, so an
                                // existing function with start line type 1 survives a round trip
                                // unchanged.
                                int startType = 1;
                                if (dialog.getStartType().equals("Last"))
                                    startType = 2;
                                function = (StringIntervalGrpBy) SpecialFunctionFactory
                                        .createStringIntervalGrpBy(
                                                dialog.getLetters(),
                                                dialog.isOtherGroup(),
                                                otherGroupName, startType,
                                                dialog.isCaseSensitive(),
                                                dialog.getFormat());
                            } else
                                function = specialFunction;
                        }
                    }
                } else {
                    // A named choice such as "None" or a preset function is resolved by
                    // GarbageTools for the field's SQL type; if the field has no resource,
                    // function stays null and the group's function is cleared.
                    String fieldName = (String) getValue(0);
                    JetUResourceEntity resourceByName = dataSetModel
                            .getUDatabase().getResourceByName(
                                    dataSetModel.getUDatabase()
                                            .getQualifyName(), fieldName);
                    if (resourceByName != null) {
                        int sqlType = resourceByName.getColDesc().getSqlType();
                        function = GarbageTools.getSpecialFunction((String) value,
                                sqlType);
                    }
                }
                // A rejected function, one that duplicates another group on the same field, leaves
                // slot 2 as it was.
                if (!applySpecialFunction(function, (GroupInfo) getValue(4)))
                    return;
                values[index] = function;
            } else
                values[index] = value;
        }
    }

    /**
     * Applies a special function to a group unless another group on the same field already has it;
     * it returns false only in that duplicate case, and every path rebuilds and expands the table.
     */
    private boolean applySpecialFunction(Object o, GroupInfo activeObj) {
        SpecialFunction function = (SpecialFunction) o;
        this.activeObj = activeObj;
        // No change (both null, or equal functions) skips the duplicate check, which would
        // otherwise match the group itself, and simply rebuilds.
        if (function == null && activeObj.getSpecialFunction() == null) {
            rebuildTree();
            ExpandTree.expandTree(treeTable.getTree(),
                    (DefaultMutableTreeNode) treeTable.getTree().getModel()
                            .getRoot());
            return true;
        } else if (function != null
                && activeObj.getSpecialFunction() != null
                && function.equals(activeObj.getSpecialFunction())) {
            rebuildTree();
            ExpandTree.expandTree(treeTable.getTree(),
                    (DefaultMutableTreeNode) treeTable.getTree().getModel()
                            .getRoot());
            return true;
        }

        // Since the no-change cases were handled above, a match here must come from another group:
        // with CITY grouped twice, choosing for the second the function the first already uses
        // shows the message and returns false.
        if (hasGroupWithFunction(activeObj.getGroupFieldName(),
                function)) {
            ShowMessageDialog.showMessageDialog(parentDlg, JDesgResource
                    .getMessage("REPORT_WIZARD_GROUP_MESSAGE"));
            rebuildTree();
            ExpandTree.expandTree(treeTable.getTree(),
                    (DefaultMutableTreeNode) treeTable.getTree().getModel()
                            .getRoot());
            return false;
        }
        // activeObj was set to this group at the start, so the rebuild that follows reselects its
        // row.
        activeObj.setSpecialFunction(function);
        rebuildTree();
        ExpandTree.expandTree(treeTable.getTree(),
                (DefaultMutableTreeNode) treeTable.getTree().getModel()
                        .getRoot());
        return true;
    }

    /**
     * Writes a sort option pair into the group: No Sort gives groupType 0 and sortType 3, Ascend 0
     * and 0, Descend 0 and 1, Special Group groupType 2, and any other label groupType 1. The last
     * two leave sortType unchanged.
     */
    private void applySortOption(Object o, GroupInfo activeObj) {
        String s = (String) ((Object[]) o)[1];
        if (s.equals("No Sort")) {
            activeObj.setGroupType(0);
            activeObj
                    .setSortType(3);
        } else if (s.equals("Ascend")) {
            activeObj
                    .setGroupType(0);
            activeObj.setSortType(0);
        } else if (s.equals("Descend")) {
            activeObj
                    .setGroupType(0);
            activeObj.setSortType(1);
        } else if (s.equals("Special Group"))
            activeObj
                    .setGroupType(2);
        else
            activeObj
                    .setGroupType(1);
        // Setting activeObj makes rebuildTree record the group's new node in markNode and reselect
        // it once the rebuild is done.
        this.activeObj = activeObj;
        rebuildTree();
        ExpandTree.expandTree(treeTable.getTree(),
                (DefaultMutableTreeNode) treeTable.getTree().getModel()
                        .getRoot());
    }

    /**
     * All buttons start disabled; the two selection listeners enable them later according to the
     * selected rows.
     */
    private void initButtons() {
        ((JScrollPane) d.getElement("groupSPane"))
                .getViewport().setBackground(SystemColor.white);
        dataSPane = (JScrollPane) d.getElement("dataSPane");
        addBtn = (JButton) d.getElement("addBtn");
        addBtn.addActionListener(this);
        addBtn.setEnabled(false);
        removeBtn = (JButton) d.getElement("removeBtn");
        removeBtn.addActionListener(this);
        removeBtn.setEnabled(false);
        replaceBtn = (JButton) d.getElement("replaceBtn");
        replaceBtn.addActionListener(this);
        // isFormat is still false at this point, so the replace button starts hidden; enterProcess
        // recomputes its visibility.
        replaceBtn.setVisible(isFormat);
        replaceBtn.setEnabled(false);
        upBtn = (JButton) d.getElement("upBtn");
        // The up and down buttons are hidden and get no action listener, so they play no part in
        // this page.
        upBtn.setVisible(false);
        downBtn = (JButton) d.getElement("downBtn");
        downBtn.setVisible(false);
        topNBtn = (JButton) d.getElement("topNBtn");
        topNBtn.addActionListener(this);
        topNBtn.setEnabled(false);
        groupFilterBtn = (JButton) d.getElement("groupFilterBtn");
        groupFilterBtn.addActionListener(this);
        groupFilterBtn.setEnabled(false);
        sortGroupByBtn = (JButton) d
                .getElement("sortGrpByBtn");
        sortGroupByBtn.addActionListener(this);
        sortGroupByBtn.setEnabled(false);
        speGroupBtn = (JButton) d.getElement("speGroupBtn");
        speGroupBtn.addActionListener(this);
        speGroupBtn.setEnabled(false);
        // Building the data tree here needs dataSetModel and iWizardType, which the constructor
        // sets before it calls initButtons.
        initBuilderTree();
    }

    /**
     * Returns at once without a data set model; otherwise it (re)builds the source-field tree and
     * shows it in dataSPane.
     */
    private void initBuilderTree() {
        if (dataSetModel == null) return;
        assert
                dataSetModel != null : "You must specify a not null EDataSetModel after instancing ReportWizardGroupPanel. Method name is setDataModel(EDataSetModel model)";
        // The builder and its selection listener are created only once, so repeated calls from
        // enterProcess never register this panel twice.
        if (builderTree == null) {
            this.builderTree = new BuilderTUGroupTree();
            this.builderTree
                    .addTreeSelectedChangeListener(this);
        }
        // View 1 is used when the data set has business logic and view 0 when it has none.
        this.builderTree
                .setView(dataSetModel.getBusinessLogic() != null ? 1
                        : 0);
        this.builderTree.build(dataSetModel,
                iWizardType.getBasedModel());
        // dataTree is replaced on every build; single selection matters because
        // valueChanged(Object) handles just one node.
        dataTree = (JTree) this.builderTree.getEComponent();
        dataSPane.setViewportView(dataTree);
        dataTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }

    public JPanel getPanel() {
        return d.getPanel();
    }

    /**
     * Runs on each entry into the page: it brings the header and sort choices in line with the
     * current data set kind, rebuilds both trees and refills the function combos.
     */
    public void enterProcess() {
        if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
            treeTable.getColumnModel().getColumn(0).setHeaderValue(JDesgResource.getLabel("DS_Report_Structure"));
            // Index 4 is removed before index 3 for the same reason as the column removal in
            // initTable; the item-count checks keep repeated entries from removing or adding
            // twice.
            if (sortTypeCombo.getItemCount() == 5) {
                sortTypeCombo.removeItemAt(4);
                sortTypeCombo.removeItemAt(3);
            }
        } else {
            treeTable.getColumnModel().getColumn(0).setHeaderValue(JDesgResource.getLabel("DS_Group_By"));
            if (sortTypeCombo.getItemCount() == 3) {
                sortTypeCombo.addItem(specialGroupOption);
                sortTypeCombo.addItem(sortGroupByOption);
            }
        }
        initBuilderTree();
        rebuildTree();
        ExpandTree.expandTree(treeTable.getTree(),
                (DefaultMutableTreeNode) treeTable.getTree().getModel()
                        .getRoot());
        // Replace and group filter stay hidden for HDS data sets, whose groups come from the
        // structure and not from a free choice.
        replaceBtn.setVisible(isFormat && !dataSetModel.isHDSDataSet());
        groupFilterBtn.setVisible(!dataSetModel.isHDSDataSet());
        // The function combos stay empty until this first call, so the special function column has
        // nothing to offer before the page is entered.
        fillFunctionCombos();
    }

    /**
     * Ending an edit in progress first makes a pending sort or function change pass through
     * UserObject.setValue before relationChange reports the state.
     */
    public void leaveProcess() {
        if (treeTable.isEditing())
            treeTable.getCellEditor().stopCellEditing();
        relationChange();
    }

    /**
     * Used as a set of GroupInfo keys (values are empty strings) for the duplicate checks;
     * rebuilds only add to it, and entries are dropped only in onAddClicked and in relationChange.
     */
    protected Hashtable groupsHash = new Hashtable();

    /**
     * Replaces the whole table model from info on every call, so nodes and UserObjects never live
     * past the next rebuild; callers expand the tree afterwards.
     */
    private void rebuildTree() {
        ETreeNode rootNode, groupNode;
        DisplayFieldInfo field;
        UserObject userObject;
        Vector summaryInfos;

        // HDS layout: a root, summary field rows, the group subtree, and then the summary field
        // rows again, all hung from the root.
        if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
            rootNode = null;
            userObject = new UserObject();
            userObject.setValue(0, JDesgResource.getLabel("DS_Map"), false);
            rootNode = new ETreeNode(userObject, JDesgResource.getLabel("DS_Map"));
            rootNode.iDataType = TYPE_ROOT_NODE;
            ((DefaultTreeTableModel) treeTable.getTree().getModel()).setRoot(rootNode);

            groupNode = null;
            if (!isFormat) {
                // Field types 9 and 37 never get a row here or in addGroupNodes; every other
                // summary field becomes a leaf under the root.
                summaryInfos = info.getGroupInfo().getSummaryInfos();
                if (summaryInfos != null && summaryInfos.size() > 0) {
                    for (int i = 0; i < summaryInfos.size(); i++) {
                        field = (DisplayFieldInfo) summaryInfos.get(i);
                        if (field.getFieldType() != 9 && field.getFieldType() != 37) {
                            userObject = new UserObject();
                            userObject.setValue(0, field.getFieldName(), false);
                            userObject.setValue(4, field, false);
                            ETreeNode childNode = new ETreeNode(userObject, field.getFieldName());
                            if (activeObj == field) markNode = childNode;
                            setNodeType(field, childNode);
                            setFieldIcon(field, childNode);
                            ((DefaultTreeTableModel) treeTable.getTree().getModel()).addNode(childNode, rootNode);
                        }
                    }
                }
            }
            // The single top-level group is wrapped in a one-element Vector so that addGroupNodes
            // can treat it like any list of children.
            Vector tempGroups = new Vector();
            tempGroups.add(info.getGroupInfo());
            addGroupNodes(tempGroups, rootNode);
            // A second pass over the same summary list adds another row for each summary field,
            // this time after the group subtree.
            if (!isFormat) {
                summaryInfos = info.getGroupInfo().getSummaryInfos();
                if (summaryInfos != null && summaryInfos.size() > 0) {
                    for (int i = 0; i < summaryInfos.size(); i++) {
                        field = (DisplayFieldInfo) summaryInfos.get(i);
                        if (field.getFieldType() != 9 && field.getFieldType() != 37) {
                            userObject = new UserObject();
                            userObject.setValue(0, field.getFieldName(), false);
                            userObject.setValue(4, field, false);
                            ETreeNode childNode = new ETreeNode(userObject, field.getFieldName());
                            if (activeObj == field)
                                markNode = childNode;
                            setNodeType(field, childNode);
                            setFieldIcon(field, childNode);
                            ((DefaultTreeTableModel) treeTable.getTree().getModel()).addNode(childNode, rootNode);
                        }
                    }
                }
            }
        } else {
            // Replace the old tree with a new root.
            rootNode = null;
            userObject = new UserObject();
            userObject.setValue(0, JDesgResource.getLabel("DS_Map"), false);
            rootNode = new ETreeNode(userObject, JDesgResource.getLabel("DS_Map"));
            rootNode.iDataType = TYPE_ROOT_NODE;
            ((DefaultTreeTableModel) treeTable.getTree().getModel()).setRoot(rootNode);
            // Add nodes.
            Vector tempGroups = new Vector();
            tempGroups.add(info.getGroupInfo());
            addGroupNodes(tempGroups, rootNode);
        }
        // Select the node of the active object.
        if (markNode != null) {
            treeTable.getTree().getSelectionModel().setSelectionPath(new TreePath(markNode.getPath()));
            // Clearing markNode stops a later rebuild from selecting this node again when
            // activeObj matches nothing.
            markNode = null;
        }
    }

    /**
     * Set during a build when a node's backing object is identical (==) to activeObj; rebuildTree
     * selects it and resets it to null.
     */
    protected ETreeNode markNode = null;

    /**
     * Adds one node per element of groupVector under parent, descending into children; the HDS
     * branch also adds detail nodes and field rows, the other branch only group nodes.
     */
    private void addGroupNodes(Vector groupVector, MutableTreeNode parent) {
        if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
            DisplayFieldInfo field;
            DetailInfo childDetail;
            Vector displayInfos;
            if (groupVector != null) {
                for (int i = 0; i < groupVector.size(); i++) {
                    Object groupObject = groupVector.get(i);
                    if (groupObject instanceof GroupInfo) {
                        GroupInfo childGroup = (GroupInfo) groupObject;
                        // Every group that gets a node is registered, so the duplicate checks see
                        // all groups the table has shown.
                        groupsHash.put(groupObject, "");
                        UserObject userObject = new UserObject();
                        userObject.setValue(0, childGroup.getGroupFieldInfo().getFieldName(), false);
                        // Slot 1 may become null when the group's groupType and sortType pair is
                        // not one sortOptionFor recognises.
                        userObject.setValue(1, sortOptionFor(childGroup.getGroupType(), childGroup.getSortType()), false);
                        userObject.setValue(2, childGroup.getSpecialFunction(), false);
                        userObject.setValue(3, childGroup.getGroupFieldInfo().getBLName(), false);
                        userObject.setValue(4, groupObject, false);
                        ETreeNode groupNode = new ETreeNode(userObject, childGroup.getGroupFieldInfo().getFieldName());
                        if (activeObj == groupObject) markNode = groupNode;
                        // isDataMatch picks between the normal and the unmatched icon;
                        // setFieldIcon follows the same pattern.
                        if (childGroup.isDataMatch()) {
                            groupNode.setIcon(JDesgResource.getIcon("group13"), null, null, null, null);
                        } else {
                            groupNode.setIcon(JDesgResource.getIcon("unmatchgroup"), null, null, null, null);
                        }
                        // iDataType is the marker that the editors, renderer and selection handler
                        // test to decide what a row permits.
                        groupNode.iDataType = TYPE_GROUP_NODE;
                        ((DefaultTreeTableModel) treeTable.getTree().getModel()).addNode(groupNode, parent);
                        // Header fields.
                        displayInfos = childGroup.getHeaderInfo(0).getDisplayInfos();
                        if (!isFormat && displayInfos != null && displayInfos.size() > 0) {
                            for (int j = 0; j < displayInfos.size(); j++) {
                                field = (DisplayFieldInfo) displayInfos.get(j);
                                if (field.getFieldType() != 9 && field.getFieldType() != 37) {
                                    userObject = new UserObject();
                                    userObject.setValue(0, field.getFieldName(), false);
                                    userObject.setValue(4, field, false);
                                    ETreeNode childNode = new ETreeNode(userObject, field.getFieldName());
                                    if (activeObj == field) markNode = childNode;
                                    setNodeType(field, childNode);
                                    setFieldIcon(field, childNode);
                                    ((DefaultTreeTableModel) treeTable.getTree().getModel()).addNode(childNode, groupNode);
                                }
                            }
                        }
                        // Children
                        addGroupNodes(childGroup.getChildren(), groupNode);
                        // Footer fields.
                        if (!isFormat) {
                            displayInfos = childGroup.getFooterInfo(0).getDisplayInfos();
                            if (displayInfos != null && displayInfos.size() > 0) {
                                for (int j = 0; j < displayInfos.size(); j++) {
                                    field = (DisplayFieldInfo) displayInfos.get(j);
                                    if (field.getFieldType() != 9 && field.getFieldType() != 37) {
                                        userObject = new UserObject();
                                        userObject.setValue(0, field.getFieldName(), false);
                                        userObject.setValue(4, field, false);
                                        ETreeNode childNode = new ETreeNode(userObject, field.getFieldName());
                                        if (activeObj == field)
                                            markNode = childNode;
                                        setNodeType(field, childNode);
                                        setFieldIcon(field, childNode);
                                        ((DefaultTreeTableModel) treeTable.getTree().getModel()).addNode(childNode, groupNode);
                                    }
                                }
                            }
                        }
                    } else {
                        // Any element that is not a GroupInfo is taken as a DetailInfo; the cast
                        // below fails for any other type.
                        UserObject childUserObject = new UserObject();
                        childUserObject.setValue(0, JDesgResource.getLabel("DS_Detail"), false);
                        childUserObject.setValue(4, groupObject, false);
                        ETreeNode childNode = null;
                        if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
                            // The detail label shows only the last dotted segment of this
                            // property, via shortName.
                            String name = (String) ((DetailInfo) groupObject).getProperty(PropertyNameConstant.getNameByID(541));
                            name = shortName(name);
                            childNode = new ETreeNode(childUserObject,
                                    JDesgResource.getLabel("DS_Detail") + "[" + name + "]");
                        } else
                            childNode = new ETreeNode(childUserObject, JDesgResource.getLabel("DS_Detail"));
                        if (activeObj == groupObject) markNode = childNode;
                        childNode.setIcon(JDesgResource.getIcon("detail13"), null, null, null, null);
                        childNode.iDataType = TYPE_DETAIL_NODE;
                        ((DefaultTreeTableModel) treeTable.getTree().getModel()).addNode(childNode, parent);
                        // Add detail children.
                        if (!isFormat) {
                            childDetail = (DetailInfo) groupObject;

                            displayInfos = childDetail.getDisplayInfos();
                            if (displayInfos != null && displayInfos.size() > 0) {
                                for (int j = 0; j < displayInfos.size(); j++) {
                                    field = (DisplayFieldInfo) displayInfos.get(j);
                                    if (field.getFieldType() != 9 && field.getFieldType() != 37) {
                                        childUserObject = new UserObject();
                                        childUserObject.setValue(0, field.getFieldName(), false);
                                        childUserObject.setValue(4, field, false);
                                        ETreeNode fieldNode = new ETreeNode(childUserObject, field.getFieldName());
                                        if (activeObj == field)
                                            markNode = fieldNode;
                                        setNodeType(field, fieldNode);
                                        setFieldIcon(field, fieldNode);
                                        ((DefaultTreeTableModel) treeTable.getTree().getModel()).addNode(fieldNode, childNode);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Outside HDS only group nodes are added, and other elements of the list are skipped.
            if (groupVector != null) {
                for (int i = 0; i < groupVector.size(); i++) {
                    Object groupObject = groupVector.get(i);
                    if (groupObject instanceof GroupInfo) {
                        GroupInfo childGroup = (GroupInfo) groupObject;
                        groupsHash.put(groupObject, "");
                        UserObject userObject = new UserObject();
                        userObject.setValue(0, childGroup.getGroupFieldInfo().getFieldName(), false);
                        userObject.setValue(1, sortOptionFor(childGroup.getGroupType(), childGroup.getSortType()), false);
                        userObject.setValue(2, childGroup.getSpecialFunction(), false);
                        userObject.setValue(3, childGroup.getGroupFieldInfo().getBLName(), false);
                        userObject.setValue(4, groupObject, false);
                        ETreeNode groupNode = new ETreeNode(userObject, childGroup.getGroupFieldInfo().getFieldName());
                        if (activeObj == groupObject) markNode = groupNode;
                        if (childGroup.isDataMatch()) {
                            groupNode.setIcon(JDesgResource.getIcon("group13"), null, null, null, null);
                        } else {
                            groupNode.setIcon(JDesgResource.getIcon("unmatchgroup"), null, null, null, null);
                        }
                        groupNode.iDataType = TYPE_GROUP_NODE;
                        ((DefaultTreeTableModel) treeTable.getTree().getModel()).addNode(groupNode, parent);
                        addGroupNodes(childGroup.getChildren(), groupNode);
                    }
                }
            }
        }
    }

    /**
     * Keeps the text after the last dot: "db.sales.Orders" gives "Orders", a string without a dot
     * is returned whole because lastIndexOf gives -1, and null gives an empty string.
     */
    private String shortName(String param) {
        String name = "";
        if (param != null)
            name = param.substring(param.lastIndexOf(".") + 1, param.length());

        return name;
    }

    /**
     * Tests run in order summary, type 45, type 10; a field matching none of them keeps the node's
     * default icon.
     */
    protected void setFieldIcon(DisplayFieldInfo field, ETreeNode node) {
        if (field.isSummary()) {
            if (field.isDataMatch()) {
                node.setIcon(JDesgResource.getIcon("summary13"), null, null, null, null);
            } else {
                node.setIcon(JDesgResource.getIcon("unmatchsummary"), null, null, null, null);
            }
        } else if (field.getFieldType() == 45) {
            if (field.isDataMatch()) {
                node.setIcon(JDesgResource.getIcon("parameter"), null, null, null, null);
            } else {
                node.setIcon(JDesgResource.getIcon("unmatchparameter"), null, null, null, null);
            }
        } else if (field.getFieldType() == 10) {
            if (field.isFormula()) {
                if (field.isDataMatch()) {
                    node.setIcon(JDesgResource.getIcon("formula"), null, null, null, null);
                } else {
                    node.setIcon(JDesgResource.getIcon("unmatchformula"), null, null, null, null);
                }
            } else {
                if (field.isDataMatch()) {
                    node.setIcon(JDesgResource.getIcon("dbfield13"), null, null, null, null);
                } else {
                    node.setIcon(JDesgResource.getIcon("unmatchfield"), null, null, null, null);
                }
            }
        }
    }

    /**
     * Reverse of applySortOption: groupType 0 with sortType 0, 1 or 3 gives Ascend, Descend or No
     * Sort, groupType 2 Special Group, groupType 1 Sort Group By; any other pair, for example 0
     * and 2, gives null.
     */
    private Object[] sortOptionFor(int groupType, int sortType) {
        if (groupType == 0) {
            switch (sortType) {
                case 0:
                    return ascendOption;
                case 1:
                    return descendOption;
                case 3:
                    return noSortOption;
            }
        } else {
            if (groupType == 2)
                return specialGroupOption;
            if (groupType == 1)
                return sortGroupByOption;
        }
        return null;
    }

    /**
     * Clears and refills all three combos; HDS data sets get only "None", so no function can be
     * picked there.
     */
    private void fillFunctionCombos() {
        stringFunctionCombo.removeAllItems();
        numberFunctionCombo.removeAllItems();
        dateTimeFunctionCombo.removeAllItems();
        if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
            stringFunctionCombo.addItem("None");
            numberFunctionCombo.addItem("None");
            dateTimeFunctionCombo.addItem("None");
        } else {
            String[] functions = GarbageTools.getStringFunctions();
            for (int i = 0; i < functions.length; i++) {
                stringFunctionCombo.addItem(functions[i]);
            }
            functions = GarbageTools.getNumberFunctions();
            for (int i = 0; i < functions.length; i++) {
                numberFunctionCombo.addItem(functions[i]);
            }
            functions = GarbageTools.getDataTimeFunctions();
            for (int i = 0; i < functions.length; i++) {
                dateTimeFunctionCombo.addItem(functions[i]);
            }
        }
    }

    /**
     * Leaving is never blocked; leaveProcess commits any open edit.
     */
    public boolean canLeave() {
        return true;
    }

    /**
     * Nothing to release here.
     */
    public void clearMem() {
    }

    public String getPanelDescription() {
        return JDesgResource.getLabel("WZD_GROUP_DESCRIPTION");
    }

    public String getPanelTitle() {
        return JDesgResource.getLabel("WZD_GROUP_TITLE");
    }

    /**
     * Dispatches on the source button; the Sort Group By and Special Group buttons open the same
     * dialogs as the sort editor, and their results are ignored.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == addBtn) {
            onAddClicked();
        } else if (source == removeBtn) {
            removeSelectedRows();
        } else if (source == topNBtn) {
            showTopNDialog();
        } else if (source == groupFilterBtn) {
            showGroupFilterDialog();
        } else if (source == sortGroupByBtn) {
            sortGroupBy();
        } else if (source == speGroupBtn) {
            userDefinedGroup();
        }
    }

    private void showGroupFilterDialog() {
        // This requires the selected row to be a group row. The button is enabled only for
        // group rows.
        GroupInfo group = (GroupInfo) ((UserObject) ((ETreeNode) treeTable.getTree().getPathForRow(treeTable.getSelectedRow()).getLastPathComponent())
                .getUserObject()).getValue(4);
        GroupFilterDialog filterDialog = new GroupFilterDialog(parentDlg,
                dataSetModel.getUQueriable(), group.getGroupFilterInfos(), 2);
        // The filters are copied back to the group only when the dialog was confirmed.
        if (filterDialog.isClickOk()) {
            group.setGroupFilterInfos(filterDialog.getFilters());
        }
    }

    /**
     * Opens Top N settings for the selected row: the root row edits the top-level group's options
     * and any other row edits that row's own GroupInfo.
     */
    private void showTopNDialog() {
        AdvanceOption advOption;
        String defaultField = null;
        ETreeNode node = (ETreeNode) treeTable.getTree().getPathForRow(treeTable.getSelectedRow()).getLastPathComponent();
        // An AdvanceOption is created and attached before the dialog opens, so the dialog always
        // edits an object that the group already holds.
        if (node.iDataType == TYPE_ROOT_NODE) {
            advOption = info.getGroupInfo().getAdvOption();
            if (advOption == null) {
                advOption = new AdvanceOption();
                info.getGroupInfo().setAdvOption(advOption);
            }
        } else {
            advOption = ((GroupInfo) ((UserObject) node.getUserObject()).getValue(4)).getAdvOption();
            if (advOption == null) {
                advOption = new AdvanceOption();
                ((GroupInfo) ((UserObject) node.getUserObject()).getValue(4)).setAdvOption(advOption);
            }
            // Only group rows pass their field name as the default field; for the root it stays
            // null.
            defaultField = ((GroupInfo) ((UserObject) node.getUserObject()).getValue(4)).getGroupFieldName();
        }

        TopNDialog dialog = new TopNDialog(parentDlg, advOption, defaultField, dataSetModel.getUDatabase());
        dialog.show();
    }

    /**
     * Removes the selected rows and then resets the map's group, leaving the page with no group.
     */
    private void removeSelectedRows() {
        // The listener is detached so that the rebuilds and selection changes inside removeRowAt
        // do not recompute buttons halfway through.
        treeTable.getSelectionModel().removeListSelectionListener(this);
        // Cancelling, rather than stopping, drops a pending edit so it cannot be applied to a
        // group that is about to go away.
        if (treeTable.isEditing())
            treeTable.getCellEditor().cancelCellEditing();
        int[] selectRows = treeTable.getSelectedRows();
        if (selectRows != null && selectRows.length > 0) {
            // Rows are handled from the last to the first so that earlier indexes are still valid
            // while later ones are processed.
            for (int i = selectRows.length - 1; i >= 0; i--) {
                removeRowAt(selectRows[i]);
            }
        }
        info.resetGroupInfo(null);
        relationChange();
        treeTable.getSelectionModel().addListSelectionListener(this);
    }

    /**
     * Each call resets the whole group in info and rebuilds, then selects the row above the
     * removed one.
     */
    private void removeRowAt(int r) {
        activeObj = null;
        info.resetGroupInfo(null);
        rebuildTree();
        ExpandTree.expandTree(treeTable.getTree(),
                (DefaultMutableTreeNode) treeTable.getTree().getModel()
                        .getRoot());
        // Removing row 2 selects row 1; removing row 0 gives -1, which becomes row 0 if the table
        // still has rows, and a negative r skips the selection and the notification.
        if (r >= 0) {
            r--;
            if (r == -1 && treeTable.getRowCount() > 0) {
                r = 0;
            }
            if (r != -1) {
                ((DefaultListSelectionModel) treeTable
                        .getSelectionModel()).setSelectionInterval(r, r);
                TreePath path = treeTable.getTree().getPathForRow(r);
                treeTable.getTree().clearSelection();
                if (path != null)
                    treeTable.getTree().addSelectionPath(path);
            }
            relationChange();
        }
    }

    /**
     * For HDS data sets, adding rebinds an existing group to the chosen node instead of creating
     * one; the candidate is a group whose field matches a leaf sibling of that node.
     */
    protected void insertHdsGroup(ETreeNode node) {
        ETreeNode parent = (ETreeNode) node.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            ETreeNode brother = (ETreeNode) parent.getChildAt(i);
            if (brother == node) continue;
            // Only siblings without children are compared with the groups' field names.
            if (brother.getChildCount() == 0) {
                Enumeration enumeration = this.groupsHash.keys();
                while (enumeration.hasMoreElements()) {
                    GroupInfo groupInfo = (GroupInfo) (enumeration.nextElement());
                    if (brother.getNodeMappingName().equals(groupInfo.getGroupFieldName())) {
                        if (ShowMessageDialog.showConfirmDialog(
                                parentDlg,
                                JDesgResource.getMessage("INSERT_GROUP", new Object[]{node.getNodeMappingName(),
                                        groupInfo.getGroupFieldName()}),
                                "HDS Group", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
                            // Confirmation moves the group to the new field and resets it to plain
                            // ascending with no special function.
                            groupInfo.getGroupFieldInfo().setBLName(node.getNodeBLName());
                            groupInfo.getGroupFieldInfo().setFieldName(node.getNodeMappingName());
                            groupInfo.setSortType(0);
                            groupInfo.setGroupType(0);
                            groupInfo.setSpecialFunction(null);
                            this.addBtn.setEnabled(false);
                            activeObj = groupInfo;
                        }
                        // The method stops at the first matching group whether or not the user
                        // confirmed.
                        return;
                    }
                }
            }
        }
    }

    /**
     * The object whose row should be selected after the next rebuild; set by add, sort and
     * function changes, and cleared by removal.
     */
    protected Object activeObj = null;
    /**
     * Mapping name of the data-tree node that can be added, or null when the selection cannot
     * become a new group.
     */
    protected String curMappingName;
    protected ETreeNode selNode;

    /**
     * Adds the selected data-tree field as the map's group, first removing the current group when
     * a group row is selected; it does nothing without a data-tree selection.
     */
    private void onAddClicked() {
        treeTable.getSelectionModel().removeListSelectionListener(this);
        if (selNode != null) {
            // More than one row means a group already exists; with the root or no row selected (r
            // <= 0) nothing is replaced and the add is dropped.
            if (treeTable.getRowCount() > 1) {
                int r = treeTable.getSelectedRow();
                if (r <= 0) {
                    // The selection listener is re-added before this early return.
                    treeTable.getSelectionModel().addListSelectionListener(this);
                    return;
                } else {
                    removeSelectedRows();
                }
            }
            if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
                insertHdsGroup(selNode);
            } else {
                // Outside HDS the new MapGroupInfo is given an empty AdvanceOption and an empty
                // summary list, becomes the map's only group, and is the single entry in
                // groupsHash.
                MapGroupInfo groupInfo = new MapGroupInfo(
                        selNode.getNodeMappingName(), 0);
                AdvanceOption option = new AdvanceOption();
                groupInfo.setAdvOption(option);
                groupInfo.setSummaryInfos(new Vector());
                activeObj = groupInfo;
                info.resetGroupInfo(groupInfo);
                groupsHash.clear();
                groupsHash.put(groupInfo, "");
                addBtn.setEnabled(false);
            }

            rebuildTree();
            ExpandTree.expandTree(treeTable.getTree(),
                    (DefaultMutableTreeNode) treeTable.getTree()
                            .getModel().getRoot());
        }
        // Re-attached only after the rebuild, so the table's selection events from the rebuild do
        // not reach valueChanged.
        treeTable.getSelectionModel().addListSelectionListener(this);
    }

    /**
     * Walks up from a field or detail node to the nearest group or root node; for a field under a
     * detail under a group, the group is returned.
     */
    protected ETreeNode getParentForGroupNode(ETreeNode node) {
        if (node.iDataType == TYPE_ROOT_NODE ||
                node.iDataType == TYPE_GROUP_NODE) return node;
        else
            return getParentForGroupNode((ETreeNode) node.getParent());
    }

    /**
     * Data-tree selection handler: it decides whether the selected node can be added and records
     * it in selNode and curMappingName.
     */
    public void valueChanged(Object obj) {
        if (obj == null) {
            curMappingName = null;
            selNode = null;
            addBtn.setEnabled(false);
        } else {
            selNode = (ETreeNode) obj;
            if (selNode.bIsResourceEntity) {
                // A field that already has a group without a special function cannot be added
                // again; the add button is not touched in that branch.
                if (hasGroupWithFunction(selNode.getNodeMappingName(), null)) {
                    curMappingName = null;
                } else {
                    curMappingName = selNode.getNodeMappingName();
                    if (selNode.canUse)
                        addBtn.setEnabled(true);
                    else
                        addBtn.setEnabled(false);
                }
                // In HDS data sets adding requires at least one sibling that has children, since
                // insertHdsGroup looks for leaf siblings beside such structure.
                if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
                    ETreeNode parent = (ETreeNode) selNode.getParent();
                    boolean hasChild = false;
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        ETreeNode brother = (ETreeNode) parent.getChildAt(i);
                        if (brother.getChildCount() > 0) {
                            hasChild = true;
                            break;
                        }
                    }
                    if (!hasChild) {
                        addBtn.setEnabled(false);
                    }
                }
                // For modeling data sets, nodes of type 40 are never addable; nodes of types 41
                // and 39 resolve their referenced resource, and a formula that cannot be
                // summarized disables adding.
                if (dataSetModel.isModelingDataSet()) {
                    if (selNode.iDataType == 40) {
                        addBtn.setEnabled(false);
                    } else {
                        String refName = null;
                        if (selNode.iDataType == 41) {
                            refName = ((DetailInformation) selNode.getUserObject()).getRefMappingName();
                        } else if (selNode.iDataType == 39) {
                            refName = ((DimensionInfo) selNode.getUserObject()).getRefMappingName();
                        }
                        JetUQueriable query = (JetUQueriable) dataSetModel.getBusinessLogic().getQuery();
                        JetUResourceEntity res = dataSetModel.getUDatabase().getResourceByName(query.getResourceName(), refName);
                        if (res instanceof JetUFormula) {
                            if (!((JetUFormula) res).canSummary()) {
                                addBtn.setEnabled(false);
                            }
                        }
                    }
                }
            } else {
                curMappingName = null;
                addBtn.setEnabled(false);
                // A node of type 60 is handed to a DataSetEvent to create its catalog resource in
                // the current database; the button stays disabled.
                if (selNode.iDataType == 60 && dataSetModel.getUDatabase() != null) {
                    DataSetEvent dse = new DataSetEvent();
                    dse.setDialogContainer(parentDlg);
                    dse.createCatalogResource(dataSetModel.getUDatabase(),
                            selNode.getNodeMappingName());
                    ETreeNode node = null;
                }
            }
        }
        // Adding stays possible only while the table holds just the root row; with any group
        // present the button is disabled, whatever was decided above.
        if (treeTable.getRowCount() == 1)
            addBtn.setEnabled(addBtn.isEnabled());
        else
            addBtn.setEnabled(false);
    }

    /**
     * True when a group on fieldName has the same special function, where two nulls also count as
     * equal; a field with two groups under different functions does not match.
     */
    private boolean hasGroupWithFunction(String fieldName,
                                         SpecialFunction function) {
        Enumeration enumeration = this.groupsHash.keys();
        while (enumeration.hasMoreElements()) {
            GroupInfo groupInfo = (GroupInfo) (enumeration.nextElement());
            if (groupInfo.getGroupFieldName().equals(fieldName)) {
                if ((groupInfo.getSpecialFunction() == null && function == null)
                        || (function != null && groupInfo.getSpecialFunction() != null && function
                        .equals(groupInfo.getSpecialFunction())))
                    return true;
            }
        }
        return false;
    }

    /**
     * Table selection handler: the buttons follow the selected row's node type and its group's
     * groupType and sortType.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (treeTable.getSelectedRow() >= 0) {
            ETreeNode value = (ETreeNode) treeTable.getTree().getPathForRow(treeTable.getSelectedRow()).getLastPathComponent();
            if (value.iDataType == TYPE_GROUP_NODE && !dataSetModel.isHDSDataSet()) {
                removeBtn.setEnabled(true);
                replaceBtn.setEnabled(true);
            } else {
                removeBtn.setEnabled(false);
                replaceBtn.setEnabled(false);
            }
            if (value.iDataType == TYPE_GROUP_NODE) {
                topNBtn.setEnabled(true);
                GroupInfo groupInfo = (GroupInfo) ((UserObject) value.getUserObject()).getValue(4);
                if (groupInfo != null) {
                    // A sortType of -1, as set by a confirmed Sort Group By, keeps Top N disabled
                    // for that group.
                    if (groupInfo.getSortType() == -1) {
                        topNBtn.setEnabled(false);
                    }
                }
            } else {
                topNBtn.setEnabled(false);
            }

            sortGroupByBtn.setEnabled(false);
            speGroupBtn.setEnabled(false);
            if (value.iDataType == TYPE_GROUP_NODE) {
                groupFilterBtn.setEnabled(true);
                GroupInfo group = (GroupInfo) ((UserObject) value.getUserObject()).getValue(4);
                // groupType 2 enables the special-group dialog and groupType 1 the sort-group-by
                // dialog; both start disabled on each selection.
                if (group.getGroupType() == 2) {
                    speGroupBtn.setEnabled(true);
                }
                if (group.getGroupType() == 1) {
                    sortGroupByBtn.setEnabled(true);
                }
            } else {
                groupFilterBtn.setEnabled(false);
            }
        } else {
            removeBtn.setEnabled(false);
            replaceBtn.setEnabled(false);
            groupFilterBtn.setEnabled(false);
            topNBtn.setEnabled(false);
            sortGroupByBtn.setEnabled(false);
            speGroupBtn.setEnabled(false);
        }
        // Adding is only possible while the table holds just the selected root.
        if (treeTable.getSelectedRow() == 0 && treeTable.getRowCount() == 1
                && dataTree.getSelectionModel().getSelectionCount() >= 1) {
            addBtn.setEnabled(true);
        } else {
            addBtn.setEnabled(false);
        }
    }

    /**
     * Entering is always allowed; enterProcess prepares the page.
     */
    public boolean canEnter() {
        return true;
    }

    /**
     * When info has no group, the duplicate set is emptied so earlier groups no longer block
     * re-adding their fields; the optional listener is then notified.
     */
    public void relationChange() {
        if (info.getGroupInfo() == null) {
            groupsHash.clear();
        }
        if (relationListener != null) {
            relationListener.relationChange();
        }
    }
}
