/*
 * Builds a wizard page where the user picks fields from a data tree and orders them as sort keys
 * under one group, each with an ascending, descending or parameter-driven dynamic direction. The
 * constructor clones the group's SortInfo list into sortInfos. Every add, remove, move or
 * direction change edits that list and then calls rebuildTree, which recreates the whole group
 * table from it and re-selects the row whose object is held in selectedInfo. valueChanged(Object)
 * follows the data tree and controls Add, while valueChanged(ListSelectionEvent) follows the group
 * table and controls Remove, Replace, Up and Down. The button handlers detach the list listener
 * while they rebuild, and the edited copies are read back through getNewDetailSortInfos.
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
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jet.controls.JetString;
import jet.formula.ParamDesc;
import jet.reportLogic.objectInfo.AbstractGroupInfo;
import jet.reportLogic.objectInfo.GMarkerInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.SortInfo;
import jet.universe.JetUParameter;
import jet.universe.JetUResourceEntity;

/**
 * This class provides the wizard panel UI for sorting the fields within a group.
 */
public class ReportWizardSortGroupByPanel extends AbstractWizardSectionPagePanel implements IReportWizardPanelable, ActionListener, TreeSelectedChangeListener, ListSelectionListener {
    private JScrollPane dataScrollPane;
    private Container container;
    private JReportTreeTable groupTable;
    private JButton addButton;
    private JButton removeButton;
    private JButton upButton;
    private JButton downButton;
    private JButton replaceButton;

    private AbstractGroupInfo groupInfo = null;

    /**
     * Slot 1 of each item is the label that applySortType matches to choose a sort type. Slot 0 is
     * the icon shown in the combo and the cell.
     */
    private static final Object[] ascendItem = new Object[]{ImageComboBox.imgAscend, "Ascend"};
    private static final Object[] descendItem = new Object[]{ImageComboBox.imgDescend, "Descend"};
    private static final Object[] specialSortItem = new Object[]{ImageComboBox.imgSpecialSort, "Special Group"};
    /**
     * This item shares its icon with specialSortItem and differs only in its label. It is added to
     * the shared combo only for rows bound to a parameter.
     */
    private static final Object[] dynamicSortItem = new Object[]{ImageComboBox.imgSpecialSort, "Dynamic Sort"};

    private boolean replaceButtonVisible = false;

    /**
     * These are working copies of the group's SortInfos, made by copySortInfos. All edits on this
     * page go to this list, not to the group's own list.
     */
    private Vector sortInfos = new Vector();

    /**
     * Returns the live edited list itself, not a snapshot. Later edits on the page show up in the
     * same Vector.
     */
    public Vector getNewDetailSortInfos() {
        return sortInfos;
    }

    /**
     * This will construct a container that contains the all the props for the sort tab of a group
     *
     * @param container    Container the dialog container
     * @param groupInfo    AbstractGroupInfo the group whose sort infos are edited
     * @param dataSetModel EDataSetModel the data set model
     * @param iWizardType  IWizardType the wizard type
     */
    public ReportWizardSortGroupByPanel(Container container, AbstractGroupInfo groupInfo, EDataSetModel dataSetModel, IWizardType iWizardType) {
        this.replaceButtonVisible = false;
        this.dataSetModel = dataSetModel;
        this.iWizardType = iWizardType;
        this.container = container;
        this.groupInfo = groupInfo;

        // The copy must exist before initGroupTable runs, because rebuildTree reads sortInfos.
        // initButtons must run before initGroupTable too, since buildDataTree creates the
        // builderTree that syncGroupByName later reads.
        copySortInfos();

        initButtons();
        initGroupTable();
    }

    private void copySortInfos() {
        // The local variable below shadows this field. It holds the group's original list, while
        // this.sortInfos receives the clones.
        sortInfos = new Vector();

        SortInfo sortInfo = null;

        Vector sortInfos = this.groupInfo.getSortInfos();

        if (sortInfos != null) {
            for (int i = 0; i < sortInfos.size(); i++) {
                // Each entry is cloned, so edits made on the page never change the group's own
                // SortInfo objects. A null list from the group leaves sortInfos empty.
                sortInfo = (SortInfo) ((SortInfo) sortInfos.get(i)).clone();
                this.sortInfos.add(sortInfo);
            }
        }
    }

