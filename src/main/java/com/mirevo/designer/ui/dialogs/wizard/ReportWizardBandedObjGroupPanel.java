/*
 * Drives the grouping page of a report wizard: the user picks fields in a data-field tree and
 * builds, in a tree table, the groups that sectionInfo holds, which outside HDS mode form one
 * chain of section, nested groups and a final detail. Data-tree selections reach
 * valueChanged(Object), which decides whether add is offered. Table selections reach
 * valueChanged(ListSelectionEvent), which enables the other buttons. Button actions and cell edits
 * change GroupInfo objects directly, then refreshTree rebuilds every row from sectionInfo and
 * reselects the node for selectedInfo. The shared groupInfos set lets the page refuse a second
 * group on the same field with the same special function.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.convert.cbuilders.BuilderTUGroupTree;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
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
import jet.reportLogic.objectInfo.FooterInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.HeaderInfo;
import jet.reportLogic.objectInfo.SectionObjectInfo;
import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUResourceField;
import jet.universe.businesslogic.DetailInformation;
import jet.universe.businesslogic.DimensionInfo;

/**
 * Listens to two separate sources. The ListSelectionListener side reacts to rows of the group
 * table. valueChanged(Object) is registered with the data-field tree that rebuildTree builds.
 * actionPerformed receives the clicks of every button fetched in installPanelUI.
 */
