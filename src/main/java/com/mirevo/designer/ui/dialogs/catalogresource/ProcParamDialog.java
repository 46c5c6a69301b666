/*
 * Shows a table of a stored procedure's IN parameters in a dialog, where the user edits each value
 * and bind parameter name, and writes the edits back into the caller's parameter vector. The
 * constructor builds row data from that vector with initTableData before the table model exists.
 * It then looks up the dialog's components by element name and calls showDialog last. Pressing the
 * mouse on a row puts a sample value for that parameter in the format label. OK commits open cell
 * edits and runs applyParameterValues, which updates each IN parameter in place, while Cancel
 * disposes the dialog and leaves the parameters untouched.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Types;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import jet.universe.JetUDatabase;
import jet.universe.JetUParameter;

import toolkit.db.DateTimeFormat;
import toolkit.db.ParaInterface;
import toolkit.db.ProcParaInfo;

public class ProcParamDialog extends CommonContainer implements ActionListener {
    private JDialog dialog = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private JLabel formatLabel = null;
    private JScrollPane paramScrollPane = null;
    private JTable table = null;
    private DefaultTableModel tableModel = null;
    private TableColumn valueColumn = null;
    private TableColumn bindColumn = null;

    private boolean okClicked = false;

    /**
     * Caller's vector of ParaInterface entries in procedure order, changed in place on OK; it also
     * holds non-IN parameters, which get no table row, so row and vector indexes differ.
     */
    private Vector paramList = null;
    private DateTimeFormat dateTimeFormat = null;

    /**
     * One four-element row per IN parameter, built by initTableData and handed to the table model
     * as its data.
     */
    private Vector rows = null;
    private Vector row = null;

    private Vector columnNames = null;

    private JetUDatabase database = null;

    public ProcParamDialog(Container container, String title, Vector params, DateTimeFormat dateTimeFormat,
                           JetUDatabase db) {
        super(container);
        paramList = params;
        this.dateTimeFormat = dateTimeFormat;
        this.database = db;
        // Must run before the model is created below, since rows and columnNames stay null until
        // it fills them.
        initTableData();

        this.dialog = simpleContainer.getDialog();
        this.dialog.setTitle(JDesgResource.getMessage("PROCEDURE_PARAMETERS") + " - " + title);

        paramScrollPane = (JScrollPane) simpleContainer.getElement("paramSPane");
        paramScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());

        formatLabel = (JLabel) simpleContainer.getElement("formatLabel");

        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);

        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);

        tableModel = new ProcParamTableModel(rows, columnNames);
        table = new JTable(tableModel);
        // Columns are found by their localized header text, so these keys must match the ones
        // initTableData adds.
        table.getColumn(JDesgResource.getMessage("COLUMN_NAME")).setMinWidth(150);
        
        valueColumn = table.getColumn(JDesgResource.getMessage("COLUMN_VALUE"));
        valueColumn.setCellEditor(new DefaultCellEditor(new JTextField()));
        
        bindColumn = table.getColumn(JDesgResource.getMessage("COLUMN_BIND_PARAMETER_NAME"));
        bindColumn.setCellEditor(new DefaultCellEditor(new JTextField()));
        bindColumn.setMinWidth(150);

        table.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent me) {
                selectedTableChanged();
            }
        });
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        paramScrollPane.add(table);
        paramScrollPane.setViewportView(table);

        simpleContainer.showDialog();

    }

    protected void selectedTableChanged() {
        int row = table.getSelectedRow();
        // Only IN parameters get a row, so the row-th IN parameter of paramList is the one shown.
        ParaInterface paraInfo = null;
        // Example: params [OUT a, IN b, IN c] with row 1 gives: i=0 leaves in at -1, i=1 sets in
        // to 0, i=2 sets in to 1 and the loop stops with c.
        for (int i = 0, in = -1; in < row; i++) {
            paraInfo = (ParaInterface) paramList.elementAt(i);
            if (paraInfo.isINParameter())
                in++;
        }
        // The sample value is formatted with the date/time format passed to the constructor.
        formatLabel.setText(JDesgResource.getMessage("CAT_PROCEDURE_ADD_7", ProcParaInfo.getSampleValue(paraInfo,
                dateTimeFormat)));
    }

    private void initTableData() {
        int i;
        columnNames = new Vector(4);
        columnNames.addElement(JDesgResource.getMessage("COLUMN_NAME"));
        columnNames.addElement(JDesgResource.getMessage("COLUMN_VALUE"));
        columnNames.addElement(JDesgResource.getMessage("COLUMN_TYPE"));
        columnNames.addElement(JDesgResource.getMessage("COLUMN_BIND_PARAMETER_NAME"));

        rows = new Vector(paramList.size());
        for (i = 0; i < paramList.size(); i++) {
            ParaInterface paraInfo = (ParaInterface) paramList.elementAt(i);
            if (paraInfo.isINParameter()) {
                row = new Vector(4);
                row.addElement(paraInfo.getName());
                // A parameter flagged null shows as an empty string, which applyParameterValues
                // maps back to null for non-character types.
                row.addElement(paraInfo.getbNull() ? "" : paraInfo.getValue());
                row.addElement(paraInfo.getSQLTypeName());
                row.addElement(paraInfo.getResourceName());
                rows.addElement(row);
            }
        }

    }


    /**
     * Copies each table row's value and bind name back onto its IN parameter, using the rules
     * below for empty values.
     */
    private void applyParameterValues() {
        int rowCount = table.getRowCount();
        String sValue = null;
        JetUParameter parameter = null;
        int paramIndex = -1;
        for (int i = 0; i < rowCount; ++i) {
            // Column order is fixed: 0 name, 1 value, 2 type, 3 bind parameter name.
            // Each row belongs to the next IN parameter, since non-IN parameters get no row.
            do {
                ++paramIndex;
            } while (!((ParaInterface) paramList.elementAt(paramIndex)).isINParameter());
            ParaInterface paraInfo = (ParaInterface) paramList.elementAt(paramIndex);
            sValue = (String) table.getValueAt(i, 1);
            String sBindName = (String) (table.getValueAt(i, 3));
            // A bind name of "username" in any case, or an empty bind name on a row whose
            // parameter name is "username", marks the parameter as a special field.
            if (sBindName != null
                    && (sBindName.equalsIgnoreCase("username") ||
                    (sBindName.length() == 0
                            && ((String) table.getValueAt(i, 0)).equalsIgnoreCase("username")))) {
                paraInfo.setIsSpecialField(true);
            }
            // Empty value: CHAR, VARCHAR and LONGVARCHAR keep the empty string, unless the bind
            // name refers to a String database parameter whose isStringNull is set, which makes
            // the parameter null; every other SQL type becomes null.
            if (sValue.equals("")) {
                if (paraInfo.getSQLType() == Types.CHAR
                        || paraInfo.getSQLType() == Types.VARCHAR || paraInfo.getSQLType() == Types.LONGVARCHAR) {
                    if (sBindName != null && sBindName.length() > 0) {
                        parameter = database.getParameterByResourceName(sBindName);
                        if (parameter != null && parameter.getType().equalsIgnoreCase("String")) {
                            if (parameter.isStringNull.get()) {
                                paraInfo.setbNull(true);
                            } else {
                                paraInfo.setValue(sValue);
                            }
                        } else {
                            paraInfo.setValue(sValue);
                        }
                    } else {
                        paraInfo.setValue(sValue);
                    }
                } else {
                    paraInfo.setbNull(true);
                }
            } else {
                paraInfo.setValue(sValue);
            }
            paraInfo.setResourceName(sBindName);
            // Stores the same object back at its original position in the vector.
            paramList.setElementAt(paraInfo, paramIndex);
        }
    }


    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        if (source.equals(okButton)) {
            this.okClicked = true;
            // Ends an edit still in progress, so getValueAt below sees the typed text rather than
            // the old value.
            valueColumn.getCellEditor().stopCellEditing();
            bindColumn.getCellEditor().stopCellEditing();
            applyParameterValues();
            // OK only hides the dialog, while Cancel disposes it.
            this.dialog.setVisible(false);

        } else if (source.equals(cancelButton)) {
            this.okClicked = false;
            this.close();
        }
    }

    /**
     * True only after OK was pressed; Cancel resets it to false.
     */
    public boolean isOKClicked() {
        return okClicked;
    }

    public void show() {
        this.dialog.setVisible(true);
    }

    public void close() {
        this.dialog.dispose();
    }

    public Container getDialog() {
        return dialog;
    }

    public void dispose() {
        dialog.dispose();
    }

    /**
     * Keeps the name and type columns read-only; only value and bind parameter name can be edited.
     */
    class ProcParamTableModel extends DefaultTableModel {
        public ProcParamTableModel(Vector rows, Vector columnNames) {
            super(rows, columnNames);
        }

        public boolean isCellEditable(int row, int column) {
            if (column == 0 || column == 2) return false;
            return true;
        }
    }

}