    private void initGroupTable() {
        // The table and the buttons come from UiComponentLocator by name. They are not created
        // here.
        groupTable = (JReportTreeTable) UiComponentLocator.getElement("groupSPane.groupTable");
        groupTable.getSelectionModel().addListSelectionListener(this);

        String[] sColumnNames = {JDesgResource.getLabel("DS_Sort_Group_By"), JDesgResource.getLabel("DS_Sort")};
        ((TreeTableModelAdapter) groupTable.getModel()).setColumnNames(sColumnNames);
        // Sets some useful values for the table
        Class[] iColumnTypes = {TreeTableModel.class, Object.class};
        ((TreeTableModelAdapter) groupTable.getModel()).setColumnTypes(iColumnTypes);

        // Columns are removed from the highest index down, so each removal leaves the lower
        // indices unchanged. Only the tree column and the sort column stay in view.
        groupTable.getColumnModel().removeColumn(groupTable.getColumnModel().getColumn(4));
        groupTable.getColumnModel().removeColumn(groupTable.getColumnModel().getColumn(3));
        groupTable.getColumnModel().removeColumn(groupTable.getColumnModel().getColumn(2));
        groupTable.getColumnModel().getColumn(0).setHeaderValue(JDesgResource.getLabel("DS_Sort_Group_By"));
        groupTable.getColumnModel().getColumn(1).setHeaderValue(JDesgResource.getLabel("DS_Sort"));

        ETreeNodeRenderer renderer = new ETreeNodeRenderer();
        groupTable.getTree().setCellRenderer(renderer);


        // The column is found by its header value. This works only because the header was set to
        // the DS_Sort label just above.
        TableColumn paramOrderCol = groupTable.getColumn(JDesgResource.getLabel("DS_Sort"));
        Object[] array = new Object[]{ascendItem, descendItem};

        ImageComboBox paramOrderComboBox = new ImageComboBox(array);

        // A single ImageComboBox is shared by every row's editor. SortTypeEditor adds or removes
        // the dynamic item on it each time a row is edited.
        paramOrderCol.setCellEditor(new SortTypeEditor(paramOrderComboBox));
        paramOrderCol.setCellRenderer(new ImageTableCellRenderer());

        // With auto-resize off, the two preferred widths of 220 and 100 pixels are the actual
        // column widths.
        groupTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        groupTable.getColumnModel().getColumn(0).setPreferredWidth(220);
        groupTable.getColumnModel().getColumn(1).setPreferredWidth(100);

        rebuildTree();

        ExpandTree.expandTree(groupTable.getTree(), (DefaultMutableTreeNode) groupTable.getTree().getModel().getRoot());

        // This aligns the data tree with the group root row once at startup. It may rebuild the
        // data tree for this group's field.
        syncGroupByName((ETreeNode) groupTable.getTree().getModel().getRoot());
    }

    /**
     * These are the combo indexes of ascendItem and descendItem. An index of 2 means the dynamic
     * item was chosen.
     */
    private final int zeroValue = 0;
    private final int oneValue = 1;


    class SortTypeEditor extends DefaultCellEditor {


        private static final long serialVersionUID = -8953955303321052949L;
        /**
         * This is set in getTableCellEditorComponent and read back in getCellEditorValue. The
         * editor must therefore be opened before its value is read.
         */
        private String paramName;

        public SortTypeEditor(JComboBox comboBox) {
            super(comboBox);
        }

        @Override
        public Component getTableCellEditorComponent(JTable table,
                                                     Object value, boolean isSelected, int rowIndex, int vColIndex) {

            JReportTreeTable treeTable = (JReportTreeTable) table;
            ETreeNode node = (ETreeNode) treeTable.getTree().getPathForRow(rowIndex).getLastPathComponent();

            // Editing a cell also selects its tree row. Code that reads the selected row, such as
            // getCellEditorValue, then points at the row being edited.
            groupTable.getTree().getSelectionModel().setSelectionPath(new TreePath(groupTable.getTree().getPathForRow(rowIndex).getPath()));

            // Detail and root rows get no editor at all.
            if ((node.iDataType == TYPE_DETAIL_NODE) || (node.iDataType == TYPE_ROOT_NODE)) {
                return null;
            }

            // Configure the component with the specified value
            JComboBox comboBox = (JComboBox) super.getTableCellEditorComponent(table, value, isSelected, rowIndex, vColIndex);

            // Only sort rows can be edited. For any other type the
            // editor returns null, even though the superclass has already set itself up.
            if ((node.iDataType != TYPE_DBFIELD_NODE) && (node.iDataType != TYPE_FORMULA_NODE) && (node.iDataType != TYPE_SUMMARY_NODE) && (node.iDataType != TYPE_PARAMETER_NODE)) {
                return null;
            }


            // Slot 0 holds the field name. It is also looked up as a parameter resource name to
            // decide whether dynamic sorting is offered.
            paramName = (String) ((UserObject) node.getUserObject()).getValue(0);
            JetUParameter param = dataSetModel.getUDatabase().getParameterByResourceName(paramName);

            // The dynamic sort item is only offered for fields bound to a parameter
            if (param != null) {
                // The shared combo has 2 items after a plain row and 3 after a parameter row. The
                // dynamic item is added or removed to fit the current row.
                if (comboBox.getItemCount() == 2) {
                    comboBox.addItem(dynamicSortItem);
                    // The value is selected again because the superclass selected it before the
                    // dynamic item was in the list.
                    comboBox.setSelectedItem(value);
                }
            } else {
                if (comboBox.getItemCount() == 3) {
                    comboBox.removeItemAt(2);
                }
            }

            return comboBox;
        }

