/*
 * Edits the sort definitions of a report section object or table as a wizard page. A data tree on
 * one side lists fields, and a tree table on the other lists the sort rows of the entity and of
 * each nested group. Button actions and combo edits change the SortInfo lists held by the entity
 * or by a GroupInfo. rebuildSortTree then regenerates the whole table from the model and reselects
 * the row whose info is selectedSortInfo. The data tree's selection (currentNode, basedNode)
 * decides what add and replace insert, and the table's selection decides where it goes and which
 * buttons are enabled.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.convert.cbuilders.BuilderTUSortTree;
import com.mirevo.designer.convert.middle.JetUQueryTableView;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.jec.TreeSelectedChangeListener;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.jec.ecomponents.ETreeNodeRenderer;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.viewers.dataset.DataSetEvent;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.ImageComboBox;
import guitools.swing.component.treetable.DefaultTreeTableModel;
import guitools.swing.component.treetable.IUserObject;
import guitools.swing.component.treetable.JReportTreeTable;
import guitools.swing.component.treetable.TreeTableModel;
import guitools.swing.component.treetable.TreeTableModelAdapter;
import guitools.swing.toolkit.ExpandTree;
import guitools.swing.toolkit.render.ImageTableCellRenderer;

import java.awt.Component;
import java.awt.Container;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

import jet.controls.JetString;
import jet.formula.ParamDesc;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.SectionObjectInfo;
import jet.reportLogic.objectInfo.SortInfo;
import jet.reportLogic.objectInfo.TableInfo;
import jet.universe.JetUHDSField;
import jet.universe.JetUHDSTable;
import jet.universe.JetUParameter;
import jet.universe.JetUResourceEntity;

/**
 * Listens to its own buttons, to the data tree's selection through valueChanged(Object), and to
 * the sort table's row selection through valueChanged(ListSelectionEvent).
 */
