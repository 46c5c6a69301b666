/*
 * Provides a modal Swing dialog for building or editing a catalog query visually, with a table and
 * join diagram on top, a condition grid below, a toolbar and menu, and OK, Cancel, Apply, SQL and
 * Paths buttons. Edits land on workingQuery, which is either a copy of an existing catalog query
 * or a fresh query that also has a temporary catalog entry in NEW and UNION modes. createQuery
 * pushes panel edits into workingQuery, and applyQuery validates it and writes it back, either
 * replacing the catalog entry or adding a new one. Each constructor runs initEditData or
 * initNewData and then initialize, which builds the UI and blocks in setVisible until the dialog
 * closes, so callers read isOK afterwards. Closing without applying, through Cancel, ESC or the
 * window box, removes any temporary entry. Further features show or hand-edit the SQL, add formula
 * columns with the tables they refer to, build search conditions, and preview results with
 * prompted parameter values.
 */
package com.mirevo.designer.queryeditor;

import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.convert.editor.QueryBuilderImpl;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.PsqlTools;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.options.mementoui.IMemoryUI;
import com.mirevo.designer.options.mementoui.LocationInfo;
import com.mirevo.designer.options.mementoui.QUIInfo;
import com.mirevo.designer.options.mementoui.TableLocationInfo;
import com.mirevo.designer.ui.catalogresource.CatalogOperation;
import com.mirevo.designer.ui.catalogresource.element.AddTableView;
import com.mirevo.designer.ui.dialogs.catalogresource.AddQueryDialog;
import com.mirevo.designer.ui.dialogs.share.SQLChangeListener;
import com.mirevo.designer.ui.dialogs.wizard.ShowSQLDialog;
import com.mirevo.designer.ui.formsheet.EnterParameterValuesDialog;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.api.DesignerResource;
import guitools.swing.component.help.JHelpButton;
import guitools.swing.dialog.JCommonDialog;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.ui.BorderManager;
import guitools.windows.lookandfeel.ICoolUI;

import java.awt.BorderLayout;
import java.awt.KeyEventPostProcessor;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import jet.dataengine.api.expression.IExpression;
import jet.exception.InvalidParameterException;
import jet.formula.ParamDesc;
import jet.parameter.UserInput;
import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUFormula;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUQuery;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUTableView;
import jet.universe.JetUWebServiceConnection;
import jet.universe.JetUXMLConnection;
import jet.universe.exception.CannotFindEntity;
import jet.universe.psql.RptPsqlFormulaColumn;
import jet.universe.psql.RptPsqlQuery;
import jet.universe.psql.RptPsqlTools;
import jet.util.ExtParameterChangedListener;
import jet.util.ParameterValueDesc;

import toolkit.db.ConnectionToolkit;
import toolkit.db.DbTools;
import toolkit.db.PsqlQuery;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;
import toolkit.db.PsqlUnion;

/**
 * Implements many callback interfaces so the panels, menus and sub-dialogs call straight back into
 * this dialog; most of these callbacks change workingQuery and set the modified flag.
 */
public class QueryEditorFrame extends JCommonDialog implements QueryChangeListener, MenuItemListener, AndListener, ActionListener, ComponentListener, ColumnChangeListener, QueryOptionListener, ExtParameterChangedListener, IMemoryUI, KeyEventPostProcessor, ICoolUI {  
                                          
	private static final long serialVersionUID = -733043119419996966L;
    /**
     * Edit modes: NEW builds a query that is registered temporarily under its name, EDIT works on
     * a copy of an existing catalog query, and UNION is handled like NEW but on apply also appends
     * a union to unionQuery.
     */
    public static final int NEW = 0;
    public static final int EDIT = 1;
    public static final int UNION = 2;
    /**
     * Default and minimum size: componentResized grows the dialog back to at least 600 by 500
     * whenever it is made smaller.
     */
    public static final int DEF_W = 600;
    public static final int DEF_H = 500;

    private ParseQueryEditorMenu editorMenu;
    private QueryEditorToolBar toolBar;
    private JSplitPane splitPane;
    /**
     * The query that every panel edits; in EDIT mode it is the object returned by getCopy, while
     * originalQuery keeps the query passed in.
     */
    private RptPsqlQuery workingQuery;
    private String queryName;

    private JScrollPane tableScroll = null;
    private JScrollPane conditionScroll = null;
    QueryEditorCondition condition;
    private QueryEditorPanel tablePanel;

    private int editMode;
    /**
     * Set by dialog-level actions such as distinct, options, search conditions and SQL edits;
     * isModified also consults both panels' own flags.
     */
    private boolean modified = false;
    /**
     * These three flags are shared with SQLListener, through which the SQL dialog reports whether
     * the statement changed, whether it parsed, and whether custom SQL mode is on.
     */
    boolean sqlModified = false;
    boolean sqlParseOK = false;
    boolean userDefinedSql = false;

    private boolean showMappingName = true;
    private boolean showTableNames = true;
    /**
     * Set by a successful apply; isOK returns it, and the OK button and window-close paths dispose
     * the dialog only when it is true.
     */
    boolean done = false;

    private JButton applyButton;
    private JButton okButton;
    private JButton cancelButton;
    private JButton sqlButton;
    private JButton pathsButton;
    private JHelpButton helpButton;

    private String databaseName;
    /**
     * Receives a PsqlUnion naming this query when a UNION-mode apply passes the union check.
     */
    private RptPsqlQuery unionQuery;// for union
    private ReportOption reportOption = ReportOption.getOption();
    /**
     * Renderer tables handed to the computed-column dialogs and to deleteColumn.
     */
    private Hashtable allRenderers = new Hashtable(3);
    private Hashtable queryRenderers = new Hashtable(3);

    private boolean joinForeignKeys;
    private boolean joinPrimaryKey;
    private boolean joinLikeName;
    private boolean prohibitCartesian;
    /**
     * In EDIT mode this is the catalog query passed in; in NEW and UNION modes it is the copy
     * registered as a temporary catalog entry, which removeTempPsqlQuery finds by its mapping
     * name.
     */
    private RptPsqlQuery originalQuery;

    JPanel conditionPanel;
    QBETagPanel tagPanel;

    // for preview query
    private Hashtable paramValues;
    /**
     * paramValues is filled by doPreview and updated by the paramValueChanged callbacks;
     * paramDescs is loaded lazily from PreviewTools' cache, and both are keyed by upper-case
     * parameter names.
     */
    private Hashtable paramDescs;

    /**
     * Saved layout supplied by the caller; when it is null, restoreUI falls back to the bounds
     * stored by saveBounds, and saveUI records nothing.
     */
    private QUIInfo layoutInfo;

    /**
     * Each constructor first fills the model, through initEditData for an existing query or
     * initNewData for a new one, and then calls initialize; because initialize shows the modal
     * dialog, the constructor returns only after the dialog has closed.
     */
    public QueryEditorFrame(JDialog parentDialog, RptPsqlQuery query) {
        super(parentDialog);
        initEditData(query);
        initialize();
    }

    public QueryEditorFrame(JFrame parentFrame, RptPsqlQuery query) {
        super(parentFrame);
        initEditData(query);
        initialize();
    }

    public QueryEditorFrame(JDialog parentDialog, RptPsqlQuery query, LocationInfo locationInfo) {
        super(parentDialog);
        // Assigned before initialize so that restoreUI and the table panel see the saved layout.
        this.layoutInfo = (QUIInfo) locationInfo;
        initEditData(query);
        initialize();
    }

    public QueryEditorFrame(JFrame parentFrame, RptPsqlQuery query, LocationInfo locationInfo) {
        super(parentFrame);
        this.layoutInfo = (QUIInfo) locationInfo;
        initEditData(query);
        initialize();
    }

    public QueryEditorFrame(JDialog parentDialog, String queryName, String databaseName, int editMode, LocationInfo locationInfo) {
        super(parentDialog);
        this.layoutInfo = (QUIInfo) locationInfo;
        initNewData(queryName, databaseName, editMode);
        initialize();
    }

    public QueryEditorFrame(JDialog parentDialog, String queryName, String databaseName, int editMode) {
        super(parentDialog);
        initNewData(queryName, databaseName, editMode);
        initialize();
    }

    public QueryEditorFrame(JDialog parentDialog, String queryName, String databaseName, int editMode, RptPsqlQuery unionQuery) {
        super(parentDialog);
        // Assigned before initialize so that applyQuery can check compatibility with this query
        // and append the union to it.
        this.unionQuery = unionQuery;
        initNewData(queryName, databaseName, editMode);
        initialize();
    }

    public QueryEditorFrame(JFrame parentFrame, String queryName, String databaseName, int editMode, LocationInfo locationInfo) {
        super(parentFrame);
        this.layoutInfo = (QUIInfo) locationInfo;
        initNewData(queryName, databaseName, editMode);
        initialize();
    }

    public QueryEditorFrame(JFrame parentFrame, String queryName, String databaseName, int editMode) {
        super(parentFrame);
        initNewData(queryName, databaseName, editMode);
        initialize();
    }

