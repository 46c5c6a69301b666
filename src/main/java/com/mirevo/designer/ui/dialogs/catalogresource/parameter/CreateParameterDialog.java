/*
 * Drives the Swing dialog that creates a report parameter in one catalog database (udb) or edits
 * an existing one. The user picks one of up to three value modes in valueSettingComboBox: typed-in
 * static values, binding to one column of a table, procedure, imported SQL or user defined source,
 * or a cascading chain of columns from a single data source. Each mode change swaps the layout,
 * the row table shown in the shared scroll pane and the rows of the ParameterOptionTable. Option
 * values are cached around every option table rebuild. In cascading mode each row keeps its own
 * option set, which storeOptionValue and the row-selection handlers copy in and out. On OK,
 * buildParamDesc or buildCascadingDescs turns the controls into ParamDesc objects, which
 * applyChanges or saveParameter add to the database and report to the catalog and the reference
 * resource; the outcome is exposed through isOkPressed, getParameter and getParameters.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.parameter;

import com.mirevo.common.UUID;
import com.mirevo.designer.MFIManager;
import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.ReferenceManager;
import com.mirevo.designer.ui.catalogresource.CatalogOperation;
import com.mirevo.designer.ui.catalogresource.element.TableViewAllFieldsResource;
import com.mirevo.designer.ui.viewers.dataset.DataSetEntityChangeListenerManager;
import com.mirevo.designer.ui.viewers.frame.MainFrame;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.common.ImageComboBox;
import guitools.swing.component.common.ShowTreeComboBox;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.exception.InvalidParameterException;
import jet.formula.ParamDesc;
import jet.parameter.UserInput;
import jet.parameter.definition.valuelist.UnevaluatedValueListItem;
import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFileQueryField;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUParameter;
import jet.universe.JetUProcField;
import jet.universe.JetUProcedure;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUTableView;
import jet.universe.JetUUDSField;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.JetUWebServiceConnection;
import jet.universe.JetUXMLConnection;
import jet.universe.RefResourceException;
import jet.universe.ReferenceResource;
import jet.universe.psql.FileQuery;
import jet.util.StringFormatCheck;

import toolkit.db.DbTools;
import toolkit.db.gui.MappingSQLType;

/**
 * Registers itself as the item, action and mouse listener of its own widgets and passes itself
 * three times to the ParameterOptionTable constructor, so the option table and the cascading cell
 * editors can call back into the public methods near the end of the class.
 */
