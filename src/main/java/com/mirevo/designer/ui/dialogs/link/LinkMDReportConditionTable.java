/*
 * Builds and runs a four-column Swing table of link conditions for a report object. Each row holds
 * a field picked from a tree built from that object's data set, a comparison operator, a matching
 * field or formula from a second data set, and an AND/OR/END joiner. The constructor builds the
 * table, its editors and the tree. `initTableData` sets the second data set and loads stored rows,
 * and `addCondition`/`removeCondition` edit rows so that only the last row ends in END. The four
 * getters read valid rows back as index-aligned vectors.
 */
package com.mirevo.designer.ui.dialogs.link;

import com.mirevo.designer.convert.cbuilders.BuilderETree;
import com.mirevo.designer.convert.cbuilders.BuilderTUMasterDetailFilterTree;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.ImageComboBox;
import guitools.swing.component.common.TableCell;
import guitools.swing.toolkit.render.DefaultTableCellValueRenderer;

import java.awt.Container;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.connect.DbColDesc;
import jet.controls.JetObject;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUResourceEntity;
import jet.util.DbValueComparer;

public class LinkMDReportConditionTable implements IConditionTable {
    
    /**
     * Loaded once from resource messages. Each title is both the header text and the key
     * `table.getColumn` uses to find a column, so the four titles must differ, or the lookups
     * reach the first match.
     */
    private static String masterColumnTitle = JDesgResource.getMessage("COLUMN_COLUMN_IN_MASTER");
    private static String moreColumnTitle = JDesgResource.getMessage("COLUMN_MORE");
    private static String detailColumnTitle = JDesgResource.getMessage("COLUMN_COLUMN_IN_DETAIL");
    private static String operatorColumnTitle = JDesgResource.getMessage("COLUMN_OP");
    
    private JetObject rptObject = null;
    private Container parent = null;
    private JTable table = null;
    private DefaultTableModel tableModel = null;

    /**
     * Data set of `rptObject`, from which the condition tree is built.
     */
    private JetRptDataSet dataSet = null;
    /**
     * Data set passed to `initTableData`; `updateSubColumns` draws the candidate fields and
     * formulas for the third column from it.
     */
    private JetRptDataSet reportDataSet = null;
    private BuilderETree treeBuilder = null;
    private JTree conditionTree = null;

    /**
     * Shared choice list that every joiner `TableCell` in the fourth column is built with.
     */
    private Vector logicItems = null;

    public LinkMDReportConditionTable(Container parent, JetObject rptObject) {
        this.parent = parent;
        this.rptObject = rptObject;
        initTable();
    }

