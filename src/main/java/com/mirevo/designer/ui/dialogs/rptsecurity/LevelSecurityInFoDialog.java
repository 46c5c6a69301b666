/*
 * Presents a Swing dialog for editing a report data set's record-level security as rows of a
 * seven-column table: user, role, column, operator, value, email and title. The constructor wires
 * the buttons, builds the table and its per-column editors, loads the data set's existing security
 * store into rows, and then shows the dialog. Add, Remove, Clear and Import change the rows, while
 * the mouse and selection listeners enable Remove only when a row is selected and Clear only when
 * rows exist. OK commits open edits, validates every row and turns the rows into a new store,
 * which getRcdSecu returns only after OK. The value column's editor fetches the chosen column's
 * values from the data source and rewrites quotes for character columns.
 */
package com.mirevo.designer.ui.dialogs.rptsecurity;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.interfaces.query.RoleInfo;
import com.mirevo.interfaces.query.SecurityFilterInfo;
import com.mirevo.interfaces.query.UserInfo;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.CustomFileChooser;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import jet.connect.Db;
import jet.connect.DbColDesc;
import jet.controls.JetContainable;
import jet.rcdsecurity.JetSecuFilterInfo;
import jet.rcdsecurity.RSTextReader;
import jet.rcdsecurity.RcdSecuStore;
import jet.rcdsecurity.SecuRowInfo;
import jet.reportset.JetRptDataSet;
import jet.universe.DataCollection;
import jet.universe.JetUDBField;
import jet.universe.JetUField;
import jet.universe.JetUFmlQueryField;
import jet.universe.JetUFormula;
import jet.universe.JetUResourceEntity;
import jet.util.DbValueComparer;

/**
 * Controller whose widgets are looked up by name in simpleContainer (importBtn, addBtn, removeBtn,
 * clearBtn, okBtn, cancelBtn, sp). It listens to its own buttons and to the table's row selection.
 */
public class LevelSecurityInFoDialog extends CommonContainer implements ActionListener, ListSelectionListener {

    /**
     * Window owned by simpleContainer; both OK and Cancel dispose it.
     */
    private JDialog dialog = null;

    protected JButton btnImport, btnAdd, btnRemove, btnClear;

    private JButton okButton, cancelButton;

    private DefaultTableModel tableModel;

    protected JTable table;

    /**
     * Data set whose security is loaded and rebuilt. When it is null, the column cell is edited as
     * plain text, and setRcdSecu starts with no rows.
     */
    protected JetRptDataSet ds;

    private JComboBox operatorBox, valueBox;

    /**
     * Set to true only by clickOk after validation passes; getRcdSecu returns a store only when
     * this is true.
     */
    private boolean ok = false;

    /**
     * Store built by buildStore on OK, or null when the table had no rows.
     */
    private JetContainable result;

    // entity names offered in the column editor, used for validation later
    private Vector entityNames;

    /**
     * Index of the selected row, or -1 when none is selected. The mouse listener, valueChanged and
     * addEmptyRow keep it current, and removeSelectedRow reads it.
     */
    int selectedRow;

    /**
     * Row count recorded together with selectedRow whenever the selection changes.
     */
    int rowCount;

    /**
     * The order matters: buttons must exist before setRcdSecu enables them, and the table model
     * must exist before rows are loaded into it. The dialog is shown only after the rows are in
     * place.
     */
    public LevelSecurityInFoDialog(Container parent, JetRptDataSet dataSet) {
        super(parent);
        ds = dataSet;
        dialog = simpleContainer.getDialog();
        initButtons();
        initTable();
        loadRecordSecurity();
        simpleContainer.showDialog();
    }