public class CreateParameterDialog extends CommonContainer implements ActionListener, ItemListener,
        IStaticValueTableListener, MouseListener, IParameterImportSQL, ICascadingValueTableListener {
    /**
     * The JDialog obtained from simpleContainer; every message box uses it as parent, and calling
     * dispose() on it is how both OK and Cancel close the window.
     */
    private JDialog dialog = null;
    private JTextField parameterNameField = null;
    private JComboBox valueTypeComboBox = null;
    private JComboBox valueSettingComboBox = null;
    private JTable staticValueTable = null;
    private DefaultTableModel staticValueModel = null;
    private ParameterOptionTable optionTable = null;
    private JButton addButton = null;
    private JButton deleteButton = null;
    private JButton upButton = null;
    private JButton downButton = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private TableColumn staticValueColumn = null;
    /**
     * Database the parameter belongs to; all resource, field and parameter lookups below go
     * through it, and its connection type decides which value modes and sources are offered.
     */
    public JetUDatabase udb = null;
    /**
     * Null while creating, otherwise the edited parameter. The save paths overwrite it with each
     * parameter they add, so after a cascading save it refers to the last level added;
     * getParameter exposes it only once okPressed is set.
     */
    private JetUParameter parameter = null;
    /**
     * Set to true only by the save paths after the parameter or chain was added; getParameter
     * checks it, and applyChanges reads it to learn whether saveParameter succeeded during a
     * cascade-to-single conversion.
     */
    private boolean okPressed = false;
    private JScrollPane staticValueScroll = null;
    private JScrollPane optionScroll = null;
    private JLabel valueListLabel = null;
    private JLabel optionLabel = null;
    private JComboBox bindSourceComboBox = null;
    private JLabel bindColumnLabel = null;
    private ImageComboBox bindColumnComboBox = null;
    private JLabel displayColumnLabel = null;
    private ImageComboBox displayColumnComboBox = null;
    private JLabel datasourceLabel = null;
    private ShowTreeComboBox tableComboBox = null;
    private JTable cascadingTable = null;
    private DefaultTableModel cascadingModel = null;
    /**
     * Resource names of the leaf fields under the connection's table and view tree, collected by
     * initResources; the bind column candidates for source 0 (Tables and Views). Each time it is
     * listed it is replaced by the vector DesignerWrapAPI.getSortVector returns.
     */
    private Vector fieldNames = new Vector();
    /**
     * Names of the connection's table views from getTableViews(1) and getTableViews(2); only its
     * size is read, to decide whether single-column mode can enable OK and fill its column list.
     */
    private Vector tableViewNames = new Vector();
    private String[] securityNames;
    /**
     * Owner passed to the constructor; applyChanges uses it, when it is a MainFrame, to reach the
     * report generator for a data view refresh.
     */
    private Container parentContainer = null;
    /**
     * Import SQL text for a single-column binding to a table. buildImportSql, needsRegeneratedSql
     * and buildParamDesc read and rewrite it, and setImportSQLStr sets it from outside;
     * buildCascadingDescs sets it to null, which makes buildParamDesc skip its import SQL step.
     */
    private String importSql = "";
    /**
     * When true, needsRegeneratedSql keeps a non-empty importSql instead of rebuilding its select
     * list. Set by setParseOK and when loading a parameter; reset by column changes on the table
     * source and by layoutSourceMode and layoutCascadingMode.
     */
    private boolean importSqlParsed;
    /**
     * False means the import SQL was neither loaded, generated nor marked edited, so
     * buildParamDesc generates it from the selected columns before saving.
     */
    private boolean sqlEdited = false;
    /**
     * Named option template. buildDefaultOptions overwrites its entries from a ParamDesc on every
     * call, so it is shared scratch state; outside code only ever receives copyOptions results of
     * it.
     */
    private Hashtable defaultOptions = new Hashtable();
    /**
     * copyOptions result of the initial defaults, taken in setupTables before buildDefaultOptions
     * can change defaultOptions; every new cascading row starts from a copyOptions result of this
     * table.
     */
    private Hashtable baseOptions = new Hashtable();
    /**
     * Option values captured by refreshBindItems and onBindColumnChanged before initData rebuilds
     * the option table, then written back onto the rows that still exist.
     */
    private Hashtable savedOptionValues = new Hashtable();
    /**
     * Plays the same role as savedOptionValues for a value type change in static mode, used only
     * by onValueTypeChanged.
     */
    private Hashtable<String, Object> cachedOptionValues = new Hashtable<String, Object>();
    /**
     * Cascading row whose option set storeOptionValue updates. Load, add, remove, move and mouse
     * click all set it, keeping option table edits on the row currently shown.
     */
    private int selectedCascadingRow;
    private boolean showAllDatabases = false;
    /**
     * Parameters added by saveParameter, in the order added; returned by getParameters.
     */
    private Vector savedParameters = new Vector();
    /**
     * Map from cascading row index, as a string, to the name of a loaded chain level that is not
     * exposed as a parameter; filled by loadCascadingParameter.
     */
    private Hashtable unboundNames = new Hashtable();
    /**
     * Index of the value mode the edited parameter had when loaded (0 static, 1 single column, 2
     * cascading); applyChanges compares it with the current combo index to tell a conversion from
     * an in-place edit.
     */
    private int initialMode = 0;
    /**
     * True while the static table holds the single template row of a current-date parameter; add
     * and delete are then disabled and the table's mouse listener is removed.
     */
    private boolean dynamicDateMode = false;
    /**
     * Field name lists for procedures, imported SQLs and user defined sources, built on first use
     * by refreshBindItems and kept for the dialog's lifetime; null means not yet built.
     */
    private Vector procedureFieldNames = null;
    private Vector fileQueryFieldNames = null;
    private Vector dataSourceFieldNames = null;
    /**
     * Field resource name to the procedure, file query or user data source that owns it, filled
     * alongside those lists. selectBindColumn uses it to list sibling columns, and buildParamDesc
     * uses it to name the queriable in the bind definition.
     */
    private Hashtable fieldOwners = new Hashtable();
    /**
     * Columns of the parameter being loaded. While set, refreshBindItems and selectBindColumn
     * select them instead of the first field; loadSingleParameter clears both after filling the
     * bound controls.
     */
    private String pendingBindColumn = null;
    private String pendingDisplayColumn = null;
    /**
     * Data source tree built by initResources and shown by tableComboBox in cascading mode; stays
     * null for connections that initResources skips.
     */
    private JTree connectionTree = null;
    private ParameterColDataResource colDataResource = null;
    public static final int DEFAULT_DPI = 96;
    /**
     * Screen resolution read in the constructor. Layout code scales design coordinates by
     * currentDpi / DEFAULT_DPI in integer arithmetic: at 120 dpi, y = 142 becomes 142*120/96 =
     * 177.
     */
    private int currentDpi = DEFAULT_DPI;
    /**
     * Order matches the valueTypeComboBox entries and headerTexts; indexes 5 to 7 are Date, Time
     * and DateTime, which onValueTypeChanged tests for.
     */
    private String[] valueTypes = {"Integer", "Number", "String", "Currency",
            "Boolean", "Date", "Time", "DateTime", "Parameters"};
    private String headerPrefix = "Prompt Values: ";
    /**
     * Number symbols of the default locale, used to build the sample integer pattern in
     * headerTexts.
     */
    private static DecimalFormatSymbols symbols = ((DecimalFormat) DecimalFormat.getNumberInstance()).getDecimalFormatSymbols();
    /**
     * Header hint per value type, indexed like valueTypes. The first entry joins a digit, the
     * grouping separator and three digits, giving "#,###" where those symbols are '#' and ','. The
     * others come from the locale's number, currency, date and time patterns or from resource
     * texts.
     */
    private static String[] headerTexts = {symbols.getDigit() + "" + symbols.getGroupingSeparator() + symbols.getDigit() +
            symbols.getDigit() + symbols.getDigit(), ((DecimalFormat) DecimalFormat.getNumberInstance()).toLocalizedPattern(),
            JDesgResource.getDlgText("ParameterDialog", "Type_String"),
            ((DecimalFormat) DecimalFormat.getCurrencyInstance()).toLocalizedPattern(),
            JDesgResource.getDlgText("ParameterDialog", "Format_Boolean"),
            ((SimpleDateFormat) SimpleDateFormat.getDateInstance()).toLocalizedPattern(),
            ((SimpleDateFormat) SimpleDateFormat.getTimeInstance()).toLocalizedPattern(),
            ((SimpleDateFormat) SimpleDateFormat.getDateTimeInstance()).toLocalizedPattern(),
            JDesgResource.getMessage("PARAMETERS_FORMAT")};

    /**
     * Order fixes the valueSettingComboBox index used throughout (0 type-in, 1 single column, 2
     * cascading). setupControls leaves out the cascading entry in some cases, and then index 2
     * does not exist.
     */
    private String[] bindModes = {"Type-in Parameter", "Bind with Single Column", "Bind with Cascading Columns"};
    /**
     * Order fixes the bindSourceComboBox index checked by refreshBindItems, loadSingleParameter
     * and buildParamDesc; only index 0 produces import SQL.
     */
    private String[] sourceNames = {"Tables and Views", "Stored Procedures", "Imported SQLs", "User Defined"};

    /**
     * Opens the dialog to create a new parameter in db.
     */
    public CreateParameterDialog(Container parentContainer, JetUDatabase db) {
        this(parentContainer, db, null);
    }

    /**
     * Opens the dialog for parameter, or for a new one when it is null, without locking the value
     * type.
     */
    public CreateParameterDialog(Container parentContainer, JetUDatabase db, JetUParameter parameter) {
        this(parentContainer, db, parameter, false);
    }

    /**
     * Builds all state, loads the parameter if one is given and then shows the dialog. With
     * showAllDatabases the value type combo is disabled and forced to String.
     */
    public CreateParameterDialog(Container parentContainer, JetUDatabase db, JetUParameter parameter, boolean showAllDatabases) {
        super(parentContainer);
        this.currentDpi               = Toolkit.getDefaultToolkit().getScreenResolution();
        this.parentContainer          = parentContainer;
        this.udb                      = db;
        this.showAllDatabases         = showAllDatabases;
        this.dialog                   = simpleContainer.getDialog();

        // Order matters: initResources fills colDataResource, connectionTree and the field lists
        // that setupControls reads, and setupTables creates the tables that setupControls puts
        // into the scroll panes.
        this.initResources();
        this.setupTables();
        this.setupControls();

        // An existing parameter is loaded only after all controls exist, since the load methods
        // drive the combo boxes and through them the listeners.
        if (parameter != null) {
            this.parameter = parameter;
            this.dialog.setTitle(JDesgResource.getMessage("DESIGNER_POPUPMENU_EDIT_PARAMETER_DIALOG"));

            // A cascading parameter reloads its whole chain; any other parameter fills the static
            // or single-column controls.
            if (this.parameter.isCascading.get())
                this.loadCascadingParameter();
            else
                this.loadSingleParameter();
        }

        // Shown last, so the window opens with its final content.
        this.simpleContainer.showDialog();
    }

    /**
     * Creates the static value table and the cascading table with their custom editors and
     * renderers, and fills the default option set.
     */
    private void setupTables() {
        // setup static value table
        this.staticValueModel = new DefaultTableModel();
        this.staticValueModel.addColumn("Prompting Values:");
        this.staticValueTable = new JTable(this.staticValueModel);
        this.staticValueTable.getTableHeader().setReorderingAllowed(false);
        this.staticValueTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.staticValueTable.addMouseListener(this);
        // The single column of the static table; several methods below switch its header between
        // type patterns and date-time templates.
        this.staticValueColumn = this.staticValueTable.getColumn(this.staticValueTable.getColumnName(0));
        this.staticValueColumn.setHeaderValue(this.headerPrefix + this.headerTexts[0]);
        // Editor parented to the dialog. Methods below cancel its edits through setCanRelease,
        // cancelCellEditing and canRelease before they change rows.
        this.staticValueColumn.setCellEditor(new ParameterStaticValueTableEditor(this.dialog));
        this.staticValueColumn.setCellRenderer(new ParameterStaticValueTableRenderer());
        this.staticValueColumn.setHeaderRenderer(new ParameterValueTableHeaderRenderer());

        // setup cascading value table
        this.cascadingModel = new DefaultTableModel();
        this.cascadingModel.addColumn("Bind Column");
        this.cascadingModel.addColumn("Display Column");
        this.cascadingModel.addColumn("Parameter");

        // Three columns per chain level: bind and display column cells hold CascadingValueInfo,
        // the parameter cell a CascadingParameterInfo.
        this.cascadingTable = new JTable(this.cascadingModel);
        this.cascadingTable.getTableHeader().setReorderingAllowed(false);
        this.cascadingTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.cascadingTable.addMouseListener(this);

        TableColumn column = this.cascadingTable.getColumn("Bind Column");
        column.setCellRenderer(new ParameterCascadingValueTableRenderer());
        // Both column editors receive this dialog as their listener, so picking a column in a row
        // can reach updateBindColRefInfo.
        column.setCellEditor(new ParameterCascadingValueTableEditor(new ImageComboBox(), this));

        column = this.cascadingTable.getColumn("Display Column");
        column.setCellRenderer(new ParameterCascadingValueTableRenderer());
        column.setCellEditor(new ParameterCascadingValueTableEditor(new ImageComboBox(), this));

        column = this.cascadingTable.getColumn("Parameter");
        column.setCellRenderer(new ParameterCascadingParamTableRenderer());
        column.setCellEditor(new ParameterCascadingParamTableEditor());

        // initiate option name/value pairs
        this.defaultOptions.put("Prompt Text", new ParameterOptionInfo("Prompt Text", "", null));
        // Defaults per option name. The per-row cascading option sets only contain these keys, and
        // storeOptionValue ignores any other name.
        this.defaultOptions.put("Minimum Value", new ParameterOptionInfo("Minimum Value", "", null));
        this.defaultOptions.put("Maximum Value", new ParameterOptionInfo("Maximum Value", "", null));
        this.defaultOptions.put("User Defined Format", new ParameterOptionInfo("User Defined Format", "", null));
        this.defaultOptions.put("Hide Parameter When Single Value Returned", new ParameterOptionInfo("Hide Parameter When Single Value Returned", "false", null));
        this.defaultOptions.put("Allow Multiple Values", new ParameterOptionInfo("Allow Multiple Values", "false", null));
        this.defaultOptions.put("Record Level Security", new ParameterOptionInfo("Record Level Security", "", null));
        this.defaultOptions.put("Distinct", new ParameterOptionInfo("Distinct", "true", null));
        this.defaultOptions.put("String Encoding", new ParameterOptionInfo("String Encoding", "", null));
        this.defaultOptions.put("Required", new ParameterOptionInfo("Required", "false", null));
        this.defaultOptions.put("Allow Type-in of Value", new ParameterOptionInfo("Allow Type-in of Value", "false", null));
        this.defaultOptions.put("When Out of Value Range", new ParameterOptionInfo("When Out of Value Range", "Warn", null));
        this.defaultOptions.put("Enable the \"All\" option", new ParameterOptionInfo("Enable the \"All\" option", "true", null));
        this.defaultOptions.put("Sort", new ParameterOptionInfo("Sort", "Ascend", null));

        // Taken before buildDefaultOptions ever overwrites defaultOptions, so new cascading rows
        // start from these plain defaults.
        this.baseOptions = this.copyOptions(this.defaultOptions);
    }

    /**
     * Returns the first name of the form ParameterN that no parameter name or cascading chain ID
     * in any database of the current universe uses, ignoring case.
     */
    private String generateDefaultName() {
        int index = 1;
        String defaultName = "Parameter" + index;
        Vector allParameterNames = new Vector();

        // get all parameter names
        for (int i = 0; i < DataInfo.getCurUniverse().getAllDatabaseNames().size(); i++) {
            String dbname = DataInfo.getCurUniverse().getAllDatabaseNames().elementAt(i).toString();
            Vector parameters = DataInfo.getCurUniverse().getParameters(dbname);

            for (int j = 0; j < parameters.size(); j++) {
                JetUParameter param = (JetUParameter) parameters.elementAt(j);
                // Names are stored upper-cased and compared upper-cased, so "parameter1" also
                // blocks "Parameter1".
                allParameterNames.addElement(param.name.get().toUpperCase());

                // A cascading parameter also reserves its chain ID, the name shown for the whole
                // chain.
                if (param.isCascading.get())
                    allParameterNames.addElement(param.getParamDesc().getChainID().toUpperCase());
            }
        }

        // Trace with PARAMETER1 taken: the first pass sets "Parameter1" again and index becomes 2,
        // the second pass sets "Parameter2" and index becomes 3; that name is free, so
        // "Parameter2" is returned.
        while (allParameterNames.contains(defaultName.toUpperCase()))
            defaultName = "Parameter" + index++;

        return defaultName;
    }

    /**
     * Looks up the named widgets in simpleContainer, fills the combo boxes, registers listeners
     * and places the static table and the option table.
     */
    private void setupControls() {
        // Starts with a generated free name; the load methods overwrite it and disable the field
        // when editing.
        this.parameterNameField = (JTextField) this.simpleContainer.getElement("parameterNameTField");
        this.parameterNameField.setText(this.generateDefaultName());
        // Runs on every caret move in the name field.
        this.parameterNameField.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent caretEvent) {
                // OK is enabled only while the name has non-blank text.
                okButton.setEnabled((parameterNameField.getText() != null) && (parameterNameField.getText().trim().length() > 0));

                // In cascading mode with rows present, the chain ID of every row follows the typed
                // name, and the table is refreshed to show it.
                if ((valueSettingComboBox.getSelectedIndex() == 2) && (cascadingTable.getRowCount() > 0)) {
                    for (int i=0; i<cascadingTable.getRowCount(); i++)
                        ((CascadingParameterInfo) cascadingTable.getValueAt(i, 2)).setChainID(parameterNameField.getText());
    
                    cascadingTable.updateUI();
                }
            }
        });

        this.valueTypeComboBox = (JComboBox) this.simpleContainer.getElement("valueTypeCbBox");

        for (int i = 0; i < this.valueTypes.length; i++)
            this.valueTypeComboBox.addItem(this.valueTypes[i]);

        this.valueTypeComboBox.addItemListener(this);

        this.valueListLabel = (JLabel) this.simpleContainer.getElement("valueListLabel");
        this.staticValueScroll = (JScrollPane) this.simpleContainer.getElement("valueSPane");
        this.staticValueScroll.setViewportView(this.staticValueTable);
        // Initial placement in unscaled pixels: the static table gets half of the height left
        // after 250 pixels of other controls. The layout methods and componentResized recompute it
        // later with DPI scaling.
        this.staticValueScroll.setBounds(10, 142, this.dialog.getWidth() - 27, (this.dialog.getHeight() - 250) / 2);

        this.bindSourceComboBox = (JComboBox) this.simpleContainer.getElement("bindCloumnSourceCbBox");

        for (int i = 0; i < this.sourceNames.length; i++)
            this.bindSourceComboBox.addItem(this.sourceNames[i]);

        this.bindSourceComboBox.addItemListener(this);

        this.bindColumnLabel = (JLabel) this.simpleContainer.getElement("bindColumnLabel");
        this.bindColumnComboBox = (ImageComboBox) this.simpleContainer.getElement("bindColumnCbBox");
        this.bindColumnComboBox.setBorder(BorderFactory.createLoweredBevelBorder());
        // ImageComboBox's type field is set before items are added; the listing loops below set it
        // again for every item.
        this.bindColumnComboBox.type = 1;
        this.displayColumnLabel = (JLabel) this.simpleContainer.getElement("displayColumnLabel");
        this.displayColumnComboBox = (ImageComboBox) this.simpleContainer.getElement("displayColumnCbBox");
        this.displayColumnComboBox.addItemListener(this);
        this.displayColumnComboBox.setBorder(BorderFactory.createLoweredBevelBorder());
        this.bindColumnComboBox.type = 1;
        this.datasourceLabel = (JLabel) this.simpleContainer.getElement("datasourceLabel");
        this.tableComboBox = (ShowTreeComboBox) this.simpleContainer.getElement("tableCbBox");
        // connectionTree comes from initResources and is null when that method returned early.
        this.tableComboBox.setTree(this.connectionTree);
        this.tableComboBox.updateUI();

        String defaultTableText = "";

        // The data source shown first is the node text selected in colDataResource, or empty text
        // when there is none.
        if (this.colDataResource != null)
            defaultTableText = (this.colDataResource.getSelNode() == null) ? defaultTableText : this.colDataResource.getSelNode().getNodeText();

        this.tableComboBox.setSelectedText(defaultTableText);
        this.tableComboBox.addItemListener(this);
        this.optionLabel = (JLabel) this.simpleContainer.getElement("optionLabel");
        this.optionLabel.setLocation(10, this.staticValueScroll.getY() + this.staticValueScroll.getHeight() + 12);
        this.optionScroll = (JScrollPane) this.simpleContainer.getElement("optionSPane");
        // The dialog passes itself three times, as the targets of the option table's callbacks.
        this.optionTable = new ParameterOptionTable(this.dialog, this.udb, new DefaultTableModel(), this, this, this);
        // Starts in mode 0 with type Integer, matching the first entries of both combo boxes.
        this.optionTable.initData(0, "Integer", this.showAllDatabases);
        this.optionScroll.setViewportView(this.optionTable);
        this.optionScroll.setBounds(10, this.staticValueScroll.getY() + this.staticValueScroll.getHeight() + 30, this.dialog.getWidth() - 27, (this.dialog.getHeight() - 250) / 2);
        this.addButton = (JButton) this.simpleContainer.getElement("moveaddBtn");
        this.addButton.addActionListener(this);
        this.deleteButton = (JButton) this.simpleContainer.getElement("movedeleteBtn");
        this.deleteButton.addActionListener(this);
        // Delete, up and down start disabled because no row is selected yet.
        this.deleteButton.setEnabled(false);
        this.upButton = (JButton) this.simpleContainer.getElement("upBtn");
        this.upButton.addActionListener(this);
        this.upButton.setEnabled(false);
        this.downButton = (JButton) this.simpleContainer.getElement("downBtn");
        this.downButton.addActionListener(this);
        this.downButton.setEnabled(false);
        this.okButton = (JButton) this.simpleContainer.getElement("okBtn");
        this.okButton.addActionListener(this);
        this.cancelButton = (JButton) this.simpleContainer.getElement("cancelBtn");
        this.cancelButton.addActionListener(this);
        this.valueSettingComboBox = (JComboBox) this.simpleContainer.getElement("valueSettingCbBox");

        // XML and web service connections get only the type-in mode. For all others, a null
        // connection included, the cascading mode is added only when colDataResource exists and
        // has a selected node.
        if (!((this.udb.getConnection() instanceof JetUXMLConnection) || ((this.udb.getConnection() instanceof JetUWebServiceConnection)))) {
            for (int i = 0; i < this.bindModes.length; i++) {
                if (((this.colDataResource != null) && (this.colDataResource.getSelNode() != null)) || !this.bindModes[i].equalsIgnoreCase("Bind with Cascading Columns"))
                    this.valueSettingComboBox.addItem(this.bindModes[i]);
            }
        }
        else
            this.valueSettingComboBox.addItem(this.bindModes[0]);

        // Registered after the items are added, so filling the combo does not trigger layout
        // changes.
        this.valueSettingComboBox.addItemListener(this);

        // The value type is locked to String when the parameter spans all databases.
        if (this.showAllDatabases) {
            this.valueTypeComboBox.setEnabled(false);
            this.valueTypeComboBox.setSelectedItem("String");
        }
    }

    /**
     * Rebuilds the cascading table from the chain the edited parameter belongs to, selects the row
     * of that parameter and shows its options.
     */
    private void loadCascadingParameter() {
        this.initialMode = 2;

        ParamDesc paramDesc = this.parameter.getParamDesc();

        // The name field shows the chain ID, the name of the whole chain, and cannot be changed.
        this.parameterNameField.setText(paramDesc.getChainID());
        this.parameterNameField.setEnabled(false);
        // Moving the selection from 0 to 2 fires itemStateChanged, which runs layoutCascadingMode
        // and empties the cascading table before rows are added below.
        this.valueSettingComboBox.setSelectedIndex(2);

        // set value type from the bind column
        Vector allValues = new Vector();
        String browseType = paramDesc.getColumn();
        // The value type follows the edited level's bind column, through resolveValueType.
        this.valueTypeComboBox.setSelectedItem(this.resolveValueType(browseType));

        // cascading option builds from table or view
        String resourceName = ParameterTools.getQueryName(paramDesc);

        // A level bound through a query names its source via ParameterTools.getQueryName;
        // otherwise the source is the table of the bind column field.
        if (resourceName != null) {
            this.tableComboBox.setSelectedText(resourceName);
            allValues = this.getFieldNames(resourceName);
        }
        else {
            resourceName = ((JetUField) this.udb.getResourceByName(browseType)).getTableName();
            this.tableComboBox.setSelectedText(resourceName);
            allValues = this.getFieldNames(resourceName);
        }

        // load previous parameters in chain
        int modifiedRow = -1;
        // Level names from root to leaf, as built by getCascadeChain.
        Vector chainParamsName = this.getCascadeChain(paramDesc);

        for (int i = 0; i < chainParamsName.size(); i++) {
            String oldParamName = chainParamsName.elementAt(i).toString();
            // Each level's ParamDesc is fetched by resource name; all rows share the column list
            // of the one data source.
            paramDesc = this.udb.getParameterByResourceName(oldParamName).getParamDesc();
            browseType = paramDesc.getColumn();

            CascadingValueInfo cascadingBindInfo = new CascadingValueInfo(browseType, allValues);
            String showColumnValue = browseType;

            // The first display column, if any, becomes the row's display column; otherwise the
            // bind column doubles as display column.
            if (paramDesc.getColumns().size() > 0)
                showColumnValue = paramDesc.getColumns().elementAt(0).toString();

            CascadingValueInfo cascadingDisplayInfo = new CascadingValueInfo(showColumnValue, allValues);
            String name = null;

            // Only exposed levels keep a visible name; hidden levels show null, and their stored
            // name is kept in unboundNames.
            if (paramDesc.isSetAsParameter())
                name = paramDesc.getName();

            // setColChanged(false) marks the loaded column as unchanged; updateBindColRefInfo sets
            // it to true when the user picks another column.
            CascadingParameterInfo cpi = new CascadingParameterInfo(name, paramDesc.getChainID(), browseType, paramDesc.isSetAsParameter(), true);
            cpi.setColChanged(false);
            // Each row gets the option set that buildDefaultOptions returns for its ParamDesc.
            cpi.setOptionInfos(this.buildDefaultOptions(paramDesc));
            this.cascadingModel.insertRow(i, new Object[]{cascadingBindInfo, cascadingDisplayInfo, cpi});

            // Remembers the row of the parameter the dialog was opened for.
            if (oldParamName.equalsIgnoreCase(this.parameter.getParamDesc().getName()))
                modifiedRow = i;

            if (!paramDesc.isSetAsParameter())
                this.unboundNames.put(String.valueOf(i), paramDesc.getName());
        }

        // initialize options table
        this.optionTable.initData(2, this.valueTypeComboBox.getSelectedItem().toString(), this.showAllDatabases);

        // select modified row
        this.cascadingTable.getSelectionModel().setSelectionInterval(modifiedRow, modifiedRow);
        // Keeps storeOptionValue aimed at the selected row.
        this.selectedCascadingRow = modifiedRow;

        // Copies the selected row's stored options into the freshly built option table, matching
        // by option name and skipping names the table does not have.
        Hashtable optInfos = ((CascadingParameterInfo) this.cascadingModel.getValueAt(modifiedRow, 2)).getOptionInfos();
        Enumeration enu = optInfos.keys();

        while (enu.hasMoreElements()) {
            String key = enu.nextElement().toString();
            ParameterOptionInfo poi = this.optionTable.getOptionInfoByOptionName(key);

            if (poi != null) {
                ParameterOptionInfo tpoi = (ParameterOptionInfo) optInfos.get(key);
                poi.setDisplayValue(tpoi.getDisplayValue());
                poi.setRealValue(tpoi.getRealValue());

                // The range action is editable only when type-in is allowed, and the "All" option
                // only when multiple values are allowed; both flags are read from the row's stored
                // options.
                if (key.equalsIgnoreCase("When Out of Value Range"))
                    poi.setEditFlag(((ParameterOptionInfo) optInfos.get("Allow Type-in of Value")).getDisplayValue().equalsIgnoreCase("true"));
                else if (key.equalsIgnoreCase("Enable the \"All\" option"))
                    poi.setEditFlag(((ParameterOptionInfo) optInfos.get("Allow Multiple Values")).getDisplayValue().equalsIgnoreCase("true"));
            }
        }

        this.optionTable.updateUI();
        // OK is enabled when at least one chain level was loaded.
        this.okButton.setEnabled(this.cascadingTable.getRowCount() > 0);
    }

    /**
     * Fills the controls from a non-cascading parameter, either as a single-column binding (mode
     * 1) or as static values, then copies each stored setting into the matching option table row.
     */
    private void loadSingleParameter() {
        ParamDesc paramDesc = this.parameter.getParamDesc();

        String name = paramDesc.getName();
        this.parameterNameField.setText(name);
        this.parameterNameField.setEnabled(false);
        this.okButton.setEnabled(true);

        String parameterType = paramDesc.getType();
        // A type change here runs onValueTypeChanged, which clears the static rows in mode 0, so
        // rows are loaded only after it.
        this.valueTypeComboBox.setSelectedItem(parameterType);

        // load current bind column
        this.pendingBindColumn = ParameterTools.getParamBindColumn(paramDesc);

        // some initialization work
        String format    = paramDesc.getFormat();
        // Strings keep their user format in stringFormat; other types use getFormat(), which for
        // strings is shown as String Encoding.
        String strFormat = paramDesc.stringFormat;

        // check to determine if the value is from single column binding or static values
        if ((paramDesc.getBeColumn() == 0) && ((this.pendingBindColumn != null) && (this.pendingBindColumn.length() > 0))) {
            // A parameter with getBeColumn() == 0 and a non-empty bind column counts as
            // single-column bound; every other parameter is treated as static values.
            this.initialMode = 1;
            this.valueSettingComboBox.setSelectedIndex(1);

            // Index into bindSourceComboBox. It stays 0 (tables and views) unless the query name
            // resolves to a procedure, file query or user data source.
            int sourceSelection = 0;
            String resourceName = ParameterTools.getQueryName(paramDesc);
            int mode = 1;

            // identify which binding mode it is using
            if (resourceName != null) {
                // Mode 3 is passed to initData when ParameterTools reports a query name; without
                // one, mode 1 is used for the direct column binding.
                mode = 3;

                if (this.udb.getQueriableByResourceName(resourceName) instanceof JetUProcedure)
                    sourceSelection = 1;
                else if (this.udb.getQueriableByResourceName(resourceName) instanceof JetUFileQuery)
                    sourceSelection = 2;
                else if (this.udb.getQueriableByResourceName(resourceName) instanceof JetUUserDataSource)
                    sourceSelection = 3;
            }

            // load display column if any
            Vector columns = new Vector();

            // Direct bindings (mode 1) keep display columns on the ParamDesc, query bindings on
            // the definition's bind column; only the first display column is used.
            if (mode == 1)
                columns = this.parameter.getParamDesc().getColumns();
            else if (this.parameter.getParamDesc().getDefinition().getBindColumn() != null)
                columns = this.parameter.getParamDesc().getDefinition().getBindColumn().getDisplayColumns();

            if (columns.size() > 0)
                this.pendingDisplayColumn = ((String) columns.elementAt(0)).toString();

            // select source first, and then bind column
            this.bindSourceComboBox.setSelectedIndex(sourceSelection);
            // The source is chosen before the column, so the bind list already holds that source's
            // columns; pendingBindColumn is set for any refresh that choice triggered.
            this.bindColumnComboBox.setSelectedStringItem(this.pendingBindColumn);

            // Index 0 gets a direct selectBindColumn call, so the option table and display columns
            // are built even when the selection raised no item event.
            if (this.bindColumnComboBox.getSelectedIndex() == 0)
                this.selectBindColumn(this.pendingBindColumn);

            // build option table based on selected values
            this.optionTable.initData(mode, parameterType, this.showAllDatabases);
            // Cleared so later source and column changes fall back to the first field of the list.
            this.pendingBindColumn = null;
            this.pendingDisplayColumn = null;
        }
        else { // this is a static value parameter
            // Static mode: rows come from the stored values, or from one template row for
            // current-date parameters.
            this.initialMode = 0;
            this.valueSettingComboBox.setSelectedIndex(0);

            // add table rows first
            if (!paramDesc.isUseCurrentDate() && !paramDesc.isUseCurrentDateWhenBlank()) {
                // Values are read in the default locale, the same locale buildParamDesc uses to
                // write them.
                Vector staticValues = paramDesc.getValues(Locale.getDefault());

                // clean up table first
                while (this.staticValueModel.getRowCount() > 0)
                    this.staticValueModel.removeRow(0);

                // then add up parameter static values
                for (int i = 0; i < staticValues.size(); i++) {
                    // Expression values keep their expression text, name and date; values with a
                    // selected date become date-time constants; all others are plain text.
                    UserInput pvi = (UserInput) staticValues.elementAt(i);
                    ParameterStaticValueInfo psvi = new ParameterStaticValueInfo(pvi.getUserInput(), parameterType, format, false);

                    if (pvi.isExpression()) {
                        psvi.setExpression(pvi.getUserInput());
                        psvi.setExpName(pvi.getExpressionName());
                        psvi.setValueType(ParameterStaticValueInfo.EXPRESSION);
                        psvi.setSelectedDate(pvi.getSelectedDate());
                    }
                    else if (pvi.getSelectedDate() != null) {
                        psvi.setExpression("");
                        psvi.setExpName("");
                        psvi.setValueType(ParameterStaticValueInfo.SELECT_DATETIME_CONSTANT);
                        psvi.setSelectedDate(pvi.getSelectedDate());
                    }

                    this.staticValueModel.addRow(new Object[]{psvi});
                }

                // next select the default item
                int defaultIndex = paramDesc.getDefaultIndex();

                // -1 means no default value.
                if (defaultIndex == -1) { // select first item if no default is set
                    if (staticValues.size() > 0) {
                        int columnCount = this.staticValueModel.getColumnCount();
                        this.staticValueTable.getSelectionModel().setSelectionInterval(columnCount - 1, columnCount - 1);
                    }
                }
                else
                    this.staticValueTable.getSelectionModel().setSelectionInterval(defaultIndex, defaultIndex);

                // set button group to proper status based on changes above
                this.deleteButton.setEnabled(staticValues.size() > 0);
                // Up is disabled for the first row and when no default is set.
                this.upButton.setEnabled((defaultIndex != -1) && (defaultIndex != 0));
                // Down is disabled for the last row and when no default is set.
                this.downButton.setEnabled((defaultIndex != -1) && (defaultIndex != this.staticValueTable.getRowCount() - 1));
            }
            else { // dynamic parameter for DATE/TIME/DATETIME
                // Current-date parameters store a dynamic template; for DateTime the date and time
                // parts are joined with '-'.
                if (parameterType.equalsIgnoreCase("DateTime")) {
                    String dynamicTemplate = paramDesc.getDynamicTemplate();

                    if (!dynamicTemplate.equals("")) {
                        // Split at the last '-' because the date part itself contains hyphens:
                        // "yyyy-MM-dd-H:mm:ss" yields "yyyy-MM-dd" and "H:mm:ss", shown as
                        // "yyyy-MM-dd H:mm:ss"; buildParamDesc reverses this.
                        int index = dynamicTemplate.lastIndexOf("-");
                        String date = dynamicTemplate.substring(0, index);
                        String time = dynamicTemplate.substring(index + 1);
                        this.staticValueModel.addRow(new Object[]{new ParameterStaticValueInfo(date + " " + time, parameterType, format, true)});
                    }
                    else
                        this.staticValueModel.addRow(new Object[]{new ParameterStaticValueInfo("", parameterType, format, true)});

                    // The header shows the template layout instead of the type pattern.
                    this.staticValueColumn.setHeaderValue("Date Time: yyyy-MM-dd H:mm:ss");
                }
                else {
                    if (parameterType.equalsIgnoreCase("Date") || parameterType.equalsIgnoreCase("Time")) {
                        this.staticValueModel.addRow(new Object[]{new ParameterStaticValueInfo(paramDesc.getDynamicTemplate(), parameterType, format, true)});

                        String title = parameterType.equalsIgnoreCase("Date") ? "Date: yyyy-MM-dd" : "Time: H:mm:ss";
                        this.staticValueColumn.setHeaderValue(title);
                    }
                }

                // Only one template row is allowed, so adding and deleting are turned off and
                // mouse clicks no longer drive the row buttons.
                this.addButton.setEnabled(false);
                this.deleteButton.setEnabled(false);
                this.staticValueTable.removeMouseListener(this);
                this.dynamicDateMode = true;
            }

            // then build up parameter option rows
            this.optionTable.initData(0, parameterType, this.showAllDatabases);
        }

        // now initialize option part
        ParameterOptionInfo poi = this.optionTable.getOptionInfoByOptionName("Prompt Text");
        // Options are looked up by name from here on; every lookup except Prompt Text allows the
        // option to be absent for the current mode and type.
        poi.setDisplayValue(paramDesc.getPrompt());
        poi = this.optionTable.getOptionInfoByOptionName("Required");

        if (poi != null)
            poi.setDisplayValue(String.valueOf(paramDesc.isRequired()));

        poi = this.optionTable.getOptionInfoByOptionName("Allow Multiple Values");

        if (poi != null)
            poi.setDisplayValue(String.valueOf(paramDesc.isMultipleValue()));

        // Numeric types use Minimum and Maximum Value, strings use Minimum Length and "Maximun
        // Length"; the spelling must match the option table's row name.
        ParameterOptionInfo minimumValue     = this.optionTable.getOptionInfoByOptionName("Minimum Value");
        ParameterOptionInfo maximumValue     = this.optionTable.getOptionInfoByOptionName("Maximum Value");
        ParameterOptionInfo minimumLength    = this.optionTable.getOptionInfoByOptionName("Minimum Length");
        ParameterOptionInfo maximumLength    = this.optionTable.getOptionInfoByOptionName("Maximun Length");
        // A two-element list holds minimum then maximum; with any other size the limits stay as
        // initData built them.
        Vector             limitValues       = paramDesc.getDisplayLimit(Locale.getDefault());

        if (minimumValue != null) {
            // Limits and formats cannot be edited while a current-date option is on.
            minimumValue.setEditFlag(!paramDesc.isUseCurrentDate() && !paramDesc.isUseCurrentDateWhenBlank());

            if (limitValues.size() == 2)
                minimumValue.setDisplayValue(((String) limitValues.elementAt(0)).toString());
        }

        if (maximumValue != null) {
            maximumValue.setEditFlag(!paramDesc.isUseCurrentDate() && !paramDesc.isUseCurrentDateWhenBlank());

            if (limitValues.size() == 2)
                maximumValue.setDisplayValue(((String) limitValues.elementAt(1)).toString());
        }

        if (limitValues.size() == 2) {
            if (minimumLength != null)
                minimumLength.setDisplayValue(((String) limitValues.elementAt(0)).toString());

            if (maximumLength != null)
                maximumLength.setDisplayValue(((String) limitValues.elementAt(1)).toString());
        }

        poi = this.optionTable.getOptionInfoByOptionName("User Defined Format");

        if (poi != null) {
            poi.setEditFlag(!paramDesc.isUseCurrentDate() && !paramDesc.isUseCurrentDateWhenBlank());

            // Same split as on load: strings show stringFormat, other types getFormat().
            if (parameterType.equalsIgnoreCase("String"))
                poi.setDisplayValue(strFormat);
            else
                poi.setDisplayValue(format);
        }

        poi = this.optionTable.getOptionInfoByOptionName("String Encoding");

        if (poi != null)
            poi.setDisplayValue(format);

        poi = this.optionTable.getOptionInfoByOptionName("Treat Blank as Null");

        if (poi != null)
            poi.setDisplayValue(String.valueOf(paramDesc.isStringNull));

        poi = this.optionTable.getOptionInfoByOptionName("Use Current Date-Time");

        if (poi != null) {
            // The two current-date options exclude each other: each is editable only while the
            // other is off.
            poi.setDisplayValue(String.valueOf(paramDesc.isUseCurrentDate()));
            poi.setEditFlag(!paramDesc.isUseCurrentDateWhenBlank());
        }

        poi = this.optionTable.getOptionInfoByOptionName("Use Current Date-Time When Blank");

        if (poi != null) {
            poi.setDisplayValue(String.valueOf(paramDesc.isUseCurrentDateWhenBlank()));
            poi.setEditFlag(!paramDesc.isUseCurrentDate());
        }

        poi = this.optionTable.getOptionInfoByOptionName("Record Level Security");

        if (poi != null)
            poi.setDisplayValue(paramDesc.getSecurityEntry());

        poi = this.optionTable.getOptionInfoByOptionName("Hide Parameter When Single Value Returned");

        if (poi != null)
            poi.setDisplayValue(String.valueOf(paramDesc.isHideParameterWhenSingleValueReturn()));

        poi = this.optionTable.getOptionInfoByOptionName("Distinct");

        if (poi != null)
            poi.setDisplayValue(String.valueOf(paramDesc.isDistinct()));

        poi = this.optionTable.getOptionInfoByOptionName("Import SQL");
        
        // An Import SQL option row exists for the table source of mode 1; the stored SQL counts as
        // edited and parsed, so needsRegeneratedSql keeps it.
        if (poi != null) {
            poi.setDisplayValue(paramDesc.getImportSql());
            this.importSql = paramDesc.getImportSql();
            this.sqlEdited = true;
            this.importSqlParsed = true;
        }
        poi = this.optionTable.getOptionInfoByOptionName("Allow Type-in of Value");
        
        if (poi != null)
            poi.setDisplayValue(String.valueOf(paramDesc.isAllowTypeIn()));

        poi = this.optionTable.getOptionInfoByOptionName("When Out of Value Range");
        
        if (poi != null) {
            // The stored range action is turned into display text by the option table; it is
            // editable only when type-in is allowed.
            poi.setDisplayValue(this.optionTable.getWhenOutOfRangeDisplayValue(paramDesc.getWhenOutOfRange()));
            poi.setEditFlag(paramDesc.isAllowTypeIn());
        }

        poi = this.optionTable.getOptionInfoByOptionName("Enable the \"All\" option");
        
        if (poi != null) {
            poi.setDisplayValue(String.valueOf(paramDesc.isAllowAll()));
            // "All" is editable only for multi-value parameters.
            poi.setEditFlag(paramDesc.isMultipleValue());
        }

        poi = this.optionTable.getOptionInfoByOptionName("Allow Use of Expression for Parameter");
        
        if (poi != null)
            poi.setDisplayValue(String.valueOf(paramDesc.allowUseExpression()));

        this.optionTable.updateUI();
    }

    /**
     * Overwrites defaultOptions with the settings of one chain level and returns a copyOptions
     * result of it, since defaultOptions changes again on the next call.
     */
    private Hashtable buildDefaultOptions(ParamDesc desc) {
        this.defaultOptions.put("Prompt Text", new ParameterOptionInfo("Prompt Text", desc.getPrompt(), null));

        Vector limits = desc.getDisplayLimit(Locale.getDefault());

        // Two limit values fill minimum and maximum; any other size leaves both empty.
        if (limits.size() == 2) {
            this.defaultOptions.put("Minimum Value", new ParameterOptionInfo("Minimum Value", ((String) limits.elementAt(0)).toString(), null));
            this.defaultOptions.put("Maximum Value", new ParameterOptionInfo("Maximum Value", ((String) limits.elementAt(1)).toString(), null));
        }
        else {
            this.defaultOptions.put("Minimum Value", new ParameterOptionInfo("Minimum Value", "", null));
            this.defaultOptions.put("Maximum Value", new ParameterOptionInfo("Maximum Value", "", null));
        }

        // The format source depends on the bind column's resolved type: stringFormat for String,
        // getFormat() for every other type.
        String parameterType = this.resolveValueType(desc.getColumn());

        if (parameterType.equalsIgnoreCase("String"))
            this.defaultOptions.put("User Defined Format", new ParameterOptionInfo("User Defined Format", desc.stringFormat, null));
        else
            this.defaultOptions.put("User Defined Format", new ParameterOptionInfo("User Defined Format", desc.getFormat(), null));

        this.defaultOptions.put("Hide Parameter When Single Value Returned", new ParameterOptionInfo("Hide Parameter When Single Value Returned", String.valueOf(desc.isHideParameterWhenSingleValueReturn()), null));
        this.defaultOptions.put("Allow Multiple Values", new ParameterOptionInfo("Allow Multiple Values", String.valueOf(desc.isMultipleValue()), null));
        this.defaultOptions.put("Record Level Security", new ParameterOptionInfo("Record Level Security", desc.getSecurityEntry(), null));
        this.defaultOptions.put("Distinct", new ParameterOptionInfo("Distinct", String.valueOf(desc.isDistinct()), null));
        this.defaultOptions.put("String Encoding", new ParameterOptionInfo("String Encoding", desc.getFormat(), null));
        this.defaultOptions.put("Required", new ParameterOptionInfo("Required", String.valueOf(desc.isRequired()), null));
        this.defaultOptions.put("Allow Type-in of Value", new ParameterOptionInfo("Allow Type-in of Value", String.valueOf(desc.isAllowTypeIn()), null));
        this.defaultOptions.put("When Out of Value Range", new ParameterOptionInfo("When Out of Value Range", this.optionTable.getWhenOutOfRangeDisplayValue(desc.getWhenOutOfRange()), null));
        this.defaultOptions.put("Enable the \"All\" option", new ParameterOptionInfo("Enable the \"All\" option", String.valueOf(desc.isAllowAll()), null));

        if (desc.getDefinition().getSortInfo() == null)
            this.defaultOptions.put("Sort", new ParameterOptionInfo("Sort", "No Sort", null));
        else {
            // Sort type 1 is shown as Ascend, 2 as Descend, 3 as Sort By... with the sort columns
            // as real value; buildCascadingDescs maps these texts back the same way.
            Vector columns = desc.getDefinition().getSortInfo().getSortByColumns();

            if (desc.getDefinition().getSortInfo().getSortType() == 1)
                this.defaultOptions.put("Sort", new ParameterOptionInfo("Sort", "Ascend", null));
            else if (desc.getDefinition().getSortInfo().getSortType() == 2)
                this.defaultOptions.put("Sort", new ParameterOptionInfo("Sort", "Descend", null));
            else if (desc.getDefinition().getSortInfo().getSortType() == 3)
                this.defaultOptions.put("Sort", new ParameterOptionInfo("Sort", "Sort By...", columns));
        }

        return this.copyOptions(this.defaultOptions);
    }

    /**
     * Hashtable.clone() copies only the table itself, so each value is then replaced by the
     * option's own copy() result.
     */
    private Hashtable copyOptions(Hashtable source) {
        Hashtable copiedOptions = (Hashtable) source.clone();
        Enumeration entries = source.keys();

        while (entries.hasMoreElements()) {
            String name = (String) entries.nextElement();
            copiedOptions.put(name, ((ParameterOptionInfo) source.get(name)).copy());
        }

        return copiedOptions;
    }

    /**
     * Follows getPreviousLevel by resource name until a level has none; for a chain A → B → C
     * started at C it returns A's name.
     */
    private String getRootName(ParamDesc desc) {
        String prev = desc.getPreviousLevel();

        if ((prev == null) || prev.equals(""))
            return desc.getName();
        else {
            ParamDesc tmpDesc = this.udb.getParameterByResourceName(prev).getParamDesc();
            return this.getRootName(tmpDesc);
        }
    }

    /**
     * Returns level names from root to leaf: the root from getRootName, then each getNextLevel
     * until a level has none. For A → B → C opened at B the result is [A, B, C].
     */
    private Vector getCascadeChain(ParamDesc desc) {
        Vector chain = new Vector();
        String rootName = this.getRootName(desc);
        chain.addElement(rootName);

        ParamDesc vDesc = this.udb.getParameterByResourceName(rootName).getParamDesc();
        rootName = vDesc.getNextLevel();

        while ((rootName != null) && !rootName.equals("")) {
            chain.addElement(rootName);
            vDesc = this.udb.getParameterByResourceName(rootName).getParamDesc();
            rootName = vDesc.getNextLevel();
        }

        return chain;
    }

    /**
     * Collects field and table view names and builds the data source tree. For a missing, XML or
     * web service connection it returns at once, leaving securityNames, colDataResource and
     * connectionTree null.
     */
    private void initResources() {
        JetUConnection connection = this.udb.getConnection();

        if ((connection == null) || (connection instanceof JetUXMLConnection) || (connection instanceof JetUWebServiceConnection))
            return;

        TableViewAllFieldsResource tvfr = new TableViewAllFieldsResource(this.udb.getConnection());
        tvfr.getElementResource();

        Vector ownedObj = null;
        // Breadth-first walk of the element tree; only leaves carrying a JetUField count as
        // fields.
        Enumeration enu = tvfr.getNode().breadthFirstEnumeration();

        while (enu.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) enu.nextElement();

            if (node.isLeaf() && (node.getUserObject() instanceof JetUField))
                this.fieldNames.add(((JetUField) node.getUserObject()).getResourceName());
        }

        Vector tableViews = connection.getTableViews(1);

        for (int i = 0; i < tableViews.size(); i++) {
            JetUTableView tableView = (JetUTableView) tableViews.elementAt(i);
            this.tableViewNames.addElement(tableView.name.get());
        }

        tableViews = connection.getTableViews(2);

        for (int i = 0; i < tableViews.size(); i++) {
            JetUTableView tableView = (JetUTableView) tableViews.elementAt(i);
            this.tableViewNames.addElement(tableView.name.get());
        }

        // The security list is fetched again for every index; each call reads the same database.
        this.securityNames = new String[DesignerWrapAPI.getSecurityList(this.udb).size()];

        for (int i = 0; i < DesignerWrapAPI.getSecurityList(this.udb).size(); i++)
            this.securityNames[i] = DesignerWrapAPI.getSecurityList(this.udb).elementAt(i).toString();

        // Connections that get this far are treated as JDBC connections.
        this.colDataResource = new ParameterColDataResource((JetUJDBCConnection) connection);
        this.colDataResource.getElementResource();
        this.connectionTree = this.colDataResource.getTree();
    }

    /**
     * Add and delete act on the static table in mode 0 and on the cascading table in mode 2; mode
     * 1 shows no row buttons, since layoutSourceMode hides them.
     */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == this.addButton) {
            if (this.valueSettingComboBox.getSelectedIndex() == 0)
                this.addStaticValue();
            else if (this.valueSettingComboBox.getSelectedIndex() == 2)
                this.addCascadingRow();
        }
        else if (ae.getSource() == this.deleteButton) {
            if (this.valueSettingComboBox.getSelectedIndex() == 0)
                this.removeStaticValue();
            else if (this.valueSettingComboBox.getSelectedIndex() == 2)
                this.removeCascadingRow();
        }
        else if (ae.getSource() == this.okButton)
            this.applyChanges();
        else if (ae.getSource() == this.cancelButton)
            this.dialog.dispose();
        else if (ae.getSource() == this.upButton)
            this.moveRow(true);
        else if (ae.getSource() == this.downButton)
            this.moveRow(false);
    }

    /**
     * Moves the selected row one place up or down by removing it and reinserting the same cell
     * objects, then selects it at its new index.
     */
    private void moveRow(boolean up) {
        if (this.valueSettingComboBox.getSelectedIndex() == 0) {
            // first cancel any editing action
            if (this.staticValueTable.isEditing()) {
                ((ParameterStaticValueTableEditor) this.staticValueTable.getCellEditor()).setCanRelease(false);
                ((ParameterStaticValueTableEditor) this.staticValueTable.getCellEditor()).cancelCellEditing();

                // A pending static edit is cancelled first; if the editor is still installed and
                // refuses release, the move is abandoned.
                if ((this.staticValueTable.getCellEditor() != null) && !((ParameterStaticValueTableEditor) this.staticValueTable.getCellEditor()).canRelease())
                    return;
            }

            int index = this.staticValueTable.getSelectedRow();
            Object currpsvi = null;
            currpsvi = this.staticValueTable.getValueAt(index, 0);

            if (up) {
                // Example: moving row 2 up removes it, reinserts it at index 1 and selects 1.
                this.staticValueModel.removeRow(index);
                this.staticValueModel.insertRow(index - 1, new Object[]{currpsvi});
                this.staticValueTable.getSelectionModel().setSelectionInterval(index - 1, index - 1);
                this.upButton.setEnabled((index - 1) != 0);
                this.downButton.setEnabled((index - 1) != this.staticValueTable.getRowCount());
            }
            else {
                this.staticValueModel.removeRow(index);
                this.staticValueModel.insertRow(index + 1, new Object[]{currpsvi});
                this.staticValueTable.getSelectionModel().setSelectionInterval(index + 1, index + 1);
                this.upButton.setEnabled((index + 1) != 0);
                this.downButton.setEnabled((index + 1) != this.staticValueTable.getRowCount() - 1);
            }
        }
        else if (this.valueSettingComboBox.getSelectedIndex() == 2) {
            // first cancel any editing action
            if (this.cascadingTable.isEditing())
                this.cascadingTable.getCellEditor().stopCellEditing();

            // Cascading edits are committed instead of cancelled, so a column just picked survives
            // the move.
            int selectedRow = this.cascadingTable.getSelectedRow();
            Object currBindValue = this.cascadingTable.getValueAt(selectedRow, 0);
            Object currDisplayValue = this.cascadingTable.getValueAt(selectedRow, 1);
            Object currParam = this.cascadingTable.getValueAt(selectedRow, 2);

            if (up) {
                this.cascadingModel.removeRow(selectedRow);
                this.cascadingModel.insertRow(selectedRow - 1, new Object[]{currBindValue, currDisplayValue, currParam});
                this.cascadingTable.getSelectionModel().setSelectionInterval(selectedRow - 1, selectedRow - 1);
                this.upButton.setEnabled((selectedRow - 1) != 0);
                this.downButton.setEnabled((selectedRow - 1) != this.cascadingTable.getRowCount());
            }
            else {
                this.cascadingModel.removeRow(selectedRow);
                this.cascadingModel.insertRow(selectedRow + 1, new Object[]{currBindValue, currDisplayValue, currParam});
                this.cascadingTable.getSelectionModel().setSelectionInterval(selectedRow + 1, selectedRow + 1);
                this.upButton.setEnabled((selectedRow + 1) != 0);
                this.downButton.setEnabled((selectedRow + 1) != this.cascadingTable.getRowCount() - 1);
            }

            // The selection moved with the row, so storeOptionValue must target the new index.
            this.selectedCascadingRow = this.cascadingTable.getSelectedRow();

            // Shows the moved row's stored options in the option table.
            Hashtable optInfos = ((CascadingParameterInfo) this.cascadingModel.getValueAt(this.cascadingTable.getSelectedRow(), 2)).getOptionInfos();
            Enumeration enu = optInfos.keys();

            while (enu.hasMoreElements()) {
                String key = enu.nextElement().toString();
                ParameterOptionInfo poi = this.optionTable.getOptionInfoByOptionName(key);

                if (poi != null) {
                    ParameterOptionInfo tpoi = (ParameterOptionInfo)optInfos.get(key);
                    poi.setDisplayValue(tpoi.getDisplayValue());
                    poi.setRealValue(tpoi.getRealValue());
                }
            }
        }
    }

    /**
     * Inserts an empty value row: as the first row of an empty table, at the end when nothing is
     * selected, otherwise just below the selected row.
     */
    private void addStaticValue() {
        // first cancel editing
        if (this.staticValueTable.isEditing()) {
            ((ParameterStaticValueTableEditor) this.staticValueTable.getCellEditor()).setCanRelease(false);
            ((ParameterStaticValueTableEditor) this.staticValueTable.getCellEditor()).cancelCellEditing();

            if ((this.staticValueTable.getCellEditor() != null) && !((ParameterStaticValueTableEditor) this.staticValueTable.getCellEditor()).canRelease())
                return;
        }

        // A pending option edit must commit first; a rejected value stops the add.
        if ((this.optionTable.getCellEditor() != null) && !this.optionTable.getCellEditor().stopCellEditing())
            return;

        int rowCount = this.staticValueTable.getRowCount();
        int index = this.staticValueTable.getSelectedRow();
        String parameterType = this.valueTypes[this.valueTypeComboBox.getSelectedIndex()];
        // New rows take their format from String Encoding for strings and from User Defined Format
        // for other types, and are flagged dynamic when either current-date option is on.
        String format = parameterType.equals("String") ? this.optionTable.getStringValueByOptionName("String Encoding") : this.optionTable.getStringValueByOptionName("User Defined Format");

        // Example: with 3 rows and row 1 selected, the new row goes to index 2 and becomes
        // selected; down stays enabled because 2 is not the last index, 3.
        if ((rowCount == 0) && (index == -1)) { // add first row into table
            this.staticValueModel.insertRow(0, new Object[]{new ParameterStaticValueInfo("", parameterType, format, this.optionTable.getBooleanValueByOptionName("Use Current Date-Time") || this.optionTable.getBooleanValueByOptionName("Use Current Date-Time When Blank"))});
            this.staticValueTable.getSelectionModel().setSelectionInterval(0, 0);
        }
        else if ((rowCount > 0) && (index == -1)) { // add row to the bottom of table
            this.staticValueModel.insertRow(rowCount, new Object[]{new ParameterStaticValueInfo("", parameterType, format, this.optionTable.getBooleanValueByOptionName("Use Current Date-Time") || this.optionTable.getBooleanValueByOptionName("Use Current Date-Time When Blank"))});
            this.staticValueTable.getSelectionModel().setSelectionInterval(rowCount, rowCount);
            this.upButton.setEnabled(true);
            this.downButton.setEnabled(false);
        }
        else { // add row after selected position
            this.staticValueModel.insertRow(index + 1, new Object[]{new ParameterStaticValueInfo("", parameterType, format, this.optionTable.getBooleanValueByOptionName("Use Current Date-Time") || this.optionTable.getBooleanValueByOptionName("Use Current Date-Time When Blank"))});
            this.staticValueTable.getSelectionModel().setSelectionInterval(index + 1, index + 1);
            this.upButton.setEnabled(true);

            if (index + 1 == this.staticValueModel.getRowCount() - 1)
                this.downButton.setEnabled(false);
            else
                this.downButton.setEnabled(true);
        }

        // A row exists after any of the inserts, so delete is enabled.
        this.deleteButton.setEnabled(true);
    }

    /**
     * Deletes the selected or edited row and moves the selection to a neighbour, updating the move
     * buttons to match.
     */
    private void removeStaticValue() {
        int position = this.staticValueTable.getSelectedRow();

        // first cancel any editing
        if (this.staticValueTable.isEditing()) {
            // While editing, the row of the editor is deleted rather than the table selection.
            position = ((ParameterStaticValueTableEditor) this.staticValueTable.getCellEditor()).getEditingRow();
            ((ParameterStaticValueTableEditor) this.staticValueTable.getCellEditor()).setCanRelease(true);
            ((ParameterStaticValueTableEditor) this.staticValueTable.getCellEditor()).cancelCellEditing();

            if ((this.staticValueTable.getCellEditor() != null) && !((ParameterStaticValueTableEditor) this.staticValueTable.getCellEditor()).canRelease())
                return;
        }

        // Nothing selected or edited, so there is nothing to delete.
        if (position == -1)
            return;

        // if delete from the only row
        if (this.staticValueTable.getRowCount() == 1) {
            // Deleting the only row leaves nothing to select, so all row buttons are disabled.
            this.staticValueModel.removeRow(position);
            this.deleteButton.setEnabled(false);
            this.upButton.setEnabled(false);
            this.downButton.setEnabled(false);
        }
        else if (position == this.staticValueTable.getRowCount() - 1) {
            // Deleting the last row selects the new last row: with 3 rows and row 2 deleted, row 1
            // is selected and up stays enabled.
            this.staticValueModel.removeRow(position); // if delete from last row
            this.staticValueTable.getSelectionModel().setSelectionInterval(position - 1, position - 1);

            if (position - 1 == 0)
                this.upButton.setEnabled(false);
            else
                this.upButton.setEnabled(true);

            this.downButton.setEnabled(false);
        }
        else { // if delete from middle of table
            // Deleting from the middle selects the row that moved into the same index.
            this.staticValueModel.removeRow(position);
            this.staticValueTable.getSelectionModel().setSelectionInterval(position, position);

            if (position == 0)
                this.upButton.setEnabled(false);
            else
                this.upButton.setEnabled(true);

            if (position == this.staticValueTable.getRowCount() - 1)
                this.downButton.setEnabled(false);
            else
                this.downButton.setEnabled(true);
        }
    }

    /**
     * Adds a chain level whose bind and display columns both default to the first field of the
     * chosen data source, with a copyOptions result of baseOptions, and shows it in the option
     * table.
     */
    private void addCascadingRow() {
        // first cancel any editing
        if (this.optionTable.isEditing())
            this.optionTable.getCellEditor().stopCellEditing();

        if (this.cascadingTable.isEditing())
            this.cascadingTable.getCellEditor().stopCellEditing();

        // Field list of the data source currently typed or picked in tableComboBox.
        Vector allValues = this.getFieldNames(this.tableComboBox.getEditor().getItem().toString());
        int rowCount = this.cascadingTable.getRowCount();
        int position = this.cascadingTable.getSelectedRow();
        boolean updateDisplayValue = false;

        // The new level starts hidden (no name, not set as parameter) and carries the current name
        // field text as chain ID.
        CascadingParameterInfo cpi = new CascadingParameterInfo(null, this.parameterNameField.getText().trim(), ((String) allValues.elementAt(0)).toString(), false, true);
        cpi.setOptionInfos(this.copyOptions(this.baseOptions));

        // Placement follows addStaticValue: first row, appended when nothing is selected, or just
        // below the selection.
        if ((rowCount == 0) && (position == -1)) { // add the first row
            this.cascadingModel.insertRow(0, new Object[]{new CascadingValueInfo(((String) allValues.elementAt(0)).toString(), allValues), new CascadingValueInfo(((String) allValues.elementAt(0)).toString(), allValues), cpi});
            this.cascadingTable.getSelectionModel().setSelectionInterval(0, 0);
            updateDisplayValue = true;
            this.selectedCascadingRow = 0;
        }
        else if ((rowCount > 0) && (position == -1)) { // add row as last row
            this.cascadingModel.insertRow(rowCount, new Object[]{new CascadingValueInfo(((String) allValues.elementAt(0)).toString(), allValues), new CascadingValueInfo(((String) allValues.elementAt(0)).toString(), allValues), cpi});
            this.cascadingTable.getSelectionModel().setSelectionInterval(rowCount, rowCount);
            updateDisplayValue = true;
            this.selectedCascadingRow = rowCount;
        }
        else { // add new row after selected one
            this.cascadingModel.insertRow(position + 1, new Object[]{new CascadingValueInfo(((String) allValues.elementAt(0)).toString(), allValues), new CascadingValueInfo(((String) allValues.elementAt(0)).toString(), allValues), cpi});
            this.cascadingTable.getSelectionModel().setSelectionInterval(position + 1, position + 1);

            // Inserting right after the last row makes the new row the end of the chain.
            if (position + 1 == rowCount)
                updateDisplayValue = true;

            this.selectedCascadingRow = position + 1;
            this.upButton.setEnabled(true);
        }

        this.deleteButton.setEnabled(true);

        // then add cascading option
        String selectedName = ((String) allValues.elementAt(0)).toString();
        // The option table is rebuilt for the type of the new level's bind column and then filled
        // from its stored options.
        String parameterType = this.resolveValueType(selectedName);
        this.optionTable.initData(2, parameterType, this.showAllDatabases);
        Hashtable optInfos = ((CascadingParameterInfo) this.cascadingModel.getValueAt(this.cascadingTable.getSelectedRow(), 2)).getOptionInfos();
        Enumeration enu = optInfos.keys();

        while (enu.hasMoreElements()) {
            String key = enu.nextElement().toString();
            ParameterOptionInfo poi = this.optionTable.getOptionInfoByOptionName(key);

            if (poi != null) {
                ParameterOptionInfo tpoi = (ParameterOptionInfo) optInfos.get(key);
                poi.setDisplayValue(tpoi.getDisplayValue());
                poi.setRealValue(tpoi.getRealValue());
            }
        }

        // The value type combo tracks the new level only when it is the last row of the chain.
        if (updateDisplayValue)
            this.valueTypeComboBox.setSelectedItem(parameterType);

        // OK needs at least one level.
        this.okButton.setEnabled(this.cascadingTable.getRowCount() > 0);
    }

    /**
     * Returns false only when resourceName resolves to a table or view on the connection; data
     * sources, procedures, file queries and unknown names all give true.
     */
    private boolean isNonTableResource(String resourceName) {
        boolean res = true;

        JetUTableView table  = this.udb.GetTableOrViewByResourceName(this.udb.getConnection().name.get(), resourceName);
        JetUUserDataSource ds = this.udb.getDataSourceByResourceName(resourceName);
        JetUProcedure proc   = this.udb.getConnection().getProcedureByResourceName(resourceName);
        JetUFileQuery fq     = this.udb.getConnection().GetFileQueryByResourceName(resourceName);

        if (table != null)
            res = false;
        else if (ds != null)
            res = true;
        else if (proc != null)
            res = true;
        else if (fq != null)
            res = true;

        return res;
    }

    /**
     * Returns the field resource names of the first object named resourceName, trying table or
     * view, user data source, procedure and file query in that order; an unknown name gives an
     * empty vector.
     */
    private Vector getFieldNames(String resourceName) {
        Vector fieldNames = new Vector();

        JetUTableView table = this.udb.GetTableOrViewByResourceName(this.udb.getConnection().name.get(), resourceName);
        JetUUserDataSource ds = this.udb.getDataSourceByResourceName(resourceName);
        JetUProcedure proc = this.udb.getConnection().getProcedureByResourceName(resourceName);
        JetUFileQuery fq = this.udb.getConnection().GetFileQueryByResourceName(resourceName);

        // get table/view field names
        if (table != null) {
            Vector fields = table.getFields();

            for (int i=0; i<fields.size(); i++) {
                JetUField field = (JetUField) fields.elementAt(i);
                fieldNames.addElement(field.getResourceName());
            }
        }
        else if (ds != null) { // get user defined source field names
            Vector fields = ds.getFields();

            for (int i=0; i<fields.size(); i++) {
                JetUUDSField field = (JetUUDSField) fields.elementAt(i);
                fieldNames.addElement(field.getResourceName());
            }
        }
        else if (proc != null) { // get procedure field names
            Vector fields = proc.getFields();

            for (int i=0; i<fields.size(); i++) {
                JetUProcField field = (JetUProcField) fields.elementAt(i);
                fieldNames.addElement(field.getResourceName());
            }
        }
        else if (fq != null) { // get imported SQL field names
            Vector fields = fq.getFields();

            for (int i=0; i<fields.size(); i++) {
                JetUFileQueryField field = (JetUFileQueryField) fields.elementAt(i);
                fieldNames.addElement(field.getResourceName());
            }
        }

        return fieldNames;
    }

    /**
     * Deletes the selected chain level, selects a neighbour and rebuilds the option table for it.
     */
    private void removeCascadingRow() {
        // first cancel any editing
        if (this.cascadingTable.isEditing())
            this.cascadingTable.getCellEditor().stopCellEditing();

        int position = this.cascadingTable.getSelectedRow();

        // No selection, so there is nothing to delete.
        if (position == -1)
            return;

        // do real deleting action
        if (this.cascadingTable.getRowCount() == 1) { // delete from the only row
            this.cascadingModel.removeRow(position);
            this.deleteButton.setEnabled(false);
            this.upButton.setEnabled(false);
            this.downButton.setEnabled(false);
            // With no rows left there is no level whose options could be shown.
            this.optionTable.clear();
        }
        else if (position == this.cascadingTable.getRowCount() - 1) { // delete from last row
            this.cascadingModel.removeRow(position);
            this.cascadingTable.getSelectionModel().setSelectionInterval(position - 1, position - 1);
            this.selectedCascadingRow = position - 1;

            if (position - 1 == 0)
                this.upButton.setEnabled(false);
            else
                this.upButton.setEnabled(true);

            this.downButton.setEnabled(false);

            // build option table with deleting result
            String selectedValue = ((CascadingValueInfo) this.cascadingTable.getValueAt(position - 1, 0)).getDisplayValue();
            String parameterType = this.resolveValueType(selectedValue);
            this.valueTypeComboBox.setSelectedItem(parameterType);
            this.optionTable.initData(2, this.valueTypeComboBox.getSelectedItem().toString(), this.showAllDatabases);
        }
        else { // delete from middle of table
            // A middle delete selects the row that moved up into the same index and shows its
            // stored options.
            this.cascadingModel.removeRow(position);
            this.cascadingTable.getSelectionModel().setSelectionInterval(position, position);
            this.selectedCascadingRow = position;

            if (position == 0)
                this.upButton.setEnabled(false);
            else
                this.upButton.setEnabled(true);

            if (position == this.cascadingTable.getRowCount() - 1)
                this.downButton.setEnabled(false);
            else
                this.downButton.setEnabled(true);

            // build option table with deleting result
            String selectedValue = ((CascadingValueInfo) this.cascadingTable.getValueAt(position, 0)).getDisplayValue();
            String parameterType = this.resolveValueType(selectedValue);
            this.valueTypeComboBox.setSelectedItem(parameterType);
            this.optionTable.initData(2, this.valueTypeComboBox.getSelectedItem().toString(), this.showAllDatabases);
            Hashtable optInfos = ((CascadingParameterInfo) this.cascadingModel.getValueAt(this.cascadingTable.getSelectedRow(), 2)).getOptionInfos();
            Enumeration enu = optInfos.keys();

            while (enu.hasMoreElements()) {
                String key = enu.nextElement().toString();
                ParameterOptionInfo poi = this.optionTable.getOptionInfoByOptionName(key);

                if (poi != null) {
                    ParameterOptionInfo tpoi = (ParameterOptionInfo) optInfos.get(key);
                    poi.setDisplayValue(tpoi.getDisplayValue());
                    poi.setRealValue(tpoi.getRealValue());
                }
            }
        }

        this.okButton.setEnabled(this.cascadingTable.getRowCount() > 0);
    }

    /**
     * Deletes every parameter of the chain named by currParam. Exposed levels are removed through
     * the catalog, hidden ones from the reference resource when it exists. All of them are then
     * removed from the database. The removed parameters are returned.
     */
    private Vector removeCascadingParams(JetUParameter currParam) {
        // Chain members come from ParameterTools by the parameter's resource name; each is removed
        // from the database after its catalog or reference entry.
        Vector oldParams = ParameterTools.getCascadingParams(currParam.getResourceName());

        for (int i=0; i<oldParams.size(); i++) {
            JetUParameter p = (JetUParameter) oldParams.elementAt(i);

            if (p.getParamDesc().isSetAsParameter())
                CatalogOperation.getHandler().notifyToCatalog(p, "Delete");
            else {
                // Reference errors are only logged, so a failure there does not stop the loop.
                ReferenceResource rr = this.getReferenceResource();

                if (rr != null) {
                    try {
                        if (rr.isCreated())
                            rr.remove(p);
                    }
                    catch (RefResourceException rre) {
                        if (JWLog.isError(2))
                            JWLog.trace(2, rre);
                    }
                }
            }

            // Removal from the database happens whether or not the catalog or reference step
            // succeeded.
            this.udb.removeParameter(p);
        }

        return oldParams;
    }

    /**
     * Puts back parameters removed by removeCascadingParams, in the same order; a parameter the
     * database refuses is skipped without any catalog or reference notice.
     */
    private void restoreCascadingParams(Vector oldParams) {
        for (int i = 0; i < oldParams.size(); i++) {
            JetUParameter p = (JetUParameter) oldParams.elementAt(i);

            // A new DataBuilderImpl adds each parameter; false means the database did not take it.
            if (!new DataBuilderImpl().addParameter(this.udb, p))
                continue;

            if (p.getParamDesc().isSetAsParameter())
                CatalogOperation.getHandler().notifyToCatalog(p, "Add");
            else {
                ReferenceResource rr = this.getReferenceResource();

                if (rr != null) {
                    try {
                        if (rr.isCreated())
                            rr.insert(p);
                    }
                    catch (RefResourceException rre) {
                        if (JWLog.isError(2))
                            JWLog.trace(2, rre);
                    }
                }
            }
        }
    }

    /**
     * Saves the dialog. New parameters go to saveParameter; editing chooses between converting to
     * a cascade, converting from a cascade, rebuilding an existing cascade, or updating a single
     * parameter in place.
     */
    private void applyChanges() {
        if (this.parameter == null)
            this.saveParameter(); // new parameter
        else if (this.parameter != null) { // modify existing parameter
            // Switching a non-cascading parameter to cascading: the chain is built and checked
            // before the old parameter is touched, so a validation failure leaves everything
            // unchanged.
            if ((this.initialMode != this.valueSettingComboBox.getSelectedIndex()) && (this.valueSettingComboBox.getSelectedIndex() == 2)) { // change to cascade
                // create one or more parameters from option table and store for future use
                Vector cascadeParams = this.buildCascadingDescs();

                // Null means buildCascadingDescs has already shown its message.
                if (cascadeParams == null)
                    return;

                // delete current parameter first
                CatalogOperation.getHandler().notifyToCatalog(this.parameter, "Delete");
                // The old parameter leaves the catalog and the database before the new levels are
                // added.
                this.udb.removeParameter(this.parameter);

                for (int i = 0; i < cascadeParams.size(); i++) {
                    ParamDesc desc = (ParamDesc) cascadeParams.elementAt(i);
                    // Exposed levels are announced to the catalog and to the dataset listeners;
                    // hidden levels go only to the reference resource, when one is available and
                    // created.
                    this.parameter = JetUParameter.createParameter(desc);

                    // A rejected level stops the loop with message CAT_16 and the dialog stays
                    // open; levels added before it stay in the database.
                    if (!new DataBuilderImpl().addParameter(this.udb, this.parameter)) {
                        ShowMessageDialog.showMessageDialog(this.dialog, JDesgResource.getMessage("CAT_16", this.parameter.getResourceName()));
                        this.parameterNameField.requestFocus();
                        return;
                    }

                    if (desc.isSetAsParameter()) {
                        CatalogOperation.getHandler().notifyToCatalog(this.parameter, "Add");
                        DataSetEntityChangeListenerManager.getInstance().notifyUpdateToAll(this.parameter);
                    }
                    else {
                        ReferenceResource rr = this.getReferenceResource();

                        if (rr != null) {
                            try {
                                if (rr.isCreated())
                                    rr.insert(this.parameter);
                            }
                            catch (RefResourceException rre) {
                                if (JWLog.isError(2))
                                    JWLog.trace(2, rre);
                            }
                        }
                    }
                }

                this.okPressed = true;
                this.dialog.dispose();

                return;
            }
            else {
                // The edited parameter was loaded as part of a cascade.
                if (this.parameter.isCascading.get()) {
                    // Switching a cascade to another mode: the chain is removed and the new
                    // parameter saved; on failure the old chain and parameter are put back.
                    if (this.initialMode != this.valueSettingComboBox.getSelectedIndex()) { // change from cascade to others
                        JetUParameter oldParameter = this.parameter;
                        Vector oldParams = this.removeCascadingParams(this.parameter);
                        this.saveParameter(); // save in new model

                        // saveParameter sets okPressed only on success, which is how failure is
                        // detected here.
                        if (!this.okPressed) {
                            this.restoreCascadingParams(oldParams);
                            this.parameter = oldParameter;
                            return;
                        }

                        // saveParameter does not notify the catalog, so this path announces the
                        // replacing parameter itself.
                        CatalogOperation.getHandler().notifyToCatalog(this.parameter, "Add");
                        DataSetEntityChangeListenerManager.getInstance().notifyUpdateToAll(this.parameter);
                        return;
                    }
                    else {
                        // create one or more parameters from option table and store for future use
                        Vector cascadeParams = this.buildCascadingDescs();

                        // Rebuilding an existing cascade: new descriptors are validated before the
                        // old chain is removed.
                        if (cascadeParams == null)
                            return;

                        // The removed parameters are not kept on this path.
                        this.removeCascadingParams(this.parameter);

                        for (int i = 0; i < cascadeParams.size(); i++) {
                            ParamDesc desc = (ParamDesc) cascadeParams.elementAt(i);
                            this.parameter = JetUParameter.createParameter(desc);

                            if (!new DataBuilderImpl().addParameter(this.udb, this.parameter)) {
                                ShowMessageDialog.showMessageDialog(this.dialog, JDesgResource.getMessage("CAT_16", this.parameter.getResourceName()));
                                this.parameterNameField.requestFocus();
                                return;
                            }

                            if (desc.isSetAsParameter()) {
                                CatalogOperation.getHandler().notifyToCatalog(this.parameter, "Add");
                                DataSetEntityChangeListenerManager.getInstance().notifyUpdateToAll(this.parameter);
                            }
                            else {
                                ReferenceResource rr = this.getReferenceResource();

                                if (rr != null) {
                                    try {
                                        if (rr.isCreated())
                                            rr.insert(this.parameter);
                                    }
                                    catch (RefResourceException rre) {
                                        if (JWLog.isError(2))
                                            JWLog.trace(2, rre);
                                    }
                                }
                            }
                        }
                    }
                }
                else { // parameter is not cascading
                    // A non-cascading parameter, including a switch between static and
                    // single-column modes, is updated in place on the same JetUParameter.
                    if (this.staticValueTable.isEditing()) {
                        ((ParameterStaticValueTableEditor) this.staticValueTable.getCellEditor()).setCanRelease(false);
                        ((ParameterStaticValueTableEditor) this.staticValueTable.getCellEditor()).cancelCellEditing();

                        if ((this.staticValueTable.getCellEditor() != null) && !((ParameterStaticValueTableEditor) this.staticValueTable.getCellEditor()).canRelease())
                            return;
                    }

                    // Pending option edits must commit; a rejected value keeps the dialog open.
                    if ((this.optionTable.getCellEditor() != null) && !this.optionTable.getCellEditor().stopCellEditing())
                        return;

                    ParamDesc desc = this.buildParamDesc();

                    if (desc == null)
                        return;

                    // The parameter object is kept and receives the new descriptor, then the
                    // catalog is told of an Edit.
                    this.parameter.setParameter(desc);
                    CatalogOperation.getHandler().notifyToCatalog(this.parameter, "Edit");

                    // The reference resource is updated only when a current universe exists; its
                    // errors are logged.
                    if (DataInfo.getCurUniverse() != null) {
                        ReferenceResource rr = this.getReferenceResource();

                        if (rr != null) {
                            try {
                                rr.modify(this.parameter);
                            }
                            catch (RefResourceException rre) {
                                if (JWLog.isError(2))
                                    JWLog.error(2, rre);
                            }
                        }
                    }
                }
            }

            // Reached by the in-place edit and by rebuilding a cascade.
            this.okPressed = true;
            this.dialog.dispose();
        }
        
        // Runs after a creation attempt or an edit that did not return earlier; in single-column
        // mode the report generator's data view is refreshed through parentContainer when it is
        // the MainFrame, otherwise through the MFIManager main frame.
        if (this.valueSettingComboBox.getSelectedIndex() == 1) {
        	if (this.parentContainer instanceof MainFrame)
        		((MainFrame)this.parentContainer).getReportGenerator().refreshDataViewByDatasetChange();
        	else
        		MFIManager.getInstance().getMainFrame().getReportGenerator().refreshDataViewByDatasetChange();
        }
    }

    /**
     * Returns the environment reference of ReferenceManager, or null when its reference did not
     * succeed; callers skip reference updates on null.
     */
    private ReferenceResource getReferenceResource() {
        ReferenceManager rm = ReferenceManager.getManager();

        if (rm.referenceSuccess())
            return rm.getEnvReference();
        else
            return null;
    }

    /**
     * Creates a new parameter or chain after name validation; on success the added parameters are
     * recorded in savedParameters and the dialog closes.
     */
    private void saveParameter() {
        // check to verify if parameter name is illegal
        String warningInfo = this.validateParameterName();
        
        // A non-empty warning blocks the save and keeps the dialog open.
        if (warningInfo.length() > 0) {
            ShowMessageDialog.showMessageDialog(this.dialog, warningInfo);
            return;
        }

        // Index 2 is the cascading mode.
        if (this.valueSettingComboBox.getSelectedIndex() == 2) { // cascading parameter
            // create one or more parameters from option table and store for future use
            Vector cascadeParams = this.buildCascadingDescs();

            if (cascadeParams == null)
                return;

            for (int i = 0; i < cascadeParams.size(); i++) {
                // Each level is wrapped in its own JetUParameter and added; a rejected level stops
                // the loop, leaving the earlier levels added and recorded.
                this.parameter = JetUParameter.createParameter((ParamDesc) cascadeParams.elementAt(i));

                if (!new DataBuilderImpl().addParameter(this.udb, this.parameter)) {
                    ShowMessageDialog.showMessageDialog(this.dialog, JDesgResource.getMessage("CAT_16", this.parameter.getResourceName()));
                    this.parameterNameField.requestFocus();
                    return;
                }

                // Recorded one by one, so getParameters lists the chain in row order.
                this.savedParameters.addElement(this.parameter);
            }

            this.okPressed = true;
            this.dialog.dispose();
        }
        else { // normal parameter
            // The same edit-commit checks as in applyChanges run before the descriptor is built.
            if (this.staticValueTable.isEditing()) {
                ((ParameterStaticValueTableEditor) this.staticValueTable.getCellEditor()).setCanRelease(false);
                ((ParameterStaticValueTableEditor) this.staticValueTable.getCellEditor()).cancelCellEditing();

                if ((this.staticValueTable.getCellEditor() != null) && !((ParameterStaticValueTableEditor) this.staticValueTable.getCellEditor()).canRelease())
                    return;
            }

            if ((this.optionTable.getCellEditor() != null) && !this.optionTable.getCellEditor().stopCellEditing())
                return;

            ParamDesc desc = this.buildParamDesc();

            if (desc == null)
                return;

            // A single JetUParameter wraps the descriptor.
            this.parameter = JetUParameter.createParameter(desc);

            // When addParameter returns false, message CAT_16 names the parameter's resource name
            // and focus returns to the name field.
            if (new DataBuilderImpl().addParameter(this.udb, this.parameter)) {
                this.savedParameters.addElement(this.parameter);
                this.okPressed = true;
                this.dialog.dispose();
            }
            else {
                ShowMessageDialog.showMessageDialog(this.dialog, JDesgResource.getMessage("CAT_16", this.parameter.getResourceName()));
                this.parameterNameField.requestFocus();
            }
        }
    }

    /**
     * Turns the controls of modes 0 and 1 into a new ParamDesc. Returns null, after showing a
     * message, when a check fails: a parameter cycle, bad string length limits, a minimum shorter
     * than the format needs, rejected limits or values, or missing import SQL.
     */
    private ParamDesc buildParamDesc() { // build paramDesc for single parameter
        String parameterName = this.parameterNameField.getText().trim();

        // For type Parameters the static values name other parameters, so each one is checked by
        // ParameterTools.hasCycle against this name.
        if (this.valueTypeComboBox.getSelectedItem() == "Parameters" && this.getStaticValueItems().size() != 0 && parameterName != "" ) {
			for (int i=0; i<this.getStaticValueItems().size(); i++) {
				if (ParameterTools.hasCycle(false, parameterName, ((UserInput)this.getStaticValueItems().elementAt(i)).getUserInput() )) {
					ShowMessageDialog.showMessageDialog(this.dialog, JDesgResource.getMessage("ILLEGAL_PARAM_ERROR2"));
					return null;
				}
			}
		}

        String parameterType = this.valueTypeComboBox.getSelectedItem().toString();
        String format = "";
     
        // The format comes from String Encoding for strings and from User Defined Format for every
        // other type.
        if (parameterType.equalsIgnoreCase("String"))
            format = this.optionTable.getStringValueByOptionName("String Encoding");
        else
            format = this.optionTable.getStringValueByOptionName("User Defined Format");

        // Allow Multiple Values is passed to the constructor as useConstraint.
        boolean useConstraint = this.optionTable.getBooleanValueByOptionName("Allow Multiple Values");
        // Created with empty values; limits, value lists, bindings and flags are set on it below.
        ParamDesc desc = new ParamDesc(parameterName, parameterType, "", (Vector) null, (Vector) null, format, 1, -1, useConstraint);
        Vector                              limitValues   = new Vector(6);

        // Strings are limited by length, read from Minimum Length and "Maximun Length"; their User
        // Defined Format goes to stringFormat.
        if (parameterType.equalsIgnoreCase("String")) {
            desc.stringFormat            = this.optionTable.getStringValueByOptionName("User Defined Format");
            String                              maxVal        = this.optionTable.getStringValueByOptionName("Maximun Length");
            String                              minVal        = this.optionTable.getStringValueByOptionName("Minimum Length");

            // Both length texts must pass ParameterTools.checkStringLengthLimitation.
            if (!(ParameterTools.checkStringLengthLimitation(maxVal) && ParameterTools.checkStringLengthLimitation((minVal)))) {
                ShowMessageDialog.showMessageDialog(this.dialog, JDesgResource.getMessage("ERROR_INPUTNUMBER"));
                return null;
            }
            else if ((format != "") && !minVal.equals("") && !this.optionTable.getBooleanValueByOptionName("Treat Blank as Null")) {
                // When a format is set and blanks are not treated as null, the minimum length must
                // cover what StringFormatCheck.formatCount counts for the format: a count of 3
                // with Minimum Length 2 is rejected.
                int n = StringFormatCheck.formatCount(format);

                if (Integer.parseInt(minVal) < n) {
                    ShowMessageDialog.showMessageDialog(this.dialog, JDesgResource.getMessage("ERROR_MATCHLENGTH"));
                    return null;
                }
            }

            // Limits are stored as [min, max], the order loadSingleParameter and
            // buildDefaultOptions read back.
            limitValues.insertElementAt(minVal, 0);
            limitValues.insertElementAt(maxVal, 1);
        }
        else {
            String maxval = this.optionTable.getStringValueByOptionName("Maximum Value");
            String minval = this.optionTable.getStringValueByOptionName("Minimum Value");
            limitValues.insertElementAt(minval, 0);
            limitValues.insertElementAt(maxval, 1);
        }

        // setLimit reads the texts in the default locale; its exception message is shown to the
        // user.
        try {
            desc.setLimit(limitValues, Locale.getDefault());
        }
        catch (InvalidParameterException ipe) {
            if (JWLog.isError(2))
                JWLog.error(2, ipe);

            ShowMessageDialog.showMessageDialog(this.dialog, ipe.getMessage());
            return null;
        }

        // Mode 0 stores static values or a current-date template.
        if (this.valueSettingComboBox.getSelectedIndex() == 0) { // static find values
            if (this.optionTable.getBooleanValueByOptionName("Use Current Date-Time") || this.optionTable.getBooleanValueByOptionName("Use Current Date-Time When Blank")) {
                // Current-date parameters store the first row as a dynamic template instead of a
                // value list.
                String valueTemplate = ((ParameterStaticValueInfo) this.staticValueModel.getValueAt(0, 0)).getValue();
                
                if (desc.getType().equalsIgnoreCase("Date"))
                    desc.setDynamicTemplate(valueTemplate);
                else if (desc.getType().equalsIgnoreCase("Time"))
                    desc.setDynamicTemplate(valueTemplate);
                else if (desc.getType().equalsIgnoreCase("DateTime")) {
                    // A DateTime template shown as "date time" is stored as "date-time":
                    // "yyyy-MM-dd H:mm:ss" becomes "yyyy-MM-dd-H:mm:ss"; an empty template is
                    // stored as it is.
                    if (valueTemplate.trim().length() == 0)
                        desc.setDynamicTemplate(valueTemplate);
                    else {
                        String date = valueTemplate.substring(0, valueTemplate.indexOf(" ")).trim();
                        String time = valueTemplate.substring(valueTemplate.indexOf(" ") + 1).trim();
                        String dt = date + "-" + time;
                        desc.setDynamicTemplate(dt);
                    }
                }
            }
            else { // not current date
                try {
                    // Value rows become list items; getStaticValueItems drops blank plain values.
                    desc.setValues(this.getStaticValueItems(), Locale.getDefault());
                }
                catch (InvalidParameterException ipe) {
                    ShowMessageDialog.showMessageDialog(this.dialog, ipe.getMessage());
                    return null;
                }
            }
        }
        else if (this.valueSettingComboBox.getSelectedIndex() == 1) { // parameter bind value
            // build up distinct option
            desc.setDistinct(this.optionTable.getBooleanValueByOptionName("Distinct"));
            // Items of the image combo boxes are arrays whose element 1 holds the column name.
            String selectedBindColumn = ((Object[])this.bindColumnComboBox.getSelectedItem())[1].toString();
            String selectedDisplayColumn = ((Object[])this.displayColumnComboBox.getSelectedItem())[1].toString();

            if ((selectedBindColumn != null) && (selectedBindColumn != "")) {
                Vector displayColumns = new Vector();

                if ((selectedDisplayColumn != null) && (selectedDisplayColumn != ""))
                    displayColumns.addElement(selectedDisplayColumn);

                // Tables and views bind the column directly, add the display column only when it
                // differs from the bind column and drop any definition binding; other sources
                // record their owning queriable in the bind definition.
                if (this.bindSourceComboBox.getSelectedIndex() == 0) {
                    desc.setColumn(selectedBindColumn);

                    if ((displayColumns.size() > 0) && !selectedBindColumn.equals(selectedDisplayColumn))
                        desc.setColumns(displayColumns);

                    desc.getDefinition().unDefineBindColumn();
                }
                else {
                    // fieldOwners was filled when this source's list was built, so the lookup
                    // matches the list the user picked from.
                    String queriableName = ((JetUQueriable) this.fieldOwners.get(selectedBindColumn)).getResourceName();
                    desc.getDefinition().defineBindColumn(queriableName, selectedBindColumn, displayColumns);
                }
            }

            desc.setSecurityEntry(this.optionTable.getStringValueByOptionName("Record Level Security"));
            desc.setHideParameterWhenSingleValueReturn(this.optionTable.getBooleanValueByOptionName("Hide Parameter When Single Value Returned"));

            // Import SQL is produced only for the table source, and is skipped while importSql is
            // null.
            if ((this.bindSourceComboBox.getSelectedIndex() == 0) && (this.importSql != null)) {
                // SQL that was never loaded, generated or edited is generated now; an empty
                // result, as when the bind field is not found, stops the save.
                if (this.sqlEdited == false) {
                    this.importSql = this.initImportSql(this.optionTable.getBooleanValueByOptionName("Distinct"));

                    if ((this.importSql == null) || this.importSql.equals(""))
                        return null;
                }

                // DISTINCT is made to match the option. Adding turns "SELECT a FROM t" into
                // "SELECT DISTINCT a FROM t"; removing turns "SELECT DISTINCT a FROM t" into
                // "SELECT a FROM t".
                if (this.importSql.trim() != "") {
                    if (this.optionTable.getBooleanValueByOptionName("Distinct") && !this.isDistinctSql(this.importSql))
                        this.importSql = this.importSql.substring(0, 6)+" DISTINCT "+this.importSql.substring(7);
                    else if (!this.optionTable.getBooleanValueByOptionName("Distinct") && this.isDistinctSql(this.importSql))
                        this.importSql = this.importSql.substring(0, 6) + this.importSql.substring(15);
                }

                desc.setImportSql(this.importSql);
                // Parameters referenced by the SQL are stored next to it, see getImportParams.
                desc.setImportParams(this.getImportParams(this.importSql));
                // Cleared so the next build starts from empty SQL.
                this.importSql = "";
            }
        }

        // The selected static row becomes the default value index (-1 when none is selected),
        // except for current-date parameters.
        if (!this.optionTable.getBooleanValueByOptionName("Use Current Date-Time") && !this.optionTable.getBooleanValueByOptionName("Use Current Date-Time When Blank"))
            desc.setDefaultIndex(this.staticValueTable.getSelectedRow());

        desc.setRequired(this.optionTable.getBooleanValueByOptionName("Required"));
        desc.setPrompt(this.optionTable.getStringValueByOptionName("Prompt Text"));
        desc.isStringNull = this.optionTable.getBooleanValueByOptionName("Treat Blank as Null");
        desc.setUseCurrentDate(this.optionTable.getBooleanValueByOptionName("Use Current Date-Time"));
        desc.setUseCurrentDateWhenBlank(this.optionTable.getBooleanValueByOptionName("Use Current Date-Time When Blank"));
        desc.setAllowTypeIn(this.optionTable.getBooleanValueByOptionName("Allow Type-in of Value"));
        // The option table turns the current range action display text back into the stored value.
        desc.setWhenOutOfRange(this.optionTable.getWhenOutOfRangeOptionValue());
        desc.setIsCascading(false);
        desc.setAllowAll(this.optionTable.getBooleanValueByOptionName("Enable the \"All\" option"));
        desc.setAllowUseExpression(this.optionTable.getBooleanValueByOptionName("Allow Use of Expression for Parameter"));
        return desc;
    }

    /**
     * Turns every cascading row into a ParamDesc, in row order, and links them as one chain named
     * after the name field. Returns null, after a message, when two rows bind the same column or
     * limits are rejected.
     */
    private Vector buildCascadingDescs() {
        // Setting importSql to null also makes a later buildParamDesc skip its import SQL step.
        this.importSql = null;
        Vector descs = new Vector();
        String parameterName = this.parameterNameField.getText().trim();
        Vector bindColumns = new Vector();
        boolean associatedFound = false;
        
        for (int i = 0; i < this.cascadingTable.getRowCount(); i++) {
            String columnValue = ((CascadingValueInfo) this.cascadingTable.getValueAt(i, 0)).getDisplayValue();
            
            // Bind columns are compared upper-cased, so a repeated column in any case is rejected.
            if(bindColumns.contains(columnValue.toUpperCase())) {
                ShowMessageDialog.showMessageDialog(this.dialog, JDesgResource.getMessage("CASCADINGPARAMETER_CHECK", columnValue));
                return null;
            }
            else
                bindColumns.addElement(columnValue.toUpperCase());
            
            String displayValue = ((CascadingValueInfo) this.cascadingTable.getValueAt(i, 1)).getDisplayValue();
            CascadingParameterInfo cpi = (CascadingParameterInfo) this.cascadingTable.getValueAt(i, 2);
            // Each level's type comes from its own bind column, not from the value type combo.
            String parameterType = this.resolveValueType(columnValue);

            Hashtable options = cpi.getOptionInfos();
            // Options are read from the row's stored set, which storeOptionValue keeps up to date.
            String format = ((ParameterOptionInfo) options.get("User Defined Format")).getDisplayValue();
            boolean useConstraint = ((ParameterOptionInfo) options.get("Allow Multiple Values")).getDisplayValue().equalsIgnoreCase("true");
            String cascadingName = "";

            // Exposed levels take the parameter cell's display value as name; hidden levels get
            // the chain name, a '-' and a random UUID.
            if (cpi.isSetAsParameter()) {
                cascadingName = cpi.getDisplayValue();
                associatedFound = true;
            }
            else // generate random name
                cascadingName = parameterName + "-" + UUID.randomUUID().toString();

            // If no row up to the last has been exposed, the last level is forced to be a
            // parameter. Example: three hidden rows give two UUID names and an exposed third
            // level.
            if (!associatedFound && (i == this.cascadingTable.getRowCount() - 1) && !cpi.isSetAsParameter()) { // force last one as parameter
                cpi.setAsParameter(true);
                cascadingName = cpi.getDisplayValue();
            }

            ParamDesc desc = new ParamDesc(cascadingName, parameterType, "", (Vector) null, (Vector) null, format, 1, -1, useConstraint);
            Vector limitValues = new Vector(6);

            // Only non-string levels get minimum and maximum limits; string levels get an empty
            // limit list.
            if (!parameterType.equalsIgnoreCase("String")) {
                String maxVal = ((ParameterOptionInfo) options.get("Maximum Value")).getDisplayValue();
                String minVal = ((ParameterOptionInfo) options.get("Minimum Value")).getDisplayValue();
                limitValues.insertElementAt(minVal, 0);
                limitValues.insertElementAt(maxVal, 1);
            }

            // set limitation and return if operation fails
            try {
                desc.setLimit(limitValues, Locale.getDefault());
            }
            catch (InvalidParameterException ipe) {
                if (JWLog.isError(2))
                    JWLog.error(2, ipe);

                ShowMessageDialog.showMessageDialog(this.dialog, ipe.getMessage());
                return null;
            }

            // Distinct and the other flags below come from the row's stored option texts, compared
            // with "true" ignoring case.
            desc.setDistinct(((ParameterOptionInfo) options.get("Distinct")).getDisplayValue().equalsIgnoreCase("true"));
            Vector displayColumns = new Vector();
            displayColumns.addElement(displayValue);

            // All levels share the data source shown in tableComboBox.
            String queriableName = this.tableComboBox.getEditor().getItem().toString();

            // Non-table sources bind through the definition; tables bind the column directly, add
            // the display column only when it differs, and clear any definition binding.
            if (this.isNonTableResource(queriableName))
                desc.getDefinition().defineBindColumn(queriableName, columnValue, displayColumns);
            else {
                desc.setColumn(columnValue);

                if (!columnValue.equalsIgnoreCase(displayValue))
                    desc.setColumns(displayColumns);

                desc.getDefinition().unDefineBindColumn();
            }

            desc.setSecurityEntry(((ParameterOptionInfo) options.get("Record Level Security")).getDisplayValue());
            desc.setHideParameterWhenSingleValueReturn(((ParameterOptionInfo) options.get("Hide Parameter When Single Value Returned")).getDisplayValue().equalsIgnoreCase("true"));
            desc.setRequired(((ParameterOptionInfo) options.get("Required")).getDisplayValue().equalsIgnoreCase("true"));
            desc.setPrompt(((ParameterOptionInfo) options.get("Prompt Text")).getDisplayValue());
            desc.setIsCascading(true);
            desc.setAllowTypeIn(((ParameterOptionInfo) options.get("Allow Type-in of Value")).getDisplayValue().equalsIgnoreCase("true"));
            // The stored range action text is converted by the option table into the value
            // ParamDesc stores.
            desc.setWhenOutOfRange(this.optionTable.getWhenOutOfRangeOptionValue(((ParameterOptionInfo) options.get("When Out of Value Range")).getDisplayValue()));
            desc.setAllowAll(((ParameterOptionInfo) options.get("Enable the \"All\" option")).getDisplayValue().equalsIgnoreCase("true"));

            // Sort text maps to sort type 1 (Ascend), 2 (Descend) or 3 (Sort By..., with the
            // columns as real value); No Sort clears the sort.
            ParameterOptionInfo  poi   = ((ParameterOptionInfo) options.get("Sort"));

            if (poi.getDisplayValue().equalsIgnoreCase("Ascend"))
                desc.getDefinition().defineSortInfo(1, null);
            else if (poi.getDisplayValue().equalsIgnoreCase("Descend"))
                desc.getDefinition().defineSortInfo(2, null);
            else if (poi.getDisplayValue().equalsIgnoreCase("No Sort"))
                desc.getDefinition().clearSortInfo();
            else if (poi.getDisplayValue().equalsIgnoreCase("Sort By...")) {
                desc.getDefinition().defineSortInfo(3, (Vector) poi.getRealValue());
            }

            descs.addElement(desc);
        }

        // update info for each descriptor
        if (descs.size() == 1) { // only one descriptor
            // A single level has no neighbours and no parent parameters.
            ParamDesc desc = (ParamDesc) descs.elementAt(0);
            desc.setCascadingInfo(parameterName, null, null, ((CascadingParameterInfo) this.cascadingTable.getValueAt(0, 2)).isSetAsParameter());
            desc.setImportSql(this.buildCascadingImportSql(desc, descs, 0));
            desc.setImportParams(new Vector());
        }
        else if (descs.size() > 1) { // more than one parameterDesc
            for (int i = 0; i < descs.size(); i++) {
                ParamDesc desc = (ParamDesc) descs.elementAt(i);
                boolean asParameter = ((CascadingParameterInfo) this.cascadingTable.getValueAt(i, 2)).isSetAsParameter();

                // Each level records the chain name, its previous and next level names and whether
                // it is exposed. The first level gets no previous name and no import parameters.
                if (i == 0) { // first level of chain
                    desc.setCascadingInfo(parameterName, null, ((ParamDesc) descs.elementAt(i + 1)).getName(), asParameter);
                    desc.setImportSql(this.buildCascadingImportSql(desc, descs, 0));
                    desc.setImportParams(new Vector());
                }
                else if (i == descs.size() - 1) { // last level
                    // The last level has no next name; like middle levels, its import SQL filters
                    // on all earlier levels.
                    desc.setCascadingInfo(parameterName, ((ParamDesc) descs.elementAt(i - 1)).getName(), null, asParameter);
                    desc.setImportSql(this.buildCascadingImportSql(desc, descs, i));

                    // The names of all earlier levels become the import parameters: for levels A,
                    // B, C, level C gets [A, B].
                    Vector impParams = new Vector();

                    for (int j = 0; j < i; j++)
                        impParams.addElement(((ParamDesc) descs.elementAt(j)).getName());

                    desc.setImportParams(impParams);
                }
                else { // middle level
                    desc.setCascadingInfo(parameterName, ((ParamDesc) descs.elementAt(i - 1)).getName(), ((ParamDesc) descs.elementAt(i + 1)).getName(), asParameter);
                    desc.setImportSql(this.buildCascadingImportSql(desc, descs, i));

                    Vector impParams = new Vector();

                    for (int j = 0; j < i; j++)
                        impParams.addElement(((ParamDesc) descs.elementAt(j)).getName());

                    desc.setImportParams(impParams);
                }
            }
        }

        return descs;
    }

    /**
     * Collects the static rows as UnevaluatedValueListItem objects in row order: expressions with
     * name and date, selected date-time constants, and plain values. Plain values that are blank
     * after trimming are skipped.
     */
    private Vector getStaticValueItems() {
        Vector items = new Vector();

        for (int i = 0; i < this.staticValueModel.getRowCount(); i++) {
            ParameterStaticValueInfo psvi = (ParameterStaticValueInfo) this.staticValueModel.getValueAt(i, 0);

            if (psvi.getValueType() == ParameterStaticValueInfo.EXPRESSION)
                items.addElement(new UnevaluatedValueListItem(psvi.getExpression(), true, psvi.getExpName(), psvi.getSelectedDate()));
            else if (psvi.getValueType() == ParameterStaticValueInfo.SELECT_DATETIME_CONSTANT)
                items.addElement(new UnevaluatedValueListItem(psvi.getValue(), false, "", psvi.getSelectedDate()));
            else {
                String itemValue = psvi.getValue().trim();

                if ((itemValue != null) && (itemValue.length() > 0))
                    items.addElement(new UnevaluatedValueListItem(psvi.getValue()));
            }
        }

        return items;
    }

    /**
     * Returns an empty string when the name is acceptable, otherwise the warning text. The
     * database mapping checks come first; a name containing '.' is rejected next.
     */
    private String validateParameterName() {
        String parameterName = this.parameterNameField.getText().trim();
        String warningMsg = "";
        
        StringBuffer warningInfo = new StringBuffer("");
        // warningInfo is filled by the first database that refuses the name.
        String warning = this.checkNameAgainstDatabases(parameterName, warningInfo);
    
        // On a refused name the field text is selected and focused for correction.
        if ((warning != null) && (warning.length() > 0)) {
            warningMsg = warning;
            parameterName = "";
            this.parameterNameField.selectAll();
            this.parameterNameField.requestFocus();
        }
        else
        if (parameterName.indexOf(".") != -1)
        	warningMsg = JDesgResource.getMessage("ILLEGAL_PARAM_ERROR1");
        else
            this.parameterNameField.setText(parameterName);
        
        return warningMsg;
    }

    /**
     * Asks every database of the current universe whether the name is allowed, stopping at the
     * first refusal and returning its warning; null means all of them accepted it.
     */
    private String checkNameAgainstDatabases(String parameterName, StringBuffer warningInfo) {
        Vector allDatabases = DataInfo.getCurUniverse().getAllDatabases();
        
        for (int i=0; i<allDatabases.size(); i++) {
            JetUDatabase tudb = (JetUDatabase) allDatabases.elementAt(i);
            
            // IsMappingNameOK writes its reason into warningInfo.
            if (!tudb.IsMappingNameOK(parameterName, warningInfo))
                return warningInfo.toString();
        } 
        
        return null;
    }

    /**
     * Reacts to a new value type. In static mode it clears the value rows, updates the header
     * pattern and rebuilds the option table for the type while carrying option values over; in
     * other modes only a pending static edit is cancelled.
     */
    private void onValueTypeChanged() {
        // setCanRelease(true) lets the pending edit be dropped, since its value may not suit the
        // new type.
        if (this.staticValueTable.isEditing()) {
            ((ParameterStaticValueTableEditor) this.staticValueTable.getCellEditor()).setCanRelease(true);
            ((ParameterStaticValueTableEditor) this.staticValueTable.getCellEditor()).cancelCellEditing();
        }

        // Index into valueTypes and headerTexts.
        int selectedIndex = this.valueTypeComboBox.getSelectedIndex();

        // only modify staticValueTable and OptionPane when valueSettingComboBox is "Type-in Parameter"
        if (this.valueSettingComboBox.getSelectedIndex() == 0) {
            // The header shows "Prompt Values: " and the pattern for the type, from headerTexts at
            // the same index as valueTypes.
            this.staticValueColumn.setHeaderValue(this.headerPrefix + this.headerTexts[selectedIndex]);

            // clean up table first
            while (this.staticValueModel.getRowCount() > 0)
                this.staticValueModel.removeRow(0);

            // need check to see if the option has an editor 
            if (this.optionTable.isEditing()) {
                // A pending option edit is committed and the method stops, after the rows were
                // cleared but before the options are rebuilt.
                this.optionTable.getCellEditor().stopCellEditing();
                return;
            }
            // if previous is dynamic date value
            else if (this.dynamicDateMode && (selectedIndex != 5) && (selectedIndex != 6) && (selectedIndex != 7)) {
                // Leaving the date types (indexes 5, 6 and 7) ends dynamic mode and restores mouse
                // handling on the static table.
                this.staticValueTable.addMouseListener(this);
                this.dynamicDateMode = false;
            }

            // maintain buttons status
            this.addButton.setEnabled(true);
            this.deleteButton.setEnabled(false);
            this.upButton.setEnabled(false);
            this.downButton.setEnabled(false);

            // save current option values to restore after rebuilding
            this.cachedOptionValues.clear();
            // Values are captured by option name before initData replaces the rows.
            this.cachedOptionValues.put("Prompt Text", this.optionTable.getStringValueByOptionName("Prompt Text"));
            this.cachedOptionValues.put("Minimum Value", this.optionTable.getStringValueByOptionName("Minimum Value"));
            this.cachedOptionValues.put("Maximum Value", this.optionTable.getStringValueByOptionName("Maximum Value"));
            this.cachedOptionValues.put("User Defined Format", this.optionTable.getStringValueByOptionName("User Defined Format"));
            this.cachedOptionValues.put("Required", this.optionTable.getStringValueByOptionName("Required"));
            this.cachedOptionValues.put("Allow Multiple Values", this.optionTable.getStringValueByOptionName("Allow Multiple Values"));
            this.cachedOptionValues.put("Enable the \"All\" option", this.optionTable.getStringValueByOptionName("Enable the \"All\" option"));
            this.cachedOptionValues.put("String Encoding", this.optionTable.getStringValueByOptionName("String Encoding"));
            this.cachedOptionValues.put("Treat Blank as Null", this.optionTable.getStringValueByOptionName("Treat Blank as Null"));
            this.cachedOptionValues.put("Allow Type-in of Value", this.optionTable.getStringValueByOptionName("Allow Type-in of Value"));
            this.cachedOptionValues.put("When Out of Value Range", this.optionTable.getStringValueByOptionName("When Out of Value Range"));
            this.cachedOptionValues.put("Minimum Length", this.optionTable.getStringValueByOptionName("Minimum Length"));
            this.cachedOptionValues.put("Maximun Length", this.optionTable.getStringValueByOptionName("Maximun Length"));
            this.cachedOptionValues.put("Use Current Date-Time", this.optionTable.getStringValueByOptionName("Use Current Date-Time"));
            this.cachedOptionValues.put("Use Current Date-Time When Blank", this.optionTable.getStringValueByOptionName("Use Current Date-Time When Blank"));

            // rebuild option panel with previous parameter values
            this.optionTable.initData(0, this.valueTypes[selectedIndex], this.showAllDatabases);

            // Each cached value is written back only when the rebuilt table has that option.
            ParameterOptionInfo poi = this.optionTable.getOptionInfoByOptionName("Prompt Text");

            if (poi != null)
                poi.setDisplayValue(this.cachedOptionValues.get("Prompt Text").toString());

            poi = this.optionTable.getOptionInfoByOptionName("Minimum Value");

            if (poi != null)
                poi.setDisplayValue(this.cachedOptionValues.get("Minimum Value").toString());

            poi = this.optionTable.getOptionInfoByOptionName("Maximum Value");

            if (poi != null)
                poi.setDisplayValue(this.cachedOptionValues.get("Maximum Value").toString());

            poi = this.optionTable.getOptionInfoByOptionName("User Defined Format");

            if (poi != null)
                poi.setDisplayValue(this.cachedOptionValues.get("User Defined Format").toString());

            poi = this.optionTable.getOptionInfoByOptionName("Required");

            if (poi != null)
                poi.setDisplayValue(this.cachedOptionValues.get("Required").toString());

            poi = this.optionTable.getOptionInfoByOptionName("Allow Multiple Values");

            if (poi != null) {
                // An empty cached value falls back to a default: false here, true for "All" and
                // type-in, "Adopt directly" for the range action.
                String value = this.cachedOptionValues.get("Allow Multiple Values").toString();
                if (value.length() == 0)
                    value = "false";
                poi.setDisplayValue(value);
            }
            
            poi = this.optionTable.getOptionInfoByOptionName("Enable the \"All\" option");

            if (poi != null) {
                String value = this.cachedOptionValues.get("Enable the \"All\" option").toString();

                if (value.length() == 0)
                    value = "true";

                poi.setDisplayValue(value);
                // Editability follows the same rules as on load: "All" needs multiple values, the
                // range action needs type-in.
                poi.setEditFlag(this.cachedOptionValues.get("Allow Multiple Values").toString().equalsIgnoreCase("true"));
            }

            poi = this.optionTable.getOptionInfoByOptionName("String Encoding");

            if (poi != null)
                poi.setDisplayValue(this.cachedOptionValues.get("String Encoding").toString());

            poi = this.optionTable.getOptionInfoByOptionName("Treat Blank as Null");

            if (poi != null) {
                String value = this.cachedOptionValues.get("Treat Blank as Null").toString();

                if (value.length() == 0)
                    value = "false";

                poi.setDisplayValue(value);
            }
            
            poi = this.optionTable.getOptionInfoByOptionName("Allow Type-in of Value");

            if (poi != null) {
                String value = this.cachedOptionValues.get("Allow Type-in of Value").toString();

                if (value.length() == 0)
                    value = "true";

                poi.setDisplayValue(value);
            }
            
            poi = this.optionTable.getOptionInfoByOptionName("When Out of Value Range");

            if (poi != null) {
                String value = this.cachedOptionValues.get("When Out of Value Range").toString();

                if (value.length() == 0)
                    value = "Adopt directly";

                poi.setDisplayValue(value);
                // The range action can be edited only when the carried-over type-in value is true.
                poi.setEditFlag(this.cachedOptionValues.get("Allow Type-in of Value").toString().equalsIgnoreCase("true"));
            }
            
            poi = this.optionTable.getOptionInfoByOptionName("Minimum Length");

            if (poi != null)
                poi.setDisplayValue(this.cachedOptionValues.get("Minimum Length").toString());

            poi = this.optionTable.getOptionInfoByOptionName("Maximun Length");

            if (poi != null)
                poi.setDisplayValue(this.cachedOptionValues.get("Maximun Length").toString());

            poi = this.optionTable.getOptionInfoByOptionName("Use Current Date-Time");

            if (poi != null) {
                String value = this.cachedOptionValues.get("Use Current Date-Time").toString();

                if (value.length() == 0)
                    value = "false";

                poi.setDisplayValue(value);
                // The two current-date options lock each other: each stays editable only while the
                // other is not true.
                poi.setEditFlag(!this.cachedOptionValues.get("Use Current Date-Time When Blank").toString().equalsIgnoreCase("true"));
            }
            
            poi = this.optionTable.getOptionInfoByOptionName("Use Current Date-Time When Blank");

            if (poi != null) {
                String value = this.cachedOptionValues.get("Use Current Date-Time When Blank").toString();

                if (value.length() == 0)
                    value = "false";

                poi.setDisplayValue(value);
                poi.setEditFlag(!this.cachedOptionValues.get("Use Current Date-Time").toString().equalsIgnoreCase("true"));
            }
        }
    }

    /**
     * Reacts to a new bind column: keeps the option values, rebuilds the option table and display
     * columns for the column, restores the values and, for the table source, regenerates the
     * import SQL.
     */
    private void onBindColumnChanged() {
        // Read before any early return; element 1 of the selected item holds the column name.
        String selectedBindColumnItem = ((Object[])this.bindColumnComboBox.getSelectedItem())[1].toString();

        // A pending option edit is committed and the change is not processed further.
        if (this.optionTable.isEditing()) {
            this.optionTable.getCellEditor().stopCellEditing();
            return;
        }

        // With no option rows there is nothing to keep, and savedOptionValues retains whatever an
        // earlier call stored.
        boolean isEmpty = (this.optionTable.getRowCount() == 0);

        if (!isEmpty) {
            // save parameter values which will be restored to new column
            this.savedOptionValues.clear();
            this.savedOptionValues.put("Prompt Text", this.optionTable.getStringValueByOptionName("Prompt Text"));
            this.savedOptionValues.put("Minimum Value", this.optionTable.getStringValueByOptionName("Minimum Value"));
            this.savedOptionValues.put("Maximum Value", this.optionTable.getStringValueByOptionName("Maximum Value"));
            this.savedOptionValues.put("User Defined Format", this.optionTable.getStringValueByOptionName("User Defined Format"));
            this.savedOptionValues.put("Hide Parameter When Single Value Returned", this.optionTable.getStringValueByOptionName("Hide Parameter When Single Value Returned"));
            this.savedOptionValues.put("Allow Multiple Values", this.optionTable.getStringValueByOptionName("Allow Multiple Values"));
            this.savedOptionValues.put("Record Level Security", this.optionTable.getStringValueByOptionName("Record Level Security"));
            this.savedOptionValues.put("Distinct", this.optionTable.getStringValueByOptionName("Distinct"));
            this.savedOptionValues.put("String Encoding", this.optionTable.getStringValueByOptionName("String Encoding"));
            this.savedOptionValues.put("Required", this.optionTable.getStringValueByOptionName("Required"));
            this.savedOptionValues.put("Allow Type-in of Value", this.optionTable.getStringValueByOptionName("Allow Type-in of Value"));
            this.savedOptionValues.put("When Out of Value Range", this.optionTable.getStringValueByOptionName("When Out of Value Range"));
            this.savedOptionValues.put("Enable the \"All\" option", this.optionTable.getStringValueByOptionName("Enable the \"All\" option"));
        }

        // selectBindColumn sets the type and runs initData, replacing all option rows.
        this.selectBindColumn(selectedBindColumnItem);

        // No saved values exist, so there is nothing to restore.
        if (this.savedOptionValues.size() == 0)
            return;

        // restore options to new parameter column
        ParameterOptionInfo poi = this.optionTable.getOptionInfoByOptionName("Prompt Text");

        if (poi != null)
            poi.setDisplayValue(this.savedOptionValues.get("Prompt Text").toString());

        poi = this.optionTable.getOptionInfoByOptionName("Minimum Value");

        if (poi != null)
            poi.setDisplayValue(this.savedOptionValues.get("Minimum Value").toString());

        poi = this.optionTable.getOptionInfoByOptionName("Maximum Value");

        if (poi != null)
            poi.setDisplayValue(this.savedOptionValues.get("Maximum Value").toString());

        poi = this.optionTable.getOptionInfoByOptionName("Hide Parameter When Single Value Returned");

        if (poi != null)
            poi.setDisplayValue(this.savedOptionValues.get("Hide Parameter When Single Value Returned").toString());

        poi = this.optionTable.getOptionInfoByOptionName("Record Level Security");

        if (poi != null)
            poi.setDisplayValue(this.savedOptionValues.get("Record Level Security").toString());

        poi = this.optionTable.getOptionInfoByOptionName("Distinct");

        if (poi != null)
            poi.setDisplayValue(this.savedOptionValues.get("Distinct").toString());

        poi = this.optionTable.getOptionInfoByOptionName("Allow Multiple Values");

        if (poi != null)
            poi.setDisplayValue(this.savedOptionValues.get("Allow Multiple Values").toString());
        
        poi = this.optionTable.getOptionInfoByOptionName("Enable the \"All\" option");

        if (poi != null) {
            poi.setDisplayValue(this.savedOptionValues.get("Enable the \"All\" option").toString());
            // "All" can be edited only when the saved Allow Multiple Values is true.
            poi.setEditFlag(this.savedOptionValues.get("Allow Multiple Values").toString().equalsIgnoreCase("true"));
        }
        
        poi = this.optionTable.getOptionInfoByOptionName("Allow Type-in of Value");

        if (poi != null)
            poi.setDisplayValue(this.savedOptionValues.get("Allow Type-in of Value").toString());
        
        poi = this.optionTable.getOptionInfoByOptionName("When Out of Value Range");

        if (poi != null) {
            poi.setDisplayValue(this.savedOptionValues.get("When Out of Value Range").toString());
            poi.setEditFlag(this.savedOptionValues.get("Allow Type-in of Value").toString().equalsIgnoreCase("true"));
        }

        // set ImportSQL from initImportSQL method
        if (this.bindSourceComboBox.getSelectedIndex() == 0) {
            // Marked unparsed so needsRegeneratedSql compares the old select list with the new
            // columns; the result is shown in the Import SQL option and counts as edited.
            this.importSqlParsed = false;
            this.importSql = this.initImportSql(this.optionTable.getBooleanValueByOptionName("Distinct"));
            this.optionTable.getOptionInfoByOptionName("Import SQL").setDisplayValue(this.importSql);
            this.sqlEdited = true;
        }

        this.optionTable.updateUI();
    }
    
    /**
     * Dispatches item events from the combo boxes this dialog registered itself on.
     */
    public void itemStateChanged(ItemEvent ie) {
        if (ie.getSource() == this.valueTypeComboBox) { // value type is changed
            this.onValueTypeChanged();
        }
        else if (ie.getSource() == this.valueSettingComboBox) { // value setting has been changed
            // The mode index chooses the layout: 0 static, 1 single column, 2 cascading.
            int selectedIndex = this.valueSettingComboBox.getSelectedIndex();

            if (selectedIndex == 0) {
                this.layoutStaticMode();
            }
            else if (selectedIndex == 1)
               layoutSourceMode();
            else if (selectedIndex == 2)
               layoutCascadingMode();
        } 
        else if (ie.getSource() == this.bindColumnComboBox) // bind column item changed
            onBindColumnChanged();
        else if (ie.getSource() == this.displayColumnComboBox) { // display column item changed
            // A display column change regenerates the import SQL only for the table source;
            // selectBindColumn attaches this listener only for table fields.
            if (this.bindSourceComboBox.getSelectedIndex() == 0) {
                this.importSqlParsed = false;
                this.importSql  = this.initImportSql(this.optionTable.getBooleanValueByOptionName("Distinct"));
                this.optionTable.getOptionInfoByOptionName("Import SQL").setDisplayValue(this.importSql);
                this.optionTable.updateUI();
            }
        } 
        else if (ie.getSource() == this.tableComboBox) { // tableComboBox item changed
            // Another data source invalidates every chain level, so all rows and options are
            // cleared and OK is disabled.
            if (this.cascadingTable.isEditing())
                this.cascadingTable.getCellEditor().stopCellEditing();

            // remove all rows in cascading table,option table and clear button group
            while (this.cascadingModel.getRowCount() > 0)
                this.cascadingModel.removeRow(0);

            this.optionTable.clear();
            this.deleteButton.setEnabled(false);
            this.upButton.setEnabled(false);
            this.downButton.setEnabled(false);
            this.okButton.setEnabled((this.cascadingTable.getRowCount() > 0));
        }
        else if (ie.getSource() == this.bindSourceComboBox) {
            // The DESELECTED half of a selection change is ignored, so the list is rebuilt once
            // per change.
            if (ie.getStateChange() == ItemEvent.DESELECTED)
                return;

            refreshBindItems();
        }
    }

    /**
     * Refills the bind column list for the chosen source and selects a column, keeping option
     * values through the rebuild. For an empty list the display column, the options and OK are
     * cleared.
     */
    private void refreshBindItems() {
        // A pending option edit that cannot be committed aborts the refresh.
        if (this.optionTable.isEditing())
            if (!this.optionTable.getCellEditor().stopCellEditing())
                return;

        // Same capture as in onBindColumnChanged, taken before the list and the options change.
        boolean isEmpty = (this.optionTable.getRowCount() == 0);

        if (!isEmpty) {
            // save parameter values which will be restored to new column
            this.savedOptionValues.clear();
            this.savedOptionValues.put("Prompt Text", this.optionTable.getStringValueByOptionName("Prompt Text"));
            this.savedOptionValues.put("Minimum Value", this.optionTable.getStringValueByOptionName("Minimum Value"));
            this.savedOptionValues.put("Maximum Value", this.optionTable.getStringValueByOptionName("Maximum Value"));
            this.savedOptionValues.put("User Defined Format", this.optionTable.getStringValueByOptionName("User Defined Format"));
            this.savedOptionValues.put("Hide Parameter When Single Value Returned", this.optionTable.getStringValueByOptionName("Hide Parameter When Single Value Returned"));
            this.savedOptionValues.put("Allow Multiple Values", this.optionTable.getStringValueByOptionName("Allow Multiple Values"));
            this.savedOptionValues.put("Record Level Security", this.optionTable.getStringValueByOptionName("Record Level Security"));
            this.savedOptionValues.put("Distinct", this.optionTable.getStringValueByOptionName("Distinct"));
            this.savedOptionValues.put("String Encoding", this.optionTable.getStringValueByOptionName("String Encoding"));
            this.savedOptionValues.put("Required", this.optionTable.getStringValueByOptionName("Required"));
            this.savedOptionValues.put("Allow Type-in of Value", this.optionTable.getStringValueByOptionName("Allow Type-in of Value"));
            this.savedOptionValues.put("When Out of Value Range", this.optionTable.getStringValueByOptionName("When Out of Value Range"));
            this.savedOptionValues.put("Enable the \"All\" option", this.optionTable.getStringValueByOptionName("Enable the \"All\" option"));
        }

        // bind source has changed, rebuild bind column list
        this.bindColumnComboBox.removeItemListener(this);
        // The listener is detached while items change, so removing and adding them does not run
        // onBindColumnChanged.
        this.bindColumnComboBox.removeAllItems();
        String firstField = null;
        int selectedIndex = this.bindSourceComboBox.getSelectedIndex();

        if (selectedIndex == 0) { // table or view
            // Source 0 uses fieldNames from initResources; the other sources build their own lists
            // on first use.
            if (this.fieldNames.size() == 0) {
                this.displayColumnComboBox.removeAllItems();
                this.optionTable.clear();
                this.okButton.setEnabled(false);
                return;
            }

            // The sorted vector replaces the field, so later listings start from it.
            this.fieldNames = DesignerWrapAPI.getSortVector(this.fieldNames);

            for (int i = 0; i < this.fieldNames.size(); i++) {
                this.bindColumnComboBox.type = 1;
                this.bindColumnComboBox.addItem(JDesgResource.getIcon("fieldbtn"), this.fieldNames.elementAt(i));

                if (firstField == null)
                    firstField = this.fieldNames.elementAt(i).toString();
            }
        }
        else if (selectedIndex == 1) { // procedure
            // check if procedureFieldNames item has been calculated already
            if (this.procedureFieldNames == null) {
                this.procedureFieldNames = new Vector();

                // Without a connection the list stays empty; the next visit finds it non-null and
                // empty and takes the empty branch.
                if (this.udb.getConnection() == null)
                    return;

                Vector procedures = this.udb.getConnection().getProcedures();

                for (int i = 0; i < procedures.size(); i++) {
                    JetUProcedure procedure = (JetUProcedure) procedures.elementAt(i);
                    Vector fields = procedure.getFields();

                    for (int j = 0; j < fields.size(); j++) {
                        JetUProcField field = (JetUProcField) fields.elementAt(j);
                        this.procedureFieldNames.addElement(field.getResourceName());
                        // Each field remembers its procedure, used later by selectBindColumn and
                        // buildParamDesc.
                        this.fieldOwners.put(field.getResourceName(), procedure);
                    }
                }
            }

            if (this.procedureFieldNames.size() == 0) {
                this.displayColumnComboBox.removeAllItems();
                this.optionTable.clear();
                this.okButton.setEnabled(false);
                return;
            }

            // Sorted before listing, like the other sources.
            this.procedureFieldNames = DesignerWrapAPI.getSortVector(this.procedureFieldNames);

            for (int i = 0; i < this.procedureFieldNames.size(); i++) {
                this.bindColumnComboBox.type = 1;
                this.bindColumnComboBox.addItem(JDesgResource.getIcon("fieldbtn"), this.procedureFieldNames.elementAt(i));

                if (firstField == null)
                    firstField = this.procedureFieldNames.elementAt(i).toString();
            }
        }
        else if (selectedIndex == 2) { // imported SQL
            // check if fileQueryFieldNames item has been calculated
            if (this.fileQueryFieldNames == null) {
                this.fileQueryFieldNames = new Vector();

                if (this.udb.getConnection() == null)
                    return;

                Vector fileQueries = this.udb.getConnection().getFileQueries();

                for (int i = 0; i < fileQueries.size(); i++) {
                    JetUFileQuery fileQuery = (JetUFileQuery) fileQueries.elementAt(i);
                    Vector fields = fileQuery.getFields();

                    for (int j = 0; j < fields.size(); j++) {
                        JetUFileQueryField field = (JetUFileQueryField) fields.elementAt(j);
                        this.fileQueryFieldNames.addElement(field.getResourceName());
                        // Each field remembers its file query as owner.
                        this.fieldOwners.put(field.getResourceName(), fileQuery);
                    }
                }
            }

            if (this.fileQueryFieldNames.size() == 0) {
                this.displayColumnComboBox.removeAllItems();
                this.optionTable.clear();
                this.okButton.setEnabled(false);
                return;
            }

            this.fileQueryFieldNames = DesignerWrapAPI.getSortVector(this.fileQueryFieldNames);

            for (int i = 0; i < this.fileQueryFieldNames.size(); i++) {
                this.bindColumnComboBox.type = 1;
                this.bindColumnComboBox.addItem(JDesgResource.getIcon("fieldbtn"), this.fileQueryFieldNames.elementAt(i));

                if (firstField == null)
                    firstField = this.fileQueryFieldNames.elementAt(i).toString();
            }
        }
        else if (selectedIndex == 3) { // user defined
            // check if dataSourceFieldNames item has been calculated
            if (this.dataSourceFieldNames == null) {
                // User defined sources come from the database rather than the connection, so no
                // connection check is made.
                this.dataSourceFieldNames = new Vector();
                Vector dataSources = this.udb.getDataSources();

                for (int i = 0; i < dataSources.size(); i++) {
                    JetUUserDataSource dataSource = (JetUUserDataSource) dataSources.elementAt(i);
                    Vector fields = dataSource.getFields();

                    for (int j = 0; j < fields.size(); j++) {
                        JetUUDSField field = (JetUUDSField) fields.elementAt(j);
                        this.dataSourceFieldNames.addElement(field.getResourceName());
                        // Each field remembers its user data source as owner.
                        this.fieldOwners.put(field.getResourceName(), dataSource);
                    }
                }
            }

            if (this.dataSourceFieldNames.size() == 0) {
                this.displayColumnComboBox.removeAllItems();
                this.optionTable.clear();
                this.okButton.setEnabled(false);
                return;
            }

            this.dataSourceFieldNames = DesignerWrapAPI.getSortVector(this.dataSourceFieldNames);

            for (int i = 0; i < this.dataSourceFieldNames.size(); i++) {
                this.bindColumnComboBox.type = 1;
                this.bindColumnComboBox.addItem(JDesgResource.getIcon("fieldbtn"), this.dataSourceFieldNames.elementAt(i));

                if (firstField == null)
                    firstField = this.dataSourceFieldNames.elementAt(i).toString();
            }
        }

        // Re-attached before selecting, so choosing the default column rebuilds options through
        // onBindColumnChanged.
        this.bindColumnComboBox.addItemListener(this);

        // select the first column as default
        if (this.pendingBindColumn != null)
            firstField = this.pendingBindColumn;

        // A pending column from loading wins over the first field of the list.
        this.bindColumnComboBox.setSelectedStringItem(firstField);

        // Index 0 gets a direct call so the options are built even when the selection raised no
        // item event.
        if (this.bindColumnComboBox.getSelectedIndex() == 0)
            this.onBindColumnChanged();
        
        // OK is enabled once the list has columns.
        this.okButton.setEnabled(true);
    }

    /**
     * Layout for type-in values: static table and its buttons shown, source controls hidden,
     * option table below, and options rebuilt for mode 0 with the current type.
     */
    private void layoutStaticMode() {
        // clean up table first
        while (this.staticValueModel.getRowCount() > 0)
            this.staticValueModel.removeRow(0);

        // At 144 dpi the value list label goes to (18, 180) and the table top to 142*144/96 = 213.
        int dpi = this.currentDpi;
        this.okButton.setEnabled(true);
        this.datasourceLabel.setVisible(false);
        this.tableComboBox.setVisible(false);
        this.valueListLabel.setVisible(true);
        this.valueListLabel.setLocation(12*dpi/DEFAULT_DPI, 120*dpi/DEFAULT_DPI);
        this.staticValueScroll.setVisible(true);
        // The static table gets half of the dialog height left after 250 scaled pixels; the option
        // table gets the other half below it.
        this.staticValueScroll.setBounds(10*dpi/DEFAULT_DPI, 142*dpi/DEFAULT_DPI, this.dialog.getWidth() - 27*dpi/DEFAULT_DPI, (this.dialog.getHeight() - 250*dpi/DEFAULT_DPI) / 2);
        this.staticValueScroll.getViewport().removeAll();
        // The scroll pane is shared with the cascading table, so its view is swapped back here.
        this.staticValueScroll.setViewportView(this.staticValueTable);
        this.staticValueColumn.setHeaderValue(this.headerPrefix + this.headerTexts[this.valueTypeComboBox.getSelectedIndex()]);
        this.addButton.setVisible(true);
        this.addButton.setLocation(this.addButton.getX(), 117*dpi/DEFAULT_DPI);
        this.deleteButton.setVisible(true);
        this.deleteButton.setLocation(this.deleteButton.getX(), 117*dpi/DEFAULT_DPI);
        this.upButton.setVisible(true);
        this.upButton.setLocation(this.upButton.getX(), 117*dpi/DEFAULT_DPI);
        this.downButton.setVisible(true);
        this.downButton.setLocation(this.downButton.getX(), 117*dpi/DEFAULT_DPI);
        this.bindSourceComboBox.setVisible(false);
        this.bindColumnLabel.setVisible(false);
        this.bindColumnComboBox.setVisible(false);
        this.displayColumnLabel.setVisible(false);
        this.displayColumnComboBox.setVisible(false);
        this.optionLabel.setBounds(12*dpi/DEFAULT_DPI, this.staticValueScroll.getY() + this.staticValueScroll.getHeight() + 12*dpi/DEFAULT_DPI, 100*dpi/DEFAULT_DPI, 17*dpi/DEFAULT_DPI);
        this.optionScroll.setBounds(10*dpi/DEFAULT_DPI, this.staticValueScroll.getY() + this.staticValueScroll.getHeight() + 30*dpi/DEFAULT_DPI, this.dialog.getWidth() - 27*dpi/DEFAULT_DPI, (this.dialog.getHeight() - 250*dpi/DEFAULT_DPI) / 2);
        this.valueTypeComboBox.setEnabled(true);
        // The option rows are rebuilt for mode 0 and the current type.
        this.optionTable.initData(0, this.valueTypeComboBox.getSelectedItem().toString(), this.showAllDatabases);
    }

    /**
     * Layout for single-column binding: source, bind and display column controls shown, row table
     * hidden, value type locked because it follows the bind column.
     */
    private void layoutSourceMode() {
        // OK needs at least one table or view on the connection.
        this.okButton.setEnabled((this.tableViewNames.size() != 0));
        this.datasourceLabel.setVisible(true);
        this.datasourceLabel.setText("Source:");
        this.tableComboBox.setVisible(false);
        this.valueListLabel.setVisible(false);
        this.staticValueScroll.setVisible(false);
        this.addButton.setVisible(false);
        this.deleteButton.setVisible(false);
        this.upButton.setVisible(false);
        this.downButton.setVisible(false);
        this.bindSourceComboBox.setVisible(true);
        this.bindColumnLabel.setVisible(true);
        this.bindColumnComboBox.setVisible(true);
        this.displayColumnLabel.setVisible(true);
        this.displayColumnComboBox.setVisible(true);
        int dpi = this.currentDpi;
        this.optionLabel.setBounds(12*dpi/DEFAULT_DPI, 205*dpi/DEFAULT_DPI, 100*dpi/DEFAULT_DPI, 17*dpi/DEFAULT_DPI);
        this.optionScroll.setBounds(10*dpi/DEFAULT_DPI, 225*dpi/DEFAULT_DPI, this.dialog.getWidth() - 27*dpi/DEFAULT_DPI, this.dialog.getHeight() - 302*dpi/DEFAULT_DPI);
        this.valueTypeComboBox.setEnabled(false);
        // Resets the source to tables and views; an actual change fires refreshBindItems.
        this.bindSourceComboBox.setSelectedIndex(0);

        // No table or view: no column list and an empty option table.
        if (this.tableViewNames.size() == 0) {
            this.optionTable.clear();
            return;
        }

        // Fills the bind list from fieldNames with the listener detached, then reattaches it
        // before selecting the first field.
        this.bindColumnComboBox.removeItemListener(this);
        this.bindColumnComboBox.removeAllItems();
        String firstField = null;
        this.fieldNames = DesignerWrapAPI.getSortVector(this.fieldNames);

        // add fields into bindColumnComboBox, and select the first column
        for (int i = 0; i < this.fieldNames.size(); i++) {
            this.bindColumnComboBox.type = 1;
            this.bindColumnComboBox.addItem(JDesgResource.getIcon("fieldbtn"), this.fieldNames.elementAt(i));

            if (firstField == null)
                firstField = this.fieldNames.elementAt(i).toString();
        }

        this.bindColumnComboBox.addItemListener(this);
        this.bindColumnComboBox.setSelectedItem(firstField);

        // Index 0 gets a direct selectBindColumn call so the options are built even without an
        // item event.
        if (this.bindColumnComboBox.getSelectedIndex() == 0)
            this.selectBindColumn(firstField);

        // reset import SQL state
        this.importSql = "";
        // The old SQL and parse state are dropped, so the next import SQL is generated from the
        // selected columns.
        this.importSqlParsed = false;

        // build up default importSQL after its selected
        this.optionTable.getOptionInfoByOptionName("Import SQL").setDisplayValue(this.initImportSql(this.optionTable.getBooleanValueByOptionName("Distinct")));
    }

    /**
     * Layout for cascading mode: data source picker and cascading table shown in the shared scroll
     * pane, source controls hidden, options cleared until a row exists.
     */
    private void layoutCascadingMode() {
        // delete all rows in cascading table
        while (this.cascadingModel.getRowCount() > 0) {
            this.cascadingModel.removeRow(0);
        }

        // OK waits for the first chain level.
        this.okButton.setEnabled(false);
        this.datasourceLabel.setVisible(true);
        this.datasourceLabel.setText("Data Source:");
        this.tableComboBox.setVisible(true);
        this.bindSourceComboBox.setVisible(false);
        this.bindColumnLabel.setVisible(false);
        this.bindColumnComboBox.setVisible(false);
        this.displayColumnLabel.setVisible(false);
        this.displayColumnComboBox.setVisible(false);
        this.valueListLabel.setVisible(true);

        int dpi = this.currentDpi;
        // The cascading layout sits 30 design pixels lower than the static one, making room for
        // the data source picker.
        this.valueListLabel.setLocation(12*dpi/DEFAULT_DPI, 153*dpi/DEFAULT_DPI);
        this.staticValueScroll.setVisible(true);
        this.staticValueScroll.setBounds(10*dpi/DEFAULT_DPI, 172*dpi/DEFAULT_DPI, this.dialog.getWidth() - 27*dpi/DEFAULT_DPI, (this.dialog.getHeight() - 270*dpi/DEFAULT_DPI) / 2);
        this.staticValueScroll.getViewport().removeAll();
        // Shares staticValueScroll with the static table by swapping its view.
        this.staticValueScroll.setViewportView(this.cascadingTable);
        this.addButton.setVisible(true);
        this.addButton.setEnabled(true);
        this.addButton.setLocation(this.addButton.getX(), 147*dpi/DEFAULT_DPI);
        this.deleteButton.setVisible(true);
        this.deleteButton.setLocation(this.deleteButton.getX(), 147*dpi/DEFAULT_DPI);
        this.upButton.setVisible(true);
        this.upButton.setLocation(this.upButton.getX(), 147*dpi/DEFAULT_DPI);
        this.downButton.setVisible(true);
        this.downButton.setLocation(this.downButton.getX(), 147*dpi/DEFAULT_DPI);
        this.valueTypeComboBox.setEnabled(false);
        this.optionLabel.setBounds(12*dpi/DEFAULT_DPI, this.staticValueScroll.getY() + this.staticValueScroll.getHeight() + 12*dpi/DEFAULT_DPI, 100*dpi/DEFAULT_DPI, 17*dpi/DEFAULT_DPI);
        this.optionScroll.setBounds(10*dpi/DEFAULT_DPI, this.staticValueScroll.getY() + this.staticValueScroll.getHeight() + 30*dpi/DEFAULT_DPI, this.dialog.getWidth() - 27*dpi/DEFAULT_DPI, (this.dialog.getHeight() - 270*dpi/DEFAULT_DPI) / 2);
        // No row is selected yet, so no level's options are shown.
        this.optionTable.clear();
        this.importSqlParsed = false;
    }

  
    /**
     * Sets the value type and rebuilds the option table for the chosen bind column, then lists the
     * sibling columns of its table or owner as display column candidates and selects one.
     */
    private void selectBindColumn(String selectedBindColumnItem) {
        int nodeid = 1;
        String parameterType = "String";
        int isCurrency = 0;
        Vector fields = new Vector();
        // The column's resource kind decides the nodeid passed to initData (1 for table fields, 3
        // for the other sources), the SQL type to map and where sibling columns come from.
        JetUResourceEntity entity = this.udb.getResourceByName(selectedBindColumnItem);

        if (entity instanceof JetUField) { // regular table field
            nodeid = 1;
            parameterType = MappingSQLType.mapSQLTypeToString(((JetUField) entity).getSqlType());
            // isCurrency is 1 when the field's currency value is 0 or less; a Currency SQL type is
            // then shown as Number, matching resolveValueType.
            isCurrency = ((JetUField) entity).currency.get() > 0 ? 0 : 1;
            fields = ((JetUField) entity).getTable().getFields();
        }
        else if (entity instanceof JetUProcField) { // procedure field
            nodeid = 3;
            parameterType = MappingSQLType.mapSQLTypeToString(((JetUProcField) entity).getSqlType());
            isCurrency = ((JetUProcField) entity).currency.get() > 0 ? 0 : 1;
            // Non-table fields find their owner through fieldOwners, filled when the source's list
            // was built.
            fields = ((JetUProcedure) this.fieldOwners.get(selectedBindColumnItem)).getFields();
        }
        else if (entity instanceof JetUFileQueryField) { // imported SQL field
            nodeid = 3;
            parameterType = MappingSQLType.mapSQLTypeToString(((JetUFileQueryField) entity).getSqlType());
            isCurrency = ((JetUFileQueryField) entity).currency.get() > 0 ? 0 : 1;
            fields = ((JetUFileQuery) this.fieldOwners.get(selectedBindColumnItem)).getFields();
        }
        else if (entity instanceof JetUUDSField) { // user defined source field
            nodeid = 3;
            parameterType = MappingSQLType.mapSQLTypeToString(((JetUUDSField) entity).getSqlType());
            isCurrency = ((JetUUDSField) entity).currency.get() > 0 ? 0 : 1;
            fields = ((JetUUserDataSource) this.fieldOwners.get(selectedBindColumnItem)).getFields();
        }

        // Example: a Currency column whose currency value is 0 gives isCurrency 1, so the type
        // becomes Number.
        if (parameterType.equals("Currency") && (isCurrency == 1))
            parameterType = "Number";

        // A changed type runs onValueTypeChanged; outside static mode that only cancels static
        // edits.
        this.valueTypeComboBox.setSelectedItem(parameterType); // update value type
        this.optionTable.initData(nodeid, parameterType, showAllDatabases);
        
        //DisplayColumn updates accordingly
        this.displayColumnComboBox.removeItemListener(this);
        // The listener is detached while the list is refilled.
        this.displayColumnComboBox.removeAllItems();
        
        Vector columnNames = new Vector();

        for (int i = 0; i < fields.size(); i++)
            columnNames.addElement(((JetUResourceEntity) fields.elementAt(i)).getResourceName());

        // Display candidates are listed sorted, like the bind list.
        columnNames = DesignerWrapAPI.getSortVector(columnNames);

        for (int i = 0; i < columnNames.size(); i++) {
            this.displayColumnComboBox.type = 1;
            this.displayColumnComboBox.addItem(JDesgResource.getIcon("fieldbtn"), columnNames.elementAt(i));
        }
        
        // The display column defaults to the bind column; a pending display column from loading
        // replaces it.
        this.displayColumnComboBox.setSelectedStringItem(selectedBindColumnItem);

        if (this.pendingDisplayColumn != null)
            this.displayColumnComboBox.setSelectedStringItem(this.pendingDisplayColumn);
        else
            this.displayColumnComboBox.setSelectedStringItem(selectedBindColumnItem);

        // Only table fields get display change events, which regenerate the import SQL.
        if (nodeid == 1)
            this.displayColumnComboBox.addItemListener(this);
    }

    /**
     * Shows a new header on the static value column and drops all value rows, then repaints the
     * header.
     */
    public void setTableHeaderValue(Object headerValue) {
        // first change table header
        this.staticValueColumn.setHeaderValue(headerValue);

        // then clean up table rows
        while (this.staticValueModel.getRowCount() > 0)
            this.staticValueModel.removeRow(0);

        // update table header
        this.staticValueTable.getTableHeader().repaint();
    }

    /**
     * Pushes a new format to every static value row.
     */
    public void updateParameterStaticValueFormatInfo(String dataFormat) {
        for (int i = 0; i < this.staticValueModel.getRowCount(); i++) {
            ParameterStaticValueInfo psvi = (ParameterStaticValueInfo) this.staticValueModel.getValueAt(i, 0);
            psvi.setUserFormat(dataFormat);
        }
    }

    /**
     * Switches the static table between one dynamic current-date row and normal value entry,
     * dropping existing rows either way.
     */
    public void changeParameterStaticValueTableForDynamicalDate(String parameterType, boolean isDynamical) {
        // first cancel any editing
        if (this.staticValueTable.isEditing()) {
            ((ParameterStaticValueTableEditor) this.staticValueTable.getCellEditor()).setCanRelease(true);
            ((ParameterStaticValueTableEditor) this.staticValueTable.getCellEditor()).cancelCellEditing();

            if ((this.staticValueTable.getCellEditor() != null) && !((ParameterStaticValueTableEditor) this.staticValueTable.getCellEditor()).canRelease())
                return;
        }

        // clean up table first
        while (this.staticValueModel.getRowCount() > 0)
            this.staticValueModel.removeRow(0);

        // Recorded so onValueTypeChanged knows whether to restore mouse handling.
        this.dynamicDateMode = isDynamical;

        // add an empty dynamic row as the first row
        if (isDynamical) {
            // The dynamic row starts empty and without a format.
            this.staticValueModel.insertRow(0, new Object[]{new ParameterStaticValueInfo("", parameterType, "", true)});
            this.addButton.setEnabled(false);
            this.deleteButton.setEnabled(false);
            this.staticValueTable.removeMouseListener(this);
        }
        else {
            // Only Add is turned back on; the other buttons are set by the next add or click.
            this.addButton.setEnabled(true);
            this.staticValueTable.addMouseListener(this);
        }
    }

    /**
     * Updates the row buttons after a click on the static or cascading table; a click on the
     * cascading table also loads that row's options.
     */
    public void mouseClicked(MouseEvent me) {
        // first stop any editing
        if (this.optionTable.isEditing())
            this.optionTable.getCellEditor().stopCellEditing();

        // perform static table buttons status setting
        int row = -1;
        int rowCount = 0;

        if (me.getSource() == this.staticValueTable) {
            if (this.staticValueTable.isEditing()) {
                ((ParameterStaticValueTableEditor) this.staticValueTable.getCellEditor()).setCanRelease(false);
                ((ParameterStaticValueTableEditor) this.staticValueTable.getCellEditor()).cancelCellEditing();

                // If a static edit cannot be released, the selection is cleared and the buttons
                // are left as they are.
                if ((this.staticValueTable.getCellEditor() != null) && !((ParameterStaticValueTableEditor) this.staticValueTable.getCellEditor()).canRelease()) {
                    this.staticValueTable.clearSelection();
                    return;
                }
            }

            row = this.staticValueTable.getSelectedRow();
            rowCount = this.staticValueTable.getRowCount();
        }
        else if (me.getSource() == this.cascadingTable) { // perform cascading table buttons status setting
            row = this.cascadingTable.getSelectedRow();
            // Keeps storeOptionValue aimed at the clicked row; -1 when the click selected nothing.
            this.selectedCascadingRow = row;

            if (row != -1) {
                rowCount = this.cascadingTable.getRowCount();

                // rebuild option panel according to current bind column
                String bindColumn = ((CascadingValueInfo) this.cascadingTable.getValueAt(row, 0)).getDisplayValue();
                // The value type and the option table follow the clicked level's bind column, then
                // its stored options and their edit flags are applied.
                String parameterType = this.resolveValueType(bindColumn);
                this.valueTypeComboBox.setSelectedItem(parameterType);

                this.optionTable.initData(2, this.valueTypeComboBox.getSelectedItem().toString(), this.showAllDatabases);

                Hashtable optInfos = ((CascadingParameterInfo) this.cascadingModel.getValueAt(this.cascadingTable.getSelectedRow(), 2)).getOptionInfos();
                Enumeration enu = optInfos.keys();

                while (enu.hasMoreElements()) {
                    String key = enu.nextElement().toString();
                    ParameterOptionInfo poi = this.optionTable.getOptionInfoByOptionName(key);

                    if (poi != null) {
                        ParameterOptionInfo tpoi = (ParameterOptionInfo) optInfos.get(key);
                        poi.setDisplayValue(tpoi.getDisplayValue());
                        poi.setRealValue(tpoi.getRealValue());

                        if (key.equalsIgnoreCase("When Out of Value Range"))
                            poi.setEditFlag(((ParameterOptionInfo) optInfos.get("Allow Type-in of Value")).getDisplayValue().equalsIgnoreCase("true"));
                        else if (key.equalsIgnoreCase("Enable the \"All\" option"))
                            poi.setEditFlag(((ParameterOptionInfo) optInfos.get("Allow Multiple Values")).getDisplayValue().equalsIgnoreCase("true"));
                    }
                }

                this.optionTable.updateUI();
            }
        }

        // Example with 4 rows: clicking row 0 disables up, row 3 disables down, rows 1 and 2
        // enable all three buttons.
        if (row != -1) { // some row is selected
            this.deleteButton.setEnabled(true);
            this.upButton.setEnabled(true);
            this.downButton.setEnabled(true);

            // deal with exceptions for the highest and lowest items
            if (row == 0) // deal with the highest item
                this.upButton.setEnabled(false);

            if (row == rowCount - 1) // deal with the lowest item
                this.downButton.setEnabled(false);
        }
        else { // nothing selected
            this.deleteButton.setEnabled(false);
            this.upButton.setEnabled(false);
            this.downButton.setEnabled(false);
        }
    }

    public void mouseEntered(MouseEvent me) {
    }

    public void mouseExited(MouseEvent me) {
    }

    public void mousePressed(MouseEvent me) {
    }

    public void mouseReleased(MouseEvent me) {
    }

    /**
     * True after a successful save.
     */
    public boolean isOkPressed() {
        return this.okPressed;
    }

    /**
     * The saved or edited parameter after OK, null otherwise; after a cascading save it is the
     * last level added.
     */
    public JetUParameter getParameter() {
        return (this.okPressed) ? this.parameter : null;
    }

    /**
     * Parameters recorded by saveParameter, in the order added.
     */
    public Vector getParameters() {
        return this.savedParameters;
    }

    /**
     * Repositions mode-specific controls on resize with the same DPI-scaled coordinates as the
     * layout methods, after committing any cascading edit.
     */
    public void componentResized(ComponentEvent ce) {
        if (this.cascadingTable.isEditing())
            this.cascadingTable.getCellEditor().stopCellEditing();

        // CommonContainer handles the resize first, then the mode-specific positions are applied
        // on top.
        super.componentResized(ce);

        // adjust layout when dialog size changes
        int dpi = this.currentDpi;

        if (this.valueSettingComboBox.getSelectedIndex() == 0) {
            this.valueListLabel.setLocation(12*dpi/DEFAULT_DPI, 120*dpi/DEFAULT_DPI);
            this.staticValueScroll.setBounds(10*dpi/DEFAULT_DPI, 142*dpi/DEFAULT_DPI, this.dialog.getWidth() - 27*dpi/DEFAULT_DPI, (this.dialog.getHeight() - 250*dpi/DEFAULT_DPI) / 2);
            this.addButton.setLocation(this.addButton.getX(), 117*dpi/DEFAULT_DPI);
            this.deleteButton.setLocation(this.deleteButton.getX(), 117*dpi/DEFAULT_DPI);
            this.upButton.setLocation(this.upButton.getX(), 117*dpi/DEFAULT_DPI);
            this.downButton.setLocation(this.downButton.getX(), 117*dpi/DEFAULT_DPI);
        }

        if (this.valueSettingComboBox.getSelectedIndex() == 1) {
            this.optionLabel.setLocation(12*dpi/DEFAULT_DPI, 205*dpi/DEFAULT_DPI);
            // Mode 1 keeps the option table's current width and gives it the height below the
            // source controls.
            this.optionScroll.setBounds(10*dpi/DEFAULT_DPI, 225*dpi/DEFAULT_DPI, this.optionScroll.getWidth(), this.dialog.getHeight() - 302*dpi/DEFAULT_DPI);
        }
        else if (this.valueSettingComboBox.getSelectedIndex() == 2) { // cascading mode
            this.valueListLabel.setLocation(12*dpi/DEFAULT_DPI, 153*dpi/DEFAULT_DPI);
            this.staticValueScroll.setBounds(10*dpi/DEFAULT_DPI, 172*dpi/DEFAULT_DPI, this.dialog.getWidth() - 27*dpi/DEFAULT_DPI, (this.dialog.getHeight() - 270*dpi/DEFAULT_DPI) / 2);
            this.addButton.setLocation(this.addButton.getX(), 147*dpi/DEFAULT_DPI);
            this.deleteButton.setLocation(this.deleteButton.getX(), 147*dpi/DEFAULT_DPI);
            this.upButton.setLocation(this.upButton.getX(), 147*dpi/DEFAULT_DPI);
            this.downButton.setLocation(this.downButton.getX(), 147*dpi/DEFAULT_DPI);
        }
    }

    /**
     * Parses sqlString with FileQuery.parseStatement against this database's connection and
     * returns the names collected from the result; the vector is empty without a database or
     * connection, or when parsing fails.
     */
    public Vector getImportParams(String sqlString) {
        Vector importParams = new Vector();
        Object importHandler = null;
        JetUConnection conn = null;
        JetUUniverse universe = JetUUniverse.GetCurrentUniverse();
        Hashtable importTables = new Hashtable(5);
        Hashtable columns = new Hashtable(5);
        Hashtable params = new Hashtable(5);
        Hashtable nameContext = new Hashtable();
        Vector warnings = new Vector(2);

        if (this.udb != null)
            conn = this.udb.getConnection();

        // parse sqlString and collect its parameters
        // return directly if there is no database or connection
        if ((this.udb == null) || (conn == null))
            return importParams;
        else if (FileQuery.parseStatement(sqlString, importTables, columns, params, nameContext, warnings, universe, this.udb.getResourceName(), conn, conn.getSupportInfo(), null)) {
            // Each key of the importTables map filled by the parse is taken as a JetUParameter and
            // its descriptor name is collected.
            Enumeration enu = importTables.keys();

            while (enu.hasMoreElements()) {
                JetUParameter param = (JetUParameter) enu.nextElement();
                importParams.addElement(param.getParamDesc().name);
            }
        }

        return importParams;
    }

    /**
     * Builds import SQL from the current bind and display column selections; a missing selection
     * passes an empty name.
     */
    public String initImportSql(boolean isDistinct) {
        // get current column name
        String selectedBindColumn = "";

        if (this.bindColumnComboBox.getSelectedItem() != null)
            selectedBindColumn = ((Object[])this.bindColumnComboBox.getSelectedItem())[1].toString();

        // get display column name
        String selectedDisplayColumn = "";

        if (this.displayColumnComboBox.getSelectedItem() != null)
            selectedDisplayColumn = ((Object[])this.displayColumnComboBox.getSelectedItem())[1].toString();

        return this.buildImportSql(selectedBindColumn, selectedDisplayColumn, isDistinct);
    }

    /**
     * Produces SELECT text for a bind field and an optional display field of a table. When
     * needsRegeneratedSql asks for it the statement is built from scratch; otherwise only DISTINCT
     * in importSql is adjusted. A bind field that is not a JetUField in this database shows
     * message CAT_113 and returns "".
     */
    private String buildImportSql(String bindField, String displayField, boolean isDistinct) {
        String importTableName = null;
        String importBindColumnName = null;
        String importDisplayColumnName = null;
        String sqlInitString = "";

        // get needed data from several sources
        JetUField bindCol = (JetUField) this.udb.getResourceByName(bindField);

        if (bindCol == null) {
            ShowMessageDialog.showMessageDialog(this.dialog, JDesgResource.getMessage("CAT_113"), JDesgResource.getDlgText("MsgBox", "Message"), JOptionPane.INFORMATION_MESSAGE);
            return "";
        }

        JetUTableView tableView = bindCol.getTable();
        JetUConnection conn = this.udb.getConnection();

        String exNameChar = conn.getSupportInfo().getExtraNameChar();
        String quoteChar = conn.getSupportInfo().getQuoteChar();
        String keyWords = conn.getSupportInfo().getExtraKeywords();

        int qualifiedNamePattern = conn.getQualifiedNamePattern();
        String database = tableView.getQualifier();
        String schema = tableView.getOwner();
        String tableName = tableView.getTableName();
        // Names are quoted by DbTools.quotedWhenNeed with the connection's extra name characters,
        // quote character and extra keywords.
        importTableName = DbTools.quotedWhenNeed(tableName, exNameChar, quoteChar, keyWords);

        // Qualified name pattern 1 prefixes the schema, pattern 2 the schema and then the
        // database, each only when non-empty: table T in schema S and database D gives S.T or
        // D.S.T; any other value leaves T.
        switch (qualifiedNamePattern) {
            case 1:
                if ((schema != null) && (schema.length() > 0))
                    importTableName = DbTools.quotedWhenNeed(schema, exNameChar, quoteChar, keyWords) + "." + importTableName;

                break;
            case 2:
                if ((schema != null) && (schema.length() > 0))
                    importTableName = DbTools.quotedWhenNeed(schema, exNameChar, quoteChar, keyWords) + "." + importTableName;

                if ((database != null) && (database.length() > 0))
                    importTableName = DbTools.quotedWhenNeed(database, exNameChar, quoteChar, keyWords) + "." + importTableName;

                break;
        }

        // The bind column is qualified by the full table name, for example S.T.A.
        importBindColumnName = DbTools.quotedWhenNeed(bindCol.getFldName(), exNameChar, quoteChar, keyWords);
        importBindColumnName = importTableName + "." + importBindColumnName;

        JetUField displayCol = (JetUField) this.udb.getResourceByName(displayField);
        String importDisplayColumnNameTmp = displayCol.getFldName();

        // check to see if bindField is displayField, or get quoted real column name
        if (bindField.equals(displayField))
            importDisplayColumnName = null;
        else {
            // The display column is left out when it is the bind field; otherwise it is qualified
            // the same way.
            importDisplayColumnName = DbTools.quotedWhenNeed(importDisplayColumnNameTmp, exNameChar, quoteChar, keyWords);
            importDisplayColumnName = importTableName + "." + importDisplayColumnName;
        }

        // check to assemble SQL string from scratch or tune existing SQL string
        String reIni = null;
        boolean sqlReConstructed = this.needsRegeneratedSql(importBindColumnName, importDisplayColumnName);

        // Example: bind S.T.A, display S.T.B and DISTINCT on give "SELECT DISTINCT S.T.A,S.T.B
        // FROM S.T".
        if (sqlReConstructed) { // construct SQL string from scratch
            sqlInitString = "SELECT ";

            if (isDistinct)
                sqlInitString += "DISTINCT ";

            sqlInitString += importBindColumnName;

            if (importDisplayColumnName != null)
                sqlInitString += "," + importDisplayColumnName;

            sqlInitString += " FROM " + importTableName;

            // get where statement if any
            String sqlTmp = this.importSql;

            // Everything from the first "WHERE" of the old SQL, matched ignoring case, is
            // appended, so a filter the user wrote survives a column change.
            if ((sqlTmp != null) && (sqlTmp.trim().length() != 0)) {
                int index = sqlTmp.toUpperCase().indexOf("WHERE");

                if (index != -1) {
                    sqlTmp = sqlTmp.substring(index);
                    sqlInitString += " " + sqlTmp;
                }
            }
        }
        else { // assemble SQL statements by replacement any changes
            // The existing SQL is kept and only its DISTINCT keyword is changed to match
            // isDistinct.
            sqlInitString = this.importSql;

            // handle DISTINCT modification
            if (this.isDistinctSql(sqlInitString) && !isDistinct)
                sqlInitString = this.removeDistinct(sqlInitString);

            if (!this.isDistinctSql(sqlInitString) && isDistinct)
                sqlInitString = this.insertDistinct(sqlInitString);
        }

        return sqlInitString;
    }

    /**
     * Returns the table-qualified, quoted name of one field, built like the bind column in
     * buildImportSql; shows CAT_113 and returns "" when the field is not a JetUField in this
     * database.
     */
    private String qualifiedColumnName(String fromResourceName) {
        // get needed data from several sources
        JetUField bindCol = (JetUField) this.udb.getResourceByName(fromResourceName);

        if (bindCol == null) {
            ShowMessageDialog.showMessageDialog(this.dialog, JDesgResource.getMessage("CAT_113"), JDesgResource.getDlgText("MsgBox", "Message"), JOptionPane.INFORMATION_MESSAGE);
            return "";
        }

        JetUTableView tableView = bindCol.getTable();
        JetUConnection conn = this.udb.getConnection();
        String exNameChar = conn.getSupportInfo().getExtraNameChar();
        String quoteChar = conn.getSupportInfo().getQuoteChar();
        String keyWords = conn.getSupportInfo().getExtraKeywords();

        int qualifiedNamePattern = conn.getQualifiedNamePattern();
        String database = tableView.getQualifier();
        String schema = tableView.getOwner();
        String tableName = tableView.getTableName();
        String importTableName = DbTools.quotedWhenNeed(tableName, exNameChar, quoteChar, keyWords);

        switch (qualifiedNamePattern) {
            case 1:
                if ((schema != null) && (schema.length() > 0))
                    importTableName = DbTools.quotedWhenNeed(schema, exNameChar, quoteChar, keyWords) + "." + importTableName;

                break;
            case 2:
                if ((schema != null) && (schema.length() > 0))
                    importTableName = DbTools.quotedWhenNeed(schema, exNameChar, quoteChar, keyWords) + "." + importTableName;

                if ((database != null) && (database.length() > 0))
                    importTableName = DbTools.quotedWhenNeed(database, exNameChar, quoteChar, keyWords) + "." + importTableName;

                break;
        }

        String importBindColumnName = DbTools.quotedWhenNeed(bindCol.getFldName(), exNameChar, quoteChar, keyWords);
        importBindColumnName = importTableName + "." + importBindColumnName;

        return importBindColumnName;
    }

    /**
     * Import SQL for one cascading level: empty for non-table sources, the plain select for the
     * first level, and for later levels the select followed by a WHERE filter on every earlier
     * level's bind column.
     */
    private String buildCascadingImportSql(ParamDesc desc, Vector descs, int position) {
        String resourceName = this.tableComboBox.getEditor().getItem().toString();

        if (this.isNonTableResource(resourceName))
            return "";

        String importBindColumnName = desc.getColumn();
        String importDisplayColumnName = importBindColumnName;

        // The first display column, or the bind column when there is none.
        if (desc.getColumns().size() > 0)
            importDisplayColumnName = desc.getColumns().elementAt(0).toString();

        // auto generate and return the first level parameter
        if (position == 0) {
            return this.buildImportSql(importBindColumnName, importDisplayColumnName, desc.isDistinct());
        }
        else {
            // Earlier levels are referenced as @"name", and conditions are joined with " and ".
            String importFilter = " WHERE ";
            String compareOperator = " = ";
            String stringBrace = "\"";
            String variableIndicator = "@";

            for (int i = 0; i < position; i++) {
                ParamDesc tdesc = ((ParamDesc) descs.elementAt(i));
                String resourceColumnName = this.qualifiedColumnName(tdesc.getColumn());
                String paramName = tdesc.getName();

                String op = "";

                // A multi-valued earlier level is compared with " in ", all others with " = ".
                if (tdesc.isMultipleValue())
                	op = " in ";
				else
					op = compareOperator;
                
                // Example at position 2 with earlier levels A (multi-valued, column S.T.X) and B
                // (column S.T.Y): the filter reads WHERE S.T.X in @"A" and S.T.Y = @"B".
                if (i == position - 1)
                    importFilter += resourceColumnName + op + variableIndicator + stringBrace + paramName + stringBrace;
                else
                    importFilter += resourceColumnName + op + variableIndicator + stringBrace + paramName + stringBrace + " and ";
            }

            // buildCascadingDescs has set importSql to null, so buildImportSql builds a fresh
            // select without a WHERE tail and the filter above is the only one.
            String sql = this.buildImportSql(importBindColumnName, importDisplayColumnName, desc.isDistinct());
            sql = sql + importFilter;

            return sql;
        }
    }

    /**
     * Decides whether buildImportSql must rebuild the statement (true) or may keep importSql and
     * only adjust DISTINCT (false).
     */
    private boolean needsRegeneratedSql(String bindColumnName, String displayColumnName) {
        boolean regenerated = true;
        int commaPos = 0;
        Object importComma = null;
        String sqlTmp = this.importSql;

        // A new parameter without SQL is always built from scratch.
        if ((this.parameter == null) && ((sqlTmp == null) || (sqlTmp.trim().length() == 0))) {
            return true;
        }
        // check to verify if bind column changed
        else if ((sqlTmp != null) && (sqlTmp.trim().length() != 0)) {
            // jump out if just parsed
            if (this.importSqlParsed) {
                // SQL that was just parsed or loaded is kept.
                return false;
            }
            else {
                // Only the part before the first FROM, matched ignoring case, is examined.
                int index = sqlTmp.toUpperCase().indexOf("FROM");
                sqlTmp = sqlTmp.substring(0, index);

                if (sqlTmp.indexOf(bindColumnName) != -1) {
                    commaPos = sqlTmp.indexOf(",");

                    // Kept when the bind column appears and, with a display column, that column
                    // appears after the first comma, or, without one, there is no comma. Example:
                    // "SELECT S.T.A,S.T.B " with bind S.T.A and display S.T.B gives false.
                    if ((displayColumnName != null) && (sqlTmp.indexOf(displayColumnName) > commaPos))
                        return false;
                    else if ((displayColumnName == null) && (commaPos == -1))
                        return false;
                    else
                        return true;
                }
                else // must be re-generated
                        return true;
            }
        }
        else
            return true;
    }

    /**
     * Tests for a leading "SELECT DISTINCT" ignoring case; any other spacing does not match.
     */
    private boolean isDistinctSql(String sqlString) {
        return sqlString.toUpperCase().startsWith("SELECT DISTINCT");
    }

    /**
     * Replaces the character after SELECT with " DISTINCT ": "SELECT a FROM t" becomes "SELECT
     * DISTINCT a FROM t". The text must start with SELECT and one separator character.
     */
    private String insertDistinct(String sqlString) {
        return sqlString.substring(0, 6) + " DISTINCT " + sqlString.substring(7);
    }

    /**
     * Drops characters 6 to 14, the " DISTINCT" of a "SELECT DISTINCT" prefix: "SELECT DISTINCT a"
     * becomes "SELECT a".
     */
    private String removeDistinct(String sqlString) {
    	return sqlString.substring(0, 6) + sqlString.substring(15);
    }

    /**
     * Marks the import SQL as user edited, so buildParamDesc does not regenerate it.
     */
    public void setSqlEdited(boolean isEdited) {
        this.sqlEdited = isEdited;
    }

    /**
     * Sets the Distinct option row to true or false when the current option table has it.
     */
    public void setDistinctOptioinValue(boolean isDistinct) {
        ParameterOptionInfo poi = this.optionTable.getOptionInfoByOptionName("Distinct");

        if (poi != null)
            poi.setDisplayValue(isDistinct ? "true" : "false");
    }

    /**
     * Replaces the import SQL text that buildParamDesc and buildImportSql work from.
     */
    public void setImportSQLStr(String importSqlStr) {
        this.importSql = importSqlStr;
    }

    public String getImportSQLStr() {
        return this.importSql;
    }

    /**
     * true tells needsRegeneratedSql to keep the current import SQL.
     */
    public void setParseOK(boolean parseOK) {
        this.importSqlParsed = parseOK;
    }

    public JetUDatabase getDatabase() {
        return this.udb;
    }

    /**
     * Current value of the Distinct option.
     */
    public boolean isDistinct() {
        return this.optionTable.getBooleanValueByOptionName("Distinct");
    }

    /**
     * Data source text of the cascading picker, or null outside cascading mode.
     */
    public String getCascadingDataSource() {
        if (this.valueSettingComboBox.getSelectedIndex() == 2)
            return this.tableComboBox.getEditor().getItem().toString();
        else
            return null;
    }

    /**
     * Maps a column's SQL type to a value type name through MappingSQLType, with Currency turned
     * into Number when the field's currency value is 0 or less; null or unmatched names give
     * String.
     */
    private String resolveValueType(String columnName) {
        String valueType = "String";

        if (columnName != null) {
            JetUResourceEntity entity = this.udb.getResourceByName(columnName);

            if (entity instanceof JetUField) { // regular table field
                valueType = MappingSQLType.mapSQLTypeToString(((JetUField) entity).getSqlType());

                if (valueType.equals("Currency") && (((JetUField) entity).currency.get() <= 0))
                    valueType = "Number";
            }
            else if (entity instanceof JetUUDSField) { // user defined source field
                valueType = MappingSQLType.mapSQLTypeToString(((JetUUDSField) entity).getSqlType());

                if (valueType.equals("Currency") && (((JetUUDSField) entity).currency.get() <= 0))
                    valueType = "Number";
            }
            else if (entity instanceof JetUProcField) { // procedure field
                valueType = MappingSQLType.mapSQLTypeToString(((JetUProcField) entity).getSqlType());

                if (valueType.equals("Currency") && (((JetUProcField) entity).currency.get() <= 0))
                    valueType = "Number";
            }
            else if (entity instanceof JetUFileQueryField) { // imported SQL field
                valueType = MappingSQLType.mapSQLTypeToString(((JetUFileQueryField) entity).getSqlType());

                if (valueType.equals("Currency") && (((JetUFileQueryField) entity).currency.get() <= 0))
                    valueType = "Number";
            }
        }

        return valueType;
    }

    /**
     * Applies a column picked in a cascading row's editor. bindColumn is a row index: the row's
     * display cell takes the value, the value type and option table follow it, the row's stored
     * options are shown again, and the row's parameter info records the change.
     */
    public void updateBindColRefInfo(int bindColumn, String value) {
        // some initialization work
        if (this.cascadingTable.isEditing())
            this.cascadingTable.getCellEditor().stopCellEditing();

        // set up display value and refresh layout
        ((CascadingValueInfo) this.cascadingTable.getValueAt(bindColumn, 1)).setDisplayValue(value);

        // update option table and change value type cascadingly
        CascadingParameterInfo cpi = (CascadingParameterInfo) this.cascadingTable.getValueAt(bindColumn, 2);
        // The value type comes from the picked column.
        String parameterType = this.resolveValueType(value);
        this.valueTypeComboBox.setSelectedItem(parameterType);
        this.optionTable.initData(2, this.valueTypeComboBox.getSelectedItem().toString(), this.showAllDatabases);

        Hashtable optInfos = cpi.getOptionInfos();
        Enumeration enu = optInfos.keys();

        while (enu.hasMoreElements()) {
            String key = enu.nextElement().toString();
            ParameterOptionInfo poi = this.optionTable.getOptionInfoByOptionName(key);

            if (poi != null) {
                ParameterOptionInfo tpoi = (ParameterOptionInfo) optInfos.get(key);
                poi.setDisplayValue(tpoi.getDisplayValue());
                poi.setRealValue(tpoi.getRealValue());

                if (key.equalsIgnoreCase("When Out of Value Range"))
                    poi.setEditFlag(((ParameterOptionInfo) optInfos.get("Allow Type-in of Value")).getDisplayValue().equalsIgnoreCase("true"));
                else if (key.equalsIgnoreCase("Enable the \"All\" option"))
                    poi.setEditFlag(((ParameterOptionInfo) optInfos.get("Allow Multiple Values")).getDisplayValue().equalsIgnoreCase("true"));
            }
        }

        // colChanged marks the level as changed since loading, and colName keeps the picked
        // column.
        CascadingParameterInfo cpio = (CascadingParameterInfo) this.cascadingTable.getValueAt(bindColumn, 2);
        cpio.setColChanged(true);
        cpio.setColName(value);

        this.cascadingTable.updateUI();
        this.optionTable.updateUI();
    }

    /**
     * Writes an edited option value into the stored option set of selectedCascadingRow; outside
     * cascading mode, and for names not in that set, nothing happens.
     */
    public void storeOptionValue(String name, ParameterOptionInfo newValue) {
        if (this.valueSettingComboBox.getSelectedIndex() != 2) // not cascading mode, do nothing
            return;

        Hashtable optInfos = ((CascadingParameterInfo) this.cascadingModel.getValueAt(this.selectedCascadingRow, 2)).getOptionInfos();
        ParameterOptionInfo poi = (ParameterOptionInfo) optInfos.get(name);

        if (optInfos.get(name) != null) {
            poi.setDisplayValue(newValue.getDisplayValue());
            poi.setRealValue(newValue.getRealValue());
        }
    }

    /**
     * Label for a chain level: the trimmed name field text, " - " and the row's bind column, for
     * example "P - C" for name P and column C.
     */
    public String getParameterName(int bindColumnIndex) {
        String parameterName = this.parameterNameField.getText().trim();
        String bindColumnName = ((CascadingValueInfo) this.cascadingTable.getValueAt(bindColumnIndex, 0)).getDisplayValue();

        return parameterName + " - " + bindColumnName;
    }
}