        @Override
        public Object getCellEditorValue() {
            // A choice of Ascend or Descend clears any parameter binding on the field, so a row
            // that was dynamic stops following its parameter.
            if ((((JComboBox) editorComponent).getSelectedIndex() == zeroValue ) || (((JComboBox) editorComponent).getSelectedIndex() == oneValue)) {
                JetUParameter param = dataSetModel.getUDatabase().getParameterByResourceName(paramName);
                if (param != null) {
                    param.setBinding("");
                }
                return super.getCellEditorValue();
            }

            // Any other choice, meaning the dynamic item, opens the parameter dialog. The new
            // value is kept only when the dialog was confirmed.
            if (showInputParamDialog(paramName)) {
                return super.getCellEditorValue();
            }
            //取消选择动态排序组件
            ETreeNode node = (ETreeNode) groupTable.getTree().getPathForRow(groupTable.getSelectedRow()).getLastPathComponent();
            SortInfo tmpSortInfo = (SortInfo) ((UserObject) node.getUserObject()).getValue(4);
            // Slot 4 holds the row's SortInfo, whose sort type has not changed yet. Type 0 returns
            // the ascend item, 1 descend and 3 dynamic. Any other type falls through to the
            // combo's current item.
            switch (tmpSortInfo.getSortType()) {
                case 0:
                    return ascendItem;
                case 1:
                    return descendItem;
                case 3:
                    return dynamicSortItem;
            }
            return super.getCellEditorValue();
        }

    }

    /**
     * A parameter counts as a sort parameter only when the type string equals "String", ignoring
     * case, and its values are exactly the two entries ASCENDING and DESCENDING. For example,
     * [ASCENDING, DESCENDING] passes, while [ASCENDING, DESCENDING, NONE] fails the size check.
     */
    private boolean isSortParam(JetUParameter param) {
        Vector values = param.getValues();

        String type = new JetString(null, "Type", "String").get();
        if (type.equalsIgnoreCase("String") && values.size() == 2 && values.contains("ASCENDING") && values.contains("DESCENDING")) {
            return true;
        }

        return false;
    }

    /**
     * Collects the names offered in the dynamic-sort dialog. It keeps parameters that pass
     * isSortParam and skips those whose descriptor's getBeColumn() returns 5.
     */
    private Vector getParamNames() {
        Vector params = dataSetModel.getUDatabase().getParameters();

        JetUParameter param = null;
        ParamDesc paramDesc = null;

        int size = params.size();

        Vector result = new Vector();
        for (int i = 0; i < size; i++) {
            param = (JetUParameter) params.get(i);
            paramDesc = param.getParamDesc();
            if (paramDesc.getBeColumn() == 5) {
                continue;
            }

            if (!isSortParam(param)) {
                continue;
            }

            result.addElement(paramDesc.getName());
        }

        return result;
    }

    /**
     * The result is the dialog's isClickOk answer, read right after the dialog is constructed with
     * the field name, candidate parameter names and the query source.
     */
    private boolean showInputParamDialog(String paramName) {
        InputParamInSortDialog dialog = new InputParamInSortDialog(container, paramName, getParamNames(), dataSetModel.getUQueriable());
        return dialog.isClickOk();
    }

    class CustomerCellRenderer extends DefaultTableCellRenderer {
        private static final long serialVersionUID = -5174689261569872182L;

        /**
         * Returns the default table cell renderer.
         *
         * @param table      the <code>JTable</code>
         * @param value      the value to assign to the cell at
         *                   <code>[row, column]</code>
         * @param isSelected true if cell is selected
         * @param hasFocus   true if cell has focus
         * @param row        the row of the cell to render
         * @param column     the column of the cell to render
         * @return the default table cell renderer
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus, int row, int column) {
            // Selected cells take the table's selection colors. Unselected cells take its normal
            // colors.
            Component cmp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            if (isSelected) {
                cmp.setForeground(table.getSelectionForeground());
                cmp.setBackground(table.getSelectionBackground());
            } else {
                JReportTreeTable treeTable = (JReportTreeTable) table;
                ETreeNode node = (ETreeNode) treeTable.getTree().getPathForRow(row).getLastPathComponent();
                if ((node.iDataType == TYPE_GROUP_NODE) && (node.iDataType != TYPE_DETAIL_NODE) && (node.iDataType != TYPE_DBFIELD_NODE)) {
                    cmp.setForeground(table.getForeground());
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
     * Holds the cells of one tree-table row. Slot 0 is the field or group name, slot 1 the combo
     * item shown in the sort column, and slot 4 the backing SortInfo, or the group info for the
     * root row.
     */
    class UserObject implements IUserObject {
        Object values[] = new Object[5];

