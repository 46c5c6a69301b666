/*
 * Shows every user, role or group of one type as rows in a read-only table and lets the user add,
 * delete or edit them through entity dialogs. Rows come from SecurityInfo as String arrays, and
 * getEntityName reads the entity name from their first column to look entities up again. Selection
 * changes drive the delete and property buttons through valueChanged, and the handlers that
 * rebuild rows detach that listener while they change the model. Mouse presses and adds first
 * notify the single registered ActionListener with a SecurityEntityChoice command, so
 * addActionListener must be called before the panel is used. The hasContext flag picks which
 * dialog class edits an entity.
 */
package com.mirevo.designer.ui.dialogs.security;

import com.mirevo.designer.security.SecurityConstant;
import com.mirevo.designer.security.SecurityEntityInfo;
import com.mirevo.designer.security.SecurityGroupInfo;
import com.mirevo.designer.security.SecurityInfo;
import com.mirevo.designer.security.SecurityRoleInfo;
import com.mirevo.designer.security.SecurityUserInfo;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Panel listing the security users, roles or groups of one type.
 */
@SuppressWarnings("all")
public class SecurityEntityPanel extends CommonContainer implements ActionListener, ListSelectionListener, SecurityConstant
{

    // information variables
    int entityType = 0;

    // UI components
    JTable table = null;
    /**
     * Holds rows as String arrays taken from info, with the entity name in column 0.
     */
    private DefaultTableModel tableModel = null;
    private JButton addButton = null;
    JButton deleteButton = null;
    JButton propertyButton = null;
    private Container parent = null;
    private JLabel label = null;

    // listener
    ActionListener actionListener = null;

    // security information
    SecurityInfo info = null;
    /**
     * When true, entities are edited in SecurityEntityHasContextDialog instead of
     * SecurityEntityDialog. The three-argument constructor leaves it false.
     */
    private boolean hasContext;

    /**
     * Both constructors build the components before loading rows, because loadEntities adds rows
     * to the model that initComponents creates.
     */
    public SecurityEntityPanel(Container parent, int type, SecurityInfo info)
    {
        this.entityType = type;
        this.parent = parent;
        this.info = info;
        initComponents();
        loadEntities();
    }

    public SecurityEntityPanel(Container parent, int type, SecurityInfo info, boolean hasContext)
    {
        this.hasContext = hasContext;
        this.entityType = type;
        this.parent = parent;
        this.info = info;
        initComponents();
        loadEntities();
    }

    private void initComponents()
    {
        label = (JLabel) d.getElement("label");
        // types: 1 = user, 2 = role, 3 = group
        switch (entityType)
        {
        case 1:
            label.setText(JDesgResource.getMessage("SECURITY_USER"));
            break;
        case 2:
            label.setText(JDesgResource.getMessage("SECURITY_ROLE"));
            break;
        case 3:
            label.setText(JDesgResource.getMessage("SECURITY_GROUP"));
            break;
        }
        // table
        tableModel = new SecurityTableModel();
        table = new JTable(tableModel);
        // add headers
        String[] headers = SecurityInfo.getItemsNameByType(entityType);
        // Splits a 380-pixel width evenly among the columns. Four headers give 95 each, and
        // integer division drops any remainder.
        int width = 380 / headers.length;
        for (int i = 0; i < headers.length; i++)
        {
            tableModel.addColumn(headers[i]);
            table.getColumn(headers[i]).setPreferredWidth(width);
        }
        table.setRowSelectionAllowed(true);
        table.setColumnSelectionAllowed(false);
        table.getSelectionModel().addListSelectionListener(this);
        table.getTableHeader().setReorderingAllowed(false);
        table.addMouseListener(
                new MouseAdapter()
                {
                    // Notifies the listener first, then sets the buttons from the pressed row.
                    // With no row, both are disabled; otherwise properties is enabled and delete
                    // follows info.canDelete. A double click also opens the property dialog.
                    public void mousePressed(MouseEvent e)
                    {
                        selectEntity();
                        if (table.getSelectedRow() < 0)
                        {
                            propertyButton.setEnabled(false);
                            deleteButton.setEnabled(false);
                            return;
                        }
                        propertyButton.setEnabled(true);
                        deleteButton.setEnabled(info.canDelete(getEntityName(table.getSelectedRow()), entityType));
                        if (e.getClickCount() == 2)
                            clickPropertyBtn();
                    }
                }
        );
        JScrollPane scrollPane = (JScrollPane) d.getElement("itemSPane");
        scrollPane.add(table);
        scrollPane.setViewportView(table);
        // add button
        addButton = (JButton) d.getElement("addBtn");
        addButton.addActionListener(this);
        // delete button
        deleteButton = (JButton) d.getElement("deleteBtn");
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(this);
        // property button
        propertyButton = (JButton) d.getElement("propertyBtn");
        propertyButton.setEnabled(false);
        propertyButton.addActionListener(this);
    }

