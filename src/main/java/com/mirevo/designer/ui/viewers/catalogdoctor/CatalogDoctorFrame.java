/*
 * Shows a catalog-checking window that compares a catalog's tables, views and fields with what the
 * connected data source reports, and renames references in formulas and summaries in bulk.
 * loadCatalogTree puts a tree of the catalog on the left. Selecting a node goes through
 * newResource, which sets menu states and swaps the matching property page into the desktop on the
 * right. fetchTableViewInfo reads the source's tables, views and columns into per-database hash
 * tables. The table and field pages, the update check and applyCatalogSelection read those tables
 * back later. Most catalog edits are passed to resourceEvent with currentNode, the last node given
 * to newResource.
 */
package com.mirevo.designer.ui.viewers.catalogdoctor;

import com.mirevo.designer.options.mementoui.CatalogLocation;
import com.mirevo.designer.ui.catalogresource.CatalogBrowerContainer;
import com.mirevo.designer.ui.catalogresource.CatalogOperation;
import com.mirevo.designer.ui.dialogs.catalogdoctor.CatDrReplaceDialog;
import com.mirevo.designer.ui.viewers.strategy.CatalogControl;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.customsplit.CustomSplitPane;
import guitools.swing.component.menu.StatusChangeListener;
import guitools.swing.dialog.JCommonFrame;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.ui.BorderManager;
import guitools.toolkit.JDebug;
import guitools.windows.lookandfeel.ICoolUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jet.connect.DbColDesc;
import jet.exception.ParseFormulaFailedException;
import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUFormula;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUQuery;
import jet.universe.JetUSummary;
import jet.universe.JetUSupportInfo;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import jet.universe.JetUWebServiceConnection;
import jet.universe.JetUXMLConnection;
import jet.universe.businesslogic.JBusinessLogic;

import toolkit.db.ConnectionToolkit;
import toolkit.db.PsqlJdbcDSInfo;
import toolkit.db.PsqlTable;
import toolkit.db.TableInfo;

/**
 * getFrame hands out one shared frame. It registers itself as listener for its own window, its
 * menu and the tree resource, so the tree, the menu and the pages all call back into it.
 * currentNode, deleteItem and the cached database metadata are the state those callbacks share.
 */