        @Override
        public Object getValue(int column) {
            return values[column];
        }

        @Override
        public void setValue(int column, Object value) {
            setValue(column, value, true);
        }

        @Override
        public void setValue(int column, Object value, boolean updateMySetting) {
            // A user edit to the sort column is written to the backing SortInfo before the cell is
            // stored. rebuildTree passes false, so building rows neither rewrites SortInfos nor
            // starts another rebuild.
            if (column == 1 && updateMySetting) {
                applySortType(value, (SortInfo) getValue(4));
            }
            values[column] = value;
        }
    }

    /**
     * Matches the item's label. "Ascend" gives 0 and "Descend" gives 1. Anything else, including
     * "Dynamic Sort" and "Special Group", gives 3.
     */
    private void applySortType(Object value, SortInfo info) {

        Object[] objects = (Object[]) value;
        String sortType = (String) objects[1];
        if (sortType.equals("Ascend")) {//ascending
            info.setSortType(0);
        } else if (sortType.equals("Descend")) {//descending
            info.setSortType(1);
        } else {
            info.setSortType(3);//dynamic
        }

        // Setting selectedInfo makes the rebuilt tree select the row of the SortInfo that was just
        // edited.
        selectedInfo = info;
        rebuildTree();
        ExpandTree.expandTree(groupTable.getTree(), (DefaultMutableTreeNode) groupTable.getTree().getModel().getRoot());
    }


    /**
     * Every button starts disabled. The two valueChanged handlers enable them once a suitable
     * selection exists. Replace also stays hidden while replaceButtonVisible is false.
     */
    private void initButtons() {
        ((JScrollPane) UiComponentLocator.getElement("groupSPane")).getViewport().setBackground(SystemColor.white);


        dataScrollPane = (JScrollPane) UiComponentLocator.getElement("dataSPane");

        addButton = (JButton) UiComponentLocator.getElement("addBtn");
        addButton.addActionListener(this);
        addButton.setEnabled(false);

        removeButton = (JButton) UiComponentLocator.getElement("removeBtn");
        removeButton.addActionListener(this);
        removeButton.setEnabled(false);

        replaceButton = (JButton) UiComponentLocator.getElement("replaceBtn");
        replaceButton.addActionListener(this);
        replaceButton.setVisible(this.replaceButtonVisible);
        replaceButton.setEnabled(false);


        upButton = (JButton) UiComponentLocator.getElement("upBtn");
        upButton.addActionListener(this);
        upButton.setEnabled(false);

        downButton = (JButton) UiComponentLocator.getElement("downBtn");
        downButton.addActionListener(this);
        downButton.setEnabled(false);


        buildDataTree();
    }


    private void buildDataTree() {
        if (dataSetModel == null) {
            return;
        }

        assert (dataSetModel != null) : "You must specify a not null EDataSetModel after instancing ReportWizardGroupPanel. Method name is setDataModel(EDataSetModel model)";

        // The builder is created and wired only once. Later calls, such as from enterProcess,
        // reuse it and build it again from the current model.
        if (builderTree == null) {
            builderTree = new BuilderTUSortTree();
            ((BuilderTUSortTree) builderTree).setFormulaFilter(16);
            builderTree.addTreeSelectedChangeListener(this);
        }
        // View 1 is used when the data set model has business logic, and 0 otherwise.
        builderTree.setView(dataSetModel.getBusinessLogic() != null ? 1 : 0);
        builderTree.build(dataSetModel, iWizardType.getBasedModel());
        // The data tree is replaced on every build. The scroll pane is pointed at the new tree so
        // it shows that one.
        dataTree = (JTree) builderTree.getEComponent();
        dataScrollPane.setViewportView(dataTree);
    }


    /**
     * Returns the container panel
     *
     * @return the panel
     */
    @Override
    public JPanel getPanel() {
        return UiComponentLocator.getPanel();
    }


    /**
     * This is invoked when moving in to this panel
     */
    @Override
    public void enterProcess() {
        // Both trees are rebuilt on every entry, so the page follows changes made to the data set
        // or model on other pages.
        buildDataTree();
        rebuildTree();
        ExpandTree.expandTree(groupTable.getTree(), (DefaultMutableTreeNode) groupTable.getTree().getModel().getRoot());

        replaceButton.setVisible(this.replaceButtonVisible);
    }


    /**
     * This is invoked when moving away from this panel
     */
    @Override
    public void leaveProcess() {

        // This ends an open combo edit so the chosen direction reaches the row, and through
        // UserObject.setValue its SortInfo, before the page is left.
        if (groupTable.isEditing()) {
            groupTable.getCellEditor().stopCellEditing();
        }
    }

