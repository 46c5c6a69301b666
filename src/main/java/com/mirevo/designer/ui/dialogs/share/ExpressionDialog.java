/*
 * Provides a helper dialog where the user builds a query expression in one text field, and every
 * change to that text is passed to an ExpressionListener. A getExpressionDialog factory or a
 * constructor stores the data sources: queriable, psqlQuery, database, data set and an optional
 * attached query. initDialog then reads the connection's quoting rules before initControls builds
 * the tabs that the mode value selects. Double-clicks in the field tree, the subquery list or a
 * value table go through realTreeListener into insertText or insertQuotedName, and the caret
 * listener forwards the resulting text. Value tabs load column data through DataCollection, either
 * when OK is pressed or on a background thread. Closing the window, losing activation or pressing
 * Escape disposes the dialog and saves its bounds.
 */
package com.mirevo.designer.ui.dialogs.share;

import com.mirevo.designer.convert.cbuilders.BuilderTUHDSExpressionTree;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.queryeditor.QueryEditorFrame;
import com.mirevo.designer.ui.catalogresource.element.ExpressResource;
import com.mirevo.designer.ui.catalogresource.element.ParametersCanUseResource;
import com.mirevo.designer.ui.catalogresource.element.QueryFieldsResource;
import com.mirevo.designer.ui.catalogresource.element.QueryFormulasofUDBCanSummaryResource;
import com.mirevo.designer.ui.dialogs.catalogresource.AddQueryDialog;
import com.mirevo.designer.util.FilterTreeTools;
import com.mirevo.designer.util.JDesgResource;

import guitools.api.DesignerResource;
import guitools.swing.dialog.JCommonDialog;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.ExpandTree;
import guitools.util.MiniSort;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.KeyEventPostProcessor;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.JResource;
import jet.connect.Db;
import jet.reportset.JetRptHDSDataSet;
import jet.universe.DataCollection;
import jet.universe.JetUConnection;
import jet.universe.JetUDBField;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFormula;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUParameter;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUQueryField;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSupportInfo;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import jet.universe.JetUXMLConnection;
import jet.universe.businesslogic.impl.DataElement;
import jet.universe.psql.RptPsqlQuery;

import toolkit.db.DbTools;
import toolkit.db.PsqlColumn;
import toolkit.db.PsqlTable;

/**
 * The dialog is its own ActionListener for all its buttons, its own ComponentListener for the
 * minimum-size clamp, and its own KeyEventPostProcessor for Escape.
 */
public class ExpressionDialog extends JCommonDialog implements ActionListener, ComponentListener, KeyEventPostProcessor {

	private static final long serialVersionUID = 3289199766238255873L;
	private JLabel infoLabel;

	public static final String AT_SIGN = "@", DOT_SIGN = ".";
	/**
	 * NORMAL combines the other three flags as 2|4|8 = 14 and selects the three-tab layout;
	 * initControls compares mode with exact values rather than testing single bits.
	 */
	public static final int QUERY = 2, FORMULA = 4, PARAMETER = 8, NORMAL = QUERY | FORMULA | PARAMETER;
	public static final int HIERDATASOURCE = 16;
	public static final int DATASETFILTER = 32;
	public static final int BUSINESSCUBEFILTER = 64;    // business cube
	public static final int AREACOLORCONDITION = 128;
	/**
	 * Row cap handed to DataCollection by the background fetch in configureValueTab.
	 */
	public static final int recordsToDisplay = 500;

	/**
	 * whoCall is read only when a field is double-clicked, so setting it after construction, as
	 * the seven-argument factory does, still takes effect.
	 */
	public void setWhoCall(int whoCall) {
		this.whoCall = whoCall;

	}

	/**
	 * -1 means the caller gave no tag; the value GROUPFILTER makes field double-clicks insert the
	 * unquoted resource name instead of table.field.
	 */
	private int whoCall = -1;

	/**
	 * Compared with whoCall, never with mode, so sharing the value 2 with QUERY causes no clash.
	 */
	public static final int GROUPFILTER = 2;
	/**
	 * componentResized enlarges the dialog back whenever it becomes narrower than MINW or lower
	 * than MINH.
	 */
	public static final int MINW = 300, MINH = 350;
	public static final int INITW = 300, INITH = 350;
	/**
	 * Operator buttons; each label is also its action command and is inserted unchanged at the
	 * current selection.
	 */
	private final String[] buttonLabels = {"+", "-", "*", "/", "=", "\"", "||", "()"};

	/**
	 * Quoting settings passed to DbTools.quotedWhenNeed and to findTable; they keep these defaults
	 * when initDialog finds no database connection.
	 */
	String extraNameChar = "";
	String quoteChar = "\"";
	String extraKeywords = "";
	/**
	 * The last text sent to the listener; the caret listener compares against it, so a caret move
	 * alone sends nothing.
	 */
	String lastText = "";
	/**
	 * Localized SQL type name of the column shown in the value tab, or "NULL" when it cannot be
	 * resolved; applySelectedValue wraps values in single quotes when this ends in CHAR.
	 */
	private String columnType;
	ExpressionListener listener;
	private JetUQueriable queriable = null;
	boolean useItemNames = false;
	/**
	 * Stays 0 without a connection, in which case the switch in realTreeListener adds no owner or
	 * qualifier prefix.
	 */
	int qualifiedNamePattern;
	private JTable columnTable;
	JTable resultTable;
	JTextField expressionField;
	JTree tree;
	private JTabbedPane tabbedPane;
	private JPanel treePanel, subqueryPanel, valuePanel, buttonPanel;
	private JScrollPane valueScrollPane;
	JList queryList;
	JButton editSubqueryButton;
	JButton newSubqueryButton;
	private JButton setButton;
	private JButton okButton;
	private JButton backButton;
	private JButton closeButton;
	private JButton cancelButton;
	private JetUUniverse universe;
	JetUDatabase database = null;
	private JetRptHDSDataSet dataSet = null;
	DefaultMutableTreeNode selectedNode = null;
	/**
	 * Fixed at construction; initControls, configureValueTab, configureColumnValues,
	 * applySelectedValue and realTreeListener all branch on it.
	 */
	private int mode = NORMAL;
	/**
	 * Supplies the tables for findTable and the universe and data source for every value fetch;
	 * taken from the queriable only when that is a JetUQuery.
	 */
	private RptPsqlQuery psqlQuery = null;
	private RptPsqlQuery attachedQuery = null;
	/**
	 * Reloaded from psqlQuery on every findTable call.
	 */
	private Vector tables;
	/**
	 * Parent window, used for error messages and as the parent of the query dialogs opened from
	 * the subquery tab.
	 */
	private Container owner;
	/**
	 * Shared listener that addFilterTree attaches to the caller's tree and dispose removes again;
	 * the other tree builders attach new instances of their own.
	 */
	private realTreeListener treeListener = new realTreeListener();

	AutoQuoteListener autoQuoteListener;
	/**
	 * Filled while a JDBC field reference is built in realTreeListener, then read by its owner and
	 * qualifier prefixing.
	 */
	String ownerName, qualifierName;
	/**
	 * Psql queries whose JetUQuery is left out of the subquery list; null lists them all.
	 */
	private Vector excludedQueries;

	/**
	 * Uses NORMAL mode, which builds the field, subquery and value tabs.
	 */
	public static ExpressionDialog getExpressionDialog(Container parent, ExpressionListener listener, AutoQuoteListener autoQuoteListener, JetUQueriable queriable) {
		return getExpressionDialog(parent, listener, autoQuoteListener, queriable, NORMAL);
	}

