/*
 * Runs a Swing dialog that adds or edits a user data source: a name, a class name, free parameter
 * text and, when metadata is specified, a table of column definitions (name, SQL type, precision,
 * length, scale, radix, nullable). Both constructors look up the widgets from the container's
 * named elements in initDialog and then call showDialog; the editing constructor first copies the
 * existing JetUUserDataSource into the fields and rows. checkClass loads and instantiates the
 * typed or chosen class and, for a JRResultSet, forces and locks the metadata checkbox. onOk
 * commits cell edits, validates rows, builds and initializes a DataSourceInfo and, when editing,
 * rewrites the data source's columns, reusing stored resource names by upper-cased column name.
 * Callers then read isClickOK and getDataSource.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.convert.tools.ClassNameReader;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.api.DesignerResource;
import guitools.swing.component.help.JHelpButton;
import guitools.swing.component.properties.CustomComboBox;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.CustomFileChooser;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import jet.JResource;
import jet.controls.JetObject;
import jet.datasource.JRResultSet;
import jet.datasource.JRUDSHostVariableContainer;
import jet.datasource.JRUserDataSource;
import jet.datasource.LoadUserDataSourceException;
import jet.universe.JetUDatabase;
import jet.universe.JetUUDSField;
import jet.universe.JetUUserDataSource;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.JBusinessView;
import jet.util.StringOutputStream;

import toolkit.db.ColumnInfo;
import toolkit.db.ColumnInfoTree;
import toolkit.db.DataSourceInfo;
import toolkit.db.DbTools;
import toolkit.db.gui.MappingSQLType;

/**
 * The dialog is its own action, focus and key listener; actionPerformed, focusLost and keyReleased
 * tell the widgets apart by comparing the event source.
 */
public class AddUDialog extends CommonContainer implements ActionListener, FocusListener, KeyListener {
    /**
     * These three icon instances are the values stored in the nullable column, and getNullableType
     * compares them by identity, so the table must hold these same objects and not copies.
     */
    public static final ImageIcon imgNoNull = JDesgResource.getIcon("noNull");
    public static final ImageIcon imgNullable = JDesgResource.getIcon("nullable");
    public static final ImageIcon imgNullUnknown = JDesgResource.getIcon("nullUnknown");

    /**
     * The dialog owned by simpleContainer; it is the parent of every message box and is disposed
     * on Cancel or a successful OK.
     */
    JDialog dialog = null;
    private JButton openClassButton = null;
    /**
     * The four row buttons start disabled and are switched by the checkbox handler, a mouse press
     * on a row, row removal and moves.
     */
    JButton addRowButton, removeRowButton, moveUpButton, moveDownButton = null;
    private JButton okButton, cancelButton;
    private JHelpButton helpButton;
    private JTextField nameField = null;
    private JTextField classNameField = null;
    private JScrollPane parameterScrollPane = null;
    private JTextArea parameterTextArea = null;
    private JScrollPane tableScrollPane = null;
    JTable table = null;
    JCheckBox specifyMetaDataBox = null;
    /**
     * Scratch value written by nextColumnName; it holds the last generated name.
     */
    private String columnName;
    private DefaultTableModel tableModel = null;
    Object[] nullableIcons = { AddUDialog.imgNoNull, AddUDialog.imgNullable, AddUDialog.imgNullUnknown };
    /**
     * Item order 0, 1, 2 here must match getImage, getNullableType and the index mapping in
     * ComBoxEditor.
     */
    JComboBox nullableComboBox = new JComboBox(new Object[] { AddUDialog.imgNoNull, AddUDialog.imgNullable,
            AddUDialog.imgNullUnknown });

    protected static int ID_HELP = 151;

    private JetUUserDataSource userDataSource = null;

    /**
     * Set by any key release in classNameField and cleared by checkClass, so focusLost checks the
     * class again only after the user has typed in it.
     */
    boolean classNameEdited = false;
    private DataSourceInfo dataSourceInfo = null;
    /**
     * Stays true for a new source; the editing constructor sets it false, and only then does onOk
     * write the columns back into userDataSource.
     */
    private boolean isNew = true;

    /**
     * Maps an upper-cased field name to a Vector of resource names, in row order; filled by
     * initializeUDS and used up by onOk so that renamed-case or repeated columns keep their stored
     * resource names.
     */
    protected Hashtable hashMappingName = new Hashtable();
    /**
     * Becomes true only when onOk gets past class checking, row validation and DataSourceInfo
     * initialization.
     */
    private boolean clickOK = false;
    private JLabel typeLabel = null;
    private JetUDatabase database = null;

    /**
     * Set by a mouse press on the table and cleared when removal leaves no valid selection;
     * clickAdd uses it to insert after the selected row instead of at it.
     */
    boolean rowPressed = false;
    private JRUDSHostVariableContainer hostVariableContainer;

    /**
     * Its item order is the index order that SqlCBoxEditor maps to type strings for changeString.
     */
    CustomComboBox sqlTypeComboBox = new CustomComboBox(false);

    private JButton editParamFormatButton;
    private EditParameterFormatDialog parameterFormatDialog;
    /**
     * Parameter name to format pairs: taken from the source when editing, empty when adding,
     * replaced by clickEditFormat and passed on in onOk.
     */
    private Hashtable parameterFormats;
    private JBusinessLogic businessLogic;
    private JBusinessView businessView;

    /**
     * userDataSource must be assigned before initDialog, which reads it for the title, the help
     * topic and the checkbox state; initializeUDS needs the table that initDialog builds.
     */
    public AddUDialog(Container parent, JetUUserDataSource vCls, JetUDatabase vs,
            JRUDSHostVariableContainer hostVariableContainer) {
        super(parent);
        this.hostVariableContainer = hostVariableContainer;
        this.userDataSource = vCls;
        this.database = vs;
        initDialog();
        setFieldStatus();
        // Cleared only after setFieldStatus and initDialog have run, both of which ran with isNew
        // still true.
        isNew = false;
        parameterFormats = vCls.getNameFormatPair();
        businessLogic = vCls.getBL();
        businessView = vCls.getBV();
        initializeUDS();
        // Shown last so every field and row is filled in before the user sees the dialog.
        simpleContainer.showDialog();
    }