public class ReportWizardSortPanel extends AbstractWizardSectionPagePanel implements
        IReportWizardPanelable, ActionListener, TreeSelectedChangeListener, ListSelectionListener {

    /**
     * Viewport holder into which refreshDataTree places each freshly built data tree.
     */
    private JScrollPane dataScrollPane;
    /**
     * Parent handed to the input-parameter dialog and to DataSetEvent for any dialog they open.
     */
    private Container container;

    /**
     * Shared tree table found by name; after initTable it shows only a structure column and a sort
     * column.
     */
    private JReportTreeTable sortTable;

    private JButton addButton;
    private JButton removeButton;
    private JButton upButton;
    private JButton downButton;
    private JButton replaceButton;

    /**
     * A SectionObjectInfo when build is true, otherwise a TableInfo; every access casts by that
     * rule.
     */
    private Object resourceEntity;
    /**
     * Selects both the cast used for resourceEntity and the label of the root row.
     */
    private boolean build;

    /**
     * Each item pairs an icon with a name, and applySortType decides the sort type from that name,
     * so these names and its string tests must agree.
     */
    private static final Object[] ASCEND_ITEM = new Object[]{
            ImageComboBox.imgAscend, "Ascend"};
    private static final Object[] DESCEND_ITEM = new Object[]{
            ImageComboBox.imgDescend, "Descend"};
    /**
     * Never offered in the combo; toSortItem shows it for any stored sort type other than 0, 1 or
     * 3.
     */
    private static final Object[] SPECIAL_GROUP_ITEM = new Object[]{
            ImageComboBox.imgSpecialSort, "Special Group"};
    /**
     * Added to the combo only while editing a field that has a same-named parameter; applySortType
     * maps it to sort type 3.
     */
    private static final Object[] DYNAMIC_SORT_ITEM = new Object[]{
            ImageComboBox.imgSpecialSort, "Dynamic Sort"};

    /**
     * True only through the data-set constructor; it decides whether the replace button can ever
     * be visible.
     */
    private boolean dataSetMode = false;

    /**
     * Wizard-type constructor; dataSetModel is not assigned here, so refreshDataTree returns
     * without building a data tree while it is null.
     */
    public ReportWizardSortPanel(Container container, boolean build,
                                 Object resourceEntity, IWizardType iWizardType) {
        this.container = container;
        this.resourceEntity = resourceEntity;
        this.iWizardType = iWizardType;
        this.build = build;
        // initTable registers this panel as the table's selection listener, and that listener
        // toggles the buttons, so the buttons are looked up first.
        initButtons();
        initTable();

    }

    public ReportWizardSortPanel(Container container, boolean build,
                                 Object resourceEntity, EDataSetModel dataSetModel) {
        // Set before initButtons runs, because initButtons reads it to show the replace button.
        dataSetMode = true;
        this.dataSetModel = dataSetModel;
        this.container = container;
        this.resourceEntity = resourceEntity;
        this.build = build;
        initButtons();
        initTable();
    }

    private void initTable() {
        // The located table already has five columns; this method narrows it to two and installs
        // the sort editor.
        sortTable = (JReportTreeTable) UiComponentLocator.getElement("groupSPane.groupTable");
        sortTable.getSelectionModel().addListSelectionListener(this);

        String columnNames[] = {
                JDesgResource.getLabel("DS_Report_Structure"),
                JDesgResource.getLabel("DS_Sort")
        };
        ((TreeTableModelAdapter) sortTable.getModel()).setColumnNames(columnNames);
        // Declaring the first column as TreeTableModel makes it the column that draws the tree.
        Class columnTypes[] = {TreeTableModel.class, Object.class};
        ((TreeTableModelAdapter) sortTable.getModel()).setColumnTypes(columnTypes);

        // Columns are removed from index 4 down to 2 so the remaining indexes do not shift;
        // removing column 2 first would move old columns 3 and 4 to 2 and 3. Only the view loses
        // them; UserObject still keeps five slots.
        sortTable.getColumnModel().removeColumn(sortTable.getColumnModel()
                .getColumn(4));
        sortTable.getColumnModel().removeColumn(sortTable.getColumnModel()
                .getColumn(3));
        sortTable.getColumnModel().removeColumn(sortTable.getColumnModel()
                .getColumn(2));
        sortTable.getColumnModel().getColumn(0).setHeaderValue(JDesgResource.getLabel("DS_Report_Structure"));
        sortTable.getColumnModel().getColumn(1).setHeaderValue(JDesgResource.getLabel("DS_Sort"));
        ETreeNodeRenderer etreeNodeRenderer = new ETreeNodeRenderer();
        sortTable.getTree().setCellRenderer(etreeNodeRenderer);

        // JTable.getColumn matches the column identifier, which falls back to the header value set
        // just above, so the label must be identical.
        TableColumn column = sortTable.getColumn(JDesgResource.getLabel("DS_Sort"));
        // The combo starts with two items; the editor adds or drops the dynamic item for each
        // edited row.
        Object headerItems[] = {ASCEND_ITEM, DESCEND_ITEM};
        final ImageComboBox comboBox = new ImageComboBox(headerItems);
        column.setCellEditor(new SortTypeEditor(comboBox));
        column.setCellRenderer(new ImageTableCellRenderer());

        // Auto-resize is off so the preferred widths of 220 and 100 pixels are kept instead of
        // being stretched to the viewport.
        sortTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        sortTable.getColumnModel().getColumn(0).setPreferredWidth(220);
        sortTable.getColumnModel().getColumn(1).setPreferredWidth(100);

        // Fills the table from the model, then expands every node so all sort rows are visible.
        rebuildSortTree();
        ExpandTree.expandTree(sortTable.getTree(),
                (javax.swing.tree.DefaultMutableTreeNode) sortTable.getTree().getModel().getRoot());
    }

    private final int SORT_TYPE_ASCEND = 0;
    private final int SORT_TYPE_DESCEND = 1;

    /**
     * Sort-column editor; the item it returns is one of the shared item arrays, which
     * applySortType later reads by name.
     */
    class SortTypeEditor extends DefaultCellEditor {

        private static final long serialVersionUID = -8953955303321052949L;

        public SortTypeEditor(JComboBox comboBox) {
            super(comboBox);
        }

        /**
         * Field name of the row being edited, kept between getTableCellEditorComponent and
         * getCellEditorValue because one editor instance serves every row.
         */
        private String selectedParamName;

        /**
         * Selects the edited row and returns the sort type combo box for sort nodes;
         * the dynamic sort item is offered only when a parameter has the field's name.
         */
        @Override
        public Component getTableCellEditorComponent(JTable table,
                                                     Object value, boolean isSelected, int row, int column) {
            // Besides the work in its doc comment, this selects the edited row in the tree,
            // because getCellEditorValue later reads that selection path to find the row's
            // SortInfo.
            ETreeNode rowNode = (ETreeNode) ((JReportTreeTable) table).getTree()
                    .getPathForRow(row).getLastPathComponent();

            // The flag is cleared so the table listener ignores this programmatic selection and
            // leaves the buttons as they are.
            selectionEnabled = false;
            sortTable.getTree().getSelectionModel().setSelectionPath(new TreePath(sortTable.getTree()
                        .getPathForRow(row).getPath()));
            selectionEnabled = true;

            // Root and detail rows have no sort type to edit, so no editor is offered.
            if (rowNode.iDataType == TYPE_DETAIL_NODE ||
                    rowNode.iDataType == TYPE_ROOT_NODE) {
                return null;
            }
            // super selects value in the shared combo, but only when value is already one of its
            // items.
            JComboBox comboBox = (JComboBox) super.getTableCellEditorComponent(table, value,
                    isSelected, row, column);

            if (rowNode.iDataType == TYPE_DBFIELD_NODE ||
                    rowNode.iDataType == TYPE_FORMULA_NODE ||
                    rowNode.iDataType == TYPE_SUMMARY_NODE ||
                    rowNode.iDataType == TYPE_PARAMETER_NODE) {
                // Slot 0 holds the field name, which is looked up as a parameter resource name.
                selectedParamName = (String) ((UserObject) rowNode.getUserObject()).getValue(0);
                if (dataSetModel.getUDatabase().getParameterByResourceName(selectedParamName) != null) {
                    // A count of 2 means the dynamic item is missing. Selection is repeated after
                    // adding it, because a row already set to DYNAMIC_SORT_ITEM could not be
                    // matched by super while only two items existed.
                    if (comboBox.getItemCount() == 2) {
                        comboBox.addItem(DYNAMIC_SORT_ITEM);
                        comboBox.setSelectedItem(value);
                    }
                } else {
                    // Drops a dynamic item left over from a previous parameter row so ordinary
                    // fields offer only Ascend and Descend.
                    if (comboBox.getItemCount() == 3) {
                        comboBox.removeItemAt(2);
                    }
                }

                return comboBox;
            }

            return null;
        }

        /**
         * Index 2 (dynamic) opens the parameter dialog. On OK the dynamic item is returned; on
         * cancel the item matching the SortInfo's stored type is returned. For Ascend or Descend,
         * a same-named parameter gets an empty-string binding.
         */
        @Override
        public Object getCellEditorValue() {
            // a dynamic sort choice asks for the parameter; cancelling keeps the current sort type
            if (((JComboBox) this.editorComponent).getSelectedIndex() != 0
                    && ((JComboBox) this.editorComponent).getSelectedIndex() != 1) {
                if (showInputParamDialog(selectedParamName))
                    return super.getCellEditorValue();
                else {
                    // Reads the SortInfo from slot 4 of the tree node selected in
                    // getTableCellEditorComponent; a stored type of 1, for example, yields
                    // DESCEND_ITEM.
                    int type = ((SortInfo) ((UserObject) ((ETreeNode) sortTable.getTree()
                            .getSelectionPath().getLastPathComponent()).getUserObject())
                            .getValue(4)).getSortType();
                    switch (type) {
                        case 0:
                            return ASCEND_ITEM;
                        case 1:
                            return DESCEND_ITEM;
                        case 3:
                            return DYNAMIC_SORT_ITEM;
                        default:
                            // Any other stored type returns the combo's current item, which is the
                            // dynamic item.
                            return super.getCellEditorValue();
                    }
                }
            }

            // selectedParamName comes from the last row edited, since only sort rows reach this
            // point.
            JetUParameter param = ((JetUParameter) dataSetModel.getUDatabase()
                    .getParameterByResourceName(selectedParamName));

            if (param != null) {
                param.setBinding("");
            }
            return super.getCellEditorValue();
        }
    }

    /**
     * Returns true only when the parameter's value list has exactly two entries, "ASCENDING" and
     * "DESCENDING", and the JetString test passes; a single value or a third value gives false.
     */
    private boolean isStringSortParam(JetUParameter param) {
        Vector values = param.getValues();
        if ((new JetString(null, "Type", "String").get()).equalsIgnoreCase
                ("String") && values.size() == 2 &&
                values.contains("ASCENDING") &&
                values.contains("DESCENDING"))
            return true;
        return false;
    }

    /**
     * Builds the candidate names for the dynamic sort dialog from the database's parameters, in
     * their order.
     */
    private Vector getSortParameterNames() {
        Vector parms = dataSetModel.getUDatabase().getParameters();
        ParamDesc pmDesc = null;
        JetUParameter param = null;
        int size = parms.size();
        Vector names = new Vector();

        for (int i = 0; i < size; i++) {
            param = ((JetUParameter) parms.get(i));

            pmDesc = param.getParamDesc();

            // A parameter is skipped when its ParamDesc reports getBeColumn() of 5 or when it
            // fails isStringSortParam.
            if (pmDesc.getBeColumn() == 5 ||
                    !isStringSortParam(param))
                continue;

            names.addElement(pmDesc.getName());
        }

        return names;
    }

    /**
     * Passes the field name, the candidate names and the queriable to the dialog; the result
     * reports whether it was confirmed with OK.
     */
    private boolean showInputParamDialog(String paramName) {
        InputParamInSortDialog inputDialog = new InputParamInSortDialog(container, paramName,
                getSortParameterNames(), dataSetModel.getUQueriable());
        return inputDialog.isClickOk();
    }

    /**
     * Selected rows take the table's selection colors; unselected rows take the table's normal
     * colors in either branch.
     */
    class CustomerCellRenderer extends DefaultTableCellRenderer {

        private static final long serialVersionUID = -5174689261569872182L;

        public CustomerCellRenderer() {
        }

        @Override
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value, boolean isSelected, boolean hasFocus,
                                                       int row, int column) {

            Component c = super.getTableCellRendererComponent(table,
                    value, isSelected, hasFocus, row, column);
            if (isSelected) {
                c.setForeground(table.getSelectionForeground());
                c.setBackground(table.getSelectionBackground());
            } else {
                // Resolves the tree node shown on this row by way of the tree's path for the row
                // index.
                ETreeNode rowNode = (ETreeNode) ((JReportTreeTable) table).getTree()
                        .getPathForRow(row).getLastPathComponent();

                if (rowNode.iDataType == TYPE_GROUP_NODE &&
                        rowNode.iDataType != TYPE_DETAIL_NODE &&
                        rowNode.iDataType != TYPE_DBFIELD_NODE) {
                    c.setForeground(table.getForeground());
                    c.setBackground(table.getBackground());
                } else {
                    c.setForeground(table.getForeground());
                    c.setBackground(table.getBackground());
                }
            }
            return c;
        }
    }

    /**
     * Cell data of one tree row. Setting slot 1 with sync pushes the chosen item into the SortInfo
     * in slot 4 and rebuilds the tree, so the tree builders pass false to fill rows without side
     * effects.
     */
    class UserObject implements IUserObject {
        /**
         * values    存放所有显示信息
         * value [0] - 名称
         * value [1] - 排序类型
         * value [4] - SortInfo　或GroupInfo值
         *
         * 对象类型在TreeNode对象的iDataType中
         */
        Object values[] = new Object[5];

        @Override
        public Object getValue(int index) {
            return values[index];
        }

        @Override
        public void setValue(int index, Object value) {
            // The two-argument form always syncs, so calling it with index 1 runs applySortType.
            setValue(index, value, true);
        }

        @Override
        public void setValue(int index, Object value, boolean sync) {
            // Requires slot 4 to hold a SortInfo already; group rows keep a GroupInfo there and
            // never receive a sort editor.
            if (index == 1 && sync) {
                applySortType(value, (SortInfo) getValue(4));
            }
            values[index] = value;
        }

    }

    /**
     * Any name other than "Ascend" or "Descend" becomes type 3. For example, DESCEND_ITEM (name
     * "Descend") gives setSortType(1). The SortInfo is then remembered so the rebuilt tree
     * reselects its row. value must be one of the item arrays, since element 1 is cast to String.
     */
    private void applySortType(Object value, SortInfo sortInfo) {
        String itemName = (String) ((Object[]) value)[1];

        if (itemName.equals("Ascend"))
            sortInfo.setSortType(0);
        else if (itemName.equals("Descend"))
            sortInfo.setSortType(1);
        else
            sortInfo.setSortType(3);

        // Setting selectedSortInfo before the rebuild lets rebuildSortTree find the node by
        // reference.
        selectedSortInfo = sortInfo;
        rebuildSortTree();
        ExpandTree.expandTree(sortTable.getTree(),
                (javax.swing.tree.DefaultMutableTreeNode) sortTable.getTree()
                        .getModel().getRoot());
    }

    /**
     * Looks up each button by name, registers this panel, and disables them all until a selection
     * enables them; the replace button is only visible in data-set mode.
     */
    private void initButtons() {
        ((JScrollPane) UiComponentLocator.getElement("groupSPane"))
                .getViewport().setBackground(SystemColor.white);

        dataScrollPane = (JScrollPane) UiComponentLocator.getElement("dataSPane");

        addButton = (JButton) UiComponentLocator.getElement("addBtn");
        addButton.addActionListener(this);
        addButton.setEnabled(false);

        removeButton = (JButton) UiComponentLocator.getElement("removeBtn");
        removeButton.addActionListener(this);
        removeButton.setEnabled(false);

        replaceButton = (JButton) UiComponentLocator.getElement("replaceBtn");
        replaceButton.addActionListener(this);
        replaceButton.setVisible(dataSetMode);
        replaceButton.setEnabled(false);

        upButton = (JButton) UiComponentLocator.getElement("upBtn");
        upButton.addActionListener(this);
        upButton.setEnabled(false);

        downButton = (JButton) UiComponentLocator.getElement("downBtn");
        downButton.addActionListener(this);
        downButton.setEnabled(false);

        // The data tree can only be built after dataScrollPane is known.
        refreshDataTree();
    }

    /**
     * The builder is created once and this panel is registered on it once, so repeated calls reuse
     * it without adding listeners again. Each call rebuilds and swaps in the builder's component.
     */
    private void refreshDataTree() {
        if (dataSetModel == null) {
            return;
        }
        assert (dataSetModel != null) :
                "You must specify a not null EDataSetModel after instancing " +
                        "ReportWizardGroupPanel. Method name is setDataModel(EDataSetModel model)";

        if (builderTree == null) {
            builderTree = new BuilderTUSortTree();
            builderTree.addTreeSelectedChangeListener(this);
        }

        // The view argument is 1 when the model has business logic and 0 otherwise.
        builderTree.setView((dataSetModel.getBusinessLogic() != null) ?
                1 : 0);

        builderTree.build(dataSetModel, iWizardType.getBasedModel());
        dataTree = (JTree) builderTree.getEComponent();
        dataScrollPane.setViewportView(dataTree);
    }

    @Override
    public JPanel getPanel() {
        return UiComponentLocator.getPanel();
    }

    /**
     * Both trees are rebuilt from the current model each time the page is entered.
     */
    @Override
    public void enterProcess() {
        refreshDataTree();
        rebuildSortTree();
        ExpandTree.expandTree(sortTable.getTree(),
                (javax.swing.tree.DefaultMutableTreeNode) sortTable.getTree().getModel().getRoot());

        // The && short-circuits, so dataSetModel is read only in data-set mode, and HDS data sets
        // never show the replace button.
        replaceButton.setVisible(dataSetMode && !dataSetModel.isHDSDataSet());
    }

    /**
     * Stopping an active edit commits the chosen sort type through the editor before the page is
     * left.
     */
    @Override
    public void leaveProcess() {
        if (sortTable.isEditing())
            sortTable.getCellEditor().stopCellEditing();
    }

    /**
     * Matching sorts get no icon; unmatched ones get the "unmatch" icon.
     */
    private void applySortIcon(SortInfo sortInfo, ETreeNode child) {
        if (sortInfo.isDataMatch()) {
            child.setIcon(null, null, null, null, null);
        } else {
            child.setIcon(JDesgResource.getIcon("unmatch"), null, null, null, null);
        }
    }

    /**
     * Rebuilds the whole tree from the model each time: the root row holds the top level sort
     * field rows, then group rows with their own sorts and nested groups. The node
     * whose info is identical to selectedSortInfo is reselected afterwards.
     */
    private void rebuildSortTree() {
        ETreeNode lrn = null;
        GroupInfo groupInfo = null;
        UserObject uo = new UserObject();
        UserObject tempNode = null;

        if (build) {
            // The root's slot 4 stays null, which the attach, insert, move and remove helpers read
            // as the entity's own sort list.
            uo.setValue(0, JDesgResource.getLabel("DS_Section_Object"),false);
            lrn = new ETreeNode(uo, JDesgResource.getLabel("DS_Section_Object"));
        } else {
            uo.setValue(0, JDesgResource.getLabel("DS_Table"),false);
            lrn = new ETreeNode(uo, JDesgResource.getLabel("DS_Table"));
        }
        lrn.iDataType = TYPE_ROOT_NODE;

        ((DefaultTreeTableModel) sortTable.getTree().getModel()).setRoot(lrn);

        Vector sortInfos = null;
        if (build)
            sortInfos = ((SectionObjectInfo) resourceEntity).getSortInfos();
        else
            sortInfos = ((TableInfo) resourceEntity).getSortInfos();

        SortInfo sortInfo = null;
        // Root-level sorts are added before any group rows, so sort rows always come first among
        // the root's children.
        if (sortInfos != null && sortInfos.size() > 0) {
            for (int i = 0; i < sortInfos.size(); i++) {
                sortInfo = (SortInfo) sortInfos.get(i);
                tempNode = new UserObject();
                tempNode.setValue(0, sortInfo.getFieldName(),false);

                tempNode.setValue(1, toSortItem(sortInfo
                        .getSortType()),false);

                tempNode.setValue(4, sortInfo,false);
                ETreeNode child = new ETreeNode(tempNode, sortInfo.getFieldName());
                // Matching is by reference, so selectedSortInfo must be the very object held in
                // the model.
                if (selectedSortInfo == sortInfo) {
                    selectedNode = child;
                }
                applySortIcon(sortInfo, child);
                // Every sort row is typed TYPE_DBFIELD_NODE whatever its field kind, and
                // valueChanged tests that type to enable remove, replace and move.
                child.iDataType = TYPE_DBFIELD_NODE;
                ((DefaultTreeTableModel) sortTable.getTree().getModel()).addNode(
                        child, lrn);
            }
        }

        Vector childGroup = null;
        if (build)
            childGroup = ((SectionObjectInfo) resourceEntity).getChildren();
        else
            childGroup = ((TableInfo) resourceEntity).getChildren();
        // Groups of the entity follow its sort rows, with their own sorts and subgroups nested
        // below them.
        addGroupNodes(childGroup, lrn);

        if (selectedNode != null) {
            sortTable.getTree().getSelectionModel().setSelectionPath(
                    new TreePath(selectedNode.getPath()));
        }
    }

    /**
     * Node picked for reselection during the last rebuild; it is a field, so it persists between
     * rebuilds.
     */
    private ETreeNode selectedNode = null;

    /**
     * Depth-first: each group row receives its sort rows and then its subgroups, so under every
     * parent the sort rows precede group rows. Non-GroupInfo children are skipped, and a null
     * vector adds nothing.
     */
    private void addGroupNodes(Vector arg, MutableTreeNode parent) {
        if (arg == null)
            return;

        GroupInfo groupInfo = null;
        UserObject groupTemp = null;

        for (int k = 0; k < arg.size(); k++) {
            Object object = arg.get(k);
            if (!(object instanceof GroupInfo))
                continue;

            groupInfo = (GroupInfo) object;
            groupTemp = new UserObject();
            // Group rows leave slot 1 empty, so they show no sort item.
            groupTemp.setValue(0, groupInfo.getGroupFieldInfo().getFieldName(),false);
            // Slot 4 holds the GroupInfo, which the helpers use as the target list for sorts under
            // this row.
            groupTemp.setValue(4, object,false);
            ETreeNode group13 = new ETreeNode(groupTemp, groupInfo
                    .getGroupFieldInfo().getFieldName());

            if (selectedSortInfo == object) {
                selectedNode = group13;
            }
            if (groupInfo.isDataMatch()) {
                group13.setIcon(JDesgResource.getIcon("group13"), null, null, null, null);
            } else {
                group13.setIcon(JDesgResource.getIcon("unmatchgroup"), null, null, null, null);
            }
            group13.iDataType = TYPE_GROUP_NODE;
            ((DefaultTreeTableModel) sortTable.getTree().getModel()).addNode(
                    group13, parent);

            Vector sortInfos = groupInfo.getSortInfos();
            if (sortInfos != null && sortInfos.size() > 0) {
                UserObject tempNode = null;
                SortInfo sortInfo = null;
                for (int i = 0; i < sortInfos.size(); i++) {
                    sortInfo = (SortInfo) sortInfos.get(i);
                    tempNode = new UserObject();

                    tempNode.setValue(0, sortInfo.getFieldName(),false);
                    tempNode.setValue(1, toSortItem(sortInfo
                            .getSortType()),false);
                    tempNode.setValue(4, sortInfo,false);

                    ETreeNode child = new ETreeNode(tempNode, sortInfo.getFieldName());
                    if (selectedSortInfo == sortInfo) {
                        selectedNode = child;
                    }
                    applySortIcon(sortInfo, child);
                    child.iDataType = TYPE_DBFIELD_NODE;
                    ((DefaultTreeTableModel) sortTable.getTree().getModel()).addNode(
                            child, group13);
                }
            }
            // Recursion adds nested groups beneath this group's own sort rows.
            addGroupNodes(groupInfo.getChildren(), group13);
        }
        groupInfo = null;
        groupTemp = null;
    }

    /**
     * Returns the shared arrays so the combo, which compares items with equals, recognizes them;
     * for example, type 2 falls to SPECIAL_GROUP_ITEM.
     */
    private Object[] toSortItem(int sortType) {
        Object[] value;

        switch (sortType) {
            case 0:
                value = ASCEND_ITEM;
                break;
            case 1:
                value = DESCEND_ITEM;
                break;
            case 3:
                value = DYNAMIC_SORT_ITEM;
                break;
            default:
                value = SPECIAL_GROUP_ITEM;
                break;
        }
        return value;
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
        return JDesgResource.getLabel("WZD_SORT_DESCRIPTION");
    }

    @Override
    public String getPanelTitle() {
        return JDesgResource.getLabel("WZD_SORT_TITLE");
    }

    /**
     * Dispatches by comparing the event source with each button reference.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        Object actionSource = e.getSource();
        if (actionSource == addButton) {
            addSortFromSelection();
        } else if (actionSource == removeButton) {
            removeSelectedSorts();
        } else if (actionSource == upButton) {
            moveSortUp();
        } else if (actionSource == downButton) {
            moveSortDown();
        } else if (actionSource == replaceButton) {
            insertNewSort();
        }
    }

    /**
     * Replace: with row r selected, a new ascending SortInfo is inserted at that sort's list
     * index. The old node, still in the unrebuilt tree, is then removed by removeSortAndSelect(r +
     * 1). That call steps the index back to r, where the new sort now sits after the rebuild.
     */
    private void insertNewSort() {
        selectionEnabled = false;
        // basedNode is null unless a resource-entity node is chosen in the data tree, and then
        // nothing is replaced.
        if (basedNode == null) {
        } else {
            SortInfo sortInfo = new SortInfo(currentNode.getNodeMappingName(),
                    0);
            selectedSortInfo = sortInfo;
            int selectedRow = sortTable.getSelectedRow();
            if (((ETreeNode) sortTable.getTree().getSelectionPath()
                    .getLastPathComponent()).iDataType == TYPE_DBFIELD_NODE
                    || ((ETreeNode) sortTable.getTree().getSelectionPath()
                    .getLastPathComponent()).iDataType == TYPE_SUMMARY_NODE
                    || ((ETreeNode) sortTable.getTree().getSelectionPath()
                    .getLastPathComponent()).iDataType == TYPE_PARAMETER_NODE
                    || ((ETreeNode) sortTable.getTree().getSelectionPath()
                    .getLastPathComponent()).iDataType == TYPE_FORMULA_NODE) {
                ETreeNode sortNode = (ETreeNode) sortTable.getTree().getSelectionPath().
                        getLastPathComponent();
                ETreeNode groupNode = (ETreeNode) sortNode.getParent();
                insertSortInfo(((UserObject) groupNode.getUserObject()).getValue(4), sortInfo,
                        groupNode.getIndex(sortNode));
            }
            removeSortAndSelect(selectedRow + 1);
        }
        selectionEnabled = true;
    }

    /**
     * The up button is enabled only when the row is not its parent's first child, so the list
     * index minus one stays at 0 or above.
     */
    private void moveSortUp() {
        selectionEnabled = false;
        if (sortTable.getTree().getSelectionPath() != null) {
            ETreeNode sortNode = (ETreeNode) sortTable.getTree().getSelectionPath()
                    .getLastPathComponent();
            ETreeNode groupNode = (ETreeNode) sortNode.getParent();
            moveSortInfo(((UserObject) groupNode.getUserObject()).getValue(4),
                    (SortInfo) ((UserObject) sortNode.getUserObject()).getValue(4), true);
        }
        // Rebuild and expand run even without a selection; the tree is rebuilt from the model
        // either way.
        rebuildSortTree();
        ExpandTree.expandTree(sortTable.getTree(),
                (javax.swing.tree.DefaultMutableTreeNode) sortTable.getTree().getModel().getRoot());
        selectionEnabled = true;
        // Button states are recomputed by hand because selection events during the rebuild were
        // ignored; the cast selects the table overload, which does not read its argument.
        valueChanged((ListSelectionEvent) null);
    }

    /**
     * Down is enabled only when the next sibling is another sort row, so the target index stays
     * inside the sort list.
     */
    private void moveSortDown() {
        selectionEnabled = false;
        if (sortTable.getTree().getSelectionPath() != null) {
            ETreeNode sortNode = (ETreeNode) sortTable.getTree()
                    .getSelectionPath().getLastPathComponent();
            ETreeNode groupNode = (ETreeNode) sortNode.getParent();
            moveSortInfo(((UserObject) groupNode.getUserObject()).getValue(4),
                    (SortInfo) ((UserObject) sortNode.getUserObject()).getValue(4), false);
        }
        rebuildSortTree();
        ExpandTree.expandTree(sortTable.getTree(),
                (javax.swing.tree.DefaultMutableTreeNode) sortTable.getTree().getModel().getRoot());
        selectionEnabled = true;
        valueChanged((ListSelectionEvent) null);
    }

    /**
     * An active edit is cancelled first so the editor does not write into a row being removed.
     */
    private void removeSelectedSorts() {
        selectionEnabled = false;
        if (sortTable.isEditing())
            sortTable.getCellEditor().cancelCellEditing();

        int[] selectedRows = sortTable.getSelectedRows();
        if (selectedRows != null && selectedRows.length > 0) {
            // Iterates from the highest selected row to the lowest; each call removes the node on
            // the tree's current selection path and reselects relative to the index given.
            for (int i = selectedRows.length - 1; i >= 0; i--) {
                removeSortAndSelect(selectedRows[i]);
            }
        }
        selectionEnabled = true;
    }

    /**
     * The node to remove comes from the tree's selection path, not from rowIndex; rowIndex only
     * positions the next selection. For example, 5 selects row 4, and 0 selects row 0 if any rows
     * remain; a negative index leaves nothing selected.
     */
    private void removeSortAndSelect(int rowIndex) {
        ETreeNode sortNode = (ETreeNode) sortTable.getTree()
                .getSelectionPath().getLastPathComponent();

        ETreeNode groupNode = (ETreeNode) sortNode.getParent();

        // Cleared so the rebuild does not try to reselect the removed info; the selection is
        // placed by row index instead.
        selectedSortInfo = null;

        removeSortInfoFrom(((UserObject) groupNode.getUserObject()).getValue(4),
                (SortInfo) ((UserObject) sortNode.getUserObject()).getValue(4));

        rebuildSortTree();
        ExpandTree.expandTree(sortTable.getTree(),
                (javax.swing.tree.DefaultMutableTreeNode) sortTable.getTree().getModel().getRoot());

        if (rowIndex >= 0) {
            rowIndex--;
            if (rowIndex == -1 && sortTable.getRowCount() > 0)
                rowIndex = 0;
            if (rowIndex != -1) {
                ((DefaultListSelectionModel) sortTable.getSelectionModel())
                        .setSelectionInterval(rowIndex, rowIndex);
                // Both the table's row selection and the tree's path are set, because the other
                // methods read the tree's selection path.
                TreePath treePath = sortTable.getTree().getPathForRow(rowIndex);
                sortTable.getTree().clearSelection();
                if (treePath != null)
                    sortTable.getTree().addSelectionPath(treePath);
            }
        }
    }

    /**
     * False while this panel changes the table selection itself; the table listener ignores events
     * while it is false.
     */
    private boolean selectionEnabled = true;
    /**
     * SortInfo or GroupInfo whose row rebuildSortTree reselects, compared by reference.
     */
    private Object selectedSortInfo = null;
    /**
     * Node most recently chosen in the data tree, set by valueChanged(Object).
     */
    private ETreeNode currentNode;
    /**
     * Set only when the chosen data node is a resource entity; add and replace do nothing while it
     * is null.
     */
    private ETreeNode basedNode;

    /**
     * Target of the new sort: the root (the entity's list) when no table row is selected, the
     * parent of a selected sort row, or else the selected group or root row itself.
     */
    private void addSortFromSelection() {
        selectionEnabled = false;
        if (basedNode == null) {
        } else {
            SortInfo sortInfo = new SortInfo(currentNode.getNodeMappingName(),
                    0);
            // For HDS fields, the branch is the full name of the HDS table that owns the field in
            // the data tree.
            if (dataSetModel.isHDSDataSet() && currentNode.getUserObject() instanceof
                    JetUHDSField) {
                sortInfo.setBranch(((JetUHDSTable) ((ETreeNode) currentNode.getParent())
                        .getUserObject()).getFullName());
            }
            selectedSortInfo = sortInfo;
            ETreeNode groupNode = null;
            if (sortTable.getTree().getSelectionPath() == null) {
                groupNode = (ETreeNode) sortTable.getTree().getModel().getRoot();
                attachSortInfo(((UserObject) groupNode.getUserObject()).getValue(4), sortInfo);
            } else if (((ETreeNode) sortTable.getTree().getSelectionPath()
                    .getLastPathComponent()).iDataType == TYPE_DBFIELD_NODE
                    || ((ETreeNode) sortTable.getTree().getSelectionPath()
                    .getLastPathComponent()).iDataType == TYPE_SUMMARY_NODE
                    || ((ETreeNode) sortTable.getTree().getSelectionPath()
                    .getLastPathComponent()).iDataType == TYPE_PARAMETER_NODE
                    || ((ETreeNode) sortTable.getTree().getSelectionPath()
                    .getLastPathComponent()).iDataType == TYPE_FORMULA_NODE) {
                groupNode = (ETreeNode) sortTable.getTree().getSelectionPath()
                        .getLastPathComponent();
                groupNode = (ETreeNode) groupNode.getParent();
                attachSortInfo(((UserObject) groupNode.getUserObject()).getValue(4), sortInfo);
            } else {
                groupNode = (ETreeNode) sortTable.getTree().getSelectionPath()
                        .getLastPathComponent();
                attachSortInfo(((UserObject) groupNode.getUserObject()).getValue(4), sortInfo);
            }

            rebuildSortTree();
            ExpandTree.expandTree(sortTable.getTree(),
                    (javax.swing.tree.DefaultMutableTreeNode) sortTable.getTree().getModel().getRoot());
            // Afterwards the data tree selection advances to the next sibling, clamped to the last
            // child. With 4 children, index 1 moves to 2, while index 3 stays at 3.
            int selectedIndex = currentNode.getParent().getIndex(currentNode);
            currentNode = (ETreeNode) dataTree.getModel().getChild(currentNode.getParent(),
                    Math.min(selectedIndex + 1, currentNode.getParent().getChildCount() - 1));
            dataTree.setSelectionPath(new TreePath(currentNode.getPath()));
        }
        selectionEnabled = true;
    }

    /**
     * A null target means the entity's own list and a GroupInfo means that group's list; any other
     * object is ignored. The same rule holds for attachSortInfo and insertSortInfo.
     */
    private void removeSortInfoFrom(Object aimInfo, SortInfo sortInfo) {
        if (aimInfo == null) {
            if (build)
                ((SectionObjectInfo) resourceEntity).removeSortInfo(sortInfo);
            else
                ((TableInfo) resourceEntity).removeSortInfo(sortInfo);
        } else if (aimInfo instanceof GroupInfo) {
            ((GroupInfo) aimInfo).removeSortInfo(sortInfo);
        }
    }

    private void attachSortInfo(Object aimInfo, SortInfo sortInfo) {
        if (aimInfo == null) {
            if (build)
                ((SectionObjectInfo) resourceEntity).addSortInfo(sortInfo);
            else
                ((TableInfo) resourceEntity).addSortInfo(sortInfo);
        } else if (aimInfo instanceof GroupInfo) {
            ((GroupInfo) aimInfo).addSortInfo(sortInfo);
        }
    }

    private void insertSortInfo(Object aimInfo, SortInfo sortInfo, int index) {
        if (aimInfo == null) {
            if (build)
                ((SectionObjectInfo) resourceEntity).addSortInfo(index, sortInfo);
            else
                ((TableInfo) resourceEntity).addSortInfo(index, sortInfo);
        } else if (aimInfo instanceof GroupInfo) {
            ((GroupInfo) aimInfo).addSortInfo(index, sortInfo);
        }
    }

    /**
     * Data tree listener that also decides whether add is allowed. For a usable resource entity,
     * add is disabled when a sort row with the same resource name already exists under the node
     * addSortFromSelection would target. Group rows are skipped in that scan.
     */
    @Override
    public void valueChanged(Object selection) {
        if (selection == null) {
            currentNode = null;
            basedNode = null;
            addButton.setEnabled(false);
        } else {
            currentNode = (ETreeNode) selection;
            Object userObject = currentNode.getUserObject();

            if (currentNode.bIsResourceEntity) {
                basedNode = currentNode;
                if (!currentNode.canUse) {
                    addButton.setEnabled(false);
                    return;
                }

                JetUResourceEntity dr = (JetUResourceEntity) userObject;
                addButton.setEnabled(true);
                ETreeNode sortNode = null;
                // Picks the target node with the same three-way rule as addSortFromSelection so
                // the duplicate check looks at the right list.
                if (sortTable.getTree().getSelectionPath() == null) {
                    sortNode = (ETreeNode) sortTable.getTree().getModel().getRoot();
                } else if (((ETreeNode) sortTable.getTree().getSelectionPath()
                        .getLastPathComponent()).iDataType == TYPE_DBFIELD_NODE
                        || ((ETreeNode) sortTable.getTree().getSelectionPath()
                        .getLastPathComponent()).iDataType == TYPE_SUMMARY_NODE
                        || ((ETreeNode) sortTable.getTree().getSelectionPath()
                        .getLastPathComponent()).iDataType == TYPE_PARAMETER_NODE
                        || ((ETreeNode) sortTable.getTree().getSelectionPath()
                        .getLastPathComponent()).iDataType == TYPE_FORMULA_NODE) {
                    sortNode = (ETreeNode) ((ETreeNode) sortTable.getTree()
                            .getSelectionPath().getLastPathComponent()).getParent();
                } else {
                    sortNode = (ETreeNode) sortTable.getTree().getSelectionPath()
                            .getLastPathComponent();
                }
                UserObject temp = null;
                ETreeNode group = null;
                for (int i = 0; i < sortNode.getChildCount(); i++) {
                    group = (ETreeNode) sortNode.getChildAt(i);
                    if (group.iDataType == TYPE_GROUP_NODE)
                        continue;

                    temp = (UserObject) group.getUserObject();
                    if (temp != null && dr.getResourceName().equals(temp.getValue(0))) {
                        addButton.setEnabled(false);
                        return;
                    }
                }
            } else if (userObject instanceof JetUQueryTableView) {
                basedNode = null;
                if (currentNode.canUse) {
                    addButton.setEnabled(true);
                } else {
                    addButton.setEnabled(false);
                }
            } else {
                basedNode = null;
                addButton.setEnabled(false);

                // For a node whose iDataType is 60, when a database is present, a DataSetEvent
                // creates a catalog resource for the node's mapping name.
                if (currentNode.iDataType == 60 &&
                        dataSetModel.getUDatabase() != null) {
                    DataSetEvent dse = new DataSetEvent();
                    dse.setDialogContainer(container);
                    dse.createCatalogResource(dataSetModel.getUDatabase(),
                            currentNode.getNodeMappingName());
                    dse = null;
                }
            }
        }
    }

    /**
     * Removes the sort and reinserts it one place earlier or later. With [A, B, C], moving B up
     * gives [A, C] and then [B, A, C]; moving it down inserts at 2, giving [A, C, B]. The tree
     * index of a sort row equals its list index because sort rows precede group rows.
     */
    private void moveSortInfo(Object aimInfo, SortInfo sortInfo, boolean dUp) {
        if (aimInfo == null) {
            if (build) {
                int selectedIndex = ((SectionObjectInfo) resourceEntity).getSortInfos().indexOf(sortInfo);
                ((SectionObjectInfo) resourceEntity).removeSortInfo(sortInfo);
                if (dUp)
                    ((SectionObjectInfo) resourceEntity).addSortInfo(selectedIndex - 1, sortInfo);
                else
                    ((SectionObjectInfo) resourceEntity).addSortInfo(selectedIndex + 1, sortInfo);
            } else {
                int selectedIndex = ((TableInfo) resourceEntity).getSortInfos().indexOf(sortInfo);
                ((TableInfo) resourceEntity).removeSortInfo(sortInfo);
                if (dUp)
                    ((TableInfo) resourceEntity).addSortInfo(selectedIndex - 1, sortInfo);
                else
                    ((TableInfo) resourceEntity).addSortInfo(selectedIndex + 1, sortInfo);
            }
        } else if (aimInfo instanceof GroupInfo) {
            GroupInfo groupInfo = (GroupInfo) aimInfo;
            int selectedIndex = groupInfo.getSortInfos().indexOf(sortInfo);
            groupInfo.removeSortInfo(sortInfo);
            if (dUp)
                groupInfo.addSortInfo(selectedIndex - 1, sortInfo);
            else
                groupInfo.addSortInfo(selectedIndex + 1, sortInfo);
        }
        // Remembered so the rebuild started by the caller reselects the moved row.
        selectedSortInfo = sortInfo;
    }

    /**
     * A sort row is replaced by its parent. For a group row, the group field name and whether it
     * has a special option are read. The data tree is rebuilt through builderByGroupbyName when
     * that name differs, ignoring case, from the builder's current one, including when only one
     * side is null.
     */
    private void syncGroupByName(ETreeNode node) {
        if (node.iDataType == TYPE_DBFIELD_NODE) {
            node = (ETreeNode) node.getParent();
        }

        String byName = null;
        boolean bSP = false;

        if (node.iDataType == TYPE_GROUP_NODE) {
            byName = ((GroupInfo) ((UserObject) node.getUserObject()).getValue(4))
                    .getGroupFieldName();
            if (((GroupInfo) ((UserObject) node.getUserObject()).getValue(4)).getSpecOption() != null) {
                bSP = true;
            }
        }

        // Nothing to do when neither the selection nor the builder has a group-by name, such as
        // root-level sorts after the root.
        if (byName == null && ((BuilderTUSortTree) builderTree).getGroupByName() == null) {
            return;
        }

        if ((byName != null && !byName.equalsIgnoreCase(((BuilderTUSortTree) builderTree)
                .getGroupByName())) ||
                (((BuilderTUSortTree) builderTree).getGroupByName() != null &&
                        !((BuilderTUSortTree) builderTree).getGroupByName().equalsIgnoreCase(byName))) {
            ((BuilderTUSortTree) builderTree).builderByGroupbyName(dataSetModel,
                    iWizardType.getBasedModel(), byName, bSP);
        }
    }

    /**
     * Called whenever the value of the selection changes.
     *
     * @param e the event that characterizes the change.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Events raised while selectionEnabled is false are ignored, leaving button states to the
        // method that made the change.
        if (sortTable.getTree().getSelectionPath() != null && selectionEnabled) {
            ETreeNode currentNode = (ETreeNode) sortTable.getTree().getSelectionPath().
                    getLastPathComponent();
            if (currentNode.iDataType == TYPE_DBFIELD_NODE) {
                removeButton.setEnabled(true);
                replaceButton.setEnabled(true);
                // The first child cannot move up.
                upButton.setEnabled(currentNode.getParent().getIndex(currentNode) == 0 ? false : true);
                downButton.setEnabled(false);
                // Down is enabled only when a next sibling exists and is not a group row. For root
                // children S0, S1, G, S0 can move down while S1 cannot.
                if (currentNode.getParent().getChildCount() > 1) {
                    int nextSortIndex = currentNode.getParent().getIndex(currentNode) + 1;
                    ETreeNode nextSortNode = nextSortIndex >=  currentNode.getParent().getChildCount() ? null :
                            (ETreeNode) currentNode.getParent().getChildAt(nextSortIndex);
                    if (nextSortNode != null)
                        downButton.setEnabled(nextSortNode.iDataType == TYPE_GROUP_NODE ?
                                false : true);
                }
            } else {
                removeButton.setEnabled(false);
                replaceButton.setEnabled(false);
                upButton.setEnabled(false);
                downButton.setEnabled(false);
            }

            // Keeps the data tree's grouping in step with the group that owns the selected row.
            syncGroupByName(currentNode);
        } else {
            removeButton.setEnabled(false);
            replaceButton.setEnabled(false);
            upButton.setEnabled(false);
            downButton.setEnabled(false);
        }
    }

    /**
     * The page places no condition on entry.
     */
    @Override
    public boolean canEnter() {
        return true;
    }
}