	/**
	 * Returns null when parent or queriable is null, or when the parent is neither a JDialog nor a
	 * JFrame; the other queriable-based factories follow the same rule.
	 */
	public static ExpressionDialog getExpressionDialog(Container parent, ExpressionListener listener,
													   AutoQuoteListener autoQuoteListener, JetUQueriable queriable, int mode) {

		if (null != parent && null != queriable) {
			if (parent instanceof JDialog) {
				return new ExpressionDialog((JDialog) parent, listener, autoQuoteListener, queriable, mode, false);
			} else if (parent instanceof JFrame) {
				return new ExpressionDialog((JFrame) parent, listener, autoQuoteListener, queriable, mode, false);
			}
		}

		return null;
	}

	/**
	 * Passes the caller's tree on, which BUSINESSCUBEFILTER mode needs because addFilterTree uses
	 * this.tree instead of building one.
	 */
	public static ExpressionDialog getExpressionDialog(Container parent, ExpressionListener listener,
													   AutoQuoteListener autoQuoteListener, JetUQueriable queriable, int mode, JTree tree) {

		if (null != parent && null != queriable) {
			if (parent instanceof JDialog) {
				return new ExpressionDialog((JDialog) parent, listener, autoQuoteListener, queriable, mode, tree);
			} else if (parent instanceof JFrame) {
				return new ExpressionDialog((JFrame) parent, listener, autoQuoteListener, queriable, mode, tree);
			}
		}

		return null;
	}

	/**
	 * The attached query is later handed to ExpressResource by addQueryTree, so the field tree
	 * shows it alongside the queriable.
	 */
	public static ExpressionDialog getExpressionDialog(Container parent, ExpressionListener listener,
													   AutoQuoteListener autoQuoteListener, JetUQueriable queriable,
													   RptPsqlQuery attachedQuery) {

		if (null != parent && null != queriable) {
			if (parent instanceof JDialog) {
				return new ExpressionDialog((JDialog) parent, listener, autoQuoteListener, queriable, attachedQuery,
						NORMAL, false);
			} else if (parent instanceof JFrame) {
				return new ExpressionDialog((JFrame) parent, listener, autoQuoteListener, queriable, attachedQuery,
						NORMAL, false);
			}
		}

		return null;
	}

	public static ExpressionDialog getExpressionDialog(Container parent, ExpressionListener listener,
													   AutoQuoteListener autoQuoteListener, JetUQueriable queriable,
													   int mode, boolean useItemName) {

		if (null != parent && null != queriable) {
			if (parent instanceof JDialog) {
				return new ExpressionDialog((JDialog) parent, listener, autoQuoteListener, queriable, mode, useItemName);
			} else if (parent instanceof JFrame) {
				return new ExpressionDialog((JFrame) parent, listener, autoQuoteListener, queriable, mode, useItemName);
			}
		}

		return null;
	}

	/**
	 * whoCall is set after the constructor has already built the controls; this works because only
	 * field double-clicks read it.
	 */
	public static ExpressionDialog getExpressionDialog(Container parent, ExpressionListener listener,
													   AutoQuoteListener autoQuoteListener, JetUQueriable queriable,
													   int mode, boolean useItemName, int whoCall) {

		if (null != parent && null != queriable) {
			if (parent instanceof JDialog) {
				ExpressionDialog eDialog = new ExpressionDialog((JDialog) parent, listener, autoQuoteListener, queriable, mode, useItemName);
				eDialog.setWhoCall(whoCall);
				return eDialog;
			} else if (parent instanceof JFrame) {
				ExpressionDialog eDialog = new ExpressionDialog((JFrame) parent, listener, autoQuoteListener, queriable, mode, useItemName);
				eDialog.setWhoCall(whoCall);
				return eDialog;
			}

		}

		return null;
	}

	/**
	 * Takes a psqlQuery instead of a queriable; the database is read from that query, so it must
	 * not be null.
	 */
	public static ExpressionDialog getExpressionDialog(Container parent, ExpressionListener listener,
													   AutoQuoteListener autoQuoteListener, RptPsqlQuery psqlQuery) {

		if (null != parent && null != psqlQuery) {
			if (parent instanceof JDialog) {
				return new ExpressionDialog((JDialog) parent, listener, autoQuoteListener, psqlQuery, NORMAL);
			} else if (parent instanceof JFrame) {
				return new ExpressionDialog((JFrame) parent, listener, autoQuoteListener, psqlQuery, NORMAL);
			}
		}

		return null;
	}

	/**
	 * Only the parent is checked; database, queriable and data set pass through unchanged, and
	 * HIERDATASOURCE mode relies on this path for a JetUHierDataSource queriable and its data set.
	 */
	public static ExpressionDialog getExpressionDialog(Container parent, ExpressionListener listener, AutoQuoteListener autoQuoteListener,
													   JetUDatabase database, JetUQueriable queriable, JetRptHDSDataSet dataSet, int mode) {

		if (null != parent) {
			if (parent instanceof JDialog) {
				return new ExpressionDialog((JDialog) parent, listener, autoQuoteListener, database, queriable, dataSet, mode);
			} else if (parent instanceof JFrame) {
				return new ExpressionDialog((JFrame) parent, listener, autoQuoteListener, database, queriable, dataSet, mode);
			}
		}

		return null;

	}

	public ExpressionDialog(final JDialog parent, final ExpressionListener listener, AutoQuoteListener autoQuoteListener,
							final JetUQueriable queriable) {
		this(parent, listener, autoQuoteListener, queriable, NORMAL, false);
	}

	public ExpressionDialog(final JDialog parent, final ExpressionListener listener, AutoQuoteListener autoQuoteListener,
							final JetUQueriable queriable, int mode, boolean useItemNames) {
		this(parent, listener, autoQuoteListener, queriable, null, mode, useItemNames);

	}

	/**
	 * Stores the caller's tree before initDialog runs, so modes that use this.tree, such as
	 * BUSINESSCUBEFILTER, find it already set.
	 */
	public ExpressionDialog(final JDialog parent, final ExpressionListener listener, AutoQuoteListener autoQuoteListener,
							final JetUQueriable queriable, int mode, JTree tree) {
		super(parent, JDesgResource.getDlgText("ExpressionDlg", "title"), false);
		this.owner = parent;
		this.listener = listener;
		this.autoQuoteListener = autoQuoteListener;
		this.queriable = queriable;
		this.tree = tree;
		this.psqlQuery = (queriable instanceof JetUQuery) ? ((JetUQuery) queriable).getPsqlQuery() : null;
		this.database = queriable.getDatabase();
		this.mode = mode;
		initDialog();
	}

	public ExpressionDialog(final JFrame parent, final ExpressionListener listener, AutoQuoteListener autoQuoteListener,
							final JetUQueriable queriable, int mode, JTree tree) {
		super(parent, JDesgResource.getDlgText("ExpressionDlg", "title"), false);
		this.owner = parent;
		this.listener = listener;
		this.autoQuoteListener = autoQuoteListener;
		this.queriable = queriable;
		this.tree = tree;
		this.psqlQuery = (queriable instanceof JetUQuery) ? ((JetUQuery) queriable).getPsqlQuery() : null;
		this.database = queriable.getDatabase();
		this.mode = mode;
		initDialog();
	}

	/**
	 * The database is read from psqlQuery, and queriable stays null, so addQueryTree builds its
	 * tree from psqlQuery.
	 */
	public ExpressionDialog(final JDialog parent, final ExpressionListener listener, AutoQuoteListener autoQuoteListener,
							final RptPsqlQuery psqlQuery, int mode) {
		super(parent, JDesgResource.getDlgText("ExpressionDlg", "title"), false);

		this.owner = parent;
		this.listener = listener;
		this.autoQuoteListener = autoQuoteListener;
		this.psqlQuery = psqlQuery;
		this.database = psqlQuery.getDatabase();
		this.mode = mode;
		initDialog();
	}