    /**
     * Widths are set by position, so the index order must match the `addColumn` order: master,
     * operator, detail, more.
     */
    private void initTable() {
        tableModel = new DefaultTableModel();
        tableModel.addColumn(masterColumnTitle);
        tableModel.addColumn(operatorColumnTitle);
        tableModel.addColumn(detailColumnTitle);
        tableModel.addColumn(moreColumnTitle);
        table = new JTable(tableModel);
        // Reordering stays off because `addCondition` and `removeCondition` write the joiner
        // through `table.setValueAt` with view column 3. That only reaches the model's fourth
        // column while view and model order agree.
        table.getTableHeader().setReorderingAllowed(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableColumn col = table.getColumnModel().getColumn(0);
        col.setPreferredWidth(225);
        col = table.getColumnModel().getColumn(1);
        col.setPreferredWidth(50);
        col = table.getColumnModel().getColumn(2);
        col.setPreferredWidth(220);
        col = table.getColumnModel().getColumn(3);
        col.setPreferredWidth(62);

        JComboBox subComboBox = new JComboBox();
        subComboBox.setBorder(BorderFactory.createEmptyBorder());
        // Offers every operator from `DbValueComparer.strOper` except IN, matched without regard
        // to case.
        for (int i=0; i<DbValueComparer.strOper.length; i++) {
            if (!DbValueComparer.strOper[i].equalsIgnoreCase("IN"))
                subComboBox.addItem(DbValueComparer.strOper[i]);
        }

        table.getColumn(operatorColumnTitle).setCellEditor(new DefaultCellEditor(subComboBox));

        logicItems = new Vector();
        logicItems.addElement("AND");
        logicItems.addElement("OR");

        JComboBox moreCombo = new JComboBox();
        moreCombo.setBorder(BorderFactory.createEmptyBorder());
        moreCombo.addItem("AND");
        moreCombo.addItem("OR");

        table.getColumn(moreColumnTitle).setCellEditor(new MDConditionTableCellEditor(moreCombo));
        table.getColumn(moreColumnTitle).setCellRenderer(new DefaultTableCellValueRenderer());

        // Must run before the main editor is created, since that editor receives `conditionTree`.
        // If the object has no data set, the tree stays null when the editor gets it.
        buildDetailTree(rptObject);

        JComboBox editorComboBox = new JComboBox();
        ConditionTableMainCellEditor mainEditor = new ConditionTableMainCellEditor(editorComboBox, conditionTree);
        mainEditor.setIConditionTable(this);
        table.getColumn(masterColumnTitle).setCellEditor(mainEditor);
        table.getColumn(masterColumnTitle).setCellRenderer(new CondtionTableRenderer());
        ConditionTableSubCellEditor subcellEditor = new ConditionTableSubCellEditor(new ImageComboBox());
        table.getColumn(detailColumnTitle).setCellEditor(subcellEditor);
        table.getColumn(detailColumnTitle).setCellRenderer(new CondtionTableRenderer());
    }

    /**
     * Builds the master-detail filter tree for the given object's data set and keeps both the
     * builder and its component. If no data set is found, nothing is built.
     */
    private void buildDetailTree(JetObject obj) {
        dataSet = DesignerWrapAPI.getRptDataSetByRptObject(obj);

        if (dataSet != null) {
            treeBuilder = (BuilderETree) new BuilderTUMasterDetailFilterTree();
            EDataSetModel model = new EDataSetModel(dataSet);
            // view 1 when the data set has a business logic, otherwise 0
            treeBuilder.setView(model.getBusinessLogic() != null ? 1 : 0);
            treeBuilder.build(model, DataInfo.getCurIReport());
            conditionTree = (JTree) treeBuilder.getEComponent();
        }
    }

    /**
     * Each element of `contents` is an `Object[]` of at least four entries: master key, operator,
     * detail value and joiner text. Entries 0, 2 and 3 are turned into strings, so they must not
     * be null. `reportDataSet` is assigned first because `createSubInfo` reaches
     * `updateSubColumns`, which reads it.
     */
    public void initTableData(JetRptDataSet dataSet, Vector contents) {
        this.reportDataSet = dataSet;
        // Ends any active edit so a pending value is not written back into a row that is about to
        // be removed.
        if (table.getCellEditor() != null)
            table.getCellEditor().stopCellEditing();

        while (tableModel.getRowCount() > 0) {
            tableModel.removeRow(tableModel.getRowCount()-1);
        }

        if (contents == null || contents.size() <= 0) {
            return;
        }

        for (int i=0; i<contents.size(); i++) {
            Object[] rowData = new Object[4];
            Object[] rowDoc = (Object[]) contents.get(i);
            // The master cell is resolved first, because the detail candidates depend on its real
            // value.
            ConditionTableCellMainInfo mainInfo = createMainInfo(rowDoc[0].toString());
            Object element = mainInfo;
            rowData[0] = element;
            rowData[1] = rowDoc[1];
            rowData[2] = createSubInfo(mainInfo, rowDoc[2].toString());
            TableCell cell = new TableCell(rowDoc[3].toString(), logicItems);
            rowData[3] = cell;
            tableModel.addRow(rowData);
        }
    }

    /**
     * Finds the tree node for `key`. If none exists, returns an empty main info. The info is
     * filled in only when the node holds a `JetUResourceEntity`.
     */
    private ConditionTableCellMainInfo createMainInfo(String key) {
        ConditionTableCellMainInfo mainInfo = new ConditionTableCellMainInfo();
        DefaultMutableTreeNode node = LinkConditionTools.getRelationNode(conditionTree, key);

        if (node != null) {
            mainInfo.setSelNode(node);
            Object resource = node.getUserObject();
            if (resource instanceof JetUResourceEntity) {
                LinkConditionTools.updateMainInfoByJetUResourceEntity((JetUResourceEntity)resource, mainInfo);
            }
        }
        return mainInfo;
    }

    /**
     * Picks, among the candidates for `mainInfo`, the one whose real value equals `value` ignoring
     * case, and falls back to the first candidate. Example: candidates ORDERID and CUSTID with
     * value "custid" give CUSTID, while value "X" gives ORDERID. With no candidates, an empty sub
     * info is returned.
     */
    private ConditionTableCellSubInfo createSubInfo(ConditionTableCellMainInfo mainInfo, String value) {
        ConditionTableCellSubInfo subInfo = new ConditionTableCellSubInfo();
        Vector v = updateSubColumns(mainInfo);
        if (v.size() > 0) {
            subInfo = (ConditionTableCellSubInfo) v.elementAt(0);
        } else {
            return subInfo;
        }
        for (int i=0; i<v.size(); i++) {
            ConditionTableCellSubInfo info = (ConditionTableCellSubInfo) v.elementAt(i);
            if (info.getRealValue().equalsIgnoreCase(value)) {
                subInfo = info;
                break;
            }
        }
        return subInfo;
    }

    public Container getParent() {
        return parent;
    }

    public JTable getTable() {
        return table;
    }

    /**
     * Appends an empty row with "=" and END. The former last row is then switched to AND, so only
     * the final row carries END. Example: with two rows, the new one is row 2 and row 1 becomes
     * AND.
     */
    public void addCondition() {
        if (table.isEditing())
            table.getCellEditor().stopCellEditing();
        Object[] rowData = new Object[4];
        rowData[0] = new ConditionTableCellMainInfo();
        rowData[1] = "=";
        rowData[2] = new ConditionTableCellSubInfo();
        TableCell cell = new TableCell("END", logicItems);
        rowData[3] = cell;
        tableModel.addRow(rowData);
        if (tableModel.getRowCount() > 1 ) {
            TableCell lastCond = new TableCell("AND", logicItems);
            table.setValueAt(lastCond, tableModel.getRowCount() - 2, 3);
        }
    }

    /**
     * `getSelectedRows` lists indexes in ascending order, and each removal shifts later rows up by
     * one, hence the `-i`. Example: selection {1, 3} removes row 1, then row 3-1=2. Afterwards the
     * new last row is reset to END.
     */
    public void removeCondition() {
        if (table.isEditing())
            table.getCellEditor().stopCellEditing();
        int[] selectedRows = table.getSelectedRows();
        int length = selectedRows.length;
        for (int i=0; i<length; i++ ) {
            tableModel.removeRow(selectedRows[i]-i);
        }
        if (table.getRowCount() > 0) {
            TableCell lastCond = new TableCell("END", logicItems);
            table.setValueAt(lastCond, table.getRowCount() - 1, 3);
        }
    }

    /**
     * Lists the fields of `reportDataSet`, then its formulas, whose SQL type can be compared with
     * the type of the master value. If the master value has no known SQL type, the result is
     * empty. Real values are upper-cased, and the lookup in `createSubInfo` ignores case. Every
     * sub info shares this one result vector through `setSubColumns`.
     */
    public Vector updateSubColumns(ConditionTableCellMainInfo mainInfo) {
        Vector subColumns = new Vector();
        JetUDatabase database = DesignerWrapAPI.getDatabaseByRptDataSet(reportDataSet);
        DbColDesc colDesc = database.getSQLType(mainInfo.getRealValue());
        if (colDesc != null) {
            int relationType = colDesc.getSqlType();
            Vector cols = ObjectLogicFactory.getDataSetLogic().getDbFieldNames(reportDataSet, 0);
            for (int i=0; i<cols.size(); i++) {
                String resourceName = ((String)cols.elementAt(i)).toString();
                DbColDesc desc = database.getSQLType(resourceName);
                if (desc != null && DbValueComparer.canCompare(relationType, desc.sqlType)) {
                    ConditionTableCellSubInfo subInfo = new ConditionTableCellSubInfo();
                    subInfo.setDisplayValue(resourceName);
                    subInfo.setRealValue(resourceName.toUpperCase());
                    // Fields keep their original case for display, while formulas further down are
                    // shown upper-cased.
                    subInfo.setIcon(JDesgResource.getIcon("field"));
                    subColumns.addElement(subInfo);
                    subInfo.setSubColumns(subColumns);
                }
            }
            Vector formulas = DesignerWrapAPI.getFormulasValidToDataSetByType(reportDataSet, 104);
            for (int i=0; i<formulas.size(); i++) {
                String resourceName = ((JetUFormula)formulas.elementAt(i)).getResourceName();
                DbColDesc desc = database.getSQLType(resourceName);
                if (desc != null && DbValueComparer.canCompare(relationType, desc.sqlType)) {
                    ConditionTableCellSubInfo subInfo = new ConditionTableCellSubInfo();
                    subInfo.setDisplayValue(resourceName.toUpperCase());
                    subInfo.setRealValue(resourceName.toUpperCase());
                    subInfo.setIcon(JDesgResource.getIcon("formula"));
                    subColumns.addElement(subInfo);
                    subInfo.setSubColumns(subColumns);
                }
            }
        }
        return subColumns;
    }

    /**
     * All four getters skip rows that fail `isValidCondition` with the same test, so their vectors
     * stay aligned by index.
     */
    public Vector getMasterCols() {
        Vector cols = new Vector();
        for (int i=0; i<table.getRowCount(); i++) {
            ConditionTableCellMainInfo cellMainInfo = (ConditionTableCellMainInfo) tableModel.getValueAt(i, 0);
            ConditionTableCellSubInfo cellSubInfo = (ConditionTableCellSubInfo) tableModel.getValueAt(i, 2);
            if (LinkConditionTools.isValidCondition(cellMainInfo, cellSubInfo))
                cols.addElement(cellMainInfo.getRealValue());
        }
        return cols;
    }

    /**
     * Mirrors the direction operators so the comparison reads with the two columns swapped. A row
     * "master > detail" is returned as "<", meaning detail < master. Other operators such as "="
     * pass through unchanged.
     */
    public Vector getOperators() {
        Vector operators = new Vector();
        for (int i=0; i<table.getRowCount(); i++) {
            ConditionTableCellMainInfo cellMainInfo = (ConditionTableCellMainInfo) tableModel.getValueAt(i, 0);
            ConditionTableCellSubInfo cellSubInfo = (ConditionTableCellSubInfo) tableModel.getValueAt(i, 2);
            if (LinkConditionTools.isValidCondition(cellMainInfo,cellSubInfo)) {
                String op = tableModel.getValueAt(i, 1).toString();
                if (op.equals(">"))
                    operators.addElement("<");
                else if (op.equals("<"))
                    operators.addElement(">");
                else if (op.equals(">="))
                    operators.addElement("<=");
                else if (op.equals("<="))
                    operators.addElement(">=");
                else
                    operators.addElement(op);
            }
        }

        return operators;
    }

    /**
     * Returns the real values of the detail cells, which `updateSubColumns` stores upper-cased.
     */
    public Vector getDetailCols() {
        Vector cols = new Vector();
        for (int i=0; i<table.getRowCount(); i++) {
            ConditionTableCellMainInfo cellMainInfo = (ConditionTableCellMainInfo)tableModel.getValueAt(i, 0);
            ConditionTableCellSubInfo cellSubInfo = (ConditionTableCellSubInfo) tableModel.getValueAt(i, 2);
            if (LinkConditionTools.isValidCondition(cellMainInfo, cellSubInfo))
                cols.addElement(cellSubInfo.getRealValue());
        }
        return cols;
    }

    /**
     * Collects the text value of each valid row's joiner cell, so the last valid row normally
     * yields END.
     */
    public Vector getLogics() {
        Vector logics = new Vector();
        for (int i=0; i<table.getRowCount(); i++) {
            ConditionTableCellMainInfo cellMainInfo = (ConditionTableCellMainInfo)tableModel.getValueAt(i, 0);
            ConditionTableCellSubInfo cellSubInfo = (ConditionTableCellSubInfo) tableModel.getValueAt(i, 2);
            if (LinkConditionTools.isValidCondition(cellMainInfo, cellSubInfo))
                logics.addElement(((TableCell)tableModel.getValueAt(i, 3)).getValue());
        }
        return logics;
    }

}