    /**
     * A SortInfo that no longer matches the data gets the "unmatch" icon. A matching one gets no
     * icon.
     */
    private void updateNodeIcon(SortInfo groupFieldInfo, ETreeNode node) {
        if (groupFieldInfo.isDataMatch()) {
            node.setIcon(null, null, null, null, null);
        } else {
            node.setIcon(JDesgResource.getIcon("unmatch"), null, null, null, null);
        }
    }

    /**
     * Rebuilds the whole tree from groupInfo and sortInfos. The root row is the group row,
     * and each entry becomes a sort field child row in list order. The row whose object is
     * selectedInfo is selected again. selectedNode is never cleared here, so a node left over from
     * an earlier build can be selected if nothing in this build matches.
     */
    private void rebuildTree() {
        UserObject root = new UserObject();
        String groupName = "";
        // Any group info that is not a GroupInfo is treated as a GMarkerInfo. Its group-by name
        // then labels the root row.
        if (groupInfo instanceof GroupInfo) {
            groupName = ((GroupInfo) groupInfo).getGroupFieldInfo().getFieldName();
        } else {
            groupName = ((GMarkerInfo) groupInfo).getGroupBy();
        }

        root.setValue(0, groupName, false);
        root.setValue(4, groupInfo, false);
        ETreeNode groupRoot = new ETreeNode(root, groupName);
        if (selectedInfo == groupInfo) {
            selectedNode = groupRoot;
        }
        if (groupInfo.isDataMatch()) {
            groupRoot.setIcon(JDesgResource.getIcon("group13"), null, null, null, null);
        } else {
            groupRoot.setIcon(JDesgResource.getIcon("unmatchgroup"), null, null, null, null);
        }

        groupRoot.iDataType = TYPE_GROUP_NODE;
        ((DefaultTreeTableModel) groupTable.getTree().getModel()).setRoot(groupRoot);

        if (sortInfos != null && sortInfos.size() > 0) {
            for (int i = 0; i < sortInfos.size(); i++) {
                SortInfo groupFieldInfo = (SortInfo) sortInfos.get(i);

                UserObject userObject = new UserObject();
                userObject.setValue(0, groupFieldInfo.getFieldName(), false);
                // The sort cell is filled from the stored type through itemForSortType, so the
                // combo's value always reflects the SortInfo.
                userObject.setValue(1, itemForSortType(groupFieldInfo.getSortType()), false);
                userObject.setValue(4, groupFieldInfo, false);

                ETreeNode node = new ETreeNode(userObject, groupFieldInfo.getFieldName());
                if (selectedInfo == groupFieldInfo) {
                    selectedNode = node;
                }
                updateNodeIcon(groupFieldInfo, node);

                // Every sort field row is given the DBFIELD type, whatever kind of resource it
                // came from. This is the type that the editor and button logic look for.
                node.iDataType = TYPE_DBFIELD_NODE;
                ((DefaultTreeTableModel) (groupTable.getTree().getModel())).addNode(node, groupRoot);
            }
        }
        if (selectedNode != null) {
            groupTable.getTree().getSelectionModel().setSelectionPath(new TreePath(selectedNode.getPath()));
        }
    }

    private ETreeNode selectedNode = null;

    /**
     * Maps the stored sort type to a combo item. For example, 0 gives ascend, 1 descend and 3
     * dynamic, while 2 or any other value gives the special group item.
     */
    private Object[] itemForSortType(int sortType) {
        Object[] item = specialSortItem;
        switch (sortType) {
            case 0:
                item = ascendItem;
                break;
            case 1:
                item = descendItem;
                break;
            case 3:
                item = dynamicSortItem;
                break;
        }
        return item;
    }


    /**
     * Any chance to override or modified this action is available
     */
    @Override
    public boolean canLeave() {
        return true;
    }

    /*
    * Please, clear your memory here for this object.
    */
    @Override
    public void clearMem() {
    }

    /**
     * Returns the panel description
     *
     * @return the panel description string
     */
    @Override
    public String getPanelDescription() {
        return JDesgResource.getLabel("WZD_SORT_DESCRIPTION");
    }


    /**
     * Returns the panel title
     *
     * @return the panel title string
     */
    @Override
    public String getPanelTitle() {
        return JDesgResource.getLabel("WZD_SORT_TITLE");
    }