    private void initButtons() {
        btnImport = (JButton) simpleContainer.getElement("importBtn");
        btnImport.addActionListener(this);

        btnAdd = (JButton) simpleContainer.getElement("addBtn");
        btnAdd.addActionListener(this);

        btnRemove = (JButton) simpleContainer.getElement("removeBtn");
        btnRemove.addActionListener(this);

        btnClear = (JButton) simpleContainer.getElement("clearBtn");
        btnClear.addActionListener(this);

        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);

        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);
    }

    @SuppressWarnings("unchecked")
    private void initTable() {

        // The order of these columns fixes the indexes used throughout: 0 user, 1 role, 2 column,
        // 3 operator, 4 value, 5 email, 6 title. validateRows, buildStore, buildFilter and
        // FunctionEditor read cells by these numbers.
        tableModel = new DefaultTableModel();

        tableModel.addColumn(JDesgResource.getMessage("COLUMN_USER"));
        tableModel.addColumn(JDesgResource.getMessage("COLUMN_ROLE"));
        tableModel.addColumn(JDesgResource.getMessage("COLUMN_COLUMN"));
        tableModel.addColumn(JDesgResource.getMessage("COLUMN_OPERATOR"));
        tableModel.addColumn(JDesgResource.getMessage("COLUMN_VALUE"));
        tableModel.addColumn(JDesgResource.getMessage("COLUMN_EMAIL"));
        tableModel.addColumn(JDesgResource.getMessage("COLUMN_TITLE"));

        table = new JTable(tableModel);

        ((JScrollPane) simpleContainer.getElement("sp"))
                .setViewportView(table);

        // One shared text editor serves the user, role, email and title columns, and the column
        // column when there is no data set. A single click starts editing.
        JTextField textField = new JTextField();
        textField.setBorder(BorderFactory.createEmptyBorder());
        DefaultCellEditor editor = new DefaultCellEditor(textField);
        editor.setClickCountToStart(1);

        // getColumn finds columns by header text, so each resource message must resolve to a
        // distinct header.
        table.getColumn(JDesgResource.getMessage("COLUMN_USER"))
                .setCellEditor(editor);
        table.getColumn(JDesgResource.getMessage("COLUMN_ROLE"))
                .setCellEditor(editor);

        if (ds == null) {
            table.getColumn(JDesgResource.getMessage("COLUMN_COLUMN"))
                    .setCellEditor(editor);
        } else {
            // Asks the current universe for the resource entities available to this data set's
            // data source and query.
            Vector ejUFields = DataInfo.getCurUniverse()
                    .getAvailableResourceEntitys(ds.getDataSourceName(),
                            ds.getQueryName());

            // A null result is treated as an empty list.
            int fieldSize = ejUFields != null ? ejUFields.size() : 0;

            // The list starts with an empty string so the combo offers a blank choice. The same
            // Vector object becomes entityNames, so validation later accepts exactly the names
            // added in the loop below.
            Vector physicaFieldNames = new Vector();
            physicaFieldNames.addElement("");

            entityNames = physicaFieldNames;
            // Database fields and formula query fields are always offered; formulas only when
            // canSummary is true. Any other entity kind is left out.
            for (int i = 0; i < fieldSize; i++) {

                JetUResourceEntity uField = (JetUResourceEntity) ejUFields
                        .elementAt(i);
                String field = uField.getResourceName();
                if (uField instanceof JetUDBField) {
                    physicaFieldNames.addElement(field);
                } else if (uField instanceof JetUFmlQueryField) {
                    physicaFieldNames.addElement(field);
                } else if (uField instanceof JetUFormula) {
                    if (((JetUFormula) uField).canSummary()) {
                        physicaFieldNames.addElement(field);
                    }
                }
            }

            // Editable so a name can be typed; EditComboBox replaces typed text that is not in the
            // list.
            JComboBox editBox = new JComboBox(physicaFieldNames);
            editBox.setEditable(true);

            editBox.setBorder(BorderFactory.createEmptyBorder());

            table.getColumn(JDesgResource.getMessage("COLUMN_COLUMN"))
                    .setCellEditor(new EditComboBox(editBox));
        }

        // Operator choices come from DbValueComparer.strOper with a blank first entry. This combo
        // is not editable, so only listed operators can be chosen.
        operatorBox = new JComboBox(withEmptyFirst(DbValueComparer.strOper));
        operatorBox.setBorder(BorderFactory.createEmptyBorder());
        table.getColumn(JDesgResource.getMessage("COLUMN_OPERATOR"))
                .setCellEditor(new DefaultCellEditor(operatorBox));

        // valueBox only satisfies the superclass constructor; FunctionEditor builds and returns
        // its own combo and text field.
        valueBox = new JComboBox();
        table.getColumn(JDesgResource.getMessage("COLUMN_VALUE"))
                .setCellEditor(new FunctionEditor(valueBox));

        table.getColumn(JDesgResource.getMessage("COLUMN_VALUE"))
                .setCellEditor(new FunctionEditor(valueBox));

        table.getColumn(JDesgResource.getMessage("COLUMN_EMAIL"))
                .setCellEditor(editor);
        table.getColumn(JDesgResource.getMessage("COLUMN_TITLE"))
                .setCellEditor(editor);

        // A mouse press refreshes the Remove and Clear states in the same way as valueChanged.
        table.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent e) {

                selectedRow = table.getSelectedRow();
                btnRemove.setEnabled(selectedRow >= 0);

                rowCount = table.getRowCount();
                btnClear.setEnabled(rowCount > 0);
            }
        });

        table.getSelectionModel().addListSelectionListener(this);
    }

    /**
     * Copies the array behind a leading empty string; for example {"a", "b"} becomes ["", "a",
     * "b"].
     */
    private Vector withEmptyFirst(String[] values) {
        Vector v = new Vector(values.length + 1);
        v.add("");
        for (int i = 0; i < values.length; i++)
            v.addElement(values[i]);
        return v;
    }

    private void loadRecordSecurity() {
        // Prefers the data set's RcdSecuStore and falls back to getRecordSecurity when that is
        // null. Either object is cast to JetContainable. With no data set, null is passed and no
        // rows are added.
        Object rsObj = ds == null ? null : ds.getRcdSecuStore();
        if (rsObj == null && ds != null)
            rsObj = ds.getRecordSecurity();

        // Guarded so the trace text is only built when level-4 tracing is on.
        if (JWLog.isTrace(4))
            JWLog.trace(4, JDesgResource.getMessage("RECORD_SECURITY")
                    + "\n" + JDesgResource.getMessage("OBJECT_EXISTED"));

        setRcdSecu((JetContainable) rsObj);
    }

    /**
     * Appends rows for the store's children and never clears existing rows, so an imported file
     * adds to what is already shown. UserInfo, RoleInfo and SecuRowInfo children become rows; any
     * other child is ignored. A null store only refreshes the button states.
     */
    public void setRcdSecu(JetContainable secStore) {

        if (secStore != null) {

            Vector children = secStore.getChildren();

            for (int j = 0; j < children.size(); j++) {

                Object object = children.elementAt(j);

                if (object instanceof UserInfo) {
                    UserInfo userInfo = (UserInfo) object;

                    // A user's roles go into one cell joined with " | ".
                    String strRoles = joinValues(userInfo.getRoles());

                    Vector secuFilterInfos = userInfo.getSecuFilterInfos();

                    // The "i == 0" clause runs the body once even when the user has no filters.
                    // That single row carries a blank condition.
                    for (int i = 0; i < secuFilterInfos.size()
                            || i == 0; i++) {

                        Vector row = new Vector(7);

                        String user = userInfo.getUser();

                        row.addElement(user);
                        row.addElement(strRoles);
                        // With no filters, toRowValues gets null and returns null, so the column,
                        // operator and value cells are set to null.
                        Vector values = toRowValues(secuFilterInfos.size() != 0 ? (SecurityFilterInfo) secuFilterInfos
                                .elementAt(i)
                                : null);
                        if (values == null) {
                            row.addElement(null);
                            row.addElement(null);
                            row.addElement(null);
                        } else {
                            row.addElement(values.elementAt(0));
                            row.addElement(values.elementAt(1));
                            row.addElement(values.elementAt(2));
                        }

                        String email = userInfo.getEmail();
                        String title = userInfo.getTitle();

                        row.addElement(email);
                        row.addElement(title);

                        // Drops the user's row when it has a user and roles string, no filters,
                        // and both email and title are empty. Such a user adds nothing that the
                        // table would show beyond its name and roles.
                        if ((user != null && strRoles != null)
                                && secuFilterInfos.size() == 0
                                && email.length() == 0
                                && title.length() == 0) {
                            continue;
                        }
                        tableModel.addRow(row);
                    }

                } else if (object instanceof RoleInfo) {
                    RoleInfo roleInfo = (RoleInfo) object;

                    Vector secuFilterInfos = roleInfo.getSecuFilterInfos();

                    // The role's users are joined into one cell with " | ", mirroring the user
                    // branch.
                    String strUsers = joinValues(roleInfo.getUsers());

                    String role = roleInfo.getRole();

                    // Same one-row-minimum loop as for users. Role rows leave email and title
                    // null.
                    for (int i = 0; i < secuFilterInfos.size()
                            || i == 0; i++) {
                        Vector row = new Vector(7);
                        row.addElement(strUsers);
                        row.addElement(role);
                        Vector values = toRowValues(secuFilterInfos.size() != 0 ? (SecurityFilterInfo) secuFilterInfos
                                .elementAt(i)
                                : null);
                        if (values == null) {
                            row.addElement(null);
                            row.addElement(null);
                            row.addElement(null);
                        } else {
                            row.addElement(values.elementAt(0));
                            row.addElement(values.elementAt(1));
                            row.addElement(values.elementAt(2));
                        }
                        row.addElement(null);
                        row.addElement(null);

                        tableModel.addRow(row);
                    }
                } else if (object instanceof SecuRowInfo) {
                    // A SecuRowInfo maps one-to-one onto a table row, the same shape buildStore
                    // writes back.
                    SecuRowInfo row = (SecuRowInfo) object;
                    Vector rowVector = new Vector(7);
                    rowVector.addElement(row.getUser());
                    rowVector.addElement(row.getRole());

                    Vector v = toRowValues(row.getFilter());
                    if (v == null) {
                        rowVector.addElement(null);
                        rowVector.addElement(null);
                        rowVector.addElement(null);
                    } else {
                        rowVector.addElement(v.elementAt(0));
                        rowVector.addElement(v.elementAt(1));
                        rowVector.addElement(v.elementAt(2));
                    }

                    rowVector.addElement(row.getEmail());

                    rowVector.addElement(row.getTitle());

                    tableModel.addRow(rowVector);
                }
            }
        }

        // Remove reflects the current selection and Clear the row count after loading. When
        // secStore is null nothing is added, and both stay as the current state dictates.
        btnRemove.setEnabled(table.getSelectedRow() >= 0);

        btnClear.setEnabled(tableModel.getRowCount() > 0);
    }

    /**
     * Joins the elements with " | "; for example ["a", "b", "c"] becomes "a | b | c", and an empty
     * vector gives "". The first element is cast to String, and later ones are concatenated
     * through their string form.
     */
    private static String joinValues(Vector v) {
        String text = v.size() <= 0 ? "" : (String) v.elementAt(0);
        for (int i = 1; i < v.size(); i++) {
            text += " | " + v.elementAt(i);
        }
        return text;
    }

    public void actionPerformed(ActionEvent e) {

        Object source = e.getSource();

        // ok stays false, so getRcdSecu returns null after Cancel.
        if (source == cancelButton) {

            ok = false;
            dialog.dispose();

        } else if (source == btnAdd) {
            addEmptyRow();
        } else if (source == btnRemove) {
            removeSelectedRow();
        } else if (source == btnClear) {
            clearRows();
        } else if (source == btnImport) {
            importFile();
        } else if (source == okButton) {
            clickOk();
        }
    }

    /**
     * Appends a row of seven empty strings and selects it. Setting the selection fires
     * valueChanged, which enables Remove.
     */
    private void addEmptyRow() {
        Vector v = new Vector(7);
        for (int i = 0; i < 7; i++)
            v.addElement("");
        tableModel.addRow(v);

        rowCount = table.getRowCount();
        selectedRow = table.getRowCount() - 1;
        btnClear.setEnabled(true);
        table.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
    }

    /**
     * Open edits are committed first so a pending edit is not applied to a row that is removed or
     * shifted. The selection then moves to the nearest remaining row. For example, removing index
     * 2 of three rows leaves two rows, and index 1 is selected. Removing index 0 selects the row
     * that moved up into index 0.
     */
    private void removeSelectedRow() {

        stopEditing();

        int row = selectedRow;

        tableModel.removeRow(selectedRow);
        // Disabled here; selecting the nearest remaining row below enables it again through
        // valueChanged.
        btnRemove.setEnabled(false);

        btnClear.setEnabled(tableModel.getRowCount() > 0);

        if (tableModel.getRowCount() > 0) {
            if (row >= tableModel.getRowCount()) {
                table.getSelectionModel().setSelectionInterval(row - 1, row - 1);
            } else {
                table.getSelectionModel().setSelectionInterval(row, row);
            }
        }
    }

    /**
     * Removes row 0 repeatedly until the table is empty, then disables both row buttons.
     */
    private void clearRows() {
        while (table.getRowCount() > 0)
            tableModel.removeRow(0);
        btnRemove.setEnabled(false);
        btnClear.setEnabled(false);
    }

    /**
     * Opens a chooser for .txt files, starting from the current catalog file's location, with the
     * mnemonic taken from the first character of the MNC_OPEN message. The chosen file is parsed
     * by RSTextReader and its rows are appended through setRcdSecu. If the chooser is cancelled or
     * no file is chosen, nothing changes.
     */
    private void importFile() {

        CustomFileChooser chooser = new CustomFileChooser();
        chooser.FileChooserWithEvent(
                dialog,
                JDesgResource.getMessage("SELECT_RECORD_SECURITY_FILE"),
                JDesgResource.getMessage("MNC_OPEN").charAt(0),
                JFileChooser.FILES_ONLY, new File("*.txt"), ".txt",
                JDesgResource.getMessage("FILE_OPENATION_TXT"),
                DataInfo.getCurCatFile(), true);
        File file = chooser.getFile();

        if (chooser.isOk() && file != null) {
            try {
                RcdSecuStore store = RSTextReader.read(file.getAbsolutePath());
                setRcdSecu(store);
            } catch (IOException e) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, e);
            }
        }
    }

    /**
     * Commits any open cell editor so the typed values are in the model before validation. When
     * validation fails, the dialog stays open and ok keeps its value.
     */
    public void clickOk() {
        stopEditing();
        if (!validateRows())
            return;

        this.result = buildStore();
        this.ok = true;
        dialog.dispose();
    }

    /**
     * Checks rows in order, using 0-based row indexes in its messages. A non-blank column must
     * match an entityNames entry, ignoring case. The condition must be either fully filled or
     * fully blank. User and role problems accumulate across rows, but the first column or
     * condition error ends the loop. All collected errors are shown together in one message
     * dialog, and the method returns false.
     */
    private boolean validateRows() {
        String field, operator, value, user, role;
        StringBuffer sb = new StringBuffer();
        boolean result = true;

        for (int i = 0; i < table.getRowCount(); i++) {
            field = (table.getValueAt(i, 2) == null) ? "" : table.getValueAt(i,
                    2).toString();
            operator = (table.getValueAt(i, 3) == null) ? "" : table.getValueAt(
                    i, 3).toString();
            value = (table.getValueAt(i, 4) == null) ? "" : table.getValueAt(i,
                    4).toString();
            Vector v = new Vector();
            v = entityNames;
            if (isNotBlank(field) && !containsName(v, field)) {
                sb.append(JDesgResource.getMessage("CATALOG_ROW_FAIL_FIND",
                        new String[]{Integer.toString(i), field}));
                break;
            }

            // && binds tighter than ||, so this reads: all three condition cells are filled, or
            // all three are blank.
            if (isNotBlank(field) && isNotBlank(operator)
                    && isNotBlank(value) || (!isNotBlank(field) && !isNotBlank(operator) &&
                    !isNotBlank(value))) {
                user = (table.getValueAt(i, 0) == null) ? "" : table.getValueAt(
                        i, 0).toString();
                role = (table.getValueAt(i, 1) == null) ? "" : table.getValueAt(
                        i, 1).toString();
                boolean isConditionFull = isNotBlank(field)
                        && isNotBlank(operator) && isNotBlank(value);
                // A row needs a user, or a role together with a complete condition. For example,
                // role "R" with no user and a blank condition is reported as
                // ILLEGAL_USERROLE_DATA.
                if (!isNotBlank(user)
                        && !(isNotBlank(role) && isConditionFull)) {
                    sb
                            .append(JDesgResource.getMessage(
                                    "ILLEGAL_USERROLE_DATA",
                                    Integer.toString(i)));
                }
            } else {
                sb.append(JDesgResource.getMessage("ILLEGAL_DATA_FILTER",
                        Integer.toString(i)));
                break;
            }
        }

        if (sb.length() > 0) {
            ShowMessageDialog.showMessageDialog(dialog, sb.toString());
            result = false;
        }
        return result;
    }

    /**
     * With no rows, the data set's store is cleared and null is returned, so getRcdSecu yields
     * null even after OK. Otherwise each row becomes a SecuRowInfo, with null cells turned into
     * "". afterInit is called once, after all rows are added.
     */
    private RcdSecuStore buildStore() {
        if (table.getRowCount() == 0) {
            ds.setRcdSecu(null);
            return null;
        }

        RcdSecuStore result = new RcdSecuStore();

        for (int i = 0; i < table.getRowCount(); i++) {
            String user = (table.getValueAt(i, 0) == null) ? "" : table.getValueAt(
                    i, 0).toString();
            String role = (table.getValueAt(i, 1) == null) ? "" : table.getValueAt(
                    i, 1).toString();

            SecurityFilterInfo filter = buildFilter(i);
            String email = (table.getValueAt(i, 5) == null) ? "" : table.getValueAt(
                    i, 5).toString();
            String title = (table.getValueAt(i, 6) == null) ? "" : table.getValueAt(
                    i, 6).toString();

            result.add(new SecuRowInfo(user, role, (JetSecuFilterInfo) filter,
                    email, title));
        }
        result.afterInit();

        return result;
    }

    /**
     * Returns a filter only when column, operator and value are all non-blank; otherwise returns
     * null. After validation, a row without a filter has a fully blank condition.
     */
    private SecurityFilterInfo buildFilter(int row) {
        JetSecuFilterInfo info = null;
        String field = (table.getValueAt(row, 2) == null) ? "" : table.getValueAt(row,
                2).toString();
        String operator = (table.getValueAt(row, 3) == null) ? "" : table.getValueAt(
                row, 3).toString();
        String value = (table.getValueAt(row, 4) == null) ? "" : table.getValueAt(row,
                4).toString();
        if (isNotBlank(field) && isNotBlank(operator)
                && isNotBlank(value))
            info = new JetSecuFilterInfo(field, operator, value);

        return info;
    }

    /**
     * Case-insensitive match; for example "amount" matches "AMOUNT". Every element must be a
     * String.
     */
    boolean containsName(Vector v, String name) {
        for (int i = 0; i < v.size(); i++)
            if (((String) v.elementAt(i)).equalsIgnoreCase(name))
                return true;
        return false;
    }

    /**
     * Returns [column, operator, value] in table order, or null for a null filter so callers fill
     * those three cells with null.
     */
    private Vector toRowValues(SecurityFilterInfo info) {
        if (info != null) {
            Vector v = new Vector(3);
            v.addElement(info.getColumn());

            v.addElement(info.getOperator());
            v.addElement(info.getValue());

            return v;
        } else {
            return null;
        }
    }

    /**
     * Value column editor that chooses, per cell, between a plain text field and an editable combo
     * filled with the row's column values. The choice depends on the column cell of the row being
     * edited.
     */
    class FunctionEditor extends DefaultCellEditor
            implements ItemListener {

        private JComboBox combo;

        private JTextField field;

        /**
         * isCombo records which component was last returned. isCharType records whether the row's
         * column has a character SQL type, which controls quote handling in both directions.
         */
        private boolean isCombo = false, isCharType = false;

        /**
         * The edited table and row are kept so getCellEditorValue can read that row's operator.
         */
        private JTable evTable;

        private int evRow;

        public FunctionEditor(JComboBox comboBox) {
            super(comboBox);
            combo = new JComboBox();
            combo.setEditable(true);
            field = new JTextField();

            field.setBorder(BorderFactory.createEmptyBorder());

            combo.setBorder(BorderFactory.createEmptyBorder());
            // Choosing an item ends editing immediately, so a pick from the list is committed
            // without another click.
            combo.addItemListener(this);

            setClickCountToStart(1);
        }

        public Component getTableCellEditorComponent(JTable evTab,
                                                     Object value, boolean isSelected, int row, int column) {
            // Reads the column cell (index 2) of the row being edited.
            Object columnValue = evTab.getValueAt(row, 2);
            String physicaField = columnValue == null ? null : columnValue.toString();
            evTable = evTab;
            evRow = row;

            // With no column chosen, the cell is edited as plain text holding its current value.
            if (physicaField == null || physicaField.trim() == "") {
                isCombo = false;
                if (value != null) {
                    field.setText((String) value);
                } else {
                    field.setText(null);
                }
                return field;
            } else {
                isCharType = isCharColumn(physicaField);
                DataCollection dataCollection = new DataCollection();
                dataCollection.setConFormat(true);
                Vector v = null;
                if (!isNotBlank(physicaField)) {
                    isCombo = false;
                    field.setText((String) value);
                    return field;
                } else {
                    String source = ds.getDataSourceName();
                    // Values are fetched only when the universe resolves the name to a JetUField.
                    // SQL and class-loading failures are logged at error level 2, leaving v null
                    // so the text field is used.
                    if (DataInfo.getCurUniverse().getMaterialByName(source, physicaField) instanceof JetUField) {
                        try {
                            Vector[] set = dataCollection
                                    .getResultSet(
                                            DataInfo.getCurUniverse(),
                                            source,
                                            physicaField,
                                            new Vector(), true);
                            // The first vector of the returned set holds the values listed in the
                            // combo.
                            if (set != null)
                                v = set[0];
                        } catch (SQLException e) {
                            if (JWLog.isError(2))
                                JWLog.error(2, e);
                        } catch (ClassNotFoundException e) {
                            if (JWLog.isError(2))
                                JWLog.error(2, e);
                        }
                    }
                }
                // The combo is refilled on every edit because the row's column can change between
                // edits. Null values are shown as empty strings.
                if (v != null && v.size() > 0) {
                    if (combo.getItemCount() > 0)
                        combo.removeAllItems();

                    for (int i = 0; i < v.size(); i++) {
                        if (v.elementAt(i) == null)
                            combo.addItem("");
                        else
                            combo.addItem(v.elementAt(i).toString());
                    }

                    isCombo = true;
                    if (value != null) {
                        // Reverses the stored form of a character value: one leading and one
                        // trailing single quote are stripped, and each double quote turns back
                        // into a single quote. For example, 'O"Neil' is shown as O'Neil.
                        if (isCharType) {

                            if (((String) value).startsWith("'"))
                                value = ((String) value)
                                        .substring(1);

                            if (((String) value).endsWith("'"))
                                value = ((String) value)
                                        .substring(
                                                0,
                                                ((String) value)
                                                        .length() - 1);

                            int index = -1;
                            while (((String) value).indexOf("\"") > -1) {
                                index = ((String) value)
                                        .indexOf("\"");
                                value = ((String) value)
                                        .substring(0, index)
                                        + "'"
                                        + ((String) value)
                                        .substring(index + 1);
                            }
                        }
                        // Because the combo is editable, a stored value not in the list still
                        // appears in the editor.
                        combo.setSelectedItem(value);
                    } else if (v.size() >= 0) {
                        combo.setSelectedIndex(0);
                    }
                    return combo;
                } else {
                    // When no values were fetched, the cell falls back to the text field.
                    isCombo = false;
                    field.setText((String) value);
                    return field;
                }
            }
        }

        /**
         * Reads the typed text from the combo's editor, not just the selected item, or from the
         * text field. For character columns, unless the operator is "in" in any case, one outer
         * quote is stripped from each end, inner single quotes become double quotes, and the
         * result is wrapped in single quotes. For example, O'Neil becomes 'O"Neil', and 'abc'
         * stays 'abc'. With "in", the text is kept as typed.
         */
        public Object getCellEditorValue() {
            Object operatorValue = evTable.getValueAt(evRow, 3);
            String operator = operatorValue == null ? "" : operatorValue.toString();
            String value = "";

            if (isCombo) {
                value = combo.getEditor().getItem().toString();
            } else {
                value = field.getText();
            }

            if (isCharType) {
                if (!operator.equalsIgnoreCase("in")) {

                    if (value.startsWith("'"))
                        value = value.substring(1);

                    if (value.endsWith("'"))
                        value = value.substring(0, value
                                .length() - 1);

                    int index = -1;
                    while (value.indexOf("'") > -1) {
                        index = value.indexOf("'");
                        value = value.substring(0, index)
                                + "\""
                                + value.substring(index + 1);
                    }

                    value = "'" + value + "'";
                }
                // The rewritten text is also written back into the combo's editor.
                combo.getEditor().setItem(value);
            }

            return value;
        }

        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED)
                stopCellEditing();
        }
    }

    /**
     * Returns false for null, "" and whitespace-only text such as "  ".
     */
    boolean isNotBlank(String s) {
        return s != null && s.trim().length() > 0;
    }

    /**
     * Calls stopCellEditing on every column's editor so any open edit is committed to the model.
     * The shared text editor receives several calls.
     */
    private void stopEditing() {
        table.getColumn(JDesgResource.getMessage("COLUMN_USER")).getCellEditor().stopCellEditing();
        table.getColumn(JDesgResource.getMessage("COLUMN_ROLE")).getCellEditor().stopCellEditing();
        table.getColumn(JDesgResource.getMessage("COLUMN_COLUMN")).getCellEditor().stopCellEditing();
        table.getColumn(JDesgResource.getMessage("COLUMN_OPERATOR")).getCellEditor().stopCellEditing();
        table.getColumn(JDesgResource.getMessage("COLUMN_VALUE")).getCellEditor().stopCellEditing();
        table.getColumn(JDesgResource.getMessage("COLUMN_EMAIL")).getCellEditor().stopCellEditing();
        table.getColumn(JDesgResource.getMessage("COLUMN_TITLE")).getCellEditor().stopCellEditing();
    }

    public boolean isOK() {
        return ok;
    }

    /**
     * Returns null unless OK was pressed, and also null when OK was pressed on an empty table.
     */
    public RcdSecuStore getRcdSecu() {
        if (ok)
            return (RcdSecuStore) result;
        return null;
    }

    /**
     * Looks up the alias's SQL type in the data set's data source. The result is true when the
     * type name ends with CHAR, such as VARCHAR. An unknown alias or a blank name gives false.
     */
    boolean isCharColumn(String alias) {
        boolean result = false;
        if (alias != null && alias.trim().length() > 0) {
            DbColDesc desc = DataInfo.getCurUniverse().getSQLType(
                    ds.getDataSourceName(), alias);
            if (desc != null) {
                result = Db.toTypeString(desc.sqlType).endsWith("CHAR");
            }
        }
        return result;
    }

    /**
     * Column editor that snapshots the combo's items at construction. Typed text is kept only if
     * its trimmed form equals a snapshot entry exactly, with case mattering. Otherwise the
     * selected item is used, or "" when nothing is selected, and the editor text is reset to
     * match. For example, " AMOUNT " with item "AMOUNT" gives "AMOUNT", while an unlisted "AMT"
     * falls back to the selection.
     */
    public class EditComboBox extends DefaultCellEditor {

        String cachedText = null;

        JComboBox comboBox = null;

        Vector contains = new Vector();

        public EditComboBox(JComboBox combo) {

            super(combo);
            comboBox = combo;

            int length = comboBox.getItemCount();

            for (int i = 0; i < length; i++) {
                contains.addElement(comboBox.getItemAt(i).toString());
            }
        }

        public Object getCellEditorValue() {

            if (contains.contains(comboBox.getEditor().getItem().toString()
                    .trim())) {
                return comboBox.getEditor().getItem().toString().trim();
            } else {
                if (comboBox.getSelectedItem() != null) {
                    comboBox.getEditor().setItem(
                            comboBox.getSelectedItem().toString());
                    return comboBox.getSelectedItem();
                } else {
                    comboBox.getEditor().setItem("");
                    return "";
                }
            }
        }
    }

    /**
     * Also fires on programmatic selection changes such as those in addEmptyRow and
     * removeSelectedRow, which keeps Remove and Clear in step.
     */
    public void valueChanged(ListSelectionEvent event) {
        selectedRow = table.getSelectedRow();
        btnRemove.setEnabled(selectedRow >= 0);

        rowCount = table.getRowCount();
        btnClear.setEnabled(rowCount > 0);
    }
}