public class ReportWizardBandedObjGroupPanel extends AbstractWizardSectionPagePanel
        implements IReportWizardPanelable, ActionListener, TreeSelectedChangeListener, ListSelectionListener {
    /**
     * Optional. When it is set, removeGroupChildren removes a deleted group's summary display
     * fields from its summary list. When it is null, that list is left untouched.
     */
    IWizardSummaryInfo summaryInfo = null;

    /**
     * Owner passed to every dialog and message box this page opens.
     */
    private Container dialogParent;
    private JReportTreeTable groupTable;
    private JButton addButton;
    private JButton removeButton;
    private JButton upButton;
    private JButton downButton;
    private JButton topNButton;
    private JButton groupFilterButton;
    private JButton replaceButton;
    private JButton sortGroupByButton;
    private JButton specialGroupButton;
    /**
     * Three editor combos for the special-function column. SpecialFunsCellEditor picks one per row
     * from the field's SQL type, and populateCombos refills all three on each enterProcess.
     */
    private JComboBox summaryCombo = new JComboBox();
    private JComboBox numberCombo = new JComboBox();
    private JComboBox dateCombo = new JComboBox();
    /**
     * Root of the structure being edited. Outside HDS mode it is a chain reached through
     * getChild(0): the section, then groups, ending at a DetailInfo. findGroup, createGroup,
     * swapGroups, removeGroupChildren and replaceGroupInfo all depend on that shape.
     */
    private SectionObjectInfo sectionInfo;
    /**
     * True only when built through the constructor that takes a model. It makes the replace button
     * visible. In HDS mode it also keeps display-field rows out of the tree table.
     */
    private boolean replaceMode = false;

    /**
     * Sort-column items, each an icon paired with a label. applySortChoice compares the label at
     * index 1, and sortItemFor hands back these same arrays, so the labels must match both
     * methods. Their order in sortCombo gives the indices SortTypeEditor tests: 0 Ascend, 1
     * Descend, 2 No Sort, 3 Special Group, 4 Sort Group By.
     */
    private static final Object[] ASCEND_ITEM = {ImageComboBox.imgAscend, "Ascend"};
    private static final Object[] DESCEND_ITEM = {ImageComboBox.imgDescend, "Descend"};
    private static final Object[] NO_SORT_ITEM = {ImageComboBox.imgNoSort, "No Sort"};
    private static final Object[] SPECIAL_GROUP_ITEM = {ImageComboBox.imgSpecialSort, "Special Group"};
    private static final Object[] SORT_GROUP_BY_ITEM = {ImageComboBox.imgSpecialSort, "Sort Group By"};

    /**
     * Editor combo for the sort column. enterProcess trims it to three items or grows it back to
     * five to match the data set kind.
     */
    private ImageComboBox sortCombo;
    /**
     * The combo that SpecialFunsCellEditor last handed out. Its selection becomes that editor's
     * value, and the field keeps this combo after the edit ends.
     */
    private JComboBox editorCombo;

    /**
     * Builds in non-replace mode. dataSetModel is not assigned here, but initTable reads it at
     * once. With it null, the table starts with the group-by header and all five sort items.
     * enterProcess later adjusts both to the actual model.
     */
    public ReportWizardBandedObjGroupPanel(Container dialog, SectionObjectInfo sInfo, IWizardType type) {
        this.replaceMode = false;
        this.dialogParent = dialog;
        this.sectionInfo = sInfo;
        this.iWizardType = type;
        init();
        initTable();
    }

    /**
     * dataSetModel is assigned before init and initTable run, so both take their HDS choices
     * (column header and sort items) from this model.
     */
    public ReportWizardBandedObjGroupPanel(Container dialog, SectionObjectInfo sInfo, EDataSetModel model,
            IWizardType type) {
        this.replaceMode = true;
        this.iWizardType = type;
        this.dataSetModel = model;
        this.dialogParent = dialog;
        this.sectionInfo = sInfo;
        init();
        initTable();
    }

    /**
     * Only removeGroupChildren reads this value.
     */
    public void setWizardSummaryInfo(IWizardSummaryInfo summaryInfo) {
        this.summaryInfo = summaryInfo;
    }

    /**
     * Must run after installPanelUI, because it fetches the table through uiComponentLocator. It
     * registers this panel for row selection, then names and types the model's columns. It cuts
     * the view down to three columns and installs the custom editors and renderers for sort and
     * special function.
     */
    private void initTable() {
        groupTable = (JReportTreeTable) uiComponentLocator.getElement("groupSPane.groupTable");
        groupTable.getSelectionModel().addListSelectionListener(this);
        if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
            String[] headers = new String[3];
            headers[0] = JDesgResource.getLabel("DS_Report_Structure");
            headers[1] = JDesgResource.getLabel("DS_Sort");
            headers[2] = JDesgResource.getLabel("DS_Special_Function");
            ((TreeTableModelAdapter) groupTable.getModel()).setColumnNames(headers);
        } else {
            String[] headers = new String[3];
            headers[0] = JDesgResource.getLabel("DS_Group_By");
            headers[1] = JDesgResource.getLabel("DS_Sort");
            headers[2] = JDesgResource.getLabel("DS_Special_Function");
            ((TreeTableModelAdapter) groupTable.getModel()).setColumnNames(headers);
        }

        // The model keeps five columns matching the five UserObject slots. Only the first three
        // are shown; slot 3 holds the BL name and slot 4 the backing info object.
        Class[] types = new Class[] {TreeTableModel.class, Object.class, SpecialFunction.class};
        ((TreeTableModelAdapter) groupTable.getModel()).setColumnTypes(types);
        // Column 4 is removed before column 3, so the second index still points at the intended
        // column after the first removal. The model columns and their UserObject values stay in
        // place.
        groupTable.getColumnModel().removeColumn(groupTable.getColumnModel().getColumn(4));
        groupTable.getColumnModel().removeColumn(groupTable.getColumnModel().getColumn(3));
        // The view headers are set to the same labels, because getColumn below looks columns up by
        // identifier. When no identifier is set, a TableColumn falls back to its header value.
        if (dataSetModel != null && dataSetModel.isHDSDataSet())
            groupTable.getColumnModel().getColumn(0).setHeaderValue(JDesgResource.getLabel("DS_Report_Structure"));
        else
            groupTable.getColumnModel().getColumn(0).setHeaderValue(JDesgResource.getLabel("DS_Group_By"));
        groupTable.getColumnModel().getColumn(1).setHeaderValue(JDesgResource.getLabel("DS_Sort"));
        groupTable.getColumnModel().getColumn(2).setHeaderValue(JDesgResource.getLabel("DS_Special_Function"));

        // Renders the tree column's nodes, including the icons that addGroupNodes and refreshTree
        // set.
        ETreeNodeRenderer renderer = new ETreeNodeRenderer();
        groupTable.getTree().setCellRenderer(renderer);

        {
            // sort column
            TableColumn sortType = groupTable.getColumn(JDesgResource.getLabel("DS_Sort"));
            //Set up the editor for the sortCombo cells.
            Object[] sortIcons = null;
            // HDS data sets offer only the three plain sort choices. The Special Group and Sort
            // Group By items are left out, so SortTypeEditor never sees index 3 or 4 there.
            if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
                sortIcons = new Object[] {ASCEND_ITEM, DESCEND_ITEM, NO_SORT_ITEM};
            } else {
                sortIcons = new Object[] {ASCEND_ITEM, DESCEND_ITEM, NO_SORT_ITEM, SPECIAL_GROUP_ITEM,
                                                 SORT_GROUP_BY_ITEM};
            }
            sortCombo = new ImageComboBox(sortIcons);
            // SortTypeEditor refuses non-group rows. For items 3 and 4 it may open a dialog before
            // returning a value.
            sortType.setCellEditor(new SortTypeEditor(sortCombo));
            ImageTableCellRenderer imageRenderer = new ImageTableCellRenderer();
            // Draws the icon and label pair stored in slot 1 of each row.
            sortType.setCellRenderer(imageRenderer);
        }

        {
            // Borders removed so the combos draw flush inside a table cell.
            summaryCombo.setBorder(null);
            numberCombo.setBorder(null);
            dateCombo.setBorder(null);

            // special function
            TableColumn special = groupTable.getColumn(JDesgResource.getLabel("DS_Special_Function"));
            // Built on summaryCombo, but the editor can hand out numberCombo or dateCombo instead,
            // depending on the row's SQL type.
            special.setCellEditor(new SpecialFunsCellEditor(summaryCombo));
            special.setCellRenderer(new CustomerCellRenderer());
        }
        // With AUTO_RESIZE_OFF the preferred widths below become the actual widths instead of
        // being spread across the table.
        groupTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        groupTable.getColumnModel().getColumn(0).setPreferredWidth(180);
        groupTable.getColumnModel().getColumn(2).setPreferredWidth(100);
    }

    /**
     * Cell editor for the special-function column. It selects the edited row, offers the combo
     * that fits the group field's SQL type, and returns that combo's current selection.
     */
    class SpecialFunsCellEditor extends DefaultCellEditor {
        private static final long serialVersionUID = 7538732800291372875L;

        public SpecialFunsCellEditor(JComboBox comboBox) {
            super(comboBox);
            // DefaultCellEditor only marks and listens to the combo given to super. The other two
            // combos get the same client property and the same delegate listener, so choosing an
            // item in them also ends the edit.
            numberCombo.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
            dateCombo.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
            numberCombo.addActionListener(delegate);
            dateCombo.addActionListener(delegate);
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
                int column) {
            // Selects the row's tree path first, so the tree selection follows the row being
            // edited.
            ETreeNode treeNode = (ETreeNode) ((JReportTreeTable) table).getTree().getPathForRow(row)
                    .getLastPathComponent();
            groupTable.getTree().getSelectionModel()
                    .setSelectionPath(new TreePath(groupTable.getTree().getPathForRow(row).getPath()));

            // only group nodes can be edited
            if (treeNode.iDataType != TYPE_GROUP_NODE) {
                return null;
            }
            // Column 0 holds the group field name. It is used to find the resource whose SQL type
            // picks the combo. Number support is tested first, then date/time, then string, so a
            // type that supports several families gets the first matching combo.
            String groupfield = (String) groupTable.getValueAt(row, 0);
            JetUResourceEntity resEntity = dataSetModel.getUDatabase().getResourceByName(
                    dataSetModel.getUDatabase().getQualifyName(), groupfield);
            // If the resource is missing or no family matches, no editor is returned and the cell
            // stays read-only.
            if (resEntity != null) {
                int sqlType = resEntity.getColDesc().getSqlType();

                // 4: number, 2: date/time, 1: string functions
                if (Functions.isSupportSpecFunc(sqlType, 4)) {
                    // The combo is reset to "None" and the stored function is then preselected.
                    // A stored value that is not a combo item leaves "None" selected and falls
                    // through to "Customize...".
                    presetFunctionCombo(numberCombo, groupTable, row, 2);
                    editorCombo = numberCombo;
                    return numberCombo;
                } else if (Functions.isSupportSpecFunc(sqlType, 2)) {
                    presetFunctionCombo(dateCombo, groupTable, row, 2);

                    editorCombo = dateCombo;
                    return dateCombo;
                } else if (Functions.isSupportSpecFunc(sqlType, 1)) {
                    presetFunctionCombo(summaryCombo, groupTable, row, 2);
                    editorCombo = summaryCombo;
                    return summaryCombo;
                } else
                    return null;
            } else {
                return null;
            }
        }

        /**
         * Returns the selection of whichever combo was last handed out. UserObject.setValue casts
         * a slot-2 value to String and turns it into a SpecialFunction.
         */
        @Override
        public Object getCellEditorValue() {
            if (editorCombo != null)
                return editorCombo.getSelectedItem();
            else
                return super.getCellEditorValue();
        }
    }

    /**
     * Names for the five UserObject slots and model columns: field name, sort item, special
     * function, BL name and backing info object. The code elsewhere indexes the slots with literal
     * numbers.
     */
    private final int nameIndex = 0;
    private final int sortIndex = 1;
    private final int specialFunctionIndex = 2;
    private final int blNameIndex = 3;
    private final int infoIndex = 4;

    /**
     * Cell editor for the sort column. Only group rows can be edited. Choosing item 3 or 4 opens a
     * dialog, and cancelling it restores the group's previous choice.
     */
    class SortTypeEditor extends DefaultCellEditor {
        private static final long serialVersionUID = -8953955303321052949L;

        public SortTypeEditor(JComboBox combo) {
            super(combo);
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
                int column) {
            // Keeps the tree selection on the edited row. confirmUserDefinedGroup and sortGroupBy
            // later read that selected row.
            ETreeNode treeNode = (ETreeNode) ((JReportTreeTable) table).getTree().getPathForRow(row)
                    .getLastPathComponent();
            groupTable.getTree().getSelectionModel()
                    .setSelectionPath(new TreePath(groupTable.getTree().getPathForRow(row).getPath()));

            if (treeNode.iDataType != TYPE_GROUP_NODE) {
                return null;
            } else {
                // Group rows get the plain combo editor from DefaultCellEditor.
                return super.getTableCellEditorComponent(table, value, isSelected, row, column);
            }
        }

        @Override
        public Object getCellEditorValue() {
            // Indices 0 to 2 (Ascend, Descend, No Sort) pass straight through. Index 3 opens the
            // user-defined group dialog and index 4 the sort-group-by dialog. If that dialog is
            // not confirmed, the item is rebuilt from the group's current types, so
            // applySortChoice writes back the same types and the cell keeps its old choice.
            if (!(((JComboBox) editorComponent).getSelectedIndex() == 2
                    || ((JComboBox) editorComponent).getSelectedIndex() == 0
                    || ((JComboBox) editorComponent).getSelectedIndex() == 1)) {
                if (((JComboBox) editorComponent).getSelectedIndex() == 3) {
                    if (confirmUserDefinedGroup()) {
                        return super.getCellEditorValue();
                    } else {
                        // Slot 4 of the selected row holds the GroupInfo. The row was selected in
                        // getTableCellEditorComponent.
                        Object currentSelect = ((ETreeNode) groupTable.getTree()
                                .getPathForRow(groupTable.getSelectedRow()).getLastPathComponent()).getUserObject();
                        GroupInfo currentGroup = (GroupInfo) ((UserObject) currentSelect).getValue(4);
                        int gptype = currentGroup.getGroupType();
                        int srtype = currentGroup.getSortType();
                        // Group type 0 maps back to Ascend, Descend or No Sort for sort types 0, 1
                        // and 3. Type 1 maps back to Sort Group By. Any other type keeps the
                        // combo's own selection.
                        if (gptype == 0) {
                            switch (srtype) {
                                case 0: {
                                    return ASCEND_ITEM;
                                }
                                case 1: {
                                    return DESCEND_ITEM;
                                }
                                case 3: {
                                    return NO_SORT_ITEM;
                                }
                            }
                        } else if (gptype == 1) {
                            return SORT_GROUP_BY_ITEM;
                        } else {
                            return super.getCellEditorValue();
                        }
                    }
                } else if (((JComboBox) editorComponent).getSelectedIndex() == 4) {
                    // When OK is clicked, sortGroupBy has already stored the sort infos and set
                    // group type 1 and sort type -1.
                    if (sortGroupBy()) {
                        return super.getCellEditorValue();
                    } else {
                        Object currentSelect = ((ETreeNode) groupTable.getTree()
                                .getPathForRow(groupTable.getSelectedRow()).getLastPathComponent()).getUserObject();
                        GroupInfo currentGroup = (GroupInfo) ((UserObject) currentSelect).getValue(4);
                        int gptype = currentGroup.getGroupType();
                        int srtype = currentGroup.getSortType();
                        if (gptype == 0) {
                            switch (srtype) {
                                case 0: {
                                    return ASCEND_ITEM;
                                }
                                case 1: {
                                    return DESCEND_ITEM;
                                }
                                case 3: {
                                    return NO_SORT_ITEM;
                                }
                            }
                        } else if (gptype == 2) {
                            return SPECIAL_GROUP_ITEM;
                        } else
                            return super.getCellEditorValue();
                    }
                } else {
                    return super.getCellEditorValue();
                }
            } else {
                return super.getCellEditorValue();
            }
            // Reached when group type is 0 but the sort type is not 0, 1 or 3, which the switches
            // above leave unmatched. The combo's own item is used.
            return super.getCellEditorValue();
        }
    }

    /**
     * Opens the user-defined group dialog for the selected row's group, passing the SQL type of
     * the resource named by the group field. Returns whether the dialog reports OK. Called from
     * SortTypeEditor for item 3 and from the special group button. Both callers need a selected
     * group row whose field resolves to a resource.
     */
    private boolean confirmUserDefinedGroup() {
        Object currentSelect = ((ETreeNode) groupTable.getTree().getPathForRow(groupTable.getSelectedRow())
                .getLastPathComponent()).getUserObject();
        GroupInfo currentGroup = (GroupInfo) ((UserObject) currentSelect).getValue(4);
        JetUResourceEntity resEntity = dataSetModel.getUDatabase().getResourceByName(
                dataSetModel.getUDatabase().getQualifyName(), currentGroup.getGroupFieldName());
        int sqlType = resEntity.getColDesc().getSqlType();
        UserDifinedGroupDialog sortDlg = new UserDifinedGroupDialog(dialogParent, "User Defined Group - "
                + currentGroup.getGroupFieldName(), sqlType, currentGroup);
        return sortDlg.isClickOk();
    }

    /**
     * Opens the sort-group-by dialog for the selected row's group. On OK, the group takes the
     * dialog's sort infos, loses its special option, and is set to group type 1 with sort type -1.
     * valueChanged(ListSelectionEvent) reads that pair to enable the sort-group-by button, and
     * sortItemFor maps type 1 to Sort Group By. On cancel the group is unchanged. The result tells
     * SortTypeEditor whether to keep item 4.
     */
    private boolean sortGroupBy() {
        Object currentSelect = ((ETreeNode) groupTable.getTree().getPathForRow(groupTable.getSelectedRow())
                .getLastPathComponent()).getUserObject();
        GroupInfo currentGroup = (GroupInfo) ((UserObject) currentSelect).getValue(4);
        SortGroupByDialog sortDlg = new SortGroupByDialog(dialogParent, currentGroup, dataSetModel, iWizardType);
        // The title joins the sort label, the group field name and the group-by label.
        sortDlg.setTitle(JDesgResource.getLabel("DS_Sort") + " " + currentGroup.getGroupFieldName() + " "
                + JDesgResource.getLabel("DS_Group_By"));
        sortDlg.show();
        if (sortDlg.isClickOk()) {
            currentGroup.setSortInfos(sortDlg.getNewDetailSortInfos());
            currentGroup.setSpecOption(null);
            currentGroup.setGroupType(1);
            currentGroup.setSortType(-1);
        }
        return sortDlg.isClickOk();
    }

    /**
     * Renderer for the special-function column. Group rows show the function's text, or "None"
     * when there is none. Other rows keep the default text for their value.
     */
    class CustomerCellRenderer extends DefaultTableCellRenderer {
        private static final long serialVersionUID = -5174689261569872182L;

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {

            // super returns this renderer itself, which is why the cast to CustomerCellRenderer
            // below holds.
            Component render = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            // Rows whose path does not end at an ETreeNode are rendered unchanged.
            Object object = ((JReportTreeTable) table).getTree().getPathForRow(row).getLastPathComponent();
            if (!(object instanceof ETreeNode)) {
                return render;
            }

            ETreeNode node = (ETreeNode) object;

            //表格背景色和数据单元格背景色相同
            if (isSelected) {
                render.setForeground(table.getSelectionForeground());
                render.setBackground(table.getSelectionBackground());
            } else if (node.iDataType == TYPE_GROUP_NODE && node.iDataType != TYPE_DETAIL_NODE && node.iDataType != TYPE_DBFIELD_NODE) {
                render.setForeground(table.getForeground());
                render.setBackground(table.getBackground());
            } else {
                render.setForeground(table.getForeground());
                render.setBackground(table.getBackground());
            }

            // Only group rows get their text replaced; a slot-2 value that is not a
            // SpecialFunction shows as "None".
            if (node.iDataType == TYPE_GROUP_NODE) {
                if (value instanceof SpecialFunction) {
                    ((CustomerCellRenderer) render).setText(value.toString());
                } else {
                    ((CustomerCellRenderer) render).setText("None");
                }
            }
            return render;
        }
    }

    /**
     * Row data for one tree-table node, kept in five slots. Writes to slot 1 or 2 with the fire
     * flag set also update the GroupInfo in slot 4 and rebuild the tree. refreshTree and
     * addGroupNodes write with the flag off, so building rows never reruns that logic.
     */
    class UserObject implements IUserObject {
        Object[] values = new Object[5];

        @Override
        public Object getValue(int index) {
            return values[index];
        }

        @Override
        public void setValue(int index, Object value) {
            // The two-argument setter passes true, so writes through it go through the sort and
            // special-function handling.
            setValue(index, value, true);
        }

        @Override
        public void setValue(int index, Object value, boolean isFirePropertyChanged) {
            // Slot 1: the chosen sort item updates the group's types first, and is stored
            // afterwards.
            if (index == 1 && isFirePropertyChanged)
            {
                // applySortChoice rebuilds the tree. The rows shown afterwards are new UserObjects
                // built from the updated GroupInfo.
                applySortChoice(value, (GroupInfo) getValue(4));
                values[index] = value;
            } else if (index == 2 && isFirePropertyChanged)
            {
                // Slot 2: the value is the string chosen in a combo. "Customize..." opens the
                // dialog that fits the field's SQL type, prefilled from the current function or
                // from defaults. Any other string goes to GarbageTools together with the SQL type.
                // If the resource is not found or no family matches, special stays null, which
                // applySpecialFunction treats as removing the function.
                SpecialFunction special = null;
                if (value != null && ((String) value).equals("Customize...")) {
                    // The current function is later cast to the dialog's own kind, so it must have
                    // been built for the same SQL type family.
                    SpecialFunction current = ((GroupInfo) getValue(4)).getSpecialFunction();
                    final String fieldName = (String) getValue(0);
                    JetUResourceEntity resEntity = dataSetModel.getUDatabase().getResourceByName(
                            dataSetModel.getUDatabase().getQualifyName(), fieldName);
                    if (resEntity != null) {
                        int sqlType = resEntity.getColDesc().getSqlType();
                        if (Functions.isSupportSpecFunc(sqlType, 4)) {
                            CustomNumericGroupDialog numberDialog = new CustomNumericGroupDialog(dialogParent);
                            // With no current function, the dialog starts from interval "1",
                            // increasing intervals, no others group, and the name "Others".
                            if (current == null) {
                                numberDialog.setFunctionIntervals(false, "1");
                                numberDialog.setIncrase(true);
                                numberDialog.setOtherGroup(false);
                                numberDialog.setOtherGroupName("Others");
                                numberDialog.setSQLType(sqlType);
                            } else {
                                numberDialog.setFunctionIntervals(((NumbericIntervalGrpBy) current)
                                        .isValueChangedInterval(), ((NumbericIntervalGrpBy) current).getInterval());
                                numberDialog.setIncrase(((NumbericIntervalGrpBy) current).isIncreasedInterval());
                                numberDialog.setOtherGroup(((NumbericIntervalGrpBy) current).isGroupingToOthers());
                                numberDialog.setOtherGroupName(((NumbericIntervalGrpBy) current)
                                        .getOthersGroupingName());
                                numberDialog.setSQLType(sqlType);
                            }
                            numberDialog.show();
                            // OK builds a new function from the dialog, and a blank others name
                            // falls back to "Others". Cancel keeps the current function, so
                            // applySpecialFunction sees no change and only refreshes.
                            if (numberDialog.isOK()) {
                                final String label = "";
                                String otherName = "";
                                if (numberDialog.getOtherGroupName().trim().equals(""))
                                    otherName = "Others";
                                else
                                    otherName = numberDialog.getOtherGroupName().trim();
                                special = (NumbericIntervalGrpBy) SpecialFunctionFactory.createNumbericIntervalGrpBy(
                                        numberDialog.isValueChange(), numberDialog.isIncrase(), numberDialog
                                                .getInterval(), sqlType, numberDialog.isOtherGroup(), otherName);
                            } else {
                                special = current;
                            }
                        } else if (Functions.isSupportSpecFunc(sqlType, 2)) {
                            CustomDateTimeGroupDialog dateDialog = new CustomDateTimeGroupDialog(dialogParent);
                            // With no current function, the dialog starts from interval 1, unit
                            // 12, first day 2, no others group, and the name "Others".
                            if (current == null) {
                                dateDialog.setInterval(1);
                                dateDialog.setUnit(12);
                                dateDialog.setFirstDay(2);
                                dateDialog.setOtherGroup(false);
                                dateDialog.setOtherGroupName("Others");
                                dateDialog.setSQLType(sqlType);
                            } else {
                                // With an existing function, its interval, unit, start line, first
                                // day of week and others-group settings are copied into the
                                // dialog.
                                dateDialog.setInterval(((DateTimeIntervalGrpBy) current).getInterval());
                                dateDialog.setUnit(((DateTimeIntervalGrpBy) current).getIntervalUnit());
                                dateDialog.setStartDate(((DateTimeIntervalGrpBy) current).getStartLine());
                                dateDialog.setFirstDay(((DateTimeIntervalGrpBy) current).getFirstDayOfWeek());
                                dateDialog.setOtherGroup(((DateTimeIntervalGrpBy) current).isGroupingToOthers());
                                dateDialog.setOtherGroupName(((DateTimeIntervalGrpBy) current)
                                        .getOthersGroupingName());
                                dateDialog.setSQLType(sqlType);
                            }
                            dateDialog.show();
                            if (dateDialog.isOK()) {
                                final String label = "";
                                String otherName = "";
                                if (dateDialog.getOtherGroupName().trim().equals(""))
                                    otherName = "Others";
                                else
                                    otherName = dateDialog.getOtherGroupName().trim();

                                // Built from the dialog's start date, interval, unit, others
                                // settings and first day. The final 0 is passed to the factory
                                // unchanged.
                                special = SpecialFunctionFactory.createDateIntervalGrpBy(
                                        dateDialog.getStartDate(), dateDialog.getInterval(), dateDialog.getUnit(),
                                        dateDialog.isOtherGroup(), otherName, dateDialog.getFirstDay(), 0);
                            } else {
                                special = current;
                            }
                        } else if (Functions.isSupportSpecFunc(sqlType, 1)) {
                            CustomStringGroupDialog stringDialog = new CustomStringGroupDialog(dialogParent);
                            // With no current function, the dialog starts from the first 1 letter,
                            // case-insensitive, no others group, the name "Others", and format 2.
                            if (current == null) {
                                stringDialog.setFunctionType("First");
                                stringDialog.setLetters("1");
                                stringDialog.setCaseSensitive(false);
                                stringDialog.setOtherGroup(false);
                                stringDialog.setOtherGroupName("Others");
                                stringDialog.setFormat(2);
                                stringDialog.setSQLType(sqlType);
                            } else {
                                // Start line type 1 shows as "First" and any other value as
                                // "Last". The OK branch below maps the choice back the same way.
                                if (((StringIntervalGrpBy) current).getStartLineType() == 1)
                                    stringDialog.setFunctionType("First");
                                else
                                    stringDialog.setFunctionType("Last");
                                stringDialog.setLetters(((StringIntervalGrpBy) current).getInterval());
                                stringDialog.setCaseSensitive(((StringIntervalGrpBy) current).getCaseSensitive());
                                stringDialog.setOtherGroup(((StringIntervalGrpBy) current).isGroupingToOthers());
                                stringDialog.setOtherGroupName(((StringIntervalGrpBy) current)
                                        .getOthersGroupingName());
                                stringDialog.setFormat(((StringIntervalGrpBy) current).getFormatOfGrpName());
                                stringDialog.setSQLType(sqlType);
                            }
                            stringDialog.show();
                            if (stringDialog.isOK()) {
                                final String label = "";
                                String otherName = "";
                                if (stringDialog.getOtherGroupName().trim().equals(""))
                                    otherName = "Others";
                                else
                                    otherName = stringDialog.getOtherGroupName().trim();

                                // start line type: 1 = first letters, 2 = last letters
                                int lineType = 1;
                                if (stringDialog.getStartType().equals("Last"))
                                    lineType = 2;
                                special = (StringIntervalGrpBy) SpecialFunctionFactory.createStringIntervalGrpBy(
                                        stringDialog.getLetters(), stringDialog.isOtherGroup(), otherName, lineType,
                                        stringDialog.isCaseSensitive(), stringDialog.getFormat());
                            } else {
                                special = current;
                            }
                        }
                    }
                } else {
                    // Without "Customize...", the combo's string is turned into a function for the
                    // field's SQL type. If the resource is missing, special stays null.
                    final String fieldName = (String) getValue(0);
                    JetUResourceEntity resEntity = dataSetModel.getUDatabase().getResourceByName(
                            dataSetModel.getUDatabase().getQualifyName(), fieldName);
                    if (resEntity != null) {
                        int sqlType = resEntity.getColDesc().getSqlType();
                        special = GarbageTools.getSpecialFunction((String) value, sqlType);
                    }
                }
                // A rejected function returns before storing, so the slot keeps its old value and
                // the rebuilt row shows the group's unchanged function.
                if (!applySpecialFunction(special, (GroupInfo) getValue(4)))
                    return;
                values[index] = special;
            } else
                values[index] = value;
        }
    }

    /**
     * Applies a special function to a group; oldSf here is the function being applied. If it is
     * unchanged (both null, or equal), the method only refreshes and returns true. Otherwise, if a
     * known group on the same field already has that function, a message is shown and false is
     * returned with the group untouched. Example: field "Amount" has two groups, one without a
     * function; clearing the other's function collides with the first and is refused.
     */
    private boolean applySpecialFunction(Object value, GroupInfo currentGroup) {
        SpecialFunction oldSf = (SpecialFunction) value;
        // Set before the rebuild so the edited group's row is selected again.
        selectedInfo = currentGroup;
        if (oldSf == null && currentGroup.getSpecialFunction() == null) {
            refreshTree();
            ExpandTree.expandTree(groupTable.getTree(), (DefaultMutableTreeNode) groupTable.getTree().getModel()
                    .getRoot());
            return true;
        } else if (oldSf != null && currentGroup.getSpecialFunction() != null && oldSf.equals(currentGroup
                .getSpecialFunction())) {
            refreshTree();
            ExpandTree.expandTree(groupTable.getTree(), (DefaultMutableTreeNode) groupTable.getTree().getModel()
                    .getRoot());
            return true;
        } else {
            if (groupExists(currentGroup.getGroupFieldName(), oldSf)) {
                ShowMessageDialog.showMessageDialog(dialogParent, JDesgResource
                        .getMessage("REPORT_WIZARD_GROUP_MESSAGE"));
                refreshTree();
                ExpandTree.expandTree(groupTable.getTree(), (DefaultMutableTreeNode) groupTable.getTree().getModel()
                        .getRoot());
                return false;
            }
            currentGroup.setSpecialFunction(oldSf);
            refreshTree();
            ExpandTree.expandTree(groupTable.getTree(), (DefaultMutableTreeNode) groupTable.getTree().getModel()
                    .getRoot());
            // Re-checks the add button for the data-tree node still selected. onNodeSelected
            // blocks a field only while a group on it has no special function, so changing a
            // function can change that answer.
            valueChanged(builderTree.getLastSelectedObject());
            return true;
        }
    }

    /**
     * The label at index 1 decides. "No Sort" gives group type 0 and sort type 3. "Ascend" gives 0
     * and 0, and "Descend" gives 0 and 1. "Special Group" sets only group type 2, and any other
     * label, which among the five items is Sort Group By, sets only group type 1. sortItemFor is
     * the reverse mapping.
     */
    private void applySortChoice(Object value, GroupInfo currentGroup) {
        Object[] oa = (Object[]) value;
        String str = (String) oa[1];
        if (str.equals("No Sort")) {
            currentGroup.setGroupType(0);
            currentGroup.setSortType(3);
        } else if (str.equals("Ascend")) {
            currentGroup.setGroupType(0);
            currentGroup.setSortType(0);
        } else if (str.equals("Descend")) {
            currentGroup.setGroupType(0);
            currentGroup.setSortType(1);
        } else if (str.equals("Special Group")) {
            currentGroup.setGroupType(2);
        } else {
            currentGroup.setGroupType(1);
        }
        // The rebuild reselects this group's row by identity.
        selectedInfo = currentGroup;
        refreshTree();
        ExpandTree.expandTree(groupTable.getTree(), (DefaultMutableTreeNode) groupTable.getTree().getModel()
                .getRoot());
    }

    /**
     * Only wires the components. Table setup happens in initTable, which the constructors call
     * right after.
     */
    private void init() {
        installPanelUI();
    }

    /**
     * Builds the data-field tree the user picks fields from: view 1 when the model has business
     * logic, 0 otherwise. The builder is created once and reused, and each call rebuilds its
     * component and puts it into dataScrollPane. Returns at once when dataSetModel is null.
     */
    private void rebuildTree() {
        if (dataSetModel == null)
            return;

        assert dataSetModel != null : "You must specify a not null EDataSetModel after instancing ReportWizardGroupPanel. Method name is setDataModel(EDataSetModel model)";

        if (builderTree == null) {
            builderTree = new BuilderTUGroupTree();
        }

        builderTree.setView(dataSetModel.getBusinessLogic() != null ? 1 : 0);
        builderTree.build(dataSetModel, iWizardType.getBasedModel());
        dataTree = (JTree) builderTree.getEComponent();
        dataScrollPane.setViewportView(dataTree);
        // Data-tree selections then reach valueChanged(Object), which calls onNodeSelected.
        builderTree.addTreeSelectedChangeListener(this);
    }

    /**
     * Holds the data-field tree; rebuildTree replaces its view on each call.
     */
    private JScrollPane dataScrollPane;

    /**
     * Looks up the page's components by name through uiComponentLocator and registers this panel
     * on each button. All buttons start disabled, and the two valueChanged methods enable them as
     * selections change. The replace button is visible only in replace mode.
     */
    protected void installPanelUI() {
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
        replaceButton.setVisible(replaceMode);
        replaceButton.setEnabled(false);
        upButton = (JButton) uiComponentLocator.getElement("upBtn");
        upButton.addActionListener(this);
        upButton.setEnabled(false);
        downButton = (JButton) uiComponentLocator.getElement("downBtn");
        downButton.addActionListener(this);
        downButton.setEnabled(false);
        topNButton = (JButton) uiComponentLocator.getElement("topNBtn");
        topNButton.addActionListener(this);
        topNButton.setEnabled(false);
        groupFilterButton = (JButton) uiComponentLocator.getElement("groupFilterBtn");
        groupFilterButton.addActionListener(this);
        groupFilterButton.setEnabled(false);
        sortGroupByButton = (JButton) uiComponentLocator.getElement("sortGrpByBtn");
        sortGroupByButton.addActionListener(this);
        sortGroupByButton.setEnabled(false);
        specialGroupButton = (JButton) uiComponentLocator.getElement("speGroupBtn");
        specialGroupButton.addActionListener(this);
        specialGroupButton.setEnabled(false);
    }

    @Override
    public JPanel getPanel() {
        return uiComponentLocator.getPanel();
    }

    /**
     * Runs each time the page is shown. It matches the first header and the sort items to the data
     * set kind, rebuilds both trees, sets button visibility, and refills the function combos.
     * Items 4 and 3 are removed in that order, so the second index is not shifted by the first
     * removal. The item-count checks keep repeated entries from adding or removing twice.
     */
    @Override
    public void enterProcess() {
        if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
            groupTable.getColumnModel().getColumn(0).setHeaderValue(JDesgResource.getLabel("DS_Report_Structure"));
            if (sortCombo.getItemCount() == 5) {
                sortCombo.removeItemAt(4);
                sortCombo.removeItemAt(3);
            }
        } else {
            groupTable.getColumnModel().getColumn(0).setHeaderValue(JDesgResource.getLabel("DS_Group_By"));
            if (sortCombo.getItemCount() == 3) {
                sortCombo.addItem(SPECIAL_GROUP_ITEM);
                sortCombo.addItem(SORT_GROUP_BY_ITEM);
            }
        }
        rebuildTree();
        refreshTree();
        ExpandTree.expandTree(groupTable.getTree(), (DefaultMutableTreeNode) groupTable.getTree().getModel().getRoot());
        // Replace is shown only in replace mode and outside HDS; the group filter button only
        // outside HDS.
        replaceButton.setVisible(replaceMode && !dataSetModel.isHDSDataSet());
        groupFilterButton.setVisible(!dataSetModel.isHDSDataSet());
        populateCombos();
    }

    /**
     * Commits a pending cell edit, so its value reaches the group before the page is left.
     */
    @Override
    public void leaveProcess() {
        if (groupTable.isEditing())
            groupTable.getCellEditor().stopCellEditing();
    }

    /**
     * Used as a set of every GroupInfo that addGroupNodes has shown; the values are empty strings.
     * refreshTree never clears it, and entries leave only through removeGroupChildren and
     * replaceGroupInfo. groupExists and checkHdsGroup search it.
     */
    private Hashtable groupInfos = new Hashtable();

    /**
     * Rebuilds the whole tree table from sectionInfo. Nodes are typed TYPE_ROOT_NODE for the
     * section, TYPE_GROUP_NODE for a group and TYPE_DETAIL_NODE for a detail. When a rebuilt
     * node wraps selectedInfo by identity, it is reselected and the pending selection is cleared.
     */
    private void refreshTree() {
        // In HDS mode, unless replaceMode is set, the root lists the section's header display
        // fields first, then the groups and details, then the footer display fields.
        boolean isHds = false;
        if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
            isHds = true;
        }
        if (isHds) {
            UserObject section = new UserObject();
            AdvanceOption advOption = null;
            section.setValue(0, JDesgResource.getLabel("DS_Section_Object"), false);
            // The root's UserObject fills only slot 0. Slot 4 stays null, which
            // valueChanged(ListSelectionEvent) relies on for the section row.
            ETreeNode rootNode = new ETreeNode(section, JDesgResource.getLabel("DS_Section_Object"));
            rootNode.iDataType = TYPE_ROOT_NODE;
            ((DefaultTreeTableModel) groupTable.getTree().getModel()).setRoot(rootNode);
            Vector tempSummarys = null;
            if (!replaceMode) {
                Vector headerSummaryInfos = sectionInfo.getHeaderInfo(0).getDisplayInfos();
                if (headerSummaryInfos != null && headerSummaryInfos.size() > 0) {
                    for (int i = 0; i < headerSummaryInfos.size(); i++) {
                        DisplayFieldInfo dInfo = (DisplayFieldInfo) headerSummaryInfos.get(i);
                        // field types 9 and 37 are not shown
                        if (dInfo.getFieldType() == 9
                                || dInfo.getFieldType() == 37)
                            continue;
                        UserObject headerSummary = new UserObject();
                        // Summary fields are listed under the field they sum on, other fields
                        // under their own name.
                        if (dInfo.isSummary()) {
                            headerSummary.setValue(0, dInfo.getSumOnFieldName(), false);
                        } else {
                            headerSummary.setValue(0, dInfo.getFieldName(), false);
                        }
                        headerSummary.setValue(4, dInfo, false);
                        ETreeNode headerSummaryNode = null;
                        if (dInfo.isSummary()) {
                            headerSummaryNode = new ETreeNode(headerSummary, dInfo.getSumOnFieldName());
                        } else {
                            headerSummaryNode = new ETreeNode(headerSummary, dInfo.getFieldName());
                        }
                        // Matched by identity, so only the exact object held in selectedInfo is
                        // reselected.
                        if (selectedInfo == dInfo)
                            nodeToSelect = headerSummaryNode;
                        setNodeType(dInfo, headerSummaryNode);
                        setFieldIcon(dInfo, headerSummaryNode);
                        ((DefaultTreeTableModel) groupTable.getTree().getModel()).addNode(headerSummaryNode, rootNode);
                    }
                }
            }
            // Groups and details are added between the header and footer rows, so the table
            // follows the section's layout order.
            addGroupNodes(sectionInfo.getChildren(), rootNode);
            if (!replaceMode) {
                Vector footerSummaryInfos = sectionInfo.getFooterInfo(0).getDisplayInfos();
                if (footerSummaryInfos != null && footerSummaryInfos.size() > 0) {
                    for (int i = 0; i < footerSummaryInfos.size(); i++) {
                        DisplayFieldInfo dInfo = (DisplayFieldInfo) footerSummaryInfos.get(i);
                        if (dInfo.getFieldType() == 9
                                || dInfo.getFieldType() == 37)
                            continue;
                        UserObject footerSummary = new UserObject();
                        if (dInfo.isSummary()) {
                            footerSummary.setValue(0, dInfo.getSumOnFieldName(), false);
                        } else {
                            footerSummary.setValue(0, dInfo.getFieldName(), false);
                        }
                        footerSummary.setValue(4, dInfo, false);
                        ETreeNode footerSummaryNode = null;
                        if (dInfo.isSummary()) {
                            footerSummaryNode = new ETreeNode(footerSummary, dInfo.getSumOnFieldName());
                        } else {
                            footerSummaryNode = new ETreeNode(footerSummary, dInfo.getFieldName());
                        }
                        if (selectedInfo == dInfo)
                            nodeToSelect = footerSummaryNode;
                        setNodeType(dInfo, footerSummaryNode);
                        setFieldIcon(dInfo, footerSummaryNode);
                        ((DefaultTreeTableModel) groupTable.getTree().getModel()).addNode(footerSummaryNode, rootNode);
                    }
                }
            }
        } else {
            UserObject section = new UserObject();
            AdvanceOption advOption = null;
            section.setValue(0, JDesgResource.getLabel("DS_Section_Object"), false);
            ETreeNode rootNode = new ETreeNode(section, JDesgResource.getLabel("DS_Section_Object"));
            rootNode.iDataType = TYPE_ROOT_NODE;
            ((DefaultTreeTableModel) groupTable.getTree().getModel()).setRoot(rootNode);
            // Outside HDS mode only the root and the groups are shown; detail and display-field
            // children are skipped by addGroupNodes.
            addGroupNodes(sectionInfo.getChildren(), rootNode);
        }
        // Selection is applied after the whole tree exists, so the path is valid. Clearing
        // nodeToSelect keeps a later rebuild from reselecting a stale node.
        if (nodeToSelect != null) {
            groupTable.getTree().getSelectionModel().setSelectionPath(new TreePath(nodeToSelect.getPath()));
            nodeToSelect = null;
        }
    }

    /**
     * Set during a rebuild when a new node wraps selectedInfo, and consumed at the end of
     * refreshTree.
     */
    private ETreeNode nodeToSelect = null;

    /**
     * Adds one row per child and recurses into groups, so the rows mirror sectionInfo. A group row
     * carries its sort item, special function, BL name and the GroupInfo, and its icon shows
     * whether isDataMatch holds. HDS mode also adds, unless replaceMode is set, each group's
     * header fields before its children and footer fields after, plus detail rows with their
     * display fields. Other modes skip children that are not groups.
     */
    private void addGroupNodes(Vector children, MutableTreeNode parent) {
        boolean isHds = false;
        if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
            isHds = true;
        }
        if (isHds) {
            if (children != null) {
                for (int i = 0; i < children.size(); i++) {
                    Object child = children.get(i);
                    if (child instanceof GroupInfo) {
                        GroupInfo gInfo = (GroupInfo) child;
                        groupInfos.put(child, "");
                        UserObject group = new UserObject();
                        // In HDS mode the label comes from getGroupDisplayName for the wizard's
                        // based model, not from the raw field name.
                        group.setValue(0, getGroupDisplayName(iWizardType.getBasedModel(), gInfo), false);
                        group.setValue(1, sortItemFor(gInfo.getGroupType(), gInfo.getSortType()),
                                false);
                        group.setValue(2, gInfo.getSpecialFunction(), false);
                        group.setValue(3, gInfo.getGroupFieldInfo().getBLName(), false);
                        group.setValue(4, child, false);
                        ETreeNode groupNode = new ETreeNode(group, getGroupDisplayName(iWizardType.getBasedModel(),
                                gInfo));
                        if (selectedInfo == child)
                            nodeToSelect = groupNode;
                        if (gInfo.isDataMatch())
                            groupNode.setIcon(JDesgResource.getIcon("group13"), null, null, null, null);
                        else
                            groupNode.setIcon(JDesgResource.getIcon("unmatchgroup"), null, null, null, null);
                        groupNode.iDataType = TYPE_GROUP_NODE;
                        ((DefaultTreeTableModel) groupTable.getTree().getModel()).addNode(groupNode, parent);
                        // Header Summary on HDS Group
                        Vector headerSummarys = gInfo.getHeaderInfo(0).getDisplayInfos();
                        if (!replaceMode && headerSummarys != null && headerSummarys.size() > 0) {
                            for (int ii = 0; ii < headerSummarys.size(); ii++) {
                                DisplayFieldInfo dInfo = (DisplayFieldInfo) headerSummarys.get(ii);
                                if (dInfo.getFieldType() == 9
                                        || dInfo.getFieldType() == 37)
                                    continue;
                                UserObject headerSummary = new UserObject();
                                // Group header and footer rows use the field name even for
                                // summaries, unlike the section and detail rows.
                                headerSummary.setValue(0, dInfo.getFieldName(), false);
                                headerSummary.setValue(4, dInfo, false);
                                ETreeNode headerSummaryNode = new ETreeNode(headerSummary, dInfo.getFieldName());
                                if (selectedInfo == dInfo)
                                    nodeToSelect = headerSummaryNode;
                                setNodeType(dInfo, headerSummaryNode);
                                setFieldIcon(dInfo, headerSummaryNode);
                                ((DefaultTreeTableModel) groupTable.getTree().getModel()).addNode(headerSummaryNode,
                                        groupNode);
                            }
                        }

                        addGroupNodes(gInfo.getChildren(), groupNode);
                        // Footer Summary on HDS Group
                        if (!replaceMode) {
                            Vector footerSummarys = gInfo.getFooterInfo(0).getDisplayInfos();
                            if (footerSummarys != null && footerSummarys.size() > 0) {
                                for (int ii = 0; ii < footerSummarys.size(); ii++) {
                                    DisplayFieldInfo dInfo = (DisplayFieldInfo) footerSummarys.get(ii);
                                    if (dInfo.getFieldType() == 9
                                            || dInfo.getFieldType() == 37)
                                        continue;
                                    UserObject footerSummary = new UserObject();
                                    footerSummary.setValue(0, dInfo.getFieldName(), false);
                                    footerSummary.setValue(4, dInfo, false);
                                    ETreeNode footerSummaryNode = new ETreeNode(footerSummary, dInfo.getFieldName());
                                    if (selectedInfo == dInfo)
                                        nodeToSelect = footerSummaryNode;
                                    setNodeType(dInfo, footerSummaryNode);
                                    setFieldIcon(dInfo, footerSummaryNode);
                                    ((DefaultTreeTableModel) groupTable.getTree().getModel()).addNode(footerSummaryNode,
                                            groupNode);
                                }
                            }
                        }
                    } else { // detail

                        UserObject detail = new UserObject();
                        detail.setValue(0, JDesgResource.getLabel("DS_Detail"), false);
                        detail.setValue(4, child, false);
                        ETreeNode detailNode = null;
                        // Inside the HDS branch this test holds, so each detail label ends with
                        // its index text in brackets.
                        if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
                            String refIndexg = (String) ((DetailInfo) child).getProperty(PropertyNameConstant
                                    .getNameByID(541));
                            // The property value is cut down to the text after its last dot. For
                            // example, "a.b.2" gives a label ending in "[2]".
                            String refIndex = stripPrefix(refIndexg);
                            detailNode = new ETreeNode(detail, JDesgResource.getLabel("DS_Detail") + "[" + refIndex
                                    + "]");
                        } else {
                            detailNode = new ETreeNode(detail, JDesgResource.getLabel("DS_Detail"));
                        }
                        if (selectedInfo == child)
                            nodeToSelect = detailNode;
                        detailNode.setIcon(JDesgResource.getIcon("detail13"), null, null, null, null);
                        detailNode.iDataType = TYPE_DETAIL_NODE;
                        ((DefaultTreeTableModel) groupTable.getTree().getModel()).addNode(detailNode, parent);

                        if (!replaceMode) {
                            Vector detailSummarys = ((DetailInfo) child).getDisplayInfos();
                            if (detailSummarys != null && detailSummarys.size() > 0) {
                                for (int ii = 0; ii < detailSummarys.size(); ii++) {
                                    DisplayFieldInfo dInfo = (DisplayFieldInfo) detailSummarys.get(ii);
                                    if (dInfo.getFieldType() == 9
                                            || dInfo.getFieldType() == 37)
                                        continue;
                                    UserObject detailSummary = new UserObject();
                                    if (dInfo.isSummary())
                                        detailSummary.setValue(0, dInfo.getSumOnFieldName(), false);
                                    else
                                        detailSummary.setValue(0, dInfo.getFieldName(), false);
                                    detailSummary.setValue(4, dInfo, false);
                                    ETreeNode detailSummaryNode = null;
                                    if (dInfo.isSummary())
                                        detailSummaryNode = new ETreeNode(detailSummary, dInfo.getSumOnFieldName());
                                    else
                                        detailSummaryNode = new ETreeNode(detailSummary, dInfo.getFieldName());
                                    if (selectedInfo == dInfo)
                                        nodeToSelect = detailSummaryNode;
                                    setNodeType(dInfo, detailSummaryNode);
                                    setFieldIcon(dInfo, detailSummaryNode);
                                    ((DefaultTreeTableModel) groupTable.getTree().getModel()).addNode(
                                            detailSummaryNode, detailNode);
                                }
                            }
                        }
                    }
                }
            }
        } else { // other data model
            if (children != null) {
                for (int i = 0; i < children.size(); i++) {
                    Object child = children.get(i);
                    if (child instanceof GroupInfo) {
                        GroupInfo gInfo = (GroupInfo) child;
                        groupInfos.put(child, "");
                        UserObject group = new UserObject();
                        group.setValue(0, gInfo.getGroupFieldInfo().getFieldName(), false);
                        group.setValue(1, sortItemFor(gInfo.getGroupType(), gInfo.getSortType()),
                                false);
                        group.setValue(2, gInfo.getSpecialFunction(), false);
                        group.setValue(3, gInfo.getGroupFieldInfo().getBLName(), false);
                        group.setValue(4, child, false);
                        ETreeNode groupNode = new ETreeNode(group, gInfo.getGroupFieldInfo().getFieldName());
                        if (selectedInfo == child)
                            nodeToSelect = groupNode;
                        if (gInfo.isDataMatch())
                            groupNode.setIcon(JDesgResource.getIcon("group13"), null, null, null, null);
                        else
                            groupNode.setIcon(JDesgResource.getIcon("unmatchgroup"), null, null, null, null);
                        groupNode.iDataType = TYPE_GROUP_NODE;
                        ((DefaultTreeTableModel) groupTable.getTree().getModel()).addNode(groupNode, parent);
                        addGroupNodes(gInfo.getChildren(), groupNode);
                    }
                }
            }
        }
    }

    /**
     * Returns the text after the last dot: "x.y.z" gives "z". A name without a dot comes back
     * whole, because lastIndexOf returns -1. null gives an empty string.
     */
    private String stripPrefix(String fieldname) {
        String ret = "";
        if (fieldname != null) {
            int index = fieldname.lastIndexOf(".");
            ret = fieldname.substring(index + 1, fieldname.length());
        }
        return ret;
    }

    /**
     * Reverse of applySortChoice. Example: group type 0 with sort type 1 gives DESCEND_ITEM. Type
     * 0 with a sort type other than 0, 1 or 3, or any group type other than 0, 1 or 2, gives null.
     */
    private Object[] sortItemFor(int gType, int sType) {
        if (gType == 0) {
            switch (sType) {
                case 0:
                    return ASCEND_ITEM;
                case 1:
                    return DESCEND_ITEM;
                case 3:
                    return NO_SORT_ITEM;
            }
        } else if (gType == 2) {
            return SPECIAL_GROUP_ITEM;
        } else if (gType == 1) {
            return SORT_GROUP_BY_ITEM;
        }
        return null;
    }

    /**
     * Clears the combos first, so entering the page again does not duplicate items.
     */
    private void populateCombos() {
        summaryCombo.removeAllItems();
        numberCombo.removeAllItems();
        dateCombo.removeAllItems();

        // HDS data sets offer only "None". Other data sets get the string, number and date/time
        // function lists from GarbageTools.
        if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
            summaryCombo.addItem("None");
            numberCombo.addItem("None");
            dateCombo.addItem("None");
        } else {
            String[] stringFunctions = GarbageTools.getStringFunctions();
            for (int i = 0; i < stringFunctions.length; i++) {
                summaryCombo.addItem(stringFunctions[i]);
            }

            String[] numberFunctions = GarbageTools.getNumberFunctions();
            for (int i = 0; i < numberFunctions.length; i++) {
                numberCombo.addItem(numberFunctions[i]);
            }

            String[] dateTimeFunctions = GarbageTools.getDataTimeFunctions();
            for (int i = 0; i < dateTimeFunctions.length; i++) {
                dateCombo.addItem(dateTimeFunctions[i]);
            }
        }
    }

    @Override
    public boolean canLeave() {
        return true;
    }

    @Override
    public void clearMem() {
    }

    @Override
    public String getPanelDescription() {
        return JDesgResource.getLabel("WZD_GROUP_DESCRIPTION");
    }

    @Override
    public String getPanelTitle() {
        return JDesgResource.getLabel("WZD_GROUP_TITLE");
    }

    /**
     * Dispatches on the event source. The sort-group-by and special-group buttons open the same
     * dialogs the sort editor uses, on the selected row's group. For these buttons the dialog's OK
     * result is not used.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == addButton)
            addGroup();
        else if (source == removeButton)
            removeSelected();
        else if (source == upButton)
            moveUp();
        else if (source == downButton)
            moveDown();
        else if (source == topNButton)
            editTopN();
        else if (source == groupFilterButton)
            editGroupFilters();
        else if (source == replaceButton)
            replaceGroup();
        else if (source == sortGroupByButton)
            sortGroupBy();
        else if (source == specialGroupButton)
            confirmUserDefinedGroup();
    }

    /**
     * Swaps oldGroup for newGroup in place. The new group takes the old instance name, properties,
     * header and footer infos and all children, and records the old field name. The old group is
     * left empty and dropped from groupInfos.
     */
    private void replaceGroupInfo(String nodeName, GroupInfo newGroup, SpecialFunction sf) {
        GroupInfo oldGroup = (GroupInfo) findGroup(nodeName, sf);
        newGroup.setInstName(oldGroup.getInstName());
        newGroup.getGroupFieldInfo().setOldFieldName(oldGroup.getGroupFieldInfo().getFieldName());
        newGroup.getGroupFieldInfo().setProperties(oldGroup.getGroupFieldInfo().getProperties());
        Object parent = oldGroup.getParent();
        Object root = null;
        newGroup.setParallel(false);
        newGroup.setAdvOption(new AdvanceOption());
        newGroup.setHeaderInfos(oldGroup.getHeaderInfos());
        oldGroup.setHeaderInfos(new Vector());
        newGroup.setFooterInfos(oldGroup.getFooterInfos());
        oldGroup.setFooterInfos(new Vector());
        int size = oldGroup.getChildren().size();
        for (int i = 0; i < size; i++) {
            Object child = oldGroup.getChild(i);
            newGroup.addChild(child);
        }
        oldGroup.clearChildren();
        // The old group is taken to be its parent's child 0, as in the chain. Removing it and
        // appending the new group keeps that position.
        if (parent instanceof GroupInfo) {
            ((GroupInfo) parent).removeChild(0);
            ((GroupInfo) parent).addChild(newGroup);
        } else {
            ((SectionObjectInfo) parent).removeChild(0);
            ((SectionObjectInfo) parent).addChild(newGroup);
        }
        groupInfos.remove(oldGroup);
    }

    /**
     * Replaces the selected group row with a group on the field chosen in the data tree. This
     * works only outside HDS mode, and only when a resource entity is chosen and a group row is
     * selected.
     */
    private void replaceGroup() {
        // The selection listener is detached while the structure changes, so the rebuilds don't
        // recompute button states midway. Both exit paths attach it again.
        groupTable.getSelectionModel().removeListSelectionListener(this);
        if (selectedNode != null && selectedNode.getUserObject() instanceof JetUResourceEntity) {
            JetUResourceField trb = DesignerWrapAPI
                    .getResourceFieldByResourceEntity((JetUResourceEntity) selectedNode.getUserObject());
            if (!dataSetModel.isHDSDataSet()) {
                ETreeNode treeNode = (ETreeNode) groupTable.getTree().getPathForRow(groupTable.getSelectedRow())
                        .getLastPathComponent();
                if (treeNode.iDataType == TYPE_GROUP_NODE) {
                    selectedMappingName = selectedNode.getNodeMappingName();
                    // The new group groups by the chosen node's mapping name with group type 0.
                    // Its display name is the node text.
                    final GroupInfo newGroup = new GroupInfo(selectedNode.getNodeBLName(), selectedMappingName, 0, null,
                            ReportOption.getOption().isInsertGroupName());
                    newGroup.setGroupType(0);
                    newGroup.setActionStatus(2);
                    newGroup.getGroupFieldInfo().setDisplayName(selectedNode.getNodeText());
                    // Refused if a group on the same field with the same function already sits in
                    // the chain.
                    if (findGroup(selectedNode.getNodeMappingName(), newGroup.getSpecialFunction()) != null) {
                        ShowMessageDialog.showMessageDialog(dialogParent, JDesgResource
                                .getMessage("REPORT_WIZARD_GROUP_MESSAGE"));
                        groupTable.getSelectionModel().addListSelectionListener(this);
                        return;
                    }
                    newGroup.setIndentGroupName(ReportOption.getOption().isCustomizeGroupIndent());
                    newGroup.setIndentSize(ReportOption.getOption().getCustomizeGroupIndent());
                    if (trb != null)
                        newGroup.setProperties(GarbageTools.copyInitProperties(trb));
                    selectedInfo = newGroup;

                    // The value is always TYPE_GROUP_NODE inside this branch, so the lookup by name
                    // and special function is the path that runs.
                    if (treeNode.iDataType == TYPE_ROOT_NODE)
                        replaceGroupInfo(null, newGroup, null);
                    else
                        replaceGroupInfo((String) ((UserObject) treeNode.getUserObject()).getValue(0), newGroup,
                                (SpecialFunction) ((UserObject) treeNode.getUserObject()).getValue(2));
                    refreshTree();
                    ExpandTree.expandTree(groupTable.getTree(), (DefaultMutableTreeNode) groupTable.getTree()
                            .getModel().getRoot());
                    // The chosen field is now grouped, so add stays disabled until another node is
                    // picked.
                    addButton.setEnabled(false);
                }
            }
        }
        groupTable.getSelectionModel().addListSelectionListener(this);
    }

    /**
     * Edits the selected group's filters. The filter list is replaced only on OK.
     */
    private void editGroupFilters() {
        UserObject currentGroup = (UserObject) ((ETreeNode) groupTable.getTree().getPathForRow(
                groupTable.getSelectedRow()).getLastPathComponent()).getUserObject();
        final GroupInfo gInfo = (GroupInfo) currentGroup.getValue(4);
        GroupFilterDialog gfDialog = new GroupFilterDialog(dialogParent, dataSetModel
                .getUQueriable(), gInfo.getGroupFilterInfos(), 2);
        if (gfDialog.isClickOk()) {
            gInfo.setGroupFilterInfos(gfDialog.getFilters());
        }
    }

    /**
     * Opens the top-N dialog on the AdvanceOption of the selected section or group. If none
     * exists, one is created and stored first, so the dialog works on the object the structure
     * keeps. The section row passes no group field.
     */
    private void editTopN() {
        AdvanceOption advanceOption = null;
        ETreeNode selectedNode = (ETreeNode) groupTable.getTree().getPathForRow(groupTable.getSelectedRow())
                .getLastPathComponent();
        String groupField = null;
        if (selectedNode.iDataType == TYPE_ROOT_NODE) {
            advanceOption = sectionInfo.getAdvOption();
            if (advanceOption == null) {
                advanceOption = new AdvanceOption();
                sectionInfo.setAdvOption(advanceOption);
            }
        } else {
            advanceOption = ((GroupInfo) ((UserObject) selectedNode.getUserObject()).getValue(4)).getAdvOption();
            if (advanceOption == null) {
                advanceOption = new AdvanceOption();
                ((GroupInfo) ((UserObject) selectedNode.getUserObject()).getValue(4)).setAdvOption(advanceOption);
            }
            groupField = ((GroupInfo) ((UserObject) selectedNode.getUserObject()).getValue(4)).getGroupFieldName();
        }
        TopNDialog dialog = new TopNDialog(dialogParent, advanceOption, groupField, dataSetModel.getUDatabase());
        dialog.show();
    }

    /**
     * Swaps the selected group with its parent group. Example: Section→A→B→C→Detail with B
     * selected becomes Section→B→A→C→Detail, and B stays selected. The grandparent row names where
     * the pair hangs; when it is the section root, findGroup finds no group and swapGroups uses
     * the section.
     */
    private void moveUp() {
        groupTable.getSelectionModel().removeListSelectionListener(this);
        // A pending edit is stopped first, so its value is applied before the tree is rebuilt.
        if (groupTable.isEditing()) {
            groupTable.getCellEditor(groupTable.getEditingRow(), groupTable.getEditingColumn()).stopCellEditing();
        }
        if (groupTable.getTree().getSelectionPath() != null) {
            ETreeNode currentRow = (ETreeNode) groupTable.getTree().getPathForRow(groupTable.getSelectedRow())
                    .getLastPathComponent();
            ETreeNode parentRow = (ETreeNode) currentRow.getParent();
            ETreeNode gParentRow = (ETreeNode) (currentRow.getParent()).getParent();
            SpecialFunction oldSf = (SpecialFunction) ((UserObject) gParentRow.getUserObject()).getValue(2);
            swapGroups((String) ((UserObject) gParentRow.getUserObject()).getValue(0),
                    oldSf, (String) ((UserObject) parentRow.getUserObject()).getValue(0), (SpecialFunction) ((UserObject) parentRow
                            .getUserObject()).getValue(2), true);
        }
        refreshTree();
        ExpandTree.expandTree(groupTable.getTree(), (DefaultMutableTreeNode) groupTable.getTree().getModel().getRoot());
        groupTable.getSelectionModel().addListSelectionListener(this);
    }

    /**
     * Swaps the selected group with its first child group. Example: Section→A→B→C→Detail with A
     * selected becomes Section→B→A→C→Detail, and A stays selected. The down button is enabled only
     * when such a child exists.
     */
    private void moveDown() {
        groupTable.getSelectionModel().removeListSelectionListener(this);
        if (groupTable.isEditing()) {
            groupTable.getCellEditor(groupTable.getEditingRow(), groupTable.getEditingColumn()).stopCellEditing();
        }
        if (groupTable.getTree().getSelectionPath() != null) {
            ETreeNode currentRow = (ETreeNode) groupTable.getTree().getPathForRow(groupTable.getSelectedRow())
                    .getLastPathComponent();
            ETreeNode parentRow = (ETreeNode) currentRow.getParent();
            ETreeNode childRow = null;
            // The first group child row is the group that moves up past the selected one.
            for (int i = 0; i < currentRow.getChildCount(); i++) {
                ETreeNode child = (ETreeNode) currentRow.getChildAt(i);
                if (child.iDataType == TYPE_GROUP_NODE) {
                    childRow = child;
                    break;
                }
            }
            // The parent row names where the pair hangs. When that parent is the section root,
            // findGroup returns null and swapGroups uses the section.
            SpecialFunction oldSf = (SpecialFunction) ((UserObject) parentRow.getUserObject()).getValue(2);
            swapGroups((String) ((UserObject) childRow.getUserObject()).getValue(0), // groupField
                    // of
                    // group
                    // to
                    // move
                    (SpecialFunction) ((UserObject) childRow.getUserObject()).getValue(2), (String) ((UserObject) parentRow
                            .getUserObject()).getValue(0), oldSf, false);
        }
        refreshTree();
        ExpandTree.expandTree(groupTable.getTree(), (DefaultMutableTreeNode) groupTable.getTree().getModel().getRoot());
        groupTable.getSelectionModel().addListSelectionListener(this);
    }

    /**
     * Removes every selected row's group from the chain. Afterwards it re-checks the add button,
     * since a removed field may be added again.
     */
    private void removeSelected() {
        groupTable.getSelectionModel().removeListSelectionListener(this);
        if (groupTable.isEditing()) {
            // Editing is cancelled, not stopped, so no value is written to a row that is about to
            // go.
            groupTable.getCellEditor().cancelCellEditing();
        }
        int[] rows = groupTable.getSelectedRows();
        if (rows != null && rows.length > 0) {
            // Rows are removed from last to first. A removal only shifts rows after it, so the
            // lower indices still point at their nodes.
            for (int i = rows.length - 1; i >= 0; i--) {
                removeRowAt(rows[i]);
            }
        }
        valueChanged(builderTree.getLastSelectedObject());
        groupTable.getSelectionModel().addListSelectionListener(this);
    }

    /**
     * Splices out the first child of the named group, or of the section when the lookup finds
     * nothing. That child's children move up into its place. Example: Section→A→B→Detail, with A
     * given, becomes Section→A→Detail.
     */
    private void removeGroupChildren(String nodeName, SpecialFunction sf) {
        Object group = findGroup(nodeName, sf);
        Object parent = null;
        Object child1 = null;
        GroupInfo child2;
        if (group == null) {
            child2 = (GroupInfo) sectionInfo.getChild(0);
            sectionInfo.clearChildren();
        } else {
            child2 = (GroupInfo) ((GroupInfo) group).getChild(0);
            ((GroupInfo) group).clearChildren();
        }
        // Summary fields in the removed group's header and footer are also removed from the
        // wizard's summary list.
        Vector headerSummarys = child2.getHeaderInfo(0).getDisplayInfos();
        if (headerSummarys != null && headerSummarys.size() > 0) {
            for (int i = 0; i < headerSummarys.size(); i++) {
                DisplayFieldInfo dInfo = (DisplayFieldInfo) headerSummarys.get(i);
                if (dInfo.isSummary() && summaryInfo != null) {
                    summaryInfo.getSummaryInfos().remove(dInfo);
                }
            }
        }
        Vector footerSummarys = child2.getFooterInfo(0).getDisplayInfos();
        if (footerSummarys != null && footerSummarys.size() > 0) {
            for (int i = 0; i < footerSummarys.size(); i++) {
                DisplayFieldInfo dInfo = (DisplayFieldInfo) footerSummarys.get(i);
                if (dInfo.isSummary() && summaryInfo != null) {
                    summaryInfo.getSummaryInfos().remove(dInfo);
                }
            }
        }
        int size = child2.getChildren().size();
        for (int i = 0; i < size; i++) {
            Object child3 = child2.getChild(i);
            if (group == null)
                sectionInfo.addChild(child3);
            else
                ((GroupInfo) group).addChild(child3);
        }
        child2.clearChildren();
        // Dropping it from groupInfos lets groupExists accept its field again.
        groupInfos.remove(child2);
    }

    /**
     * The node removed is the child of the given row's parent, and row also chooses the next
     * selection. Example: removing at row 3 selects row 2; removing at row 0 selects row
     * 0 if any rows remain.
     */
    private void removeRowAt(int row) {
        ETreeNode parent = (ETreeNode) (((ETreeNode) groupTable.getTree().getPathForRow(row)
                .getLastPathComponent())).getParent();
        // Cleared so the rebuild selects nothing by itself; the row chosen below is selected
        // instead.
        selectedInfo = null;
        SpecialFunction oldSf = (SpecialFunction) ((UserObject) parent.getUserObject()).getValue(2);
        removeGroupChildren((String) ((UserObject) parent.getUserObject()).getValue(0), oldSf);
        refreshTree();
        ExpandTree.expandTree(groupTable.getTree(), (DefaultMutableTreeNode) groupTable.getTree().getModel().getRoot());
        if (row >= 0) {
            row--;
            if (row == -1 && (groupTable.getRowCount() > 0))
                row = 0;
            if (row != -1) {
                ((DefaultListSelectionModel) groupTable.getSelectionModel()).setSelectionInterval(row, row);
                TreePath path = groupTable.getTree().getPathForRow(row);
                groupTable.getTree().clearSelection();
                if (path != null)
                    groupTable.getTree().addSelectionPath(path);
            }
        }
    }

    /**
     * Inserts newGroup directly below the named group, or below the section when the lookup finds
     * nothing, and moves all of that level's children under it. Example: Section→A→Detail with A
     * given becomes Section→A→X→Detail. The new group starts non-parallel, with a fresh
     * AdvanceOption and empty header and footer infos.
     */
    private void createGroup(String nodeName, GroupInfo newGroup, SpecialFunction sf) {
        Object oldGroup = findGroup(nodeName, sf);
        Object child1 = null;
        newGroup.setParallel(false);
        newGroup.setAdvOption(new AdvanceOption());
        newGroup.addHeaderInfo(new HeaderInfo(new Vector()));
        newGroup.addFooterInfo(new FooterInfo(new Vector()));
        if (oldGroup == null) {
            int size = sectionInfo.getChildren().size();
            for (int i = 0; i < size; i++) {
                Object child1a = sectionInfo.getChild(i);
                newGroup.addChild(child1a);
            }
            sectionInfo.clearChildren();
            sectionInfo.addChild(newGroup);
        } else {
            int size = ((GroupInfo) oldGroup).getChildren().size();
            for (int i = 0; i < size; i++) {
                Object child1a = ((GroupInfo) oldGroup).getChild(i);
                newGroup.addChild(child1a);
            }
            ((GroupInfo) oldGroup).clearChildren();
            ((GroupInfo) oldGroup).addChild(newGroup);
        }
    }

    /**
     * HDS adding: no new group is created. The code looks for a childless sibling of the chosen
     * node whose mapping name matches a known group field. After confirmation, that group is
     * repointed to the chosen node's field and reset to group type 0, sort type 0, with no special
     * function.
     */
    private void checkHdsGroup(ETreeNode node) {
        ETreeNode parentNode = (ETreeNode) node.getParent();
        for (int i = 0; i < parentNode.getChildCount(); i++) {
            ETreeNode nodechild = (ETreeNode) parentNode.getChildAt(i);
            if (nodechild != node && nodechild.getChildCount() == 0) {
                Enumeration en = groupInfos.keys();
                while (en.hasMoreElements()) {
                    GroupInfo gInfo = (GroupInfo) en.nextElement();
                    if (nodechild.getNodeMappingName().equals(gInfo.getGroupFieldName())) {
                        if (ShowMessageDialog.showConfirmDialog(dialogParent, JDesgResource.getMessage("INSERT_GROUP",
                                new Object[] {node.getNodeMappingName(), gInfo.getGroupFieldName()}), "HDS Group",
                                JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
                            gInfo.getGroupFieldInfo().setBLName(node.getNodeBLName());
                            gInfo.getGroupFieldInfo().setFieldName(node.getNodeMappingName());
                            gInfo.setSortType(0);
                            gInfo.setGroupType(0);
                            gInfo.setSpecialFunction(null);
                            addButton.setEnabled(false);
                            selectedInfo = gInfo;
                        }
                        // Returns after the first matching sibling, whether or not the user
                        // confirmed.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Object whose row the next refreshTree should select, compared by identity. It may be a
     * GroupInfo, a DetailInfo or a DisplayFieldInfo.
     */
    private Object selectedInfo = null;
    /**
     * Mapping name of the chosen data-tree node, set only while that field has no group without a
     * special function. Otherwise null.
     */
    private String selectedMappingName;
    /**
     * Last node chosen in the data-field tree, or null when the data tree has no selection.
     */
    private ETreeNode selectedNode;

    /**
     * Outside HDS mode, adds a group for the chosen field below the selected section or group row.
     * A detail or field row adds below its nearest group ancestor, and with no selection the group
     * goes below the section. HDS mode repoints an existing group through checkHdsGroup instead.
     */
    private void addGroup() {
        groupTable.getSelectionModel().removeListSelectionListener(this);
        if (selectedNode != null) {
            if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
                checkHdsGroup(selectedNode);
            } else {
                ETreeNode curRow = null;
                if (groupTable.getTree().getPathForRow(groupTable.getSelectedRow()) != null)
                    curRow = (ETreeNode) groupTable.getTree().getPathForRow(groupTable.getSelectedRow())
                            .getLastPathComponent();

                ETreeNode parentRow = null;
                // With no table selection the group goes below the section. A root or group row is
                // used as is, and any other row climbs to its nearest group ancestor.
                if (curRow == null)
                    parentRow = (ETreeNode) groupTable.getTree().getModel().getRoot();
                else if (curRow.iDataType == TYPE_ROOT_NODE
                        || curRow.iDataType == TYPE_GROUP_NODE)
                    parentRow = curRow;
                else
                    parentRow = findGroupAncestor(curRow);

                // selectedMappingName is non-null only when onNodeSelected found the field free,
                // and add is enabled only in that case.
                final GroupInfo newGroup = new GroupInfo(selectedNode.getNodeBLName(), selectedMappingName, 0, null,
                        ReportOption.getOption().isInsertGroupName());
                newGroup.setGroupType(0);
                newGroup.setIndentGroupName(ReportOption.getOption().isCustomizeGroupIndent());
                newGroup.setIndentSize(ReportOption.getOption().getCustomizeGroupIndent());
                newGroup.getGroupFieldInfo().setDisplayName(selectedNode.getNodeText());

                // The resource is found by the node's mapping name alone. If none is found, the
                // group keeps its own default properties.
                JetUResourceEntity resEntity = dataSetModel.getUDatabase().getResourceByName(selectedNode.getNodeMappingName());
                JetUResourceField trb = null;
                if (resEntity != null){
                    trb = DesignerWrapAPI.getResourceFieldByResourceEntity(resEntity);
                }
                if (trb != null)
                    newGroup.setProperties(GarbageTools.copyInitProperties(trb));
                selectedInfo = newGroup;
                // For the root row the group goes directly below the section and takes over the
                // whole chain. Otherwise it goes below the chosen group.
                if (parentRow.iDataType == TYPE_ROOT_NODE)
                    createGroup(null, newGroup, null);
                else
                    createGroup((String) ((UserObject) parentRow.getUserObject()).getValue(0), newGroup,
                            (SpecialFunction) ((UserObject) parentRow.getUserObject()).getValue(2));
                addButton.setEnabled(false);
            }
            refreshTree();
            ExpandTree.expandTree(groupTable.getTree(),
                    (DefaultMutableTreeNode) groupTable.getTree().getModel().getRoot());
        }
        groupTable.getSelectionModel().addListSelectionListener(this);
    }

    // walks up to the nearest section or group node
    private ETreeNode findGroupAncestor(ETreeNode parent) {
        // Recursion ends at the section root at the latest, since the root is typed
        // TYPE_ROOT_NODE.
        if (parent.iDataType == TYPE_ROOT_NODE
                || parent.iDataType == TYPE_GROUP_NODE)
            return parent;
        else
            return findGroupAncestor((ETreeNode) parent.getParent());
    }

    /**
     * Decides whether add is offered for the chosen data-tree node. A resource entity is offered
     * when it is usable and no group on its field lacks a special function. HDS and modeling data
     * sets then narrow that. Other nodes disable add, and a type-60 node creates a catalog
     * resource for its mapping name.
     */
    private void onNodeSelected(Object value) {
        selectedNode = (ETreeNode) value;
        if (selectedNode.bIsResourceEntity) {

            if (groupExists(selectedNode.getNodeMappingName(), null)) {
                selectedMappingName = null;
                addButton.setEnabled(false);
            } else {
                selectedMappingName = selectedNode.getNodeMappingName();
                if (selectedNode.canUse)
                    addButton.setEnabled(true);
                else
                    addButton.setEnabled(false);
            }

            // In HDS mode, add stays enabled only if some child of the chosen node's parent has
            // children of its own.
            if (dataSetModel != null && dataSetModel.isHDSDataSet()) {
                ETreeNode grandnode = (ETreeNode) selectedNode.getParent();
                boolean needNode = false;
                for (int ii = 0; ii < grandnode.getChildCount(); ii++) {
                    ETreeNode nodechild = (ETreeNode) grandnode.getChildAt(ii);
                    if (nodechild.getChildCount() > 0) {
                        needNode = true;
                        break;
                    }
                }
                if (!needNode) {
                    addButton.setEnabled(false);
                }
            }

            // A type-40 node disables add. For types 41 and 39, the referenced mapping name is
            // resolved in the business logic's query, and a formula that reports it cannot be
            // summarized disables add.
            if (dataSetModel.isModelingDataSet()) {
                if (selectedNode.iDataType == 40) {
                    addButton.setEnabled(false);
                } else {
                    String mappingName = null;
                    if (selectedNode.iDataType == 41) {
                        mappingName = ((DetailInformation) selectedNode.getUserObject()).getRefMappingName();
                    } else if (selectedNode.iDataType == 39) {
                        mappingName = ((DimensionInfo) selectedNode.getUserObject()).getRefMappingName();
                    }
                    JetUQueriable bll = (JetUQueriable) dataSetModel.getBusinessLogic().getQuery();
                    JetUResourceEntity res = dataSetModel.getUDatabase().getResourceByName(bll.getResourceName(),
                            mappingName);
                    if (res instanceof JetUFormula) {
                        if (!((JetUFormula) res).canSummary()) {
                            addButton.setEnabled(false);
                        }
                    }
                }
            }
        } else {
            selectedMappingName = null;
            addButton.setEnabled(false);
            if (selectedNode.iDataType == 60) {
                if (dataSetModel.getUDatabase() != null) {
                    DataSetEvent event = new DataSetEvent();
                    event.setDialogContainer(dialogParent);
                    event.createCatalogResource(dataSetModel.getUDatabase(), selectedNode.getNodeMappingName());
                    JetUResourceEntity resource = null;
                }
            }
        }
    }

    /**
     * Called by the data-tree listener, and directly after function changes or removals with the
     * tree's last selection.
     */
    @Override
    public void valueChanged(Object value) {
        if (value == null) {
            selectedMappingName = null;
            selectedNode = null;
            addButton.setEnabled(false);
        } else {
            onNodeSelected(value);
        }
    }

    /**
     * Swaps two adjacent groups in the chain by relinking only first children. With moveUp, group2
     * is the upper group and its first child moves above it. Otherwise group1 is the lower group
     * and moves above the group below group2. A null lookup means the section is the holder.
     * selectedInfo is set so the moved group stays selected.
     */
    private void swapGroups(String gName1, SpecialFunction sf1, String gName2, SpecialFunction sf2, boolean moveUp) {
        Object group2 = findGroup(gName2, sf2);
        Object group1 = findGroup(gName1, sf1);
        if (moveUp) {
            // The local parent here holds group2's first child, the group moving up; child holds
            // the level below it.
            Object parent = ((GroupInfo) group2).getChild(0);
            selectedInfo = parent;
            Object child = ((GroupInfo) parent).getChild(0);
            if (group1 == null) {
                sectionInfo.clearChildren();
                ((GroupInfo) group2).clearChildren();
                ((GroupInfo) parent).clearChildren();
                sectionInfo.addChild(parent);
                ((GroupInfo) parent).addChild(group2);
                ((GroupInfo) group2).addChild(child);
            } else {
                ((GroupInfo) group1).clearChildren();
                ((GroupInfo) group2).clearChildren();
                ((GroupInfo) parent).clearChildren();
                ((GroupInfo) group1).addChild(parent);
                ((GroupInfo) parent).addChild(group2);
                ((GroupInfo) group2).addChild(child);
            }
        } else {
            // The local parent here holds group1's first child, which stays below the pair after
            // the swap.
            Object parent = ((GroupInfo) group1).getChild(0);
            if (group2 == null) {
                Object child = null;
                Object grandchild = sectionInfo.getChild(0);
                sectionInfo.clearChildren();
                ((GroupInfo) grandchild).clearChildren();
                ((GroupInfo) group1).clearChildren();
                sectionInfo.addChild(group1);
                ((GroupInfo) group1).addChild(grandchild);
                ((GroupInfo) grandchild).addChild(parent);
                selectedInfo = grandchild;
            } else {
                Object child = ((GroupInfo) group2).getChild(0);
                selectedInfo = child;
                ((GroupInfo) group2).clearChildren();
                ((GroupInfo) child).clearChildren();
                ((GroupInfo) group1).clearChildren();
                ((GroupInfo) group2).addChild(group1);
                ((GroupInfo) group1).addChild(child);
                ((GroupInfo) child).addChild(parent);
            }
        }
    }

    /**
     * Walks the chain from the section's first child and returns the group whose field name and
     * special function match. Two functions match when both are null or when they are equal.
     */
    private Object findGroup(String groupField, SpecialFunction sf) {
        DetailInfo oldDetail = null;
        Object parent = null;
        Object child1 = sectionInfo.getChild(0);
        // Only first children are followed, so the chain must end in a DetailInfo. Every node
        // before that is cast to GroupInfo.
        while (!(child1 instanceof DetailInfo)) {
            // A later match overwrites an earlier one, so the deepest matching group is returned.
            // null means no match, which callers read as the section.
            if (((GroupInfo) child1).getGroupFieldName().equals(groupField)) {
                if (((GroupInfo) child1).getSpecialFunction() == null && sf == null)
                    parent = child1;
                else if (((GroupInfo) child1).getSpecialFunction() != null) {
                    if (((GroupInfo) child1).getSpecialFunction().equals(sf))
                        parent = child1;
                } else if (sf != null && sf.equals(((GroupInfo) child1).getSpecialFunction())) {
                    parent = child1;
                }
            }
            child1 = ((GroupInfo) child1).getChild(0);
            if (oldDetail != null)
                break;
        }
        return parent;
    }

    /**
     * Searches every GroupInfo in groupInfos, at any depth. A group matches on the same field name
     * with both functions null, or both non-null and equal.
     */
    private boolean groupExists(String groupField, SpecialFunction oldSf) {
        Enumeration en = groupInfos.keys();
        while (en.hasMoreElements()) {
            GroupInfo gInfo = (GroupInfo) en.nextElement();
            if (gInfo.getGroupFieldName().equals(groupField)) {
                if ((gInfo.getSpecialFunction() == null && oldSf == null)
                        || (oldSf != null && gInfo.getSpecialFunction() != null && oldSf.equals(gInfo
                                .getSpecialFunction())))
                    return true;
            }
        }
        return false;
    }

    /**
     * Sets button states for the selected table row. Remove, replace, up and down apply only to
     * group rows outside HDS mode. Top-N applies to group and section rows. Filter applies to
     * group rows. The sort-group-by and special-group buttons follow the group's type.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        int row = groupTable.getSelectedRow();
        if (row >= 0) {
            Object node = (ETreeNode) groupTable.getTree().getPathForRow(groupTable.getSelectedRow())
                    .getLastPathComponent();
            if (node instanceof ETreeNode && ((ETreeNode) node).iDataType == TYPE_GROUP_NODE
                    && !dataSetModel.isHDSDataSet()) {
                removeButton.setEnabled(true);
                replaceButton.setEnabled(true);
                ETreeNode nn = (ETreeNode) node;
                downButton.setEnabled(false);
                // Down is enabled only when the group has a child group to swap with.
                for (int i = 0; i < nn.getChildCount(); i++) {
                    ETreeNode child = (ETreeNode) nn.getChildAt(i);
                    if (child.iDataType == TYPE_GROUP_NODE) {
                        downButton.setEnabled(true);
                        break;
                    }
                }
                // Up is offered only when the group's parent is not the section root.
                upButton.setEnabled(nn.getParent().getParent() != null);
            } else {
                removeButton.setEnabled(false);
                replaceButton.setEnabled(false);
                upButton.setEnabled(false);
                downButton.setEnabled(false);
            }

            if ((node instanceof ETreeNode && ((ETreeNode) node).iDataType == TYPE_GROUP_NODE)
                    || (node instanceof ETreeNode && ((ETreeNode) node).iDataType == TYPE_ROOT_NODE)) {
                topNButton.setEnabled(true);
                UserObject ss = (UserObject) ((ETreeNode) node).getUserObject();
                GroupInfo gInfo = (GroupInfo) ss.getValue(4);
                // A group with sort type -1 gets no top-N unless it is a sort-group-by group. The
                // section row's slot 4 is null, so top-N stays enabled for it.
                if (gInfo != null && gInfo.getSortType() == -1 && gInfo.getGroupType() != 1) {
                    topNButton.setEnabled(false);
                }

            } else {
                topNButton.setEnabled(false);
            }
            sortGroupByButton.setEnabled(false);
            specialGroupButton.setEnabled(false);
            if (node instanceof ETreeNode && ((ETreeNode) node).iDataType == TYPE_GROUP_NODE) {
                groupFilterButton.setEnabled(true);
                UserObject nn = (UserObject) ((ETreeNode) node).getUserObject();
                GroupInfo group = (GroupInfo) nn.getValue(4);
                // Group type 2 enables the special-group button and type 1 the sort-group-by
                // button. These are the types applySortChoice and sortGroupBy set.
                if (group.getGroupType() == 2)
                    specialGroupButton.setEnabled(true);
                if (group.getGroupType() == 1)
                    sortGroupByButton.setEnabled(true);
            } else
                groupFilterButton.setEnabled(false);
        } else {
            removeButton.setEnabled(false);
            replaceButton.setEnabled(false);
            upButton.setEnabled(false);
            downButton.setEnabled(false);
            groupFilterButton.setEnabled(false);
            topNButton.setEnabled(false);
            sortGroupByButton.setEnabled(false);
            specialGroupButton.setEnabled(false);
        }
    }

    @Override
    public boolean canEnter() {
        return true;
    }
}
