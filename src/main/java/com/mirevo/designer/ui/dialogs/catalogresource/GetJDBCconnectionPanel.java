/*
 * Builds a dialog panel for entering a JDBC or ODBC database connection and applying it to a
 * catalog's universe, database and connection objects. The constructor first copies an existing
 * connection into model fields (initFromConnection). It then looks up widgets by dotted path from
 * the layout container, wires listeners, and pushes the model into the widgets (initComponents
 * ending in updateFieldsState). User edits flow back through updateConnectInfo into the model
 * fields and the shared JdbcDatabase. The OK paths validate, optionally test the connection
 * through connectAndLoad, and copy settings onto the connection; clickedOk also writes the
 * universe to a file. Schema and qualifier lists come from a PsqlJdbcDSInfo, whose database
 * connection releaseConnection frees before each reload and on OK or cancel.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ConnectingDialog;
import guitools.swing.dialog.ScrollOptionPane;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.DoingObject;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.SoftBevelBorder;

import jet.ReportEnv;
import jet.client.api.misc.DeployNodeInfo;
import jet.jetc.WriteFailureException;
import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUUniverse;
import jet.universe.UniverseToolkit;

import toolkit.db.ConnectionToolkit;
import toolkit.db.DbTools;
import toolkit.db.PsqlJdbcDSInfo;
import toolkit.db.gui.JdbcDatabase;

/**
 * Acts as its own ActionListener for the buttons, checkboxes, radios and connection combo,
 * dispatching by event source in actionPerformed. itemStateChanged reacts only to connectionCombo.
 * The layout is supplied by the CommonContainer superclass through simpleContainer, which
 * initComponents reads by element path.
 */
public class GetJDBCconnectionPanel extends CommonContainer implements ActionListener, ItemListener {
    /**
     * Widget references below stay null until initComponents fetches them from simpleContainer by
     * dotted element path. The paths and casts must match the layout's element names and types, or
     * the lookups and later calls fail.
     */
    private JPanel panel = null;
    private JDialog dialog = null;
    private JTabbedPane optionTabs = null;
    private JButton optionButton = null;
    private JComboBox connectionCombo = null;
    private JLabel urlLabel = null;
    private JCheckBox odbcCheck = null;
    private JCheckBox weblogicCheck = null;
    private JCheckBox jdbcDriverCheck = null;
    private JTextField jdbcDriverField = null;
    private JTextField jdbcUrlField = null;
    private JTextField userNameField = null;
    private JLabel passwordLabel = null;
    private JPasswordField passwordField = null;
    private JRadioButton unqualifiedRadio = null;
    private JRadioButton twoPartRadio = null;
    private JRadioButton threePartRadio = null;
    private JLabel promptNameLabel = null;
    private JTextField dateFormatField = null;
    private JTextField timeField = null;
    private JTextField timestampField = null;
    private JRadioButton jdbcRadio = null;
    private JRadioButton userDefineRadio = null;
    private JTextField extraCharField = null;
    private JTextField quoteCharField = null;
    private JComboBox readOnlyCombo = null;
    private JComboBox isolationCombo = null;
    private JCheckBox prejoinCheck = null;

    private ButtonGroup qualifiedNameGroup = null;
    private ButtonGroup quoteGroup = null;

    private JComboBox qualifierCombo = null;
    private JCheckBox tableCheck = null;
    private JCheckBox viewCheck = null;
    private JCheckBox sqlCheck = null;
    private JCheckBox procedureCheck = null;
    private JButton qualifiedDefaultButton = null;
    private JButton qualifiedApplyButton = null;

    private JComboBox schemaOwnerCombo = null;
    private JCheckBox ownerTableCheck = null;
    private JCheckBox ownerViewCheck = null;
    private JCheckBox ownerProcedureCheck = null;
    private JButton schemaDefaultButton = null;
    private JButton schemaApplyButton = null;

    /**
     * Whether the option tabs are visible. It starts as the inverse of editMode, flips on each
     * option button click, and is reported to the listener by updateOptionButton and
     * addConnectListener.
     */
    private boolean optionsShown = false;
    private boolean editMode = false;
    /**
     * First entry of connectionCombo. Selecting index 0 resets the form for a new connection
     * instead of parsing a saved url(driver) entry.
     */
    private String exampleNewLabel = ("<" + JDesgResource.getMessage("NEW") + ">");

    private String dsnLabel = JDesgResource.getMessage("DSN_NAME") + ":";
    private String urlLabelText = JDesgResource.getMessage("JDBC_URL") + ":";
    /**
     * When true outside edit mode, updateFieldsState unlocks the URL, user and password fields,
     * clears ODBC and preselects the driver check. It also lets the URL field stay editable for
     * the fixed pool driver.
     */
    private boolean fetchSupportInfo = false;

    //Model fields, filled from the connection and by updateConnectInfo
    private JdbcDatabase jdbcDatabase = null;
    /**
     * Trimmed text of the driver field as last read by updateConnectInfo. The driver actually used
     * lives in jdbcDatabase, which is null in ODBC mode or when the driver box is unchecked.
     */
    private String jdbcDriver = "";
    private String connectionUrl = "";
    private String userName = "";
    private String password = "";
    /**
     * 0, 1 or 2 for unqualified, two-part or three-part names. It also indexes
     * qualifiedNameExamples, so only these three values can be displayed without an index error in
     * refreshFields and onConnectionSelected.
     */
    private int qualifiedPattern = 0;
    private String dateFormat = DbTools.DEF_DATE_FORMAT;
    private String timeFormat = DbTools.DEF_TIME_FORMAT;
    private String timestampFormat = DbTools.DEF_TIMESTAMP_FORMAT;
    /**
     * 0 means quoting comes from the driver, fetched into the connection's support info. 1 means
     * the user-typed extraNameChar and quoteChar are stored instead.
     */
    private int extraNamePattern = 0;
    private String extraNameChar = "";
    private String quoteChar = DbTools.sQuoteChar;
    private int encodingPattern = 0;
    /**
     * Stored read-only code, set from readOnlyCombo by getReadOnlyOpt: index 0 gives 1, index 1
     * gives 2, index 2 gives 0. The initial 1 matches the combo's first entry.
     */
    private int readOnlyMode = 1;
    /**
     * Equals the isolationCombo index 0 to 5, in the order the items are added in initComponents.
     */
    private int transactionIsolation = 0;
    private boolean preJoin = false;

    /**
     * Substitution pair copied to the connection's escape settings: the text to find and its
     * replacement. Both are kept untrimmed.
     */
    private String escapeCharacter = "", escapeReplacedText = "";

    /**
     * DSN typed into the URL field while ODBC mode is on. OK and connect paths join it with
     * odbcUrlPrefix, e.g. a DSN of sales gives the URL jdbc:odbc:sales.
     */
    private String odbcDsn = "";
    private String odbcUrlPrefix = "jdbc:odbc:";


    /**
     * Indexed by qualifiedPattern to show a sample SELECT for the chosen naming style under the
     * three radios.
     */
    private static String[] qualifiedNameExamples = {
            JDesgResource.getMessage("EXAMPLE_SELECT_TC_FROMT"),
            JDesgResource.getMessage("EXAMPLE_SELECT_SCHEMATC_FORM_SCHEMAT"),
            JDesgResource.getMessage("EXAMPLE_SELECT_CATALOG_SCHEMATC_FORM_CATALOGT")};

    /**
     * Target of file saves and of qualifier and schema renames. The one-argument constructor
     * leaves it null until setUniverse or reset supplies one.
     */
    private JetUUniverse universe = null;
    private JetUDatabase database = null;
    private JetUJDBCConnection connection = null;
    private ReportOption reportOption = ReportOption.getOption();
    /**
     * Outcome read by callers through getIsSuccess. It is set true on each successful or accepted
     * OK or connect path and false on cancel, reset or a failed clickedOk.
     */
    private boolean success = false;
    /**
     * When true, the OK and focus paths set success and hide the dialog without testing the
     * connection or writing anything to the connection object.
     */
    private boolean hideOnConnect = false;
    /**
     * Compact layout hides the option button, keeps no connection history, repositions the
     * password row, and stores an empty extra name character on save.
     */
    private boolean compactLayout;
    /**
     * Single dialog callback used to toggle the surrounding OK button and report option
     * visibility. While it is null, those notifications are skipped.
     */
    private ConnectionDialogListener listener;

    /*
     * Schema editing
     */
    private JScrollPane schemaListPane = null;
    private JList schemaList = null;
    /**
     * Available schemas read from the database by loadSchemas. includedSchemaModel holds the
     * user's chosen ones, which are copied into schemaNames.
     */
    private DefaultListModel schemaListModel = new DefaultListModel();
    private JScrollPane includedSchemaPane = null;
    private JList includedSchemaList = null;
    private DefaultListModel includedSchemaModel = new DefaultListModel();
    private JButton addSchemaButton = null;
    private JButton removeSchemaButton = null;
    private JButton loadAllButton = null;
    /**
     * Starts empty or as the connection's schema vector. updateConnectInfo and applySchemaChanges
     * rebuild it in place with clear and add rather than replacing it.
     */
    private Vector schemaNames = new Vector();
    /**
     * Data source metadata opened by loadSchemas or loadQualifiers. It holds a live database
     * connection that releaseConnection frees, and refreshFields reads qualifiers from it outside
     * edit mode.
     */
    private PsqlJdbcDSInfo dsInfo = null;
    /**
     * Counts Load All clicks. In edit mode the connection test inside loadAllSchemas runs only
     * while this count is exactly 1.
     */
    private int loadAllClicks = 0;
    /**
     * Set by the Load All button. clickOkBtn then skips connectAndLoad and calls applyConnection,
     * and applySchemaChanges stores schemaNames on the connection only when this is true.
     */
    private boolean schemasLoaded = false;
    /**
     * Set when connectAndLoad connects. Until then, focusing the qualifier or owner combo re-runs
     * the connection test instead of just reloading the lists.
     */
    private boolean qualifiersLoaded = false;

    //string substitution fields
    private JTextField beReplacedField = null;
    private JTextField replacedByField = null;

    /**
     * Creates an empty panel in edit mode with no universe, database or connection. It does not
     * fetch support info, hides the dialog on connect, and uses the full layout.
     */
    public GetJDBCconnectionPanel(Container container) {
        this(container, null, null, null, true, false, true, false);
    }

    /**
     * Same as the full constructor with hideOnConnect set to false.
     */
    public GetJDBCconnectionPanel(Container container, JetUUniverse _universe, JetUDatabase _database, JetUJDBCConnection _connection, boolean editMode, boolean fetchSupportInfo, boolean compactLayout) {
        this(container, _universe, _database, _connection, editMode, fetchSupportInfo, false, compactLayout);
    }