    /**
     * Sends an ActionEvent with this panel as source and the command SecurityEntityChoice. The
     * actionListener field is null until addActionListener runs.
     */
    protected void selectEntity()
    {
        ActionEvent ev = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "SecurityEntityChoice");
        actionListener.actionPerformed(ev);
    }

    /**
     * Appends one row per entity. Each element must be a String array, or the cast fails.
     */
    private void loadEntities()
    {
        Vector entities = info.getAllEntity(entityType);
        int size = entities.size();
        for (int i = 0; i < size; i++)
            tableModel.addRow((String[]) entities.get(i));
    }

    protected JPanel getPanel()
    {
        return d.getPanel();
    }

    /**
     * Keeps a single listener, so a later call replaces the earlier one.
     */
    public void addActionListener(ActionListener lnr)
    {
        actionListener = lnr;
    }

    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object obj = e.getSource();
        if (obj.equals(addButton))
            addEntity();
        else if (obj.equals(deleteButton))
            deleteEntity();
        else if (obj.equals(propertyButton))
            clickPropertyBtn();
    }

    /**
     * Builds a new info object for the panel's type and opens the matching dialog. On OK, the
     * entity's general info becomes a new last row, which is then selected. On cancel, the entity
     * object is passed to info.delete and the table is left unchanged.
     */
    private void addEntity()
    {
        // add entities
        selectEntity();
        SecurityEntityInfo entityInfo = null;
        if (entityType == 1)
            entityInfo = new SecurityUserInfo(info);
        else if (entityType == 2)
            entityInfo = new SecurityRoleInfo(info);
        else if (entityType == 3)
            entityInfo = new SecurityGroupInfo(info);
        if (hasContext)
        {
            SecurityEntityHasContextDialog dialog = new SecurityEntityHasContextDialog(parent, entityInfo);
            dialog.show();
            if (dialog.isClickOk())
            {
                tableModel.addRow(entityInfo.getGeneralInfo());
                int row = tableModel.getRowCount();
                table.getSelectionModel().setSelectionInterval(row - 1, row - 1);
            } else
            {
                info.delete(entityInfo.getEntity());
            }
        } else
        {
            SecurityEntityDialog dialog = new SecurityEntityDialog(parent, entityInfo);
            dialog.show();
            if (dialog.isClickOk())
            {
                tableModel.addRow(entityInfo.getGeneralInfo());
                int row = tableModel.getRowCount();
                table.getSelectionModel().setSelectionInterval(row - 1, row - 1);
            } else
            {
                info.delete(entityInfo.getEntity());
            }
        }
    }

    /**
     * Asks for confirmation, then removes each selected row that info both allows and reports as
     * deleted. The selection listener is detached first, so removing rows does not rerun
     * valueChanged mid-loop. selectedRows[0] is read, so at least one row must be selected.
     */
    void deleteEntity()
    {
        table.getSelectionModel().removeListSelectionListener(this);
        int[] selectedRows = table.getSelectedRows();
        String entityName = null;
        int firstSel = selectedRows[0];
        if (ShowMessageDialog.showConfirmDialog(parent, JDesgResource.getMessage("SECURITY_ENTITY_CONFIRM"), JDesgResource.getMessage("WARNING"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
        {
            int count = 0;
            for (int i = 0; i < selectedRows.length; i++)
            {
                // count is the number of rows removed so far, and each removal shifts later rows
                // up by one. With the selection [1, 3], removing row 1 moves the old row 3 to row
                // 2. A row that cannot be deleted stays and does not advance count.
                entityName = getEntityName(selectedRows[i] - count);
                if (info.canDelete(entityName, entityType) && info.delete(entityName, entityType))
                    tableModel.removeRow(selectedRows[i] - count++);
            }
            table.getSelectionModel().addListSelectionListener(this);
            deleteButton.setEnabled(false);
            propertyButton.setEnabled(false);
            if (tableModel.getRowCount() > 0)
            {
                propertyButton.setEnabled(true);
                // Keeps the selection near where it was. With 5 rows and rows 3 and 4 removed, 3
                // rows remain and firstSel 3 is past the end, so row 2 is selected. Because rows
                // remain, firstSel - 1 is at least 0 here.
                if (firstSel >= tableModel.getRowCount())
                {
                    table.getSelectionModel().setSelectionInterval(firstSel - 1, firstSel - 1);
                    if (info.canDelete(getEntityName(firstSel - 1), entityType))
                        deleteButton.setEnabled(true);
                } else
                {
                    table.getSelectionModel().setSelectionInterval(firstSel, firstSel);
                    if (info.canDelete(getEntityName(firstSel), entityType))
                        deleteButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Opens the dialog for the selected row's entity, loaded by name, and on OK replaces that row
     * in place with the updated general info. The listener is off during the remove and insert,
     * then reattached before reselecting, so valueChanged sets the buttons for the new row.
     */
    protected void clickPropertyBtn()
    {
        int selectedRow = table.getSelectedRow();
        SecurityEntityInfo entityInfo = null;
        if (entityType == 1)
            entityInfo = new SecurityUserInfo(info, getEntityName(selectedRow));
        else if (entityType == 2)
            entityInfo = new SecurityRoleInfo(info, getEntityName(selectedRow));
        else if (entityType == 3)
            entityInfo = new SecurityGroupInfo(info, getEntityName(selectedRow));
        if (hasContext)
        {
            SecurityEntityHasContextDialog dialog = new SecurityEntityHasContextDialog(parent, entityInfo);
            dialog.show();
            if (dialog.isClickOk())
            {
                table.getSelectionModel().removeListSelectionListener(this);
                tableModel.removeRow(selectedRow);
                tableModel.insertRow(selectedRow, entityInfo.getGeneralInfo());
                table.getSelectionModel().addListSelectionListener(this);
                table.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
            }
        } else
        {
            SecurityEntityDialog dialog = new SecurityEntityDialog(parent, entityInfo);
            dialog.show();
            if (dialog.isClickOk())
            {
                table.getSelectionModel().removeListSelectionListener(this);
                tableModel.removeRow(selectedRow);
                tableModel.insertRow(selectedRow, entityInfo.getGeneralInfo());
                table.getSelectionModel().addListSelectionListener(this);
                table.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
            }
        }
    }

    /**
     * Delete is enabled when any selected row's entity may be deleted; with rows [2, 5] selected
     * and only 5 deletable, it is enabled. Properties needs exactly one selected row. With no
     * selection the buttons are left as they are, so clearSelect disables them itself.
     */
    public void valueChanged(ListSelectionEvent e)
    {
        int[] selRows = table.getSelectedRows();
        int selectedRow = table.getSelectedRow();
        if (selectedRow > -1)
        {
            for (int i = 0; i < selRows.length; i++)
            {
                boolean canDel = info.canDelete(getEntityName(selRows[i]), entityType);
                if (canDel)
                {
                    deleteButton.setEnabled(true);
                    break;
                } else
                    deleteButton.setEnabled(false);
            }
            propertyButton.setEnabled(selRows.length < 2);
        }
    }

    String getEntityName(int row)
    {
        return ((String) table.getValueAt(row, 0));
    }

    /**
     * Rebuilds every row from info with the listener detached. The selection is not restored, and
     * the button states are not recomputed.
     */
    protected void refreshData()
    {
        table.getSelectionModel().removeListSelectionListener(this);
        while (tableModel.getRowCount() > 0)
            tableModel.removeRow(0);
        Vector entities = info.getAllEntity(entityType);
        int size = entities.size();
        for (int i = 0; i < size; i++)
            tableModel.addRow((String[]) entities.get(i));
        table.getSelectionModel().addListSelectionListener(this);
    }

    /**
     * Blocks in-cell editing, so entities change only through the entity dialogs.
     */
    class SecurityTableModel extends DefaultTableModel
    {
        /**
         * Returns if the cell is editable or not.
         * @param row row index
         * @param column column index
         * @return if the cell is editable or not
         */
        public boolean isCellEditable(int row, int column)
        {
            return false;
        }
    }

    public void clearSelect()
    {
        // Clearing fires valueChanged, which does nothing when no row is selected, so both buttons
        // are disabled explicitly below.
        table.getSelectionModel().clearSelection();
        propertyButton.setEnabled(false);
        deleteButton.setEnabled(false);
    }
}