    /**
     * Invoked when an action occurs.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Replace has no branch here, so pressing it does nothing in this handler.
        Object object = e.getSource();
        if (object == addButton) {
            addSelectedResource();
        } else if (object == removeButton) {
            removeSelected();
        } else if (object == upButton) {
            moveUp();
        } else if (object == downButton) {
            moveDown();
        }
    }


    private void moveUp() {
        // The list listener is detached so the rebuild does not run the button handler partway
        // through. It is reattached afterwards and called once by hand.
        groupTable.getSelectionModel().removeListSelectionListener(this);
        if (groupTable.getTree().getSelectionPath() != null) {
            ETreeNode selectedNode = (ETreeNode) groupTable.getTree().getPathForRow(groupTable.getSelectedRow()).getLastPathComponent();
            UserObject userObject = (UserObject) selectedNode.getUserObject();
            SortInfo info = (SortInfo) userObject.getValue(4);
            // Moving up is reached only from the Up button, which valueChanged enables only for a
            // sort field row that is not the first child. The position minus one is therefore
            // never negative.
            moveSortInfo(info, true);
        }

        rebuildTree();

        ExpandTree.expandTree(groupTable.getTree(), (DefaultMutableTreeNode) groupTable.getTree().getModel().getRoot());

        groupTable.getSelectionModel().addListSelectionListener(this);
        // The cast picks the list-selection overload. Passing null to the Object overload would
        // instead clear the data tree selection state.
        valueChanged((ListSelectionEvent) null);

    }

    private void moveDown() {
        groupTable.getSelectionModel().removeListSelectionListener(this);
        if (groupTable.getTree().getSelectionPath() != null) {
            ETreeNode selectedNode = (ETreeNode) groupTable.getTree().getPathForRow(groupTable.getSelectedRow()).getLastPathComponent();
            UserObject userObject = (UserObject) selectedNode.getUserObject();
            SortInfo info = (SortInfo) userObject.getValue(4);
            // Down is enabled only when a next sibling exists, so the position plus one is at most
            // the list size.
            moveSortInfo(info, false);
        }

        rebuildTree();

        ExpandTree.expandTree(groupTable.getTree(), (DefaultMutableTreeNode) groupTable.getTree().getModel().getRoot());
        groupTable.getSelectionModel().addListSelectionListener(this);
        valueChanged((ListSelectionEvent) null);

    }


    private void removeSelected() {
        groupTable.getSelectionModel().removeListSelectionListener(this);
        // An open edit is cancelled, not committed, so the editor does not write to a row that is
        // about to be removed.
        if (groupTable.isEditing()) {
            groupTable.getCellEditor().cancelCellEditing();
        }
        int[] selectedRows = groupTable.getSelectedRows();

        if (selectedRows != null && selectedRows.length > 0) {
            // Rows are taken from the last selected index to the first, which is the order each
            // removeRow call expects.
            for (int i = selectedRows.length - 1; i >= 0; i--) {
                removeRow(selectedRows[i]);
            }
        }
        groupTable.getSelectionModel().addListSelectionListener(this);
    }

    private void removeRow(int i) {
        // The node to remove is found from the table's current selected row. The index i is used
        // only to choose the selection after removal.
        ETreeNode node = (ETreeNode) groupTable.getTree().getPathForRow(groupTable.getSelectedRow()).getLastPathComponent();

        // selectedInfo is cleared so the rebuild does not re-select the removed SortInfo.
        // Selection is set by hand below.
        selectedInfo = null;
        removeSortInfo((SortInfo) ((UserObject) node.getUserObject()).getValue(4));

        rebuildTree();

        ExpandTree.expandTree(groupTable.getTree(), (DefaultMutableTreeNode) groupTable.getTree().getModel().getRoot());


        if (i >= 0) {
            // The row above the removed one is selected. For example, removing row 2 selects row
            // 1. Removing row 0 keeps row 0, the group root, when rows remain, and with no rows i
            // becomes -1 and nothing is selected.
            if ((i - 1) == -1 && groupTable.getRowCount()>0) {
                i = 0;
            } else {
                i-=1;
            }

            if (i != -1) {
                ((DefaultListSelectionModel) groupTable.getSelectionModel()).setSelectionInterval(i, i);
                TreePath tp = groupTable.getTree().getPathForRow(i);

                groupTable.getTree().clearSelection();

                if (tp != null) {
                    groupTable.getTree().addSelectionPath(tp);
                }
            }
        }
    }

    /**
     * Holds the SortInfo or group info whose row rebuildTree should select. It is set by
     * applySortType, moveSortInfo and addSelectedResource, and cleared by removeRow.
     */
    private Object selectedInfo = null;


    /**
     * Both fields are written by valueChanged(Object). expandNode is non-null only while the
     * selected data tree node is a resource entity, which is the only case in which Add inserts
     * anything.
     */
    private ETreeNode currentNode;
    private ETreeNode expandNode;