    public QueryEditorFrame(JFrame parentFrame, String queryName, String databaseName, String tableName, String columnName, int editMode) {
        super(parentFrame);
        initNewData(queryName, databaseName, editMode);
        // The table and column are added to workingQuery before initialize, so the panels are
        // built already showing them.
        addTableColumn(workingQuery, tableName, columnName);
        initialize();
    }

    public QueryEditorFrame(JFrame parentFrame, String queryName, String databaseName, String baseColumnName, int editMode) {
        super(parentFrame);
        initNewData(queryName, databaseName, editMode);
        // Runs while tablePanel and condition are still null, so addFormula, addFormulaReferences
        // and addFieldColumn change only the query; the panels later pick up the added columns
        // when they are built.
        addFormula(baseColumnName);
        initialize();
    }

    public QueryEditorFrame(JDialog parentDialog, String queryName, String databaseName, String baseColumnName, int editMode) {
        super(parentDialog);
        initNewData(queryName, databaseName, editMode);
        addFormula(baseColumnName);
        initialize();
    }

    public QueryEditorFrame(JDialog parentDialog, String queryName, String databaseName, String tableName, String columnName, int editMode) {
        super(parentDialog);
        initNewData(queryName, databaseName, editMode);
        addTableColumn(workingQuery, tableName, columnName);
        initialize();
    }

    /**
     * Loads an existing query for EDIT mode: the title shows its mapping name, and editing works
     * on the object getCopy returns. Union entries that point at queries no longer present in the
     * database are then dropped.
     */
    public void initEditData(RptPsqlQuery query) {
        String title = JDesgResource.getMessage("QUERY_EDITOR_TITLE", query.getMappingName());
        if (userDefinedSql) {
            setTitle(title + JDesgResource.getMessage("QUERY_EDITOR_TITLE_CUSTOMIZED"));

        } else {
            setTitle(title);
        }
        this.queryName = query.getMappingName();
        this.databaseName = query.getDatabase().getResourceName();
        this.workingQuery = (RptPsqlQuery) query.getCopy();
        originalQuery = query;
        QueryBuilderImpl.checkPsqlQuery(workingQuery);
        removeMissingUnions();
        this.editMode = EDIT;
    }

    /**
     * Creates an empty query bound to the current universe and the named database, then registers
     * a copy of it in the catalog under queryName. removeTempPsqlQuery removes that temporary
     * entry when the dialog closes without applying, and applyQuery replaces it with the real
     * entry.
     */
    public void initNewData(String queryName, String databaseName, int editMode) {
        setTitle(JDesgResource.getMessage("QUERY_EDITOR_TITLE", queryName));
        this.queryName = queryName;
        this.databaseName = databaseName;
        workingQuery = new RptPsqlQuery();
        workingQuery.setMappingName(queryName);
        workingQuery.setUniverse(DataInfo.getCurUniverse(), databaseName);
        workingQuery.setUConnection(
                DataInfo.getCurUniverse().getDatabase(databaseName).getConnection()
        );

        originalQuery = (RptPsqlQuery) workingQuery.getCopy();

        // The universe's modified flag is saved here and restored after the temporary add, so
        // opening the editor alone leaves the flag as it was.
        boolean backMod = originalQuery.getUniverse().IsModified();

        new DataBuilderImpl().addQuery(originalQuery.getUniverse().getDatabase(databaseName), queryName,
                        originalQuery);
        originalQuery.getUniverse().setModified(backMod);

        this.editMode = editMode;
    }

    /**
     * The table is added to the query first, and then the named column is selected on that table.
     */
    private void addTableColumn(PsqlQuery query, String tableName, String columnName) {
        QueryBuilderImpl.addPsqlTableToQuery(((RptPsqlQuery) query), tableName);
        QueryBuilderImpl.addSelColumnToTable(((RptPsqlQuery) query), tableName, columnName);
    }

    /**
     * Each union names another query by resource name, and a union whose name no longer resolves
     * in the query's database is removed. For example, with unions to Q2 and Q3 where Q3 was
     * deleted, only the union to Q2 remains.
     */
    private void removeMissingUnions() {
    	PsqlUnion uTester;
    	int num = workingQuery.getUnionVector().size();
    	if (num > 0) {
    		// walk backwards so removals do not shift the unions still to be checked
    		for (int i = num - 1; i >= 0; i--) {
    			uTester = (PsqlUnion) workingQuery.getUnionVector().elementAt(i);
    			if (null == workingQuery.getDatabase().getQueriableByResourceName(uTester.getUnionQuery())) {
    				workingQuery.getUnionVector().remove(uTester);
    			}
    		}
    	}
    }
    
    public void setQueryForUnion(RptPsqlQuery unionQuery) {
        this.unionQuery = unionQuery;
    }

    public String getDataBaseName() {
        return this.databaseName;
    }

    public String getQueryName() {
        return this.queryName;
    }

    /**
     * Builds and shows the dialog. In EDIT mode the option flags are read from the query;
     * otherwise they come from the global ReportOption and are written into the new query so that
     * it carries them. The order of steps matters: connectTablePanel wires together two panels
     * that must already exist, and setMeuItemStatus uses buttons that initOptionPanel creates.
     */
    private void initialize() {
        this.setModal(true);
        if (this.editMode == EDIT) {
            this.showMappingName = workingQuery.isShowMappingName();
            this.showTableNames = workingQuery.getStateOfShowTableNames();
            this.joinForeignKeys = workingQuery.getStateOfJoinOnForeignKeys();
            this.joinPrimaryKey = workingQuery.getStateOfJoinOnPrimaryKey();
            this.joinLikeName = workingQuery.getStateOfJoinOnLikeName();
            this.prohibitCartesian = workingQuery.getStateOfProhibitCartesianProducts();
            // Custom SQL mode is on only when the stored user-defined statement is non-blank; a
            // statement of only spaces trims to length 0 and counts as off.
            this.userDefinedSql = workingQuery.getUserDefinedQueryStmt().trim().length() > 0;
        } else {
            this.showMappingName = reportOption.getShowMappingName();
            workingQuery.setShowMappingName(showMappingName);

            this.showTableNames = reportOption.getShowTableName();
            workingQuery.bStateOfShowTableNames = showTableNames;

            this.joinForeignKeys = reportOption.isAutoJoinForeign();
            workingQuery.bStateOfJoinOnForeignKeys = joinForeignKeys;

            this.joinPrimaryKey = reportOption.isAutoJoinPrimary();
            workingQuery.bStateOfJoinOnPrimaryKey = joinPrimaryKey;

            this.joinLikeName = reportOption.isAutoJoinName();
            workingQuery.bStateOfJoinOnLikeName = joinLikeName;
            this.prohibitCartesian = reportOption.getProhibitCartesian();
            workingQuery.bStateOfProhibitCartesianProducts = this.prohibitCartesian;
        }

        Hashtable joinTables;
        Vector prejoins;
        // Loads the tables and prejoins defined for this database in the universe editor; they are
        // checked for consistency before any UI is built.
        joinTables = DataInfo.getCurUniverse().editor.getTables(databaseName);
        prejoins = DataInfo.getCurUniverse().editor.getPrejoins(databaseName);
        // On a prejoin mismatch the dialog is never built or shown; a new or union query's
        // temporary catalog entry is removed by name first so nothing is left behind.
        if (!PrejoinTools.vertifyPrejoin(DataInfo.getCurUniverse(), databaseName, joinTables, prejoins)) {
            ShowMessageDialog.showMessageDialog(
                    this, JDesgResource.getMessage("QUERY_EDITOR_WARNING")
            );
            if (this.editMode == NEW || this.editMode == UNION) {
                DataInfo.getCurUniverse().getDatabase(databaseName).removeQuery(queryName);
            }
            return;
        }

        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new FrameClosing());
        // A union editor is shifted 10 pixels right and down from its starting position.
        if (this.editMode == this.UNION) {
            setLocation(this.getX() + 10, this.getY() + 10);
        }

        // The default size is set first; restoreUI then replaces the bounds with the saved layout
        // or the stored dialog bounds, when either exists.
        setSize(DEF_W, DEF_H);
        restoreUI(layoutInfo);

        JetUConnection conn = DataInfo.getCurUniverse().getDatabase(databaseName).getConnection();
        // The menu definition depends on the connection type: JDBC connections get the query
        // editor menu, while XML and web service connections get a separate menu resource.
        if (conn instanceof JetUJDBCConnection) {
            this.editorMenu = new ParseQueryEditorMenu(JDesgResource.readComponent("QueryEditorMenu"));
        	
        }
        else if (conn instanceof JetUXMLConnection || conn instanceof JetUWebServiceConnection) {
        	this.editorMenu = new ParseQueryEditorMenu(JDesgResource.readComponent("XMLResourceQueryEditorMenu"));
        }
        this.setJMenuBar(this.editorMenu.getMenuBar());
        toolBar = new QueryEditorToolBar(editorMenu);