    /**
     * userDataSource stays null here, so initDialog picks the add title and help topic and leaves
     * the checkbox unselected; setFieldStatus is not called on this path.
     */
    public AddUDialog(Container parent, JetUDatabase vs, JRUDSHostVariableContainer hostVariableContainer) {
        super(parent);
        this.database = vs;
        this.hostVariableContainer = hostVariableContainer;
        initDialog();
        // parameterFormats must exist before the dialog shows, because clickEditFormat and onOk
        // both read it.
        parameterFormats = new Hashtable();
        simpleContainer.showDialog();
    }

    /**
     * Each widget is fetched by its element key from simpleContainer and cast to its class, so the
     * keys and types here must match the container's layout definition.
     */
    private void initDialog() {
        dialog = simpleContainer.getDialog();
        dialog.setTitle(userDataSource == null ? JDesgResource.getMessage("ADD_USER_DATA_SOURCE") : JDesgResource
                .getMessage("EDIT_USER_DATA_SOURCE"));

        // INIT TOOLBAR
        openClassButton = (JButton) simpleContainer.getElement("addUBtn");
        openClassButton.setEnabled(true);
        openClassButton.addActionListener(this);

        // The row buttons use grey disabled icons and no focus painting; they stay disabled until
        // the checkbox and a row selection allow them.
        addRowButton = (JButton) simpleContainer.getElement("addredBtn");
        addRowButton.setEnabled(false);
        addRowButton.setDisabledIcon(JDesgResource.getIcon("add_grey"));
        addRowButton.addActionListener(this);
        addRowButton.setFocusPainted(false);

        removeRowButton = (JButton) simpleContainer.getElement("addreduceBtn");
        removeRowButton.setEnabled(false);
        removeRowButton.setDisabledIcon(JDesgResource.getIcon("remove_grey"));
        removeRowButton.addActionListener(this);
        removeRowButton.setFocusPainted(false);

        moveUpButton = (JButton) simpleContainer.getElement("addsmallBtn");
        moveUpButton.setEnabled(false);
        moveUpButton.setDisabledIcon(JDesgResource.getIcon("up_grey"));
        moveUpButton.addActionListener(this);
        moveUpButton.setFocusPainted(false);

        moveDownButton = (JButton) simpleContainer.getElement("addbigBtn");
        moveDownButton.setEnabled(false);
        moveDownButton.setDisabledIcon(JDesgResource.getIcon("down2_grey"));
        moveDownButton.addActionListener(this);
        moveDownButton.setFocusPainted(false);

        editParamFormatButton = (JButton) simpleContainer.getElement("editParamFormatBtn");
        editParamFormatButton.setEnabled(true);
        editParamFormatButton.addActionListener(this);
        editParamFormatButton.setFocusPainted(false);

        // INIT BUTTON
        okButton = (JButton) simpleContainer.getElement("addOKBtn");
        okButton.addActionListener(this);

        cancelButton = (JButton) simpleContainer.getElement("addcancelBtn");
        cancelButton.setEnabled(true);
        cancelButton.addActionListener(this);

        helpButton = (JHelpButton) simpleContainer.getElement("helpBtn");
        helpButton.setHelp(userDataSource == null ? "AddUDialog" : "Edit_User_Data_Source_dialog");

        specifyMetaDataBox = (JCheckBox) simpleContainer.getElement("addSpCKBox");
        specifyMetaDataBox.addActionListener(this);

        if (userDataSource != null) {
            specifyMetaDataBox.setSelected(userDataSource.isSpecifyMetaData());
        } else {
            specifyMetaDataBox.setSelected(false);
        }

        // Adding rows is allowed only while metadata is being specified.
        addRowButton.setEnabled(specifyMetaDataBox.isSelected());

        // INIT COMPONENT
        nameField = (JTextField) simpleContainer.getElement("addNField");
        // The name field also feeds focusLost and keyReleased, but both return early for any
        // source other than classNameField.
        nameField.addFocusListener(this);
        nameField.addKeyListener(this);

        classNameField = (JTextField) simpleContainer.getElement("addCNField");
        classNameField.addFocusListener(this);
        classNameField.addKeyListener(this);

        typeLabel = (JLabel) simpleContainer.getElement("addimLabel");
        parameterScrollPane = (JScrollPane) simpleContainer.getElement("addSlpane1");
        parameterScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());

        parameterTextArea = (JTextArea) simpleContainer.getElement("addSlpane1.addviewArea");
        parameterTextArea.setWrapStyleWord(true);
        parameterTextArea.setLineWrap(true);
        parameterTextArea.setMargin(new Insets(2, 2, 2, 4));

        tableScrollPane = (JScrollPane) simpleContainer.getElement("addSlpane2");