    private void addSelectedResource() {
        groupTable.getSelectionModel().removeListSelectionListener(this);
        if (expandNode != null) {
            // A new key always starts with sort type 0 (ascending) and the resource's mapping
            // name.
            SortInfo aSortInfo = new SortInfo(currentNode.getNodeMappingName(), 0);
            selectedInfo = aSortInfo;

            ETreeNode selectedNode = null;
            if (groupTable.getSelectedRow() != -1) {
                selectedNode = (ETreeNode) groupTable.getTree().getPathForRow(groupTable.getSelectedRow()).getLastPathComponent();
            }
            if (selectedNode == null) {

                insertSortInfo(Integer.MAX_VALUE, aSortInfo);
            } else {
                if (selectedNode.iDataType == TYPE_SUMMARY_NODE || selectedNode.iDataType == TYPE_PARAMETER_NODE || selectedNode.iDataType == TYPE_DBFIELD_NODE || selectedNode.iDataType == TYPE_FORMULA_NODE) {
                    // When a sort field row is selected, the new key goes right after it. For
                    // example, selecting the second row (index 1) inserts at index 2. Otherwise
                    // the key is appended.
                    insertSortInfo(((ETreeNode) selectedNode.getParent()).getIndex(selectedNode) + 1, aSortInfo);

                } else {
                    insertSortInfo(Integer.MAX_VALUE, aSortInfo);

                }
            }

            rebuildTree();
            ExpandTree.expandTree(groupTable.getTree(), (DefaultMutableTreeNode) groupTable.getTree().getModel().getRoot());

            int index = currentNode.getParent().getIndex(currentNode);
            // The data tree moves on to the next sibling of the resource just added, so repeated
            // Add clicks walk down the list. For example, index 2 of 5 children goes to 3, while
            // index 4 of 5 stays at 4.
            int selectedIndex = Math.min(index + 1, currentNode.getParent().getChildCount() - 1);


            ETreeNode item = (ETreeNode) dataTree.getModel().getChild(currentNode.getParent(), selectedIndex);
            currentNode = item;
            dataTree.setSelectionPath(new TreePath(item.getPath()));
        }
        groupTable.getSelectionModel().addListSelectionListener(this);

    }

    private void removeSortInfo(SortInfo sortInfo) {
        sortInfos.remove(sortInfo);
    }

    // Inserts sortInfo at the given position; Integer.MAX_VALUE appends it
    private void insertSortInfo(int position, SortInfo sortInfo) {
        if (position == Integer.MAX_VALUE) {
            sortInfos.add(sortInfo);
        } else {
            sortInfos.add(position, sortInfo);
        }
    }

    /**
     * @param resNode selected node
     */
    @Override
    public void valueChanged(Object resNode) {
        // A null node means the data tree has no selection. Add is disabled and both cached nodes
        // are cleared.
        if (resNode == null) {
            currentNode = null;
            expandNode = null;
            addButton.setEnabled(false);
        } else {
            currentNode = (ETreeNode) resNode;
            Object nodeObject = currentNode.getUserObject();
            // Only resource entities can be added as sort keys. The checks below also require the
            // node to be usable and not already present in the group.
            if (currentNode.bIsResourceEntity) {
                expandNode = currentNode;
                if (currentNode.canUse) {
                    JetUResourceEntity entity = (JetUResourceEntity) nodeObject;
                    addButton.setEnabled(true);

                    ETreeNode selectedNode = null;
                    if (groupTable.getSelectedRow() != -1) {
                        selectedNode = (ETreeNode) groupTable.getTree().getPathForRow(groupTable.getSelectedRow()).getLastPathComponent();
                    }
                    // The duplicate check runs against the group row's children. A selected sort
                    // field row is replaced by its parent, and with no table selection the root is
                    // used.
                    if (selectedNode == null) {
                        selectedNode = (ETreeNode) groupTable.getTree().getModel().getRoot();
                    } else if (selectedNode.iDataType != TYPE_DBFIELD_NODE && selectedNode.iDataType != TYPE_SUMMARY_NODE && selectedNode.iDataType != TYPE_PARAMETER_NODE && selectedNode.iDataType != TYPE_FORMULA_NODE) {
                    } else {
                        selectedNode = (ETreeNode) selectedNode.getParent();
                    }


                    // A resource already sorted in this group cannot be added twice
                    for (int i = 0; i < selectedNode.getChildCount(); i++) {
                        ETreeNode theNode = (ETreeNode) selectedNode.getChildAt(i);
                        if (theNode.iDataType == TYPE_GROUP_NODE) {
                            continue;
                        }
                        UserObject theUserObject = (UserObject) theNode.getUserObject();
                        if (theUserObject == null) {
                            continue;
                        }
                        // A resource is a duplicate when its resource name equals a row's slot 0
                        // name, compared case-sensitively.
                        if (entity.getResourceName().equals(theUserObject.getValue(0))) {
                            addButton.setEnabled(false);
                            return;
                        }
                    }

                } else {
                    addButton.setEnabled(false);
                }
            } else {
                // For a query table or view, Add follows canUse. expandNode stays null, however,
                // so addSelectedResource inserts nothing for it.
                if (nodeObject instanceof JetUQueryTableView) {
                    expandNode = null;
                    if (currentNode.canUse) {
                        addButton.setEnabled(true);
                    } else {
                        addButton.setEnabled(false);
                    }
                } else {
                    expandNode = null;
                    addButton.setEnabled(false);
                    // For a node of data type 60, when the model has a database, a catalog
                    // resource is created through a DataSetEvent under this page's container. Add
                    // stays disabled in this branch.
                    if (currentNode.iDataType == 60 && dataSetModel.getUDatabase() != null) {
                        DataSetEvent dataEvent = new DataSetEvent();
                        dataEvent.setDialogContainer(container);
                        dataEvent.createCatalogResource(dataSetModel.getUDatabase(), currentNode.getNodeMappingName());

                        Object param = null;
                    }

                }
            }
        }
    }

