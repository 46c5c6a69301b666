/*
 * Lists the columns of a table view's data source that are not yet mapped as fields, and lets the
 * user add selected ones. initData stores the table view and reads the source columns for a JDBC,
 * XML or web-service connection; populateList then drops the columns already present before
 * filling the list model. Pressing Add, or double-clicking a selected entry, turns each selected
 * name into a new field on the table view. Each new field gets the default format, the catalog
 * handler is told with the action "Add", and the name leaves the list. Done disposes the dialog.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.ui.catalogresource.ApplyDefaultFormat;
import com.mirevo.designer.ui.catalogresource.CatalogOperation;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.jdbc.obj.ObjectConnection;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.connect.DbColDesc;
import jet.universe.JetUConnection;
import jet.universe.JetUField;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUSupportInfo;
import jet.universe.JetUTableView;
import jet.universe.JetUWSOperationConnection;
import jet.universe.JetUWebServiceConnection;
import jet.universe.JetUXMLConnection;

import toolkit.db.ConnectionToolkit;
import toolkit.db.DbTools;
import toolkit.db.TableInfo;

/**
 * Add column to table
 */
public class AddColumnDialog extends CommonContainer implements ActionListener {
    private JDialog dialog = null;
    private JScrollPane columnScrollPane = null;
    JList columnList = null;
    private DefaultListModel listModel = new DefaultListModel();
    JButton addButton = null;
    private JButton doneButton = null;
    private JetUTableView tableView = null;
    /**
     * Column descriptors (DbColDesc) from the data source, set by initData. clickAddBtn looks up
     * selected names here, so initData must have run before any add.
     */
    private Vector columns = null;