public class CatalogDoctorFrame extends JCommonFrame implements WindowListener, CatalogControl, StatusChangeListener,
				CatalogDoctorTableViewListener, CatalogBrowerContainer, ICoolUI {

    private static final long serialVersionUID = -6436609768879112871L;
    /**
     * Read once when the class loads; setMainTitle appends the catalog name to it in square
     * brackets.
     */
    private static String defaultTitle = JDesgResource.getMessage("CATDR_DEFAULT_TITLE");

    /**
     * Page kinds stored in deleteItem and passed to setUpdateEnabled; the update action turns on
     * only when the caller's kind equals the page on show.
     */
    public static int TABLE = 0;
    public static int FIELD = 1;
    /**
     * Distinct bits (1, 2, 4), so the three invalid reasons can be combined in one short and
     * tested separately.
     */
    public static short INVALID_TYPE_MISMATCH = 1;
    public static short INVALID_HAS_INVALID_CHILD = 1 << 1;
    public static short INVALID_CANNOTBEFOUND = 1 << 2;

    /**
     * Created lazily by getFrame.
     */
    static CatalogDoctorFrame instance;
    private CatalogOperation operation;
    private ParseCatalogDoctorMenu menu;
    private CatalogDoctorToolBar toolBar;
    private CatalogDoctorStatusBar statusBar;
    private JScrollPane treeScrollPane;
    private JDesktopPane desktop;
    private CatalogDoctorProperties currentPage;
    private ConnectionPage connectionPage;
    private TableViewsPage tableViewsPage;
    private FormulasSummariesPage formulasSummariesPage;
    private QueriesPage queriesPage;
    private CustomSplitPane splitPane;
    /**
     * Rebuilt on every refreshProperties call, keyed by each selected node's display text.
     */
    private Hashtable selectedItems = new Hashtable(3);
    /**
     * Set only by newResource. The edit, check, add, delete and replace actions all work on it and
     * need a node to have been selected first.
     */
    private DefaultMutableTreeNode currentNode;
    private CatalogDoctorFrameListener frameListener;

    /**
     * These four maps are keyed by JetUDatabase. The info maps map a tableKey string to a
     * TableInfo. The column maps map the same key to a table of DbColDesc keyed by upper-case
     * column name. fetchTableViewInfo replaces a database's entries each time it runs.
     */
    private Hashtable tableInfos = new Hashtable(3);
    private Hashtable viewInfos = new Hashtable(3);
    private Hashtable tableColumns = new Hashtable(3);
    private Hashtable viewColumns = new Hashtable(3);
    /**
     * The database and kind last loaded into the table list, so updateDisplayedPage can skip
     * rebuilding the list.
     */
    private JetUDatabase lastDatabase = null;
    private boolean lastIsTable;
    /**
     * TABLE or FIELD while that page is shown, -1 otherwise; reset on every page change.
     */
    private int deleteItem = -1;
    /**
     * Parsed at construction; a non-numeric help link id makes Integer.valueOf throw.
     */
    private int helpId = Integer.valueOf(JDesgResource.getHelpLinkId("Catalog_Doctor_Help")).intValue();
    private CatalogDoctorResource resource = null;
    CatDrReplaceDialog replaceDialog;
    private CatalogDoctorResourceEvent resourceEvent;
    /**
     * Reset to true by replaceAllInFormula and set to false by replace whenever it rewrites a
     * match, so after a loop of replace calls it tells whether anything changed.
     */
    private boolean noReplacement = true;
    private CatalogDoctorOption option;

    public CatalogDoctorFrame() {
	this(defaultTitle);
    }

    /**
     * Pages are made after the components, and the resource event is made last. With
     * DO_NOTHING_ON_CLOSE the close button only reaches windowClosing, which hands off to the
     * frame listener, so with no listener set the window does not close.
     */
    public CatalogDoctorFrame(String title) {
	super(title);
	operation = CatalogOperation.getHandler();
	option = CatalogDoctorOption.getOption();
	setIconImage(JDesgResource.getIcon("logo").getImage());
	initComponents();
	initPages();
	resourceEvent = new CatalogDoctorResourceEvent(this, this);
	this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	addWindowListener(this);
    }

    public void setFrameListner(CatalogDoctorFrameListener frameListener) {
	this.frameListener = frameListener;
    }

    /**
     * Synchronized so two threads cannot both see null and build two frames.
     */
    public synchronized static CatalogDoctorFrame getFrame() {
	if (instance == null) {
	    instance = new CatalogDoctorFrame();
	}
	return instance;
    }

    public JDesktopPane getDesktop() {
	return desktop;
    }

    private void initPages() {
	connectionPage = new ConnectionPage();
	tableViewsPage = new TableViewsPage();
	formulasSummariesPage = new FormulasSummariesPage();
	queriesPage = new QueriesPage();
    }

    /**
     * The sort uses resource, which only loadCatalogTree assigns, so that must have run by the
     * time a saved sort option other than -1 is applied.
     */
    public void setCatalogUI(CatalogLocation location) {
	resourceEvent.setCatalogUI(location);
	if (option.getSortItemMsg() != -1) {
	    resource.sortCatalogTreeNode(new Integer(option.getSortItemMsg()));
	}
    }

    /**
     * The tree scroll pane sits left of the desktop in the split pane. closeCatalogTree hides the
     * tree until loadCatalogTree opens it. The tool and status bars start visible, with their menu
     * items checked.
     */
    private void initComponents() {
	menu = new ParseCatalogDoctorMenu(JDesgResource.readComponent("CatalogDoctorMenu"));
	toolBar = new CatalogDoctorToolBar(menu);
	statusBar = new CatalogDoctorStatusBar();
	treeScrollPane = new JScrollPane();
	treeScrollPane.setBorder(BorderManager.createAreaBorder());
	desktop = new JDesktopPane();
	desktop.setBorder(BorderManager.createAreaBorder());
	desktop.setLayout(new BorderLayout());
	desktop.setBackground(Color.gray);
	installCoolUI(desktop, "Cool_Desktop");
	splitPane = new CustomSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeScrollPane, desktop, CustomSplitPane.LEFTORTOP);
	splitPane.setDividerSize(6);
	menu.addStatusChangeListener(this);
	setJMenuBar(menu.getMenuBar());
	JPanel cDtopToolBar = new JPanel();
	installCoolUI(cDtopToolBar, "Cool_ToolBarPanel");
	cDtopToolBar.setLayout(new BorderLayout());
	cDtopToolBar.add(toolBar, BorderLayout.WEST);
	getContentPane().add(cDtopToolBar, BorderLayout.NORTH);
	installCoolUI(statusBar, "Cool_StatusPanel");
	getContentPane().add(statusBar, BorderLayout.SOUTH);
	getContentPane().add(splitPane, BorderLayout.CENTER);
	closeCatalogTree();
	menu.setSelected("toolbar", true);
	menu.setSelected("statusbar", true);
    }

    public ParseCatalogDoctorMenu getCatalogDoctorMenu() {
	return menu;
    }

    public void setEnabled(String name, boolean flag) {
	menu.setEnabled(name, flag);
    }

    /**
     * A zero divider location and size hide the tree side entirely.
     */
    public void closeCatalogTree() {
	splitPane.setDividerLocation(0);
	splitPane.setDividerSize(0);
    }

    public void openCatalogTree() {
	splitPane.setDividerLocation(200);
	splitPane.setDividerSize(5);
	splitPane.setVisible(true);
    }

    /**
     * Each call builds a new resource for the universe and registers it with the shared catalog
     * operation. It then registers this frame as its control and table-view listener before
     * showing its tree and enabling save, save-as and import.
     */
    public void loadCatalogTree(JetUUniverse universe) {
	openCatalogTree();
	resource = new CatalogDoctorResource(this, universe);
	operation.addObserver(resource);
	resource.addControlListener(this);
	resource.addCatalogDoctorTableViewListener(this);
	resource.getElementResource();
	resource.setCatalogEvent(resourceEvent);
	JTree tree = resource.getTree();
	treeScrollPane.setViewportView(tree);
	this.setMenuItemStatus(true);
    }

    public void setMenuItemStatus(boolean flag) {
	menu.setEnabled("save", flag);
	menu.setEnabled("saveAs", flag);
	menu.setEnabled("import", flag);
    }

    public void setToolbar(boolean flag) {
	toolBar.setVisible(flag);
    }

    public void setStatusbar(boolean flag) {
	statusBar.setVisible(flag);
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
    }

    /**
     * The only close path, since the default close operation does nothing.
     */
    public void windowClosing(WindowEvent e) {
	if (frameListener != null) {
            frameListener.closing(this);
        }
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowOpened(WindowEvent e) {
    }

    public void setStatusText(String text) {
	statusBar.setCatalogLabel(text);
    }

    public void setCopyEnabled(boolean flag) {
    }

    public void setPreJoinEnabled(boolean flag) {
    }

    public void setPasteEnabled(boolean flag) {
    }

    public void setDeleteEnabled(boolean flag) {
    }

    public void showProperties(String description) {
    }

    /**
     * Called by the tree resource on selection. The parent's user object is needed because a table
     * view directly under a String folder node is handled apart from other table views.
     */
    public void newResource(DefaultMutableTreeNode childNode, String buffer) {
	currentNode = childNode;
	Object obj = childNode.getUserObject();
	Object parentObj = null;
	DefaultMutableTreeNode parent = (DefaultMutableTreeNode) childNode.getParent();
	if (parent != null) {
            parentObj = parent.getUserObject();
        }
	setButtonStates(obj, buffer, parentObj);
	updateDisplayedPage(obj, parentObj);
    }

    /**
     * Sets menu states from the node kind. A String node named Tables or Views enables check and
     * the add actions but not delete or update. A table view under a String folder, or a field,
     * enables every item action except update, which turns on later once the page's selection
     * differs. Formulas and queries allow only delete, and other nodes disable all item actions.
     * name must be non-null when obj is a String.
     */
    private void setButtonStates(Object obj, String name, Object parentObj) {
	if (obj instanceof String && (name.equals("Tables") || name.equals("Views"))) {
	    menu.setEnabled("delete", false);
	    menu.setEnabled("update", false);
	    menu.setEnabled("check", true);
	    menu.setEnabled("addTables", true);
	    menu.setEnabled("addViews", true);
	} else if (obj instanceof JetUTableView && parentObj instanceof String) {
	    setCatItemStatus(true);
	    menu.setEnabled("update", false);
	} else if (obj instanceof JetUField) {
	    setCatItemStatus(true);
	    menu.setEnabled("update", false);
	} else if (obj instanceof JetUFormula || obj instanceof JetUQuery) {
	    setCatItemStatus(false);
	    menu.setEnabled("delete", true);
	} else {
	    setCatItemStatus(false);
	}
    }

    /**
     * Shows one page at a time: each branch clears the desktop before adding its page, and
     * validate and repaint at the end make the swap visible. Summaries and formulas share one
     * page, which is told which of the two it shows.
     */
    private void updateDisplayedPage(Object obj, Object parentObj) {
	deleteItem = -1;
	if (obj instanceof JetUJDBCConnection) {
	    desktop.removeAll();
	    currentPage = connectionPage;
	    desktop.add(connectionPage, BorderLayout.CENTER);
	} else if (obj instanceof JetUSummary) {
	    desktop.removeAll();
	    formulasSummariesPage.setIsFormula(false);
	    currentPage = formulasSummariesPage;
	    desktop.add(formulasSummariesPage, BorderLayout.CENTER);
	} else if (obj instanceof JetUFormula) {
	    desktop.removeAll();
	    formulasSummariesPage.setIsFormula(true);
	    currentPage = formulasSummariesPage;
	    desktop.add(formulasSummariesPage, BorderLayout.CENTER);
	} else if (obj instanceof JetUQuery) {
	    desktop.removeAll();
	    currentPage = queriesPage;
	    desktop.add(queriesPage, BorderLayout.CENTER);
	} else if (obj instanceof JetUTableView && parentObj instanceof String) {
	    desktop.removeAll();
	    tableViewsPage.setTableViewShow(true);
	    currentPage = tableViewsPage;
	    desktop.add(tableViewsPage, BorderLayout.CENTER);
	    deleteItem = TABLE;
	    // Built the same way as the keys cached by fetchTableViewInfo, so the list can find this
	    // table's entry.
	    String selected = tableKey(((JetUTableView) obj).getQualifier(), ((JetUTableView) obj).getOwner(), ((JetUTableView) obj).getTableName());
	    // The table list model is rebuilt only when the database or the kind (table or view) differs
	    // from the last one shown. Selecting another table or view of the same kind in the same
	    // database only moves the selection.
	    if (lastDatabase == null || !lastDatabase.equals(((JetUTableView) obj).getDatabase()) || lastIsTable != ((JetUTableView) obj).isTable()) {
		lastDatabase = ((JetUTableView) obj).getDatabase();
		lastIsTable = ((JetUTableView) obj).isTable();
		Hashtable infos = (Hashtable) (((JetUTableView) obj).isTable() ? tableInfos.get(lastDatabase) : viewInfos.get(lastDatabase));
		Hashtable columns = (Hashtable) (((JetUTableView) obj).isTable() ? tableColumns.get(lastDatabase) : viewColumns.get(lastDatabase));
		// With no cached data for the database, the list gets null and the page offers nothing to
		// choose.
		tableViewsPage.setTableModel(infos == null ? null : infos.keySet().toArray(), columns, selected);
	    } else if (lastDatabase.equals(((JetUTableView) obj).getDatabase())) {
		tableViewsPage.selectTable(selected);
	    }
	} else if (obj instanceof JetUField) {
	    desktop.removeAll();
	    tableViewsPage.setTableViewShow(false);
	    currentPage = tableViewsPage;
	    desktop.add(tableViewsPage, BorderLayout.CENTER);
	    deleteItem = FIELD;
	    JetUTableView table = ((JetUField) obj).getTable();
	    String selectedKey = tableKey(table.getQualifier(), table.getOwner(), table.getTableName());
	    // Columns come from the cache for the field's own table kind and database. The field name
	    // is upper-cased because loadColumns keys columns in upper case.
	    Hashtable columns = (Hashtable) (table.isTable() ? tableColumns.get(((JetUField) obj).getDatabase()) : viewColumns.get(((JetUField) obj).getDatabase()));
	    Hashtable fields = columns == null ? null : (Hashtable) columns.get(selectedKey);
	    tableViewsPage.setFieldModel(fields, ((JetUField) obj).getFldName().toUpperCase());
	} else {
	    desktop.removeAll();
	    currentPage = null;
	}
	desktop.validate();
	desktop.repaint();
    }

    /**
     * One flag drives all five item actions.
     */
    public void setCatItemStatus(boolean flag) {
	menu.setEnabled("delete", flag);
	menu.setEnabled("update", flag);
	menu.setEnabled("check", flag);
	menu.setEnabled("addTables", flag);
	menu.setEnabled("addViews", flag);
    }

    public void setResourceEnable(boolean flag) {
    }

    /**
     * Null paths leave the page unchanged. Two selected nodes with the same display text share one
     * key, so only the last is kept.
     */
    public void refreshProperties(TreePath[] paths) {
	if (paths == null) {
            return;
        }
	selectedItems.clear();
	for (int idx = 0; idx < paths.length; idx++) {
            selectedItems.put(paths[idx].getLastPathComponent().toString(), ((DefaultMutableTreeNode) (paths[idx]
							.getLastPathComponent())).getUserObject());
        }
	if (currentPage != null) {
            currentPage.refresh(this, selectedItems);
        }
    }

    public void startProcess() {
	statusBar.startProcess();
    }

    public void endProcess() {
	statusBar.endProcess();
    }

    public void setMainTitle(String title) {
	this.setTitle(defaultTitle + " [" + title + "]");
    }

    public void setCatalogText(String message) {
	statusBar.setCatalogLabel(message);
    }

    /**
     * Checks the tables and views of the selected node's connection against the database again.
     */
    public void check() {
	if (currentNode != null)
	    resource.check(currentNode);
    }

    public void addTables() {
	resourceEvent.addTable(currentNode);
    }

    public void addViews() {
	resourceEvent.addView(currentNode);
    }

    public void delete() {
	resourceEvent.deleteItem(currentNode);
    }

    public void editFormula() {
	resourceEvent.editFormulaDialog(currentNode);
    }

    public void editSummary() {
	resourceEvent.editSummaryDialog(currentNode);
    }

    /**
     * When the node is the Formulas or Summaries folder, the database is taken from its parent
     * node, which the cast expects to hold a JetUDatabase. For summaries the first character of
     * both names from the dialog is dropped before matching; formulas get the names as they are.
     * Nothing changes unless the dialog is confirmed.
     */
    public void replaceAll() {
	Object obj = currentNode.getUserObject();

	if (currentNode.getUserObject() instanceof String && (currentNode.getUserObject().equals("Formulas")
					|| currentNode.getUserObject().equals("Summaries"))) {
	    obj = ((DefaultMutableTreeNode) currentNode.getParent()).getUserObject();
	}
	replaceDialog = new CatDrReplaceDialog(this, obj instanceof JetUFormula ? ((JetUFormula) obj).getDatabase() : ((JetUDatabase) obj));
	if (replaceDialog.isOk()) {
	    if (obj instanceof JetUSummary) {
                replaceAllInSummary(((JetUSummary) obj).getDatabase(), replaceDialog.getOriginMappingName().substring(1), replaceDialog
							.getReplaceMappingName().substring(1));
            } else if (obj instanceof JetUFormula) {
                replaceAllInFormula(((JetUFormula) obj).getDatabase(), replaceDialog.getOriginMappingName(), replaceDialog.getReplaceMappingName());
            } else if (currentNode.getUserObject().equals("Formulas")) {
                replaceAllInFormula((JetUDatabase) obj, replaceDialog.getOriginMappingName(), replaceDialog.getReplaceMappingName());
            } else if (currentNode.getUserObject().equals("Summaries")) {
                replaceAllInSummary((JetUDatabase) obj, replaceDialog.getOriginMappingName().substring(1), replaceDialog.getReplaceMappingName()
							.substring(1));
            }
	}
    }

    /**
     * Rewrites every formula expression with replace and notifies each one as changed. If no
     * expression changed, a message names the origin without its first character and nothing is
     * reparsed. Otherwise all formulas of the database are parsed again, with a parse failure only
     * logged as a warning. Every formula is then notified a second time after the parse.
     */
    public void replaceAllInFormula(JetUDatabase database, String originMappingName, String replaceMappingName) {
	Vector vec = database.getFormulas();
	// Must be reset here, since replace only ever sets it to false.
	noReplacement = true;
	for (int i = 0; i < vec.size(); i++) {
	    JetUFormula oldob = (JetUFormula) vec.get(i);
	    oldob.setExpression(replace(oldob.getExpression(), originMappingName, replaceMappingName));
	    operation.notifyToCatalog(oldob, "Change");
	}
	if (noReplacement) {
	    ShowMessageDialog.showMessageDialog(this, JDesgResource.getMessage("CATDR_REPLACE_FORMULAS_SUMMARIES", originMappingName.substring(1)));
	    return;
	}
	try {
	    database.parseFormulas(false);
	} catch (ParseFormulaFailedException e) {

	    JDebug.WARNING(e);
	}
	for (int i = 0; i < vec.size(); i++) {
	    JetUFormula oldob = (JetUFormula) vec.get(i);
	    operation.notifyToCatalog(oldob, "Change");
	}
    }

    /**
     * Unlike formulas, summaries match on whole names: a field name or group-by field equal to the
     * origin, ignoring case, is set to the replacement. Every summary is notified as changed
     * whether or not it matched, and a local flag records whether any did.
     */
    public void replaceAllInSummary(JetUDatabase database, String originMappingName, String replaceMappingName) {
	Vector vec = database.getSummaries();
	boolean noReplacement = true;
	for (int i = 0; i < vec.size(); i++) {
	    JetUSummary oldob = (JetUSummary) vec.get(i);
	    if (oldob.getFieldName().equalsIgnoreCase(originMappingName)) {
		oldob.setFieldName(replaceMappingName);
		noReplacement = false;
	    }
	    if (oldob.getGroupByFld().equalsIgnoreCase(originMappingName)) {
		oldob.setGroupByFld(replaceMappingName);
		noReplacement = false;
	    }
	    oldob.setExpression(oldob.getExpression());
	    operation.notifyToCatalog(oldob, "Change");
	}
	if (noReplacement) {
	    ShowMessageDialog.showMessageDialog(this, JDesgResource.getMessage("CATDR_REPLACE_FORMULAS_SUMMARIES", originMappingName));
	    return;
	}
	try {
	    database.parseFormulas(false);
	} catch (ParseFormulaFailedException ex) {
	    JDebug.WARNING(ex);
	}
	for (int i = 0; i < vec.size(); i++) {
	    JetUSummary oldob = (JetUSummary) vec.get(i);
	    operation.notifyToCatalog(oldob, "Change");
	}
    }

    /**
     * Replaces originName, ignoring case, wherever the next character is not an ASCII letter. A
     * digit, a symbol or the end of text after the match counts as a boundary; the character
     * before it is not checked. Example: replace("Sales+SalesTax", "Sales", "Revenue") matches at
     * 0, followed by '+', giving "Revenue+SalesTax" and a next search from 8. The match at 8 is
     * followed by 'T', so it stays, and the result is "Revenue+SalesTax".
     */
    public String replace(String oldExpression, String originName, String replaceName) {
	String expression = oldExpression;
	int originLength = originName.length();
	int replaceLength = replaceName.length();
	int searchStartIndex = 0;
	int originNameIndex = 0;
	while ((originNameIndex = expression.toUpperCase().indexOf(originName.toUpperCase(), searchStartIndex)) >= 0) {
	    // a name at the very end of the expression is followed by no letter
	    int endIndex = originNameIndex + originLength;
	    char c = endIndex < expression.length() ? expression.charAt(endIndex) : ' ';
	    if (!(c >= 'A' && c <= 'Z' || (c >= 'a' && c <= 'z'))) {
		// The kept tail starts at originNameIndex + originLength, the first character after the
		// match.
		expression = expression.substring(0, originNameIndex) + replaceName + expression.substring(originNameIndex - 1 + originLength + 1);
		noReplacement = false;
		// After a replacement the next search starts replaceLength + 1 characters after the
		// match. This steps past the text just inserted, so a replaceName that contains
		// originName is not matched again.
		searchStartIndex = originNameIndex + (replaceLength + 1);
	    } else {
		// An unreplaced match only moves the search on by one character.
		searchStartIndex = originNameIndex + 1;
	    }
	}
	return expression;
    }

    public void editQuery() {
	resourceEvent.queryEditorFrame(currentNode);
    }

    public void run() {
	resourceEvent.createCachedQueryResult(currentNode);
    }

    /**
     * Returns null when the catalog database has no connection, or when the connection lists
     * neither tables nor views. Otherwise it reads the source's table list, caches infos and
     * columns for the database, and returns a "Tables and Views" node with Tables and Views
     * children.
     */
    public DefaultMutableTreeNode fetchTableViewInfo(JetUDatabase database) {
	JetUConnection con = database.getConnection();
	if (con == null) {
            return null;
        }
	Vector tables = con.getTables();
	Vector views = con.getViews();
	if ((tables == null || tables.size() <= 0) && (views == null || views.size() <= 0)) {
            return null;
        }
	// The previous cursor is kept so it can be restored at the end.
	Cursor cursor = getCursor();
	setCursor(new Cursor(Cursor.WAIT_CURSOR));
	statusBar.startProcess();
	Connection jdbcCon = null;
	Vector vec = new Vector();
	// Only a JDBC connection opens a live connection, and it is freed in finally even when reading
	// fails. A failure is logged and leaves vec empty, so the checked nodes built below then find
	// no matching tables.
	if (con instanceof JetUJDBCConnection) {
	    try {
		jdbcCon = ConnectionToolkit.getConnection((JetUJDBCConnection) con);
		PsqlJdbcDSInfo dsInfo = new PsqlJdbcDSInfo(jdbcCon);
		vec = dsInfo.getPsqlTablesVector();
	    } catch (SQLException e) {
		if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
	    } catch (java.lang.ClassNotFoundException cnfe) {
		if (JWLog.isError(2)) {
                    JWLog.error(2, cnfe);
                }
	    } finally {
		if (jdbcCon != null) {
		    try {
			ConnectionToolkit.freeConnection(jdbcCon);
		    } catch (SQLException e) {
			if (JWLog.isError(2)) {
                            JWLog.error(2, e);
                        }
		    }
		}
	    }
	} else if (con instanceof JetUXMLConnection) {
	    // XML and web service sources give their type info as the table list; its elements are
	    // cast to PsqlTable below.
	    vec = ((JetUSupportInfo) ((JetUXMLConnection) con).getSupportInfo()).getTypeInfo();
	} else if (con instanceof JetUWebServiceConnection) {
	    vec = ((JetUSupportInfo) ((JetUWebServiceConnection) con).getSupportInfo()).getTypeInfo();
	}
	int tableCount = vec.size();
	Hashtable tableInfos = new Hashtable(1);
	Hashtable viewInfos = new Hashtable(1);
	Hashtable tableColumns = new Hashtable(10);
	Hashtable viewColumns = new Hashtable(10);
	TableInfo tableInfo = null;
	// Fresh maps replace any earlier entries for this database before they are filled, so tables
	// from a previous check do not remain.
	this.tableInfos.put(database, tableInfos);
	this.viewInfos.put(database, viewInfos);
	this.tableColumns.put(database, tableColumns);
	this.viewColumns.put(database, viewColumns);
	for (int i = 0; i < tableCount; i++) {
	    PsqlTable table = (PsqlTable) vec.elementAt(i);
	    String key;
	    // Each entry goes into the table or the view maps under its key, and its columns are read
	    // now, one column lookup per table.
	    if (table.isTable()) {
		tableInfo = new TableInfo(table.getQualifier(), table.getOwner(), table.getName(), 1);
		key = tableKey(tableInfo.getQualifierName(), tableInfo.getOwnerName(), tableInfo.getTableName());
		tableInfos.put(key, tableInfo);
		tableColumns.put(key, loadColumns(tableInfo, con));
	    } else if (table.isView()) {
		tableInfo = new TableInfo(table.getQualifier(), table.getOwner(), table.getName(), 2);
		key = tableKey(tableInfo.getQualifierName(), tableInfo.getOwnerName(), tableInfo.getTableName());
		viewInfos.put(key, tableInfo);
		viewColumns.put(key, loadColumns(tableInfo, con));
	    }
	}
	// For JDBC the catalog's tables are checked against the fetched data, and for XML and web
	// service sources they are listed without checks. For any other connection the Tables node
	// stays empty. Views are checked in every case.
	DefaultMutableTreeNode tablesNode = new DefaultMutableTreeNode("Tables");
	if (con instanceof JetUJDBCConnection) {
            tablesNode = addCheckedNodes(tables, tablesNode, tableInfos, tableColumns);
        } else if (con instanceof JetUXMLConnection || con instanceof JetUWebServiceConnection) {
            tablesNode = addUncheckedNodes(tables, tablesNode, tableInfos, tableColumns);
        }
	DefaultMutableTreeNode viewsNode = new DefaultMutableTreeNode("Views");
	viewsNode = addCheckedNodes(views, viewsNode, viewInfos, viewColumns);
	DefaultMutableTreeNode catalogNode = new DefaultMutableTreeNode("Tables and Views");
	catalogNode.add(tablesNode);
	catalogNode.add(viewsNode);
	statusBar.endProcess();
	setCursor(cursor);
	return catalogNode;
    }

    /**
     * Adds one node per catalog entry with a child per field, leaving every status at the node
     * classes' defaults.
     */
    private DefaultMutableTreeNode addUncheckedNodes(Vector views, DefaultMutableTreeNode viewsNode, Hashtable viewInfos, Hashtable viewColumns) {
	int viewCount = views == null ? 0 : views.size();
	for (int i = 0; i < viewCount; i++) {
	    JetUTableView view = (JetUTableView) views.elementAt(i);
	    CatDctTableViewNode node = new CatDctTableViewNode(view);
	    Vector fields = view.getFields();
	    for (int j = 0; j < fields.size(); j++) {
		JetUField field = (JetUField) fields.get(j);
		node.add(new CatDctFieldNode(field));
	    }
	    viewsNode.add(node);
	}
	return viewsNode;
    }

    /**
     * A catalog entry whose key is missing from infos is marked NOT_EXISTED, and so are all its
     * fields. Otherwise each field is looked up by upper-case name. A missing column marks it
     * NOT_EXISTED; a different SQL type, precision, nullability or scale marks it
     * HAVE_DIFFERENT_TYPE. Either result marks the table HAVE_INVALID_FIELD.
     */
    private DefaultMutableTreeNode addCheckedNodes(Vector views, DefaultMutableTreeNode viewsNode, Hashtable viewInfos, Hashtable viewColumns) {
	int viewCount = views == null ? 0 : views.size();
	for (int i = 0; i < viewCount; i++) {
	    JetUTableView view = (JetUTableView) views.elementAt(i);
	    CatDctTableViewNode node = new CatDctTableViewNode(view);
	    String viewKey = tableKey(view.getQualifier(), view.getOwner(), view.getTableName()).toUpperCase();
	    TableInfo info = (TableInfo) viewInfos.get(viewKey);
	    if (info != null) {
		// Every key put in infos also got a column table from loadColumns, which never returns
		// null, so this lookup finds one.
		Hashtable tableFields = (Hashtable) viewColumns.get(viewKey);
		Vector fields = view.getFields();
		for (int i2 = 0; i2 < fields.size(); i2++) {
		    JetUField field = (JetUField) fields.get(i2);
		    DbColDesc col = (DbColDesc) tableFields.get(field.getFldName().toUpperCase());
		    CatDctFieldNode n = new CatDctFieldNode(field);
		    if (col == null) {
			n.iStatus = CatDctFieldNode.NOT_EXISTED;
			node.iStatus = CatDctTableViewNode.HAVE_INVALID_FIELD;
		    } else if (field.getSqlType() != col.sqlType || field.getPrecision() != col.precision || field.getNullable() != col.nullable
					|| field.getScale() != col.scale) {
			n.iStatus = CatDctFieldNode.HAVE_DIFFERENT_TYPE;
			node.iStatus = CatDctTableViewNode.HAVE_INVALID_FIELD;
		    }
		    node.add(n);
		}
	    } else {
		node.iStatus = CatDctTableViewNode.NOT_EXISTED;
		Vector fields = view.getFields();
		for (int i2 = 0; i2 < fields.size(); i2++) {
		    JetUField field = (JetUField) fields.get(i2);
		    CatDctFieldNode n = new CatDctFieldNode(field);
		    n.iStatus = CatDctFieldNode.NOT_EXISTED;
		    node.add(n);
		}
	    }
	    viewsNode.add(node);
	}
	return viewsNode;
    }

    /**
     * Builds the upper-case name, then adds owner and qualifier in brackets when present. For
     * example ("db", "dbo", "orders") gives "ORDERS [DBO] [DB]", and (null, "", "orders") gives
     * "ORDERS". The cache keys and the list keys use this form.
     */
    private String tableKey(String qualifier, String owner, String tableName) {
	String key = tableName.toUpperCase();
	if (owner != null && owner.length() != 0) {
            key += " [" + owner.toUpperCase() + "]";
        }
	if (qualifier != null && qualifier.length() != 0) {
            key += " [" + qualifier.toUpperCase() + "]";
        }
	return key;
    }

    /**
     * Only JDBC connections get columns. For other connections, and on a failure that is logged,
     * the returned table is empty. Each call gets and frees its own connection.
     */
    private Hashtable loadColumns(TableInfo tableInfo, JetUConnection con) {
	Hashtable columns = new Hashtable(5);
	if (con instanceof JetUJDBCConnection) {
	    Connection jdbcCon = null;
	    try {
		jdbcCon = ConnectionToolkit.getConnection((JetUJDBCConnection) con);
		Vector vec = tableInfo.getColumns(jdbcCon);
		int colCount = vec == null ? 0 : vec.size();
		for (int i = 0; i < colCount; i++) {
		    DbColDesc col = (DbColDesc) vec.elementAt(i);
		    columns.put(col.getColName().toUpperCase(), col);
		}
	    } catch (SQLException e) {
		if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
	    } catch (java.lang.ClassNotFoundException cnfe) {
		if (JWLog.isError(2)) {
                    JWLog.error(2, cnfe);
                }
	    } finally {
		if (jdbcCon != null) {
		    try {
			ConnectionToolkit.freeConnection(jdbcCon);
		    } catch (SQLException e) {
			if (JWLog.isError(2)) {
                            JWLog.error(2, e);
                        }
		    }
		}
	    }
	}
	return columns;
    }

    /**
     * For a table node the colName is compared with the table's key. For a field node the name and
     * all four attributes must match, and the attributes must be Integers. Any other node matches
     * nothing, and currentNode must be set.
     */
    private boolean matchesField(String colName, Object sqlType, Object precision, Object scale, Object nullable) {
	Object userobject = currentNode.getUserObject();
	if (userobject instanceof JetUTableView) {
	    String key = tableKey(((JetUTableView) userobject).getQualifier(), ((JetUTableView) userobject).getOwner(), ((JetUTableView) userobject)
							.getTableName());
	    return key.equalsIgnoreCase(colName);
	} else if (userobject instanceof JetUField) {
	    JetUField field = (JetUField) userobject;
	    return field.getFldName().equalsIgnoreCase(colName) && field.getSqlType() == ((Integer) sqlType).intValue()
						&& field.getPrecision() == ((Integer) precision).intValue() && field.getScale() == ((Integer) scale).intValue()
						&& field.getNullable() == ((Integer) nullable).intValue();
	}
	return false;
    }

    void updateTableStatus(Object colName) {
	setUpdateEnabled(TABLE, colName, null, null, null, null);
    }

    void updateFieldStatus(Object colName, Object sqlType, Object precision, Object scale, Object nullable) {
	setUpdateEnabled(FIELD, colName, sqlType, precision, scale, nullable);
    }

    /**
     * The kind check comes first and short-circuits, so matchesField unboxes the attribute values
     * only while the field page is shown; the TABLE path passes nulls. Update is enabled only when
     * the page selection differs from the current node.
     */
    void setUpdateEnabled(int deleteItem, Object colName, Object sqlType, Object precision, Object scale, Object nullable) {
	menu.setEnabled("update", deleteItem == this.deleteItem && colName != null && colName instanceof String && !matchesField((String) colName, sqlType,
					precision, scale, nullable));
    }

    /**
     * Copies the page's chosen table or column onto the catalog object, and does nothing when the
     * page has no selection. For a table node the qualifier, owner and name of the chosen
     * TableInfo are taken, each field is rechecked against the new table's columns, and the table
     * status is recomputed. For a field node the chosen column's name and type attributes are
     * copied and the field is marked VALID. Both paths disable update and refresh the properties.
     */
    void applyCatalogSelection() {
	if (currentNode != null && currentNode.getUserObject() instanceof JetUTableView) {
	    JetUTableView table = (JetUTableView) currentNode.getUserObject();
	    Object selected = tableViewsPage.getSelectedTable();
	    if (selected == null) {
                return;
            }
	    Object key = null;
	    Object useKey = null;
	    Hashtable infos;
	    Hashtable tableColumns;

	    if (table.isTable()) {
		infos = (Hashtable) tableInfos.get(table.getDatabase());
		tableColumns = (Hashtable) this.tableColumns.get(table.getDatabase());
	    } else {
		infos = (Hashtable) viewInfos.get(table.getDatabase());
		tableColumns = (Hashtable) viewColumns.get(table.getDatabase());
	    }
	    // selected is a tableKey string from the list built in updateDisplayedPage; an unknown key
	    // leaves the table unchanged.
	    TableInfo info = (TableInfo) infos.get(selected);
	    Hashtable columns = tableColumns == null ? null : (Hashtable) tableColumns.get(selected);
	    if (info != null) {
		table.setQualifier(info.getQualifierName());
		table.setOwner(info.getOwnerName());
		table.setTableName(info.getTableName());
		collectChangedFields(columns, currentNode);
		updateTableViewStatus((CatDctTableViewNode) currentNode);
		menu.setEnabled("update", false);
		refreshProperties(resource.getTree().getSelectionPaths());
	    }
	} else if (currentNode != null && currentNode.getUserObject() instanceof JetUField) {
	    JetUField field = (JetUField) currentNode.getUserObject();
	    JetUTableView table = field.getTable();
	    Object selected = tableViewsPage.getSelectedField();
	    if (selected == null) {
                return;
            }
	    Object key = null;
	    Object useKey = null;
	    Hashtable nodeColumns;
	    String tableKey = tableKey(table.getQualifier(), table.getOwner(), table.getTableName());
	    if (table.isTable()) {
                nodeColumns = (Hashtable) tableColumns.get(table.getDatabase());
            } else {
                nodeColumns = (Hashtable) viewColumns.get(table.getDatabase());
            }
	    Hashtable columns = nodeColumns == null ? null : (Hashtable) nodeColumns.get(tableKey);
	    if (columns != null) {
		// selected is an upper-case column name, matching the keys written by loadColumns.
		DbColDesc col = (DbColDesc) columns.get(selected);
		field.setFldName(col.getColName());
		field.setSqlType(col.getSqlType());
		field.setPrecision(col.getPrecision());
		field.setScale(col.getScale());
		field.setNullable(col.getNullable());
		((CatDctFieldNode) currentNode).iStatus = CatDctFieldNode.VALID;
		resource.refreshNode(currentNode);
		updateTableViewStatus((CatDctTableViewNode) currentNode.getParent());
		menu.setEnabled("update", false);
		refreshProperties(resource.getTree().getSelectionPaths());
	    }
	}
    }

    /**
     * A table becomes HAVE_INVALID_FIELD when any child is NOT_EXISTED, HAVE_DIFFERENT_TYPE or
     * MISMATCH, otherwise VALID. Every child must be a CatDctFieldNode.
     */
    private void updateTableViewStatus(CatDctTableViewNode node) {
	int count = node.getChildCount();
	boolean status = false;
	for (int i = 0; i < count; i++) {
	    CatDctFieldNode child = (CatDctFieldNode) node.getChildAt(i);
	    int iStatus = child.iStatus;
	    if (iStatus == CatDctFieldNode.NOT_EXISTED || iStatus == CatDctFieldNode.HAVE_DIFFERENT_TYPE || iStatus == CatDctFieldNode.MISMATCH) {
		status = true;
		break;
	    }
	}
	if (status) {
            node.iStatus = CatDctTableViewNode.HAVE_INVALID_FIELD;
        } else {
            node.iStatus = CatDctTableViewNode.VALID;
        }
	resource.refreshNode(node);
    }

    /**
     * Each field is matched by its upper-case column name. No column gives NOT_EXISTED, a column
     * whose type differs gives HAVE_DIFFERENT_TYPE, and otherwise the field is VALID. Null columns
     * therefore mark every field NOT_EXISTED. Only nodes whose status actually changes are
     * refreshed and returned.
     */
    private Vector collectChangedFields(Hashtable columns, DefaultMutableTreeNode table) {
	Vector children = new Vector();
	DefaultMutableTreeNode child = null;
	int count = table == null ? 0 : table.getChildCount();
	JetUField field = null;
	for (int i = 0; i < count; i++) {
	    child = (DefaultMutableTreeNode) table.getChildAt(i);
	    field = (JetUField) child.getUserObject();
	    String name = field.colName.get().toUpperCase();
	    DbColDesc col = columns == null ? null : (DbColDesc) columns.get(name);
	    if (col != null) {
		if (!col.typeEquals(field.getColDesc())) {
		    if (((CatDctFieldNode) child).iStatus != CatDctFieldNode.HAVE_DIFFERENT_TYPE) {
			((CatDctFieldNode) child).iStatus = CatDctFieldNode.HAVE_DIFFERENT_TYPE;
			children.addElement(child);
			resource.refreshNode(child);
		    }
		} else {
		    if (((CatDctFieldNode) child).iStatus != CatDctFieldNode.VALID) {
			((CatDctFieldNode) child).iStatus = CatDctFieldNode.VALID;
			children.addElement(child);
			resource.refreshNode(child);
		    }
		}
	    } else {
		if (((CatDctFieldNode) child).iStatus != CatDctFieldNode.NOT_EXISTED) {
		    ((CatDctFieldNode) child).iStatus = CatDctFieldNode.NOT_EXISTED;
		    children.addElement(child);
		    resource.refreshNode(child);
		}
	    }
	}
	return children;
    }

    public int getHelpID() {
	return helpId;
    }

    public void refreshProperties(Hashtable hashtable) {
    }

    public void setBrowserReadOnly(boolean flag) {
    }

    public void loadBusinessLogicJoin(JBusinessLogic bl) {
    }

    public void loadBusinessLogicJoinPath(JBusinessLogic bl) {
    }

    /**
     * With nothing selected, the first row is selected before the page is refreshed.
     */
    public void refreshSelectedProperties() {
	if (resource.getTree().getSelectionCount() <= 0) {
            resource.getTree().setSelectionRow(0);
        }
	this.refreshProperties(resource.getTree().getSelectionPaths());
    }

    public void setStatus(int status) {

    }

    public Container getContainer() {
	return this;
    }

    public void refreshDataSelectedProperties() {
    }

    /**
     * Marks the component with a true client property under the given key, such as Cool_Desktop
     * for the desktop.
     */
    public void installCoolUI(JComponent component, String string) {
	component.putClientProperty(string, new Boolean(true));
    }

    public void uninstallCoolUI(JComponent component, String string) {

    }
}