    public GetJDBCconnectionPanel(
            Container container,
            JetUUniverse _universe,
            JetUDatabase _database,
            JetUJDBCConnection _connection,
            boolean _editMode,
            boolean fetchSupportInfo,
            boolean hideOnConnect,
            boolean compactLayout
    ) {
        super(container);
        // The container must be a JDialog; any other container fails this cast with
        // ClassCastException.
        dialog = (JDialog) container;
        this.editMode = _editMode;
        // Edit mode opens with the options hidden, non-edit mode with them shown.
        optionsShown = !editMode;
        this.fetchSupportInfo = fetchSupportInfo;
        this.hideOnConnect = hideOnConnect;
        this.database = _database;
        this.universe = _universe;
        this.connection = _connection;
        this.compactLayout = compactLayout;
        // Model fields must be filled before initComponents, because updateFieldsState at its end
        // copies them into the widgets.
        initFromConnection();
        initComponents();
    }

    private void initFromConnection() {
        if (connection != null) {
            // Copies each setting of the existing connection into the model fields and builds
            // jdbcDatabase from its URL, user, password and driver. With no connection,
            // jdbcDatabase starts empty and the field initializers' defaults stay.
            jdbcDatabase = new JdbcDatabase(connection.getURL(), connection.getUID(), connection.getPSWD(), connection.getJdbcDriver());
            jdbcDriver = connection.getJdbcDriver();
            connectionUrl = connection.getURL();
            userName = connection.getUID();
            password = connection.getPSWD();
            qualifiedPattern = connection.getQualifiedNamePattern();
            dateFormat = connection.getDateFormat();
            timeFormat = connection.getTimeFormat();
            timestampFormat = connection.getTimestampFormat();

            extraNamePattern = connection.getExtraNamePattern();
            // The custom name and quote characters are read only for pattern 1. With pattern 0,
            // extraNameChar stays empty and quoteChar keeps the DbTools default.
            if (extraNamePattern == 1) {
                extraNameChar = connection.getSupportInfo().getExtraNameChar();
                quoteChar = connection.getSupportInfo().getQuoteChar();
            }
            encodingPattern = connection.getEncodingPattern();
            readOnlyMode = connection.getReadOnly();
            transactionIsolation = connection.getTransactionIsolation();
            preJoin = connection.isPreJoin();

            schemaNames = connection.getSchemaNames();

            escapeCharacter = connection.getEscapeCharacter();
            escapeReplacedText = connection.getEscapeReplaced();
        } else {
            jdbcDatabase = new JdbcDatabase();
        }
    }

    private void initComponents() {
        //compound border: empty margin around a lowered soft bevel
        CompoundBorder border = BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(2, 2, 2, 2), new SoftBevelBorder(SoftBevelBorder.LOWERED));

        ((JPanel) simpleContainer.getElement("optionTPane.qualifiedNamePanel")).setBorder(border);
        ((JPanel) simpleContainer.getElement("optionTPane.dateformatPanel")).setBorder(border);
        ((JPanel) simpleContainer.getElement("optionTPane.transactionPanel")).setBorder(border);
        ((JPanel) simpleContainer.getElement("optionTPane.prejoinPanel")).setBorder(border);

        optionButton = (JButton) simpleContainer.getElement("optionBtn");
        // The first label has no space before the arrows. updateOptionButton later writes the
        // label with a space and either << or >>.
        optionButton.setText(JDesgResource.getMessage("CAT_TOOLTIP_OPTION") + "<<");
        optionButton.addActionListener(this);
        optionTabs = (JTabbedPane) simpleContainer.getElement("optionTPane");
        urlLabel = (JLabel) simpleContainer.getElement("jdbcURLLabel");

        connectionCombo = (JComboBox) simpleContainer.getElement("cnnectListCbBox");
        // Compact layout leaves the combo without entries, and fillConnectionList also returns
        // early there, so no connection history is shown or stored.
        if (!compactLayout) populateConnectionCombo();
        connectionCombo.addActionListener(this);

        odbcCheck = (JCheckBox) simpleContainer.getElement("odbcCkBox");
        odbcCheck.addActionListener(this);
        weblogicCheck = (JCheckBox) simpleContainer.getElement("weblogicCkBox");
        weblogicCheck.addActionListener(this);
        jdbcDriverCheck = (JCheckBox) simpleContainer.getElement("jdbcDriverCkBox");
        jdbcDriverCheck.addActionListener(this);
        jdbcDriverField = (JTextField) simpleContainer.getElement("jdbcDriverField");
        jdbcUrlField = (JTextField) simpleContainer.getElement("jdbcURLField");
        // Each key release routes the text into odbcDsn or connectionUrl. It also enables or
        // disables OK, Load All and the qualifier and owner controls according to whether the
        // field is empty.
        jdbcUrlField.addKeyListener(new java.awt.event.KeyListener() {
            public void keyPressed(java.awt.event.KeyEvent keyEvent) {
            }

            public void keyReleased(java.awt.event.KeyEvent keyEvent) {
                onUrlChanged();
            }

            public void keyTyped(java.awt.event.KeyEvent keyEvent) {
            }
        });
        userNameField = (JTextField) simpleContainer.getElement("userNameField");
        passwordLabel = (JLabel) simpleContainer.getElement("passwordLabel");
        passwordField = (JPasswordField) simpleContainer.getElement("passwordField");

        unqualifiedRadio =
                (JRadioButton) simpleContainer.getElement("optionTPane.qualifiedNamePanel.qualifiedPane.unqualifiedRBtn");
        twoPartRadio =
                (JRadioButton) simpleContainer.getElement("optionTPane.qualifiedNamePanel.qualifiedPane.twoPartRBtn");
        threePartRadio =
                (JRadioButton) simpleContainer.getElement("optionTPane.qualifiedNamePanel.qualifiedPane.threePartRBtn");
        // Grouping makes the three naming radios mutually exclusive. Their action events set
        // qualifiedPattern and the sample label in actionPerformed.
        qualifiedNameGroup = new ButtonGroup();
        qualifiedNameGroup.add(unqualifiedRadio);
        qualifiedNameGroup.add(twoPartRadio);
        qualifiedNameGroup.add(threePartRadio);

        promptNameLabel =
                (JLabel) simpleContainer.getElement("optionTPane.qualifiedNamePanel.qualifiedPane.promptNameLabel");
        dateFormatField = (JTextField) simpleContainer.getElement("optionTPane.dateformatPanel.dateformatField");
        timeField = (JTextField) simpleContainer.getElement("optionTPane.dateformatPanel.timeField");
        timestampField = (JTextField) simpleContainer.getElement("optionTPane.dateformatPanel.timestampField");

        jdbcRadio = (JRadioButton) simpleContainer.getElement("optionTPane.qualifiedNamePanel.quotePanel.jdbcRBtn");
        userDefineRadio =
                (JRadioButton) simpleContainer.getElement("optionTPane.qualifiedNamePanel.quotePanel.userDefineRBtn");
        quoteGroup = new ButtonGroup();
        quoteGroup.add(jdbcRadio);
        quoteGroup.add(userDefineRadio);

        extraCharField =
                (JTextField) simpleContainer.getElement("optionTPane.qualifiedNamePanel.quotePanel.extraChField");
        quoteCharField =
                (JTextField) simpleContainer.getElement("optionTPane.qualifiedNamePanel.quotePanel.quoteChField");

