/*
 * Runs a modal Swing editor for one report formula, with syntax coloring, line numbers, bookmarks,
 * snapshot-based undo and redo, and trees of fields, functions and operators whose nodes can be
 * inserted into the text. Each document edit is mirrored into currentText by insertUpdate and
 * removeUpdate, which also widen parseStart and parseEnd to whole lines; the key, mouse and menu
 * handlers then call parseChangedText to recolor just that range. OK, Save, Save As, Properties
 * and Check Syntax all go through parseFormula, which writes the edited text into the bound
 * JetUFormula, reparses every formula of its database and reports the result to the universe and
 * the catalog. Setup has a fixed order: initMenuURL creates parseMenu, initButton reads its
 * buttons, inits lays out the dialog from its toolbars, and then a field tree is built by
 * initResource or initFieldTree. The two constructors that take only an owner run none of these
 * steps.
 */
package com.mirevo.designer.formula.editor;

import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.ReferenceManager;
import com.mirevo.designer.convert.tools.UFieldTools;
import com.mirevo.designer.formula.UDF.UDFClassesDialog;
import com.mirevo.designer.formula.UDF.UDFReferenceDialog;
import com.mirevo.designer.formula.functions.IFunElement;
import com.mirevo.designer.formula.functions.IFunParent;
import com.mirevo.designer.formula.functions.IUDFFunElement;
import com.mirevo.designer.formula.functions.model.FunContainer;
import com.mirevo.designer.help.JDesignerHelp;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.options.mementoui.FUIInfo;
import com.mirevo.designer.options.mementoui.IMemoryUI;
import com.mirevo.designer.options.mementoui.LocationInfo;
import com.mirevo.designer.ui.catalogresource.CatalogOperation;
import com.mirevo.designer.ui.catalogresource.UUniverseBlindEdit;
import com.mirevo.designer.ui.catalogresource.element.CatalogModel;
import com.mirevo.designer.ui.catalogresource.element.EditFormulaFieldsResource;
import com.mirevo.designer.ui.catalogresource.element.FormulaFieldsResource;
import com.mirevo.designer.ui.catalogresource.element.FormulaFunctionInfo;
import com.mirevo.designer.ui.catalogresource.element.FunctionsResource;
import com.mirevo.designer.ui.catalogresource.element.hds.HDSValidationRule;
import com.mirevo.designer.ui.dialogs.catalogresource.BrowseDataDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.InputFormulaNameDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.NewSummaryDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.parameter.CreateParameterDialog;
import com.mirevo.designer.ui.dialogs.share.FormulaPropertiesDialog;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.api.CatalogResource;
import guitools.api.ColorChangeListener;
import guitools.api.DesignerResource;
import guitools.swing.component.color.chooser.CustomColorChooser;
import guitools.swing.component.common.JLineNumber;
import guitools.swing.component.customsplit.CustomSplitPane;
import guitools.swing.component.titlebar.TitleBarToolBar;
import guitools.swing.dialog.JCommonDialog;
import guitools.swing.dialog.ScrollOptionPane;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.ui.BorderManager;
import guitools.windows.lookandfeel.ICoolUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.JRStopEngineException;
import jet.connect.Db;
import jet.exception.FormulaSyntaxErrorException;
import jet.exception.ParseFormulaFailedException;
import jet.formula.FormulaError;
import jet.formula.lex;
import jet.formula.util.UDFInfoCollector;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUUniverse;
import jet.universe.RefResourceException;
import jet.universe.ReferenceResource;
import jet.universe.businesslogic.DataElementInfo;

/**
 * Acts as the single listener for the dialog, its panes, the three trees, the text pane and the
 * document; the wiring is done in inits and in the tree builders, so every rebuilt tree must be
 * registered again.
 */