	/**
	 * Unlike the JFrame variant, this one leaves database null when queriable is null instead of
	 * reading from it.
	 */
	public ExpressionDialog(final JDialog parent, final ExpressionListener listener, AutoQuoteListener autoQuoteListener,
							final JetUQueriable queriable, RptPsqlQuery attachedQuery, int mode, boolean useItemNames) {
		super(parent, JDesgResource.getDlgText("ExpressionDlg", "title"), false);

		this.owner = parent;
		this.listener = listener;
		this.autoQuoteListener = autoQuoteListener;
		this.queriable = queriable;
		this.attachedQuery = attachedQuery;
		this.psqlQuery = (queriable instanceof JetUQuery) ? ((JetUQuery) queriable).getPsqlQuery() : null;
		if (null != queriable)
			this.database = queriable.getDatabase();
		this.mode = mode;
		this.useItemNames = useItemNames;
		initDialog();
	}

	public ExpressionDialog(final JFrame parent, final ExpressionListener listener, AutoQuoteListener autoQuoteListener,
							final RptPsqlQuery psqlQuery, int mode) {
		super(parent, JDesgResource.getDlgText("ExpressionDlg", "title"), false);
		this.owner = parent;
		this.listener = listener;
		this.autoQuoteListener = autoQuoteListener;
		this.psqlQuery = psqlQuery;
		this.database = psqlQuery.getDatabase();
		this.mode = mode;
		initDialog();
	}

	public ExpressionDialog(final JFrame parent, final ExpressionListener listener, AutoQuoteListener autoQuoteListener,
							final JetUQueriable queriable) {
		this(parent, listener, autoQuoteListener, queriable, NORMAL, false);
	}

	public ExpressionDialog(final JFrame parent, final ExpressionListener listener, AutoQuoteListener autoQuoteListener,
							final JetUQueriable queriable, int mode, boolean useItemNames) {
		this(parent, listener, autoQuoteListener, queriable, null, mode, useItemNames);
	}

	public ExpressionDialog(final JFrame parent, final ExpressionListener listener, AutoQuoteListener autoQuoteListener,
							final JetUQueriable queriable, RptPsqlQuery attachedQuery, int mode, boolean useItemNames) {
		super(parent, JDesgResource.getDlgText("ExpressionDlg", "title"), false);
		this.owner = parent;
		this.listener = listener;
		this.autoQuoteListener = autoQuoteListener;
		this.queriable = queriable;
		this.attachedQuery = attachedQuery;
		this.psqlQuery = (queriable instanceof JetUQuery) ? ((JetUQuery) queriable).getPsqlQuery() : null;
		this.database = queriable.getDatabase();
		this.mode = mode;
		this.useItemNames = useItemNames;
		initDialog();
	}

	/**
	 * The title uses the EXPRESSION message rather than the ExpressionDlg title, and the caller
	 * supplies the database directly instead of having it derived from the queriable.
	 */
	public ExpressionDialog(final JDialog parent, final ExpressionListener listener, AutoQuoteListener autoQuoteListener,
							final JetUDatabase database, JetUQueriable queriable, JetRptHDSDataSet dataSet, int mode) {
		super(parent, JDesgResource.getMessage("EXPRESSION"), false);
		this.owner = parent;
		this.listener = listener;
		this.autoQuoteListener = autoQuoteListener;
		this.queriable = queriable;
		this.dataSet = dataSet;
		this.database = database;
		this.mode = mode;
		initDialog();
	}

	public ExpressionDialog(final JFrame parent, final ExpressionListener listener, AutoQuoteListener autoQuoteListener,
							final JetUDatabase database, JetUQueriable queriable, JetRptHDSDataSet dataSet, int mode) {
		super(parent, JDesgResource.getMessage("EXPRESSION"), false);
		this.owner = parent;
		this.listener = listener;
		this.autoQuoteListener = autoQuoteListener;
		this.queriable = queriable;
		this.dataSet = dataSet;
		this.database = database;
		this.mode = mode;
		initDialog();
	}

	/**
	 * Must run after the fields are stored, because initControls reads mode, listener, queriable
	 * and database. The connection's support info replaces the default quoting settings; the size
	 * starts at INITW by INITH and is then replaced by any bounds saved under this class name.
	 */
	private void initDialog() {
		// Lets postProcessKeyEvent dispose the dialog when Escape is pressed.
		registerKeyEventPostProcessor(this);
		JetUConnection connection = null;

		if (null != database)
			connection = database.getConnection();

		if (null != connection) {
			final JetUSupportInfo supportInfo = connection.getSupportInfo();
			extraNameChar = supportInfo.getExtraNameChar();
			quoteChar = supportInfo.getQuoteChar();
			extraKeywords = supportInfo.getExtraKeywords();
			qualifiedNamePattern = connection.getQualifiedNamePattern();
		}

		initControls();
		setSize(INITW, INITH);
		addComponentListener(this);

		final Rectangle rect = DesignerResource.getDialogBounds(this
				.getClass().getName());

		if (rect != null) {
			this.setBounds(rect);
		}
	}

	/**
	 * Rebuilds the subquery list at once, so it relies on queryList and editSubqueryButton, which
	 * only addSubqueryPanel creates in NORMAL mode, and on a non-null database.
	 */
	public void setFilterPsqlQueries(Vector excludedQueries) {
		this.excludedQueries = excludedQueries;
		refreshQueryList();
	}

	/**
	 * Saves the bounds as "x,y,width,height", for example "120,80,300,350", under the class name;
	 * initDialog reads them back on the next open.
	 */
	private void saveBounds() {
		final int locx = this.getX();
		final int locy = this.getY();
		final int sizex = this.getWidth();
		final int sizey = this.getHeight();
		final String bounds = String.valueOf(locx) + "," + String.valueOf(locy)
				+ "," + String.valueOf(sizex) + "," + String.valueOf(sizey);
		DesignerResource.saveDialogBounds(this.getClass().getName(), bounds);
	}

	/**
	 * Closing, deactivation, Escape and both query buttons all end here, so bounds are saved each
	 * time and the last position is kept.
	 */
	public void dispose() {
		saveBounds();
		if (null != tree) {
			removeTreeListener(treeListener);
		}
		super.dispose();
	}