    public AddColumnDialog(Container parent) {
        super(parent);
        dialog = simpleContainer.getDialog();

        columnScrollPane = (JScrollPane) simpleContainer.getElement("addColumnSPane");
        columnScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
        columnList = (JList) simpleContainer.getElement("addColumnSPane.addColumnList");
        columnList.setModel(listModel);
        columnList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Any selection change re-enables Add, undoing the disable done by
                // updateTableList.
                addButton.setEnabled(true);
            }
        });
        columnList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A double-click adds only when something is selected, and it takes the same path
                // as the Add button.
                if (columnList.getSelectedValue() != null && e.getClickCount() == 2)
                    clickAddBtn();
            }
        });
        addButton = (JButton) simpleContainer.getElement("addBtn");
        addButton.addActionListener(this);
        doneButton = (JButton) simpleContainer.getElement("doneBtn");
        doneButton.addActionListener(this);
        simpleContainer.showDialog();
    }

    /**
     * Initial data at the dialog create
     *
     * @param tableView JetUTableView
     */
    public void initData(JetUTableView tableView) {
        this.tableView = tableView;
        JetUConnection connection = tableView.getConnection();

        Connection conn = null;
        try {
            if (connection instanceof JetUJDBCConnection) {
                conn = ConnectionToolkit.getConnection((JetUJDBCConnection) connection);
                String qualifier = null, owner = null;
                boolean isObjectDb = conn instanceof ObjectConnection;
                // Table type passed to TableInfo: 1 when the view is a table, 2 otherwise.
                int tableType = tableView.isTable() ? 1 : 2;
                JetUSupportInfo supInfo = connection.getSupportInfo();
                // Qualifier and owner are taken from the view only when isWhichDB does not return
                // 2, and each only when the support info reports support for it.
                if (DbTools.isWhichDB(supInfo.getDatabaseName()) != 2) {
                    if (supInfo.isSupportQualifier())
                        qualifier = tableView.getQualifier();
                    if (supInfo.isSupportOwner())
                        owner = tableView.getOwner();
                }
                // The literal string "null" is treated as no qualifier or owner, so it is not
                // passed on to TableInfo.
                if (qualifier != null && qualifier.equals("null"))
                    qualifier = null;
                if (owner != null && owner.equals("null"))
                    owner = null;
                String tableName = tableView.getTableName();

                // Object connections replace any qualifier and owner found above with fixed
                // values.
                if (isObjectDb) {
                    qualifier = "mirevo";
                    owner = "object";
                }

                TableInfo tblInfo = new TableInfo(qualifier, owner, tableName, tableType);
                columns = tblInfo.getColumns(conn);
                populateList(columns);
            } else if (connection instanceof JetUXMLConnection) {
                String qualifier = null;
                String owner = ((JetUXMLConnection) connection).getSchemaName();
                String tableName = tableView.getTableName();
                // XML sources use their schema name as owner, no qualifier and table type 1.
                TableInfo tblInfo = ((JetUXMLConnection) connection).createTableInfo(qualifier, owner, tableName, 1);
                columns = tblInfo.getColumns();
                populateList(columns);
            } else if (connection instanceof JetUWebServiceConnection) {
                // Web-service tables read their columns through the parent operation connection,
                // so the view's parent must be a JetUWSOperationConnection; otherwise the cast
                // throws, and the generic catch below reports it.
                JetUWSOperationConnection opConn = (JetUWSOperationConnection) tableView.getParent();
                TableInfo tableInfo = opConn.createTableInfo(null, opConn.getSchemaName(),
                        tableView.getTableName(), 1);
                columns = tableInfo.getColumns();
                populateList(columns);
            }
        } catch (SQLException e1) {
            // Each catch logs the exception when JWLog.isError(2) is true and shows its message in
            // a message dialog over this dialog.
            if (JWLog.isError(2)) {
                JWLog.error(2, e1);
            }
            ShowMessageDialog.showMessageDialog(dialog, e1.getMessage());

        } catch (ClassNotFoundException e1) {
            if (JWLog.isError(2)) {
                JWLog.error(2, e1);
            }
            ShowMessageDialog.showMessageDialog(dialog, e1.getMessage());

        } catch (Exception e1) {
            if (JWLog.isError(2)) {
                JWLog.error(2, e1);
            }
            ShowMessageDialog.showMessageDialog(dialog, e1.getMessage());
        } finally {
            // Only the JDBC branch obtains conn, so only that path hands a connection back to
            // ConnectionToolkit; a failure while freeing it is logged, not shown.
            if (conn != null) {
                try {
                    ConnectionToolkit.freeConnection(conn);
                } catch (SQLException e1) {
                    if (JWLog.isError(2)) {
                        JWLog.error(2, e1);
                    }
                }
            }
        }
    }

    private void populateList(Vector columns) {
        // An empty column list produces a CAT_103 message naming the table and leaves the list
        // empty.
        if (columns.size() == 0) {
            ShowMessageDialog.showMessageDialog(dialog,
                    JDesgResource.getMessage("CAT_103", tableView.getTableName()));
        } else {
            Vector tblFields = tableView.getFields();
            // Removes from columns each descriptor whose name equals an existing field's colName,
            // using case-sensitive String.equals. The inner break removes only the first match per
            // field. Example: fields ID and NAME against columns ID, NAME and PRICE leave only
            // PRICE, which becomes the sole list entry.
            for (int j = 0; j < tblFields.size(); j++) {
                JetUField fld = (JetUField) tblFields.get(j);
                for (int i = 0; i < columns.size(); i++) {
                    DbColDesc db = (DbColDesc) columns.elementAt(i);
                    if (fld.colName.get().equals(db.getColName())) {
                        columns.remove(i);
                        break;
                    }
                }
            }
            for (int i = 0; i < columns.size(); i++)
                listModel.addElement(((DbColDesc) columns.elementAt(i)).getColName());
        }
    }

    /**
     * Update table list
     */
    public void updateTableList() {
        // Disables Add until the next list selection change re-enables it.
        addButton.setEnabled(false);
    }

    /**
     * Action Performed
     *
     * @param e ActionEvent
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        if (obj.equals(addButton)) {
            clickAddBtn();
        } else if (obj.equals(doneButton)) {
            close();
        }
    }

    private void close() {
        dialog.dispose();
    }

    /**
     * Click add button event
     */
    protected void clickAddBtn() {
        // Selected names are matched back to descriptors by exact column name, and the first
        // descriptor with that name is used.
        Object[] selectedValues = columnList.getSelectedValues();
        for (int j = 0; j < selectedValues.length; j++) {
            for (int i = 0; i < columns.size(); i++) {
                DbColDesc db = (DbColDesc) columns.elementAt(i);
                if (selectedValues[j].equals(db.getColName())) {
                    JetUField fld = new JetUField(tableView.getMappingName((String) selectedValues[j], null), "", db);

                    tableView.addField(fld);

                    // assign default format
                    ApplyDefaultFormat.getInstance().setDefaultFormat(fld);

                    // The catalog handler is notified after the field is added and formatted; the
                    // name then leaves the list so it cannot be selected again.
                    CatalogOperation.getHandler().notifyToCatalog(fld, "Add");
                    listModel.removeElement(db.getColName());
                    break;
                }
            }
        }
    }
}