public class EditFormulaDialog implements ActionListener, MouseListener,
        TreeSelectionListener, KeyListener, ComponentListener,
        DocumentListener, CaretListener, WindowListener, IMemoryUI, ICoolUI {

    /**
     * The initial x position of the dialog.
     */
    public static final int INITX = 200;

    /**
     * The initial y position of the dialog.
     */
    public static final int INITY = 100;

    /**
     * The initial width of the dialog.
     */
    public static final int INITW = 700;

    /**
     * The initial height of the dialog.
     */
    public static final int INITH = 550;

    /**
     * The dialog that contains all the components.
     */
    protected JDialog dialog = null;

    /**
     * The tree shows the fields which can be used on the formulas.
     */
    protected JTree feldsTree = null;

    /**
     * The tree shows the various functions supported by the formula engine.
     */
    protected JTree functionsTree = null;

    /**
     * The tree the shows the operators supported by the formula engine.
     */
    private JTree operatorTree = null;

    /**
     * The FormulaTree object which currently has the focus.
     */
    private JTree selectedTree = null;

    /**
     * The formula docment used to display formula text.
     */
    private FormulaDocument document = new FormulaDocument();

    /**
     * The text pane that shows the formula.
     */
    protected FormulaTextPane textPane = new FormulaTextPane(document);

    /**
     * A flag indicates that value of an existing formula is being edited or not.
     */
    protected boolean isOLD = false;

    /**
     * A flag indicates that the formula has been parsed or not.
     */
    private boolean parsed = false;

    /**
     * A flag indicates formula properties has been accepted or not.
     */
    private boolean propertiesAccepted = false;

    /**
     * The universe to which this fomula belongs.
     */
    private JetUUniverse universe = null;

    /**
     * The JFormula object used in the property dialog.
     */
    protected JetUFormula uformula = null;

    /**
     * When this is a JetRptHDSDataSet, initFieldTree builds the field tree from it; any other
     * value, or null, gives the plain queriable-based tree.
     */
    private JetRptDataSet dataSet = null;

    /**
     * The database to which this formula belongs.
     */
    protected JetUDatabase udb = null;

    /**
     * The be edited formula expression.
     */
    protected String origExp = "";

    /**
     * The data type of the formula before edit.
     */
    private int originalSqlType;

    /**
     * The precison of the formula before edit.
     */
    private int originalPrecision;

    /**
     * The scale of the formula before edit.
     */
    private int originalScale;

    /**
     * The result of the last failed parse.
     */
    protected ParseFormulaFailedException parseErrorResult = null;

    /**
     * A flag indicates "OK" button clicked or not
     */
    protected boolean bIsClickOK = false;

    /**
     * The DefaultMutableTreeNode object which currently has the focus.
     */
    private DefaultMutableTreeNode selectedNode = null;

    /**
     * Supplies the text to insert for field-tree nodes that are neither JetUResourceEntity nor
     * DataElementInfo, looked up by the node object's toString().
     */
    protected Hashtable hashSpecialFields = FormulaFunctionInfo.hashSpecialFields;

    /**
     * Serves as the scroll pane's row header: line numbers sit on its west side and bookmark marks
     * on its east side, so both scroll together with the text.
     */
    private JPanel rowHeaderPanel = new JPanel();

    /**
     * Sized from the text pane's line count in inits and registered as a document change listener
     * so the numbers follow edits.
     */
    private JLineNumber lineNumber = null;

    /**
     * Keeps the bookmarked rows; setBookMark with the current row toggles a mark, and
     * setBookMark(-1) clears them all.
     */
    MarkPanel markPanel = null;

    /**
     * Item order is fixed by initPopupMenu and clickedOnTextPane enables items by index: 0 undo, 1
     * redo, 3 cut, 4 copy, 5 paste, 6 delete.
     */
    private JPopupMenu popupMenu = new JPopupMenu();

    /**
     * Holds the dialog's content pane; inits fills it with the toolbar at north, the main split at
     * center and padding panels at the other edges.
     */
    private Container contentPane = null;

    /**
     * Holds the fields tree; componentResized reads its width to decide whether the field pane
     * counts as open.
     */
    protected JPanel fieldPane = new JPanel();

    /**
     * Holds the functions tree; a width of 0 means the pane is collapsed inside functionsSplit.
     */
    private JPanel functionPane = new JPanel();

    /**
     * Holds the operator tree on the right side of functionsSplit; a width of 0 means collapsed.
     */
    private JPanel operatorPane = new JPanel();

    /**
     * Its viewport is replaced whenever the fields tree is rebuilt (refresh, sort, new formula).
     */
    protected JScrollPane feldsTreeSPane = new JScrollPane();

    /**
     * Its viewport is replaced whenever the functions tree is rebuilt (save, sort, UDF import).
     */
    protected JScrollPane funcTreeSPane = new JScrollPane();

    /**
     * The edit buttons and the matching menu items below are fetched from parseMenu by key in
     * initButton, and updateEditState keeps each button enabled in step with its menu item.
     */
    private JButton cutButton;

    private JButton copyButton;

    private JButton pasteButton;

    private JButton deleteButton;

    private JButton undoButton;

    private JButton redoButton;

    /**
     * Each pane toggle button mirrors a check-box menu item; setFieldPaneSelected and its siblings
     * always set both together.
     */
    private JToggleButton fieldsToggle;

    private JToggleButton functionsToggle;

    private JToggleButton operatorsToggle;

    /**
     * Close buttons from the three pane title bars; they are the only controls that send
     * ActionEvents to this object.
     */
    private JButton closeFieldPane;

    private JButton closeFunctionPane;

    private JButton closeOperatorPane;

    private JMenuItem cutItem;

    private JMenuItem copyItem;

    private JMenuItem pasteItem;

    private JMenuItem deleteItem;

    private JMenuItem undoItem;

    private JMenuItem redoItem;

    /**
     * Enabled by clickedOnResourceTree only while a user-defined function node is selected in the
     * functions tree.
     */
    private JMenuItem referenceItem;

    private JCheckBoxMenuItem fieldsItem;

    private JCheckBoxMenuItem functionsItem;

    private JCheckBoxMenuItem operatorsItem;

    /**
     * Reflects autoFinish, which controls automatic closing of parentheses and quotes in
     * keyPressed.
     */
    private JCheckBoxMenuItem autoFinishItem;

    /**
     * Used when the dialog was built by initResource; refreshFieldTree and sortTree use it only
     * while editFieldsResource is null.
     */
    private FormulaFieldsResource formulaFieldsResource = null;

    /**
     * Set only by initFieldTree (the queriable constructors or newFormulaDialog); when non-null it
     * takes precedence over formulaFieldsResource.
     */
    private EditFormulaFieldsResource editFieldsResource = null;

    protected CatalogResource functionsResource = null;

    protected CatalogResource operatorResource = null;

    /**
     * Filled once by initKeywords; parseChangedText colors a word only on an exact, case-sensitive
     * match against this set.
     */
    private HashSet keywords = null;

    /**
     * Reused for every recolor; parseChangedText sets its foreground before each
     * setCharacterAttributes call, so no color carries over between ranges.
     */
    private SimpleAttributeSet highlightStyle = new SimpleAttributeSet();

    /**
     * The string displayed on the formula when the formula is opened
     */
    protected StringBuffer beSaveText = new StringBuffer();

    /**
     * A StringBuffer to mantain the content of the formulaEditor
     */
    protected StringBuffer currentText = new StringBuffer();

    /**
     * Parent for the child dialogs opened from here (summary, parameter, UDF import and UDF
     * references).
     */
    private Container owner = null;

    /**
     * Created on first use by findAndReplace and then reused, so its window keeps its state
     * between uses.
     */
    private FindAndReplaceDlg findAndReplace = null;

    /**
     * Left side holds the field pane, right side a placeholder holding functionsSplit; a divider
     * at 0 hides the field pane.
     */
    private JSplitPane fieldsSplit;

    /**
     * Vertical split: the trees on top, the text on the bottom; a divider at 0 collapses the whole
     * tree area.
     */
    private JSplitPane mainSplit;

    /**
     * Splits functions (left) from operators (right); a divider at 0 hides the functions, one at
     * the far right hides the operators.
     */
    private JSplitPane functionsSplit = null;

    private JPanel centerPanel = new JPanel();

    /**
     * Set by insertUpdate and removeUpdate and cleared by parseChangedText; key, mouse and menu
     * handlers check it to recolor only after a real edit.
     */
    boolean docChanged = false;

    OperatorMenu operatorMenu = new OperatorMenu(textPane);

    /**
     * parseStart and parseEnd are inclusive indexes into currentText that bound the next recolor;
     * undo, redo and inits reset them to the whole text.
     */
    private int parseStart = 0;

    private int parseEnd = 0;

    /**
     * Holds 0 or 1; sortTree flips it, and clickSave and importUDFClasses pass it on so rebuilt
     * function trees keep the current order.
     */
    protected int sortType = 0;

    private JetUQueriable queriable;

    /**
     * Set only by the constructors that take a LocationInfo; when it is null, restoreUI falls back
     * to stored dialog bounds and saveUI records only the auto-finish option.
     */
    private FUIInfo uiInfo;

    /**
     * Widths restored when a pane is reopened; MAIN_PANE_WIDTH is used as the tree area's height,
     * because mainSplit is vertical.
     */
    private static final int FIELDS_PANE_WIDTH = 210;

    private static final int FUNCTIONS_PANE_WIDTH = 220;

    private static final int MAIN_PANE_WIDTH = 150;

    /**
     * Defaults for the three dividers; restoreUI may overwrite them before inits creates the
     * splits, which is why it runs first there.
     */
    private int mainDividerLocation = 150;

    private int fieldsDividerLocation = FIELDS_PANE_WIDTH;

    private int functionsDividerLocation = FUNCTIONS_PANE_WIDTH;

    /**
     * Set when parseFormula writes a new expression into uformula; clickCancel then calls
     * cancelOperation to put the original back.
     */
    boolean formulaChanged = false;

    /**
     * Source of the menu bar, both toolbars and all edit buttons and menu items; created by
     * initMenuURL and needed by initButton and inits.
     */
    protected ParseFormulaEditorMenu parseMenu = null;

    /**
     * Used by insertText to decide whether a field name must be quoted.
     */
    protected lex lex = null;

    /**
     * Shared by the color menu and the color chooser, both of which work on the text pane.
     */
    private ColorChangeListener colorChange;

    /**
     * Read from ReportOption in initButton and written back by saveUI.
     */
    private boolean autoFinish = true;

    /**
     * Becomes true after the first successful clickSave; read through isSaved.
     */
    protected boolean bSaved = false;

    /**
     * Popup shown on right-click over a UDF node; its single item opens showReferenceUDF.
     */
    private JPopupMenu udfPopup = new JPopupMenu();


    /**
     * Construct a dialog not based on bl
     *
     * @param owner A JFrame object containing this dialog.
     */
    public EditFormulaDialog(JFrame owner, boolean isOLD) {
        // Sets only the resources, owner, dialog and lexer; no formula is bound and no UI is
        // built, so initMenuURL, initButton and inits must run before the dialog is shown.
        super();
        functionsResource = CatalogModel.getFunctionsResource();
        operatorResource = CatalogModel.getOperatorResource();

        this.isOLD = isOLD;
        this.owner = owner;
        dialog = new MyCommonDialog(owner);
        lex = new lex();
    }

    /**
     * Same as the JFrame variant, with a dialog as owner.
     */
    public EditFormulaDialog(JDialog owner, boolean isOLD) {
        super();
        functionsResource = CatalogModel.getFunctionsResource();
        operatorResource = CatalogModel.getOperatorResource();

        this.isOLD = isOLD;
        this.owner = owner;
        dialog = new MyCommonDialog(owner);
        lex = new lex();
    }

    /**
     * Construct a dialog used in blindediting.
     *
     * @param owner    A JDialog object containing this dialog.
     * @param uformula The JFormula object to show.
     */
    public EditFormulaDialog(JDialog owner, JetUFormula uformula, boolean isOLD) {
        super();
        functionsResource = CatalogModel.getFunctionsResource();
        operatorResource = CatalogModel.getOperatorResource();

        this.uformula = uformula;
        // The database comes from the formula and the universe from the database; later parses
        // reparse every formula of udb.
        udb = uformula.getDatabase();
        universe = udb.getUniverse();
        // origExp is the baseline: cancelOperation restores it and parseFormula compares against
        // it before asking to modify existing data.
        origExp = uformula.getExpression();
        this.isOLD = isOLD;
        // Precision and scale are restored by cancelOperation; the SQL type is compared after a
        // parse to decide whether properties must be recreated.
        originalSqlType = uformula.getSqlType();
        originalPrecision = uformula.getPrecision();
        originalScale = uformula.getScale();
        this.owner = owner;
        dialog = new MyCommonDialog(owner);
        lex = new lex();
        // The order matters: initButton needs the parseMenu created here, inits needs its toolbars
        // and the buttons, and initResource adds the fields tree to the fieldPane that inits has
        // laid out.
        initMenuURL();
        initButton();
        inits();
        initResource();
    }

    /**
     * Frame-owned twin of the constructor above, with the same setup order.
     */
    public EditFormulaDialog(JFrame owner, JetUFormula uformula, boolean isOLD) {

        super();
        functionsResource = CatalogModel.getFunctionsResource();
        operatorResource = CatalogModel.getOperatorResource();

        this.uformula = uformula;
        udb = uformula.getDatabase();
        universe = udb.getUniverse();
        origExp = uformula.getExpression();
        this.isOLD = isOLD;
        originalSqlType = uformula.getSqlType();
        originalPrecision = uformula.getPrecision();
        originalScale = uformula.getScale();
        this.owner = owner;
        dialog = new MyCommonDialog(owner);
        lex = new lex();
        initMenuURL();
        initButton();
        inits();
        initResource();
    }

    /**
     * Construct a dialog used in blindediting.
     * add a LocationInfo for com.mirevo.designer.ui.catalogresource.UUniverseBlindEdit
     *
     * @param owner    A JDialog object containing this dialog.
     * @param uformula The JFormula object to show.     */
    public EditFormulaDialog(JDialog owner, JetUFormula uformula, boolean isOLD, LocationInfo info) {
        // Like the plain blind-edit constructor, but it also keeps a saved layout.
        super();
        functionsResource = CatalogModel.getFunctionsResource();
        operatorResource = CatalogModel.getOperatorResource();

        this.uformula = uformula;
        udb = uformula.getDatabase();
        universe = udb.getUniverse();
        origExp = uformula.getExpression();
        this.isOLD = isOLD;
        originalSqlType = uformula.getSqlType();
        originalPrecision = uformula.getPrecision();
        originalScale = uformula.getScale();
        // Assigned before inits so that restoreUI, called from there, applies the saved bounds and
        // divider positions; the cast requires an FUIInfo.
        uiInfo = (FUIInfo)info;
        this.owner = owner;
        dialog = new MyCommonDialog(owner);
        lex = new lex();
        initMenuURL();
        initButton();
        inits();
        initResource();
    }

    /**
     * Frame-owned twin of the LocationInfo constructor above.
     */
    public EditFormulaDialog(JFrame owner, JetUFormula uformula, boolean isOLD, LocationInfo info) {

        super();
        functionsResource = CatalogModel.getFunctionsResource();
        operatorResource = CatalogModel.getOperatorResource();

        this.uformula = uformula;
        udb = uformula.getDatabase();
        universe = udb.getUniverse();
        origExp = uformula.getExpression();
        this.isOLD = isOLD;
        originalSqlType = uformula.getSqlType();
        originalPrecision = uformula.getPrecision();
        originalScale = uformula.getScale();
        uiInfo = (FUIInfo)info;
        this.owner = owner;
        dialog = new MyCommonDialog(owner);
        lex = new lex();
        initMenuURL();
        initButton();
        inits();
        initResource();
    }

    /**
     * Builds the field tree from the queriable and data set rather than from the database alone.
     */
    public EditFormulaDialog(JFrame owner, JetUFormula uformula, JetUQueriable queriable, JetRptDataSet dataSet, boolean isOLD) {
        super();
        functionsResource = CatalogModel.getFunctionsResource();
        operatorResource = CatalogModel.getOperatorResource();

        this.queriable = queriable;
        this.uformula = uformula;
        this.dataSet = dataSet;
        // Here the universe is taken from the formula itself, not from its database.
        universe = uformula.getUniverse();
        udb = uformula.getDatabase();
        origExp = uformula.getExpression();
        this.isOLD = isOLD;
        originalSqlType = uformula.getSqlType();
        originalPrecision = uformula.getPrecision();
        originalScale = uformula.getScale();
        this.owner = owner;
        dialog = new MyCommonDialog(owner);
        lex = new lex();
        // Runs the standard setup but replaces initResource with initFieldTree, so
        // formulaFieldsResource stays null.
        initWithQueriable(queriable);
    }

    /**
     * Dialog-owned twin of the queriable and data set constructor.
     */
    public EditFormulaDialog(JDialog owner, JetUFormula uformula, JetUQueriable queriable, JetRptDataSet dataSet, boolean isOLD) {
        super();
        functionsResource = CatalogModel.getFunctionsResource();
        operatorResource = CatalogModel.getOperatorResource();

        this.queriable = queriable;
        this.uformula = uformula;
        this.dataSet = dataSet;
        universe = uformula.getUniverse();
        udb = uformula.getDatabase();
        origExp = uformula.getExpression();
        this.isOLD = isOLD;
        originalSqlType = uformula.getSqlType();
        originalPrecision = uformula.getPrecision();
        originalScale = uformula.getScale();
        this.owner = owner;
        dialog = new MyCommonDialog(owner);
        lex = new lex();
        initWithQueriable(queriable);
    }

    /**
     * Queriable-based setup without a data set, so initFieldTree always builds the non-HDS fields
     * resource.
     */
    public EditFormulaDialog(JFrame owner, JetUQueriable queriable, JetUFormula uformula, boolean isOLD, boolean flag) {
        super();
        functionsResource = CatalogModel.getFunctionsResource();
        operatorResource = CatalogModel.getOperatorResource();

        this.queriable = queriable;
        this.uformula = uformula;
        udb = uformula.getDatabase();
        universe = udb.getUniverse();
        origExp = uformula.getExpression();
        this.isOLD = isOLD;
        originalSqlType = uformula.getSqlType();
        originalPrecision = uformula.getPrecision();
        originalScale = uformula.getScale();
        this.owner = owner;
        dialog = new MyCommonDialog(owner);
        lex = new lex();
        initWithQueriable(queriable);
    }

    /**
     * Dialog-owned twin of the constructor above.
     */
    public EditFormulaDialog(JDialog owner, JetUQueriable queriable, JetUFormula uformula, boolean isOLD, boolean flag) {
        super();
        functionsResource = CatalogModel.getFunctionsResource();
        operatorResource = CatalogModel.getOperatorResource();

        this.queriable = queriable;
        this.uformula = uformula;
        udb = uformula.getDatabase();
        universe = udb.getUniverse();
        origExp = uformula.getExpression();
        this.isOLD = isOLD;
        originalSqlType = uformula.getSqlType();
        originalPrecision = uformula.getPrecision();
        originalScale = uformula.getScale();
        this.owner = owner;
        dialog = new MyCommonDialog(owner);
        lex = new lex();
        initWithQueriable(queriable);
    }

    /**
     * Saves the editor layout inside dispose, so every close path (OK, Cancel, window close)
     * records sizes and dividers before the window goes away.
     */
    public class MyCommonDialog extends JCommonDialog {
        private static final long serialVersionUID = 5120505444857134386L;

        public MyCommonDialog(JDialog parent) {
            super(parent);
        }

        public MyCommonDialog(JFrame frame) {
            super(frame);
        }

        public void dispose() {
            EditFormulaDialog.this.saveUI();
            super.dispose();
        }
    }

    /**
     * Words are stored in lower case and matched exactly, so "if" is colored while "IF" is not.
     */
    private void initKeywords() {
        keywords = new HashSet();
        String[] words = { "integer", "number", "currency", "string", "boolean",
                "date", "time", "datetime", "binary", "longstring", "image",
                "if", "then", "else", "return", "global", "range", "to", "in",
                "like", "break", "import", "from", "true", "false", "case",
                "default", "select", "for", "while", "do", "continue", "to_",
                "_to", "_to_", "upfrom", "upfrom_", "upto", "upto_", "report","datacontainer"};

        for (int i = 0; i < words.length; i++) {
            keywords.add(words[i]);
        }
    }

    /**
     * Same sequence as the blind-edit constructors, except that the last step builds the tree from
     * a queriable.
     */
    private void initWithQueriable(JetUQueriable queriable) {
        initMenuURL();
        initButton();
        inits();
        initFieldTree(queriable);
    }

    /**
     * Builds the menu bar, toolbars and buttons from the stored menu definition; must run before
     * initButton and inits.
     */
    protected void initMenuURL() {
        parseMenu = new ParseFormulaEditorMenu(JDesgResource
                .readComponent("FormulaEditorMunu"));
    }

    /**
     * Returns quietly when initMenuURL has not run, which leaves every button field null.
     */
    protected void initButton() {

        if (parseMenu == null) {
            return;
        }

        // Menu and toolbar commands are given a handler bound to this dialog.
        parseMenu.setMenuEvent(new FormulaEditorEvent(this));
        colorChange = new InsertColorChange(textPane);

        cutButton = parseMenu.getButton("cut"); //$NON-NLS-1$
        copyButton = parseMenu.getButton("copy"); //$NON-NLS-1$
        pasteButton = parseMenu.getButton("paste"); //$NON-NLS-1$
        deleteButton = parseMenu.getButton("delete"); //$NON-NLS-1$

        undoButton = parseMenu.getButton("undo"); //$NON-NLS-1$
        redoButton = parseMenu.getButton("redo"); //$NON-NLS-1$

        // The keys used here ("fuctionsPanel", "operatersPanel") must match the menu definition
        // exactly, because lookups are by string.
        fieldsToggle = parseMenu.getToggleButton("fieldsPanel"); //$NON-NLS-1$
        functionsToggle = parseMenu.getToggleButton("fuctionsPanel"); //$NON-NLS-1$
        operatorsToggle = parseMenu.getToggleButton("operatersPanel"); //$NON-NLS-1$

        // This local hides the operatorMenu field; only the menu taken from parseMenu is decorated
        // here.
        JMenu operatorMenu = (JMenu) parseMenu.getMenuItem("addOperatorMenu"); //$NON-NLS-1$
        JMenu addColorMenu = (JMenu) parseMenu.getMenuItem("colorConverterMenu"); //$NON-NLS-1$

        (new OperatorMenuDecorator(operatorMenu.getPopupMenu(), textPane))
                .decorate();
        (new ColorMenuDecorator(dialog, addColorMenu.getPopupMenu(),
                Color.black)).setColorChange(colorChange);

        cutItem = (JMenuItem) parseMenu.getMenuItem("cut"); //$NON-NLS-1$
        copyItem = (JMenuItem) parseMenu.getMenuItem("copy"); //$NON-NLS-1$
        pasteItem = (JMenuItem) parseMenu.getMenuItem("paste"); //$NON-NLS-1$
        deleteItem = (JMenuItem) parseMenu.getMenuItem("delete"); //$NON-NLS-1$
        undoItem = (JMenuItem) parseMenu.getMenuItem("undo"); //$NON-NLS-1$
        redoItem = (JMenuItem) parseMenu.getMenuItem("redo"); //$NON-NLS-1$
        referenceItem = (JMenuItem) parseMenu.getMenuItem("referenceFormula"); //$NON-NLS-1$

        fieldsItem = (JCheckBoxMenuItem) parseMenu.getMenuItem("fieldsPanel"); //$NON-NLS-1$
        functionsItem = (JCheckBoxMenuItem) parseMenu.getMenuItem("fuctionsPanel"); //$NON-NLS-1$
        operatorsItem = (JCheckBoxMenuItem) parseMenu.getMenuItem("operatersPanel"); //$NON-NLS-1$
        autoFinishItem = (JCheckBoxMenuItem) parseMenu.getMenuItem("autoFinish"); //$NON-NLS-1$
        // The auto-finish setting persists across dialogs through ReportOption, and saveUI writes
        // it back.
        autoFinish = ReportOption.getOption().isAutoFinish();
        autoFinishItem.setSelected(autoFinish);

        // Nothing is selected yet and no edit has happened, so cut, copy, delete, undo and redo
        // start disabled; paste depends on the clipboard.
        copyButton.setEnabled(false);
        copyItem.setEnabled(false);
        cutButton.setEnabled(false);
        cutItem.setEnabled(false);
        deleteButton.setEnabled(false);
        deleteItem.setEnabled(false);

        boolean clipHasText = clipboardHasText();
        pasteButton.setEnabled(clipHasText);
        pasteItem.setEnabled(clipHasText);

        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        undoItem.setEnabled(false);
        redoItem.setEnabled(false);
    }

    /**
     * Adds the one entry of the UDF popup; the listener checks the item's text before it opens the
     * reference list.
     */
    private void initReferenceItem() {

        JMenuItem mi = new JMenuItem("Formula References...");

        mi.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent ev) {
                final JMenuItem mi = (JMenuItem) ev.getSource();
                if (mi.getText().equals("Formula References...")) {
                    showReferenceUDF();
                }
            }
        });
        udfPopup.add(mi);
    }

    /**
     * Adds items in a fixed order (undo, redo, separator, cut, copy, paste, delete, comment,
     * separator, four bookmark items, separator, select all), and clickedOnTextPane relies on
     * these positions.
     */
    private void initPopupMenu() {

        String itemText = JDesgResource
                .getMessage("DESIGNER_POPUPMENU_UNDO"); //$NON-NLS-1$
        JMenuItem menuItem = new JMenuItem(itemText);
        menuItem.addActionListener(menuListener);
        popupMenu.add(menuItem);

        itemText = JDesgResource.getMessage("DESIGNER_POPUPMENU_REDO"); //$NON-NLS-1$
        menuItem = new JMenuItem(itemText);
        menuItem.addActionListener(menuListener);
        popupMenu.add(menuItem);

        popupMenu.addSeparator();

        itemText = JDesgResource.getMessage("DESIGNER_POPUPMENU_CUT"); //$NON-NLS-1$
        menuItem = new JMenuItem(itemText);
        menuItem.addActionListener(menuListener);
        popupMenu.add(menuItem);

        itemText = JDesgResource.getMessage("DESIGNER_POPUPMENU_COPY"); //$NON-NLS-1$
        menuItem = new JMenuItem(itemText);
        menuItem.addActionListener(menuListener);
        popupMenu.add(menuItem);

        itemText = JDesgResource.getMessage("DESIGNER_POPUPMENU_PASTE"); //$NON-NLS-1$
        menuItem = new JMenuItem(itemText);
        menuItem.addActionListener(menuListener);
        popupMenu.add(menuItem);

        itemText = JDesgResource.getMessage("DESIGNER_POPUPMENU_DELETE"); //$NON-NLS-1$
        menuItem = new JMenuItem(itemText);
        menuItem.addActionListener(menuListener);
        popupMenu.add(menuItem);

        itemText = "Comment/Uncomment";//$NON-NLS-1$
        menuItem = new JMenuItem(itemText);
        menuItem.addActionListener(menuListener);
        popupMenu.add(menuItem);

        popupMenu.addSeparator();

        itemText = "Mark/Unmark";//$NON-NLS-1$
        menuItem = new JMenuItem(itemText);
        menuItem.addActionListener(menuListener);
        popupMenu.add(menuItem);

        itemText = "PreviousMark";//$NON-NLS-1$
        menuItem = new JMenuItem(itemText);
        menuItem.addActionListener(menuListener);
        popupMenu.add(menuItem);

        itemText = "NextMark";//$NON-NLS-1$
        menuItem = new JMenuItem(itemText);
        menuItem.addActionListener(menuListener);
        popupMenu.add(menuItem);

        itemText = "ClearMark";//$NON-NLS-1$
        menuItem = new JMenuItem(itemText);
        menuItem.addActionListener(menuListener);
        popupMenu.add(menuItem);

        popupMenu.addSeparator();

        itemText = JDesgResource
                .getMessage("DESIGNER_POPUPMENU_SELECT_ALL"); //$NON-NLS-1$
        menuItem = new JMenuItem(itemText);
        menuItem.addActionListener(menuListener);
        popupMenu.add(menuItem);
    }

    /**
     * Dispatches on the item's label. Undo, Redo, Select All, Cut and the others are matched
     * against English literals while several labels come from JDesgResource, so those branches act
     * only when the message text equals the literal.
     */
    ActionListener menuListener = new ActionListener() {
        public void actionPerformed(ActionEvent ev) {
            textPane.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            String arg = ((JMenuItem) ev.getSource()).getText();
            if (arg.equals("Select All")) { //$NON-NLS-1$
                textPane.selectAll();
            } else if (arg.equals("Cut")) {
                textPane.cut();
            } else if (arg.equals("Copy")) {
                textPane.copy();
            } else if (arg.equals("Paste")) { //$NON-NLS-1$
                textPane.paste();
            } else if (arg.equals("Delete")) { //$NON-NLS-1$
                textPane.replaceSelection("");
            } else if (arg.equals("Undo")) {
                // After undo or redo the whole text was replaced, so the recolor range is reset to
                // all of it: for 10 characters, parseStart 0 and parseEnd 9.
                undo();
                parseStart = 0;
                if (currentText.length() != 0) {
                    parseEnd = currentText.length() - 1;
                }
            } else if (arg.equals("Redo")) {
                redo();
                parseStart = 0;
                if (currentText.length() != 0) {
                    parseEnd = currentText.length() - 1;
                }
            } else if (arg.equals("Mark/Unmark")) {
                markPanel.setBookMark(textPane.getCurrentRow());
            } else if (arg.equals("PreviousMark")) {
                previousMark();
            } else if (arg.equals("NextMark")) {
                nextMark();
            } else if (arg.equals("ClearMark")) {
                markPanel.setBookMark(-1);
            } else if (arg.equals("Comment/Uncomment")) {
                comment();
            }

            // Refreshes the button states for the new selection and clipboard, then recolors only
            // if the action changed the document.
            updateEditState();
            if (docChanged) {
                parseChangedText();
            }
            textPane.setCursor(new Cursor(Cursor.TEXT_CURSOR));
        }
    };

    /**
     * Redoes the last undone edit.
     */
    void redo() {
        // Requires a non-empty redoStack (pop) and undoStack (peek). The popped snapshot goes onto
        // undoStack unless it equals the top, and a snapshot equal to the current text is skipped
        // by recursing. Example: undo ["a","ab"], redo ["abc","ab"], text "ab": pop "ab", push it,
        // skip it because it matches, then pop "abc" and show it.
        String lastRedo = "";
        String poppedString = (String) redoStack.pop();
        String lastUndo = (String) undoStack.peek();
        if (!poppedString.equals(lastUndo)) {
            undoStack.push(poppedString);
        }
        if (!poppedString.equals(textPane.getText())) {
            textPane.setText(poppedString);
        } else if (!redoStack.isEmpty()) {
            redo();
        }
    }

    /**
     * Undoes the last edit.
     */
    void undo() {
        // The bottom entry of undoStack (the text set in inits) is only peeked, never popped. Each
        // popped snapshot goes to redoStack unless it equals the top, and a snapshot equal to the
        // current text triggers another undo. Example: undo ["a","ab","abc"], text "abc": "abc" is
        // skipped and "ab" is shown, leaving redo ["abc","ab"].
        String lastUndo = "";
        String poppedString;
        if (undoStack.size() > 1) {
            poppedString = (String) undoStack.pop();
        } else {
            poppedString = (String) undoStack.peek();
        }

        if (redoStack.isEmpty()) {
            redoStack.push(poppedString);
        } else {
            lastUndo = (String) redoStack.peek();
            if (!lastUndo.equals(poppedString)) {
                redoStack.push(poppedString);
            }
        }

        if (poppedString != null && !poppedString.equals(textPane.getText())) {
            textPane.setText(poppedString);
        } else {
            undo();
        }
    }

    /**
     * Stacks of whole-text snapshots, not single keystrokes; snapshots are pushed on clicks, arrow
     * keys and before undo or redo, and the first one holds the opening text.
     */
    Stack undoStack = new Stack();

    Stack redoStack = new Stack();

    static {
        // Sets isWindows from the os.name property; clipboardHasText inspects the clipboard only
        // when it is true.
        isWindows = false;

        String osname = System.getProperty("os.name");
        if (osname.indexOf("Windows") >= 0) {
            isWindows = true;
        }
    }

    /**
     * Gives keyboard focus back to the formula text.
     */
    public void textPaneRequestFocus() {
        textPane.requestFocus();
    }

    static boolean isWindows;

    /**
     * Off Windows it always reports true, so paste stays enabled. On Windows it reads the string
     * content and returns false for empty text or when no string can be read.
     */
    private boolean clipboardHasText() {
        if (!isWindows) {
            return true;
        }
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        if (clipboard != null) {
            Transferable content = clipboard
                    .getContents(DataFlavor.stringFlavor);
            try {
                String str = (String) content
                        .getTransferData(DataFlavor.stringFlavor);
                if (str.length() == 0) {
                    return false;
                }
                return true;
            } catch (UnsupportedFlavorException e) {
                if (JWLog.isTrace(4)) {
                    JWLog.trace(4, e);
                }
            } catch (IOException e) {
                if (JWLog.isTrace(4)) {
                    JWLog.trace(4, e);
                }
            }
        }
        return false;
    }

    /**
     * Called when the dialog is being closed. Asks whether unsaved changes
     * should be kept, then closes the dialog.
     */
    void confirmClose() {
        // Closes without asking when the text matches the last saved baseline; otherwise a Yes
        // goes through clickOK (parse and commit) and a No through clickCancel.
        if (currentText.toString().equals(beSaveText.toString())) {
            clickCancel();
        } else {
            if (ShowMessageDialog.showConfirmDialog(dialog, JDesgResource
                    .getMessage("SAVE_CHANGE_ASKING"), JDesgResource.getMessage("JREPORT"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) { //$NON-NLS-1$ //$NON-NLS-2$
                clickOK();
            } else {
                clickCancel();
            }
        }
    }

    /**
     * Opens a color chooser next to the button; the shared colorChange listener receives the
     * chosen color.
     */
    void showColorChooser(JButton button) {

        CustomColorChooser dialog = new CustomColorChooser(textPane.getParent(),
                Color.black);
        dialog.setColorChange(colorChange);
        dialog.show(button);
    }

    /**
     * Swing flips a toggle button or check item before it fires, so the state is read from the
     * other, not yet updated control: selected there means the pane is open now and must be
     * closed.
     */
    void toggleOperatorPane(Object obj) {
        int dividerLocation = 0;
        boolean selected = false;
        if (obj instanceof JToggleButton) {
            selected = operatorsItem.isSelected();
        } else {
            selected = operatorsToggle.isSelected();
        }
        if (selected) {
            closeOperatorPane();
        } else {
            openOperatorPane();
        }
    }

    /**
     * Same rule as toggleOperatorPane, applied to the function pane.
     */
    void toggleFunctionPane(Object obj) {
        int dividerLocation = 0;
        boolean selected = true;
        if (obj instanceof JToggleButton) {
            selected = functionsItem.isSelected();
        } else {
            selected = functionsToggle.isSelected();
        }
        if (selected) {
            closeFunctionPane();
        } else {
            openFunctionPane();
        }
    }

    /**
     * Same rule as toggleOperatorPane, applied to the field pane.
     */
    void toggleFieldPane(Object obj) {
        int dividerLocation = 0;
        boolean selected = true;
        if (obj instanceof JToggleButton) {
            selected = fieldsItem.isSelected();
        } else {
            selected = fieldsToggle.isSelected();
        }
        if (selected) {
            closeFieldPane();
        } else {
            openFieldPane();
        }
    }

    /**
     * Uses the node last selected in any tree, as recorded by valueChanged.
     */
    void newSummary() {
        newSummaryDialog(selectedNode);
    }

    /**
     * Snapshots unsnapshotted typing first so it can be reached again by undo; redo runs only when
     * the redo history is not empty.
     */
    void redoEdit() {
        if (!((String) undoStack.peek()).equals(textPane.getText())) {
            undoStack.push(textPane.getText());
        }
        if (!redoStack.isEmpty()) {
            redo();
            parseStart = 0;
            if (currentText.length() != 0) {
                parseEnd = currentText.length() - 1;
            }
        }
    }

    /**
     * Snapshots the current text first so the undo step returns to the previous snapshot instead
     * of losing the pending edits.
     */
    void undoEdit() {
        if (!((String) undoStack.peek()).equals(textPane.getText())) {
            undoStack.push(textPane.getText());
        }
        if (canUndo()) {
            undo();
            parseStart = 0;
            if (currentText.length() != 0) {
                parseEnd = currentText.length() - 1;
            }
        }
    }

    /**
     * Verify the syntax of the formula and display any syntax errors found.
     */
    protected void checkSyntax() {
        // Parses in properties mode, which checks the formula without reporting a change to the
        // universe.
        try {
            parseFormula(true);
            textPane.setErrorState(false);

            //show message when no sntax error.
            ShowMessageDialog
                    .showMessageDialog(dialog, JDesgResource
                            .getMessage("CAT_CHECK"), JDesgResource.getMessage("INFORMATION"), JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
            textPane.requestFocus();
        } catch (ParseFormulaFailedException pffe) {
            parseErrorResult = pffe;
            String err = getErrorMsg(pffe);

            if (err != null) {
                ScrollOptionPane.showMessage(dialog, err, JDesgResource
                        .getMessage("ERROR"), JOptionPane.YES_OPTION, JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
                textPane.requestFocus();
                // getErrorMsg has already marked the error lines, so the caret can jump to the
                // first of them.
                textPane.moveCaretToFirstError();
            } else {
                //show message when no sntax error.
                textPane.setErrorState(false);
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource
                        .getMessage("CAT_CHECK"), JDesgResource.getMessage("INFORMATION"), JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
                textPane.requestFocus();
            }
        }
    }

    /**
     * Scans the failed formulas for a syntax error whose name matches this formula's resource
     * name, ignoring case. The first match marks its lines and supplies the message; failures in
     * other formulas are ignored, which yields null.
     */
    protected String getErrorMsg(ParseFormulaFailedException pffe) {
        Vector v = pffe.getFailedFormulas();
        FormulaSyntaxErrorException fserr = null;
        String err = null;
        for (int loop = 0; loop < v.size(); loop++) {
            if (v.get(loop) instanceof FormulaSyntaxErrorException) {
                fserr = (FormulaSyntaxErrorException) v.get(loop);
                if (fserr.getName().equalsIgnoreCase(uformula.getResourceName())) {
                    err = fserr.getMessage();
                    setErrorHighLight(fserr.getErrors());
                    break;
                }
            }
        }
        return err;
    }

    /**
     * The title becomes the formula name followed by the localized editor title; without a bound
     * formula it is a fixed string.
     */
    protected void setEditorTitle() {
        if (uformula != null) {
            String title = uformula.getResourceName() + " - " + JDesgResource.getMessage("EDITOR_FORMULA_DIALOG_TITLE");
            dialog.setTitle(title); //$NON-NLS-1$
        } else {
            dialog.setTitle("Advance Editor");
        }
    }

    /**
     * This method initializes this
     */
    public void inits() {
        // Layout and state setup. restoreUI runs before the splits are created so restored divider
        // positions apply, and the text is set before the listeners are attached, so currentText
        // is filled explicitly at the end rather than by insertUpdate.
        initKeywords();
        LineHighlighter.install(textPane);
        setEditorTitle();
        dialog.setBounds(INITX, INITY, INITW, INITH);
        dialog.setModal(true);
        dialog.addComponentListener(this);
        dialog.addWindowListener(this);
        restoreUI(uiInfo);
        contentPane = dialog.getContentPane();
        contentPane.setLayout(new BorderLayout());

        JPanel toolBarPanel = new JPanel();
        // Toolbar 0 is the main toolbar at the top; toolbar 1 is the smaller one above the text
        // area.
        JToolBar toolBar = (JToolBar) parseMenu.getToolBar().get(0);
        toolBar.setFloatable(false);
        toolBarPanel.setLayout(new BorderLayout());
        installCoolUI(toolBarPanel, "Cool_ToolBarPanel"); //$NON-NLS-1$
        toolBarPanel.add(toolBar, BorderLayout.WEST);
        toolBarPanel.add(parseMenu.getMenuBar(), BorderLayout.NORTH);

        contentPane.add(toolBarPanel, BorderLayout.NORTH);

        JPanel westPanel = new JPanel();
        westPanel.setOpaque(false);
        contentPane.add(westPanel, BorderLayout.WEST);
        JPanel southPanel = new JPanel();
        southPanel.setOpaque(false);
        southPanel.setPreferredSize(new Dimension(100, 10));
        contentPane.add(southPanel, BorderLayout.SOUTH);
        JScrollPane textPaneSPane = new JScrollPane();
        JPanel textPaneWrapper = new JPanel();
        textPaneWrapper.setLayout(new BorderLayout());
        textPaneWrapper.add(textPane, BorderLayout.CENTER);
        textPaneSPane.setViewportView(textPaneWrapper);
        textPaneSPane.setBorder(BorderManager.createScrollAreaBorderInTab());
        JPanel textPanelP = new JPanel();
        textPanelP.setBorder(BorderManager.createAreaBorder());
        textPaneSPane.setOpaque(false);
        textPanelP.setLayout(new BorderLayout());
        textPanelP.add(textPaneSPane, BorderLayout.CENTER);
        JPanel subToolBarPanel = new JPanel();
        subToolBarPanel.setLayout(new BorderLayout());
        installCoolUI(subToolBarPanel, "Cool_ToolBarPanel"); //$NON-NLS-1$
        JToolBar sub = (JToolBar) parseMenu.getToolBar().get(1);

        sub.setFloatable(false);
        subToolBarPanel.add(sub, BorderLayout.WEST);
        textPanelP.add(subToolBarPanel, BorderLayout.NORTH);
        // Loads the original expression while no document listener is registered yet.
        textPane.setText(origExp);
        textPane.setMargin(new Insets(0, 2, 0, 0));

        initPopupMenu();
        initReferenceItem();
        // This first snapshot is the undo floor that undo never pops.
        undoStack.push(textPane.getText());

        textPane.addMouseListener(this);
        textPane.addKeyListener(this);

        // Line numbers and bookmarks share the text's line height so their rows line up with the
        // text rows.
        lineNumber = new JLineNumber(textPane.getLineCount());
        lineNumber.setFont(textPane.getFont());
        lineNumber.setDefaultHeight(textPane.getLineHeight());
        rowHeaderPanel.setLayout(new BorderLayout());
        rowHeaderPanel.add(lineNumber, BorderLayout.WEST);

        textPaneSPane.setRowHeaderView(rowHeaderPanel);
        textPaneSPane.getVerticalScrollBar().setUnitIncrement(20);

        document.addDocumentChangeListener(lineNumber);

        markPanel = new MarkPanel(textPane);
        markPanel.setDefaultHeight(textPane.getLineHeight());
        rowHeaderPanel.add(markPanel, BorderLayout.EAST);

        // The caret listener keeps the current row and the mark panel in step with the caret.
        textPane.addCaretListener(this);
        document.addDocumentListener(this);
        centerPanel.setLayout(new BorderLayout());
        JPanel emptyPanel = new JPanel();
        emptyPanel.setPreferredSize(new Dimension(100, 10));
        centerPanel.setOpaque(false);

        textPanelP.setOpaque(false);

        // The top half holds the tree panes and the bottom half the text.
        mainSplit = new CustomSplitPane(JSplitPane.VERTICAL_SPLIT, centerPanel,
                textPanelP, 2);

        mainSplit.setDividerLocation(mainDividerLocation);
        mainSplit.setDividerSize(6);
        mainSplit.setBorder(BorderFactory.createEmptyBorder());

        contentPane.add(mainSplit, BorderLayout.CENTER);
        installCoolUI((JComponent) contentPane, "Cool_BasicPanel"); //$NON-NLS-1$

        fieldPane.setLayout(new BorderLayout());
        fieldPane.addComponentListener(this);
        fieldPane.setBorder(BorderManager.createAreaBorder());
        TitleBarToolBar fieldTitlePanel = new TitleBarToolBar("  " //$NON-NLS-1$
                + JDesgResource.getMessage("DESIGNER_POPUPMENU_FIELDS") //$NON-NLS-1$
                + ": ", false, false, true, false); //$NON-NLS-1$
        closeFieldPane = fieldTitlePanel.getCloseBtn();
        closeFieldPane.addActionListener(this);
        fieldPane.add(fieldTitlePanel, BorderLayout.NORTH);
        JPanel panelPlaceHolder = new JPanel();
        panelPlaceHolder.setLayout(new BorderLayout());
        // The placeholder on the right later receives functionsSplit, giving a fields | functions
        // | operators row.
        fieldsSplit = new CustomSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                fieldPane, panelPlaceHolder, 1);

        fieldsSplit.setDividerLocation(fieldsDividerLocation);
        fieldsSplit.setDividerSize(6);
        fieldsSplit.setBorder(BorderFactory.createEmptyBorder());

        centerPanel.add(fieldsSplit, BorderLayout.CENTER);

        funcTreeSPane.setBorder(BorderFactory.createEmptyBorder());
        functionPane.setLayout(new BorderLayout());
        functionPane.add(funcTreeSPane, BorderLayout.CENTER);
        functionPane.setBorder(BorderManager.createAreaBorder());
        functionPane.addComponentListener(this);
        // Functions are built for udb, so that field must already be set by the constructor.
        initFuncitonResource();
        TitleBarToolBar functionTitlePanel = new TitleBarToolBar("  " //$NON-NLS-1$
                + JDesgResource.getMessage("FUNCTIONS") + ": ", false, false, //$NON-NLS-1$ //$NON-NLS-2$
                true, false);
        closeFunctionPane = functionTitlePanel.getCloseBtn();
        closeFunctionPane.addActionListener(this);
        functionPane.add(functionTitlePanel, BorderLayout.NORTH);
        // The operator resource has to build its elements before getTree returns the tree.
        operatorResource.getElementResource();
        operatorTree = operatorResource.getTree();
        JScrollPane optTreeSPane = new JScrollPane();
        
        operatorTree.addMouseListener(this);
        optTreeSPane.setViewportView(operatorTree);
        operatorTree.addTreeSelectionListener(this);
        // Trees never request focus on click, so the text pane keeps its caret and selection as
        // the target for insertion.
        operatorTree.setRequestFocusEnabled(false);
        optTreeSPane.setBorder(BorderFactory.createEmptyBorder());
        operatorPane.setLayout(new BorderLayout());
        operatorPane.add(optTreeSPane, BorderLayout.CENTER);
        operatorPane.setBorder(BorderManager.createAreaBorder());
        operatorPane.addComponentListener(this);

        functionsSplit = new CustomSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                functionPane, operatorPane, 1);

        functionsSplit.setDividerLocation(functionsDividerLocation);
        functionsSplit.setDividerSize(6);
        functionsSplit.setBorder(BorderFactory.createEmptyBorder());
        panelPlaceHolder.add(functionsSplit, BorderLayout.CENTER);

        TitleBarToolBar operatorTitlePanel = new TitleBarToolBar("  " //$NON-NLS-1$
                + JDesgResource.getMessage("OPERATOR") + ": ", false, false, //$NON-NLS-1$ //$NON-NLS-2$
                true, false);
        closeOperatorPane = operatorTitlePanel.getCloseBtn();
        closeOperatorPane.addActionListener(this);
        operatorPane.add(operatorTitlePanel, BorderLayout.NORTH);
        JPanel optPlaceHolder = new JPanel();
        optPlaceHolder.setOpaque(false);
        contentPane.add(optPlaceHolder, BorderLayout.EAST);
        try {
            // Copies the already loaded text into currentText, because insertUpdate was not yet
            // registered when setText ran.
            if (document.getLength() != 0) {
                currentText
                        .append(document.getText(0, document.getLength()));
            }
        } catch (BadLocationException e) {
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, e);
            }
        }
        // The opening text becomes the saved baseline that confirmClose and newFormulaDialog
        // compare against.
        beSaveText.append(currentText);
        // Colors the whole opening text once: for 12 characters the range is 0 to 11.
        parseStart = 0;
        if (currentText.length() != 0) {
            parseEnd = currentText.length() - 1;
        }
        parseChangedText();
    }

    /**
     * Rebuilds the functions tree for udb and registers this dialog on it; the tree does not take
     * focus, so clicks leave the text caret in place.
     */
    protected void initFuncitonResource() {
        ((FunctionsResource) functionsResource).getElementResource(udb);
        functionsTree = functionsResource.getTree();
        funcTreeSPane.setViewportView(functionsTree);
        functionsTree.addMouseListener(this);
        functionsTree.addTreeSelectionListener(this);
        functionsTree.setRequestFocusEnabled(false);
    }

    /**
     * Builds the fields tree from the database and formula and adds it to fieldPane, which inits
     * must already have laid out.
     */
    protected void initResource() {
        formulaFieldsResource = new FormulaFieldsResource(udb, uformula);
        formulaFieldsResource.getElementResource();
        feldsTree = formulaFieldsResource.getTree();
        feldsTreeSPane.setViewportView(feldsTree);
        feldsTreeSPane.setBorder(BorderFactory.createEmptyBorder());
        fieldPane.add(feldsTreeSPane);
        feldsTree.addMouseListener(this);
        feldsTree.addTreeSelectionListener(this);
        feldsTree.setRequestFocusEnabled(false);
    }

    /**
     * Chooses the HDS variant of the fields resource when the data set is an HDS data set, then
     * wires the tree like initResource does.
     */
    private JTree initFieldTree(JetUQueriable queriable) {
        if (dataSet != null && dataSet instanceof JetRptHDSDataSet) {
            editFieldsResource = new EditFormulaFieldsResource(
                    (JetRptHDSDataSet) dataSet, queriable, uformula);
        } else {
            editFieldsResource = new EditFormulaFieldsResource(queriable,
                    uformula);
        }
        editFieldsResource.getElementResource();
        feldsTree = editFieldsResource.getTree();
        feldsTreeSPane.setViewportView(feldsTree);
        feldsTreeSPane.setBorder(BorderFactory.createEmptyBorder());
        fieldPane.add(feldsTreeSPane);
        feldsTree.addMouseListener(this);
        feldsTree.addTreeSelectionListener(this);
        feldsTree.setRequestFocusEnabled(false);
        return feldsTree;
    }

    /**
     * Only the three title-bar close buttons register this listener, so only they are handled
     * here.
     */
    public void actionPerformed(ActionEvent ev) {
        if (ev.getSource().equals(closeFieldPane)) {
            closeFieldPane();
        } else if (ev.getSource().equals(closeFunctionPane)) {
            closeFunctionPane();
        } else if (ev.getSource().equals(closeOperatorPane)) {
            closeOperatorPane();
        }
    }

    /**
     * Acts only when the selected node holds a JetUField: loads that field's values and shows them
     * with the field's type, precision and scale. SQL, driver and engine failures are reported in
     * a message box.
     */
    public void clickBrowse() {
        if (selectedNode.getUserObject() instanceof JetUField) {
            JetUField field = (JetUField) selectedNode.getUserObject();
            try {
                UFieldTools uft = new UFieldTools();
                Vector values = uft.getValuesFromField(field);
                BrowseDataDialog dlg = new BrowseDataDialog(dialog, textPane);

                dlg.setDialogTitle(field.getResourceName());
                dlg.setFieldType(Db.toTypeString(field.getSqlType()));
                dlg.setPrecision(field.getPrecision());
                dlg.setScale(field.getScale());
                dlg.setListData(values);
                dlg.setVisible(true);
            } catch (SQLException sqle) {
                ShowMessageDialog.showMessageDialog(dialog, sqle.getMessage());
            } catch (ClassNotFoundException cnfe) {
                ShowMessageDialog.showMessageDialog(dialog, cnfe.getMessage());
            } catch (JRStopEngineException jre) {
                ShowMessageDialog.showMessageDialog(dialog, jre.getMessage());
            }
        }
    }

    /**
     * A parse error in this formula is shown and leaves the dialog open. Otherwise, once the
     * formula is parsed, the catalog is notified and the dialog closes.
     */
    public void clickOK() {
        // A syntax error in this formula shows a message and keeps the dialog open. Errors only in
        // other formulas fall through, and the outcome then depends on parsed: it is false when
        // the user declined to modify existing data, and then nothing happens.
        try {
            parseFormula(false);
        } catch (ParseFormulaFailedException pffe) {
            if (JWLog.isError(2)) {
                JWLog.error(2, pffe);
            }
            parseErrorResult = pffe;
            String err = getErrorMsg(pffe);
            if (err != null) {
                ScrollOptionPane.showMessage(dialog, err, JDesgResource
                        .getMessage("ERROR"), JOptionPane.YES_OPTION, //$NON-NLS-1$
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        if (parsed) {
            bIsClickOK = true;
            // New formulas are announced to the catalog as "Add", existing ones as "Change".
            uformula.afterInit();

            if (!isOLD) {
                CatalogOperation.getHandler().notifyToCatalog(uformula, "Add");
            } else {
                CatalogOperation.getHandler()
                        .notifyToCatalog(uformula, "Change");
            }

            // The line highlighter is removed before dispose, which also saves the layout through
            // MyCommonDialog.
            LineHighlighter.uninstall(textPane);
            dialog.dispose();
        }
    }

    /**
     * Parses only when the text differs from the formula's current expression; an unchanged text
     * keeps the result of the last parse.
     */
    public void clickSave() {
        bIsClickOK = false;
        String newText = textPane.getText();
        boolean exChanged = !uformula.getExpression().equals(newText);
        try {
            // if exChanged is true, parseFormula will copy expression from the editor pane to the UI object.
            if (exChanged)
                parseFormula(false);
        } catch (ParseFormulaFailedException pffe) {
            if (JWLog.isError(2)) {
                JWLog.error(2, pffe);
            }
            parseErrorResult = pffe;
            String err = getErrorMsg(pffe);
            if (err != null) {
                ScrollOptionPane.showMessage(dialog, err, JDesgResource
                        .getMessage("ERROR"), JOptionPane.YES_OPTION, //$NON-NLS-1$
                        JOptionPane.ERROR_MESSAGE);
            }
        }
        // The first successful save of a new formula sends "Add" and sets isOLD, so later saves
        // send "Change" and Cancel no longer removes the formula.
        if (parsed) {
        	saveUI();
            bSaved = true;
            bIsClickOK = true;
            uformula.afterInit();
            if (!isOLD) {
                CatalogOperation.getHandler().notifyToCatalog(uformula, "Add");
                isOLD = true;
            } else {
                CatalogOperation.getHandler()
                        .notifyToCatalog(uformula, "Change");
            }
        }

        // The baseline is reset even when parsing failed, so confirmClose will not ask about this
        // text again.
        beSaveText.delete(0, beSaveText.length());
        beSaveText.append(currentText.toString());

        ((FunctionsResource) functionsResource).getElementResource(udb,
                sortType);
        functionsTree = functionsResource.getTree();

        funcTreeSPane.setViewportView(functionsTree);
        functionsTree.addMouseListener(this);
        functionsTree.addTreeSelectionListener(this);
        functionsTree.setRequestFocusEnabled(false);
    }

    /**
     * Saves the current text as a new formula under the entered name. The edited formula is left
     * unchanged, parse errors are only logged, and the fields tree is refreshed so the new formula
     * appears in it.
     */
    public void clickSaveAs() {
        InputFormulaNameDialog dlg = new InputFormulaNameDialog(dialog, udb,
                JDesgResource.getMessage("INPUT_FORMULA_NAME"), JDesgResource //$NON-NLS-1$
                        .getMessage("FORMULA_NAME") //$NON-NLS-1$
                        + ": ", JDesgResource.getMessage("CAT_TYPE_FORMULA")); //$NON-NLS-1$ //$NON-NLS-2$
        dlg.show();

        if (dlg.isClickOK()) {
            JetUFormula f = null;
            String formulaName = dlg.getName();
            f = (new DataBuilderImpl()).addFormula(udb,
                    formulaName, "", currentText.toString());
            
			try {
				udb.parseFormulas(true);
			} catch (ParseFormulaFailedException pffe) {
				if (JWLog.isError(2)) {
					JWLog.error(2, pffe);
				}
			}

            CatalogOperation.getHandler().notifyToCatalog(f, "Add");
            refreshFieldTree();
        }
    }

    /**
     * Rebuilds whichever fields resource is in use, keeping the current instance, and registers
     * the listeners on the tree it returns.
     */
    private void refreshFieldTree() {
        if (editFieldsResource == null) {
            formulaFieldsResource.getElementResource();
            feldsTree = formulaFieldsResource.getTree();
        } else {
            editFieldsResource.getElementResource();
            feldsTree = editFieldsResource.getTree();
        }
        feldsTreeSPane.setViewportView(feldsTree);
        feldsTree.addMouseListener(this);
        feldsTree.addTreeSelectionListener(this);
        feldsTree.setRequestFocusEnabled(false);
    }

    /**
     * Parses first only for a new formula or a changed text, in properties mode, so nothing is
     * reported to the universe; only an error in this formula stops the properties dialog from
     * opening.
     */
    public void clickProperties() {
        String newText = textPane.getText();
        boolean exChanged = !uformula.getExpression().equals(newText);
        if (!isOLD || exChanged) {
            try {
                parseFormula(true);
            } catch (ParseFormulaFailedException pffe) {
                String err = getErrorMsg(pffe);
                if (err != null) {
                    ScrollOptionPane.showMessage(dialog, err, JDesgResource
                            .getMessage("ERROR"), JOptionPane.YES_OPTION, //$NON-NLS-1$
                            JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
        }

        FormulaPropertiesDialog propDlg = new FormulaPropertiesDialog(dialog,
                uformula);
        // Once accepted, parseFormula stops recreating properties for a new formula unless its SQL
        // type changes.
        propertiesAccepted = propDlg.isClickOK();
    }

    /**
     * Reverts uformula when a parse has written the edited text into it, and removes a never-saved
     * new formula from its database.
     */
    public void clickCancel() {
        if (formulaChanged) {
            cancelOperation();
        }
        //isOLD equal false means this formula is created new
        if (!isOLD) {
            udb.removeFormula(uformula);
        }
        LineHighlighter.uninstall(textPane);
        dialog.dispose();
    }

    /**
     * The help link id is looked up under this class's name and passed on as an Integer.
     */
    public void clickHelp() {
        int id = Integer.valueOf(JDesgResource.getHelpLinkId("EditFormulaDialog")); //$NON-NLS-1$
        JDesignerHelp.helpLink(new Integer(id));
    }

    /**
     * Inserts from the tree that fired the last selection event, using its current selection.
     */
    public void clickInsert() {
        insertText(selectedTree, (DefaultMutableTreeNode) selectedTree
                .getLastSelectedPathComponent());
    }

    /**
     * On failure the caller reads two entries from vector to build the error message.
     */
    protected boolean isReferedFieldsInSameBranch(JetUFormula formula, Vector vector) {
        return HDSValidationRule.getInstance().isReferedFieldsInSameBranch(
                formula, udb, vector);
    }

    /**
     * Parses the formula expression.
     *
     * @param showProps true to parse even an unchanged expression without
     *                  reporting the change to the universe.
     */
    protected void parseFormula(boolean showProps)
            throws ParseFormulaFailedException {
        // Without a bound formula a temporary one is created from origExp so the rest of the
        // method has an expression to compare.
        if (uformula == null) {
            uformula = new JetUFormula("temp", "for busnisslogic", origExp);//$NON-NLS-1$
        }
        String newText = textPane.getText();
        boolean exChanged = !uformula.getExpression().equals(newText);
        dialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // When committing an existing formula whose text differs from origExp, the user may
        // decline to modify data; the edit is then rolled back and nothing is parsed or reported.
        if (!showProps && isOLD && !origExp.equals(newText)
                && !UUniverseBlindEdit.askModifyData(dialog, uformula)) {
            // remember whether the user chose not to see the warning again
        	ReportOption.getOption().setShowEditFormulaWarning(
        			UUniverseBlindEdit.showWarnType != 1);

            cancelOperation();
        } else {
            ReportOption.getOption().setShowEditFormulaWarning(
                    UUniverseBlindEdit.showWarnType != 1);
            // Parsing is skipped only when committing an unchanged text that was already parsed.
            if (showProps || exChanged || !parsed) {
                if (exChanged) {
                    uformula.setExpression(newText);
                    formulaChanged = true;
                }

                // parsed is set before parsing, so a failed parse still lets cancelOperation
                // restore the original expression.
                parsed = true;
                try {
                    // Every formula of the database is reparsed, so formulas that depend on this
                    // one see the new expression.
                    udb.parseFormulas(true);
                    Vector vector = new Vector();
                    // A formula can also fail the branch rule; that failure is wrapped as a syntax
                    // error named after this formula so getErrorMsg finds and shows it.
                    if (!isReferedFieldsInSameBranch(uformula, vector)) {
                        String errorString = JDesgResource.getMessage(
                                "CAT_112", new Object[] { vector.get(0),
                                        vector.get(1) });
                        String name = uformula.getResourceName();
                        FormulaSyntaxErrorException fserr = new FormulaSyntaxErrorException(
                                name, errorString);
                        Vector vtemp = new Vector();
                        vtemp.add(fserr);
                        throw (new ParseFormulaFailedException(vtemp));
                    }
                } catch (ParseFormulaFailedException pffe) {
                    // The cursor is reset here because the reset at the end of the method is
                    // skipped when the exception propagates.
                    dialog.setCursor(Cursor.getDefaultCursor());
                    throw pffe;
                } finally {
                    // Properties are recreated when the changed text changed the SQL type, or for
                    // a new formula whose properties were not yet accepted, even when parsing
                    // failed.
                    if ((exChanged && originalSqlType != uformula.getSqlType())
                            || (!propertiesAccepted && !isOLD)) {
                        //if formula is new created
                        uformula.createProperties();
                    }
                }
            }
            // Only commits report to the universe: code 1002 plus addFormula for an existing
            // formula, code 1003 for a new one.
            if (!showProps) {
                if (isOLD) {
                    JetUUniverse.objectChanged(universe, uformula, 1002);
                    addFormula();
                } else {
                    JetUUniverse.objectChanged(universe, uformula, 1003);
                }
            }
        }
        dialog.setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Sends "Edit" to the catalog, then, when a current universe exists and the reference manager
     * succeeded, pushes the formula into the environment reference; failures there are only
     * logged.
     */
    private void addFormula() {
        
    	CatalogOperation.getHandler().notifyToCatalog(uformula, "Edit");
        
    	
        if (DataInfo.getCurUniverse() != null) {
            ReferenceManager manager = ReferenceManager.getManager();
            if (manager.referenceSuccess()) {
                ReferenceResource rr = manager.getEnvReference();
                try {
                    rr.modify(uformula);
                } catch (RefResourceException re) {
                    if (JWLog.isError(2))
                        JWLog.error(2, re);
                }
            }
        }
    
    }

    /**
     * Does nothing until a parse has written into uformula. It then restores the original
     * expression and reparses so dependents match again, restores precision and scale, and clears
     * parsed.
     */
    protected void cancelOperation() {
        if (parsed) {
            try {
                uformula.setExpression(origExp);
                udb.parseFormulas(true);
            } catch (ParseFormulaFailedException pffe) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, pffe);
                }
            }

            uformula.setPrecision(originalPrecision);
            uformula.setScale(originalScale);
            parsed = false;
        }
    }

    /**
     * The focus task is queued before the modal setVisible call blocks; it runs once the dialog is
     * displayed, putting the caret at the start of the text.
     */
    public void show() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                textPane.requestFocus();
                textPane.setCaretPosition(0);
            }
        });
        dialog.setVisible(true);
    }

    /**
     * Inserts the function on a node from the Function or User Field tree into
     * the formula.
     *
     * @param tree The tree the node belongs to.
     * @param dmtn The DefaultMutableTreeNode object which contains the user
     *             object.
     */
    protected void insertText(JTree tree, DefaultMutableTreeNode dmtn) {

        // Function leaves (IFunElement but not IFunParent) insert their function text. From the
        // fields tree, a supported entity inserts its name, quoted as @"name" when lex reports it
        // as a keyword (a field named date becomes @"date"); DataElementInfo always inserts its
        // quoted qualified name, and other nodes use hashSpecialFields.
        if (tree == null || dmtn == null) {
            return;
        }
        if (dmtn.getUserObject() instanceof IFunElement
                && !(dmtn.getUserObject() instanceof IFunParent)) {
            insertString(((IFunElement) dmtn.getUserObject()).getFunDescription().getFunction());
        }
        
        if (tree == feldsTree){
            if (dmtn != null) {
                Object obj = dmtn.getUserObject();
                if (obj instanceof JetUResourceEntity) {
                    if (((JetUResourceEntity)obj).IsTypeSupported()) {
                        String str = ((JetUResourceEntity)obj).getResourceName();
                        // keyword names have to be quoted
                        if (lex.isKeyword(str)) {
                            insertString("@\"" + str + "\"");//$NON-NLS-1$                            
                        } else {
                            insertString(((JetUResourceEntity)obj).getResourceNameString());                    
                        }
                    }
                } else if (obj instanceof DataElementInfo) {
                    String str = ((DataElementInfo)obj).getQualifyDisplayName();
                    insertString("@\"" + str + "\"");//$NON-NLS-1$
                } else {
                    String str = (String) hashSpecialFields.get(obj.toString());
                    insertString(str);
                }
            }
        }
        textPane.requestFocus();
    }

    /**
     * Replaces the selection, or inserts at the caret when nothing is selected; an empty string
     * therefore just deletes the selection.
     */
    protected void insertString(String str) {
        textPane.replaceSelection(str);
    }

    /**
     * With one snapshot left, undo is possible only if the text has moved away from it: stack
     * ["x"] with text "x" gives false, with text "xy" gives true.
     */
    private boolean canUndo() {
        boolean bUndo = false;
        if (!undoStack.isEmpty()) {
            if (undoStack.size() == 1) {
                String undo = (String) undoStack.get(0);
                if (!undo.equals(textPane.getText())) {
                    bUndo = true;
                }
            } else {
                bUndo = true;
            }
        }
        return bUndo;
    }

    /**
     * Every click snapshots changed text for undo. The popup opens only when the modifiers equal
     * BUTTON3_MASK exactly, so a right-click with a modifier key held does not open it.
     */
    protected void clickedOnTextPane(MouseEvent evt) {
        if (!((String) undoStack.peek()).equals(textPane.getText())) {
            undoStack.push(textPane.getText());
        }
        if (evt.getModifiers() == InputEvent.BUTTON3_MASK) {
            if (textPane.getSelectedText() == null
                    || textPane.getSelectedText() == "") { //$NON-NLS-1$
                ((JMenuItem) popupMenu.getComponent(3)).setEnabled(false);
                ((JMenuItem) popupMenu.getComponent(4)).setEnabled(false);
                ((JMenuItem) popupMenu.getComponent(6)).setEnabled(false);
            } else {
                ((JMenuItem) popupMenu.getComponent(3)).setEnabled(true);
                ((JMenuItem) popupMenu.getComponent(4)).setEnabled(true);
                ((JMenuItem) popupMenu.getComponent(6)).setEnabled(true);
            }

            if (clipboardHasText()) {
                ((JMenuItem) popupMenu.getComponent(5)).setEnabled(true);
            } else {
                ((JMenuItem) popupMenu.getComponent(5)).setEnabled(false);
            }
            boolean undoPossible = canUndo();
            ((JMenuItem) popupMenu.getComponent(0)).setEnabled(undoPossible);
            if (redoStack.isEmpty()) {
                ((JMenuItem) popupMenu.getComponent(1)).setEnabled(false);
            } else {
                ((JMenuItem) popupMenu.getComponent(1)).setEnabled(true);
            }

            popupMenu.show(textPane, evt.getX(), evt.getY());
        }
    }

    /**
     * The reference item is enabled only for a selected UDF node, whose right-click shows the UDF
     * popup. The text selection is saved and restored around requestFocus so a double-click
     * insertion replaces the text the user had highlighted.
     */
    protected void clickedOnResourceTree(MouseEvent evt) {
        referenceItem.setEnabled(false);
        if (evt.getSource() == functionsTree) {
            DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) functionsTree
                    .getLastSelectedPathComponent();
            if (selectedNode != null
                    && selectedNode.getUserObject() instanceof IUDFFunElement) {
                referenceItem.setEnabled(true);
                if (evt.getModifiers() == InputEvent.BUTTON3_MASK) {
                    udfPopup.show(functionsTree, evt.getX(), evt.getY());
                }
            }
        }
        int selectionStart = textPane.getSelectionStart();
        int selectionEnd = textPane.getSelectionEnd();
        textPane.requestFocus();
        textPane.setSelectionStart(selectionStart);
        textPane.setSelectionEnd(selectionEnd);
        if (evt.getClickCount() == 2) {
            JTree t = (JTree) evt.getSource();
            insertText(t, (DefaultMutableTreeNode) t.getLastSelectedPathComponent());
        }
    }

    /**
     * Setups up the mouse handling actions for the textarea and the field tree.
     */
    public void mouseClicked(MouseEvent evt) {
        // The text pane and the three trees share this handler; any source that is not the text
        // pane is treated as a tree.
        if (evt.getSource() instanceof JTextPane) {
            clickedOnTextPane(evt);
        } else {
            clickedOnResourceTree(evt);
        }
        updateEditState();
        if (docChanged) {
            parseChangedText();
        }
    }

    public void mouseEntered(MouseEvent m) {
    }

    /**
     * A mouse listener that responds to mouse exits. Basically does nothing at
     * this time.
     */
    public void mouseExited(MouseEvent m) {
    }

    public void mousePressed(MouseEvent m) {
    }

    /**
     * Refreshes the button states after a mouse drag may have changed the selection.
     */
    public void mouseReleased(MouseEvent evt) {
        updateEditState();
    }

    /**
     * Setup the handler for when the tree item selection has changed. Clears
     * the selection of the previously selected tree and remembers the newly
     * selected tree and node.
     */
    public void valueChanged(TreeSelectionEvent tse) {

        // Only one tree keeps a selection at a time. Clearing the old tree fires this method again
        // with the old tree as source; it then matches selectedTree and its null node is ignored,
        // so selectedNode always keeps the last real selection.
        if (selectedTree == null) {
            selectedTree = (JTree) tse.getSource();
        } else if (selectedTree != (JTree) tse.getSource()) {
            selectedTree.clearSelection();
            selectedTree.repaint();
            selectedTree = (JTree) tse.getSource();
        }

        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) ((JTree) tse
                .getSource()).getLastSelectedPathComponent();

        if (selectedNode != null) {
            this.selectedNode = selectedNode;
        }
    }

    public boolean isClickOK() {
        return bIsClickOK;
    }

    public boolean isSaved() {
        return bSaved;
    }

    /**
     * Typing without Ctrl starts a new edit branch, so the redo history is discarded.
     */
    public void keyTyped(KeyEvent e) {
        if (!e.isControlDown()) {
            redoStack.clear();
        }
    }

    /**
     * Handles the editing keys; the auto-finish branches insert a closing character before Swing
     * inserts the typed one.
     */
    public void keyPressed(KeyEvent e) {

        int keyCode = e.getKeyCode();

        if (keyCode == KeyEvent.VK_LEFT || keyCode == KeyEvent.VK_UP
                || keyCode == KeyEvent.VK_RIGHT || keyCode == KeyEvent.VK_DOWN) {

            // Caret moves by arrow key close a run of typing, so the text is snapshotted if it
            // changed.
            if (!((String) undoStack.peek()).equals(textPane.getText())) {
                undoStack.push(textPane.getText());
            }
        } else if (e.isControlDown() && keyCode == KeyEvent.VK_Z) {
            if (canUndo()) {
                undo();
                parseStart = 0;
                if (currentText.length() != 0) {
                    parseEnd = currentText.length() - 1;
                }
            }
        } else if (e.isControlDown() && keyCode == KeyEvent.VK_Y) {
            if (!redoStack.isEmpty()) {
                redo();
                parseStart = 0;
                if (currentText.length() != 0) {
                    parseEnd = currentText.length() - 1;
                }
            }
        } else if (e.isControlDown() && keyCode == KeyEvent.VK_F) {
            findAndReplace();
        } else if (e.getKeyChar() == '\t') {
            // Tab is consumed and replaced by four spaces at the caret after any selection is
            // deleted.
            e.consume();
            insertString("");
            try {
                document.insertString(textPane.getCaretPosition(), "    ", null);
            } catch (BadLocationException ble) {
                if (JWLog.isTrace(4)) {
                    JWLog.trace(4, ble);
                }
            }
        } else if (e.getKeyChar() == '(' && autoFinish) {
            // Example: caret at 5 in "abcde": " )" goes in at 5 and the caret moves past it to 7,
            // is set back to 6, and the space at 5 is removed, leaving "abcde)" with the caret at
            // 5; the typed "(" then lands at 5, giving "abcde()" with the caret between the two.
            insertString("");

            try {
                document.insertString(textPane.getCaretPosition(), " )", null);
                textPane
                        .setCaretPosition(textPane.getCaretPosition() - 1);
                document.remove(textPane.getCaretPosition() - 1, 1);
            } catch (BadLocationException ble) {
                if (JWLog.isTrace(4)) {
                    JWLog.trace(4, ble);
                }
            }
        } else if (e.getKeyChar() == '\b' && autoFinish) {
            // Runs only when the caret has a character on each side. If they form "()" or a pair
            // of quotes, the one after the caret is removed here and the key itself removes the
            // one before, so the pair disappears together.
            if (textPane.getCaretPosition() > 0
                    && textPane.getCaretPosition() < currentText.length()) {
                char precedeChar = currentText.charAt(textPane
                        .getCaretPosition() - 1);
                char cursurChar = currentText.charAt(textPane
                        .getCaretPosition());
                if ((cursurChar == ')' && precedeChar == '(')
                        || (cursurChar == '"' && precedeChar == '"')) {
                    try {
                        document
                                .remove(textPane.getCaretPosition(), 1);
                    } catch (BadLocationException ble) {
                        if (JWLog.isTrace(4)) {
                            JWLog.trace(4, ble);
                        }
                    }
                }
            }
        } else if (e.getKeyChar() == '"' && autoFinish) {
            // Same trick as for "(": a placeholder space and a quote are inserted and the space
            // removed, so the typed quote and the added one end up with the caret between them.
            insertString("");

            try {
                document.insertString(textPane.getCaretPosition(), " \"", null);
                textPane
                        .setCaretPosition(textPane.getCaretPosition() - 1);
                document.remove(textPane.getCaretPosition() - 1, 1);
            } catch (BadLocationException ble) {
                if (JWLog.isTrace(4)) {
                    JWLog.trace(4, ble);
                }
            }
        }

        if (docChanged) {
            parseChangedText();
        }

    }

    /**
     * Recolors after the key's effect reaches the document, since the typed character is inserted
     * after keyPressed runs.
     */
    public void keyReleased(KeyEvent e) {
        updateEditState();
        if (docChanged) {
            parseChangedText();
        }

    }

    /**
     * A routine to parse the formula when the document changes. "docChanged" is
     * set to true when there is a change in the formula document
     */
    public void parseChangedText() {
        // Resets the range to black, then scans it: a quote toggles literal mode, and characters
        // inside literals are skipped. Runs of letters, digits, "_" and "/" form words; a "//"
        // inside a run colors everything through the line break in the comment color, and a word
        // found in keywords gets the keyword color. Example: "if a" colors 0 to 2 only.
        docChanged = false;
        if (currentText.length() == 0) {
            return; // nothing to parse
        }

        // parseEnd is inclusive, so the loop bound is one past it.
        int parseLimit = parseEnd + 1;
        StyleConstants
                .setForeground(highlightStyle, Color.black);
        document.setCharacterAttributes(parseStart, parseEnd - parseStart + 1,
                highlightStyle, true);

        char prevChar;
        char currentChar;
        String word = "";
        int wordStart = 0;
        int point = parseStart;
        boolean fInWord = false;
        boolean literalSection = false;

        while (point < parseLimit) {
            currentChar = currentText.charAt(point);
            wordStart = point;
            prevChar = currentChar;

            // A quote opens or closes a literal, so keywords inside quotes such as "if" are never
            // colored.
            if (currentChar == '"') {
                literalSection = (literalSection) ? false : true;
            }
            if (literalSection) {
                point++;
                continue;
            }

            while ((Character.isLetterOrDigit(currentChar)
                    || currentChar == '_' || currentChar == '/')
                    && point < parseLimit) {
                prevChar = currentChar;
                word += currentChar;
                point++;
                fInWord = true;
                if (point < parseLimit) {
                    currentChar = currentText.charAt(point);
                }
                // "/" counts as a word character so that a "//" pair is met inside this loop; the
                // comment range starts at the first slash.
                if (prevChar == '/' && currentChar == '/') {
                    int markerStart = point - 1;
                    while (currentChar != '\n' && point < parseLimit) {
                        currentChar = currentText.charAt(point);
                        point++;
                    }
                    StyleConstants.setForeground(highlightStyle, Color
                            .decode("#0a7330"));
                    document.setCharacterAttributes(markerStart, point
                            - markerStart, highlightStyle, true);

                    word = "";
                    break;
                }
            }

            if (word != "" && keywords.contains(word)) {
                StyleConstants.setForeground(highlightStyle, Color
                        .decode("#0000f3"));
                document.setCharacterAttributes(wordStart, point - wordStart,
                        highlightStyle, true);
            }
            word = "";

            // After a word the position already points past it, so it is advanced only when no
            // word was read.
            if (fInWord == false) {
                point++;
            } else {
                fInWord = false;
            }
        }
    }

    /**
     * Sets the entry point into the document where parsing should begin.
     *
     * @param point The point in the document where parsing should begin.
     */
    public void setParseStart(int point) {
        // Used together with setParseEnd to choose the next recolor range from outside; both are
        // inclusive indexes into currentText.
        parseStart = point;
    }

    /**
     * Sets the end point in the document where parsing should be complete.
     *
     * @param point The point in the document where parsing should be complete.
     */
    public void setParseEnd(int point) {
        parseEnd = point;
    }

    /**
     * Keeps the dialog at least INITW by INITH: resizing to 600x600 gives a delta of -100 in x and
     * sets 700x600. The listener is removed around setSize so that call does not re-enter this
     * method. Pane resizes sync the toggles to which panes have a nonzero width.
     */
    public void componentResized(ComponentEvent e) {
        if (e.getSource().equals(dialog)) {
            int xDelta = e.getComponent().getWidth() - INITW;
            int yDelta = e.getComponent().getHeight() - INITH;
            if (xDelta < 0 || yDelta < 0) {
                e.getComponent().removeComponentListener(this);
                e.getComponent().setSize(
                        xDelta < 0 ? INITW : e.getComponent().getWidth(),
                        yDelta < 0 ? INITH : e.getComponent().getHeight());
                e.getComponent().addComponentListener(this);
            }
            e.getComponent().validate();
            e.getComponent().repaint();
        } else if (e.getSource().equals(fieldPane)) {
            JSplitPane pane = (JSplitPane) fieldPane.getParent();
            int splitSize = pane.getDividerSize();
            // A field pane as wide as its split minus the divider means the other two panes are
            // hidden, so only the field toggle stays selected.
            if (fieldPane.getWidth() == (fieldPane.getParent().getWidth() - splitSize)) {
                setFunctionPaneSelected(false);
                setOperatorPaneSelected(false);
                setFieldPaneSelected(true);
            } else {
                if (fieldPane.getWidth() == 0) {
                    setFieldPaneSelected(false);
                } else {
                    setFieldPaneSelected(true);
                }
                if (functionPane.getWidth() != 0) {
                    setFunctionPaneSelected(true);
                }
                if (operatorPane.getWidth() != 0) {
                    setOperatorPaneSelected(true);
                }
            }
        } else if (e.getSource().equals(functionPane)) {
            setFunctionPaneSelected(functionPane.getWidth() != 0);
        } else if (e.getSource().equals(operatorPane)) {
            setOperatorPaneSelected(operatorPane.getWidth() != 0);
        }
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
    }

    /**
     * Records the layout whenever the dialog or a listened pane is hidden.
     */
    public void componentHidden(ComponentEvent e) {
        saveUI();

    }

    /**
     * Creates the new dialog used for inputting the new formula's name.
     */
    public void newFormulaDialog() {
        // Asks for a new name and, on OK, deals with the old formula: unsaved text can be saved,
        // and a never-saved new formula is otherwise removed from the database. It then binds an
        // empty new formula, clears the text and rebuilds the fields tree.
        InputFormulaNameDialog dlg = new InputFormulaNameDialog(dialog, udb,
                JDesgResource.getMessage("INPUT_FORMULA_NAME"), JDesgResource //$NON-NLS-1$
                        .getMessage("FORMULA_NAME") + ": ", //$NON-NLS-1$ //$NON-NLS-2$
                JDesgResource.getMessage("CAT_TYPE_FORMULA")); //$NON-NLS-1$
        dlg.show();

        if (dlg.isClickOK()) {
            if (!currentText.toString().equals(beSaveText.toString())) {
                if (ShowMessageDialog.showConfirmDialog(dialog, JDesgResource
                        .getMessage("SAVE_CHANGE_ASKING"), //$NON-NLS-1$
                        JDesgResource.getMessage("JREPORT"), //$NON-NLS-1$
                        JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    clickSave();
                } else if (!isOLD) {
                    udb.removeFormula(uformula);
                }
            } else {
                if (!isOLD) {
                    udb.removeFormula(uformula);
                }
            }

            String formulaName = dlg.getName();

            uformula = (new DataBuilderImpl()).addFormula(udb,
                    formulaName, "", "");
            dialog.setTitle(formulaName);
            textPane.setText("");
            isOLD = false;
            if (editFieldsResource == null) {
                initResource();
            } else if (queriable != null) {
                initFieldTree(queriable);
            }
        }
    }

    /**
     * Toggles a "//" on the caret's line, treating the row as 1-based: in "a\nb\nc", row 3 starts
     * at index 4. Leading spaces and tabs are skipped; a "//" found there is removed, otherwise
     * "//" is inserted at the line start, before any indentation, so "  x" becomes "//  x".
     */
    public void comment() {
        int currentRow = textPane.getCurrentRow();
        int posStart;
        int point;
        int posEnd;
        int lineCount = 1;
        char currentChar = 0;
        char prevChar = 0;
        boolean commented = false;
        if (currentRow == 1) {
            posStart = 0;
        } else {
            point = 0;
            while (point < currentText.length()) {
                if (currentText.charAt(point) == '\n') {
                    if (++lineCount == currentRow) {
                        break;
                    }
                }
                point++;
            }
            // Steps past the line break that ends the previous row.
            point++;
            posStart = point;
        }

        point = posStart;

        while (point < currentText.length()) {
            currentChar = currentText.charAt(point);
            if (Character.isWhitespace(currentChar) && currentChar != '\n') {
                point++;
                continue;
            }
            if (currentChar == '/' && point + 1 < currentText.length() && currentText.charAt(point + 1) == '/') {
                commented = true;
            }
            
            break;
        }
        try {
            if (commented) {
                document.remove(point, 2);
            } else {
                document.insertString(posStart, "//", null);
            }
        } catch (BadLocationException e) {
            if (JWLog.isError(2)) {
                JWLog.error(2, e);
            }
        }
    }

    /**
     * Enables the edit buttons and menu items according to the selection,
     * the clipboard and the undo and redo history.
     */
    void updateEditState() {
        // Cut, copy and delete need a selection, paste needs clipboard text, undo depends on
        // canUndo and redo on a non-empty redo stack; each button and its menu item get the same
        // state.
        boolean isTextSelected = textPane.getSelectedText() != null
                && textPane.getSelectedText() != "";//$NON-NLS-1$
        copyButton.setEnabled(isTextSelected);
        cutButton.setEnabled(isTextSelected);
        deleteButton.setEnabled(isTextSelected);

        copyItem.setEnabled(isTextSelected);
        cutItem.setEnabled(isTextSelected);
        deleteItem.setEnabled(isTextSelected);

        boolean clipHasText = clipboardHasText();
        pasteButton.setEnabled(clipHasText);
        pasteItem.setEnabled(clipHasText);

        boolean undoPossible = canUndo();
        undoButton.setEnabled(undoPossible);
        redoButton.setEnabled(!redoStack.isEmpty());

        undoItem.setEnabled(undoPossible);
        redoItem.setEnabled(!redoStack.isEmpty());
    }

    /**
     * The line index comes from the document's root element, so it is 0-based; the mark panel is
     * redrawn to show the new current row.
     */
    public void caretUpdate(CaretEvent ce) {
        int charPosition = textPane.getCaretPosition();
        int lineno = document.getDefaultRootElement().getElementIndex(
                charPosition);
        textPane.setCurrentRow(lineno);
        markPanel.refreshPanel();
    }

    /**
     * Creates the new summary dialog.
     *
     * @param dmtn The DefaultMutableTreeNode object on which the New Summary
     *             popup menu item was chosen.
     */
    public void newSummaryDialog(DefaultMutableTreeNode dmtn) {
        // The fields tree is refreshed after the dialog so a new summary can show up in it.
        NewSummaryDialog dlg = new NewSummaryDialog(owner, udb, null, null,
                null, udb.getSummaries());
        refreshFieldTree();
    }

    /**
     * Creates the new parameter dialog.
     */
    public void newParameterDialog() {
        // Every returned parameter that is not cascading, or is set as a parameter, is announced
        // to the catalog as "Add"; the fields tree is refreshed in all cases.
        CreateParameterDialog dialog = new CreateParameterDialog(owner, udb);

        Vector vector;
        if (dialog != null && dialog.isOkPressed()) {
            vector = dialog.getParameters();
            for (int i = 0; i < vector.size(); i++) {
                JetUParameter param = (JetUParameter) vector.elementAt(i);
                if (!param.isCascading.get() || param.isSetAsParameter.get()) {
                    CatalogOperation.getHandler().notifyToCatalog(param, "Add");
                }
            }
        }
        refreshFieldTree();
    }

    /**
     * These setters keep each toggle button and its menu item equal.
     */
    private void setFieldPaneSelected(boolean b) {
        fieldsToggle.setSelected(b);
        fieldsItem.setSelected(b);
    }

    private void setFunctionPaneSelected(boolean b) {
        functionsToggle.setSelected(b);
        functionsItem.setSelected(b);
    }

    private void setOperatorPaneSelected(boolean b) {
        operatorsToggle.setSelected(b);
        operatorsItem.setSelected(b);
    }

    /**
     * If the field pane fills the whole row (divider at the parent width minus the divider size,
     * for example 594 of 600 with a size of 6), closing it leaves nothing, so the tree area
     * collapses; the old position plus 1 is kept as the last location. Otherwise the field pane
     * collapses to width 0.
     */
    public void closeFieldPane() {
        int splitSize = fieldsSplit.getDividerSize();

        if (fieldsSplit.getDividerLocation() == (fieldsSplit.getParent()
                .getWidth() - splitSize)) {
            int position = mainSplit.getDividerLocation();
            mainSplit.setDividerLocation(0);
            mainSplit.setLastDividerLocation(position + 1);
            setFieldPaneSelected(false);
            setFunctionPaneSelected(false);
            setOperatorPaneSelected(false);
        } else {
            fieldsSplit.setDividerLocation(0);
            fieldsSplit.setLastDividerLocation(FIELDS_PANE_WIDTH);
        }
        setFieldPaneSelected(false);
    }

    /**
     * From a collapsed tree area, the area reopens with fields filling the row and the other panes
     * hidden; otherwise the field pane is set to its default width.
     */
    public void openFieldPane() {
        int mainSplitPos = mainSplit.getDividerLocation();
        if (mainSplitPos == 0) {
            mainSplit.setDividerLocation(MAIN_PANE_WIDTH);
            fieldsSplit.setDividerLocation(fieldsSplit.getParent().getWidth()
                    - fieldsSplit.getDividerSize());
            fieldsSplit.setLastDividerLocation(FIELDS_PANE_WIDTH);
        } else {
            fieldsSplit.setDividerLocation(FIELDS_PANE_WIDTH);
        }
        setFieldPaneSelected(true);
    }

    /**
     * If functions fill their split (operators hidden): with fields already collapsed the tree
     * area collapses, otherwise fields widen to fill the row. Otherwise functions collapse to 0
     * and operators fill the split.
     */
    public void closeFunctionPane() {
        int splitSize = functionsSplit.getDividerSize();

        if (functionsSplit.getDividerLocation() == (functionsSplit.getParent()
                .getWidth() - splitSize)) {

            if (fieldsSplit.getDividerLocation() == 0) {
                int position = mainSplit.getDividerLocation();
                mainSplit.setDividerLocation(0);
                mainSplit.setLastDividerLocation(position + 1);
                setFieldPaneSelected(false);
                setFunctionPaneSelected(false);
                setOperatorPaneSelected(false);
            } else {
                fieldsSplit.setDividerLocation(fieldsSplit.getParent()
                        .getWidth() - fieldsSplit.getDividerSize());
                fieldsSplit.setLastDividerLocation(FIELDS_PANE_WIDTH);
            }

        } else {
            functionsSplit.setDividerLocation(0);
            functionsSplit.setLastDividerLocation(FUNCTIONS_PANE_WIDTH);
        }
        setFunctionPaneSelected(false);
    }

    /**
     * From a collapsed tree area, only the functions open, filling the row. Otherwise fields
     * reopen if toggled on, and functions get the whole split when operators are closed (the
     * divider is pushed right to 800) or their default width when operators are open.
     */
    public void openFunctionPane() {
        int mainSplitPos = mainSplit.getDividerLocation();
        if (mainSplitPos == 0) {
            mainSplit.setDividerLocation(MAIN_PANE_WIDTH);
            fieldsSplit.setDividerLocation(0);
            fieldsSplit.setLastDividerLocation(FIELDS_PANE_WIDTH);
            functionsSplit.setDividerLocation(fieldsSplit.getWidth());
            functionsSplit.setLastDividerLocation(FUNCTIONS_PANE_WIDTH);
        } else {
            if (fieldsToggle.isSelected()) {
                fieldsSplit.setDividerLocation(FIELDS_PANE_WIDTH);
            }
            if (!operatorsToggle.isSelected()) {
                functionsSplit.setDividerLocation(800);
            } else {
                functionsSplit.setDividerLocation(FUNCTIONS_PANE_WIDTH);
            }
        }
        setFunctionPaneSelected(true);
    }

    /**
     * If functions are collapsed, operators stand alone, so closing them either widens fields to
     * fill the row or collapses the tree area when fields are closed too. Otherwise the functions
     * divider moves to the far right.
     */
    public void closeOperatorPane() {
        if (functionsSplit.getDividerLocation() == 0) {
            if (fieldsSplit.getDividerLocation() != 0) {
                fieldsSplit.setDividerLocation(fieldsSplit.getParent()
                        .getWidth() - fieldsSplit.getDividerSize());
                fieldsSplit.setLastDividerLocation(FIELDS_PANE_WIDTH);
            } else {
                int position = mainSplit.getDividerLocation();
                mainSplit.setDividerLocation(0);
                mainSplit.setLastDividerLocation(position + 1);
                setFieldPaneSelected(false);
                setFunctionPaneSelected(false);
                setOperatorPaneSelected(false);
            }
        } else {
            functionsSplit.setDividerLocation(functionsSplit.getParent()
                    .getWidth()
                    - functionsSplit.getDividerSize());
            functionsSplit.setLastDividerLocation(FUNCTIONS_PANE_WIDTH);
        }
        setOperatorPaneSelected(false);
    }

    /**
     * From a collapsed tree area, fields and functions are set to 0 so operators fill the row;
     * otherwise fields reopen if toggled on, and functions stay collapsed or get their default
     * width according to their toggle.
     */
    public void openOperatorPane() {
        int mainSplitPos = mainSplit.getDividerLocation();
        if (mainSplitPos == 0) {
            mainSplit.setDividerLocation(MAIN_PANE_WIDTH);
            fieldsSplit.setDividerLocation(0);
            fieldsSplit.setLastDividerLocation(FIELDS_PANE_WIDTH);
            functionsSplit.setDividerLocation(0);
            functionsSplit.setLastDividerLocation(FUNCTIONS_PANE_WIDTH);
        } else {
            if (fieldsToggle.isSelected()) {
                fieldsSplit.setDividerLocation(FIELDS_PANE_WIDTH);
            }
            if (!functionsToggle.isSelected()) {
                functionsSplit.setDividerLocation(0);
            } else {
                functionsSplit.setDividerLocation(FUNCTIONS_PANE_WIDTH);
            }
        }
        setOperatorPaneSelected(true);
    }

    /**
     * Mirrors the insertion into currentText at the same offset, then widens the recolor range to
     * whole lines. Example: inserting "X" at 4 in "ab\ncd" gives "ab\ncXd" and a range of 3 to 5
     * ("cXd").
     */
    public void insertUpdate(DocumentEvent de) {
        int offset = de.getOffset();
        int length = de.getLength();
        try {
            currentText.insert(offset, document.getText(offset, length));
        } catch (BadLocationException ble) {
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, "insertUpdate: BadLocationException");
            }
        }

        docChanged = true;
        parseStart = offset;
        parseEnd = offset + length;
        // When the insertion starts with a line break, scanning begins one character earlier so
        // the line that was split is recolored: typing Enter at the end of "ab" gives a range of 0
        // to 2.
        if ((currentText.charAt(parseStart) == '\n') && (parseStart != 0)) {
            parseStart--;
        }
        while (parseStart > 0) {
            if (currentText.charAt(parseStart) == '\n') {
                parseStart++;
                break;
            } else {
                parseStart--;
            }
        }
        while (parseEnd < currentText.length()) {
            if (currentText.charAt(parseEnd) == '\n') {
                break;
            } else {
                parseEnd++;
            }
        }
        parseEnd--;
    }

    /**
     * Deletes the same span from currentText, then recolors from the start of the edited line
     * through the next line break. Example: removing "b" at 1 from "ab\ncd\nef" leaves "a\ncd\nef"
     * and a range of 0 to 4. When the text becomes empty the range is not touched and
     * parseChangedText returns early.
     */
    public void removeUpdate(DocumentEvent de) {

        currentText.delete(de.getOffset(), de.getLength() + de.getOffset());
        docChanged = true;
        if (currentText.length() != 0) {
            int start = de.getOffset();
            // Clamps the start to 1 so the scan position start - 1 cannot be negative.
            if (start == 0) {
                start = 1;
            }
            parseStart = start - 1;
            parseEnd = start - 1;
            while (parseStart > 0 && parseStart < currentText.length()) {
                if (currentText.charAt(parseStart) == '\n') {
                    parseStart++;
                    break;
                }
                parseStart--;
            }
            int lineBreak = 0;
            if (currentText.charAt(parseEnd) == '\n'
                    && parseEnd < currentText.length()) {
                parseEnd++;
            }
            while (parseEnd >= 0 && parseEnd < currentText.length()) {
                if (currentText.charAt(parseEnd) == '\n') {
                    parseEnd++;
                    lineBreak++;
                    if (lineBreak == 2)
                        break;
                } else {
                    parseEnd++;
                }
            }
            parseEnd--;
        }
    }

    /**
     * Attribute changes are ignored, so the coloring done by parseChangedText does not trigger
     * another recolor.
     */
    public void changedUpdate(DocumentEvent de) {

    }

    /**
     * Moves the caret to the start of the next bookmarked row by counting line breaks: for row 3
     * in "a\nb\nc", the count reaches 1 at the second break (index 3), and the caret goes to 4.
     */
    public void nextMark() {
        int nextMark = markPanel.nextBookMark();

        if (nextMark != -1) {
            int lineCount = 1;
            int point = 0;
            while (point < currentText.length()) {
                if (currentText.charAt(point) == '\n'
                        || point == currentText.length() - 1) {
                    if (--nextMark == 1) {
                        textPane.setCaretPosition(point + 1);
                        return;
                    }

                }
                point++;
            }
        }
    }

    /**
     * Row 1 starts at offset 0; other rows are found by the same line-break count as nextMark.
     */
    public void previousMark() {
        int previousMark = markPanel.previousBookMark();

        if (previousMark != -1) {
            if (previousMark == 1) {
                textPane.setCaretPosition(0);
            } else {
                int lineCount = 1;
                int point = 0;
                while (point < currentText.length()) {
                    if (currentText.charAt(point) == '\n'
                            || point == currentText.length() - 1) {
                        if (--previousMark == 1) {
                            textPane.setCaretPosition(point + 1);
                            return;
                        }

                    }
                    point++;
                }
            }
        }
    }

    /**
     * Reuses one find and replace window, creating it on first use.
     */
    public void findAndReplace() {

        if (findAndReplace == null) {
            findAndReplace = new FindAndReplaceDlg(dialog, textPane, this);
        }

        findAndReplace.setVisible(true);
    }

    /**
     * Returns the live mirror buffer, not a copy, so changes made through it affect the editor's
     * view of the text.
     */
    public StringBuffer getCurrentText() {
        return currentText;
    }

    /**
     * Lets outside code request a recolor on the next handler pass, or cancel one.
     */
    public void setDocChanged(boolean b) {
        docChanged = b;
    }

    /**
     * Flips sortType between 0 and 1, rebuilds the fields resource in use and the functions tree
     * with that order, and registers this dialog on the trees returned.
     */
    public void sortTree() {
        if (sortType == 0) {
            if (editFieldsResource == null) {
                formulaFieldsResource
                        .getElementResource(1);
                feldsTree = formulaFieldsResource.getTree();
            } else {
                editFieldsResource
                        .getElementResource(1);
                feldsTree = editFieldsResource.getTree();
            }
            ((FunctionsResource) functionsResource)
                    .getElementResource(udb, 1);
            functionsTree = functionsResource.getTree();

            sortType = 1;
        } else if (sortType == 1) {
            if (editFieldsResource == null) {
                formulaFieldsResource
                        .getElementResource(0);
                feldsTree = formulaFieldsResource.getTree();
            } else {
                editFieldsResource
                        .getElementResource(0);
                feldsTree = editFieldsResource.getTree();
            }
            ((FunctionsResource) functionsResource).getElementResource(udb,
                    0);
            functionsTree = functionsResource.getTree();
            sortType = 0;
        }

        funcTreeSPane.setViewportView(functionsTree);
        functionsTree.addMouseListener(this);
        functionsTree.addTreeSelectionListener(this);
        functionsTree.setRequestFocusEnabled(false);

        feldsTreeSPane.setViewportView(feldsTree);
        feldsTree.addMouseListener(this);
        feldsTree.addTreeSelectionListener(this);
        feldsTree.setRequestFocusEnabled(false);
    }

    /**
     * Package-level access to the auto-finish flag that keyPressed reads.
     */
    void setAutoFinish2(boolean enabled) {
        autoFinish = enabled;
    }

    boolean isAutoFinish2() {
        return autoFinish;
    }

    /**
     * @see com.mirevo.designer.options.mementoui.IMemoryUI#restoreUI(com.mirevo.designer.options.mementoui.LocationInfo)
     */
    public void restoreUI(LocationInfo info) {
        // With a saved layout the bounds and three divider positions come from info; without one
        // the bounds stored for this class's name are used when present. Must run before the
        // splits are created, as inits does.
        if (uiInfo != null) {

            uiInfo = (FUIInfo)info;
            int x = uiInfo.x;
            int y = uiInfo.y;
            int width = uiInfo.width;
            int height = uiInfo.height;
            mainDividerLocation = uiInfo.textPaneHeight;
            fieldsDividerLocation = uiInfo.fieldsPaneWidth;
            functionsDividerLocation = uiInfo.funtionsPaneWidth;

            dialog.setBounds(x, y, width, height);
        } else {
			Rectangle r = DesignerResource.getDialogBounds(getClass().getName());
			if (r!=null) {
				dialog.setBounds(r);
			}
        }
    }

    /**
     * @see com.mirevo.designer.options.mementoui.IMemoryUI#saveUI()
     */
    public void saveUI() {
    	// The auto-finish option is always saved; bounds and divider positions are recorded only
    	// when a layout holder exists, and the splits must already be built.
    	ReportOption.getOption().setAutoFinish(autoFinish);
        if (uiInfo != null) {

            uiInfo.x = dialog.getX();
            uiInfo.y = dialog.getY();
            uiInfo.width = dialog.getWidth();
            uiInfo.height = dialog.getHeight();
            uiInfo.textPaneHeight = mainSplit.getDividerLocation();
            uiInfo.fieldsPaneWidth = fieldsSplit.getDividerLocation();
            uiInfo.funtionsPaneWidth = functionsSplit.getDividerLocation();
        }
    }

    /**
     * @see com.mirevo.designer.options.mementoui.IMemoryUI#getLocationInfo()
     */
    public LocationInfo getLocationInfo() {
        // Returns the layout holder, or null when none was given.
        return uiInfo;
    }

    /**
     * @see java.awt.event.WindowListener#windowOpened(java.awt.event.WindowEvent)
     */
    public void windowOpened(WindowEvent e) {

    }

    /**
     * @see java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
     */
    public void windowClosing(WindowEvent e) {
        // Closing the window goes through the same save-or-discard question as a Cancel with
        // unsaved changes.
        confirmClose();

    }

    /**
     * @see java.awt.event.WindowListener#windowClosed(java.awt.event.WindowEvent)
     */
    public void windowClosed(WindowEvent e) {

    }

    /**
     * @see java.awt.event.WindowListener#windowIconified(java.awt.event.WindowEvent)
     */
    public void windowIconified(WindowEvent e) {

    }

    /**
     * @see java.awt.event.WindowListener#windowDeiconified(java.awt.event.WindowEvent)
     */
    public void windowDeiconified(WindowEvent e) {

    }

    /**
     * @see java.awt.event.WindowListener#windowActivated(java.awt.event.WindowEvent)
     */
    public void windowActivated(WindowEvent e) {

    }

    /**
     * @see java.awt.event.WindowListener#windowDeactivated(java.awt.event.WindowEvent)
     */
    public void windowDeactivated(WindowEvent e) {

    }

    protected void setErrorHighLight(Vector fes) {
        Vector v = new Vector();
        textPane.setErrorState(true);
        int[] lines = new int[fes.size()];
        for (int loop = 0; loop < fes.size(); loop++) {
            FormulaError fe = (FormulaError) fes.get(loop);
            lines[loop] = fe.line() - 1;
        }

        // sort the error lines in ascending order
        for (int loopl = 0; loopl < lines.length - 1; loopl++) {
            // Selection sort: each pass moves the smallest remaining line number to position
            // loopl.
            int min = loopl;
            for (int loopOut = loopl + 1; loopOut < lines.length; loopOut++) {
                if (lines[loopOut] < lines[min]) {
                    min = loopOut;
                }
            }
            int temp = lines[loopl];
            lines[loopl] = lines[min];
            lines[min] = temp;
        }

        int i = 0;
        int firstLine = lines[i];
        int currentLine = lines[i];
        v.add(new Integer(currentLine));

        // Because the list is sorted, comparing each line with the last one kept is enough to skip
        // duplicates.
        for (; i < lines.length; i++) {
            if (lines[i] != currentLine) {
                currentLine = lines[i];
                v.add(new Integer(lines[i]));
            }
        }

        textPane.setErrorHighLight(v);
        textPane.setCurrentRow(firstLine);
        markPanel.refreshPanel();
    }

    /**
     * The functions tree is rebuilt, in the current sort order, only when the import dialog was
     * confirmed.
     */
    public void importUDFClasses() {

        UDFClassesDialog dlg = new UDFClassesDialog(owner,
                udb);

        if (dlg.isOk()) {
            ((FunctionsResource) functionsResource).getElementResource(udb, sortType);
            functionsTree = functionsResource.getTree();
            funcTreeSPane.setViewportView(functionsTree);
            functionsTree.addMouseListener(this);
            functionsTree.addTreeSelectionListener(this);
            functionsTree.setRequestFocusEnabled(false);
        }
    }

    /**
     * Lists the formulas that use the selected UDF or a matching overload. Prototype arrays of UDF
     * nodes under the top-level "UDF" container count as matching when their length is the same
     * and entries from index 1 on are equal as strings; entry 0 is not compared.
     */
    public void showReferenceUDF() {
        if (functionsTree == null) {
            return;
        }
        DefaultMutableTreeNode selected = (DefaultMutableTreeNode) functionsTree.getLastSelectedPathComponent();

        if (selected == null || !(selected.getUserObject() instanceof IUDFFunElement)) {
            return;
        }

        // Copies the database's formulas into an array, the form UDFInfoCollector.filterFormulas
        // takes.
        JetUFormula[] formulas = new JetUFormula[udb.getFormulas().size()];
        for (int i = 0; i < udb.getFormulas().size(); i++) {
            formulas[i] = (JetUFormula) udb.getFormulas().elementAt(i);
        }
        IUDFFunElement parentElement = (IUDFFunElement) selected.getUserObject();

        DefaultMutableTreeNode root = (DefaultMutableTreeNode) ((DefaultTreeModel) functionsTree.getModel()).getRoot();
        DefaultMutableTreeNode udfNode = null;

        for (int i = 0; i < root.getChildCount(); i++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getChildAt(i);
            if (node.getUserObject() instanceof FunContainer && ((FunContainer) node.getUserObject()).getID().equals("UDF")) {
                udfNode = node;
                break;
            }
        }

        Vector protypes = new Vector();
        // Visits the container's whole subtree breadth-first, so UDFs nested at any depth are
        // considered.
        Enumeration e = udfNode.breadthFirstEnumeration();

        while (e.hasMoreElements()) {

            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            if (!(node.getUserObject() instanceof IUDFFunElement)) {
                continue;
            }

            IUDFFunElement element = (IUDFFunElement) node.getUserObject();
            if (element.getPrototypes().length != parentElement.getPrototypes().length) {
                continue;
            }
            boolean matched = true;
            for (int i = 1; i < element.getPrototypes().length; i++) {
                if (!element.getPrototypes()[i].toString().equals(parentElement.getPrototypes()[i].toString())) {
                    matched = false;
                    break;
                }
            }
            if (matched) {
                protypes.addElement(element.getPrototypes());
            }
        }
        UDFInfoCollector uic = new UDFInfoCollector();
        Vector formulasList = new Vector();

        // Merges the formulas found for each matching prototype, adding each formula once.
        for (int i = 0; i < protypes.size(); i++) {
            Vector vTemp = uic.filterFormulas(formulas, (Object[]) protypes.elementAt(i));
            for (int j = 0; j < vTemp.size(); j++) {
                if (!formulasList.contains(vTemp.elementAt(j))) {
                    formulasList.addElement(vTemp.elementAt(j));
                }
            }
        }
        new UDFReferenceDialog(owner, formulasList);
    }

    /**
     * Sets the given client property key to true on the panel.
     */
    public void installCoolUI(JComponent panel, String key) {
        panel.putClientProperty(key, new Boolean(true));
    }

    /**
     * Sets the given client property key to false on the panel.
     */
    public void uninstallCoolUI(JComponent panel, String key) {
        panel.putClientProperty(key, new Boolean(false));

    }
}