	/**
	 * Puts the expression field at the top and a tabbed pane in the centre. NORMAL gets field
	 * tree, subqueries and values; DATASETFILTER gets field tree and values; BUSINESSCUBEFILTER
	 * gets the caller's tree and a value tab loaded in the background; AREACOLORCONDITION gets
	 * only a value table; mode 0, QUERY, PARAMETER and HIERDATASOURCE get a single tree tab.
	 */
	public void initControls() {
		getContentPane().setLayout(new BorderLayout());
		expressionField = new JTextField("");

		if (mode != AREACOLORCONDITION && expressionField.getText().length() > listener.getCaretPos()) {
			expressionField.setCaretPosition(listener.getCaretPos());
		}

		// Caret events fire both on typing and on setText, so typed text and text inserted by
		// buttons or double-clicks both reach the listener here.
		expressionField.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {

				if (!lastText.equals(expressionField.getText())) {

					if (null != listener) {
						listener.setText(expressionField.getText());
					}

					lastText = expressionField.getText();
				}
			}
		});

		this.getContentPane().add(expressionField, BorderLayout.NORTH);
		tabbedPane = new JTabbedPane();
		switch (mode) {
			case NORMAL:
				addQueryTree();
				tabbedPane.add(treePanel, JDesgResource.getDlgText("ExpressionDlg", "real"));
				addSubqueryPanel();
				tabbedPane.add(subqueryPanel, JDesgResource.getDlgText("ExpressionDlg", "subqry"));
				addButtonPanel();
				tabbedPane.add(valuePanel, JDesgResource.getDlgText("ExpressionDlg", "value"));
				// Runs while the value tab is still at index 2, before the XML check below can
				// remove the subquery tab.
				configureColumnValues();
				break;
			case 0:
				addFormulaTree();
				tabbedPane.add(treePanel, JDesgResource.getDlgText("ExpressionDlg", "real"));
				break;
			case QUERY:
				addQueryFieldTree();
				tabbedPane.add(treePanel, JDesgResource.getDlgText("ExpressionDlg", "real"));
				break;
			case PARAMETER:
				addParameterTree();
				tabbedPane.add(treePanel, JDesgResource.getDlgText("ExpressionDlg", "real"));
				break;
			case HIERDATASOURCE:
				addHierTree();
				tabbedPane.add(treePanel, JDesgResource.getDlgText("ExpressionDlg", "real"));
				break;
			case DATASETFILTER:
				addQueryTree();
				tabbedPane.add(treePanel, JDesgResource.getDlgText("ExpressionDlg", "real"));
				addButtonPanel();
				tabbedPane.add(valuePanel, JDesgResource.getDlgText("ExpressionDlg", "value"));
				configureColumnValues();
				break;
			case BUSINESSCUBEFILTER:
				setTitle("Values");
				addFilterTree();
				tabbedPane.add(treePanel, JDesgResource.getDlgText("ExpressionDlg", "Fields"));
				createValuePanel();
				tabbedPane.add(valuePanel, JDesgResource.getDlgText("ExpressionDlg", "Value"));
				configureValueTab();
				break;
			case AREACOLORCONDITION:
				setTitle("Values");
				createValuePanel();
				tabbedPane.add(valuePanel, JDesgResource.getDlgText("ExpressionDlg", "Value"));
				buildAreaColorTable();
				break;
		}

		// XML connections get no subquery tab; the title check makes sure that only the subquery
		// tab is removed.
		if (null != database && database.getConnection() instanceof JetUXMLConnection &&
				tabbedPane.getTabCount() >= 2 && tabbedPane.getTitleAt(1).equals
				(JDesgResource.getDlgText("ExpressionDlg",
						"subqry"))) {
			tabbedPane.remove(1);
		}

		this.getContentPane().add(tabbedPane, "Center");
		// lastText is cleared before the field, so the caret event raised by setText("") sees no
		// change and the listener keeps the last expression instead of receiving an empty one.
		// Losing activation closes the dialog as well, so switching to another window ends the
		// edit.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				lastText = "";
				expressionField.setText("");
				dispose();
			}

			public void windowDeactivated(WindowEvent e) {
				lastText = "";
				expressionField.setText("");
				dispose();
			}
		});
	}

	/**
	 * Only addQueryTree reads this, during construction, so setting it afterwards does not rebuild
	 * the tree.
	 */
	public void setAttachPsqlQuery(RptPsqlQuery attachQuery) {
		this.attachedQuery = attachQuery;
	}

	/**
	 * Mode 0 path: shows formulas of the queriable from QueryFormulasofUDBCanSummaryResource,
	 * fully expanded.
	 */
	private void addFormulaTree() {
		final QueryFormulasofUDBCanSummaryResource formRes = new QueryFormulasofUDBCanSummaryResource(queriable);
		formRes.getElementResource();
		tree = formRes.getTree();
		ExpandTree.expandTree(tree, (DefaultMutableTreeNode) tree.getModel().getRoot());
		tree.addMouseListener(new realTreeListener());
		addTreePanel();
	}

	/**
	 * Uses the caller-owned tree and attaches the shared treeListener, so dispose can detach it
	 * again from a tree that outlives this dialog.
	 */
	private void addFilterTree() {
		tree.addMouseListener(treeListener);
		addTreePanel();
	}

	/**
	 * Builds the field tree from the queriable, adding the attached query when one is set, or from
	 * psqlQuery when there is no queriable, then trims it with FilterTreeTools.
	 */
	private void addQueryTree() {
		ExpressResource expressResource = null;

		if (null != queriable) {
			if (null != attachedQuery) {
				expressResource = new ExpressResource(queriable, attachedQuery);
			} else {
				expressResource = new ExpressResource(queriable);
			}
		} else {
			expressResource = new ExpressResource(psqlQuery);
		}

		expressResource.getElementResource();
		tree = expressResource.getTree();

		FilterTreeTools.rmNodeForQueryFilter(tree);

		if (mode != DATASETFILTER) {
			ExpandTree.expandTree(tree, (DefaultMutableTreeNode) tree.getModel().getRoot());
		} else {
			// Row 3 is expanded before row 1, because expanding row 1 first would insert its
			// children and move the row that is now at index 3.
			tree.expandRow(3);
			tree.expandRow(1);
		}

		tree.addMouseListener(new realTreeListener());
		addTreePanel();
	}

	private void addQueryFieldTree() {
		final QueryFieldsResource queryFieldRes = new QueryFieldsResource(queriable);
		queryFieldRes.getElementResource();
		tree = queryFieldRes.getTree();
		ExpandTree.expandTree(tree, (DefaultMutableTreeNode) tree.getModel().getRoot());
		tree.addMouseListener(new realTreeListener());
		addTreePanel();
	}

	/**
	 * Wraps whichever tree the caller built in a scroll pane and adds the operator buttons below
	 * it, except in business cube mode.
	 */
	private void addTreePanel() {
		treePanel = new JPanel();
		treePanel.setLayout(new BorderLayout());
		treePanel.add(new JScrollPane(tree), "Center");
		final JPanel buttons = new JPanel();

		if (mode != BUSINESSCUBEFILTER) {
			for (int i = 0; i < buttonLabels.length; i++) {
				final JButton button = new JButton(buttonLabels[i]);
				button.setFocusPainted(false);
				button.setMargin(new Insets(0, 0, 0, 0));

				// Motif gets 30 by 30 buttons, all other look and feels 20 by 20.
				if (UIManager.getLookAndFeel().getClass().getName().
						equals("com.sun.java.swing.plaf.motif.MotifLookAndFeel")) {
					button.setPreferredSize(new Dimension(30, 30));
				} else {
					button.setPreferredSize(new Dimension(20, 20));
				}

				button.addActionListener(this);
				button.setActionCommand(buttonLabels[i]);
				buttons.add(button);
			}
		}

		treePanel.add(buttons, "South");
		// This adds a second pair of close handlers on top of the one in initControls. Both end in
		// dispose, which removes the shared treeListener.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				lastText = "";
				expressionField.setText("");
				dispose();
			}

			public void windowDeactivated(WindowEvent e) {
				lastText = "";
				expressionField.setText("");
				dispose();
			}
		});
	}

	/**
	 * Only called from dispose when a tree exists; removing a listener that was never added has no
	 * effect.
	 */
	private void removeTreeListener(realTreeListener treeListener) {
		if (null != treeListener) {
			tree.removeMouseListener(treeListener);
		}
	}

	/**
	 * Lists the parameters usable in the database rather than in the queriable.
	 */
	private void addParameterTree() {
		final ParametersCanUseResource parRes = new ParametersCanUseResource(database);
		parRes.getElementResource();
		tree = parRes.getTree();
		ExpandTree.expandTree(tree,
				(DefaultMutableTreeNode) tree.getModel().getRoot());
		tree.addMouseListener(new realTreeListener());
		addTreePanel();
	}

	/**
	 * Casts queriable to JetUHierDataSource, so HIERDATASOURCE mode needs that type together with
	 * the data set from the seven-argument constructors.
	 */
	private void addHierTree() {
		final BuilderTUHDSExpressionTree builder = new BuilderTUHDSExpressionTree((JetUHierDataSource) queriable, dataSet);
		builder.build();

		tree = (JTree) builder.getEComponent();
		ExpandTree.expandTree(tree, (DefaultMutableTreeNode) tree
				.getModel().getRoot());
		tree.addMouseListener(new realTreeListener());
		addTreePanel();
	}

	private void addSubqueryPanel() {
		subqueryPanel = new JPanel();
		subqueryPanel.setLayout(new BorderLayout());
		queryList = new JList();
		queryList.addMouseListener(new realTreeListener());
		queryList.addKeyListener(new KeyListener() {

			public void keyPressed(KeyEvent e) {

				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					final String col = (String) queryList.getSelectedValue();
					insertQuotedName(col);
				}
			}

			public void keyReleased(KeyEvent e) {
			}

			public void keyTyped(KeyEvent e) {
			}
		});

		final JPanel buttons = new JPanel();
		editSubqueryButton = new JButton(JDesgResource.getDlgText("ExpressionDlg", "editsubqry"));
		editSubqueryButton.addActionListener(this);
		// refreshQueryList disables Edit, and it becomes enabled again once any row is selected.
		queryList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				editSubqueryButton.setEnabled(true);
			}
		});

		newSubqueryButton = new JButton(JDesgResource.getDlgText("ExpressionDlg", "newsubqry"));
		newSubqueryButton.addActionListener(this);
		buttons.add(editSubqueryButton);
		buttons.add(newSubqueryButton);
		refreshQueryList();
		subqueryPanel.add(new JScrollPane(queryList), "Center");
		subqueryPanel.add(buttons, "South");
	}

	/**
	 * The button strip stays empty, because values in business cube and area color modes are
	 * applied by double-click only.
	 */
	private void createValuePanel() {
		valuePanel = new JPanel();
		valuePanel.setLayout(new BorderLayout());
		buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());
		valuePanel.add(buttonPanel, "South");
	}

	/**
	 * OK loads values for the listed columns and enables Set and Back; Set copies the selected
	 * cell; Back returns to the column list. Set and Back start disabled because no result table
	 * exists yet, and each mnemonic is the first character of the label.
	 */
	private void addButtonPanel() {
		valuePanel = new JPanel();
		valuePanel.setLayout(new BorderLayout());
		buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());

		this.setButton = new JButton(JDesgResource.getDlgText("ExpressionDlg", "setBtn"));
		this.setButton.setEnabled(false);
		this.setButton.setMnemonic(JDesgResource.getDlgText("ExpressionDlg", "setBtn").charAt(0));
		this.setButton.addActionListener(this);
		this.okButton = new JButton(JDesgResource.getDlgText("ExpressionDlg", "okBtn"));
		this.okButton.addActionListener(this);
		this.okButton.setMnemonic(JDesgResource.getDlgText("ExpressionDlg", "okBtn").charAt(0));
		this.backButton = new JButton(JDesgResource.getDlgText("ExpressionDlg", "backBtn"));
		this.backButton.setEnabled(false);
		this.backButton.setMnemonic(JDesgResource.getDlgText("ExpressionDlg", "backBtn").charAt(0));
		this.backButton.addActionListener(this);
		this.buttonPanel.add(this.setButton);
		this.buttonPanel.add(this.okButton);
		this.buttonPanel.add(this.backButton);
		valuePanel.add(buttonPanel, "South");

		this.addWindowListener(new WindowAdapter() {
			// Puts keyboard focus on the fetch button each time the dialog is activated.
			public void windowActivated(WindowEvent we) {
				okButton.requestFocus();
			}
		});
	}

	/**
	 * Keeps the current selection by name: it collects database queries not excluded by
	 * excludedQueries, then the connection's file queries, installs them in a new model and
	 * selects the previous name again if it is still there.
	 */
	private void refreshQueryList() {

		final String queryName = (String) queryList.getSelectedValue();
		editSubqueryButton.setEnabled(false);
		// removeAll only drops child components; the old items go away when the new model is
		// installed below.
		queryList.removeAll();
		final Vector list = new Vector();

		JetUQuery query;
		final Vector queries = database.getQueries();
		if (queries != null) {
			final int n = queries.size();
			for (int i = 0; i < n; ++i) {
				query = (JetUQuery) queries.get(i);
				if (null == excludedQueries ||
						!excludedQueries.contains(
								query.getPsqlQuery())) {
					list.addElement(query.getResourceName());
				}
			}
		}

		if (null != database.getConnection()) {
			Vector fqueries = database.getConnection().getFileQueries();
			if (fqueries != null) {
				final int n = fqueries.size();
				for (int i = 0; i < n; ++i)
					list.addElement(((JetUFileQuery) fqueries.elementAt(i)).getResourceName());
			}
			// Sorting happens only when a connection exists, so without one the list keeps the
			// database's order.
			MiniSort.sort(list);
		}

		final int nQueries = list.size();
		int selectedQueryNumber = -1;
		final DefaultListModel listData = new DefaultListModel();
		queryList.setModel(listData);

		for (int i = 0; i < nQueries; ++i) {

			final String qryName = (String) list.elementAt(i);
			listData.addElement(qryName);
			if (qryName.equals(queryName)) {
				selectedQueryNumber = i;
			}
		}

		if (selectedQueryNumber >= 0) {
			queryList.setSelectedIndex(selectedQueryNumber);
		}
	}

	public void newQuery() {
		this.dispose();
		final AddQueryDialog queryDialog = new AddQueryDialog(owner, database.getResourceName());
		if (queryDialog.isOK()) {
			QueryEditorFrame queryEditor = null;

			if (owner instanceof JDialog) {
				queryEditor = new QueryEditorFrame((JDialog) owner, queryDialog
						.getQueryName(), database.getResourceName(),
						0);
			} else {
				queryEditor = new QueryEditorFrame((JFrame) owner, queryDialog
						.getQueryName(), database.getResourceName(),
						0);
			}

			if (queryEditor != null && queryEditor.isOK()) {
				insertQuotedName(queryEditor.getQueryName());
			}
		}
	}

	/**
	 * Looks up the selected name through psqlQuery's database, so a psqlQuery is required; nothing
	 * happens when nothing is selected or the name is not found.
	 */
	public void editQuery() {
		final String queryName = (String) queryList.getSelectedValue();
		JetUQuery query = null;

		if (null != queryName)
			query = psqlQuery.getDatabase().GetQueryByResourceName(queryName);

		if (null != query) {
			this.dispose();
			final RptPsqlQuery psql = query.getPsqlQuery();

			// When the resource name differs from the query's mapping name, the resource name is
			// written to the edited query's psqlQuery.
			if (!query.getResourceName().equals(psql.getMappingName())) {
				psql.setMappingName(query.getResourceName());
			}

			if (owner instanceof JDialog) {
				new QueryEditorFrame((JDialog) owner, psql);
			} else {
				new QueryEditorFrame((JFrame) owner, psql);
			}
		}
	}

	/**
	 * Dispatches on the event source; any button not matched earlier falls through to the
	 * operator-button branch at the end.
	 */
	public void actionPerformed(ActionEvent e) {
		final Object obj = e.getSource();
		if (obj == newSubqueryButton) {
			newQuery();
		} else if (obj == editSubqueryButton) {
			editQuery();
		} else if (obj == queryList) {
			final String queryName = (String) queryList.getSelectedValue();
			if (null != queryName) {
				expressionField.requestFocus();
				expressionField.setText(AT_SIGN + DbTools.quotedWhenNeed
						(queryName));
				expressionField.selectAll();
			}
		} else if (obj == okButton) {
			this.setButton.setEnabled(true);
			this.backButton.setEnabled(true);
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			final DataCollection dataCollection = new DataCollection();
			final ColumnTableModel model = (ColumnTableModel) columnTable.getModel();
			final String[] mapColumnNames = model.getNames();
			Vector[] vector = null;
			StringBuffer errMsg = new StringBuffer();
			try {
				vector = dataCollection.getResultSet(psqlQuery.getUniverse(), psqlQuery.getDataSourceName(),
						model.getColumnName(), model.getColumnNames(),
						true);
				final ValueTableModel valueTableModel = new ValueTableModel(mapColumnNames, vector);
				this.resultTable = new JTable(valueTableModel);
				this.resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				this.resultTable.addMouseListener(new realTreeListener());
				this.valueScrollPane.setViewportView(this.resultTable);
				this.okButton.setEnabled(false);
			} catch (SQLException sqle) {
				errMsg.append(sqle.getMessage() + "\n");
			} catch (ClassNotFoundException cnfe) {
				errMsg.append(cnfe.getMessage() + "\n");
			} catch (Throwable th) {
				vector = null;
				System.gc();
				System.runFinalization();
				ShowMessageDialog.showMessageDialog(owner, th.getMessage(),
						JDesgResource.getMessage("WARNING"), JOptionPane.ERROR_MESSAGE);
				return;
			}

			if (errMsg.length() > 0) {
				ShowMessageDialog.showMessageDialog(owner, errMsg.toString(),
						JDesgResource.getMessage("WARNING"), JOptionPane.ERROR_MESSAGE);
			}

			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		} else if (obj == setButton) {
			applySelectedValue();
		} else if (obj == backButton) {
			this.okButton.setEnabled(true);
			this.setButton.setEnabled(false);
			this.valueScrollPane.setViewportView(columnTable);
			this.backButton.setEnabled(false);
		} else if (obj == closeButton || obj == cancelButton) {
			this.dispose();
		} else if (obj instanceof JButton) {
			expressionField.requestFocus();
			final String text = ((JButton) obj).getActionCommand();
			insertText(text);
		}
	}

	/**
	 * Copies the selected result cell into the expression field, quoting it by column type, and
	 * pushes it to the listener in some modes.
	 */
	void applySelectedValue() {

		if (null != expressionField.getText() && expressionField.getText() != "") {
			final int rowNumber = resultTable.getSelectedRow();
			final int columnNumber = resultTable.getSelectedColumn();
			if (rowNumber >= 0 && columnNumber >= 0) {
				String text = resultTable.getValueAt(rowNumber, columnNumber).toString();
				// Quoting needs a known column type and a mode other than DATASETFILTER: with a
				// columnType ending in CHAR, the cell Smith becomes 'Smith', but in business cube
				// mode it stays Smith.
				if (mode != DATASETFILTER && columnType != null) {
					if (columnType.endsWith("CHAR") && mode != BUSINESSCUBEFILTER) {
						text = "'" + text + "'";
					}
				} else if (mode != AREACOLORCONDITION){
					listener.setText(text);
				}
				expressionField.setText(text);
			} else {
				expressionField.setText("");
				listener.setText("");
			}
		}
	}

	/**
	 * Replaces the selection, or inserts at the caret when nothing is selected, and moves the
	 * caret after the new text: with "a+b" and the + selected (start 1, end 2), inserting "-"
	 * gives "a-b" with the caret at 2.
	 */
	void insertText(String text) {
		final int start = expressionField.getSelectionStart();
		final int end = expressionField.getSelectionEnd();
		final String s = expressionField.getText();
		expressionField.setText(s.substring(0, start) + text + s.substring(end, s.length()));
		expressionField.setCaretPosition(start + text.length());
	}

	/**
	 * Requires the listener to be an AreaColorConditionListener. Values are de-duplicated by their
	 * string form and sorted, so B, A, B becomes rows A and B. The table is read-only, so a
	 * double-click only applies the value and never opens a cell editor.
	 */
	private void buildAreaColorTable() {
		infoLabel = new JLabel("");
		valuePanel.add(infoLabel, BorderLayout.NORTH);
		valueScrollPane = new JScrollPane();
		DefaultTableModel tModel = new DefaultTableModel();
		Object[] objs = ((AreaColorConditionListener)listener).getAreaColorValues();
		HashMap hm = new HashMap();
		for(int i=0;i<objs.length;i++) {
			hm.put(objs[i].toString(), null);
		}
		String[] s = new String[hm.size()];
		Iterator it = hm.keySet().iterator();
		int j=0;
		while(it.hasNext()) {
			s[j] = it.next().toString();
			j++;
		}
		Arrays.sort(s);
		tModel.addColumn("Map Area Name");
		for(int i=0;i<s.length;i++) {
			tModel.addRow(new Object[]{s[i]});
		}
		this.resultTable = new JTable(tModel) {
			private static final long serialVersionUID = -906724608006137634L;

			public boolean isCellEditable(int row, int col) {
				return false;
			}

		};
		valueScrollPane.setViewportView(this.resultTable);
		this.resultTable.addMouseListener(new realTreeListener());
		valuePanel.add(valueScrollPane, BorderLayout.CENTER);
	}

	/**
	 * Business cube counterpart of configureColumnValues: it resolves the column's table and type,
	 * then loads up to recordsToDisplay values on a worker thread while a "Fetching data..." label
	 * is shown.
	 */
	private void configureValueTab() {
		boolean enabled = listener.isValueEnabled();
		if (mode == DATASETFILTER || mode == BUSINESSCUBEFILTER) {
			tabbedPane.setEnabledAt(1, enabled);
		}
		else {
			tabbedPane.setEnabledAt(2, enabled);
		}
		if (!enabled) {
			return;
		}
		String columnName = listener.getColumnName();
		if (columnName == null) {
			columnName = "";
		}
		String colName = "";
		// Without quotes, "Orders.Amount" gives Amount; with quotes, Orders."Amount" skips the dot
		// and the opening quote (+2) and drops the closing quote, giving Amount. A name without a
		// dot gives the whole name with an empty table name.
		if (columnName.indexOf(quoteChar) == -1) {
			colName = columnName.substring(columnName.indexOf(".") + 1, columnName.length());
		}
		else {
			colName = columnName.substring(columnName.indexOf(".") + 2, columnName.length() - 1);
		}
		String tableName = "";
		if (columnName.indexOf(".") > -1) {
			tableName = columnName.substring(0, columnName.indexOf(".")).trim();
		}
		infoLabel = new JLabel(tableName);
		valuePanel.add(infoLabel, BorderLayout.NORTH);
		try {
			// Any failure to resolve the table, column or SQL type sets the type to "NULL", so
			// applySelectedValue then sends the raw value to the listener.
			PsqlTable psqlTable = findTable(tableName);
			if (psqlTable != null) {
				PsqlColumn psqlColumn = psqlTable.getColumnByName(colName);
				if (psqlColumn != null) {
					columnType = JResource.getMessage("CAT_BDDlg_T",
						Db.toTypeString(psqlQuery.getDatabase().getSQLType(psqlColumn.getMappingName()).sqlType));
				}
				else {
					columnType = "NULL";
				}
			}
			else {
				columnType = "NULL";
			}
		} catch (Exception e) {
			columnType = "NULL";
		}
		valueScrollPane = new JScrollPane();
		valueScrollPane.setViewportView(new JLabel("Fetching data..."));
		valueScrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        valuePanel.add(valueScrollPane, BorderLayout.CENTER);

		final String finalColName = colName;
		// The fetch runs off the event thread so the dialog stays responsive while DataCollection
		// queries the data source.
		Thread gdt = new Thread(new Runnable() {
			Vector[] vector;
			public void run() {
				final StringBuffer errMsg = new StringBuffer();
				DataCollection datacollection = new DataCollection();
				datacollection.setRecordsToDisplay(recordsToDisplay);
				final String[] mapColumnNames = {finalColName};
				final String[] providedCollationMapUsed = {};
				try {
					vector = datacollection.getResultSet(psqlQuery.getUniverse(), psqlQuery.getDataSourceName(),
							finalColName, providedCollationMapUsed, true);
					// The table is created on the event thread through invokeLater, because Swing
					// components must not be changed from this worker thread.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							final ValueTableModel valueTableModel = new ValueTableModel(mapColumnNames, vector);
							resultTable = new JTable(valueTableModel);
							resultTable.addMouseListener(new realTreeListener());
					        valueScrollPane.setViewportView(resultTable);
					        valueScrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						}
					});
				}
				catch (SQLException sqle) {
					errMsg.append(sqle.getMessage() + "\n");
				} catch (ClassNotFoundException cnfe) {
					errMsg.append(cnfe.getMessage() + "\n");
				} catch (Throwable th) {
					vector = null;
					System.gc();
					System.runFinalization();
					errMsg.append(th.getMessage());
				}
				// Posted even after success, but it only changes the view when an error message
				// was collected.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (errMsg.length() > 0) {
							valueScrollPane.setViewportView(new JLabel(errMsg.toString()));
							valueScrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						}
					}
				});
			}
		});
		gdt.start();
	}

	/**
	 * Resolves the table and column named by the listener, records the column type, and shows a
	 * ColumnTableModel for them in the value tab; if value editing is disabled or the table is not
	 * found, the value tab is disabled instead.
	 */
	private void configureColumnValues() {
		boolean enabled = listener.isValueEnabled();

		// The value tab is at index 1 in modes without a subquery tab, and at index 2 in NORMAL
		// mode.
		if (mode == DATASETFILTER || mode == BUSINESSCUBEFILTER) {
			tabbedPane.setEnabledAt(1, enabled);
		}
		else {
			tabbedPane.setEnabledAt(2, enabled);
		}
		if (!enabled) {
			return;
		}
		String columnName = listener.getColumnName();

		if (columnName == null) {
			columnName = "";
		}

		PsqlTable psqlTable;
		PsqlColumn psqlColumn = null;
		String colName = "";

		if (columnName.indexOf(quoteChar) == -1) colName = columnName.substring
				(columnName.indexOf(".") + 1, columnName.length());
		else
			colName = columnName.substring(columnName.indexOf(".") + 2, columnName.length() - 1);

		String tableName = "";
		if (columnName.indexOf(".") > -1) {
			tableName = columnName.substring(0, columnName.indexOf(".")).trim();
		}
		psqlTable = findTable(tableName);

		// With no matching table, nothing is built and columnTable stays null, so the value tab is
		// disabled to keep OK from being reached.
		if (null == psqlTable) {
			if (mode == DATASETFILTER || mode == BUSINESSCUBEFILTER) {
				tabbedPane.setEnabledAt(1, false);
			}
			else {
				tabbedPane.setEnabledAt(2, false);
			}
			return;
		}

		infoLabel = new JLabel(tableName);
		this.valuePanel.add(infoLabel, "North");

		try {

			if (psqlTable != null)
				psqlColumn = psqlTable.getColumnByName(colName);

			if (psqlColumn != null) {
				columnType = JResource.getMessage("CAT_BDDlg_T", Db.toTypeString
						(this.psqlQuery.getDatabase().getSQLType(psqlColumn
								.getMappingName()).sqlType));
			} else
				columnType = "NULL";

		} catch (Exception e) {
			columnType = "NULL";
		}

		valueScrollPane = new JScrollPane();
		// ColumnTableModel supplies the column names that the OK handler passes to DataCollection
		// and the names used as the result table's headers.
		final ColumnTableModel model = new ColumnTableModel(psqlTable, colName);
		this.columnTable = new JTable(model);
		this.columnTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.valueScrollPane.setViewportView(this.columnTable);
		this.valuePanel.add(this.valueScrollPane, "Center");

		// Puts the buttons back into the state before a fetch: OK enabled, Set and Back disabled.
		if (!okButton.isEnabled()) {
			okButton.setEnabled(true);
			setButton.setEnabled(false);
			backButton.setEnabled(false);
		}
	}

	/**
	 * Returns the first psqlQuery table whose qualified or correlation name, built with the
	 * current quoting settings, matches s ignoring case; returns null when there is no psqlQuery
	 * or no match.
	 */
	private PsqlTable findTable(final String s) {
		if (psqlQuery != null) {
			tables = psqlQuery.getPsqlTables();
			PsqlTable table;
			for (int i = 0; i < tables.size(); i++) {
				table = (PsqlTable) tables.elementAt(i);
				if (table.getQaulifiedNameCorr(qualifiedNamePattern,
						extraNameChar,
						quoteChar,
						this.extraKeywords,
						null).equalsIgnoreCase(s))
					return table;
			}
		}
		return null;
	}

	/**
	 * Replaces the whole expression with @ plus the name, quoted by DbTools when needed, and
	 * selects it so that typing overwrites it; a null name, meaning no selection, does nothing.
	 */
	void insertQuotedName(final String s) {
		if (s != null) {
			expressionField.requestFocus();
			expressionField.setText(AT_SIGN +
					DbTools.quotedWhenNeed(s));
			expressionField.selectAll();
		}
	}

	/**
	 * Handles clicks on the field tree, the subquery list and the value table; only double-clicks
	 * change the expression.
	 */
	class realTreeListener extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			Object source = e.getSource();
			if (source == tree) {
				selectedNode = (DefaultMutableTreeNode) tree.
						getLastSelectedPathComponent();

				if (selectedNode == null) {
					return;
				}

				// String nodes are group labels and are ignored, except for the three built-in
				// names that can be inserted as @UserName, @PrintDate or @PrintTime.
				if (selectedNode.getUserObject() instanceof String) {
					if (selectedNode.getUserObject().equals("UserName") ||
							selectedNode.getUserObject().equals("PrintDate") ||
							selectedNode.getUserObject().equals("PrintTime")) {
					} else {
						return;
					}
				}

				// Only a double-click on a leaf inserts text; this is also what keeps parentNode
				// non-null below.
				if (e.getClickCount() > 1 && selectedNode.isLeaf()) {
					String insertText = null;
					final DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) selectedNode
							.getParent();
					final Object resource = selectedNode.getUserObject();
					final Object parentResource = parentNode.getUserObject();
					// Database fields outside business cube, hierarchical and dataset filter modes
					// are written in the connection's own syntax rather than as @item references.
					if ((resource instanceof JetUDBField) && mode != BUSINESSCUBEFILTER && mode != HIERDATASOURCE
							&& mode != DATASETFILTER) {
						final JetUConnection conn = database.getConnection();
						if (conn instanceof JetUJDBCConnection) {
							String tableName = null;
							// The table part comes from a table view's name, or from a PsqlTable's
							// correlation name when it has one and from its name otherwise.
							if (parentResource instanceof JetUTableView) {
								tableName = ((JetUTableView) parentResource).getTableName();
							} else if (parentResource instanceof PsqlTable) {
								tableName = (((PsqlTable) parentResource).correlationName != null) ? ((PsqlTable) parentResource).correlationName
										: ((PsqlTable) parentResource).name;
							}

							if (null != tableName) {
								tableName = DbTools.quotedWhenNeed(tableName,
										extraNameChar,
										quoteChar,
										extraKeywords);
								if (parentResource instanceof JetUTableView) {
									ownerName = ((JetUTableView) parentResource).getOwner();
									qualifierName = ((JetUTableView) parentResource).getQualifier();
								} else if (parentResource instanceof PsqlTable) {
									JetUTableView tableView = null;

									if (null != conn) {
										tableView = conn.getTableViewsByResourceName(((PsqlTable) parentResource)
												.getMappingName(), 1);
									}

									// Lookup kind 1 is tried first; kind 2 is tried only when kind
									// 1 finds nothing.
									if (null == tableView) {
										tableView = conn.getTableViewsByResourceName(((PsqlTable) parentResource)
												.getMappingName(), 2);
									}

									// Owner and qualifier are taken only for tables without a
									// correlation name, since an alias already identifies the
									// table.
									if (null != tableView && ((PsqlTable) parentResource).correlationName == null) {
										ownerName = tableView.getOwner();
										qualifierName = tableView.getQualifier();
									}
								}
								// prefix the table with owner (1) or owner and qualifier (2)
								switch (qualifiedNamePattern) {
									case 1:
										if (null != ownerName && ownerName.length() > 0) {
											tableName = DbTools.quotedWhenNeed(ownerName, extraNameChar, quoteChar, extraKeywords) + "." + tableName;
										}
										break;
									// With pattern 2, owner dbo, qualifier sales and table Orders,
									// the result is sales.dbo.Orders when no quoting is needed;
									// pattern 1 gives dbo.Orders.
									case 2:
										if (null != ownerName && ownerName.length() > 0) {
											tableName = DbTools.quotedWhenNeed(ownerName, extraNameChar, quoteChar, extraKeywords) + "." + tableName;
										}
										if (null != qualifierName && qualifierName.length() > 0) {
											tableName = DbTools.quotedWhenNeed(qualifierName, extraNameChar, quoteChar, extraKeywords) + "." + tableName;
										}
										break;
								}
							}
							String fldName = null;

							boolean usedResource = false;
							// With a table name and no GROUPFILTER tag, the result is table.field,
							// such as Orders.Amount; otherwise only the field's resource name is
							// used.
							if (null != tableName && whoCall != GROUPFILTER)
								fldName = ((JetUDBField) resource).getFldName();
							else {
								fldName = ((JetUResourceEntity) resource).getResourceName();
								usedResource = true;
							}
							// For GROUPFILTER callers the field name is left unquoted.
							if (whoCall != GROUPFILTER)
								fldName = DbTools.quotedWhenNeed(fldName,
									extraNameChar,
									quoteChar,
									extraKeywords);
							insertText = usedResource ? fldName : tableName + "." + fldName;
						} else if (conn instanceof JetUXMLConnection) {
							insertText = ((JetUResourceEntity) resource)
									.getResourceName();
						} else {
							String fldName = null;
							fldName = ((JetUDBField) resource).getFldName();
							insertText = DbTools.quotedWhenNeed(fldName,
									extraNameChar,
									quoteChar,
									extraKeywords);
						}
					} else if (resource instanceof DataElement && mode == BUSINESSCUBEFILTER) {
						// Cube data elements are referred to by their display name.
						insertText = AT_SIGN + DbTools.quotedWhenNeed(((DataElement) resource).getDisplayName());
					} else if (resource instanceof String && (resource.equals("UserName") || resource.equals("PrintDate") || resource.equals("PrintTime"))) {
						insertText = AT_SIGN + selectedNode.getUserObject().toString();
						if (mode == BUSINESSCUBEFILTER && (resource.equals("UserName")))
							insertText = AT_SIGN + selectedNode.getUserObject().toString();
					} else if (useItemNames) {
						if (resource instanceof JetUQueryField) {
							insertText = DesignerWrapAPI.getItemName(resource);
						} else
							insertText = AT_SIGN + DbTools.quotedWhenNeed(DesignerWrapAPI.getItemName(selectedNode.getUserObject()));
					} else if (mode == BUSINESSCUBEFILTER) {
						insertText = ExpressionDialog.AT_SIGN + DbTools.quotedWhenNeed(DesignerWrapAPI.getItemName(selectedNode.getUserObject()));
					} else if ((resource instanceof JetUFormula || resource instanceof JetUParameter) && mode == DATASETFILTER) {
						insertText = ExpressionDialog.AT_SIGN + DbTools.quotedWhenNeed(DesignerWrapAPI.getItemName(selectedNode.getUserObject()));
					} else
						insertText = AT_SIGN + DbTools.quotedWhenNeed(DesignerWrapAPI.getItemName(selectedNode.getUserObject()));

					// Tells the caller whether the inserted item holds character data, so that it
					// can quote literals compared with it.
					if (null != autoQuoteListener)
						autoQuoteListener.setCharTypeColumn(isCharType(resource));

					insertText(insertText);
				}
				// Focus returns to the field after any tree click, so the user can keep typing.
				expressionField.requestFocus();
			} else if (source == queryList) {
				if (e.getClickCount() > 1) {
					final String col = (String) queryList.getSelectedValue();
					insertQuotedName(col);
				}
			} else if (source == resultTable) {
				if (e.getClickCount() > 1) {
					applySelectedValue();
				}
			}
		}
	}

	/**
	 * True only for CHAR, VARCHAR and LONGVARCHAR; for objects of any other type the type stays 0,
	 * so the result is false.
	 */
	boolean isCharType(Object obj) {

		int type = 0;

		if (obj instanceof PsqlColumn) {
			type = ((PsqlColumn) obj).getType();
		} else if (obj instanceof JetUFormula) {
			type = ((JetUFormula) obj).getColDesc().getSqlType();
		} else if (obj instanceof JetUParameter) {
			type = ((JetUParameter) obj).getColDesc().getSqlType();
		} else if (obj instanceof JetUField) {
			type = ((JetUField) obj).getColDesc().getSqlType();
		}

		return type == Types.CHAR ||
				type == Types.VARCHAR ||
				type == Types.LONGVARCHAR;
	}

	/**
	 * A size below the minimum is raised on the too-small side only: 250 by 400 becomes 300 by
	 * 400.
	 */
	public void componentResized(ComponentEvent ev) {
		final int deltaWidth = ev.getComponent().getWidth() - MINW;
		final int deltaHeight = ev.getComponent().getHeight() - MINH;

		if (deltaWidth < 0 || deltaHeight < 0) {
			// The listener is removed around setSize so that the resize it triggers does not
			// re-enter this method.
			ev.getComponent().removeComponentListener(this);
			ev.getComponent().setSize((deltaWidth < 0 ? MINW : ev.getComponent().getWidth()),
					(deltaHeight < 0 ? MINH : ev.getComponent().getHeight()));
			ev.getComponent().addComponentListener(this);
		}

		ev.getComponent().validate();
		ev.getComponent().repaint();

	}

	public void componentMoved(ComponentEvent e) {
	}

	public void componentShown(ComponentEvent e) {
	}

	public void componentHidden(ComponentEvent e) {
	}

	/**
	 * Escape disposes the dialog; returning false leaves the event to any other post processors.
	 */
	public boolean postProcessKeyEvent(KeyEvent ke) {
		if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
			dispose();
		}

		return false;
	}

}
