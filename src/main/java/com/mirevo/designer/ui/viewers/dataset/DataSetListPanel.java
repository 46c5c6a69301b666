package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DataSetConvertTools;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.viewers.dataset.datasetfilter.WebReportFilterPanel;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.properties.CustomTextField;
import guitools.swing.component.sortcomponent.ExtendedSortTable;
import guitools.swing.component.sortcomponent.SortTable;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import jet.dataengine.api.expression.ConditionException;
import jet.ireport.IReport;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUDemandQuery;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUQueriable;

/**
 * Display a list of dataset information in a table which is dedicated for setting
 * the Dataset name. The user can change the dataset name by editing the cell.
 *
 */
public class DataSetListPanel extends CommonContainer
    implements ActionListener, IDataSetItemsListener, CellEditorListener, ListSelectionListener
{
    // variables declaration - do not modify

    private ExtendedSortTable table = null;

    /**
     * Table rows are kept in the same order as the entries of contains; getDataSetInfoAt relies on
     * row index equal to list index.
     */
    private DefaultTableModel model = null;

    private JButton addButton;

    private JButton removeButton;
    private JButton advanceButton;

    private SortTable sortTable = null;

    /**
     * One editor instance is shared by every row of the name column and is given the info list so
     * it can check the names being entered.
     */
    private DataSetCellEditor cellEditor = new DataSetCellEditor(new CustomTextField());

    private Container containerParent = null;

    /**
     * Status code given to a dataset created in this panel. ADD means newly added, UPDATE means
     * loaded, DELETE means a loaded one marked deleted, and NOTHING means a new one dropped.
     */
    private final static int DEFAULT_STATUS = DataSetInfo.ADD;

    private DataSetInfo selectedInfo = null;

    private List contains = null;

    private Vector listeners = new Vector(1);

    // Default DataSet name start with "DataSet".
    private String defaultNamePrefix = "DataSet";

    public DataSetListPanel() {
        this(null);
    }

    public DataSetListPanel(Container parent) {
        super(parent);
        initComponents();
    }

    /**
     * Initialize all components, Table model, buttons, list, etc.
     */
    private void initComponents() {
        addButton = (JButton) simpleContainer.getElement("addBtn");
        // Adding datasets and the advanced dialog are turned off when ReportCapability.isLcEnv()
        // is true.
        addButton.setEnabled(!ReportCapability.isLcEnv());
        removeButton = (JButton) simpleContainer.getElement("removeBtn");
        removeButton.setEnabled(false);
        advanceButton = (JButton) simpleContainer.getElement("advanceBtn");
        advanceButton.setMargin(new Insets(1, 1, 1, 1));
        advanceButton.setEnabled(!ReportCapability.isLcEnv());

        model = new DefaultTableModel();
        // Column 0 is the only editable column. Rows are looked up by the value in this column, so
        // names must stay unique.
        model.addColumn(JDesgResource.getLabel("DataSetManagerDlg_Name")); // 0 solumn - The dataset name, can be modify.
        model.addColumn(JDesgResource.getLabel("DataSetManagerDlg_DataSource")); // 1 solumn - The datasource name, can't be modify.
        if(ReportCapability.isLcEnv()){
            model.addColumn(JDesgResource.getLabel("DataSetManagerDlg_BusinessView")); // 2 solumn - The query name, can't be modify.
        }else{
            model.addColumn(JDesgResource.getLabel("DataSetManagerDlg_Query")); // 2 solumn - The query name, can't be modify.
        }

        sortTable = new SortTable(model);
        sortTable.setSortable(false);
        sortTable.getTableHeader().setReorderingAllowed(false);
        sortTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        sortTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Only column 0 (the name) may be edited. The data source and query columns are read-only.
        int[] forbiddenColumns = {1, 2};
        sortTable.setForbidEditColumns(forbiddenColumns);
        // The column is found by its header text, so this label must match the one added to the
        // model above.
        sortTable.getColumn(JDesgResource.getLabel("DataSetManagerDlg_Name")).setCellEditor(cellEditor);

        table = (ExtendedSortTable) simpleContainer.getElement("datasetList");
        table.initialExtendedSortTable(JDesgResource.getLabel("DataSetManagerDlg_DataSetList"),
            0, sortTable);
        table.setAddEnable(true);
        table.setIsSupportDrag(false);

        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        advanceButton.addActionListener(this);

        sortTable.getSelectionModel().addListSelectionListener(this);
        cellEditor.addCellEditorListener(this);
    }

    /**
     * Handle the add, remove and advance buttons.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source.equals(addButton)) {
            addDataSet();
        } else if (source.equals(removeButton)) {
            removeDataSet();
        }
        else if(source.equals(advanceButton)){
            showAdvanceDialog();
        }
    }

    private void showAdvanceDialog(){
        // With no row selected there is nothing to configure.
        if(selectedInfo == null)
            return;
        DatasetAdvanceDialog dialog = new DatasetAdvanceDialog(containerParent , selectedInfo.getMappingListType());
        if(dialog.isClickOK())
            selectedInfo.setMappingListType(dialog.getListType());
    }

    /**
     * Create a new DataSet and insert it into table and list.
     */
    private void addDataSet() {
        DataSetNameDialog nameDlg = new DataSetNameDialog(containerParent);
        nameDlg.addButton.setVisible(false);
        // Only listed datasets count as taken names. Deleted or dropped ones may have their names
        // reused.
        Vector dsDisplayNames = new Vector(contains.size());
        for(int i = 0; i < contains.size(); i++) {
            if(isListed((DataSetInfo)contains.get(i)))
                dsDisplayNames.add(((DataSetInfo)contains.get(i)).getNewDisplayName());
        }
        nameDlg.setAllDataSetDisplayNames(dsDisplayNames);
        nameDlg.setDataSetName(generateDataSetName());
        nameDlg.show();
        if (nameDlg.IsClickOK()) {
            // Create a new DataSet and insert it into list and table.
            Object[] values = null;
            DataSetInfo newInfo = null;
            JetUQueriable queryable = nameDlg.getUQueriable();
            IReport curIRpt = DataInfo.getCurIReport();
            if (queryable instanceof JetUDemandQuery) {
                newInfo = new DataSetDemandQueryInfo(DEFAULT_STATUS, curIRpt,
                                        nameDlg.getDataSetName(), null,
                                        nameDlg.getDataSourceName(),
                                        nameDlg.getQueryName(),
                                        nameDlg.getBLName());
            } else if (queryable instanceof JetUHierDataSource) {
                newInfo = new DataSetHDSInfo(DEFAULT_STATUS, curIRpt,
                                        nameDlg.getDataSetName(), null,
                                        nameDlg.getDataSourceName(),
                                        nameDlg.getQueryName(),
                                        nameDlg.getBLName());
            } else if (nameDlg.bIsBusinessLogic()) {
                newInfo = new DataSetBusinessViewInfo(DEFAULT_STATUS, curIRpt,
                                        nameDlg.getDataSetName(), null,
                                        nameDlg.getDataSourceName(),
                                        nameDlg.getQueryName(),
                                        nameDlg.getBLName());
            } else{
                // This branch also covers queryables that are neither demand queries nor
                // hierarchical data sources.
                newInfo = new DataSetQueryInfo(DEFAULT_STATUS, curIRpt,
                                        nameDlg.getDataSetName(), null,
                                        nameDlg.getDataSourceName(),
                                        nameDlg.getQueryName(),
                                        nameDlg.getBLName());//(exclude JetUDemandQuery)
            }



            if (newInfo != null) {
                // The info is added to contains before the row is added to the model, so the two
                // stay index-aligned.
                contains.add(newInfo);

                values = new Object[] {newInfo.getDisplayName(), newInfo.getDSDisplayName(),
                    (newInfo.getBLName() == null) ? newInfo.getQueryName() : newInfo.getBLName() };
                model.addRow(values);

                // Selecting the new row fires valueChanged.
                sortTable.getSelectionModel().setSelectionInterval(model.getRowCount() - 1, model
                    .getRowCount() - 1);
            }
        }

        updateRemoveButton();
    }

    /**
     * Returns the first name from "DataSet1", "DataSet2" and so on that no entry uses, ignoring
     * case. For example, if "dataset1" and "DataSet2" exist, the result is "DataSet3". Entries of
     * every status are checked, so a deleted dataset's name is still skipped here.
     */
    private String generateDataSetName() {
        String dataSetName = null;

        // This loop always ends, because contains is finite and at most contains.size() + 1
        // candidates can clash.
        for (int index = 1; true; index++) {
            boolean isfind = true;
            dataSetName = defaultNamePrefix + index;
            for (int i = 0; i < contains.size(); i++) {
                if (((DataSetInfo) contains.get(i)).getNewDisplayName().equalsIgnoreCase(
                    dataSetName)) {
                    isfind = false;
                    break;
                }
            }
            if (isfind) {
                break;
            }
        }

        return dataSetName;
    }

    /**
     * Remove the selected dataset after the user confirms the deletion. A newly
     * added dataset is dropped from the list, a loaded one is only marked as deleted.
     */
    private void removeDataSet() {
        int currentSelectedRow = table.getTable().getSelectedRow();
        // Ask the user to confirm the deletion.
        if (ShowMessageDialog.showConfirmDialog(containerParent, JDesgResource.getMessage("DataSetListPanel_DeletePromptMessage"),
                    JDesgResource.getMessage("DataSetListPanel_DeletePromptMessageTitle"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            if (currentSelectedRow > -1) {
                // The info is found by the display name in column 0, not by row index.
                String selectedName = (String) sortTable.getValueAt(sortTable.getSelectedRow(), 0);
                selectedInfo = findDataSetInfoByName(selectedName);
                // A dataset used by a data container cannot be deleted.
                JetRptDataSet ds = DataSetConvertTools.getDataSets(DataInfo.getCurRootObject())
                        .getDataSet(selectedInfo.getMappingName());
                // If the dataset is still referenced by a data container, it is not removed and
                // neither status nor row changes.
                if (ds != null && ObjectLogicFactory.getDataSetLogic().isBeUsedByDataContainer(ds)) {
                    ShowMessageDialog.showMessageDialog(containerParent, JDesgResource.getMessage("DATASET_DELETE"));
                    return;
                }
                switch (selectedInfo.getStatus()) {
                case DataSetInfo.UPDATE:
                    // A loaded dataset stays in contains and is only flagged as deleted, so the
                    // change can be applied later. Its row is removed anyway, so rows and contains
                    // stop being index-aligned from this point.
                    selectedInfo.setStatus(DataSetInfo.DELETE);
                    break;

                case DataSetInfo.ADD:
                {
                    // A dataset added in this session is dropped from contains entirely.
                    selectedInfo.setStatus(DataSetInfo.NOTHING);
                    contains.remove(selectedInfo);
                    break;
                }

                default:
                    break;
                }
                // Post-decrement removes the current row and moves the selection to the row above.
                // When the first row was removed, selection falls back to row 0.
                model.removeRow(currentSelectedRow--);
                if(currentSelectedRow == -1)
                    currentSelectedRow = 0;
                if(model.getRowCount() > 0){
                    DefaultListSelectionModel selectModel = (DefaultListSelectionModel) sortTable.getSelectionModel();
                    selectModel.setSelectionInterval(currentSelectedRow, currentSelectedRow);
                }
            }
            updateRemoveButton();
        }
    }

    private void updateRemoveButton()
    {
        removeButton.setEnabled(model.getRowCount() > 0);
    }

    /**
     * Does nothing.
     */
    public void editingCanceled(ChangeEvent e) {

    }

    /**
     * Set the display name as what entered by the user.
     */
    public void editingStopped(javax.swing.event.ChangeEvent e) {
        // selectedInfo is the row chosen through valueChanged. While editing, valueChanged returns
        // early, so selectedInfo still refers to the row being edited.
        selectedInfo.setNewDisplayName((String) cellEditor.getCellEditorValue());
    }

    /**
     * Set the dataset infos and fill the table with them.
     */
    public void setDataSetInfos(List datasetInfos) {
        // The caller's list is kept, not copied, and later additions and removals change it
        // directly.
        contains = datasetInfos;
        // Remove all rows firstly in the table.
        {
            // Rows are cleared one by one so listeners see each removal before the table is
            // rebuilt.
            while (model.getRowCount() > 0) {
                model.removeRow(0);
            }
        }

        for (int i = 0; i < datasetInfos.size(); i++) {
            DataSetInfo info = (DataSetInfo) datasetInfos.get(i);
            String name = info.getQueryName();
            if (info.getBLName() != null) {
                // For a business view, the third column shows the business view's display name,
                // not the raw query name.
                JetUQueriable queriable = DesignerWrapAPI.getQueriableByResourceName(info.getDSName(), name);
                name = BusinessLogicTools.getBVByUQueriable(queriable).getDisplayName();

            }

            Object[] rowValue = new Object[] {info.getDisplayName(), info.getDSDisplayName(), name};
            model.insertRow(model.getRowCount(), rowValue);
        }

        // The cell editor checks names against the same list instance.
        cellEditor.setDataSetInfos(contains);
        updateRemoveButton();
    }

    /**
     * @return all DataSetInfo
     */
    public List getDataSetInfos() {
        return contains;
    }

    /**
     * Add dataset item changed listener,then it'll know the selected item
     * relative changed message will be forwarded to all dataset item changed
     * listeners.
     */
    public void addDataSetItemChangedListener(IDataSetItemChangedListener listener) {
        // Each listener is registered once at most, so a duplicate add has no effect.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * DataSet Items Listener delete the IDataSetItemChangedListener
     *
     * @param listener
     *            remove a DataSet item changed listener
     */
    public void removeDataSetItemChangedListener(IDataSetItemChangedListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Forward to all IDataSetItemChangedListener when the selected
     * DataSetInfo is changed.
     */
    public void valueChanged(ListSelectionEvent e) {
        // Changes made during editing are ignored, so a pending name edit is not lost.
        if (sortTable.isEditing())
            return;
        // Only the final event of a selection gesture is handled, so listeners are notified once.
        if(e.getValueIsAdjusting())
            return;
        // The data set shown so far, whose filter the listeners still hold; after a removal its
        // row is gone, so it is not looked up by row.
        DataSetInfo preInfo = selectedInfo;
        if (sortTable.getSelectedRowCount() == 1) {
            String name = (String) sortTable.getValueAt(sortTable.getSelectedRow(), 0);
            selectedInfo = findDataSetInfoByName(name);
        } else {
            selectedInfo = null;
        }

        if (ReportCapability.isLcEnv()) {
            IDataSetItemChangedListener target = null;
            for (int i = 0; i < listeners.size(); i++) {
                target = (IDataSetItemChangedListener) listeners.get(i);
                if (target instanceof WebReportFilterPanel && preInfo != null) {
                    try {
                        // In LC mode, the filter expression from the previous dataset is saved
                        // before listeners switch to the new selection. If parsing fails, the save
                        // is skipped.
                        preInfo.getFilterInfo().setPreIExpression(((WebReportFilterPanel)target).getIExpressionInfo());
                    } catch (ConditionException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }

        for (int i = 0; i < listeners.size(); i++) {
            ((IDataSetItemChangedListener) listeners.get(i)).itemChanged(selectedInfo);
        }
    }

    /**
     * Set the parent container of the panel.
     */
    public void setContainerParent(Container parent) {
        containerParent = parent;
        cellEditor.setDialogContainer(containerParent);
    }

    public Container getContainerParent(){
        return containerParent;
    }

    public Component getComponent() {
        return simpleContainer.getPanel();
    }

    /**
     * Stop the cell editor if it is editing and keep the edit result.
     */
    public void stopEditing() {
        if (sortTable.isEditing()) {
            // stopCellEditing commits the typed value, which triggers editingStopped.
            cellEditor.stopCellEditing();
        }
    }

    private DataSetInfo findDataSetInfoByName(String dsName) {
        DataSetInfo dsInfo = null;
        for (int i = 0; i < contains.size(); i++) {
            if (((DataSetInfo) contains.get(i)).getNewDisplayName().equals(dsName)
                && isListed((DataSetInfo) contains.get(i))) {
                dsInfo = (DataSetInfo) contains.get(i);
                break;
            }
        }

        return dsInfo;
    }

    /** A dataset added or loaded, and not deleted or dropped, is listed. */
    private static boolean isListed(DataSetInfo info) {
        return info.getStatus() == DataSetInfo.ADD || info.getStatus() == DataSetInfo.UPDATE;
    }

    private DataSetInfo getDataSetInfoAt(int row) {
        DataSetInfo dsInfo = null;
        // A negative row gives null. An index past the end of contains throws an exception.
        if(row >= 0)
            dsInfo = (DataSetInfo) contains.get(row);

        return dsInfo;
    }

    public void createDataSet() {
        addDataSet();
    }

    /**
     * Out-of-range indexes are ignored. A valid index fires valueChanged like a user click would.
     */
    protected void setSelectedDataSet(int index){
        if(index < 0 || index >= model.getRowCount())
            return;
        if(model.getRowCount() > 0){
            DefaultListSelectionModel selectModel = (DefaultListSelectionModel) sortTable.getSelectionModel();
            selectModel.setSelectionInterval(index, index);
        }
    }
}