        // innttable must run after specifyMetaDataBox and tableScrollPane are fetched, since it
        // reads the checkbox and installs the table in the scroll pane.
        innttable();
    }

    /**
     * Makes the name field, class field, open button and table usable only while the checkbox is
     * selected; only the editing constructor calls it.
     */
    public void setFieldStatus() {
        nameField.setEditable(specifyMetaDataBox.isSelected());
        nameField.setEnabled(specifyMetaDataBox.isSelected());
        classNameField.setEditable(specifyMetaDataBox.isSelected());
        classNameField.setEnabled(specifyMetaDataBox.isSelected());
        openClassButton.setEnabled(specifyMetaDataBox.isSelected());
        table.setEnabled(specifyMetaDataBox.isSelected());
    }

    /**
     * checkClass here may also change typeLabel, select and lock the checkbox, or show a warning,
     * before the rows are added.
     */
    public void initializeUDS() {
        nameField.setText(userDataSource.getUDSName());
        classNameField.setText(userDataSource.getUDSClassName());
        checkClass(userDataSource.getUDSClassName());
        parameterTextArea.setText(userDataSource.getParameter());
        Vector vector = userDataSource.getColumns();
        JetUUDSField element = null;
        int i = 0, cols = vector.size();

        // The assertion runs only with assertions enabled; otherwise an empty column list just
        // leaves the table with no rows.
        assert cols > 0 : JDesgResource.getMessage("NO_COLUMN_DEFINITIONS");

        for (i = 0; i < cols; i++) {
            element = (JetUUDSField) vector.elementAt(i);
            // Values go in the column order set by innttable, with the numbers as strings, because
            // getColumns parses columns 2 to 5 with Integer.parseInt and reads column 6 as an
            // icon.
            Vector row = new Vector(7);
            row.add(element.getFldName());
            row.add(MappingSQLType.mappingIntToSQLType(element.getSqlType()));
            row.add(String.valueOf(element.getPrecision()));
            row.add(String.valueOf(element.getLength()));
            row.add(String.valueOf(element.getScale()));
            row.add(String.valueOf(element.getRadix()));
            row.add(getImage(element.getNullable()));
            tableModel.addRow(row);

            // Upper-casing makes "id" and "ID" share one entry; their resource names are kept in
            // row order so onOk can hand them out first come, first served.
            String strMap = element.getFldName().toUpperCase();
            String resourceName = element.getResourceName();
            if (hashMappingName.containsKey(strMap)) {
                ((Vector) hashMappingName.get(strMap)).add(resourceName);
            } else {
                Vector vMap = new Vector();
                vMap.add(resourceName);
                hashMappingName.put(strMap, vMap);
            }
        }
    }

    /**
     * Returns the nullable id for one of the three image icons, compared by
     * identity: imgNoNull=0, imgNullable=1, any other=2
     * 
     * @param ImageIcon
     * @return int
     */
    protected int getNullableType(ImageIcon imageicon) {
        if (imageicon == imgNoNull) {
            return 0;
        } else if (imageicon == imgNullable) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * This method is the reverse of getNullableType: it takes the int value
     * and returns the corresponding icon.
     * 
     * @param int
     * @return ImageIcon
     */
    protected ImageIcon getImage(int n) {
        // Out-of-range codes fall back to the no-nulls icon, so for example 5 becomes imgNoNull
        // and reads back as 0 through getNullableType.
        ImageIcon ic = null;
        switch (n) {
        case 0: // no nulls
            ic = imgNoNull;
            break;
        case 1: // nullable
            ic = imgNullable;
            break;
        case 2: // nullable unknown
            ic = imgNullUnknown;
            break;
        default:
            ic = imgNoNull;
        }
        return ic;
    }

    /**
     * Loads the given class and sets typeLabel depending on whether it is a
     * JRResultSet or a JRUserDataSource. Shows a warning and returns false if
     * the class cannot be used.
     * 
     * @param String
     * @return boolean
     */
    public boolean checkClass(String className) {
        // Cleared first so that focusLost does not check the same text again until the user types
        // in the field.
        classNameEdited = false;
        try {
            try {
                // Needs a public no-argument constructor; creating the instance runs that
                // constructor.
                Object o = Class.forName(className).newInstance();
                // A JRResultSet source cannot be used without metadata, so the checkbox is forced
                // on and locked and the table and add button are enabled; a class that is both
                // types takes this branch because it is tested first.
                if (o instanceof JRResultSet) {
                    typeLabel.setText("jet.datasource.JRResultSet");
                    specifyMetaDataBox.setSelected(true);
                    table.setEnabled(true);
                    addRowButton.setEnabled(true);
                    specifyMetaDataBox.setEnabled(false);

                } else if (o instanceof JRUserDataSource) {
                    typeLabel.setText("jet.datasource.JRUserDataSource");
                    specifyMetaDataBox.setEnabled(true);

                } else {
                    typeLabel.setText("");
                    throw new LoadUserDataSourceException(5, className);
                }
                // Reached only for the two accepted types.
                return true;
            } catch (java.lang.NoClassDefFoundError e) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
                throw new LoadUserDataSourceException(1, className);
            } catch (java.lang.ClassNotFoundException e) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
                throw new LoadUserDataSourceException(1, className);
            } catch (InstantiationException e) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
                throw new LoadUserDataSourceException(2, className);
            } catch (IllegalAccessException e) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
                throw new LoadUserDataSourceException(3, className);
            } catch (Throwable e) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
                throw new LoadUserDataSourceException(-1, JDesgResource
                        .getMessage("CAT_DSDRV_EXCP_2", className));
            }

        } catch (LoadUserDataSourceException e) {
            // The checkbox is unlocked again so a previous JRResultSet lock does not outlive a
            // failed check; returning false makes onOk stop.
            showWarning(e.getMessage(), JDesgResource.getMessage("WARNING"));
            specifyMetaDataBox.setEnabled(true);
            return false;
        }
    }

    /**
     * This method shows warning information
     * 
     * @param String
     * @param String
     * @return void
     */
    private void showWarning(final String msg, final String title) {
        // The message box opens on a new thread, so checkClass returns false at once without
        // waiting for the user to close the warning.
        new Thread(new Runnable() {
            public void run() {
                ShowMessageDialog.showMessageDialog(dialog, msg, title, JOptionPane.WARNING_MESSAGE);
            }
        }).start();
    }

    /**
     * Hands the current parameter text and formats to the format editor and replaces
     * parameterFormats with its list as soon as the editor's constructor returns.
     */
    public void clickEditFormat() {
        String strParameter = parameterTextArea.getText();
        parameterFormatDialog = new EditParameterFormatDialog(dialog, database, strParameter, parameterFormats);
        parameterFormats = parameterFormatDialog.getParameterList();

    }

    /**
     * Collects the parameter names found in the parameter text; resets the
     * parameter formats when the text is empty.
     * 
     * @param Hashtable
     * @return boolean
     */
    private boolean checkParameterNames(Hashtable hashParameters) {
        // Pulls names out of the parameter text one by one with
        // DbTools.getFirstParameterNameInString until it returns null, collecting them in
        // hashNames; in the shown code it returns true on every path, so onOk disposes the dialog
        // whenever it reaches that call.
        String paramName;
        Hashtable hashNames = new Hashtable();
        Integer intObj = null;
        StringBuffer sbParamText = new StringBuffer(parameterTextArea.getText());
        StringBuffer tempBuffer = new StringBuffer();
        if (sbParamText.length() == 0) {
            // no parameter. No need to check
            parameterFormats = new Hashtable();
            return true;
        }
        while ((paramName = DbTools.getFirstParameterNameInString(sbParamText, tempBuffer)) != null) {
            if (!parameterFormats.containsKey(paramName)) {
            }
            hashNames.put(paramName, paramName);
        }
        if (hashNames.size() > 0) {
            Enumeration enumName = parameterFormats.keys();

            while (enumName.hasMoreElements()) {
                String name = enumName.nextElement().toString();
                if (!hashNames.containsKey(name)) {

                }
            }
        }
        return true;
    }

    /**
     * Dispatch compares the event source by identity with each button and the checkbox.
     */
    public void actionPerformed(ActionEvent evt) {
        Object obj = evt.getSource();
        if (obj == openClassButton) {
            openclass();
        } else if (obj == addRowButton) {
            clickAdd();
        } else if (obj == editParamFormatButton) {
            clickEditFormat();
        } else if (obj == removeRowButton) {
            // Pending cell edits are committed first so the removed row index and the remaining
            // values are current.
            stopCellEditing();
            int selection = table.getSelectedRow();
            tableModel.removeRow(selection);
            // The same index is selected again so the next row slides into the selection; with
            // rows 0 to 4 and row 2 removed, old row 3 becomes row 2 and is selected, while
            // removing row 4 leaves index 4 equal to the row count and disables the buttons.
            table.getSelectionModel().setSelectionInterval(selection, selection);
            if ((selection >= table.getRowCount()) || (table.getRowCount() == 0)) {
                removeRowButton.setEnabled(false);
                // removing the last row or the only row
                moveDownButton.setEnabled(false);
                moveUpButton.setEnabled(false);
                rowPressed = false;
            } else {
                updateMoveButtons(selection);
            }

        } else if (obj == moveUpButton || obj == moveDownButton) {
            stopCellEditing();
            int selectedRow = table.getSelectedRow();
            Vector vector = null;
            // The row is copied into a new Vector before removeRow so the values survive the
            // removal.
            vector = new Vector(tableModel.getDataVector().elementAt(selectedRow));
            tableModel.removeRow(selectedRow);

            if (obj == moveUpButton) {
                selectedRow--;
            } else {
                selectedRow++;
            }

            tableModel.insertRow(selectedRow, vector);
            table.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
            updateMoveButtons(selectedRow);

        } else if (obj == okButton) {
            onOk();
        } else if (obj == cancelButton) {
            dialog.dispose();
        } else if (obj == specifyMetaDataBox) {
            // Turning metadata on enables the table and the add button, while move and remove wait
            // for a row press; turning it off commits any edit, clears the selection and disables
            // every row button.
            if (specifyMetaDataBox.isSelected()) {
                // specifyMetaDataBox is selected
                table.setEnabled(true);
                table.setForeground(Color.black);
                addRowButton.setEnabled(true);
                moveUpButton.setEnabled(false);
                moveDownButton.setEnabled(false);
                removeRowButton.setEnabled(false);

            } else if (!specifyMetaDataBox.isSelected()) {

                // specifyMetaDataBox not selected
                table.setEnabled(false);
                table.setForeground(Color.gray);
                if (table.getCellEditor() != null)
                    table.getCellEditor().stopCellEditing();
                table.clearSelection();
                addRowButton.setEnabled(false);
                moveUpButton.setEnabled(false);
                moveDownButton.setEnabled(false);
                removeRowButton.setEnabled(false);
            }
        }
    }

    /**
     * Enables up only when a row lies above and down only when one lies below; with 3 rows, row 2
     * gets up on and down off, and a single row gets both off.
     */
    private void updateMoveButtons(int selectedRow) {

        if (selectedRow == 0) {
            moveUpButton.setEnabled(false);
            if (tableModel.getRowCount() == 1) {
                moveDownButton.setEnabled(false);
            } else {
                moveDownButton.setEnabled(true);
            }
        } else if (selectedRow == (tableModel.getRowCount() - 1)) {
            moveUpButton.setEnabled(true);
            moveDownButton.setEnabled(false);
        } else {
            moveUpButton.setEnabled(true);
            moveDownButton.setEnabled(true);
        }
    }

    /**
     * Columns are found by their localized header text, which must match the names given in
     * innttable; stopping each editor makes the model hold the latest typed values before rows are
     * read or moved.
     */
    private void stopCellEditing() {
        table.getColumn(JDesgResource.getMessage("COLUMN_NAME")).getCellEditor().stopCellEditing();
        table.getColumn(JDesgResource.getMessage("COLUMN_SPRECISION")).getCellEditor().stopCellEditing();
        table.getColumn(JDesgResource.getMessage("COLUMN_LENGTH")).getCellEditor().stopCellEditing();
        table.getColumn(JDesgResource.getMessage("COLUMN_SCALE")).getCellEditor().stopCellEditing();
        table.getColumn(JDesgResource.getMessage("COLUMN_SQLTYPE")).getCellEditor().stopCellEditing();
        table.getColumn(JDesgResource.getMessage("COLUMN_RADIX")).getCellEditor().stopCellEditing();
        table.getColumn(JDesgResource.getMessage("COLUMN_NULLABLE")).getCellEditor().stopCellEditing();

    }

    /**
     * Commits edits, checks the class, validates the rows, builds the DataSourceInfo, writes back
     * when editing, then disposes the dialog; any failed step shows a message and returns with the
     * dialog still open.
     */
    private void onOk() {
        stopCellEditing();

        String className = classNameField.getText();
        Vector columns = null;
        boolean specifyMetaData = specifyMetaDataBox.isSelected();

        if (!checkClass(className)) {
            return;
        }

        // Specifying metadata requires at least one column row.
        if (specifyMetaData && tableModel.getRowCount() <= 0) {
            ShowMessageDialog.showMessageDialog(dialog, JResource.getMessage("CAT_DATASOURCE_ADD_4"));
            return;
        }

        if (specifyMetaData) {
            columns = null;
            Hashtable column = new Hashtable();
            String colName;
            // Names must be non-empty and unique; Hashtable.put returns the earlier value for a
            // repeated key, so rows "a", "b", "a" stop at the third row with a message naming "a".
            // The check is case-sensitive, so "Id" and "ID" both pass.
            for (int i = 0, cols = tableModel.getRowCount(); i < cols; i++) {
                colName = (String) tableModel.getValueAt(i, 0);
                if (colName.equals("")) {
                    ShowMessageDialog.showMessageDialog(dialog, JResource.getMessage("CAT_DATASOURCE_ADD_5"));
                    return;
                }
                if (column.put(colName, "") != null) {
                    // can not have 2 columns with the same name
                    ShowMessageDialog.showMessageDialog(dialog, JResource.getMessage("CAT_DATASOURCE_ADD_1", colName));
                    return;
                }
            }
        }

        // With metadata the table rows are passed as the columns; without it the DataSourceInfo is
        // built from the database's universe and resource name and gets no column list from this
        // dialog.
        try {
            if (specifyMetaData) {
                // getColumns parses the numeric cells with Integer.parseInt, so a non-numeric
                // precision, length, scale or radix throws NumberFormatException, which the
                // general catch below reports with CAT_DATASOURCE_ADD_6.
                columns = getColumns();
                dataSourceInfo = new DataSourceInfo(nameField.getText(), className, parameterTextArea.getText(),
                        columns, hostVariableContainer);
            } else {
                dataSourceInfo = new DataSourceInfo(database.getUniverse(), database.getResourceName(),
                        nameField.getText(), className, parameterTextArea.getText(), hostVariableContainer);
            }
            dataSourceInfo.setSpecifyMetaData(specifyMetaData);
            dataSourceInfo.setParamNameFormatPair(parameterFormats);
            dataSourceInfo.initialize();

            // The columns are read back from the initialized DataSourceInfo, so both branches
            // write back the list it holds.
            columns = dataSourceInfo.getColumns();

        } catch (LoadUserDataSourceException e) {
            ShowMessageDialog.showMessageDialog(dialog, e.getMessage());
            return;
        } catch (Exception e) {
            StringOutputStream os = new StringOutputStream();

            if (JWLog.isError(2)) {
                JWLog.error(2, e);
            }
            String msg = JResource.getMessage("CAT_DATASOURCE_ADD_6") + "\n" + os.getString();
            ShowMessageDialog.showMessageDialog(dialog, msg);
            return;

        }

        // When editing, the source's columns are cleared and one JetUUDSField is added per column.
        // The resource name is taken from hashMappingName by upper-cased name; if the vector has
        // more than one entry the first is removed, so for [R1, R2] the first "ID" column gets R1,
        // the second R2, and any further one R2 again. Unknown names fall back to getMappingName.
        if (!isNew) {

            int colCount = columns.size();
            userDataSource.setParameter(parameterTextArea.getText());
            userDataSource.setSpecifyMetaData(specifyMetaData);
            userDataSource.removeall();
            for (int i = 0; i < colCount; i++) {
                ColumnInfo col = (ColumnInfo) columns.elementAt(i);
                Vector names = (Vector) this.hashMappingName.get(col.strName.toUpperCase());
                // check if this column existed before change and didn't change
                // column name
                String name = null;
                if (names != null && names.size() > 0) {
                    name = (String) names.elementAt(0);
                    if (names.size() > 1) {
                        names.remove(0);
                    }
                }

                if (name == null)
                    name = userDataSource.getMappingName(col.strName);

                JetUUDSField item = new JetUUDSField(name, "", ColumnInfoTree.strRoot, col);
                userDataSource.addColumn(item);
            }
            userDataSource.setNameFormatPair(parameterFormats);
            // Re-adds the business logic and business view that the editing constructor read from
            // the source.
            userDataSource.add((JetObject) businessLogic);
            userDataSource.add((JetObject) businessView);
        }

        // Set before disposing so the caller sees success once the dialog closes.
        clickOK = true;

        if (JWLog.isTrace(4)) {
            JWLog.trace(4, "Add UDS\n" + JResource.getMessage("CAT_DATASOURCE_ADD_OK"));
        }
        if (checkParameterNames(parameterFormats)) {
            dialog.dispose();
        }
    }

    public boolean isClickOK() {
        return clickOK;
    }

    public DataSourceInfo getDataSource() {
        return dataSourceInfo;
    }

    /**
     * Builds one ColumnInfo per row with a 1-based position, the SQL type as both int and string,
     * columns 2 to 5 parsed as ints and the nullable code from the icon; a row "column0",
     * "String", "254", "254", "0", "0", imgNoNull becomes position 1 with precision 254, length
     * 254, scale 0, radix 0 and nullable 0.
     */
    public Vector getColumns() {
        Vector vector = new Vector();
        int j = 0;
        ColumnInfo element = null;
        ImageIcon imageicon = null;

        for (j = 0; j < tableModel.getRowCount(); j++) {
            imageicon = (ImageIcon) tableModel.getValueAt(j, 6);
            element = new ColumnInfo((String) tableModel.getValueAt(j, 0), j + 1, MappingSQLType
                    .mappingSQLTypeToInt((String) tableModel.getValueAt(j, 1)),
                    (String) tableModel.getValueAt(j, 1), Integer.parseInt((String) tableModel.getValueAt(j, 2)),
                    Integer.parseInt((String) tableModel.getValueAt(j, 3)), Integer
                            .parseInt((String) tableModel.getValueAt(j, 4)), Integer.parseInt((String) tableModel
                            .getValueAt(j, 5)), getNullableType(imageicon), "");
            vector.addElement(element);
        }
        return vector;
    }

    /**
     * Adds a new String column row with a generated name: appended at the end
     * when no row is selected, otherwise inserted at the selection.
     * 
     * @return void
     */
    public void clickAdd() {
        // The new row gets a generated name, strSQLType[0] as its type, the four properties from
        // getColumnProperty("String") and the no-nulls icon.
        stopCellEditing();
        int selection = table.getSelectedRow();
        int[] columnProperties = MappingSQLType.getColumnProperty("String");
        int newSelection = selection + 1;
        // With no selected row the new row is appended at the end and the selection is left
        // unchanged.
        if (selection < 0) {
            Vector vector = new Vector();
            vector.add(nextColumnName());
            vector.add(MappingSQLType.strSQLType[0]);
            vector.add(String.valueOf(columnProperties[0]));
            vector.add(String.valueOf(columnProperties[1]));
            vector.add(String.valueOf(columnProperties[2]));
            vector.add(String.valueOf(columnProperties[3]));
            vector.add(imgNoNull);
            tableModel.insertRow(table.getRowCount(), vector);

        } else {
            Vector vector = new Vector();
            vector.add(nextColumnName());
            vector.add(MappingSQLType.strSQLType[0]);
            vector.add(String.valueOf(columnProperties[0]));
            vector.add(String.valueOf(columnProperties[1]));
            vector.add(String.valueOf(columnProperties[2]));
            vector.add(String.valueOf(columnProperties[3]));
            vector.add(imgNoNull);
            // After a row press, with row 2 selected, the new row goes to 3 and row 3 is selected;
            // without a press it goes to 2, pushing the old row to 3, which is then selected
            // again.
            if (rowPressed) {
                tableModel.insertRow(newSelection, vector);
            } else {
                tableModel.insertRow(selection, vector);
            }

            table.getSelectionModel().setSelectionInterval(newSelection, newSelection);
        }
    }

    /*
       * method to return next column name
       */
    private String nextColumnName() {
        // Finds the smallest digit whose "column" + digit is not in column 0, restarting the scan
        // after each hit; with column0 and column1 present it tries 0, then 1, then returns
        // "column2", and an empty table gives "column0". The comparison is case-sensitive.
        boolean bOK = false;
        columnName = "";
        int digit = 0;
        while (!bOK) {
            bOK = true;
            for (int i = 0; i < table.getRowCount(); i++) {
                columnName = "column" + digit;
                if ((columnName).equals(tableModel.getValueAt(i, 0))) {
                    digit++;
                    bOK = false;
                    break;
                }
            }
        }
        columnName = "column" + digit;
        return columnName;
    }

    /**
     * This method is to init table including MVC of the table.
     * 
     * @return void
     */
    public void innttable() {

        // create sqlTypeComboBox
        sqlTypeComboBox.addItem("String");
        sqlTypeComboBox.addItem("java.math.BigDecimal");
        sqlTypeComboBox.addItem("boolean");
        sqlTypeComboBox.addItem("byte");
        sqlTypeComboBox.addItem("short");
        sqlTypeComboBox.addItem("int");
        sqlTypeComboBox.addItem("long");
        sqlTypeComboBox.addItem("float");
        sqlTypeComboBox.addItem("double");
        sqlTypeComboBox.addItem("java.io.InputStream");
        sqlTypeComboBox.addItem("java.sql.Date");
        sqlTypeComboBox.addItem("java.sql.Time");
        sqlTypeComboBox.addItem("java.sql.Timestamp");
        sqlTypeComboBox.setBorder(BorderFactory.createEmptyBorder());
        sqlTypeComboBox.addFocusListener(this);
        // create RadixComboBox
        CustomComboBox RadixComboBox = new CustomComboBox(false);
        RadixComboBox.addItem("0");
        RadixComboBox.addItem("2");
        RadixComboBox.addItem("8");
        RadixComboBox.addItem("10");
        RadixComboBox.addItem("16");
        RadixComboBox.setBorder(BorderFactory.createEmptyBorder());
        // The radix box is editable, so a user may enter other values; getColumns later parses
        // whatever text is stored with Integer.parseInt.
        RadixComboBox.setEditable(true);

        // This column order fixes the indices 0 to 6 that initializeUDS, clickAdd, getColumns and
        // changeString rely on.
        tableModel = new DefaultTableModel();
        tableModel.addColumn(JDesgResource.getMessage("COLUMN_NAME"));
        tableModel.addColumn(JDesgResource.getMessage("COLUMN_SQLTYPE"));
        tableModel.addColumn(JDesgResource.getMessage("COLUMN_SPRECISION"));
        tableModel.addColumn(JDesgResource.getMessage("COLUMN_LENGTH"));
        tableModel.addColumn(JDesgResource.getMessage("COLUMN_SCALE"));
        tableModel.addColumn(JDesgResource.getMessage("COLUMN_RADIX"));
        tableModel.addColumn(JDesgResource.getMessage("COLUMN_NULLABLE"));

        table = new JTable(tableModel);

        // The table starts enabled and black only when the checkbox is selected, otherwise
        // disabled and grey.
        table.setEnabled(specifyMetaDataBox.isSelected());
        table.setForeground((specifyMetaDataBox.isSelected()) ? Color.black : Color.gray);

        tableScrollPane.setViewportView(table);

        // The numeric columns also use NameEditor, so their cells hold strings that getColumns
        // parses.
        table.getColumn(JDesgResource.getMessage("COLUMN_NAME")).setCellEditor(new NameEditor(new JTextField()));
        table.getColumn(JDesgResource.getMessage("COLUMN_SQLTYPE")).setCellEditor(new SqlCBoxEditor(sqlTypeComboBox));
        table.getColumn(JDesgResource.getMessage("COLUMN_SPRECISION"))
                .setCellEditor(new NameEditor(new JTextField()));
        table.getColumn(JDesgResource.getMessage("COLUMN_LENGTH")).setCellEditor(new NameEditor(new JTextField()));
        table.getColumn(JDesgResource.getMessage("COLUMN_SCALE")).setCellEditor(new NameEditor(new JTextField()));
        table.getColumn(JDesgResource.getMessage("COLUMN_RADIX")).setCellEditor(new RadixEditor(RadixComboBox));
        // The nullable column both edits and draws its values as icons.
        table.getColumn(JDesgResource.getMessage("COLUMN_NULLABLE")).setCellEditor(new ComBoxEditor(nullableComboBox));
        table.getColumn(JDesgResource.getMessage("COLUMN_NULLABLE")).setCellRenderer(new newTableCellRenderer());

        // when a cell is pressed, update the toolbar buttons' availability
        // from the selected row
        table.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                if (specifyMetaDataBox.isSelected()) {
                    int selectedRow = table.getSelectedRow();
                    removeRowButton.setEnabled(true);
                    rowPressed = true;
                    upandDown(selectedRow);
                }
            }
        });
    }

    /**
     * The checks run in order and the last matching one wins, so up ends enabled exactly when
     * selectedRow is above 0 and down exactly when selectedRow + 1 is below the row count; with 3
     * rows, row 1 enables both.
     */
    public void upandDown(int selectedRow) {
        if (selectedRow == 0) {
            moveUpButton.setEnabled(false);
            moveDownButton.setEnabled(false);
        }
        if (((selectedRow - 1 < 0) && (selectedRow + 1 < table.getRowCount()))) {
            moveUpButton.setEnabled(false);
            moveDownButton.setEnabled(true);
        }
        if (((selectedRow - 1 < 0) && (selectedRow + 1 >= table.getRowCount()))) {
            moveUpButton.setEnabled(false);
            moveDownButton.setEnabled(false);
        }

        if ((selectedRow - 1 >= 0) && (selectedRow + 1 >= table.getRowCount())) {
            moveUpButton.setEnabled(true);
            moveDownButton.setEnabled(false);
        }

        if ((selectedRow - 1 >= 0) && (selectedRow + 1 < table.getRowCount())) {
            moveUpButton.setEnabled(true);
            moveDownButton.setEnabled(true);
        }
    }

    /**
     * This method opens a file chooser for class files.
     * 
     * @return void
     */
    public void openclass() {
        CustomFileChooser fileChooser = new CustomFileChooser();

        // set the parent component, the Approve button text and mnemonic,
        // the file filter and the start directory
        fileChooser.FileChooserWithEvent(dialog, JDesgResource.getMessage("BUTTON_OPEN"),
                JDesgResource.getMessage("MNC_OPEN").charAt(0), 0, new File("*.class"), ".class", JDesgResource
                        .getMessage("CLASS_FILES"), new File(DesignerResource.helpPath), true);

        // A null file means the user closed the chooser without choosing, and nothing changes.
        File choosed = fileChooser.getFile();
        if (choosed != null) {
            String className = null;
            try {
                // ClassNameReader reads the class name from the chosen file; on IOException the
                // message is shown and className stays null, so the field is left as it was.
                className = ClassNameReader.getClassName(choosed.getAbsoluteFile());
            } catch (IOException e) {
                ShowMessageDialog.showMessageDialog(dialog, e.getMessage());
            }
            if (className != null) {
                // The text is set before checkClass so the field shows the name being checked;
                // checkClass also clears classNameEdited, so focusLost does not check it again.
                classNameField.setText(className);
                checkClass(className);
            }
        }
    }

    /**
     * Table Editor and its elements.
     */
    class NameEditor extends DefaultCellEditor {
        private static final long serialVersionUID = 6901778867474570091L;
        private JTextField textField = new JTextField();

        public NameEditor(JTextField field) {
            super(field);
            setClickCountToStart(1);
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
                int column) {
            textField.setText((String) value);
            return textField;
        }

        public Object getCellEditorValue() {
            return textField.getText();
        }
    }

    /**
     * Returns the combo's selected item as the new radix cell value.
     */
    class RadixEditor extends DefaultCellEditor {
        private static final long serialVersionUID = 1753875099882222898L;

        public RadixEditor(CustomComboBox RadixComboBox) {
            super(RadixComboBox);
        }

        public Object getCellEditorValue() {
            return ((CustomComboBox) editorComponent).getSelectedItem();
        }
    }

    /**
     * The constructor styles the dialog's nullableComboBox, which is the same box innttable passes
     * in. Index 0 maps to no nulls, 1 to nullable, and any other index, including -1, to nullable
     * unknown.
     */
    class ComBoxEditor extends DefaultCellEditor {
        private static final long serialVersionUID = -4240557928317150000L;

        public ComBoxEditor(JComboBox comboBox) {
            super(comboBox);
            AddUDialog.this.nullableComboBox.setRenderer(new iconRenderer());
            AddUDialog.this.nullableComboBox.setBorder(BorderFactory.createEmptyBorder());
        }

        public Object getCellEditorValue() {
            if (((JComboBox) editorComponent).getSelectedIndex() == 0) {
                return imgNoNull;
            } else if (((JComboBox) editorComponent).getSelectedIndex() == 1) {
                return imgNullable;
            } else {
                return imgNullUnknown;
            }
        }
    }

    /**
     * Draws each list item as its icon with a 2-pixel black border when selected and an empty
     * 2-pixel border otherwise, so items keep the same size.
     */
    class iconRenderer extends JLabel implements ListCellRenderer {
        private static final long serialVersionUID = 4727901930999827236L;
        private Border selectedBorder = BorderFactory.createLineBorder(Color.black, 2);
        private Border unselectedBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            setIcon((Icon) value);
            if (isSelected)
                setBorder(selectedBorder);
            else
                setBorder(unselectedBorder);
            return this;
        }
    }

    /**
     * Shows the cell value as an icon; every value in the nullable column must be an Icon or the
     * cast fails.
     */
    class newTableCellRenderer extends DefaultTableCellRenderer {
        private static final long serialVersionUID = -5536115322426265668L;

        public Component getTableCellRendererComponent(JTable aTable, Object o, boolean bool1, boolean bool2, int i,
                int j) {
            setIcon((Icon) o);
            return this;
        }
    }

    public void focusGained(FocusEvent e) {
    }

    /**
     * If the class name was edited and is not blank, checks it with checkClass.
     * @param FocusEvent
     * @return void
     */
    public void focusLost(FocusEvent e) {
        // Only the class name field is checked, only after the user typed in it, and blank text is
        // skipped so leaving an empty field shows no warning.
        if (e.getSource() != classNameField)
            return;
        if (classNameEdited) {
            String className = classNameField.getText();
            if (className.equals(""))
                return;
            checkClass(className);
        }
    }

    public void keyPressed(KeyEvent e) {
    }

    /**
     * Any key release in the class field, arrow keys included, marks the name as edited.
     */
    public void keyReleased(KeyEvent e) {
        if (e.getSource().equals(classNameField)) {
            classNameEdited = true;
        }
    }

    public void keyTyped(KeyEvent e) {
    }

    class SqlCBoxEditor extends DefaultCellEditor {
        private static final long serialVersionUID = 25394039350262275L;

        public SqlCBoxEditor(CustomComboBox sqlComboBox) {
            super(sqlComboBox);
        }

        /**
         * Returns early when no row is being edited, nothing is selected, or the type did not
         * change, so opening and closing the box keeps the precision, length, scale and radix the
         * user typed. Otherwise changeString fills in the defaults before the table stores the new
         * type.
         */
        public Object getCellEditorValue() {
            int selectedRow = table.getEditingRow();
            Object item = ((CustomComboBox) editorComponent).getSelectedItem();
            if (selectedRow < 0 || item == null || item.equals(tableModel.getValueAt(selectedRow, 1))) {
                return item;
            }
            if (((CustomComboBox) editorComponent).getSelectedIndex() == 0) {
                // The index order must match the order of items added to sqlTypeComboBox in
                // innttable. The row is the row the table is editing.
                changeString("String", selectedRow);
            } else if (((CustomComboBox) editorComponent).getSelectedIndex() == 1) {
                // Each string passed here must equal a literal tested in changeString; a string
                // that matches none leaves the row's numbers unchanged.
                changeString("java.math.BigDecima", selectedRow);
            } else if (((CustomComboBox) editorComponent).getSelectedIndex() == 2) {
                changeString("boolean", selectedRow);
            } else if (((CustomComboBox) editorComponent).getSelectedIndex() == 3) {
                changeString("byte", selectedRow);
            } else if (((CustomComboBox) editorComponent).getSelectedIndex() == 4) {
                changeString("short", selectedRow);
            } else if (((CustomComboBox) editorComponent).getSelectedIndex() == 5) {
                changeString("int", selectedRow);
            } else if (((CustomComboBox) editorComponent).getSelectedIndex() == 6) {
                changeString("long", selectedRow);
            } else if (((CustomComboBox) editorComponent).getSelectedIndex() == 7) {
                changeString("float", selectedRow);
            } else if (((CustomComboBox) editorComponent).getSelectedIndex() == 8) {
                changeString("double", selectedRow);
            } else if (((CustomComboBox) editorComponent).getSelectedIndex() == 9) {
                changeString("java.io.InputStream", selectedRow);
            } else if (((CustomComboBox) editorComponent).getSelectedIndex() == 10) {
                changeString("java.sql.Date", selectedRow);
            } else if (((CustomComboBox) editorComponent).getSelectedIndex() == 11) {
                changeString("java.sql.Time", selectedRow);
            } else if (((CustomComboBox) editorComponent).getSelectedIndex() == 12) {
                changeString("java.sql.TimeStamp", selectedRow);
            }
            return ((CustomComboBox) editorComponent).getSelectedItem();
        }
    }

    /**
     * Writes default precision, length, scale and radix for the chosen type into the four cells to
     * the right of the edited column, then returns; "long", for example, sets 19, 8, 0 and 10.
     */
    public void changeString(String s, int selectedRow) {
        // Offsets are relative to the column the table is editing, the SQL type column (1) while
        // this editor is active, and not to the mouse-recorded column.
        int selectedColumn = table.getEditingColumn();
        if (s.equals("String")) {
            // So +1..+4 are precision, length, scale and radix. For "int" the row gets precision
            // 10, length 4, scale 0 and radix 10.
            table.setValueAt("254", selectedRow, selectedColumn + 1);
            table.setValueAt("254", selectedRow, selectedColumn + 2);
            table.setValueAt("0", selectedRow, selectedColumn + 3);
            table.setValueAt("0", selectedRow, selectedColumn + 4);
            return;
        }
        // Matches the string SqlCBoxEditor passes for index 1 and sets precision 18, length 20,
        // scale 2, radix 10.
        if (s.equals("java.math.BigDecima")) {
            table.setValueAt("18", selectedRow, selectedColumn + 1);
            table.setValueAt("20", selectedRow, selectedColumn + 2);
            table.setValueAt("2", selectedRow, selectedColumn + 3);
            table.setValueAt("10", selectedRow, selectedColumn + 4);
            return;
        }
        if (s.equals("boolean")) {
            table.setValueAt("1", selectedRow, selectedColumn + 1);
            table.setValueAt("1", selectedRow, selectedColumn + 2);
            table.setValueAt("0", selectedRow, selectedColumn + 3);
            table.setValueAt("2", selectedRow, selectedColumn + 4);
            return;
        }
        if (s.equals("byte")) {
            table.setValueAt("3", selectedRow, selectedColumn + 1);
            table.setValueAt("1", selectedRow, selectedColumn + 2);
            table.setValueAt("0", selectedRow, selectedColumn + 3);
            table.setValueAt("10", selectedRow, selectedColumn + 4);
            return;
        }
        if (s.equals("short")) {
            table.setValueAt("5", selectedRow, selectedColumn + 1);
            table.setValueAt("2", selectedRow, selectedColumn + 2);
            table.setValueAt("0", selectedRow, selectedColumn + 3);
            table.setValueAt("10", selectedRow, selectedColumn + 4);
            return;
        }

        if (s.equals("int")) {
            table.setValueAt("10", selectedRow, selectedColumn + 1);
            table.setValueAt("4", selectedRow, selectedColumn + 2);
            table.setValueAt("0", selectedRow, selectedColumn + 3);
            table.setValueAt("10", selectedRow, selectedColumn + 4);
            return;
        }

        if (s.equals("long")) {
            table.setValueAt("19", selectedRow, selectedColumn + 1);
            table.setValueAt("8", selectedRow, selectedColumn + 2);
            table.setValueAt("0", selectedRow, selectedColumn + 3);
            table.setValueAt("10", selectedRow, selectedColumn + 4);
            return;
        }

        if (s.equals("float")) {
            table.setValueAt("7", selectedRow, selectedColumn + 1);
            table.setValueAt("4", selectedRow, selectedColumn + 2);
            table.setValueAt("2", selectedRow, selectedColumn + 3);
            table.setValueAt("10", selectedRow, selectedColumn + 4);
            return;
        }

        if (s.equals("double")) {
            table.setValueAt("15", selectedRow, selectedColumn + 1);
            table.setValueAt("8", selectedRow, selectedColumn + 2);
            table.setValueAt("2", selectedRow, selectedColumn + 3);
            table.setValueAt("10", selectedRow, selectedColumn + 4);
            return;
        }

        // Stream columns get -1 for precision and length with scale and radix 0.
        if (s.equals("java.io.InputStream")) {
            table.setValueAt("-1", selectedRow, selectedColumn + 1);
            table.setValueAt("-1", selectedRow, selectedColumn + 2);
            table.setValueAt("0", selectedRow, selectedColumn + 3);
            table.setValueAt("0", selectedRow, selectedColumn + 4);
            return;
        }

        if (s.equals("java.sql.Date")) {
            table.setValueAt("8", selectedRow, selectedColumn + 1);
            table.setValueAt("8", selectedRow, selectedColumn + 2);
            table.setValueAt("0", selectedRow, selectedColumn + 3);
            table.setValueAt("0", selectedRow, selectedColumn + 4);
            return;
        }

        if (s.equals("java.sql.Time")) {
            table.setValueAt("16", selectedRow, selectedColumn + 1);
            table.setValueAt("16", selectedRow, selectedColumn + 2);
            table.setValueAt("0", selectedRow, selectedColumn + 3);
            table.setValueAt("10", selectedRow, selectedColumn + 4);
            return;
        }

        // Matches the string SqlCBoxEditor passes for index 12 and sets precision 23, length 16,
        // scale 3, radix 10.
        if (s.equals("java.sql.TimeStamp")) {
            table.setValueAt("23", selectedRow, selectedColumn + 1);
            table.setValueAt("16", selectedRow, selectedColumn + 2);
            table.setValueAt("3", selectedRow, selectedColumn + 3);
            table.setValueAt("10", selectedRow, selectedColumn + 4);
            return;
        }
    }
}
