/*
 * Edits a wizard page's detail sort list for either a section object or a table. The SortInfo
 * entries are cloned from the attachment into newSortInfos, and that list is the single source of
 * truth. Each add, remove, move or sort-type change edits the list, then rebuildSortTree replaces
 * the whole tree-table from it and re-expands it, using selectedSortInfo to pick the row to
 * reselect. A data tree built by BuilderTUSortTree supplies the fields to add, and its selections
 * arrive through valueChanged(Object). Button handlers detach the table's list-selection listener
 * around each rebuild and reattach it afterwards; getNewDetailSortInfos exposes the edited list.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.convert.cbuilders.BuilderTUSortTree;
import com.mirevo.designer.convert.middle.JetUQueryTableView;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.jec.TreeSelectedChangeListener;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.jec.ecomponents.ETreeNodeRenderer;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.viewers.dataset.DataSetEntityChangeListenerManager;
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
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.SectionObjectInfo;
import jet.reportLogic.objectInfo.SortInfo;
import jet.reportLogic.objectInfo.TableInfo;
import jet.universe.JetUParameter;
import jet.universe.JetUResourceEntity;

public class ReportWizardDetailSortPanel
    extends com.mirevo.designer.ui.dialogs.wizard.AbstractWizardSectionPagePanel
    implements IReportWizardPanelable, ActionListener, TreeSelectedChangeListener, ListSelectionListener {

    /**
     * Holds the data tree; refreshDataTree swaps a freshly built tree into it, so initButtons must
     * fetch it before refreshDataTree runs.
     */
    private JScrollPane   dataScrollPane;
    /**
     * Parent for the dialogs this page opens (the parameter-input dialog and the catalog-resource
     * event).
     */
    private Container     container;

    /**
     * Borrowed from the shared group layout; initSortTable hides its extra columns and repurposes
     * it as a two-column sort table.
     */
    private JReportTreeTable sortTable;


    private JButton addButton;
    private JButton removeButton;
    private JButton upButton;
    private JButton downButton;
    private JButton replaceButton;

    /**
     * A SectionObjectInfo when isResourceEntity is true, otherwise a TableInfo; loadSortInfos
     * casts it accordingly.
     */
    private Object attachment;
    private boolean isResourceEntity;

    /**
     * Each option is a two-slot array, image in slot 0 and label in slot 1; setSortTypeFromOption
     * decides the sort type from the label alone.
     */
    private final static Object[] ascendOption = new Object[2];
    private final static Object[] descendOption = new Object[2];
    private final static Object[] specialGroupOption = new Object[2];
    private final static Object[] dynamicSortOption = new Object[2];
    static {
        ascendOption[0] = ImageComboBox.imgAscend;
        ascendOption[1] = "Ascend";
        descendOption[0] = ImageComboBox.imgDescend;
        descendOption[1] = "Descend";
        specialGroupOption[0] = ImageComboBox.imgSpecialSort;
        specialGroupOption[1] = "Special Group";
        // Dynamic Sort shares the special-sort image, so the label is the only thing that tells it
        // apart from Special Group.
        dynamicSortOption[0] = ImageComboBox.imgSpecialSort;
        dynamicSortOption[1] = "Dynamic Sort";
    }

    /**
     * Working list whose order the sort rows mirror one-to-one as children of the root; every edit
     * goes through it before the tree is rebuilt.
     */
    private Vector newSortInfos = new Vector();

    public Vector getNewDetailSortInfos() {
        return newSortInfos;
    }

    public ReportWizardDetailSortPanel(Container container,
                                       boolean isResourceEntity,
                                       Object attachment,
                                       EDataSetModel dataSetModel,
                                       IWizardType iWizardType) {
        // Field order matters: loadSortInfos reads attachment and isResourceEntity, initButtons
        // needs dataSetModel and iWizardType for the data tree, and initSortTable renders
        // newSortInfos, so the list must be loaded first.
        this.dataSetModel = dataSetModel;
        this.iWizardType = iWizardType;
        this.container = container;
        this.attachment = attachment;
        this.isResourceEntity = isResourceEntity;

        loadSortInfos();

        initButtons();
        initSortTable();
    }

    private void loadSortInfos() {
        // Starts a new list on each call; a null sort list on the attachment leaves it empty.
        newSortInfos = new Vector();
        Vector uSortInfos = null;
        if (isResourceEntity) {
            SectionObjectInfo sectionObjectInfo = (SectionObjectInfo) attachment;
            uSortInfos = sectionObjectInfo.getSortInfos();
        }
        else {
            TableInfo tableInfo = (TableInfo) attachment;
            uSortInfos = tableInfo.getSortInfos();
        }

        if (uSortInfos != null) {
            for (int i = 0; i < uSortInfos.size(); i++) {
                // The list holds the clones, not the attachment's own entries, so later edits on
                // this page act on the clones.
                SortInfo sortInfo = (SortInfo) ((SortInfo) uSortInfos.get(i)).clone();
                newSortInfos.add(sortInfo);
            }
        }
    }

    private void initSortTable() {
        // The table is looked up by its layout key rather than created here, and this panel
        // registers itself for row-selection changes.
        sortTable = (JReportTreeTable) UiComponentLocator.getElement("groupSPane.groupTable");
        sortTable.getSelectionModel().addListSelectionListener(this);
        String[] columnNames = new String[] {JDesgResource.getLabel("DS_Sort_Fields_By"),
                                             JDesgResource.getLabel("DS_Sort")};
        ((TreeTableModelAdapter) sortTable.getModel()).setColumnNames(columnNames);
        Class[] columnTypes = new Class[] {TreeTableModel.class, Object.class};
        ((TreeTableModelAdapter) sortTable.getModel()).setColumnTypes(columnTypes);

        // Removed from the highest index down so earlier removals do not shift the later ones:
        // removing column 2 first would leave indices 0 to 3, and then getColumn(4) would be out
        // of range.
        sortTable.getColumnModel().removeColumn(sortTable.getColumnModel().getColumn(4));
        sortTable.getColumnModel().removeColumn(sortTable.getColumnModel().getColumn(3));
        sortTable.getColumnModel().removeColumn(sortTable.getColumnModel().getColumn(2));

        sortTable.getColumnModel().getColumn(0).setHeaderValue(JDesgResource.getLabel("DS_Sort_Fields_By"));
        sortTable.getColumnModel().getColumn(1).setHeaderValue(JDesgResource.getLabel("DS_Sort"));

        ETreeNodeRenderer treeRenderer = new ETreeNodeRenderer();
        sortTable.getTree().setCellRenderer(treeRenderer);

        // Looked up by header text, which is the column identifier when none is set, so this must
        // follow the header assignment on the line above.
        TableColumn column = sortTable.getColumn(JDesgResource.getLabel("DS_Sort"));

        // The editor starts with only ascend and descend; SortTypeEditor adds Dynamic Sort as a
        // third item per edit when the field names a parameter.
        Object[] tempOption = new Object[2];
        tempOption[0] = ascendOption;
        tempOption[1] = descendOption;

        JComboBox sortTypeComboBoxOption = new ImageComboBox(tempOption);
        column.setCellEditor(new SortTypeEditor(sortTypeComboBoxOption));
        column.setCellRenderer(new ImageTableCellRenderer());
        
        // With auto-resize off, the two preferred widths of 220 and 100 pixels are kept as given
        // instead of being stretched to the viewport.
        sortTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        sortTable.getColumnModel().getColumn(0).setPreferredWidth(220);
        sortTable.getColumnModel().getColumn(1).setPreferredWidth(100);
        
        rebuildSortTree();
        ExpandTree.expandTree(sortTable.getTree(),
                              (DefaultMutableTreeNode) sortTable.getTree().getModel().getRoot());
    }

    /**
     * These match the combo indices of the ascend and descend items, and also the sort type codes
     * 0 and 1 written by setSortTypeFromOption.
     */
    private final int ascendType = 0;
    private final int descendType = 1;

    /**
     * One editor and one combo box are shared by every row, so per-row state (the item count and
     * parameterName) is reset on each getTableCellEditorComponent call.
     */
    class SortTypeEditor extends DefaultCellEditor {
        private static final long serialVersionUID = -8953955303321052949L;
        private String parameterName;
        public SortTypeEditor(JComboBox comboBox) {
            super(comboBox);
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // Selecting the tree path keeps the tree selection in step with the edited row, and
            // getCellEditorValue later resolves its row from the table's selected row.
            ETreeNode treeNode = (ETreeNode) ((JReportTreeTable) table).getTree().getPathForRow(row).getLastPathComponent();
            sortTable.getTree().getSelectionModel().setSelectionPath(
                new TreePath(sortTable.getTree().getPathForRow(row).getPath()));

            // Returning null means no editor, so the root node and detail rows cannot be edited.
            if (treeNode.iDataType == TYPE_DETAIL_NODE ||
                treeNode.iDataType == TYPE_ROOT_NODE) {
                return null;
            }
            else {
                JComboBox comboBox = (JComboBox) super
                    .getTableCellEditorComponent(table, value, isSelected, row, column);
                // Only sort field rows get the combo box. The parameter
                // name is remembered here, because getCellEditorValue needs it after the edit
                // ends.
                if (treeNode.iDataType == TYPE_DBFIELD_NODE ||
                    treeNode.iDataType == TYPE_FORMULA_NODE ||
                    treeNode.iDataType == TYPE_SUMMARY_NODE ||
                    treeNode.iDataType == TYPE_PARAMETER_NODE) {
                    
                    UserObject userObject = (UserObject) treeNode.getUserObject();
                    parameterName = (String) userObject.getValue(0);
                    // The combo's item count records whether Dynamic Sort is present: with 2 items
                    // and a parameter of that name it is appended, and with 3 items and no such
                    // parameter item 2 is removed, so a field edited after a parameter does not
                    // keep the dynamic choice.
                    if (dataSetModel.getUDatabase().getParameterByResourceName(parameterName) != null) {
                        if (comboBox.getItemCount() == 2) {
                            comboBox.addItem(dynamicSortOption);
                        }
                    } 
                    else {
                        if (comboBox.getItemCount() == 3) {
                            comboBox.removeItemAt(2);
                        }
                    }
                    return comboBox;
                }
                else {
                    return null;
                }
            }
        }

        /**
         * Index 0 or 1 clears any binding on a parameter named like the field and returns the
         * chosen option. Index 2 (Dynamic Sort) opens the parameter dialog: OK keeps the choice,
         * and cancel returns the option for the row's current SortInfo type, so the cell shows its
         * previous value.
         */
        public Object getCellEditorValue() {
            if (((JComboBox) this.editorComponent).getSelectedIndex() == ascendType || 
                ((JComboBox) this.editorComponent).getSelectedIndex() == descendType) {
                JetUParameter parameter = dataSetModel.getUDatabase().getParameterByResourceName(parameterName);
                if (parameter != null) parameter.setBinding("");
                return super.getCellEditorValue();
            }
            else if (confirmInputParam(parameterName)) return super.getCellEditorValue();
            else {
                ETreeNode treeNode = (ETreeNode) sortTable.getTree()
                                                          .getPathForRow(sortTable.getSelectedRow())
                                                          .getLastPathComponent();
                UserObject userObject = (UserObject) treeNode.getUserObject();
                // Slot 4 of a sort row's user object holds its SortInfo, as rebuildSortTree stores
                // it.
                SortInfo sortInfo = (SortInfo) userObject.getValue(4);
                
                switch (sortInfo.getSortType()) {
                    case 0: return ascendOption ;
                    case 1: return descendOption ;
                    case 3: return dynamicSortOption ;
                    default: break;
                }
            }
            // Reached on cancel when the stored type is not 0, 1 or 3, in which case the combo's
            // own selection is returned.
            return super.getCellEditorValue();
        }
    }


    /**
     * A parameter qualifies only when its values list has exactly two entries that include both
     * ASCENDING and DESCENDING: [ASCENDING, DESCENDING] passes, [ASCENDING, DESCENDING, NONE]
     * fails on the count, and [ASCENDING, ASCENDING] fails on the contains test.
     */
    private boolean isSortParameter(JetUParameter uparam) {
        Vector paraVect = uparam.getValues();
        if (!new JetString(null, "Type", "String").get().equalsIgnoreCase("String"))
            return false;

        int count = paraVect.size();
        if (count != 2)
            return false;

        if (!(paraVect.contains("ASCENDING") && paraVect.contains("DESCENDING")))
            return false;

        return true;
    }

    /**
     * Collects the names of the parameters that isSortParameter accepts, as candidates for the
     * dialog; entries whose ParamDesc reports getBeColumn() of 5 are skipped before that test.
     */
    private Vector getSortParameterNames() {
        Vector allParams = dataSetModel.getUDatabase().getParameters();
        JetUParameter value = null;
        ParamDesc data = null;

        int size = allParams.size();
        Vector sortParams = new Vector();

        for (int i = 0; i < size; i++) {
            value = (JetUParameter) allParams.get(i);
            data = value.getParamDesc();

            if (data.getBeColumn() == 5) {
                continue;
            }
            
            if (isSortParameter(value)) {
                sortParams.addElement(data.getName());
            }
        }
        return sortParams;
    }

    /**
     * Returns whether the user pressed OK in the parameter-input dialog, reading isClickOk right
     * after the dialog is constructed with the current field name and the sort parameter
     * candidates.
     */
    private boolean confirmInputParam(String name) {
        Vector allParamNameBySort = getSortParameterNames();
        InputParamInSortDialog inputParamDialogContaner =
            new InputParamInSortDialog(container, name, allParamNameBySort, dataSetModel.getUQueriable());
        return inputParamDialogContaner.isClickOk();
    }

    /**
     * Colours are set on every call because DefaultTableCellRenderer reuses one component for all
     * cells, so a colour left from a previous cell would otherwise carry over; selected cells take
     * the table's selection colours, and others take its normal colours.
     */
    class CustomerCellRenderer extends DefaultTableCellRenderer {
        private static final long serialVersionUID = -5174689261569872182L;
        
        public Component getTableCellRendererComponent(JTable table,
                                                   Object obj,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column) {

            Component component = super.getTableCellRendererComponent(table, obj, isSelected, hasFocus, row, column);
            if (isSelected) {
                component.setForeground(table.getSelectionForeground());
                component.setBackground(table.getSelectionBackground());

            }
            else {
                ETreeNode treeNode = (ETreeNode) ((JReportTreeTable) table).getTree()
                                                                           .getPathForRow(row)
                                                                           .getLastPathComponent();
                if (treeNode.iDataType == TYPE_GROUP_NODE &&
                    treeNode.iDataType != TYPE_DETAIL_NODE &&
                    treeNode.iDataType != TYPE_DBFIELD_NODE) {
                    component.setForeground(table.getForeground());
                    component.setBackground(table.getBackground());

                }
                else {
                    component.setForeground(table.getForeground());
                    component.setBackground(table.getBackground());
                }

            }
            return component;
        }
    }

    /**
     * Row payload for the tree-table: slot 0 holds the display name, slot 1 the sort option array
     * shown in the Sort column, and slot 4 the SortInfo (a GroupInfo on group nodes, as
     * updateGroupByName reads it).
     */
    class UserObject implements IUserObject {
        Object[] values = new Object[5];

        public UserObject() {
        }

        public Object getValue(int index) {
            return values[index];
        }

        public void setValue(int index, Object value) {
            setValue(index, value, true);
        }
        
        /**
         * Writing slot 1 with resetSortOption true pushes the new option into the row's SortInfo
         * and rebuilds the tree. rebuildSortTree itself passes false; passing true there would
         * call setSortTypeFromOption, which calls rebuildSortTree again without end.
         */
        public void setValue(int index, Object value, boolean resetSortOption) {
            if (index == 1 && resetSortOption) {
                setSortTypeFromOption(value, (SortInfo) getValue(4));
            }
            values[index] = value;
        }
    }
    
    /**
     * Any label other than Ascend or Descend maps to type 3, so both Dynamic Sort and Special
     * Group are stored as 3. Setting selectedSortInfo makes the rebuild reselect the edited row.
     */
    private void setSortTypeFromOption(Object option, SortInfo sortInfo) {
        Object[] optionValues = (Object[]) option;
        String typeLabel = (String) optionValues[1];
        if (typeLabel.equals("Ascend")) {
            sortInfo.setSortType(0);
        }
        else if (typeLabel.equals("Descend")) {
            sortInfo.setSortType(1);
        } 
        else {
            sortInfo.setSortType(3);
        }
        
        this.selectedSortInfo = sortInfo;
        rebuildSortTree();
        ExpandTree.expandTree(sortTable.getTree(), (DefaultMutableTreeNode) sortTable.getTree().getModel().getRoot());
    }

    /**
     * Every button starts disabled and Replace is also hidden; only the two valueChanged methods
     * enable them, based on what is selected in the data tree and the sort table.
     */
    private void initButtons() {
        JScrollPane groupPane = (JScrollPane) UiComponentLocator.getElement("groupSPane");
        groupPane.getViewport().setBackground(SystemColor.white);

        dataScrollPane = (JScrollPane) UiComponentLocator.getElement("dataSPane");

        addButton = (JButton) UiComponentLocator.getElement("addBtn");
        addButton.addActionListener(this);
        addButton.setEnabled(false);

        removeButton = (JButton) UiComponentLocator.getElement("removeBtn");
        removeButton.addActionListener(this);
        removeButton.setEnabled(false);
        
        replaceButton = (JButton) UiComponentLocator.getElement("replaceBtn");
        replaceButton.addActionListener(this);
        replaceButton.setVisible(false);
        replaceButton.setEnabled(false);

        upButton = (JButton) UiComponentLocator.getElement("upBtn");
        upButton.addActionListener(this);
        upButton.setEnabled(false);

        downButton = (JButton) UiComponentLocator.getElement("downBtn");
        downButton.addActionListener(this);
        downButton.setEnabled(false);

        refreshDataTree();
        // Registers this panel with the shared data-set change manager.
        DataSetEntityChangeListenerManager.getInstance().attach(this);
    }

    private void refreshDataTree() {
        if (dataSetModel == null)
            return;
        assert dataSetModel != null : "You must specify a not null EDataSetModel after instancing ReportWizardGroupPanel. Method name is setDataModel(EDataSetModel model)";
        // The builder is created once and reused, so this panel is added as its selection listener
        // only once across repeated refreshes.
        if (builderTree == null) {
            builderTree = new BuilderTUSortTree();
            builderTree.addTreeSelectedChangeListener(this);
        }

        // 1 for a business view, 0 otherwise
        builderTree.setView(
            dataSetModel.getBusinessLogic() == null ? 0 : 1);
        // Each call builds a fresh data tree component, which replaces the previous one in the
        // scroll pane.
        builderTree.build(dataSetModel, iWizardType.getBasedModel());
        dataTree = (JTree) builderTree.getEComponent();
        dataScrollPane.setViewportView(dataTree);
    }

    public JPanel getPanel() {
        return UiComponentLocator.getPanel();
    }

    /**
     * Both trees are rebuilt on each entry, so changes to the data set or to newSortInfos made
     * while away from the page appear here.
     */
    public void enterProcess() {
        refreshDataTree();
        rebuildSortTree();
        ExpandTree.expandTree(sortTable.getTree(), (DefaultMutableTreeNode) sortTable.getTree().getModel().getRoot());
        replaceButton.setVisible(false);
    }

    public void leaveProcess() {
        // Stopping rather than cancelling the edit lets the table take the editor's current choice
        // through getCellEditorValue before the page is left.
        if (sortTable.isEditing()) {
            sortTable.getCellEditor().stopCellEditing();
        }
    }
    
    private void updateNodeIcon(SortInfo sortInfo, ETreeNode node) {
        // An unmatched entry gets the unmatch icon; a matched one has its icons cleared.
        if (sortInfo.isDataMatch()) {
            node.setIcon(null, null, null, null, null);
        }
        else {
            node.setIcon(JDesgResource.getIcon("unmatch"), null, null, null, null);
        }
    }

    private void rebuildSortTree() {
        // Each rebuild replaces the root with a fresh TYPE_ROOT_NODE node, which the editor
        // treats as read-only, and adds one TYPE_DBFIELD_NODE child per entry in newSortInfos, in
        // list order.
        UserObject groupTableUserObject = new UserObject();
        // The root's label depends on the attachment kind: the section-object label or the table
        // label.
        ETreeNode groupTreeNode = null;
        if (isResourceEntity) {
            groupTableUserObject.setValue(0, JDesgResource.getLabel("DS_Section_Object"), false);
            groupTreeNode = new ETreeNode(groupTableUserObject, JDesgResource.getLabel("DS_Section_Object"));
        }
        else {
            groupTableUserObject.setValue(0, JDesgResource.getLabel("DS_Table"), false);
            groupTreeNode = new ETreeNode(groupTableUserObject, JDesgResource.getLabel("DS_Table"));
        }
        groupTreeNode.iDataType = TYPE_ROOT_NODE;
        ((DefaultTreeTableModel) sortTable.getTree().getModel()).setRoot(groupTreeNode);
        
        if (newSortInfos != null && newSortInfos.size() > 0) {
            for (int i = 0; i < newSortInfos.size(); i++) {
                SortInfo sortInfo = (SortInfo) newSortInfos.get(i);
                UserObject userObject = new UserObject();
                userObject.setValue(0, sortInfo.getFieldName(), false);
                userObject.setValue(1, sortTypeOption(sortInfo.getSortType()), false);
                userObject.setValue(4, sortInfo, false);
                ETreeNode resourceTreeNode = new ETreeNode(userObject, sortInfo.getFieldName());
                
                // The match is by identity, so only the exact SortInfo last added, moved or
                // retyped is reselected after the rebuild.
                if (selectedSortInfo == sortInfo) {
                    lastMatchedNode = resourceTreeNode;
                }
                resourceTreeNode.iDataType = TYPE_DBFIELD_NODE;
                updateNodeIcon(sortInfo, resourceTreeNode);

                ((DefaultTreeTableModel) sortTable.getTree().getModel()).addNode(resourceTreeNode, groupTreeNode);
            }
        }
        
        // lastMatchedNode is a field and is not cleared at the start of a rebuild.
        if (lastMatchedNode != null) {
            sortTable.getTree().getSelectionModel().setSelectionPath(new TreePath(lastMatchedNode.getPath()));
        }
    }
    
    private ETreeNode lastMatchedNode = null;

    /**
     * Maps a stored sort type to its shared option array: 0 gives ascend, 1 descend, 3 dynamic,
     * and any other value (2, for example) falls back to Special Group.
     */
    private Object[] sortTypeOption(int sortType) {
        switch (sortType) {
            case 0: return ascendOption;
            case 1: return descendOption;
            case 3: return dynamicSortOption;
            default: break;
        }
        return specialGroupOption;
    }

    public boolean canEnter() {
        return true;
    }

    public boolean canLeave() {
        return true;
    }

    public void clearMem() {
    }

    /**
     * Returns the description for the wizard panel.
     */
    public String getPanelDescription() {
        // The label comes from the resource bundle under the sort-description key.
        return JDesgResource.getLabel("WZD_SORT_DESCRIPTION");
    }

    /** 
     * Returns the title for the wizard panel.
     */
    public String getPanelTitle() {
        return JDesgResource.getLabel("WZD_SORT_TITLE");
    }

    /**
     * Dispatches button clicks by source identity to the add, remove and move handlers.
     */
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();

        if (source == addButton)
            addSortInfo();
        else if (source == removeButton) {
            removeSelectedSorts();
        }
        else if (source == upButton) {
            moveSortUp();
        }
        else if (source == downButton) {
            moveSortDown();
        }
    }
    
    private void moveSortUp() {
        // The listener is detached so that the selection changes made while the tree is rebuilt do
        // not run valueChanged(ListSelectionEvent) on half-built rows.
        sortTable.getSelectionModel().removeListSelectionListener(this);
        if (sortTable.getTree().getSelectionPath() != null) {
            ETreeNode tempNode = (ETreeNode) sortTable.getTree().getPathForRow(sortTable.getSelectedRow()).getLastPathComponent();
            UserObject tempUserObject = (UserObject) tempNode.getUserObject();
            SortInfo sortInfo = (SortInfo) tempUserObject.getValue(4);
            // Up is enabled only when the row is not the first child, so index-1 inside
            // moveSortInfo is at least 0.
            moveSortInfo(sortInfo, true);
        }
        rebuildSortTree();
        ExpandTree.expandTree(sortTable.getTree(),
                              (DefaultMutableTreeNode) sortTable.getTree().getModel().getRoot());
        sortTable.getSelectionModel().addListSelectionListener(this);
    }   
    
    private void moveSortDown() {
        sortTable.getSelectionModel().removeListSelectionListener(this);
        if (sortTable.getTree().getSelectionPath() != null) {
            ETreeNode tempNode = 
                (ETreeNode) sortTable.getTree()
                                     .getPathForRow(sortTable.getSelectedRow())
                                     .getLastPathComponent();
            UserObject tempUserObject = (UserObject) tempNode.getUserObject();
            SortInfo sortInfo = (SortInfo) tempUserObject.getValue(4);
            // Down is enabled only when a following sibling exists, so index+1 is at most the size
            // of the list after removal.
            moveSortInfo(sortInfo, false);
        }
        rebuildSortTree();
        ExpandTree.expandTree(sortTable.getTree(),
                              (DefaultMutableTreeNode) sortTable.getTree().getModel().getRoot());
        sortTable.getSelectionModel().addListSelectionListener(this);
    }
    
    private void removeSelectedSorts() {
        sortTable.getSelectionModel().removeListSelectionListener(this);
        // Editing is cancelled first so the shared editor does not write a value into a row that
        // is about to be removed.
        if (sortTable.isEditing()) {
            sortTable.getCellEditor().cancelCellEditing();
        }
        int[] sortIndexs = sortTable.getSelectedRows();
        if (sortIndexs != null && sortIndexs.length > 0) {
            // Works from the last selected row back to the first, passing each row index to
            // selectRow.
            for (int i=sortIndexs.length-1;i>=0;i--) {
                selectRow(sortIndexs[i]);
            }
        }
        sortTable.getSelectionModel().addListSelectionListener(this);        
    }
     
    /**
     * Removes the SortInfo of the table's currently selected row; index only decides which row is
     * selected afterwards. Clearing selectedSortInfo first means the rebuild does not try to
     * reselect the removed entry.
     */
    private void selectRow(int index) {
        ETreeNode tempNode = (ETreeNode) sortTable.getTree().getPathForRow(sortTable.getSelectedRow()).getLastPathComponent();
        selectedSortInfo = null;
        removeSortInfo((SortInfo) ((UserObject) tempNode.getUserObject()).getValue(4));
        rebuildSortTree();
        ExpandTree.expandTree(sortTable.getTree(),
                              (DefaultMutableTreeNode) sortTable.getTree().getModel().getRoot());
        if (index >= 0) {
            // The row above the removed one is selected, for example index 3 selects row 2;
            // removing row 0 selects row 0 again if any rows remain, and nothing is selected
            // otherwise.
            --index;
            if (index == -1 && sortTable.getRowCount() > 0) {
                index = 0;
            }
            if (index != -1) {
                ((DefaultListSelectionModel) sortTable.getSelectionModel()).setSelectionInterval(index, index);
                TreePath treePath = sortTable.getTree().getPathForRow(index);
                // The tree selection is cleared and set to the same row so the tree and table
                // selections agree.
                sortTable.getTree().clearSelection();

                if (treePath != null) {
                    sortTable.getTree().addSelectionPath(treePath);
                }
            }
        }
    }            

    /**
     * The SortInfo to reselect after the next rebuild, compared by identity in rebuildSortTree.
     */
    private Object selectedSortInfo = null;
    /**
     * The data tree node last reported by valueChanged(Object); addSortInfo takes its mapping name
     * as the new field.
     */
    private ETreeNode selectedNode;
    /**
     * Set only when the data tree selection is a resource entity; addSortInfo does nothing while
     * it is null, even when the query-table branch has enabled Add.
     */
    private ETreeNode lastResourceNode;
    
    private void addSortInfo() {
        sortTable.getSelectionModel().removeListSelectionListener(this);
        if (lastResourceNode != null) {
            // The new entry becomes selectedSortInfo so the rebuilt tree selects the row just
            // added.
            SortInfo sortInfo = new SortInfo(selectedNode.getNodeMappingName(), 0);
            selectedSortInfo = sortInfo;
            ETreeNode selectedVisibleNode = null;
            // insert after the selected sort row, otherwise append
            if (sortTable.getSelectedRow() != -1) { 
                selectedVisibleNode = (ETreeNode) sortTable.getTree().getPathForRow(sortTable.getSelectedRow()).getLastPathComponent();
            }
            if (selectedVisibleNode == null) {
                insertSortInfoAt(Integer.MAX_VALUE, sortInfo);
            }
            else if (selectedVisibleNode.iDataType == TYPE_DBFIELD_NODE || 
                     selectedVisibleNode.iDataType == TYPE_SUMMARY_NODE ||
                     selectedVisibleNode.iDataType == TYPE_PARAMETER_NODE ||
                     selectedVisibleNode.iDataType == TYPE_FORMULA_NODE) {
                // Sort rows are the root's children in list order, so a child index equals a list
                // index: with the child at index 1 selected, the new entry goes in at list index
                // 2, right after it.
                insertSortInfoAt(((ETreeNode)selectedVisibleNode.getParent()).getIndex(selectedVisibleNode)+1, sortInfo);
            } 
            else {
                insertSortInfoAt(Integer.MAX_VALUE, sortInfo);
            }
            rebuildSortTree();
            ExpandTree.expandTree(sortTable.getTree(), (DefaultMutableTreeNode) sortTable.getTree().getModel().getRoot());

            // select next field in data tree
            int nodeIndex = selectedNode.getParent().getIndex(selectedNode);
            ETreeNode nextNode = 
                (ETreeNode) dataTree.getModel()
                                    .getChild(selectedNode.getParent(),
                                              Math.min(nodeIndex + 1, selectedNode.getParent().getChildCount() - 1));
            selectedNode = nextNode;
            dataTree.setSelectionPath(new TreePath(nextNode.getPath()));
        }
        sortTable.getSelectionModel().addListSelectionListener(this);
    }
    
    private void removeSortInfo(SortInfo sortInfo) {
        newSortInfos.remove(sortInfo);
    }

    private void insertSortInfoAt(int index, SortInfo sortInfo) {
        // Integer.MAX_VALUE is the sentinel for appending at the end.
        if (index == Integer.MAX_VALUE) {
            newSortInfos.add(sortInfo);
        }
        else {
            newSortInfos.add(index, sortInfo);
        }
    }
    
    /**
     * This receives data tree selections. Add is enabled only for a usable field that is not
     * already a sort row under the target parent; group rows are skipped in the
     * duplicate check. A query table view can also enable add, but addSortInfo only acts when
     * lastResourceNode is set.
     */
    public void valueChanged(Object value) {
        // A cleared data tree selection resets both node fields and disables Add.
        if (value == null) {
            selectedNode = null;
            lastResourceNode = null;
            addButton.setEnabled(false);
        }
        else {
            selectedNode = (ETreeNode) value;
            Object userObject = selectedNode.getUserObject();
            if (selectedNode.bIsResourceEntity) {
                lastResourceNode = selectedNode;
                if (selectedNode.canUse) {
                    JetUResourceEntity field = (JetUResourceEntity) userObject;
                    addButton.setEnabled(true);
                    ETreeNode selectedVisibleNode = null;
                    if (sortTable.getSelectedRow() != -1) 
                        selectedVisibleNode = (ETreeNode) sortTable.getTree()
                                                                   .getPathForRow(sortTable.getSelectedRow())
                                                                   .getLastPathComponent();
                    
                    // The duplicate check scans the children of the node that a new row would
                    // join, which is the root when no sort row is selected.
                    ETreeNode parentNode = null;
                    if (selectedVisibleNode == null) {
                        parentNode = (ETreeNode) sortTable.getTree().getModel().getRoot();
                    }
                    else if (selectedVisibleNode.iDataType == TYPE_DBFIELD_NODE || 
                             selectedVisibleNode.iDataType == TYPE_SUMMARY_NODE ||
                             selectedVisibleNode.iDataType == TYPE_PARAMETER_NODE ||
                             selectedVisibleNode.iDataType == TYPE_FORMULA_NODE) {
                        parentNode = (ETreeNode) selectedVisibleNode.getParent();
                    }
                    else {
                        parentNode = selectedVisibleNode;
                    }
                    
                    // the field cannot be added twice
                    for (int i=0; i < parentNode.getChildCount();i++) {
                        ETreeNode treeNode = (ETreeNode) parentNode.getChildAt(i);
                        if (treeNode.iDataType == TYPE_GROUP_NODE) {
                            continue;
                        }
                        UserObject uo = (UserObject) treeNode.getUserObject();
                        // Matching is a case-sensitive comparison of the entity's resource name
                        // with slot 0, the stored field name.
                        if (uo != null && field.getResourceName().equals(uo.getValue(0))) {
                            addButton.setEnabled(false);
                            return;
                        }
                    }
                }
                else {
                    addButton.setEnabled(false);
                }
            }
            else if (userObject instanceof JetUQueryTableView) {
                lastResourceNode = null;
                if (selectedNode.canUse) {
                  addButton.setEnabled(true);
                }
                else {
                    addButton.setEnabled(false);
                }
            }
            else {
                lastResourceNode = null;
                addButton.setEnabled(false);
                // For a node whose iDataType is 60, and when a database exists, a DataSetEvent
                // creates a catalog resource from the node's mapping name, using this panel's
                // container as the dialog parent.
                if (selectedNode.iDataType == 60)
                    if (dataSetModel.getUDatabase() != null) {
                        DataSetEvent dataSetEvent = new DataSetEvent();
                        dataSetEvent.setDialogContainer(container);

                        dataSetEvent.createCatalogResource(dataSetModel.getUDatabase(),
                                                           selectedNode.getNodeMappingName());
                    }
            }
        }
    }
    
    private void moveSortInfo(SortInfo sortInfo, boolean up) {
            // The entry is removed and reinserted one step away: for [A, B, C], moving B up gives
            // index 1, then [A, C], then [B, A, C]; moving B down gives [A, C], then [A, C, B].
            int index = newSortInfos.indexOf(sortInfo);
            newSortInfos.remove(sortInfo);
            if (up == true) {
                newSortInfos.add(index-1,sortInfo); 
            }
            else {
                newSortInfos.add(index+1,sortInfo);
            }
        // Set so that the following rebuild keeps the moved row selected.
        selectedSortInfo = sortInfo;
    }
    
    /**
     * Keeps the data tree's group filter in step with the selected sort row: the group field name
     * is taken from a group-node parent, and isSpecial is true when that group has a special
     * option.
     */
    private void updateGroupByName(ETreeNode selectNode) {
        ETreeNode parentNode = null; 
        if (selectNode.iDataType==TYPE_DBFIELD_NODE) {
            parentNode = (ETreeNode) selectNode.getParent();
        }
        else {
            parentNode = selectNode;
        }
        
        String resourceName = null;
        boolean isSpecial = false;
        if (parentNode.iDataType == TYPE_GROUP_NODE) {
            resourceName = ((GroupInfo)((UserObject)parentNode.getUserObject()).getValue(4)).getGroupFieldName();
            GroupInfo groupInfo = (GroupInfo)((UserObject)parentNode.getUserObject()).getValue(4);
            if (groupInfo.getSpecOption()!=null) {
                isSpecial = true;
            }
        }
        // Both names null means nothing changes. Otherwise the builder is rebuilt whenever the
        // names differ, compared without regard to case, for example "Region" and "region" do not
        // trigger a rebuild.
        if (resourceName==null && 
            ((BuilderTUSortTree)builderTree).getGroupByName()==null) 
            return;
        else if ((resourceName==null && 
            ((BuilderTUSortTree)builderTree).getGroupByName()!=null) 
            || (resourceName!=null && !resourceName.equalsIgnoreCase(((BuilderTUSortTree)builderTree).getGroupByName())) 
            || (((BuilderTUSortTree)builderTree).getGroupByName()!=null && !((BuilderTUSortTree)builderTree).getGroupByName().equalsIgnoreCase(resourceName))) {
            ((BuilderTUSortTree)builderTree).builderByGroupbyName(dataSetModel, iWizardType.getBasedModel(), resourceName, isSpecial);
        }
    }

    public void valueChanged(ListSelectionEvent evt) {
        // A negative selected row means nothing is selected, so every row-action button is
        // disabled.
        if (sortTable.getSelectedRow() >= 0) {
            ETreeNode selectNode = (ETreeNode) sortTable.getTree().getPathForRow(sortTable.getSelectedRow()).getLastPathComponent();
            
            if (selectNode.iDataType == TYPE_DBFIELD_NODE) {
                
                removeButton.setEnabled(true);
                replaceButton.setEnabled(true);
                        
                // Up is disabled on the first row. Down is enabled only when a next sibling exists
                // and it is not a group row.
                upButton.setEnabled((((ETreeNode) selectNode.getParent()).getIndex(selectNode) != 0));
                downButton.setEnabled(false);
                // Down stays disabled for a lone child or the last child; otherwise it follows
                // whether the next sibling is a non-group row.
                if (selectNode.getParent().getChildCount() > 1) {
                    int index = ((ETreeNode) selectNode.getParent()).getIndex(selectNode);
                    ETreeNode drop = null; 
                    if (index+1>=selectNode.getParent().getChildCount()) {
                        drop = null;
                    }
                    else {
                        drop = (ETreeNode) selectNode.getParent().getChildAt(index + 1);
                    }
                    if (drop!=null) {
                        downButton.setEnabled(drop.iDataType!= TYPE_GROUP_NODE);
                    }
                    else {
                        downButton.setEnabled(false);
                    }
                }
            }
            else {
                removeButton.setEnabled(false);
                replaceButton.setEnabled(false);
                upButton.setEnabled(false);
                downButton.setEnabled(false);
            }
            // Runs for any selected row, including the root, so the data tree's grouping follows
            // the current table selection.
            updateGroupByName(selectNode);
        }
        else {
            removeButton.setEnabled(false);
            replaceButton.setEnabled(false);
            upButton.setEnabled(false);
            downButton.setEnabled(false);
        }
    }
}