        JPanel toolBarPanel = new JPanel();
        toolBarPanel.setLayout(new BorderLayout());
        installCoolUI(toolBarPanel, "Cool_ToolBarPanel");
        toolBarPanel.add(toolBar, BorderLayout.WEST);
        this.getContentPane().add(toolBarPanel, BorderLayout.NORTH);

        // tableScroll must exist before createTablePanel places the panel in its viewport.
        this.tableScroll = new JScrollPane();
        createTablePanel();
        createConditionPanel();
        connectTablePanel();

        this.tableScroll.setBorder(BorderManager.createAreaBorder());
        this.splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, this.tableScroll, conditionPanel);
        // dividerHeight is 300 unless restoreUI loaded a saved divider position.
        this.splitPane.setDividerLocation(dividerHeight);

        this.splitPane.setDividerSize(2);
        this.getContentPane().add(splitPane, BorderLayout.CENTER);

        initOptionPanel();

        // Apply, OK and most menu items are enabled only while the query selects at least one
        // column.
        if (workingQuery.getSelColsVector().size() > 0) {
            setMeuItemStatus(true);
        } else {
            setMeuItemStatus(false);
        }
        updateMenuSelections();

        // The remaining menu state mirrors the loaded query. Delete Table needs at least one
        // table, distinct and ignore-predicate reflect the query's flags, and the custom SQL item
        // is checked and enabled only when a custom statement exists.
        editorMenu.setEnabled("deleteTable", workingQuery.getPsqlTablesVector().size() > 0);
        editorMenu.setSelected("selectDistinct", workingQuery.isDistinct());
        editorMenu.setSelected("IgnorePredicate", workingQuery.isIgnorePredicateIfParamIsNull());
        editorMenu.setSelected("CustomizedSQLMode", userDefinedSql);
        editorMenu.setEnabled("CustomizedSQLMode", userDefinedSql);

        setMeuItemStatus(workingQuery.getSelColsVector().size() > 0);

        // When a custom statement is present, the structural menu items and the condition grid are
        // disabled.
        if (workingQuery.getSelColsVector().size() > 0) setCustomizedEnabled(userDefinedSql);

        this.addComponentListener(this);
        editorMenu.setMenuEvent(new QueryEditorEvent(this));
        // Because the dialog is modal, this call returns only after the dialog closes; callers
        // then read isOK and getPsqlQuery.
        setVisible(true);
    }

    /**
     * Stores the bounds as "x,y,width,height" under the class name, for example "100,80,600,500";
     * restoreUI reads them back when no layout info was supplied.
     */
    void saveBounds() {

        int x = getX();
        int y = getY();

        int width = getWidth();
        int height = getHeight();

        String bounds = x + "," + y + "," + width + "," + height;
        DesignerResource.saveDialogBounds(getClass().getName(), bounds);

    }

    /**
     * The Cancel, OK, ESC and window-close paths all end here, so the window bounds and table
     * layout are saved before the window is released.
     */
    public void dispose() {

        saveBounds();
        saveUI();

        super.dispose();
    }

    /**
     * Syncs the checkbox menu items with the dialog's flags; queryOption calls this again because
     * QueryOptionDialog changes those flags through the listener methods.
     */
    private void updateMenuSelections() {
        editorMenu.setSelected("foreignKeys", joinForeignKeys);
        editorMenu.setSelected("primaryKeyLikeName", joinPrimaryKey);
        editorMenu.setSelected("likeColumnNames", joinLikeName);
        editorMenu.setSelected("showMappingNames", showMappingName);
        editorMenu.setSelected("showTablesNames", showTableNames);
    }

    /**
     * Builds the diagram panel over workingQuery and sets it as tableScroll's view; showSQL calls
     * this again after a reparse, which replaces the old panel.
     */
    private void createTablePanel() {
        this.tablePanel = new QueryEditorPanel(this, workingQuery, true, true, layoutInfo);

        this.tablePanel.setIsMappingName(showMappingName);
        this.tablePanel.applyAllRenderer();
        this.tablePanel.addMenuItemListener(this);
        this.tableScroll.setViewportView(tablePanel);
    }

    private void createConditionPanel() {
        this.conditionScroll = new JScrollPane();
        this.conditionScroll.setBorder(BorderManager.createAreaBorder());
        // The condition grid edits the same workingQuery and is displayed inside conditionScroll;
        // this dialog listens for its column changes.
        this.condition = new QueryEditorCondition(this, workingQuery, conditionScroll);
        this.condition.addColumnChangeListener(this);
        // The tag panel to the left of the grid is told whether table names are shown;
        // setShowTableName updates it later.
        this.tagPanel = new QBETagPanel(this.showTableNames);
        this.tagPanel.setBorder(BorderFactory.createEmptyBorder());
        conditionPanel = new JPanel();
        conditionPanel.setBorder(BorderFactory.createEmptyBorder());
        conditionPanel.setLayout(new BorderLayout());
        conditionPanel.add(tagPanel, BorderLayout.WEST);
        conditionPanel.add(conditionScroll, BorderLayout.CENTER);

        this.condition.setIsMappingName(showMappingName);
        this.condition.setShowTableName(showTableNames);
        this.condition.addMenuItemListener(this);
    }

    /**
     * Links the panels in both directions: the diagram reports to the grid as a QBE listener, and
     * the grid reports table changes back to the diagram.
     */
    private void connectTablePanel() {
        this.tablePanel.addQBEListener(condition);
        this.condition.addTableChangeListener(tablePanel);
    }

    public void initOptionPanel() {
    	// The post-processor is global, so ESC closes this dialog from any window; it is
    	// removed in dispose.
    	registerKeyEventPostProcessor(this);
        // OK, Cancel, Apply and Help are placed on the right, SQL and Show Paths on the left;
        // every button except Help reports to actionPerformed.
        JPanel buttonPanel = new JPanel();
        installCoolUI(buttonPanel, "Cool_BasicPanel");
        buttonPanel.setLayout(new BorderLayout());
        applyButton = new JButton(JDesgResource.getMessage("BUTTON_APPLY"));
        // Mnemonics take the first character of their MNC_ resource string.
        applyButton.setMnemonic(JDesgResource.getMessage("MNC_APPLY").charAt(0));

        okButton = new JButton(JDesgResource.getMessage("BUTTON_OK"));
        okButton.setMnemonic(JDesgResource.getMessage("MNC_OK").charAt(0));

        cancelButton = new JButton(JDesgResource.getMessage("BUTTON_CANCEL"));
        cancelButton.setMnemonic(JDesgResource.getMessage("BUTTON_CANCEL").charAt(2));

        helpButton = new JHelpButton();
        helpButton.setText(JDesgResource.getMessage("BUTTON_HELP"));
        helpButton.setMnemonic(JDesgResource.getMessage("MNC_HELP").charAt(0));

        JPanel panelSouth = new JPanel();
        panelSouth.setOpaque(false);
        panelSouth.add(okButton);
        panelSouth.add(cancelButton);
        panelSouth.add(applyButton);
        panelSouth.add(helpButton);

        sqlButton = new JButton(JDesgResource.getMessage("BUTTON_SQL"));
        sqlButton.setMnemonic(((JDesgResource.getMessage("BUTTON_SQL"))).charAt(0));

        pathsButton = new JButton(JDesgResource.getMessage("BUTTON_SHOW_PATHS"));
        pathsButton.setMnemonic((JDesgResource.getMessage("MNC_SHOW_PASTE").charAt(0)));
        // Show Paths is enabled only when the query names a path that the universe editor can
        // still find for this database.
        pathsButton.setEnabled(
                workingQuery.getPathName() != null
                && !workingQuery.getPathName().equals("")
                && DataInfo.getCurUniverse().editor.getPath(databaseName, workingQuery.getPathName()) != null
        );

        JPanel panelWest = new JPanel();
        panelWest.setOpaque(false);
        panelWest.add(sqlButton);
        panelWest.add(pathsButton);

        buttonPanel.add(panelSouth, BorderLayout.EAST);
        buttonPanel.add(panelWest, BorderLayout.WEST);
        applyButton.setSize(80, 23);
        okButton.setSize(80, 23);
        cancelButton.setSize(80, 23);
        helpButton.setSize(80, 23);

        applyButton.addActionListener(this);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        sqlButton.addActionListener(this);

        helpButton.setHelp("QueryEditorFrame");
        pathsButton.addActionListener(this);
        this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // Each time the dialog is activated, keyboard focus moves to the OK button.
        this.addWindowListener(new WindowAdapter() {

            public void windowActivated(WindowEvent ev) {
                okButton.requestFocus();
            }
        });
    }

    /**
     * Opens the table chooser with this dialog as both owner and listener. When the user confirms,
     * joins are generated for the diagram, and the paths button and menu item follow whether the
     * query now has a non-empty path name.
     */
    public void addTables() {
        AddTableView dialog = new AddTableView(
                this,
                DataInfo.getCurUniverse().getDatabase(databaseName).getConnection(),
                this, 3
        );

        dialog.showDialog();
        if (dialog.isClickDone()) {
            tablePanel.generalJoins();
            pathsButton.setEnabled(
                    workingQuery.getPathName() != null && !workingQuery.getPathName().equals("")
            );
            editorMenu.setEnabled(
                    "showPaths",
                    workingQuery.getPathName() != null && !workingQuery.getPathName().equals("")
            );
        }
    }

    /**
     * Asks the table panel to delete a table, then disables the Delete Table item.
     */
    public void deleteTable() {
        tablePanel.deleteTable();
        setMenuItemDeletTable(false);
    }

    public void setShowPathStatus(boolean active) {
        pathsButton.setEnabled(active);
        editorMenu.setEnabled("showPaths", active);
    }

    /**
     * Prompt shown on close when the grid has no column; returns YES, NO or CANCEL as chosen.
     */
    public int noColumnInfo() {
        return ShowMessageDialog.showConfirmDialog(
                QueryEditorFrame.this, JDesgResource.getMessage("CAT_86"),
                queryName, JOptionPane.QUESTION_MESSAGE,
                JOptionPane.YES_NO_CANCEL_OPTION
        );
    }

    /**
     * Prompt shown on close when there are unsaved edits; returns YES, NO or CANCEL as chosen.
     */
    public int isApplyInfo() {
        return ShowMessageDialog.showConfirmDialog(
                QueryEditorFrame.this,
                JDesgResource.getMessage("SAVEWORING"),
                queryName,
                JOptionPane.QUESTION_MESSAGE,
                JOptionPane.YES_NO_CANCEL_OPTION
        );
    }

    /**
     * Handles the window close box. With no changes, it drops any temporary entry and closes. With
     * changes, YES commits the cell edit and applies, closing only if the apply succeeded; NO
     * discards the changes and closes; CANCEL keeps the dialog open.
     */
    class FrameClosing extends WindowAdapter {

        public void windowClosing(WindowEvent ev) {
            int result = JOptionPane.CANCEL_OPTION;
            if (isModified()) {
                if (!condition.isHaveColumn()) {
                    result = noColumnInfo();
                } else {
                    result = isApplyInfo();
                }
                if (result == JOptionPane.YES_OPTION) {
                    commitCellEdit();
                    applyQuery();
                    if (done) {
                        ((JDialog) ev.getSource()).dispose();
                    }
                } else if (result != JOptionPane.CANCEL_OPTION) {
                    removeTempPsqlQuery();
                    ((JDialog) ev.getSource()).dispose();
                }
            } else {
                removeTempPsqlQuery();
                ((JDialog) ev.getSource()).dispose();
            }
        }
    }

    /**
     * Removes the catalog entry that initNewData registered, found by the mapping name of
     * originalQuery; EDIT mode has no such entry. The universe's modified flag is restored
     * afterwards, so the temporary add and remove leave it unchanged.
     */
    public void removeTempPsqlQuery() {
        if (editMode == NEW || editMode == this.UNION) {
            boolean backModified = originalQuery.getUniverse().IsModified();
            new DataBuilderImpl().removeQuery((JetUQuery) originalQuery.getDatabase().getQueriableByResourceName(originalQuery.getMappingName()));
            originalQuery.getUniverse().setModified(backModified);
        }
    }

    public RptPsqlQuery getPsqlQuery() {
        return workingQuery;
    }

    /**
     * Asks UnionVerifier whether the summaries of this query and unionQuery are compatible.
     */
    public boolean isValidUnion() {
        if (!UnionVerifier.verify(UnionVerifier.getQueryInfo(workingQuery), UnionVerifier.getQueryInfo(unionQuery))) {
            return false;
        }
        return true;
    }

    /**
     * Appends to unionQuery a PsqlUnion that refers to this query by its name.
     */
    public void makeUionQuery() {
        PsqlUnion Union = new PsqlUnion(
                this.getQueryName(),
                false
        );
        unionQuery.vUnion.addElement(Union);
    }

    /**
     * Pushes pending panel edits into workingQuery, validates it, and writes it to the catalog. An
     * early return leaves done unchanged, so the close paths keep the dialog open. In UNION mode
     * the union reference is added first, and the NEW branch then runs as well. EDIT stores
     * workingQuery into the existing catalog entry. NEW and UNION drop the temporary entry, add
     * the query under its name, and switch to EDIT, so a later apply updates that entry instead of
     * adding a second one.
     */
    public void applyQuery() {
        this.createQuery();
        if (!validateQuery()) {
            return;
        }

        if (editMode == UNION) {
            if (!isValidUnion()) {
                ShowMessageDialog.showMessageDialog(
                        QueryEditorFrame.this,
                        JDesgResource.getMessage("QUERY_UNION_1", new String[]{unionQuery.getMappingName(), workingQuery.getMappingName()})
                );
                return;
            }
            this.makeUionQuery();
            done = true;
        }

        if (editMode == EDIT) {
            workingQuery.getDatabase().GetQueryByResourceName(queryName).setPsqlQuery(workingQuery);
            CatalogOperation.getHandler().notifyToCatalog(
                    workingQuery.getDatabase().GetQueryByResourceName(queryName), "Edit");
            done = true;
        } else if (editMode == NEW || editMode == this.UNION) {
            removeTempPsqlQuery();
            CatalogOperation.getHandler().notifyToCatalog(
                    new DataBuilderImpl().addQuery(
                            workingQuery.getUniverse().getDatabase(databaseName),
                            queryName,
                            (RptPsqlQuery) workingQuery.getCopy()
                    ), "Add");
            editMode = EDIT;
            done = true;
        }
        // Clears the panels' modified flags once the query has been written.
        setModified(false);
    }

    /**
     * Asks for a new name and adds the current query to the catalog under that name. From then on
     * queryName holds the new name, which later applies and prompts use; editMode is left as it
     * was.
     */
    public void saveAs() {
        commitCellEdit();
        AddQueryDialog addQueryDialog = new AddQueryDialog(
                this, databaseName, null
        );
        if (addQueryDialog.isOK()) {
            queryName = addQueryDialog.getQueryName();
            setTitle(queryName);
            this.createQuery();
            CatalogOperation.getHandler().notifyToCatalog(
                    new DataBuilderImpl().addQuery(
                            workingQuery.getUniverse().getDatabase(databaseName),
                            queryName,
                            (RptPsqlQuery) workingQuery.getCopy()
                    ), "Add");
            setModified(false);
            modified = false;
        }
    }

    public void arrageTables() {
        tablePanel.arrage();
    }

    public boolean isOK() {
        return done;
    }

    /**
     * Menu toggles such as this one write straight into workingQuery and mark the dialog modified.
     */
    public void setDistinct(boolean distinct) {
        workingQuery.setDistinct(distinct);
        modified = true;
    }

    public void setIngorePredicate(boolean ingorePredicate) {
        workingQuery.setIgnorePredicateIfParamIsNull(ingorePredicate);
        modified = true;
    }

    /**
     * True when the dialog's own flag, the diagram or the grid reports unsaved changes.
     */
    public boolean isModified() {
        return (modified || this.tablePanel.isModified() || this.condition.isModified());
    }

    /**
     * Sets only the two panels' flags.
     */
    public void setModified(boolean modified) {
        this.tablePanel.setModified(modified);
        this.condition.setModified(modified);
    }

    public void addTable(PsqlTable psqlTable) {
        this.tablePanel.addTable(psqlTable);
    }

    /**
     * Copies pending panel edits into workingQuery. A changed diagram rebuilds the joins; a
     * changed grid rebuilds the QBE conditions and clears the stored parameter value pairs. Each
     * panel's flag is reset and the dialog's modified flag is set, so the change is still seen
     * after the panels are reset.
     */
    public void createQuery() {
        if (tablePanel.isModified()) {
            tablePanel.createJions();
            tablePanel.setModified(false);

            modified = true;
        }
        if (condition.isModified) {
            condition.createQBE();
            workingQuery.getParameterValuePairs().clear();
            condition.setModified(false);

            modified = true;
        }
    }

    /**
     * Stops any cell edit in progress, so the typed value reaches the grid before createQuery
     * reads it; the check on row and column skips the case where no cell is selected.
     */
    void commitCellEdit() {
        int row = condition.getSelectedRow();
        int col = condition.getSelectedColumn();
        if (row >= 0 && col >= 0) {
            condition.getCellEditor(row, col).stopCellEditing();
        }
    }

    public Hashtable getTables() {
        return tablePanel.getTables();
    }
    
    /**
     * The buttons always follow active. The menu items change only outside custom SQL mode, where
     * they keep their own state. Join Columns and Show Paths have their own conditions, and the
     * union item stays off inside a union editor.
     */
    public void setMeuItemStatus(boolean active) {
        applyButton.setEnabled(active);
        okButton.setEnabled(active);
        if (!userDefinedSql) {
            editorMenu.setEnabledAll(active);
            editorMenu.setEnabled("jionColumns", tablePanel.isCanJoinColumns());
            editorMenu.setSelected("selectDistinct", workingQuery.isDistinct());
            editorMenu.setEnabled("showPaths", workingQuery.getPathName() != null && !workingQuery.getPathName().equals("") && DataInfo.getCurUniverse().editor.getPath(databaseName, workingQuery.getPathName()) != null);
            editorMenu.setEnabled("preview", active);
            if (editMode == UNION) {
                editorMenu.setEnabled("unionOperation", false);
            }
        }
    }

    /**
     * Shows the generated SQL in ShowSQLDialog. Both SQLListener instances read and write this
     * dialog's own fields, so sqlListener sees whatever the dialog reported. bAllowDefine is true
     * only for JDBC connections and is passed for both of the dialog's flags.
     */
    public void showSQL() {
        this.createQuery();
        QueryEditorFrame.SQLListener sqlListener = new QueryEditorFrame.SQLListener();
        
		sqlListener.setModified(false);
        sqlListener.setParseOK(false);
        
        boolean bAllowDefine = DataInfo.getCurUniverse().getDatabase(databaseName).getConnection() instanceof JetUJDBCConnection;
        new ShowSQLDialog(this, workingQuery, new SQLListener(), bAllowDefine, bAllowDefine);
        sqlModified = sqlListener.isModified();
        // If the SQL changed and parsed, both panels are rebuilt from workingQuery. If it changed
        // but did not parse, the where clause is prepared again and the panel flags are cleared,
        // so that createQuery does not regenerate joins or conditions over the edited query.
        if (sqlModified) {
            sqlParseOK = sqlListener.isParseOK();
            if (sqlParseOK) {
                this.createTablePanel();
                // Rebuilds the grid and rewires its listeners the same way createConditionPanel
                // and connectTablePanel do, reusing the existing scroll pane and tag panel.
                this.condition = new QueryEditorCondition(this, workingQuery, conditionScroll);

                this.condition.setIsMappingName(showMappingName);
                this.condition.setShowTableName(showTableNames);
                this.condition.addMenuItemListener(this);
                this.condition.addColumnChangeListener(this);
                this.tablePanel.addQBEListener(condition);
                this.condition.addTableChangeListener(tablePanel);

                workingQuery.getParameterValuePairs().clear();
                setMeuItemStatus(true);
                modified = sqlModified;
            } else {
                workingQuery.prepareWhereClauseString(false);
                tablePanel.setModified(false);
                condition.setModified(false);

                modified = sqlModified;
            }
        }
    }

    /**
     * Opens the formula field dialog with no column and false; editFormulaFieldDialog opens the
     * same dialog with a column and true.
     */
    public void addFormulaField() {
        new AddFormulaFieldDialog(QueryEditorFrame.this,
                workingQuery, null, workingQuery.getUniverse(), false,
                databaseName, condition, tablePanel);
    }

    /**
     * Pulls into the query everything a formula refers to. Each referenced table is added to the
     * diagram if it is missing. Each referenced database field is added if its table.field name is
     * not yet selected. Each referenced formula is added as a formula column and then processed
     * recursively. A formula column is added before the recursive call, so a repeated or circular
     * reference finds it and stops.
     */
    private void addFormulaReferences(JetUFormula formula) {
        if (formula == null) return;
        if (DataInfo.getCurUniverse() == null) return;
        JetUDatabase db;
        db = DataInfo.getCurUniverse().getDatabase(databaseName);

        Vector conns;
        conns = db.getConnections();
        // At least one connection is needed; the first one is taken and cast to a JDBC connection.
        if (conns == null) return;

        JetUJDBCConnection conn = null;
        if (conns.size() > 0) {
            conn = (JetUJDBCConnection) conns.elementAt(0);
        }
        if (conn == null) return;

        Vector allPsqlTables = workingQuery.getPsqlTablesVector();
        Vector refTables;
        refTables = RptPsqlTools.getRefTablesOfFormula(DataInfo.getCurUniverse(), formula);
        int tableCount;
        tableCount = refTables.size();
        for (int i = 0; i < tableCount; i++) {
            JetUTableView tableView;
            tableView = (JetUTableView) refTables.elementAt(i);
            if (tableView == null) continue;
            String qualifier, owner, tableName;
            qualifier = tableView.getQualifier();
            owner = tableView.getOwner();

            tableName = tableView.getTableName();
            PsqlTable psqlTable;
            // Tables are looked up by qualifier, owner and name; a missing table is converted from
            // the universe view and added to the diagram only when the panel exists.
            psqlTable = QueryBuilderImpl.getTableByName(workingQuery, qualifier, owner, tableName);
            if (psqlTable == null) {
                psqlTable = PsqlTools.UTableToPsqlTable(tableView, false, false);
                if (tablePanel != null) {
                    tablePanel.addTable(psqlTable);
                }
            }
        }

        Vector refFields;

        refFields = DbTools.concatVectors(formula.getRefDbFld(), formula.getRefFormuFld());

        int refCount;
        refCount = refFields.size();
        for (int i = 0; i < refCount; i++) {
            String keyName = (String) refFields.elementAt(i);
            if (keyName == null) continue;
            JetUResourceEntity res = null;
            res = db.getResourceByName(keyName);
            if (res == null) continue;

            if (res instanceof JetUField) {
                JetUField field = (JetUField) res;

                // Fields are matched by "table.field"; for example, table ORDERS and field ID give
                // "ORDERS.ID".
                String dbColName = field.getTable().getTableName() + "." + field.getFldName();
                PsqlSelColumn psqlCol = (PsqlSelColumn) PsqlSelColumn.getSelColByDBColumnName(workingQuery.getSelColsVector(), dbColName);
                if (psqlCol == null) {
                    addFieldColumn(field, conn);
                }
            } else if (res instanceof JetUFormula) {
                JetUFormula f = (JetUFormula) res;

                PsqlSelColumn psqlCol;
                psqlCol = RptPsqlTools.getPsqlFmlCol(workingQuery.getSelColsVector(), f);
                if (psqlCol == null) {
                    psqlCol = new RptPsqlFormulaColumn(f);
                    psqlCol.setMappingName(f.getResourceName());
                    psqlCol.setName(f.getResourceName());
                    workingQuery.getSelColsVector().addElement(psqlCol);

                    addFormulaReferences(f);
                }
            }
        }
    }

    /**
     * Marks a field as selected: it finds the field's table in the query or converts it from the
     * universe view, builds a select column from the field's name, type, precision, scale and
     * nullability, and ticks the field in the grid and the diagram when they exist. It returns
     * without effect on a null field, connection or table view.
     */
    private void addFieldColumn(JetUField field, JetUJDBCConnection conn) {
        if (field == null) return;
        if (conn == null) return;
        JetUTableView tableView;
        tableView = field.getTable();
        if (tableView == null) return;
        PsqlSelColumn psqlCol = null;

        PsqlTable psqlTable;
        psqlTable = PsqlTable.getTableByName(
                workingQuery.getPsqlTablesVector(),
                tableView.getQualifier(),
                tableView.getOwner(),
                tableView.getTableName(),
                false
        );
        if (psqlTable == null) {
            psqlTable = PsqlTools.UTableToPsqlTable(tableView, false, false);
        }
        psqlCol = new PsqlSelColumn(
                psqlTable,
                field.getFldName(),
                field.getSqlType(),
                null,
                field.getPrecision(),
                field.getPrecision(),
                field.getScale(),
                10,
                field.getNullable(),
                null
        );
        psqlCol.table = psqlTable;
        psqlCol.setSuperMappingName(field.getResourceName());

        if (condition != null)
            condition.setQBEValues(psqlTable.getMappingName(), field.getResourceName(), true);
        if (tablePanel != null) {
            tablePanel.addTable(psqlTable);
            tablePanel.setColumnValue(psqlTable.getMappingName(), field.getResourceName(), true);
        }
    }

    /**
     * Adds the named formula as a select column unless one already exists for it, then pulls in
     * its references and ticks it in the grid's formula section. An unknown name does nothing.
     */
    public void addFormula(String formulaName) {
        JetUFormula formula;
        JetUDatabase db;
        db = DataInfo.getCurUniverse().getDatabase(databaseName);
        formula = db.getFormulaByResourceName(formulaName);
        if (formula != null) {
            PsqlSelColumn psqlCol;
            psqlCol = RptPsqlTools.getPsqlFmlCol(workingQuery.getSelColsVector(), formula);
            if (psqlCol == null) {
                psqlCol = new RptPsqlFormulaColumn(formula);
                psqlCol.setMappingName(formula.getResourceName());
                psqlCol.setName(formula.getResourceName());
                workingQuery.getSelColsVector().addElement(psqlCol);

                addFormulaReferences(formula);

                if (condition != null) {
                    condition.setQBEValues(QBEHeaderRenderer.FORMULA, formula.getResourceName(), true);
                }
            }
        }
    }

    /**
     * Opens the computed-column dialog on an existing column; createComputed opens it for a new
     * column after syncing the panels.
     */
    public void editComputedDialog(PsqlSelColumn column) {
        new CreateComputedDialog(this, workingQuery, column, allRenderers, queryRenderers, showMappingName, condition);
    }

    public void editFormulaFieldDialog(PsqlSelColumn column) {
        new AddFormulaFieldDialog(QueryEditorFrame.this,
                workingQuery, column, workingQuery.getUniverse(),
                true, databaseName, condition, tablePanel);
    }

    public void createComputed() {
        this.createQuery();
        new CreateComputedDialog(this, workingQuery, allRenderers, queryRenderers, showMappingName, condition);
    }

    /**
     * Builds a search condition. A copy of workingQuery is registered as a catalog query under a
     * fresh name and passed, together with originalQuery, to SearchConditionDialog; it is removed
     * again once the dialog constructor returns. The universe's modified flag is restored, and the
     * resulting condition arrives through setAndListener.
     */
    public void andCondition() {
        this.createQuery();
        
        // Create a temp query for searchConditionDialog
        RptPsqlQuery tempQuery = (RptPsqlQuery)workingQuery.getCopy();
        
        boolean backMod = tempQuery.getUniverse().IsModified();
        String tempQueryName = DesignerWrapAPI.getNewQueryName(tempQuery.getUniverse(), databaseName, null);
        tempQuery.setMappingName(tempQueryName);
        new DataBuilderImpl().addQuery(tempQuery.getUniverse().getDatabase(databaseName), tempQueryName, tempQuery);
        JetUQuery uQuery = (JetUQuery) tempQuery.getDatabase().getQueriableByResourceName(tempQuery.getMappingName());

        Vector psqlQueries = new Vector(2);
        psqlQueries.add(tempQuery);
        if (originalQuery != null) {
            psqlQueries.add(originalQuery);
        }
        new SearchConditionDialog(this, uQuery, workingQuery, psqlQueries, (AndListener) this);
        // Remove temp query
        new DataBuilderImpl().removeQuery(uQuery);
        tempQuery.getUniverse().setModified(backMod);
    }

    /**
     * QueryOptionDialog changes the options through this dialog's listener methods, so the menu
     * checkboxes are resynced afterwards.
     */
    public void queryOption() {
        new QueryOptionDialog(this, this);
        updateMenuSelections();
    }

    /**
     * Apply and OK commit the cell edit and then apply; OK closes only if the apply succeeded.
     * Cancel removes the temporary entry and closes. SQL commits the cell edit before showing the
     * SQL.
     */
    public void actionPerformed(ActionEvent ev) {
        Object source = ev.getSource();
        if (source == this.applyButton) {
            commitCellEdit();
            this.applyQuery();
            afterApply();
        } else if (source == this.okButton) {
            commitCellEdit();
            this.applyQuery();
            afterApply();
            if (done) {
                this.dispose();
            }
        } else if (source == this.cancelButton) {
            removeTempPsqlQuery();
            this.dispose();
        } else if (source == this.sqlButton) {
            commitCellEdit();
            showSQL();
        } else if (source == pathsButton) {
            showPaths();
        }
    }

    private void afterApply() {
    }
        
    /**
     * Receives the condition built in SearchConditionDialog; the stored parameter value pairs are
     * cleared because the conditions changed.
     */
    public void setAndListener(IExpression andExpression) {
        workingQuery.setSearchConditionGroups(andExpression);
        workingQuery.getParameterValuePairs().clear();
        modified = true;
    }

    public void deleteColumn() {
        condition.deleteColumn(this.allRenderers, this.queryRenderers);
    }

    /**
     * Shows the join path that the query names.
     */
    public void showPaths() {
        new ShowPathDialog(this, databaseName, workingQuery.getPathName(), DataInfo.getCurUniverse());
    }

    /**
     * Runs the query for a preview. It works on a copy without formula columns, asks for preview
     * options and any parameter values, builds field and heading arrays, resolves the statement,
     * and fills a PreviewDialog. SQL, class-loading and missing-entity errors are logged at trace
     * level, and the JDBC connection is freed in every case.
     */
    public void doPreview() {
        this.createQuery();
        RptPsqlQuery previewQuery = (RptPsqlQuery) workingQuery.getCopy();
        Vector refColumns = previewQuery.getSelColsVector();
        int colCount = refColumns.size();
        // Removes formula columns in place by stepping back after each removal. For example,
        // columns A, F1, F2, B where F1 and F2 are formulas: F1 is removed at index 1, index 1 is
        // checked again and F2 is removed, leaving A and B.
        for (int i = 0; i < colCount; i++) {
            if (QueryBuilderImpl.isFormula((PsqlSelColumn) refColumns.elementAt(i))) {
                refColumns.removeElementAt(i--);
                colCount--;
            }
        }

        PreviewOptionDialog option = new PreviewOptionDialog(this, previewQuery);
        if (!option.isOK())
            return;

        Hashtable paramsValue = previewQuery.getParameterValuePairs();

        Hashtable params = new Hashtable();
        StringBuffer buffer = new StringBuffer();
        
	    // buildParams fills params and writes any problems into buffer, which aborts the preview
	    // when non-empty; paramValues keeps a copy that the paramValueChanged callbacks update
	    // while the parameter dialog is open.
	    PreviewTools.buildParams(previewQuery, paramsValue, params, buffer);
	    paramValues = (Hashtable)params.clone();
	    PreviewTools.collectSortedParamNames(params, paramValues, new Vector());

	    if(buffer.length() > 0){
	    	ShowMessageDialog.showMessageDialog(this, buffer.toString());
	    	return;
	    }
	    
        // Parameters are prompted for only when the query has parameter values; closing the prompt
        // with neither OK nor defaults aborts the preview, otherwise the values are applied to the
        // copy's where clause.
        if (!paramsValue.isEmpty()) {
            EnterParameterValuesDialog parameterValueDialog = new EnterParameterValuesDialog(this, params, this);
            if (!parameterValueDialog.isOk() && !parameterValueDialog.isDefault())

                return;
            previewQuery.prepareWhereClauseString(params, false);
        }

        // The arrays are sized after formula columns were removed; buildFormat fills them and
        // returns null to stop the preview, with an optional message in msg.
        String[] fields = new String[refColumns.size()];
        String[] headings = new String[fields.length];

        StringBuffer msg = new StringBuffer();
        JetUJDBCConnection conn = PreviewTools.buildFormat(previewQuery, fields, headings, msg);

        if (conn == null) {
            if( msg.length() > 0){
                ShowMessageDialog.showMessageDialog(this, msg.toString());
            }
            return;
        }
        Vector dblinks = new Vector(5);
	    PreviewTools.getDbTableLinks(conn, previewQuery, dblinks);

        if (conn == null) return;
        Connection sqlConn = null;
        try {
            sqlConn = ConnectionToolkit.getConnection(conn);
            com.mirevo.designer.queryeditor.PreviewDialog pd = new com.mirevo.designer.queryeditor.PreviewDialog(this, sqlConn);
            String warning = "";
            String queryStmt = "";
            String dbName = "";

            // A non-empty custom statement takes precedence over the generated SQL and has its
            // mapping names resolved first; the parameters are then expanded and the query-scope
            // names resolved.
            if (previewQuery.getUserDefinedQueryStmt() != null
                    && previewQuery.getUserDefinedQueryStmt().length() != 0) {
                queryStmt = previewQuery.resolveMappingNames(previewQuery.getUserDefinedQueryStmt(), null);
            } else {
                queryStmt = previewQuery.getSQL();
            }
            dbName = previewQuery.ResolvedQueryScopeMappingName(
            	PreviewTools.expendQuery(previewQuery.getUniverse(), databaseName, queryStmt, params)
            );
            // The row limits come from the option dialog's text fields; databaseName + queryName
            // is plain concatenation, so "Sales" and "Q1" give "SalesQ1".
            pd.init(
                Integer.parseInt(option.maxSize.getText()),
                Integer.parseInt(option.pageSize.getText()),
                option.isAll,
                dbName,
                fields,
                headings,
                databaseName + queryName,
                dblinks
            );

        } catch (SQLException ex) {
	    	if (JWLog.isTrace(4)) JWLog.trace(4, ex);
        } catch (java.lang.ClassNotFoundException e) {
	    	if (JWLog.isTrace(4)) JWLog.trace(4, e);
        } catch (CannotFindEntity e) {
	    	if (JWLog.isTrace(4)) JWLog.trace(4, e);
        } finally {
            try {
                // Freed in finally so that the connection is returned even when the preview fails.
                if (sqlConn != null)
                    ConnectionToolkit.freeConnection(sqlConn);
            } catch (SQLException ex) {
            	if (JWLog.isTrace(4)) JWLog.trace(4, ex);
            }
        }
    }

    /**
     * With the prohibit-Cartesian option on, a query with two or more tables and no where, having,
     * join or QBE condition prompts the user, and any answer but Yes blocks the apply. For
     * example, tables A and B with nothing linking them trigger the prompt, while adding one join
     * skips it.
     */
    public boolean vertifyProhibitCartesianProducts() {
        if (prohibitCartesian) {
            if ((workingQuery.getPsqlTablesVector().size() > 1)
                    && (workingQuery.getAndExpressionVector().size() == 0)
                    && (workingQuery.getHavingExpressionVector().size() == 0)
                    && (workingQuery.getPsqlJoinsVector().size() == 0)
                    && (!condition.hasQbes())) {
                int result = JOptionPane.NO_OPTION;

                result = ShowMessageDialog.showConfirmDialog(this,
                        JDesgResource.getMessage("CAT_83"),
                        JDesgResource.getMessage("PSQL_015"),
                        JOptionPane.YES_NO_OPTION);
                if (result != JOptionPane.YES_OPTION) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The checks run in order, and each one can stop the apply when the user answers No. A
     * non-null string from setCompColsType is shown in the first prompt. The query is reparsed and
     * its where clause prepared before the parse errors are read, so the errors reflect the
     * current state.
     */
    private boolean validateQuery() {
        if (!vertifyProhibitCartesianProducts()) return false;

        String missStr = workingQuery.setCompColsType();
        if (missStr != null) {
            int result = JOptionPane.NO_OPTION;
            result = ShowMessageDialog.showConfirmDialog(QueryEditorFrame.this,
                    JDesgResource.getMessage("CAT_84", missStr),
                    JDesgResource.getDlgText("Psql", "qry") + " - " + queryName,
                    JOptionPane.YES_NO_OPTION);
            if (result != JOptionPane.YES_OPTION) return false;
        }
        workingQuery.setReparse();
        workingQuery.prepareWhereClauseString(false);
        String parseErr = workingQuery.getParseErrors();
        if (parseErr != null) {
            int result = JOptionPane.NO_OPTION;
            result = ShowMessageDialog.showConfirmDialog(QueryEditorFrame.this,
                    JDesgResource.getMessage("CAT_97") + parseErr,
                    JDesgResource.getDlgText("Psql", "qry") + " - " + queryName,
                    JOptionPane.YES_NO_OPTION);
            if (result != JOptionPane.YES_OPTION) return false;
        }

        return true;
    }

    /**
     * Bridge through which ShowSQLDialog reads and sets the SQL flags; every instance works on
     * this dialog's fields, not on state of its own.
     */
    class SQLListener implements SQLChangeListener {
        public void setModified(boolean sqlModified) {
            QueryEditorFrame.this.sqlModified = sqlModified;
        }

        public boolean isModified() {
            return sqlModified;
        }

        public void setParseOK(boolean sqlParseOK) {
            QueryEditorFrame.this.sqlParseOK = sqlParseOK;
        }

        public boolean isParseOK() {
            return sqlParseOK;
        }

        /**
         * Turning custom mode on or off also updates the menu check and enables or disables the
         * structural items.
         */
        public void setUserDefined(boolean userDefinedSql) {
            QueryEditorFrame.this.userDefinedSql = userDefinedSql;
            editorMenu.setSelected("CustomizedSQLMode", QueryEditorFrame.this.userDefinedSql);
            setCustomizedEnabled(QueryEditorFrame.this.userDefinedSql);
        }

        public boolean isUserDefined() {
            return userDefinedSql;
        }
    }

    /**
     * Each join option updates both the dialog and the query; turning one on runs auto-join at
     * once, while turning it off leaves the existing joins in place.
     */
    public void createJoinLineWithPrimaryKeyWithLikeName(boolean active) {
        this.joinPrimaryKey = active;
        workingQuery.bStateOfJoinOnPrimaryKey = active;
        if (active) {
            tablePanel.autoJoins();
        }
        modified = true;
    }

    public void createJoinLineWithForeignKeys(boolean active) {
        this.joinForeignKeys = active;
        workingQuery.bStateOfJoinOnForeignKeys = active;
        if (active) {
            tablePanel.autoJoins();
        }
        modified = true;
    }

    public void createJoinLineWithLikeName(boolean active) {
        this.joinLikeName = active;
        workingQuery.bStateOfJoinOnLikeName = active;
        if (active) {
            tablePanel.autoJoins();
        }
        modified = true;

        // Unlike the other join toggles, this one also marks the table panel when switched on,
        // so createQuery rebuilds joins.
        if (active) {
            tablePanel.setModified(true);
        }
    }

    /**
     * Changes the Cartesian check that validateQuery uses; it does not mark the dialog modified.
     */
    public void setCartesianStatus(boolean prohibitCartesian) {
        this.prohibitCartesian = prohibitCartesian;
        workingQuery.bStateOfProhibitCartesianProducts = this.prohibitCartesian;
    }

    public boolean getCartesianStatus() {
        return this.prohibitCartesian;
    }

    public boolean isAutoJoinForeign() {
        return joinForeignKeys;
    }

    public boolean isAutoJoinPrimary() {
        return joinPrimaryKey;
    }

    public boolean isAutoJoinName() {
        return joinLikeName;
    }

    public boolean getShowMappingName() {
        return showMappingName;
    }

    public boolean getShowTableName() {
        return showTableNames;
    }

    /**
     * Switches mapping-name display in both panels; applyAllRenderer redraws the diagram with the
     * new labels.
     */
    public void setIsMappingName(boolean showMappingName) {
        this.showMappingName = showMappingName;
        workingQuery.bShowMappingName = showMappingName;
        tablePanel.setIsMappingName(showMappingName);
        tablePanel.applyAllRenderer();
        condition.setIsMappingName(showMappingName);
        modified = true;
    }

    /**
     * Passes the table-name display setting to the tag panel and the grid.
     */
    public void setShowTableName(boolean showTableName) {
        this.showTableNames = showTableName;
        workingQuery.bStateOfShowTableNames = showTableName;
        this.tagPanel.setShowTable(showTableName);
        condition.setShowTableName(showTableName);
        modified = true;
    }

    /**
     * Enables or disables the Join Columns menu item.
     */
    public void setJoinColumns(boolean active) {
        editorMenu.setEnabled("jionColumns", active);
    }

    public void joinColumns() {
        tablePanel.createJoinColumns();
    }

    /**
     * Divider position of the split pane: 300 by default, replaced by restoreUI from a saved
     * layout and recorded again by saveUI.
     */
    private int dividerHeight = 300;

    /**
     * Keeps the dialog at least DEF_W by DEF_H. For example, a resize to 550 by 700 gives dw -50
     * and dh 200, so the size becomes 600 by 700. The listener is detached while the size is
     * corrected and attached again afterwards.
     */
    public void componentResized(ComponentEvent ev) {
        int dw = ev.getComponent().getWidth() - DEF_W;
        int dh = ev.getComponent().getHeight() - DEF_H;
        if (dw < 0 || dh < 0) {
            ev.getComponent().removeComponentListener(this);
            ev.getComponent().setSize(
                    dw < 0 ? DEF_W : ev.getComponent().getWidth(),
                    dh < 0 ? DEF_H : ev.getComponent().getHeight()
            );
            ev.getComponent().addComponentListener(this);
        }
        ev.getComponent().validate();
        ev.getComponent().repaint();
    }

    public void componentMoved(ComponentEvent ev) {

    }

    public void componentShown(ComponentEvent ev) {

    }

    public void componentHidden(ComponentEvent ev) {

    }

    /**
     * Changes the item only when its state differs from the requested one.
     */
    public void setMenuItemDeletTable(boolean active) {
        if (editorMenu.getEnabled("deleteTable") != active) editorMenu.setEnabled("deleteTable", active);
    }

    /**
     * Enables or disables the Delete Column item.
     */
    public void notifySelectColumn(boolean active) {
        editorMenu.setEnabled("deleteColumn", active);
    }

	/**
	 * Parameter dialog callback for a single text value; it returns the current values as a
	 * vector. Names are matched upper-cased, so "region" finds the "REGION" entry. A null name or
	 * value, or an unknown name, changes nothing.
	 */
	public Vector paramValueChanged(String inName, String inValue) {
		Vector vParam = new Vector();
		
		if((inName != null) && (inValue != null)){
			
		    if(paramDescs == null)
		    	paramDescs = PreviewTools.getCachedParams();

		    ParamDesc nodeParamDesc = (ParamDesc)paramDescs.get(inName.toUpperCase());
		    
		    if(nodeParamDesc != null){
		    // A parameter of type "Parameters" drives others: the values of its related parameters
		    // are dropped and recomputed from the new choice, and that list is returned directly.
		    if (nodeParamDesc.type.equals("Parameters")) {
		        Vector vRelated = new Vector();
		        ParamDesc.getRelatedParamDescsByParam(paramDescs, vRelated, nodeParamDesc);
		        for (int i = 0; i < vRelated.size(); i++)
		            paramValues.remove(((ParamDesc)vRelated.elementAt(i)).getName().toUpperCase());

		        vParam = ParamDesc.changedHashToVector(paramValues);
		        ParamDesc.getFirstShowParamDescs(paramDescs, vParam, nodeParamDesc, inValue);
		        paramValues = ParamDesc.changedVectorToHash(vParam);
		        return vParam;
		    } else {	//update the params that refer to this one
		        // The new value is set on the descriptor, the dependants are refreshed, and each
		        // dependant's change is passed on recursively with its own current value. A
		        // rejected value is logged, and the propagation still runs.
		        Vector vRelated = nodeParamDesc.getReferedBy();
		        
		        if (vRelated != null && !vRelated.isEmpty()) {
		        	try {
		        		nodeParamDesc.setValue(inValue, null);
	                    PreviewTools.refreshParamValues(vRelated, nodeParamDesc, paramValues);
                	} catch (InvalidParameterException e) {
			    		if (JWLog.isTrace(4)) JWLog.trace(4, e);
                	}
			        
                    for (int i = 0; i < vRelated.size(); i++) {
                    	ParamDesc temp = (ParamDesc)vRelated.elementAt(i);
				        paramValueChanged(temp.getName(), temp.getValue().toString());
                    }
                	}
		    	}
		    }
		}
		return ParamDesc.changedHashToVector(paramValues);
	}


	/**
	 * Same propagation for a multi-valued input. This overload has no "Parameters" branch, and
	 * dependants are re-entered with their single current value.
	 */
	public Vector paramValueChanged(String inName, String[] inValue) throws InvalidParameterException {
		if((inName != null) && (inValue != null)){
			
		    if(paramDescs == null)
		    	paramDescs = PreviewTools.getCachedParams();

		    ParamDesc nodeParamDesc = (ParamDesc)paramDescs.get(inName.toUpperCase());
		    
		    if(nodeParamDesc != null){
			    Vector vRelated = nodeParamDesc.getReferedBy();
			    
			    if (vRelated != null && !vRelated.isEmpty()) {
				    try {
						nodeParamDesc.setValue(inValue, null);
	
	                    PreviewTools.refreshParamValues(vRelated, nodeParamDesc, paramValues);
	
	                } catch (InvalidParameterException e) {
			    		if (JWLog.isTrace(4)) JWLog.trace(4, e);
	                }
				    
                    for (int i = 0; i < vRelated.size(); i++) {
                    	ParamDesc temp = (ParamDesc) vRelated.elementAt(i);
				        paramValueChanged(temp.getName(), new String[] {temp.getValue().toString()});
                    }
				 }
		    }
		}
		return ParamDesc.changedHashToVector(paramValues);
	}

    /**
     * Chooses by the layoutInfo field. When it is set, its bounds and divider position are used;
     * otherwise the bounds stored under the class name are used, if any.
     */
    public void restoreUI(LocationInfo info) {
        if (layoutInfo != null) {
            layoutInfo = (QUIInfo) info;
            int x = layoutInfo.x;
            int y = layoutInfo.y;
            int width = layoutInfo.width;
            int height = layoutInfo.height;
            dividerHeight = layoutInfo.spaneHeiht;
            setBounds(x, y, width, height);
        } else {
            Rectangle bounds = DesignerResource.getDialogBounds(getClass().getName());
            if (bounds != null) {
                setBounds(bounds);
            }
        }
    }

    /**
     * Clears layoutInfo and then records the window bounds, the divider position and each diagram
     * table's rectangle. Nothing is recorded without a layout record, or when the split pane was
     * never built because initialize returned early.
     */
    public void saveUI() {
        if (layoutInfo != null && splitPane != null) {
            layoutInfo.clean();
            layoutInfo.x = getBounds().x;
            layoutInfo.y = getBounds().y;
            layoutInfo.width = getBounds().width;
            layoutInfo.height = getBounds().height;
            layoutInfo.spaneHeiht = splitPane.getDividerLocation();

            // Table rectangles come from the panel's info map, keyed by table name.
            for (int i = 0; i < getAllTableNames().size(); i++) {
                TableLocationInfo tInfo = new TableLocationInfo();
                String name = getAllTableNames().get(i).toString();
                Rectangle rec = getTableRect(name);
                tInfo.name = name;
                tInfo.x = rec.x;
                tInfo.y = rec.y;
                tInfo.width = rec.width;
                tInfo.height = rec.height;
                layoutInfo.tableInfo.addElement(tInfo);
            }
        }
    }

    public LocationInfo getLocationInfo() {
        return layoutInfo;
    }

    private Vector getAllTableNames() {
        return tablePanel.getAllTableNames();
    }

    private Rectangle getTableRect(String tableName) {
        return (Rectangle) tablePanel.getAllTablesInfo().get(tableName);
    }

    /**
     * ESC closes this dialog and drops the temporary entry, as Cancel does; returning false leaves
     * the event for other processing.
     */
    public boolean postProcessKeyEvent(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            removeTempPsqlQuery();
            this.dispose();
        }
        return false;
    }

    /**
     * Menu handler for custom SQL mode. Turning it on shows a warning first. Turning it off clears
     * the stored custom statement, so previews and SQL fall back to the generated statement.
     */
    public void CustomizedSQLMode() {

	    String title = JDesgResource.getMessage("QUERY_EDITOR_TITLE",
		    								workingQuery.getMappingName());
	    if (editorMenu.getSelected("CustomizedSQLMode")) {
            ShowMessageDialog.showMessageDialog( this,
	            								 JDesgResource.getMessage("CUSTOMIZE_SQL_WARNING3"),
				                                 JDesgResource.getDlgText("MsgBox", "Warning"),
				                                 JOptionPane.WARNING_MESSAGE);
	        userDefinedSql = true;
	        setTitle(title + JDesgResource.getMessage("QUERY_EDITOR_TITLE_CUSTOMIZED"));
        } else {
	        userDefinedSql = false;
	        workingQuery.setUserDefinedQueryStmt("");
	        setTitle(title);
        }
        
        setCustomizedEnabled(userDefinedSql);
    }
    
    
    /**
     * Disables the structural menu items and the condition grid while custom SQL is on, and sets
     * the title suffix accordingly; any cell edit in progress is committed when entering custom
     * mode.
     */
    private void setCustomizedEnabled(boolean userDefinedSQL) {
        editorMenu.setEnabled("unionOperation", !userDefinedSQL);
        editorMenu.setEnabled("andOperation", !userDefinedSQL);      
	    editorMenu.setEnabled("selectDistinct", !userDefinedSQL);
	    editorMenu.setEnabled("IgnorePredicate", !userDefinedSQL);
	    editorMenu.setEnabled("showMappingNames", !userDefinedSQL);
	    editorMenu.setEnabled("showTablesNames", !userDefinedSQL);
	    editorMenu.setEnabled("jionTables", !userDefinedSQL);
	    editorMenu.setEnabled("autoJion", !userDefinedSQL);
	    editorMenu.setEnabled("currentQryOption", !userDefinedSQL);
	    editorMenu.setEnabled("Column", !userDefinedSQL);
	    editorMenu.setEnabled("createComputedCol", !userDefinedSQL);
	    editorMenu.setEnabled("addFormulaFields", !userDefinedSQL);
	    String title = JDesgResource.getMessage("QUERY_EDITOR_TITLE",
	    								workingQuery.getMappingName());
	    if(userDefinedSQL){
	    	setTitle(title + JDesgResource.getMessage("QUERY_EDITOR_TITLE_CUSTOMIZED"));
		    commitCellEdit();//commit the cell of cell editor.
	    } else {
	    	setTitle(title);
	    }
	    
	    editorMenu.setEnabled("CustomizedSQLMode", userDefinedSql);
	    condition.setEnabled(!userDefinedSQL);
    }    

    /**
     * Styling is requested through a client property named by uiStyle, set to true here and to
     * false by uninstallCoolUI.
     */
    public void installCoolUI(JComponent aComponent, String uiStyle) {
        aComponent.putClientProperty(uiStyle, Boolean.TRUE);
    }

    public void uninstallCoolUI(JComponent aComponent, String uiStyle) {
        aComponent.putClientProperty(uiStyle, Boolean.FALSE);
    }
    
    /**
     * Same propagation, taking a ParameterValueDesc: a single user input is set as one value and
     * several are set as an array, both with the input's time baseline.
     */
    public Vector paramValueChanged(String inName, ParameterValueDesc inValue) throws InvalidParameterException {
	    if ((inName != null) && (inValue != null)) {

	        if(paramDescs == null)
	        	paramDescs = PreviewTools.getCachedParams();

	        ParamDesc nodeParamDesc = (ParamDesc) paramDescs.get(inName.toUpperCase());

	        if (nodeParamDesc != null) {
		        Vector vRelated = nodeParamDesc.getReferedBy();
		        
		        if (vRelated != null && !vRelated.isEmpty()) {
		        	try {
				        UserInput[] userInputValue = inValue.getUserInputValue();	
				        if (userInputValue.length == 1) {
				            nodeParamDesc.setValue(userInputValue[0], inValue.getTimeBaseline(), null);
				        } else {
				            nodeParamDesc.setValue(userInputValue, inValue.getTimeBaseline(), null);
				        }
				        PreviewTools.refreshParamValues(vRelated, nodeParamDesc, paramValues);
				    } catch (InvalidParameterException e) {
				    	if (JWLog.isTrace(4)) {
				    		JWLog.trace(4, e);
				    	}
				    }
				    
					for (int i = 0; i < vRelated.size(); i++) {
					    ParamDesc temp = (ParamDesc) vRelated.elementAt(i);
					    paramValueChanged(temp.getName(), new String[]{temp.getValue().toString()});
					}
				}
	        }
	    }
	    return ParamDesc.changedHashToVector(paramValues);
    }
}
