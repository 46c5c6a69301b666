/*
 * Adds an editable row table to the web-action builder dialog, with the Add and Delete buttons of
 * a TitledTable driving it. Subclasses supply the table model, its columns and the rows to add
 * through the abstract hooks. initTitleTable needs the layout's "tableParent" panel, so it must
 * run after simpleContainer is ready. initData restores the handler, form, apply-to and row data
 * only for type-4 actions that are not CusSendMessageAction, and then starts listening to the form
 * combo box.
 */
package com.mirevo.designer.ui.dialogs.webactions;

import com.mirevo.designer.ui.dialogs.webactions.sendmessage.SendMessageActionBuilderDialog;
import com.mirevo.designer.ui.webactions.IWebActionFuncDesc;

import guitools.swing.component.common.JSortComboBox;
import guitools.swing.component.common.JTableEditable;
import guitools.swing.component.sortcomponent.TitledTable;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import jet.report.mode.common.RptAtomicAction;
import jet.report.mode.common.cusAction.CusSendMessageAction;

public abstract class AbstractOptionalBuilderDialog extends AbstractWebActionBuilderDialog {
    protected JPanel tableParent;
    protected TitledTable behaviorsTable;
    protected JButton addColumnBtn, delColumnBtn;
    protected DefaultTableModel titleTableModel;
    protected JTableEditable titleTable;

    public AbstractOptionalBuilderDialog(Container parent, URL url, IWebActionFuncDesc funcInfo, int curActionStutas,
                                         IDataOwnerProvider provider, boolean isLCConfigurationDialog) {
        super(parent, url, funcInfo, curActionStutas, provider, isLCConfigurationDialog);
    }

    /**
     * The model is created first because JTableEditable is built on it, and the columns are set up
     * only once the table exists.
     */
    protected void initTitleTable() {
        createTableModel();
        titleTable = new JTableEditable(titleTableModel);
        initTableColumn();
        titleTable.getTableHeader().setReorderingAllowed(false);
        titleTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        titleTable.setRowSelectionAllowed(false);
        behaviorsTable = new TitledTable(5, titleTable);
        // The layout must define a JPanel element named "tableParent", and the TitledTable fills
        // its centre.
        tableParent = (JPanel) simpleContainer.getElement("tableParent");
        tableParent.setLayout(new BorderLayout());
        tableParent.add(behaviorsTable, BorderLayout.CENTER);

        // Reuses the TitledTable's own Add and Delete buttons and routes their clicks to
        // actionPerformed here.
        addColumnBtn = behaviorsTable.btnAdd;
        addColumnBtn.setVisible(true);
        delColumnBtn = behaviorsTable.btnDel;
        addColumnBtn.addActionListener(this);
        delColumnBtn.addActionListener(this);
    }

    protected abstract void initTableRowData();

    protected void initApplyToData() {
    }

    protected abstract void createTableModel();

    protected abstract void initTableColumn();

    /**
     * super runs first so that the radio buttons and OK/Cancel keep working. Add appends the
     * subclass row(s), plus a user-defined row for the send-message dialog, and then selects the
     * last row.
     */
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        Object source = e.getSource();
        if (source.equals(addColumnBtn)) {
            addRowToTitleTable();
            if (this instanceof SendMessageActionBuilderDialog) {
                Vector vector = ((SendMessageActionBuilderDialog) this).builderAUserDefinedRowToAdd();
                titleTableModel.addRow(vector);
            }
            ((DefaultListSelectionModel) titleTable.getSelectionModel()).setSelectionInterval(titleTable.getRowCount() - 1, titleTable.getRowCount() - 1);
        } else if (source.equals(delColumnBtn)) {
            removeSelectedRow();
        }
    }

    /**
     * Removes the selected row and picks a neighbour to select. With five rows and row 2 selected,
     * row 1 is selected afterwards; with row 4 selected, row 3 becomes selected. With row 0
     * selected, the index drops to -1 and is reset to 0 if any rows remain.
     */
    private void removeSelectedRow() {
        // Editing is stopped first so that a pending edit is committed to its cell before rows
        // shift.
        if (titleTable.isEditing()) {
            titleTable.getCellEditor().stopCellEditing();
        }
        int selectRow = titleTable.getSelectedRow();
        if (selectRow != -1) {
            titleTableModel.removeRow(titleTable.getSelectedRow());
        }
        if (selectRow != titleTable.getRowCount() - 1) {
            selectRow--;
        }
        if (selectRow == -1 && titleTable.getRowCount() > 0) {
            selectRow = 0;
        }
        if (selectRow > -1) {
            ((DefaultListSelectionModel) titleTable.getSelectionModel()).setSelectionInterval(selectRow, selectRow);
        }
    }

    protected void addRowToTitleTable() {
        // builderARowToAdd may return a single row or a Vector of row Vectors, told apart by its
        // first element. null adds nothing, and a non-null result must not be empty because its
        // first element is read.
        if (titleTable.isEditing() && titleTable.getRowCount() > 0) {
            titleTable.getCellEditor().stopCellEditing();
        }
        Vector vector = builderARowToAdd();
        if (vector != null) {
            if (vector.get(0) instanceof Vector) {
                for (int i = 0; i < vector.size(); i++) {
                    titleTableModel.addRow((Vector) vector.get(i));
                }
            } else {
                titleTableModel.addRow(vector);
            }
        }
    }

    protected abstract Vector builderARowToAdd();

    public void initData(IWebActionFuncDesc funcInfo) {
        super.initData(funcInfo);
        RptAtomicAction atomicAction = funcInfo.getRptAtomicAction();
        if (atomicAction != null
                && atomicAction.getAtomicType() == 4 &&
                !(atomicAction instanceof CusSendMessageAction)) {
            initHandlerData();
            initFormData();
            initApplyData();
            initTableRowData();
        }
        // The listener is added only after the saved selections are restored, so restoring them
        // does not trigger formCbBoxItemChanged.
        getCbBox.addItemListener(this);
    }

    /**
     * Returns false when either value's string form is empty. Both arguments must be non-null
     * because toString is called on each.
     */
    protected final boolean checkInputLogic(Object _messageName, Object _fieldName) {
        boolean bRet = true;
        if (_messageName.toString().length() < 1) {
            bRet = false;
        }
        if (_fieldName.toString().length() < 1) {
            bRet = false;
        }
        return bRet;
    }

    /**
     * Returns the index of the last item with input type MESSAGEKYE_INPUT, or -1 when there is
     * none.
     */
    protected int findMessageKeyInputIndex(JSortComboBox _cb) {
        int index = -1;
        for (int i = 0; i < _cb.getItemCount(); i++) {
            if (_cb.getItemAt(i) instanceof IInputType &&
                    ((IInputType) _cb.getItemAt(i)).getInputType() == IInputType.MESSAGEKYE_INPUT) {
                index = i;
            }
        }
        return index;
    }
}
