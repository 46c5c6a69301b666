/*
 * Lets the user list, add, delete and edit the predefined filters of a JBusinessLogic, with one
 * shared condition panel from EnhancedPDFilterCreator showing the expression tree of the selected
 * table row. Each row carries a hidden key, and expressionTrees maps that key to the row's
 * ExpressionTree or to the "NONE" marker; valueChanged saves the panel's tree under shownKey
 * before showing the next row's tree. Nothing is written to the business logic until OK, when
 * every existing prefilter is removed and one node per row is created, and the old set is put back
 * if that fails. Callers show() the dialog and then read isOK().
 */
package com.mirevo.designer.ui.dialogs.businesslogic.filter;

import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.expressiontree.ExpressionTree;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.editor.LabelTableEditor;
import guitools.swing.toolkit.render.LabelTableRenderer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IExpression;
import jet.universe.JetUQueriable;
import jet.universe.businesslogic.BLDupleNameException;
import jet.universe.businesslogic.BLIlegalNameException;
import jet.universe.businesslogic.FilterInfo;
import jet.universe.businesslogic.JBusinessLogic;

public class EnhancedPreDefinedFilterDialog extends CommonContainer implements ActionListener, WindowListener, ListSelectionListener {
    private JButton okButton;
    private JButton cancelButton;
    private JButton newButton;
    private JButton deleteButton;
    private JBusinessLogic businessLogic;
    private JTree filterTree;
    private JTable filterTable = null;
    private EnhancedPDFilterCreator filterCreator;
    private DefaultTableModel tableModel;
    private JPanel prePanel;
    /**
     * Set only after OK has rebuilt the filters successfully; Cancel or a failed save leaves it
     * false.
     */
    private boolean confirmed = false;
    /**
     * Column indexes into tableModel: the title shown under Name, and a hidden zero-width column
     * holding the row key as a string.
     */
    private static final int NAME_COLUMN = 1;
    private static final int KEY_COLUMN = 3;
    /**
     * Maps a row key to that row's ExpressionTree, or to the string "NONE" when the row has no
     * tree; keys come from the key column, so entries stay with their rows when row indexes shift
     * after a delete.
     */
    private Hashtable expressionTrees = new Hashtable();
    /** Key of the row whose tree the condition panel currently shows. */
    private Object shownKey;
    /**
     * Base of the names nextName proposes for new rows.
     */
    private static final String DEFAULT_NAME_PREFIX = "PreDefinedFilter";
    /**
     * Nodes created by the last rebuildFilters call, one per table row in row order.
     */
    FilterInfo[] filterInfos;

    /**
     * The table, its listeners and the shared condition panel are built, and the stored prefilters
     * loaded, before the dialog is shown.
     */
    public EnhancedPreDefinedFilterDialog(Container parent, JBusinessLogic businessLogic,
            JTree filterTree) {
        super(parent);
        this.businessLogic = businessLogic;
        this.filterTree = filterTree;
        tableModel = new DefaultTableModel();
        init();
        simpleContainer.getDialog().addWindowListener(this);
    }