        qualifierCombo =
                (JComboBox) simpleContainer.getElement("optionTPane.qualifiedNamePanel.modifyPanel.qualifierCbBox");
        // Gaining focus either tests the connection and then loads qualifiers, or just reloads
        // them. Since && binds tighter than ||, the test runs when editMode holds with an empty
        // combo, or whenever qualifiers are not yet loaded.
        qualifierCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                if (editMode && qualifierCombo.getItemCount() < 1
                        || !qualifiersLoaded) {
                    updateConnectInfo();
                    // updateConnectInfo set the URL from the raw field text, which in ODBC mode is
                    // the DSN. So the URL is rebuilt with the prefix here and the driver is
                    // cleared.
                    if (odbcCheck.isSelected()) {
                        jdbcDatabase.sDsn = odbcDsn;
                        jdbcDatabase.setUrl(odbcUrlPrefix + odbcDsn);
                        jdbcDatabase.setJdbcDriver(null);
                    } else {
                        jdbcDatabase.setUrl(connectionUrl);
                    }

                    // Validation failure disables the qualifier controls so no rename can be
                    // applied against an unchecked setup.
                    String errMsg = validateInput();
                    if (errMsg != null) {
                        ShowMessageDialog.showMessageDialog(dialog, errMsg, JDesgResource.getMessage("ERROR"),
                                JOptionPane.ERROR_MESSAGE);
                        setQualifierEnabled(false);
                        return;
                    }

                    /*
                     * ! CHECK CONNECTION && FILL CONNECTS LIST
                     */
                    if (hideOnConnect) {
                        success = true;
                        dialog.setVisible(false);
                    } else if (editMode) {
                        // connectAndLoad(false) tests the connection on this thread without the
                        // progress dialog. Only a null return leads to recording the history and
                        // loading qualifiers.
                        StringBuffer errorBuffer = null;
                        try {
                            errorBuffer = connectAndLoad(false);
                        } catch (SQLException sqlEx) {
                            if (JWLog.isTrace(4))
                                JWLog.trace(4, sqlEx);
                        } catch (ClassNotFoundException cnfEx) {
                            if (JWLog.isTrace(4))
                                JWLog.trace(4, cnfEx);
                        } catch (NullPointerException npEx) {
                            if (JWLog.isTrace(4))
                                JWLog.trace(4, npEx);
                        }

                        if (errorBuffer == null) {
                            fillConnectionList();
                            success = true;
                            loadQualifiers();
                        } else {
                            ShowMessageDialog.showMessageDialog(
                                    dialog,
                                    JDesgResource.getMessage("ERROR_CONNECTING_MESSAGE", errorBuffer.toString()),
                                    JDesgResource.getMessage("ERROR_CONNECTING_TITLE"),
                                    JOptionPane.INFORMATION_MESSAGE
                            );
                            // A failed test disables the qualifier controls until the URL is
                            // edited again, because onUrlChanged re-enables them.
                            setQualifierEnabled(false);
                        }
                    }
                } else {
                    // loadQualifiers only appends, so the combo is emptied first to avoid
                    // duplicates on each focus.
                    qualifierCombo.removeAllItems();
                    loadQualifiers();
                }
            }
        });

        /*
         * Qualifier
         */
        tableCheck =
                (JCheckBox) simpleContainer.getElement("optionTPane.qualifiedNamePanel.modifyPanel.tableCkBox");
        viewCheck =
                (JCheckBox) simpleContainer.getElement("optionTPane.qualifiedNamePanel.modifyPanel.viewCkBox");
        sqlCheck =
                (JCheckBox) simpleContainer.getElement("optionTPane.qualifiedNamePanel.modifyPanel.SQLCkBox");
        procedureCheck =
                (JCheckBox) simpleContainer.getElement("optionTPane.qualifiedNamePanel.modifyPanel.proceduresCkBox");
        qualifiedDefaultButton =
                (JButton) simpleContainer.getElement("optionTPane.qualifiedNamePanel.defaultBtn");
        qualifiedApplyButton =
                (JButton) simpleContainer.getElement("optionTPane.qualifiedNamePanel.applyBtn");

        readOnlyCombo = (JComboBox) simpleContainer.getElement("optionTPane.transactionPanel.readOnlyCbBox");
        // Each item keeps the DbTools string that findReadOnlyIndex matches against. The third
        // item shows a different label through toString.
        readOnlyCombo.addItem(new ReadOnlyItem(DbTools.STR_READ_ONLY_DEFAULT, DbTools.STR_READ_ONLY_DEFAULT));
        readOnlyCombo.addItem(new ReadOnlyItem(DbTools.STR_READ_ONLY_TRUE, DbTools.STR_READ_ONLY_TRUE));
        readOnlyCombo.addItem(new ReadOnlyItem(DbTools.STR_READ_ONLY_FALSE, "Read & Write"));

        isolationCombo = (JComboBox) simpleContainer.getElement("optionTPane.transactionPanel.tranlsolationCbBox");
        // The order must stay as written: readIsolationFromCombo and selectIsolation treat the
        // item index as the stored isolation code.
        isolationCombo.addItem(DbTools.STR_TRANSACTION_DEFAULT);
        isolationCombo.addItem(DbTools.STR_TRANSACTION_NONE);
        isolationCombo.addItem(DbTools.STR_TRANSACTION_READ_UNCOMMITTED);
        isolationCombo.addItem(DbTools.STR_TRANSACTION_READ_COMMITTED);
        isolationCombo.addItem(DbTools.STR_TRANSACTION_REPEATABLE_READ);
        isolationCombo.addItem(DbTools.STR_TRANSACTION_SERIALIZABLE);

        prejoinCheck =
                (JCheckBox) simpleContainer.getElement("optionTPane.prejoinPanel.prejoinCkBox");

        // Compact layout moves the option tabs up 35 pixels. It puts the password label and field
        // on the user name row, starting 20 pixels right of the user name field.
        if (compactLayout) {
            optionTabs.setBounds(optionTabs.getX(), optionTabs.getY() - 35,
                    optionTabs.getWidth(), optionTabs.getHeight());
            passwordLabel.setBounds(userNameField.getX() + userNameField.getWidth() + 20, userNameField.getY(),
                    passwordLabel.getWidth(), passwordLabel.getHeight());
            passwordField.setBounds(passwordLabel.getX() + passwordLabel.getWidth(), userNameField.getY(),
                    passwordField.getWidth(), passwordField.getHeight());

            optionTabs.setVisible(false);
            optionTabs.setVisible(true);
            passwordLabel.setVisible(false);
            passwordLabel.setVisible(true);
            passwordField.setVisible(false);
            passwordField.setVisible(true);

            // hide advanced button
            optionButton.setVisible(false);
        }

        ((JPanel) simpleContainer.getElement("optionTPane.schemaPanel")).setBorder(border);
        schemaListPane = (JScrollPane) simpleContainer.getElement("optionTPane.schemaPanel.panel.schemaListSPane");
        schemaList = (JList) simpleContainer.getElement("optionTPane.schemaPanel.panel.schemaListSPane.schemaList");
        // The lists are bound to the panel's own models, so add and remove work through
        // schemaListModel and includedSchemaModel.
        schemaList.setModel(schemaListModel);
        schemaList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                // Each selection change recomputes the Add button, disabling it when the selected
                // schema is already included.
                updateAddButton();
            }
        });
        schemaListPane.setBorder(BorderFactory.createLoweredBevelBorder());
        schemaListPane.setViewportView(schemaList);
        includedSchemaPane =
                (JScrollPane) simpleContainer.getElement("optionTPane.schemaPanel.panel.includedSchemaSPanel");
        includedSchemaList =
                (JList) simpleContainer.getElement("optionTPane.schemaPanel.panel.includedSchemaSPanel.includedSchemaList");
        includedSchemaList.setModel(includedSchemaModel);
        includedSchemaList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                updateAddButton();
                updateRemoveButton();
            }
        });
        includedSchemaPane.setBorder(BorderFactory.createLoweredBevelBorder());
        includedSchemaPane.setViewportView(includedSchemaList);
        addSchemaButton = (JButton) simpleContainer.getElement("optionTPane.schemaPanel.panel.addBtn");
        // Schema buttons start disabled. updateFieldsState, onUrlChanged, loadSchemas and the
        // selection listeners enable them later.
        addSchemaButton.setEnabled(false);
        addSchemaButton.addActionListener(this);
        removeSchemaButton = (JButton) simpleContainer.getElement("optionTPane.schemaPanel.panel.removeBtn");
        removeSchemaButton.setEnabled(false);
        removeSchemaButton.addActionListener(this);
        loadAllButton = (JButton) simpleContainer.getElement("optionTPane.schemaPanel.panel.loadAllSchemaBtn");
        loadAllButton.setEnabled(false);
        loadAllButton.addActionListener(this);

        /*
         * Schema Owner
         */
        schemaOwnerCombo = (JComboBox)
                simpleContainer.getElement("optionTPane.schemaPanel.ownerModifyPanel.schemaOwnerCbBox");
        // Focusing the owner combo runs loadAllSchemas, which may test the connection before
        // listing owners, exactly as Load All does.
        schemaOwnerCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                loadAllSchemas();
            }
        });
        ownerTableCheck = (JCheckBox)
                simpleContainer.getElement("optionTPane.schemaPanel.ownerModifyPanel.tableCkBox");
        ownerViewCheck = (JCheckBox)
                simpleContainer.getElement("optionTPane.schemaPanel.ownerModifyPanel.viewCkBox");
        ownerProcedureCheck = (JCheckBox)
                simpleContainer.getElement("optionTPane.schemaPanel.ownerModifyPanel.proceduresCkBox");
        schemaDefaultButton = (JButton) simpleContainer.getElement("optionTPane.schemaPanel.defaultBtn");
        schemaApplyButton = (JButton) simpleContainer.getElement("optionTPane.schemaPanel.applyBtn");

        ((JPanel) simpleContainer.getElement("optionTPane.otherPanel")).setBorder(border);
        beReplacedField = (JTextField) simpleContainer.getElement(
                "optionTPane.otherPanel.bereplacedTField");
        replacedByField = (JTextField) simpleContainer.getElement(
                "optionTPane.otherPanel.replacedbyTField");


        // Attaches listeners to the radios, isolation combo and apply and default buttons.
        // updateFieldsState then copies the model into the widgets and enables controls for the
        // current mode.
        addListener();
        updateFieldsState();
        panel = simpleContainer.getPanel();
        panel.setVisible(true);
    }

    /**
     * Detaches exactly the listeners that addListener attached. The option, ODBC, driver,
     * connection combo and schema button listeners stay in place.
     */
    public void removeListener() {
        jdbcRadio.removeActionListener(this);
        twoPartRadio.removeActionListener(this);
        unqualifiedRadio.removeActionListener(this);
        threePartRadio.removeActionListener(this);
        userDefineRadio.removeActionListener(this);
        isolationCombo.removeActionListener(this);
        qualifiedDefaultButton.removeActionListener(this);
        qualifiedApplyButton.removeActionListener(this);
        schemaDefaultButton.removeActionListener(this);
        schemaApplyButton.removeActionListener(this);
    }

    /*
     * Action listeners
     */
    public void addListener() {
        jdbcRadio.addActionListener(this);
        twoPartRadio.addActionListener(this);
        unqualifiedRadio.addActionListener(this);
        threePartRadio.addActionListener(this);
        userDefineRadio.addActionListener(this);
        isolationCombo.addActionListener(this);
        qualifiedDefaultButton.addActionListener(this);
        qualifiedApplyButton.addActionListener(this);
        schemaDefaultButton.addActionListener(this);
        schemaApplyButton.addActionListener(this);
    }

    /*
     * Update the url label following the ODBC mode
     */
    private void updateUrlLabel() {
        // In ODBC mode the field is labelled as a DSN, otherwise as a JDBC URL.
        String labelText = odbcCheck.isSelected() ? dsnLabel : urlLabelText;
        urlLabel.setText(labelText);
    }

    /*
     * Populate connectionCombo field
     */
    private void populateConnectionCombo() {
        // Index 0 is always the new-connection label, so saved entries start at index 1;
        // fillConnectionList relies on this when copying them back.
        connectionCombo.addItem(exampleNewLabel);
        connectionCombo.setEnabled(editMode);
        if (editMode) {
            // Entries come from the shared ReportOption history, each written by
            // fillConnectionList as url(driver).
            Vector connectionList = reportOption.getConnectionList();
            int size = connectionList.size();
            for (int i = 0; i < size; i++) {
                connectionCombo.addItem((String) connectionList.elementAt(i));
            }
        }
    }

    /*
     * Save connection details if appropriate
     */
    protected void clickOkBtn() {
        // Close the connection if opened to prevent leaks
        releaseConnection();

        // Grab field values from file and odbc check
        updateConnectInfo();
        // ODBC mode replaces the URL with the prefixed DSN and drops the driver. JDBC mode resets
        // the URL to the trimmed field text, so a blank field ends up as an empty string rather
        // than the null set by updateConnectInfo.
        if (odbcCheck.isSelected()) {
            jdbcDatabase.sDsn = odbcDsn;
            jdbcDatabase.setUrl(odbcUrlPrefix + odbcDsn);
            jdbcDatabase.setJdbcDriver(null);
        } else {
            jdbcDatabase.setUrl(connectionUrl);
        }

        // validateInput checks only the time format. Any error aborts before a connection is
        // attempted, leaving the dialog open.
        String errMsg = validateInput();
        if (errMsg != null) {
            ShowMessageDialog.showMessageDialog(dialog, errMsg, JDesgResource.getMessage("ERROR"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        /*
         * ! CHECK CONNECTION && FILL CONNECTS LIST
         */
        if (hideOnConnect) {
            success = true;
            dialog.setVisible(false);
        } else if (editMode) {
            StringBuffer errorBuffer = null;
            try {
                // Without a Load All, OK tests and builds the connection through connectAndLoad
                // with the progress dialog. After a Load All the connection object is already set
                // up, so applyConnection copies the settings onto it instead.
                if (!schemasLoaded) {
                    errorBuffer = connectAndLoad(true);
                } else {
                    applyConnection();
                }
            } catch (SQLException sqlEx) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, sqlEx);
                // Each caught exception becomes the error text shown in the connection error
                // dialog below. String.valueOf turns a null message into the text null instead of
                // throwing.
                errorBuffer = new StringBuffer(String.valueOf(sqlEx.getMessage()));
            } catch (ClassNotFoundException cnfEx) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, cnfEx);
                errorBuffer = new StringBuffer(cnfEx.toString());
            } catch (NullPointerException npEx) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, npEx);
                errorBuffer = new StringBuffer(npEx.toString());
            }

            if (errorBuffer == null) {
                // On success a confirmation dialog is shown, the URL is recorded in the history,
                // success is set, and the dialog is disposed.
                new ConnectingDialog(dialog,
                        JDesgResource.getMessage("CONNECTING_TO_DATASOURCE_TITLE"),
                        JDesgResource.getMessage("CONNECTING_TO_DATASOURCE_SUCCESSFUL"));
                fillConnectionList();
                success = true;
                dialog.dispose();
            } else {
                ShowMessageDialog.showMessageDialog(
                        dialog,
                        JDesgResource.getMessage("ERROR_CONNECTING_MESSAGE", errorBuffer.toString()),
                        JDesgResource.getMessage("ERROR_CONNECTING_TITLE"),
                        JOptionPane.INFORMATION_MESSAGE
                );
            }
        } else {
            // Outside edit mode no connection test is made; the settings go straight onto the
            // existing connection.
            success = true;
            applyConnection();
            dialog.dispose();
        }
    }

    /*
     * Applies the panel's values to an existing catalog node.
     */
    public void clickedOk(DeployNodeInfo info) {
        // A null node marks failure and changes nothing.
        if (info == null) {
            success = false;
            return;
        } else {
            success = true;
            // Model fields and jdbcDatabase are refreshed from the widgets only when hasModified
            // reports a difference. Otherwise saveNewCat uses the values loaded from the
            // connection.
            if (hasModified()) {
                updateConnectInfo();
                if (odbcCheck.isSelected()) {
                    jdbcDatabase.sDsn = odbcDsn;
                    jdbcDatabase.setUrl(odbcUrlPrefix + odbcDsn);
                    jdbcDatabase.setJdbcDriver(null);
                } else {
                    jdbcDatabase.setUrl(connectionUrl);
                }
            }

            String errMsg = validateInput();
            if (errMsg != null) {
                success = false;
                ShowMessageDialog.showMessageDialog(dialog, errMsg);
            } else if (saveNewCat(info) == null) {
                success = false;
            }
        }
    }

    /*
     * Update file and universe with changed data
     */
    public String saveNewCat(final DeployNodeInfo info) {
        // Copies the panel values onto the connection and writes the universe, returning the
        // written file's canonical path. It returns null if any step throws. URL, user, password
        // and driver come from jdbcDatabase, the naming and encoding patterns from model fields,
        // and the formats and prejoin straight from the widgets.
        try {
            connection.setURL(jdbcDatabase.getUrl());
            connection.setUID(jdbcDatabase.getUid());
            connection.setPSWD(jdbcDatabase.getPswd());
            connection.setJdbcDriver(jdbcDatabase.getJdbcDriver());
            connection.setQualifiedNamePattern(getQlfOpt());
            // The extra name pattern stored here follows the radio selection at save time. The
            // radio actions also set extraNamePattern, which isUseUserDefined reads below, so both
            // normally agree.
            if (jdbcRadio.isSelected()) {
                connection.setExtraNamePattern(0);
            } else {
                connection.setExtraNamePattern(1);
            }

            connection.setEncodingPattern(getEncodingOpt());
            connection.setTransactionIsolation(transactionIsolation);
            connection.setReadOnly(getReadOnlyOpt());
            connection.preJoin.set(prejoinCheck.isSelected());

            connection.setDateFormat(getDateFmt());
            connection.setTimeFormat(getTimeFmt());
            connection.setTimestampFormat(getTimestampFmt());
            connection.setUptoDateSupportInfo(true);
            if (isUseUserDefined()) {
                // In compact layout the extra name character is always stored as an empty string;
                // hasModified likewise skips it in that layout.
                if (compactLayout) {
                    connection.getSupportInfo().setExtraNameChar("");
                } else {
                    connection.getSupportInfo().setExtraNameChar(getExtraNameChar());
                }
                connection.getSupportInfo().setQuoteChar(getQuoteNameChar());
            } else {
                // With driver quoting, the quote and name characters are fetched from the
                // database. Failures are only logged, so the catalog file is still written.
                try {
                    connection.fetchSupportInfo();
                } catch (SQLException e) {
                    if (JWLog.isTrace(4))
                        JWLog.trace(4, e);
                } catch (Exception npEx) {
                    if (JWLog.isTrace(4))
                        JWLog.trace(4, npEx);
                }
            }

            return writeCatalogFile(info);
        } catch (Exception e) {
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, e);
            }
            return null;
        }
    }

    /**
     * Writes the universe to the node's pending new file if it has one. Otherwise it writes to a
     * new folder named by the current millisecond time under ReportEnv.temporaryPath and records
     * that path on the node, so later saves overwrite the same copy rather than the original.
     * Example: a temporary path of /tmp and a time of 12345 give /tmp/12345/ followed by the
     * original file name.
     */
    private String writeCatalogFile(DeployNodeInfo info) throws WriteFailureException, IOException {
        File fileFrom;
        File fileTo;
        if (info.getNewFileFullPath() != null) {
            fileFrom = new File(info.getNewFileFullPath());
        } else {
            fileFrom = new File(info.getFullPath());
        }
        if (info.getNewFileFullPath() == null) {
            String tempPath = ReportEnv.temporaryPath;
            // A separator is appended only when missing, so both /tmp and /tmp/ produce
            // /tmp/12345.
            if (!tempPath.endsWith(File.separator)) {
                tempPath += File.separator;
            }
            tempPath += System.currentTimeMillis();
            File tempDir = new File(tempPath);
            if (!tempDir.exists()) {
                // mkdir creates only the last folder level, so the temporary path itself has to
                // exist already.
                tempDir.mkdir();
            }
            fileTo = new File(tempPath, fileFrom.getName());
            info.setNewFileFullPath(fileTo.getPath());
        } else {
            fileTo = fileFrom;
        }
        FileOutputStream file_output = new FileOutputStream(fileTo);
        universe.output(file_output);
        file_output.close();
        // The canonical path is what saveNewCat and clickedOk treat as the success result.
        return fileTo.getCanonicalPath();
    }

    /*
     * Grab field values from screen and store in model fields
     */
    public void updateConnectInfo() {
        // Copies each widget into its model field, trimming text. It then mirrors DSN, URL, user,
        // password and driver into jdbcDatabase, turning blank values into null. Callers in ODBC
        // mode override the URL afterwards with the prefixed DSN.
        jdbcDriver = jdbcDriverField.getText().trim();
        connectionUrl = jdbcUrlField.getText().trim();
        userName = userNameField.getText().trim();
        password = String.valueOf(passwordField.getPassword()).trim();

        dateFormat = dateFormatField.getText().trim();
        timeFormat = timeField.getText().trim();
        timestampFormat = timestampField.getText().trim();

        extraNameChar = extraCharField.getText().trim();
        quoteChar = quoteCharField.getText().trim();
        // Called for its effect of setting readOnlyMode from the combo; the returned code is not
        // needed here.
        getReadOnlyOpt();
        readIsolationFromCombo();
        preJoin = prejoinCheck.isSelected();

        // The DSN is copied even in JDBC mode. odbcDsn changes only while ODBC is checked, so it
        // can still hold a DSN typed earlier.
        jdbcDatabase.sDsn = (odbcDsn.trim().length() == 0) ? (String) null : odbcDsn.trim();
        jdbcDatabase.setUrl((connectionUrl.trim().length() == 0) ? (String) null : connectionUrl.trim());

        String uid = userNameField.getText();
        uid = uid.trim().length() == 0 ? null : uid.trim();
        jdbcDatabase.setUid(uid);

        String pswd = String.valueOf(passwordField.getPassword());
        pswd = pswd.trim().length() == 0 ? null : pswd.trim();
        jdbcDatabase.setPswd(pswd);

        boolean useODBC = odbcCheck.isSelected();
        String jdbcDriver = jdbcDriverField.getText();
        // A driver is stored only outside ODBC mode, with the driver box checked and non-blank
        // text. For example, a driver name typed with the box unchecked still yields null.
        if (useODBC || !jdbcDriverCheck.isSelected() || (jdbcDriver == null)
                || (jdbcDriver.trim().length() == 0))
            jdbcDatabase.setJdbcDriver(null);
        else
            jdbcDatabase.setJdbcDriver(jdbcDriver.trim());

        //Update schema names
        if (!includedSchemaModel.isEmpty()) {
            // The included list replaces schemaNames entirely; an empty list clears it.
            int size = includedSchemaModel.getSize();
            schemaNames.clear();
            for (int i = 0; i < size; i++) {
                schemaNames.add(i, includedSchemaModel.getElementAt(i));
            }
        } else {
            schemaNames.clear();
        }

        // string substitution
        this.escapeCharacter = beReplacedField.getText();
        this.escapeReplacedText = replacedByField.getText();
    }

    /*
     * Store this connection info in the parent's connection cache
     */
    private void fillConnectionList() {
        // Rebuilds the shared history with the current url(driver) entry first. At most
        // getConnectionMaxList saved entries from the combo follow, skipping duplicates. Example:
        // the combo holds the new label plus 5 entries and the max is 3, so countList is 3 and
        // entries 1 to 3 are copied after the new one.
        if (compactLayout) return;

        Vector connectionList = reportOption.getConnectionList();
        connectionList.clear();

        String driver = jdbcDatabase.getJdbcDriver();
        // A null driver is written as empty parentheses, e.g. jdbc:odbc:sales(), which
        // onConnectionSelected parses back as no driver.
        connectionList.addElement(jdbcDatabase.getUrl() + "(" + (driver == null ? "" : driver) + ")");
        // One is subtracted because combo index 0 is the new-connection label, not a saved entry.
        int countList = connectionCombo.getItemCount() - 1;
        countList = countList > reportOption.getConnectionMaxList() ? reportOption.getConnectionMaxList() : countList;

        for (int i = 1; i < countList + 1; i++) {
            String entry = (String) connectionCombo.getItemAt(i);
            if (!connectionList.contains(entry)) {
                connectionList.addElement(entry);
            }
        }
    }

    /**
     * Task run by ConnectingDialog while its progress dialog shows. doing tests the connection
     * with jdbcDatabase's URL and driver and the model's trimmed user name and password. It leaves
     * the outcome in successful and any error text in errorBuffer for connectAndLoad to read;
     * cancel does nothing.
     */
    public class DoingConnecting implements DoingObject {
        private StringBuffer errorBuffer = new StringBuffer();
        private boolean successful = false;

        public Component getContent() {
            return null;
        }

        public void doing() throws Exception {
            successful = JetUJDBCConnection.IsConnectionOK(jdbcDatabase.getUrl(), userName, password,
                    jdbcDatabase.getJdbcDriver(), errorBuffer);
        }

        public void cancel() {
        }

        public StringBuffer getErrorMessage() {
            return errorBuffer;
        }

        public boolean isSuccessful() {
            return successful;
        }
    }

    /*
     * Check connection and populate tables
     *
     * Returns the error text, or null on success
     */
    private StringBuffer connectAndLoad(boolean optionsVisible) throws NullPointerException, SQLException, ClassNotFoundException {
        // The trimmed URL serves both as the new connection's name and as the universe path for
        // this database. A null URL throws NullPointerException here, which is declared and caught
        // by the callers.
        final String saveSchemaNames = jdbcDatabase.getUrl().trim();
        boolean canConnect = false;

        StringBuffer errorBuffer = new StringBuffer();
        // With options visible the test runs as a DoingConnecting task inside ConnectingDialog.
        // Its result and error text are read from the task right after the dialog constructor
        // returns.
        if (optionsVisible) {
            DoingConnecting connecting = new DoingConnecting();
            new ConnectingDialog(dialog,
                    JDesgResource.getMessage("CONNECTING_TO_DATASOURCE_TITLE"),
                    JDesgResource.getMessage("CONNECTING_TO_DATASOURCE_MESSAGE"),
                    connecting);

            canConnect = connecting.isSuccessful();
            errorBuffer = connecting.getErrorMessage();
        } else {
            // Otherwise the test runs directly on this thread, filling errorBuffer on failure.
            canConnect = JetUJDBCConnection.IsConnectionOK(jdbcDatabase.getUrl(), userName, password,
                    jdbcDatabase.getJdbcDriver(), errorBuffer);
        }
        if (canConnect) {
            qualifiersLoaded = true;
            // On success a connection is added to the database through DataBuilderImpl, keyed by
            // the URL and carrying the credentials, naming pattern and driver.
            JetUJDBCConnection jet_con = (JetUJDBCConnection) new DataBuilderImpl().addConnection(
                    database, saveSchemaNames, "", jdbcDatabase.getUrl(),
                    userName, password, qualifiedPattern,
                    jdbcDatabase.getJdbcDriver());

            // An existing connection is kept, so an edited connection receives the settings below
            // rather than being replaced by jet_con.
            if (connection == null && jet_con != null)
                connection = jet_con;

            // The database's resource name is linked to the URL in the universe before the
            // remaining settings are copied onto the connection.
            universe.setOOJDBCPath(database.getResourceName(), saveSchemaNames);
            connection.setDateFormat(dateFormat);
            connection.setTimeFormat(timeFormat);
            connection.setTimestampFormat(timestampFormat);

            connection.setExtraNamePattern(extraNamePattern);
            connection.setEncodingPattern(encodingPattern);

            connection.setTransactionIsolation(transactionIsolation);
            connection.setReadOnly(readOnlyMode);
            connection.preJoin.set(preJoin);

            connection.setEscapeCharacter(escapeCharacter);
            connection.setEscapeReplaced(escapeReplacedText);

            if (extraNamePattern == 1) {
                connection.getSupportInfo().setExtraNameChar(extraNameChar);
                connection.getSupportInfo().setQuoteChar(quoteChar);
            } else {
                // fetchSupportInfo may throw SQLException or ClassNotFoundException; these
                // propagate to the caller instead of being caught here.
                connection.fetchSupportInfo();
            }
        } else {
            // The buffer is returned only on failure; a null return means the connection is
            // usable.
            return errorBuffer;
        }
        return null;
    }

    /**
     * Copies URL, credentials and driver from jdbcDatabase and each other setting from the model
     * fields onto the existing connection. It then applies the qualifier and schema panels. It
     * needs a non-null connection, universe and database.
     */
    private void applyConnection() {
        // set information from the connectInfo
        connection.setURL(jdbcDatabase.getUrl());
        connection.setUID(jdbcDatabase.getUid());
        connection.setPSWD(jdbcDatabase.getPswd());
        connection.setJdbcDriver(jdbcDatabase.getJdbcDriver());

        connection.setQualifiedNamePattern(qualifiedPattern);
        connection.setDateFormat(dateFormat);
        connection.setTimeFormat(timeFormat);
        connection.setTimestampFormat(timestampFormat);
        connection.setExtraNamePattern(extraNamePattern);
        connection.setEncodingPattern(encodingPattern);
        connection.setTransactionIsolation(transactionIsolation);
        connection.setReadOnly(readOnlyMode);
        connection.preJoin.set(preJoin);

        connection.setEscapeCharacter(escapeCharacter);
        connection.setEscapeReplaced(escapeReplacedText);
        // The schema list is stored unconditionally here, whereas applySchemaChanges, called
        // below, stores it only after Load All.
        connection.setSchemaNames(schemaNames);

        if (extraNamePattern == 1) {
            connection.getSupportInfo().setExtraNameChar(extraNameChar);
            connection.getSupportInfo().setQuoteChar(quoteChar);
        } else {
            try {
                connection.fetchSupportInfo();
            } catch (SQLException e) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, e);
            } catch (ClassNotFoundException cnfEx) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, cnfEx);
            } catch (NullPointerException npEx) {
                // A NullPointerException while fetching support info is shown to the user as an
                // account error rather than logged.
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CONNECTION_ACCOUNT_ERROR"));
            }
        }

        applyQualifierChanges();
        applySchemaChanges();
    }

    /*
     * Has the user changed anything relevant in the connection dialog?
     */
    public boolean hasModified() {
        // Protocol of DBinfo was the opposite of the useODBC flag
        if ((jdbcDatabase.getProtocol() == JdbcDatabase.JDBC && odbcCheck.isSelected())
                || ((jdbcDatabase.getProtocol() != JdbcDatabase.JDBC
                && !odbcCheck.isSelected())))
            return true;

        // In JDBC mode the URL field must equal the stored URL exactly, and the driver field the
        // stored driver. In ODBC mode only the DSN is compared, ignoring case.
        if (jdbcDatabase.getProtocol() == JdbcDatabase.JDBC) {
            if (!jdbcDatabase.getUrl().equals(jdbcUrlField.getText()))
                return true;

            if (!jdbcDriverField.getText().equals(jdbcDatabase.getJdbcDriver()))
                return true;
        } else {
            if (jdbcDatabase.sDsn != null
                    && !jdbcDatabase.sDsn.equalsIgnoreCase(jdbcUrlField.getText()))
                return true;
        }

        // The remaining checks compare widgets against the connection object itself, so they need
        // a non-null connection; the first difference found returns true.
        if (!connection.getUID().equals(userNameField.getText()))
            return true;
        if (!connection.getPSWD().equals(String.valueOf(passwordField.getPassword())))
            return true;
        if (!connection.getJdbcDriver().equals(jdbcDriverField.getText()))
            return true;

        if (connection.getQualifiedNamePattern() != this.getQlfOpt())
            return true;
        if (!connection.getDateFormat().equals(dateFormatField.getText()))
            return true;
        if (!connection.getTimeFormat().equals(timeField.getText()))
            return true;
        if (!connection.getTimestampFormat().equals(timestampField.getText()))
            return true;
        // The selected radio must match the stored pattern: 0 needs the driver radio and 1 the
        // user-defined radio.
        if (connection.getExtraNamePattern() == 0) {
            if (!jdbcRadio.isSelected())
                return true;
        } else if (connection.getExtraNamePattern() == 1) {
            if (!userDefineRadio.isSelected())
                return true;
        }

        if (connection.getExtraNamePattern() == 1) {
            if (!connection.getSupportInfo().getQuoteChar().equals(quoteCharField.getText()))
                return true;
            // Compact layout skips the extra name character, matching saveNewCat, which stores it
            // empty there.
            if (!compactLayout && !connection.getSupportInfo().getExtraNameChar().equals(extraCharField.getText()))
                return true;
        }
        if (connection.getEncodingPattern() != this.getEncodingOpt())
            return true;
        // The isolation combo index is compared directly with the stored code, relying on the
        // one-to-one item order.
        if (connection.getTransactionIsolation() != isolationCombo.getSelectedIndex())
            return true;

        // readOnlyMode is compared rather than the combo, so a combo change shows up here only
        // after getReadOnlyOpt has run.
        if (connection.getReadOnly() != readOnlyMode)
            return true;

        if (connection.isPreJoin() != prejoinCheck.isSelected())
            return true;

        return false;
    }

    /**
     * Validate any user input within this class
     *
     * @return a string with details of any user input errors
     */
    private String validateInput() {
        // Only the time format field is checked; date and timestamp text are not validated here.
        // The result is null when there is no error.
        StringBuffer errorMessage = new StringBuffer();
        String timeErr = checkDateFormat(timeField.getText());
        if (timeErr != null) {
            errorMessage.append(timeErr);
            errorMessage.append('\n');
        }
        return errorMessage.length() == 0 ? null : errorMessage.toString();
    }

    /**
     * Check the date and time formats by converting a date.
     *
     * @param format the date or time format you wish to check
     * @return an error message explaining validation failure or null
     */
    private String checkDateFormat(String format) {
        String error = null;
        try {
            // SimpleDateFormat throws IllegalArgumentException on an unknown pattern letter, e.g.
            // q in HH:mm:q. A null format throws too; both are caught below.
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            Date now = new Date();
            formatter.format(now);
        } catch (Exception e) {
            // The message combines the localized DB_1 text naming the format with the exception's
            // own message.
            error = JDesgResource.getMessage("DB_1", format) + "\n" + e.getMessage();
        }
        return error;
    }

    /**
     * Deal with user input in url field
     */
    void onUrlChanged() {
        // The field holds a DSN in ODBC mode and a URL otherwise, so the text is routed to the
        // matching model field.
        String urlText = jdbcUrlField.getText();
        if (odbcCheck.isSelected()) {
            odbcDsn = urlText;
        } else {
            connectionUrl = urlText;
        }
        // An empty field disables OK, Load All and the qualifier and owner controls; any text
        // enables them all.
        setOkEnabled(urlText.length() > 0);
        loadAllButton.setEnabled(urlText.length() > 0);
        boolean setEnabled = (urlText.length() > 0) ? true : false;
        setQualifierEnabled(setEnabled);
        setOwnerEnabled(setEnabled);
    }

    /**
     * Set weblogic mode
     */
    private void setWeblogicMode(boolean checked) {
        // Checking locks the driver check on and fills the field with the fixed pool driver name.
        // Unchecking re-enables the check but clears it and the field. The driver field stays
        // disabled either way.
        jdbcDriverCheck.setEnabled(!checked);
        jdbcDriverCheck.setSelected(checked);
        jdbcDriverField.setEnabled(false);
        jdbcDriverField.setText(checked ? "weblogic.mirevo.pool.Driver" : "");
    }

    /*
     * Set ODBC mode
     */
    private void setOdbcMode(boolean checked) {
        // Switching in either direction clears the URL and driver fields and focuses the URL
        // field. ODBC mode also unchecks and disables the pool and driver checks.
        urlLabel.setText(checked ? dsnLabel : urlLabelText);
        jdbcDriverCheck.setEnabled(!checked);
        weblogicCheck.setEnabled(!checked);
        if (checked) {
            weblogicCheck.setSelected(false);
            jdbcDriverCheck.setSelected(false);
        }
        // The driver field is editable only when its check is both enabled and selected, so it is
        // always disabled in ODBC mode.
        jdbcDriverField.setEnabled(jdbcDriverCheck.isEnabled() ? jdbcDriverCheck.isSelected() : false);
        jdbcDriverField.setText("");
        jdbcUrlField.setText("");
        jdbcUrlField.requestFocus();
    }

    /**
     * Update connection options if user has clicked Options button
     */
    private void updateOptionButton() {
        // Syncs the button label and tab visibility with optionsShown, and tells the listener when
        // one is registered.
        String label = JDesgResource.getMessage("CAT_TOOLTIP_OPTION");
        String text = optionsShown ? label + " <<" : label + " >>";
        optionButton.setText(text);
        optionTabs.setVisible(optionsShown);
        if (listener != null) {
            listener.setOptionShown(optionsShown);
        }
    }

    /**
     * Cancels, releases the connection and closes the dialog
     */
    void cancelAndClose() {
        // Clears success before freeing the data source connection and disposing the dialog, so
        // callers see a cancel as failure.
        success = false;
        releaseConnection();
        dialog.dispose();
    }

    /**
     * Enable or disable the Ok button
     */
    private void setOkEnabled(boolean enabled) {
        // The OK button belongs to the surrounding dialog, so enabling goes through the listener.
        // Calls made before addConnectListener, such as during construction, have no effect.
        if (listener != null) {
            listener.setOKBtnEnabled(enabled);
        }
    }

    /*
     * Read the transaction isolation from the combo box
     */
    private void readIsolationFromCombo() {
        // Maps the combo index to the stored code one to one. With no selection (index -1) the
        // field keeps its previous value.
        switch (isolationCombo.getSelectedIndex()) {
            case 0: //Default
                transactionIsolation = 0;
                break;
            case 1: //None
                transactionIsolation = 1;
                break;
            case 2: //Read uncommitted
                transactionIsolation = 2;
                break;
            case 3: //Read committed
                transactionIsolation = 3;
                break;
            case 4: //Repeatable read
                transactionIsolation = 4;
                break;
            case 5: //Serializable
                transactionIsolation = 5;
                break;
        }
    }

    private void selectIsolation(int sq) {
        // Inverse of readIsolationFromCombo. A code outside 0 to 5 leaves the current selection
        // unchanged.
        switch (sq) {
            case 0:
                isolationCombo.setSelectedIndex(0);
                break;
            case 1:
                isolationCombo.setSelectedIndex(1);
                break;
            case 2:
                isolationCombo.setSelectedIndex(2);
                break;
            case 3:
                isolationCombo.setSelectedIndex(3);
                break;
            case 4:
                isolationCombo.setSelectedIndex(4);
                break;
            case 5:
                isolationCombo.setSelectedIndex(5);
                break;
        }
    }

    public int getReadOnlyOpt() {
        // Both updates and returns readOnlyMode. For example, choosing Read & Write at index 2
        // stores and returns 0. With no selection the previous value is returned.
        switch (readOnlyCombo.getSelectedIndex()) {
            case 0: //Default
                readOnlyMode = 1;
                break;
            case 1: //Read-only
                readOnlyMode = 2;
                break;
            case 2: //Read-write
                readOnlyMode = 0;
                break;
        }
        return readOnlyMode;
    }


    public boolean isUseUserDefined() {
        // Reads the model field, which the jdbc and user-defined radios set in actionPerformed.
        return (extraNamePattern == 1);
    }

    public String getQuoteNameChar() {
        // Returned untrimmed, unlike getExtraNameChar.
        return quoteCharField.getText();
    }

    public int getEncodingOpt() {
        // No widget here changes this value; it keeps what initFromConnection read, or 0.
        return encodingPattern;
    }

    private void updateExtraNameState() {
        // Pattern 0 selects the driver radio and disables both character fields. Any other value
        // selects the user-defined radio and enables them.
        boolean jdbcMode = (extraNamePattern == 0);

        jdbcRadio.setSelected(jdbcMode);
        userDefineRadio.setSelected(!jdbcMode);
        extraCharField.setEnabled(!jdbcMode);
        quoteCharField.setEnabled(!jdbcMode);
    }

    public int getExtraNameOpt() {
        return extraNamePattern;
    }

    public String getExtraNameChar() {
        return extraCharField.getText().trim();
    }

    public String getDateFmt() {
        return dateFormatField.getText();
    }

    public void setTimeFmt(String time) {
        timeField.setText(time);
    }

    public String getTimeFmt() {
        return timeField.getText();
    }

    public void setTimestampFmt(String timestamp) {
        timestampField.setText(timestamp);
    }

    public String getTimestampFmt() {
        return timestampField.getText();
    }

    public int getQlfOpt() {
        return qualifiedPattern;
    }

    /**
     * Reopens the universe from the node's pending or original file and reloads the panel from its
     * connection in non-edit mode. A failure while opening is only logged. initFromConnection and
     * updateFieldsState then run on whatever universe, database and connection the fields hold at
     * that point.
     */
    public void reset(DeployNodeInfo info, boolean fetchSupportInfo) {
        this.fetchSupportInfo = fetchSupportInfo;
        this.editMode = false;
        this.success = false;
        if (info != null) {
            try {
                File file;
                if (info.getNewFileFullPath() != null) {
                    file = new File(info.getNewFileFullPath());
                } else {
                    file = new File(info.getFullPath());
                }
                // The universe is opened from the file's folder and name, so changes saved earlier
                // by writeCatalogFile to the pending path are picked up.
                universe = JetUUniverse.OpenUniverse(file.getParent(), file.getName());

                database = universe.getDatabase();
                connection = (JetUJDBCConnection) database.getConnection();

                // initFromConnection below rebuilds jdbcDatabase again from the same connection
                // values.
                jdbcDatabase = new JdbcDatabase(connection.getURL(), connection.getUID(), connection.getPSWD(),
                        connection.getJdbcDriver());
            } catch (Exception e) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, e);
            }
            initFromConnection();
            updateFieldsState();
        }
    }

    /**
     * Pushes model state into the widgets. Edit mode starts a blank form: ODBC checked, URL empty,
     * OK and Load All off, and qualifier and owner controls disabled. Non-edit mode fills the
     * fields from jdbcDatabase, choosing ODBC or JDBC by its protocol.
     */
    private void updateFieldsState() {
        odbcCheck.setEnabled(this.editMode);
        weblogicCheck.setEnabled(this.editMode);
        jdbcDriverCheck.setEnabled(this.editMode);
        jdbcUrlField.setEnabled(this.editMode);
        userNameField.setEnabled(this.editMode);
        passwordField.setEnabled(this.editMode);
        passwordField.setEchoChar('*');
        jdbcDriverCheck.setEnabled(false);
        jdbcDriverField.setEnabled(false);
        setOkEnabled(true);
        loadAllButton.setEnabled(true);

        if (this.editMode) {
            odbcCheck.setSelected(true);
            weblogicCheck.setSelected(false);
            weblogicCheck.setEnabled(false);
            jdbcDriverCheck.setSelected(false);
            jdbcDriverField.setText("");
            updateUrlLabel();
            jdbcUrlField.setText("");
            setOkEnabled(false);
            loadAllButton.setEnabled(false);
            updateOptionButton();
            this.setQualifierEnabled(false);
            this.setOwnerEnabled(false);
        } else {
            // fetchSupportInfo reopens the connection fields for editing even outside edit mode,
            // defaulting to JDBC with the driver check selected.
            if (fetchSupportInfo) {
                odbcCheck.setEnabled(true);
                odbcCheck.setSelected(false);
                jdbcDriverCheck.setSelected(true);
                jdbcUrlField.setEnabled(true);
                userNameField.setEnabled(true);
                passwordField.setEnabled(true);
            }

            if (jdbcDatabase.getProtocol() == JdbcDatabase.JDBC) {
                odbcCheck.setSelected(false);
                String driver = jdbcDatabase.getJdbcDriver();
                String url = jdbcDatabase.getUrl();
                if (url != null) {
                    jdbcUrlField.setText(url);
                    connectionUrl = url;
                }

                if (driver != null) {
                    jdbcDriverField.setText(jdbcDatabase.getJdbcDriver());

                    // The fixed pool driver name checks the pool box and locks the driver check
                    // and field. The URL stays editable only when fetchSupportInfo is true.
                    if (driver.equals("weblogic.mirevo.pool.Driver")) {
                        weblogicCheck.setSelected(true);
                        jdbcUrlField.setEnabled(fetchSupportInfo);
                        jdbcDriverCheck.setSelected(true);
                        jdbcDriverCheck.setEnabled(false);
                        jdbcDriverField.setEnabled(false);
                    } else {
                        jdbcDriverCheck.setSelected(true);
                        jdbcDriverField.setEnabled(false);
                    }
                }
            } else {
                odbcCheck.setSelected(true);

                // For ODBC the DSN goes into the URL field and into odbcDsn, so later key edits
                // and OK paths start from it.
                if (jdbcDatabase.sDsn != null) {
                    jdbcUrlField.setText(jdbcDatabase.sDsn);
                    updateUrlLabel();
                    odbcDsn = jdbcDatabase.sDsn;
                }
                jdbcDriverCheck.setSelected(false);
            }

            userNameField.setText(jdbcDatabase.getUid());
            passwordField.setText(jdbcDatabase.getPswd());
        }

        // Outside edit mode, resetSchemaLists calls loadSchemas and reads the connection's schema
        // names, so a connection must exist there.
        resetSchemaLists();
        refreshFields();

        dateFormatField.setText(dateFormat);
        timeField.setText(timeFormat);
        timestampField.setText(timestampFormat);

        // findReadOnlyIndex returns -1 when readOnlyMode matches no item, which leaves the combo
        // with no selection.
        int nRow = findReadOnlyIndex();
        readOnlyCombo.setSelectedIndex(nRow);
        selectIsolation(transactionIsolation);
        prejoinCheck.setSelected(preJoin);

        beReplacedField.setText(this.escapeCharacter);
        replacedByField.setText(this.escapeReplacedText);
    }

    /**
     * Converts readOnlyMode to its DbTools string and returns the index of the first item whose
     * stored string matches, ignoring case.
     */
    private int findReadOnlyIndex() {
        int itemCount = readOnlyCombo.getItemCount();
        if (itemCount > 0) {
            String sReadOnly = DbTools.getReadOnlyStringFromInt(readOnlyMode);
            for (int nI = 0; nI < itemCount; nI++) {
                String sRow = ((ReadOnlyItem) readOnlyCombo.getItemAt(nI)).getRealItem();
                if (sRow.equalsIgnoreCase(sReadOnly))
                    return nI;
            }
        }
        return -1;
    }

    /**
     * Handle user selection in the connectionCombo field
     */
    private void onConnectionSelected() {
        // Index 0 resets the form to a blank ODBC entry and redisplays the model settings. Any
        // other index parses a saved url(driver) entry into the widgets.
        if (connectionCombo.getSelectedIndex() == 0) {
            // set up GUI
            odbcCheck.setEnabled(this.editMode);
            weblogicCheck.setEnabled(this.editMode);
            jdbcUrlField.setEnabled(this.editMode);
            userNameField.setEnabled(this.editMode);
            passwordField.setEnabled(this.editMode);
            passwordField.setEchoChar('*');
            jdbcDriverCheck.setEnabled(false);
            jdbcDriverField.setEnabled(false);
            setOkEnabled(true);

            odbcCheck.setSelected(true);
            weblogicCheck.setSelected(false);
            weblogicCheck.setEnabled(false);
            jdbcDriverCheck.setSelected(false);
            jdbcDriverField.setText("");
            updateUrlLabel();
            jdbcUrlField.setText("");
            setOkEnabled(false);

            switch (qualifiedPattern) {
                case 0:
                    unqualifiedRadio.setSelected(true);
                    break;
                case 1:
                    twoPartRadio.setSelected(true);
                    break;
                case 2:
                    threePartRadio.setSelected(true);
            }

            // qualifiedPattern must be 0 to 2 here, as it indexes the example array.
            promptNameLabel.setText(qualifiedNameExamples[qualifiedPattern]);
            dateFormatField.setText(dateFormat);
            timeField.setText(timeFormat);
            timestampField.setText(timestampFormat);

            switch (extraNamePattern) {
                case 0:
                    jdbcRadio.setSelected(true);
                    extraCharField.setEnabled(false);
                    quoteCharField.setEnabled(false);
                    break;
                case 1:
                    userDefineRadio.setSelected(true);
                    extraCharField.setEnabled(true);
                    quoteCharField.setEnabled(true);
            }

            extraCharField.setText(extraNameChar);
            quoteCharField.setText(quoteChar);
            readOnlyCombo.setSelectedIndex(findReadOnlyIndex());
            selectIsolation(transactionIsolation);
            prejoinCheck.setSelected(preJoin);
        } else {
            // validate the selection
            String template = ((String) connectionCombo.getSelectedItem()).trim();
            int len = template.length();
            int pos = template.lastIndexOf("(");

            String url = template.substring(0, pos);
            String driver = "";

            if (pos < len - 2)
                driver = template.substring(pos + 1, len - 1);

            // ODBC is inferred from the jdbc:odbc: prefix rather than stored separately in the
            // history entry.
            boolean useODBC = url.startsWith(odbcUrlPrefix);

            // setOdbcMode clears the URL and driver fields, so the parsed values must be written
            // after it.
            setOdbcMode(useODBC);

            if (useODBC)
                odbcCheck.setSelected(true);
            else {
                odbcCheck.setSelected(false);
                boolean ck = !driver.equals("");
                boolean isWebLogic = driver.equals("weblogic.mirevo.pool.Driver");

                jdbcDriverCheck.setSelected(ck);
                jdbcDriverField.setEnabled(ck && !isWebLogic);
                jdbcDriverCheck.setEnabled(!isWebLogic);
            }

            // ODBC entries show only the DSN, with the prefix stripped, to match what the field
            // holds while ODBC is checked.
            jdbcUrlField.setText(useODBC ? url.substring(odbcUrlPrefix.length()) : url);
            jdbcDriverField.setText(driver);
        }
        // setText does not fire the key listener, so onUrlChanged is called directly to route the
        // new text into the model and refresh the button states.
        this.onUrlChanged();
    }

    public void itemStateChanged(ItemEvent e) {
        Object source = e.getSource();

        if (source.equals(connectionCombo)) {
            onConnectionSelected();
        }
    }

    /**
     * Dispatches by event source. Each naming and quoting radio stores its code at once, so the
     * model fields follow the radios without waiting for updateConnectInfo.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source.equals(optionButton)) {
            optionsShown = !optionsShown;
            updateOptionButton();
        } else if (source.equals(odbcCheck)) {
            setOdbcMode(odbcCheck.isSelected());
        } else if (source.equals(weblogicCheck)) {
            setWeblogicMode(weblogicCheck.isSelected());
        } else if (source.equals(jdbcDriverCheck)) {
            jdbcDriverField.setEnabled(jdbcDriverCheck.isSelected());
            jdbcDriverField.requestFocus();
        } else if (source.equals(jdbcDriverField)) {
            // Do nothing
        } else if (source.equals(unqualifiedRadio)) {
            qualifiedPattern = 0;
            promptNameLabel.setText(qualifiedNameExamples[0]);
        } else if (source.equals(twoPartRadio)) {
            qualifiedPattern = 1;
            promptNameLabel.setText(qualifiedNameExamples[1]);
        } else if (source.equals(threePartRadio)) {
            qualifiedPattern = 2;
            promptNameLabel.setText(qualifiedNameExamples[2]);
        } else if (source.equals(jdbcRadio)) {
            extraNamePattern = 0;
            updateExtraNameState();
        } else if (source.equals(userDefineRadio)) {
            extraNamePattern = 1;
            updateExtraNameState();
        } else if (source.equals(connectionCombo)) {
            onConnectionSelected();
        }
        /*
         * Schema editing
         */
        else if (source.equals(addSchemaButton)) {
            addSelectedSchemas();
        } else if (source.equals(removeSchemaButton)) {
            removeSelectedSchemas();
        } else if (source.equals(loadAllButton)) {
            // Load All sets schemasLoaded and increments the click count before loadAllSchemas. In
            // edit mode that method's connection test depends on the count being exactly 1.
            schemasLoaded = true;
            loadAllClicks++;
            loadAllSchemas();
        }
        /*
         * Qualifier
         */
        else if (source.equals(qualifiedDefaultButton)) { //reset qualifiers
            // The Default buttons reload naming settings or schema lists from the connection,
            // discarding unsaved choices; the Apply buttons write them to the connection and
            // universe.
            refreshFields();
        } else if (source.equals(schemaDefaultButton)) { //reset schemas
            resetSchemaLists();
        } else if (source.equals(qualifiedApplyButton)) { //apply qualifiers
            this.applyQualifierChanges();
        } else if (source.equals(schemaApplyButton)) { //apply schema owner
            this.applySchemaChanges();
        }
    }

    /*
     * Copies the selected schemas into the included list
     */
    private void addSelectedSchemas() {
        // Appends each selected schema not yet included. It then selects the row after the highest
        // selected row, clamped to the last row. Example: with 5 schemas and rows 1 and 3
        // selected, max is 3; 4 is not less than 4, so row 4 (the last) is selected.
        int[] indices = schemaList.getSelectedIndices();
        int max = 0;
        for (int i = 0; i < indices.length; i++) {
            max = max > indices[i] ? max : indices[i];
            if (!includedSchemaModel.contains(schemaListModel.get(indices[i]))) {
                includedSchemaModel.addElement(schemaListModel.get(indices[i]));
            }
        }


        int nextIndex = (max + 1) < (schemaListModel.size() - 1) ? (max + 1) : schemaListModel.size() - 1;
        schemaList.setSelectedIndex(nextIndex);
        // Remove is enabled whenever the included list has any entries, even if none is selected.
        removeSchemaButton.setEnabled(includedSchemaModel.size() > 0 ? true : false);
    }

    /**
     * Inserts each selected index so the vector stays in descending order, then removes from the
     * highest index down so earlier removals don't shift later positions. Example: selected rows
     * 1, 4 and 2 are ordered 4, 2, 1.
     */
    private void removeSelectedSchemas() {
        int[] indices = includedSchemaList.getSelectedIndices();
        int len = indices.length;
        Vector ascIndices = new Vector();

        // sort the indices in descending order so removal keeps positions valid
        for (int j = 0; j < len; j++) {
            int newIndex = indices[j];
            int place = 0;

            while (place < ascIndices.size()
                    && newIndex < ((Integer) ascIndices.get(place)).intValue()) {
                place++;
            }
            ascIndices.add(place, new Integer(newIndex));
        }

        int size = ascIndices.size();
        int index = 0;
        for (int k = 0; k < size; k++) {
            index = ((Integer) ascIndices.get(k)).intValue();
            includedSchemaModel.removeElementAt(index);
        }
        removeSchemaButton.setEnabled(false);
        // After the loop, index holds the lowest removed row; the selection moves to the row above
        // it, or to row 0.
        index = index == 0 ? 0 : index - 1;
        if (includedSchemaModel.size() > 0)
            includedSchemaList.setSelectedIndex(index);
    }

    private void updateAddButton() {
        // With no selection, getSelectedValue is null, and the button is enabled unless the model
        // contains null.
        if (includedSchemaModel.contains(schemaList.getSelectedValue())) {
            addSchemaButton.setEnabled(false);
        } else {
            addSchemaButton.setEnabled(true);
        }
    }

    private void updateRemoveButton() {
        // Enables Remove when at least one included row is selected; this method never disables
        // it.
        int[] indices = includedSchemaList.getSelectedIndices();
        for (int i = 0; i < indices.length; i++) {
            removeSchemaButton.setEnabled(true);
        }
    }

    /**
     * Works like the qualifier combo's focus handler, but for owners. The connection is tested
     * when edit mode is on with exactly one Load All click, or when qualifiers have not loaded
     * yet. Otherwise the available list is cleared and refilled from the database.
     */
    private void loadAllSchemas() {
        if ((editMode && loadAllClicks == 1)
                || (!qualifiersLoaded)) {
            // Grab field values from file and odbc check
            updateConnectInfo();
            if (odbcCheck.isSelected()) {
                jdbcDatabase.sDsn = odbcDsn;
                jdbcDatabase.setUrl(odbcUrlPrefix + odbcDsn);
                jdbcDatabase.setJdbcDriver(null);
            } else {
                jdbcDatabase.setUrl(connectionUrl);
            }

            String errMsg = validateInput();
            if (errMsg != null) {
                ShowMessageDialog.showMessageDialog(dialog, errMsg, JDesgResource.getMessage("ERROR"),
                        JOptionPane.ERROR_MESSAGE);
                // Validation failure disables the owner controls until the URL is edited again.
                setOwnerEnabled(false);
                return;
            }

            /*
             * ! CHECK CONNECTION && FILL CONNECTS LIST
             */
            if (hideOnConnect) {
                success = true;
                dialog.setVisible(false);
            } else if (editMode) {
                StringBuffer errorBuffer = null;
                try {
                    errorBuffer = connectAndLoad(false);
                } catch (SQLException sqlEx) {
                    if (JWLog.isTrace(4))
                        JWLog.trace(4, sqlEx);
                } catch (ClassNotFoundException cnfEx) {
                    if (JWLog.isTrace(4))
                        JWLog.trace(4, cnfEx);
                } catch (java.lang.NullPointerException npEx) {
                    if (JWLog.isTrace(4))
                        JWLog.trace(4, npEx);
                }

                if (errorBuffer == null) {
                    fillConnectionList();
                    success = true;
                    loadSchemas();
                } else {
                    ShowMessageDialog.showMessageDialog(
                            dialog,
                            JDesgResource.getMessage("ERROR_CONNECTING_MESSAGE", errorBuffer.toString()),
                            JDesgResource.getMessage("ERROR_CONNECTING_TITLE"),
                            JOptionPane.INFORMATION_MESSAGE
                    );
                    setOwnerEnabled(false);
                }
            }
        } else {
            // Only the available list is cleared before reloading; the included list keeps the
            // user's choices.
            schemaListModel.clear();
            loadSchemas();
        }
    }

    /**
     * Frees the previous data source connection, opens a new one from the current connection
     * object, and reads its support info. Owners and qualifiers are read only if the source
     * supports them. Owners fill both the available list and the owner combo, appending to
     * whatever the combo already holds.
     */
    private void loadSchemas() {
        Connection dbcon = null;
        try {
            releaseConnection();
            // The opened JDBC connection stays held by dsInfo until the next releaseConnection;
            // dbcon is not closed in this method.
            dbcon = ConnectionToolkit.getConnection(connection);
            dsInfo = new PsqlJdbcDSInfo(dbcon, false);
            dsInfo.getSupportInfo();

            //Get all schema names if owners are supported
            if (dsInfo.bSuppOwner) {
                dsInfo.getOwners();
            }
            //Load data qualifiers as well
            if (dsInfo.bSuppQlf) {
                dsInfo.getQualifiers();
            }

            if (dsInfo.bSuppOwner) {
                for (int ii = 0; ii < dsInfo.getOwnersVector().size(); ii++) {
                    schemaListModel.addElement(dsInfo.getOwnersVector().get(ii));
                    schemaOwnerCombo.addItem(dsInfo.getOwnersVector().get(ii));
                }
                addSchemaButton.setEnabled(true);
            } else {
                // Without owner support, setListData installs a fresh empty model in each list.
                schemaList.setListData(new Vector());
                includedSchemaList.setListData(new Vector());
            }

        } catch (SQLException e) {
            if (JWLog.isTrace(4))
                JWLog.trace(4, e);
            // SQL errors appear in a scrolling message pane, since their text can be long; a
            // missing driver class uses the plain message dialog.
            ScrollOptionPane.showMessage(
                    dialog,
                    e.getMessage(),
                    JDesgResource.getMessage("MESSAGE"),
                    JOptionPane.INFORMATION_MESSAGE
            );
        } catch (ClassNotFoundException e) {
            if (JWLog.isTrace(4))
                JWLog.trace(4, e);
            ShowMessageDialog.showMessageDialog(
                    dialog,
                    e.getMessage()
            );
        }
    }

    /*
     * ! Public methods
     */

    public void addConnectListener(ConnectionDialogListener listener) {
        // Keeps a single listener, replacing any earlier one, and immediately reports the current
        // option visibility. A null argument throws NullPointerException on that report.
        this.listener = listener;
        listener.setOptionShown(optionsShown);
    }

    public JdbcDatabase getJDBCData() {
        return jdbcDatabase;
    }

    public JetUConnection getConnection() {
        return connection;
    }

    public JetUUniverse getUniverse() {
        return universe;
    }

    public void setUniverse(JetUUniverse _universe) {
        this.universe = _universe;
    }

    public void setConnection(JetUJDBCConnection _connection) {
        this.connection = _connection;
    }

    public JPanel getPanel() {
        return panel;
    }

    /**
     * True after an accepted OK or connect path; callers read it once the dialog closes.
     */
    public boolean getIsSuccess() {
        return success;
    }

    public void setVisible(boolean b) {
        panel.setVisible(b);
    }

    public void dispose() {
        dialog.dispose();
    }

    /**
     * Clears success only; the widgets and model keep their values.
     */
    public void resetModify() {
        success = false;
    }


    /**
     * Reloads naming settings from the connection and, outside edit mode, refills the qualifier
     * combo from dsInfo. It shows these in the radios, sample label and character fields, and
     * unchecks the qualifier type boxes so a Default click applies no rename.
     */
    private void refreshFields() {
        qualifierCombo.removeAllItems();

        if (connection != null) {
            qualifiedPattern = connection.getQualifiedNamePattern();
            extraNamePattern = connection.getExtraNamePattern();
            // Support info is read regardless of pattern, unlike initFromConnection, which reads
            // it only for pattern 1.
            extraNameChar = connection.getSupportInfo().getExtraNameChar();
            quoteChar = connection.getSupportInfo().getQuoteChar();
        }

        if (!this.editMode && dsInfo != null && dsInfo.bSuppQlf) {
            dsInfo.getQualifiers();
            Vector qualifierVect = dsInfo.getQualifiersVector();
            if (qualifierVect != null) {
                for (int i = 0; i < qualifierVect.size(); i++) {
                    qualifierCombo.addItem(qualifierVect.elementAt(i));
                }
            }
        }

        switch (qualifiedPattern) {
            case 0:
                unqualifiedRadio.setSelected(true);
                break;
            case 1:
                twoPartRadio.setSelected(true);
                break;
            case 2:
                threePartRadio.setSelected(true);
        }

        promptNameLabel.setText(this.qualifiedNameExamples[qualifiedPattern]);
        switch (extraNamePattern) {
            case 0:
                jdbcRadio.setSelected(true);
                extraCharField.setEnabled(false);
                quoteCharField.setEnabled(false);
                break;
            case 1:
                userDefineRadio.setSelected(true);
                extraCharField.setEnabled(true);
                quoteCharField.setEnabled(true);
                break;
        }

        extraCharField.setText(extraNameChar);
        quoteCharField.setText(quoteChar);
        tableCheck.setSelected(false);

        viewCheck.setSelected(false);
        sqlCheck.setSelected(false);
        procedureCheck.setSelected(false);
    }


    /**
     * Reloads the schema lists from the connection.
     */
    private void resetSchemaLists() {
        // Clears all three schema widgets. Outside edit mode it reloads available owners and
        // restores the connection's saved schema names into the included list.
        schemaListModel.removeAllElements();
        includedSchemaModel.removeAllElements();
        schemaOwnerCombo.removeAllItems();

        if (!this.editMode) {
            loadSchemas();

            if (connection.getSchemaNames().size() > 0) {
                for (int i = 0; i < connection.getSchemaNames().size(); i++) {
                    includedSchemaModel.addElement(connection.getSchemaNames().get(i));
                }
                // Remove is enabled once saved names are restored, so they can be dropped without
                // selecting first.
                removeSchemaButton.setEnabled(true);
            }
        }

        ownerTableCheck.setSelected(false);
        ownerViewCheck.setSelected(false);
        ownerProcedureCheck.setSelected(false);
    }

    /*
     * Applies the qualifier settings to the connection and universe
     */
    private void applyQualifierChanges() {
        // Writes naming settings to the connection, then renames the selected qualifier in the
        // universe for each checked object kind. The UniverseToolkit flags are combined with
        // bitwise OR. Example: tables and views checked gives QUALIFIERTYPE_TABLES |
        // QUALIFIERTYPE_VIEWS; nothing checked passes 0. With no connection it returns before
        // touching the universe.
        if (this.connection == null) {
            return;
        }

        connection.setQualifiedNamePattern(qualifiedPattern);

        connection.setExtraNamePattern(extraNamePattern);
        if (extraNamePattern == 1) {
            connection.getSupportInfo().setExtraNameChar(extraNameChar);
            connection.getSupportInfo().setQuoteChar(quoteChar);
        } else {
            try {
                connection.fetchSupportInfo();
            } catch (SQLException e) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, e);
            } catch (ClassNotFoundException cnfEx) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, cnfEx);
            } catch (NullPointerException npEx) {
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CONNECTION_ACCOUNT_ERROR"));
            }
        }

        int type = 0;
        if (tableCheck.isSelected()) {
            type |= UniverseToolkit.QUALIFIERTYPE_TABLES;
        }
        if (viewCheck.isSelected()) {
            type |= UniverseToolkit.QUALIFIERTYPE_VIEWS;
        }
        if (sqlCheck.isSelected()) {
            type |= UniverseToolkit.QUALIFIERTYPE_SQLS;
        }
        if (procedureCheck.isSelected()) {
            type |= UniverseToolkit.QUALIFIERTYPE_PROCEDURES;
        }

        // The selected item is null when the combo has no entries, and is passed on as is.
        String qualifier = (String) qualifierCombo.getSelectedItem();
        UniverseToolkit.changeQualifierName(
                universe,
                database.name.get(),
                qualifier,
                type
        );
    }


    /*
     * Applies the schema settings to the connection and universe
     */
    private void applySchemaChanges() {
        // Rebuilds schemaNames from the included list and stores it on the connection only after
        // Load All. It then applies the selected owner to the universe for the checked object
        // kinds; unlike the qualifier version, there is no SQL flag.
        if (!includedSchemaModel.isEmpty()) {
            int size = includedSchemaModel.getSize();
            schemaNames.clear();
            for (int i = 0; i < size; i++) {
                schemaNames.add(i, includedSchemaModel.getElementAt(i));
            }
        } else {
            schemaNames.clear();
        }
        // Without a Load All the included list may never have been filled from the database, so
        // the connection's stored names are left untouched.
        if (schemasLoaded) {
            this.connection.setSchemaNames(schemaNames);
        }

        int type = 0;
        if (ownerTableCheck.isSelected()) {
            type |= UniverseToolkit.QUALIFIERTYPE_TABLES;
        }

        if (ownerViewCheck.isSelected()) {
            type |= UniverseToolkit.QUALIFIERTYPE_VIEWS;
        }

        if (ownerProcedureCheck.isSelected()) {
            type |= UniverseToolkit.QUALIFIERTYPE_PROCEDURES;
        }

        String schemaName = (String) schemaOwnerCombo.getSelectedItem();
        UniverseToolkit.changeSchemaName(
                universe,
                database.name.get(),
                schemaName,
                type
        );
    }

    /**
     * Enables or disables the qualifier combo and its four object-type boxes together; the Default
     * and Apply buttons are not affected.
     */
    private void setQualifierEnabled(boolean enabled) {
        qualifierCombo.setEnabled(enabled);
        tableCheck.setEnabled(enabled);
        viewCheck.setEnabled(enabled);
        sqlCheck.setEnabled(enabled);
        procedureCheck.setEnabled(enabled);
    }

    /**
     * Same as setQualifierEnabled for the owner combo and its three object-type boxes.
     */
    private void setOwnerEnabled(boolean enabled) {
        schemaOwnerCombo.setEnabled(enabled);
        ownerTableCheck.setEnabled(enabled);
        ownerViewCheck.setEnabled(enabled);
        ownerProcedureCheck.setEnabled(enabled);
    }


    /**
     * Load data qualifiers into the qualifier combo box.
     */
    private void loadQualifiers() {
        // Like loadSchemas, but it only appends qualifiers to the combo when the source supports
        // them; callers clear the combo first when reloading. Errors appear in a message dialog.
        Connection dbcon = null;
        try {
            releaseConnection();
            dbcon = ConnectionToolkit.getConnection(connection);
            dsInfo = new PsqlJdbcDSInfo(dbcon, false);
            dsInfo.getSupportInfo();

            //Load data qualifiers as well
            if (dsInfo.bSuppQlf) {
                dsInfo.getQualifiers();
                Vector qualifierVect = dsInfo.getQualifiersVector();
                if (qualifierVect != null) {
                    for (int i = 0; i < qualifierVect.size(); i++) {
                        qualifierCombo.addItem(qualifierVect.elementAt(i));
                    }
                }
            }
        } catch (SQLException e) {
            if (JWLog.isTrace(4))
                JWLog.trace(4, e);
            ShowMessageDialog.showMessageDialog(
                    dialog,
                    e.getMessage()
            );
        } catch (ClassNotFoundException e) {
            if (JWLog.isTrace(4))
                JWLog.trace(4, e);
            ShowMessageDialog.showMessageDialog(
                    dialog,
                    e.getMessage()
            );
        }
    }

    /**
     * Combo entry pairing the DbTools string used for matching with the label shown. toString
     * returns the label, so JComboBox displays it.
     */
    class ReadOnlyItem {
        public ReadOnlyItem(String realItem, String displayItem) {
            this.realItem = realItem;
            this.displayItem = displayItem;
        }

        private String realItem = "", displayItem = "";

        public String getRealItem() {
            return realItem;
        }

        public String getDisplayItem() {
            return displayItem;
        }

        public String toString() {
            return displayItem;
        }
    }

    /**
     * Called before each new dsInfo is opened and on OK or cancel. Nothing happens until a data
     * source has been opened, and a SQLException while freeing is only logged.
     */
    private void releaseConnection() {
        // Free the connection held by the data source info
        if (dsInfo != null) {
            try {
                ConnectionToolkit.freeConnection(dsInfo.dbcon);
            } catch (SQLException e) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, e);
            }
        }
    }

}