    /**
     * The SortInfo is removed and then inserted one place earlier or later. For example, moving B
     * in [A,B,C] up gives [B,A,C] and moving it down gives [A,C,B]. The callers ensure the target
     * index is in range.
     */
    private void moveSortInfo(SortInfo sortInfo, boolean isUp) {
        int position = sortInfos.indexOf(sortInfo);
        sortInfos.remove(sortInfo);

        if (isUp) {
            sortInfos.add(position - 1, sortInfo);
        } else {
            sortInfos.add(position + 1, sortInfo);
        }

        // The moved SortInfo is kept as selectedInfo so the next rebuild selects it at its new
        // position.
        this.selectedInfo = sortInfo;
    }

    /**
     * A sort field row is first replaced by its group row. Any other row type leaves groupName
     * null.
     */
    private void syncGroupByName(ETreeNode node) {
        if (node.iDataType == TYPE_DBFIELD_NODE) {
            node = (ETreeNode) node.getParent();
        }

        String groupName = null;
        if (node.iDataType == TYPE_GROUP_NODE) {
            if (groupInfo instanceof GroupInfo) {
                groupName = ((GroupInfo) ((UserObject) node.getUserObject()).getValue(4)).getGroupFieldInfo().getFieldName();
            } else {
                groupName = ((GMarkerInfo) ((UserObject) node.getUserObject()).getValue(4)).getGroupBy();
            }
        }

        // When neither side has a group-by name there is nothing to align, so the method returns.
        if (groupName == null && ((BuilderTUSortTree) builderTree).getGroupByName() == null) {
            return;
        }

        // The data tree is rebuilt only when the two names differ, ignoring case. For example,
        // "Region" against "region" causes no rebuild, while a null name against a set name does.
        if ((groupName != null && !groupName.equalsIgnoreCase(((BuilderTUSortTree) builderTree).getGroupByName())) || (((BuilderTUSortTree) builderTree).getGroupByName() != null && !((BuilderTUSortTree) builderTree).getGroupByName().equalsIgnoreCase(groupName))) {
            ((BuilderTUSortTree) builderTree).builderByGroupbyName(dataSetModel, iWizardType.getBasedModel(), groupName, false);
        }


    }


    @Override
    public void valueChanged(ListSelectionEvent e) {
        if (groupTable.getSelectedRow() >= 0) {
            ETreeNode node = (ETreeNode) groupTable.getTree().getPathForRow(groupTable.getSelectedRow()).getLastPathComponent();
            if (node.iDataType == TYPE_DBFIELD_NODE) {
                removeButton.setEnabled(true);
                replaceButton.setEnabled(true);


                // Up is enabled for every sort field row except the first child of the group.
                upButton.setEnabled(node.getParent().getIndex(node) != 0);

                downButton.setEnabled(false);
                // Down starts disabled and is enabled only when a next sibling exists that is not
                // a group row. For example, the last of three rows gets Up but not Down.
                if (node.getParent().getChildCount() > 1) {
                    int index = node.getParent().getIndex(node);
                    index++;
                    ETreeNode nextNode = (ETreeNode) (index >= node.getParent().getChildCount() ? null : node.getParent().getChildAt(index));
                    if (nextNode != null) {
                        if (nextNode.iDataType == TYPE_GROUP_NODE) {
                            downButton.setEnabled(false);
                        } else {
                            downButton.setEnabled(true);
                        }
                    }
                }
            } else {
                removeButton.setEnabled(false);
                replaceButton.setEnabled(false);
                upButton.setEnabled(false);
                downButton.setEnabled(false);
            }
            // Every selection of a row, whether or not it is a sort field, also aligns the data
            // tree with that row's group.
            syncGroupByName(node);
        } else {
            removeButton.setEnabled(false);
            replaceButton.setEnabled(false);
            upButton.setEnabled(false);
            downButton.setEnabled(false);
        }

    }

    /**
     * Any chance to validate something before entering this panel is available
     */
    @Override
    public boolean canEnter() {
        return true;
    }
}