    private void init() {
        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);
        prePanel = (JPanel) simpleContainer.getElement("prePanel");
        prePanel.setLayout(new BorderLayout());
        filterCreator = new EnhancedPDFilterCreator(simpleContainer.getDialog(),
                businessLogic, filterTree);
        filterCreator.getExpressionConditionPanel().setSize(prePanel.getWidth(), prePanel.getHeight());
        prePanel.add(filterCreator.getExpressionConditionPanel().getExpressionConditionPanel(), BorderLayout.CENTER);
        initTable();
    }

    /**
     * Column 0 is a fixed 16-pixel label column, and the key column is squeezed to zero width so
     * keys stay in the model without being seen.
     */
    private void initTable() {
        tableModel.addColumn(" ");
        tableModel.addColumn(JDesgResource.getLabel("Name"));
        tableModel.addColumn(JDesgResource.getLabel("Description"));
        tableModel.addColumn("");
        filterTable = new JTable(tableModel);
        filterTable.setAutoscrolls(true);
        filterTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        filterTable.getTableHeader().setReorderingAllowed(false);
        filterTable.getColumnModel().getColumn(0).setMaxWidth(16);
        filterTable.getColumnModel().getColumn(0).setMinWidth(16);
        filterTable.getColumnModel().getColumn(0).setPreferredWidth(16);
        filterTable.getColumnModel().getColumn(0).setCellEditor(new LabelTableEditor(null));
        filterTable.getColumnModel().getColumn(0).setCellRenderer(new LabelTableRenderer());
        filterTable.getColumnModel().getColumn(1).setPreferredWidth(100);
        filterTable.getColumnModel().getColumn(2).setPreferredWidth(280);
        filterTable.getColumnModel().getColumn(KEY_COLUMN).setMaxWidth(0);
        filterTable.getColumnModel().getColumn(KEY_COLUMN).setMinWidth(0);
        filterTable.getColumnModel().getColumn(KEY_COLUMN).setPreferredWidth(0);
        JScrollPane pane = (JScrollPane) simpleContainer.getElement("tableSPane");
        pane.setViewportView(filterTable);
        newButton = (JButton) simpleContainer.getElement("newBtn");
        newButton.addActionListener(this);
        deleteButton = (JButton) simpleContainer.getElement("deleteBtn");
        deleteButton.setEnabled(tableModel.getRowCount() > 0);
        deleteButton.addActionListener(this);

        if (tableModel.getRowCount() > 0) {
            filterTable.getSelectionModel().setSelectionInterval(0, 0);
        }

        // The selection listener is added only after loadPrefilters, so its initial selection of
        // row 0 does not go through valueChanged; loadPrefilters shows that row's tree itself.
        loadPrefilters();
        filterTable.getSelectionModel().addListSelectionListener(this);
    }

    /**
     * Requires a selected row: it records that row's key as shownKey and loads its tree into the
     * panel, or clears the panel when the map holds "NONE" or nothing for the key.
     */
    private void showSelectedExpression() {
        // Ends any edit in the condition panel before its tree is swapped out.
        stopEditing();
        shownKey = tableModel.getValueAt(filterTable.getSelectedRow(), KEY_COLUMN);
        Object tree = expressionTrees.get(shownKey);
        if (tree instanceof ExpressionTree) {
            filterCreator.setExpressionTree((ExpressionTree) tree);
            // change buttons status after a new tree is set
            filterCreator.getExpressionConditionPanel().setBtnsStatus();
        } else {
            filterCreator.setExpressionTree(null);
        }
    }

    public void show() {
        simpleContainer.showDialog();
    }

    public boolean isOK() {
        return confirmed;
    }

    /**
     * Builds a row and a tree for each stored prefilter whose filter is not null; the key is the
     * stored name without its first character, so a prefilter named "e3" gets key "3", matching
     * the "e" prefix that rebuildFilters adds. Prefilters with a null filter get no row, so OK
     * does not re-add them.
     */
    private void loadPrefilters() {
        IExpression exp = null;
        int i = 0;
        int length = businessLogic.getPrefilterInfo().length;
        if (length != 0) {
            for (i = 0; i < length; i++) {
                FilterInfo prefilterInfo[] = businessLogic.getPrefilterInfo();
                try {
                    exp = prefilterInfo[i].getFilter();
                } catch (ConditionException cEx) {
                    ShowMessageDialog.showMessageDialog(simpleContainer.getDialog(), cEx.getMessage());
                    deleteButton.setEnabled(tableModel.getRowCount() > 0);
                    if (filterTable.getRowCount() > 0) {
                        filterTable.getSelectionModel().setSelectionInterval(0, 0);
                    }
                    continue;
                }
                if (exp != null) {
                    ExpressionTree tree = filterCreator.createExpressionTree(exp);
                    expressionTrees.put(prefilterInfo[i].getName().substring(1), tree);
                    tableModel.addRow(new Object[] { null, prefilterInfo[i].getTitle(),
                        prefilterInfo[i].getComment(), prefilterInfo[i].getName().substring(1) });
                }
            }
        }
        deleteButton.setEnabled(tableModel.getRowCount() > 0);
        if (filterTable.getRowCount() > 0) {
            filterTable.getSelectionModel().setSelectionInterval(0, 0);
            showSelectedExpression();
        }
        updateExpressionPanelVisibility();
    }

    private void updateExpressionPanelVisibility() {
        filterCreator.getExpressionConditionPanel().getExpressionConditionPanel().setVisible(filterTable.getRowCount() > 0);
    }

    /**
     * Smallest non-negative number whose string form is not yet a key; with keys "0" and "2" it
     * returns 1, so keys freed by deletes are reused.
     */
    private int nextKey() {
        int key = 0;
        while (keyExists(key)) {
            key++;
        }

        return key;
    }

    private boolean keyExists(int key) {
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            if (tableModel.getValueAt(i, KEY_COLUMN).equals(String.valueOf(key))) {
                return true;
            }
        }

        return false;
    }

    /**
     * First of PreDefinedFilter1, PreDefinedFilter2, ... not already used as a title; with titles
     * PreDefinedFilter1 and PreDefinedFilter3 it returns PreDefinedFilter2. Only exact,
     * case-sensitive matches count.
     */
    private String nextName() {
        int index = 1;
        String name = DEFAULT_NAME_PREFIX + index;

        while (nameExists(name)) {
            index++;
            name = DEFAULT_NAME_PREFIX + index;
        }

        return name;
    }

    private boolean nameExists(String name) {
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            if (tableModel.getValueAt(i, NAME_COLUMN).equals(name)) {
                return true;
            }
        }

        return false;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == newButton) {
            stopEditing();
            int prevSel = filterTable.getSelectedRow();
            // The panel's tree is stored under the current row before the new row takes the panel
            // over.
            if (prevSel >= 0) {
                saveExpression(prevSel);
            }
            int key = nextKey();
            tableModel.addRow(new Object[] { null, nextName(), "", String.valueOf(key) });
            deleteButton.setEnabled(tableModel.getRowCount() > 0);
            filterTable.getSelectionModel().setSelectionInterval(tableModel.getRowCount() - 1, tableModel.getRowCount() - 1);
            // The new row starts mapped to "NONE", so showSelectedExpression clears the panel for
            // it.
            expressionTrees.put(tableModel.getValueAt(filterTable.getSelectedRow(), KEY_COLUMN), "NONE");
            showSelectedExpression();
            updateExpressionPanelVisibility();
        } else if (e.getSource() == deleteButton) {
            stopEditing();
            int row = filterTable.getSelectedRow();
            int sure = ShowMessageDialog.showConfirmDialog(simpleContainer.getDialog(),
                            JDesgResource.getMessage("DataSetListPanel_DeletePromptMessage"),
                            JDesgResource.getMessage("DataSetListPanel_DeletePromptMessageTitle"),
                            JOptionPane.YES_NO_OPTION);
            // Answering No, or having no selected row, leaves table and map unchanged.
            if (sure == JOptionPane.YES_OPTION && row > -1) {
                expressionTrees.remove(tableModel.getValueAt(row, KEY_COLUMN));
                tableModel.removeRow(row);
            } else {
                return;
            }
            if (tableModel.getRowCount() != 0) {
                // Selection moves to the row above the deleted one, or stays at the top: deleting
                // row 2 of 4 selects row 1, deleting row 0 selects the new row 0.
                if (row == 0) {
                    filterTable.getSelectionModel().setSelectionInterval(0, 0);
                } else {
                    filterTable.getSelectionModel().setSelectionInterval(row - 1, row - 1);
                }
            }
            updateExpressionPanelVisibility();
            if (tableModel.getRowCount() > 0) {
                showSelectedExpression();
            }
            deleteButton.setEnabled(tableModel.getRowCount() > 0);
        } else if (e.getSource() == okButton) {
            // A Name or Description still being typed is committed to the model here, since
            // rebuildFilters reads titles and descriptions from the model.
            if (filterTable.isEditing()) {
                filterTable.getCellEditor().stopCellEditing();
            }
            stopEditing();
            int selectedRow = filterTable.getSelectedRow();
            if (selectedRow >= 0) {
                saveExpression(selectedRow);
            }
            // The dialog stays open when saving fails or the user declines the empty-filter
            // prompt.
            if (saveFilters()) {
                confirmed = true;
                simpleContainer.getDialog().dispose();
            }
        } else if (e.getSource() == cancelButton) {
            // Cancel leaves the business logic as it was, because only OK writes to it.
            simpleContainer.getDialog().dispose();
        }
    }

    private void stopEditing() {
        filterCreator.stopEditng();
    }

    /**
     * Removes every prefilter the business logic holds now, including any partly rebuilt ones,
     * then re-adds the saved originals; a duplicate name is reported and that one is skipped.
     */
    private void restorePrefilters(FilterInfo[] oldInfos) {
        FilterInfo[] added = businessLogic.getPrefilterInfo();
        for (int i = 0; i < added.length; i++) {
            businessLogic.removeChildByName(added[i].getName());
        }
        for (int i = 0; i < oldInfos.length; i++) {
            try {
                businessLogic.addPrefilter(oldInfos[i]);
            } catch (BLDupleNameException ex) {
                ShowMessageDialog.showMessageDialog(simpleContainer.getDialog(), ex.getMessage());
            }
        }
    }

    private boolean saveFilters() {
        // Snapshot of the prefilters before the rebuild, used both to remove them and to restore
        // them.
        FilterInfo tptFilterInfo [] = businessLogic.getPrefilterInfo();
        if (rebuildFilters(tptFilterInfo)) {
            return true;
        }
        // On a failure the previous filters are put back before the method returns.
        restorePrefilters(tptFilterInfo);
        return false;
    }

    /**
     * Returns false as soon as naming, adding or setting a filter fails, leaving the business
     * logic half rebuilt for saveFilters to restore. Rows without a usable expression are removed
     * again after being added, and their titles are collected for one confirmation prompt.
     */
    private boolean rebuildFilters(FilterInfo tptFilterInfo []) {
        IExpression expression;
        StringBuffer strEmptyExpression = new StringBuffer();
        // first remove the old filters nodes
        if (tptFilterInfo.length != 0) {
            for (int i = 0; i < tptFilterInfo.length; i++) {
                businessLogic.removeChildByName(tptFilterInfo[i].getName());
            }
        }

        // now add the new filter nodes
        filterInfos = new FilterInfo[filterTable.getRowCount()];
        for (int i = 0; i < filterInfos.length; i++) {
            // the name is the row key prefixed with "e", the display name the key prefixed with "d"
            filterInfos[i] = (FilterInfo) businessLogic.getNewNode(17);
            try {
                filterInfos[i].setName("e" + filterTable.getModel().getValueAt(i, KEY_COLUMN));
                filterInfos[i].setDisplayName("d" + filterTable.getModel().getValueAt(i, KEY_COLUMN));
            } catch (BLDupleNameException ex) {
                ShowMessageDialog.showMessageDialog(simpleContainer.getDialog(), ex.getMessage());
                return false;
            } catch (BLIlegalNameException ills) {
                ShowMessageDialog.showMessageDialog(simpleContainer.getDialog(), ills.getMessage());
                return false;
            }
            filterInfos[i].setTitle((String) filterTable.getModel().getValueAt(i, NAME_COLUMN));
            filterInfos[i].setDescription((String) filterTable.getModel().getValueAt(i, 2));
            try {
                businessLogic.addPrefilter(filterInfos[i]);
            } catch (BLDupleNameException ex) {
                ShowMessageDialog.showMessageDialog(simpleContainer.getDialog(), ex.getMessage());
                return false;
            }
            Object objTree = expressionTrees.get(tableModel.getValueAt(i, KEY_COLUMN));
            if (objTree instanceof ExpressionTree) {
                ExpressionTree nodeTree = (ExpressionTree) objTree;
                expression = null;

                // filter out invalid nodes before building the expression
                try {
                    ExpressionTree validTree = filterCreator.getExpressionConditionPanel().delInvalidExpNodes(nodeTree, false, 0);
                    expression = DExpression.buildIExpression(((JetUQueriable) businessLogic.getQuery()).getDatabase(),
                            validTree);
                } catch (ConditionException ex) {
                    ex.printStackTrace();
                }

                // With a null expression setExp removes the node just added, so only filters with
                // a condition stay in the business logic.
                if (!setExp(expression, filterInfos[i])) {
                    return false;
                }
                if (expression == null) {
                    strEmptyExpression.append(filterInfos[i].getTitle()).append(",");
                }
            } else {
                // Rows mapped to "NONE", or with no tree at all, are dropped in the same way.
                strEmptyExpression.append(filterInfos[i].getTitle()).append(",");
                businessLogic.removeNode(filterInfos[i].getBLQualifyName());
            }
        }
        // ask for confirmation when some filters have no condition
        if (strEmptyExpression.length() != 0) {
            // The trailing comma is cut off: titles A and B collected as "A,B," are passed as
            // "A,B".
            String nullExp = strEmptyExpression.toString();
            int result = ShowMessageDialog.showConfirmDialog(simpleContainer.getDialog(), JDesgResource.getMessage(
                    "NOCONDITION_FILTER_MESSAGE", new Object[] { nullExp.substring(0, nullExp.length() - 1) }), JDesgResource
                    .getMessage("MESSAGE"), JOptionPane.YES_NO_OPTION);
            // Answering No puts the previous filters back and keeps the dialog open.
            if (result == JOptionPane.YES_OPTION) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Stores the expression in the node, or removes the node when the expression is null; returns
     * false only when setFilter throws a ConditionException.
     */
    public boolean setExp(IExpression airtExpression, FilterInfo filterInfo) {
        try {
            if (airtExpression != null) {
                filterInfo.setFilter(airtExpression);
            } else {
                businessLogic.removeNode(filterInfo.getBLQualifyName());
            }
        } catch (ConditionException ex) {
            ShowMessageDialog.showMessageDialog(simpleContainer.getDialog(), ex.getMessage());
            return false;
        }
        return true;
    }

    /**
     * The window callbacks take no action.
     */
    public void windowClosed(WindowEvent e) {
    }
    public void windowActivated(WindowEvent e) {
    }
    public void windowClosing(WindowEvent e) {
    }
    public void windowDeactivated(WindowEvent e) {
    }
    public void windowDeiconified(WindowEvent e) {
    }
    public void windowIconified(WindowEvent e) {
    }
    public void windowOpened(WindowEvent e) {
    }

    // selection listener method
    public void valueChanged(ListSelectionEvent e) {
        // Saving and switching run once the selection has settled; the panel's tree is stored
        // under the key of the row it was shown for, unless that row has been deleted.
        int sel = filterTable.getSelectedRow();
        if (!e.getValueIsAdjusting() && sel >= 0
                && !tableModel.getValueAt(sel, KEY_COLUMN).equals(shownKey)) {
            if (shownKey != null && expressionTrees.containsKey(shownKey)) {
                saveExpression(shownKey);
            }
            showSelectedExpression();
        }
    }

    /**
     * Stores the panel's tree under the key of the given row.
     */
    public void saveExpression(int row) {
        saveExpression(tableModel.getValueAt(row, KEY_COLUMN));
    }

    /**
     * A null panel tree is stored as "NONE" rather than removed, so the key stays in the map and
     * valueChanged still saves under it.
     */
    private void saveExpression(Object key) {
        ExpressionTree selFilterExpTree = filterCreator.getExpressionConditionPanel().getTree();
        if (selFilterExpTree != null) {
            expressionTrees.put(key, selFilterExpTree);
        } else {
            expressionTrees.put(key, "NONE");
        }
    }
}
