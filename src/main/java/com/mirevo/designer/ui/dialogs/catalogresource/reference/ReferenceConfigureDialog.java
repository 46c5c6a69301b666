/*
 * Dialog that picks which databases and which resource type codes a catalog reference is built
 * from. It fills two check trees, one of database names and one of typed resource nodes. Their
 * initial checks come from the existing ReferenceResource configuration when one has been created,
 * and otherwise from built-in defaults. On Create it gathers the checked database labels and the
 * de-duplicated type codes. If they differ from the saved ones, or nothing was saved, it passes
 * them to CreateCatalog inside a progress dialog; otherwise it just closes.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.reference;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.ReferenceManager;
import com.mirevo.designer.ui.catalogresource.CatalogBrowerContainer;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.checktree.CheckNode;
import guitools.swing.component.checktree.CheckRenderer;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.DoingDialog;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.ExpandTree;
import guitools.toolkit.DoingObject;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

import jet.JResource;
import jet.universe.JetUUniverse;
import jet.universe.ReferenceResource;

public class ReferenceConfigureDialog extends CommonContainer implements ActionListener {
    JDialog dialog = null;
    private JButton createButton = null;
    private JButton cancelButton = null;

    private JScrollPane databaseScrollPane = null;
    private JScrollPane configureScrollPane = null;

    private JTree databaseTree = null;
    private JTree resourceTree = null;

    private JLabel dataSourceTitle = null;
    private JTextArea titleArea = null;

    private static final String CONNECTION_LABEL = JDesgResource.getMessage("REFERENCE_CONFIGURE_CONNECTION");
    private static final String TABLE_LABEL = JDesgResource.getMessage("REFERENCE_CONFIGURE_TABLE");
    private static final String VIEW_LABEL = JDesgResource.getMessage("REFERENCE_CONFIGURE_VIEW");
    private static final String PROCEDURES_LABEL = JDesgResource.getMessage("REFERENCE_CONFIGURE_PROCEDURES");
    private static final String SQLS_LABEL = JDesgResource.getMessage("REFERENCE_CONFIGURE_SQLS");
    private static final String UDS_LABEL = JDesgResource.getMessage("REFERENCE_CONFIGURE_UDS");
    private static final String HDS_LABEL = JDesgResource.getMessage("REFERENCE_CONFIGURE_HDS");
    private static final String QUERIES_LABEL = JDesgResource.getMessage("REFERENCE_CONFIGURE_QUERIES");
    private static final String FORMULAS_LABEL = JDesgResource.getMessage("REFERENCE_CONFIGURE_FORMULAS");
    private static final String SUMMARIES_LABEL = JDesgResource.getMessage("REFERENCE_CONFIGURE_SUMMARIES");
    private static final String PARAMETERS_LABEL = JDesgResource.getMessage("REFERENCE_CONFIGURE_PARAMETERS");
    private static final String REPORT_LABEL = JDesgResource.getMessage("REFERENCE_CONFIGURE_REPORT");
    private static final String BC_LABEL = JDesgResource.getMessage("REFERENCE_CONFIGURE_BC");
    private static final String RC_LABEL = JDesgResource.getMessage("REFERENCE_CONFIGURE_RC");
    private static final String BC_FILTER_LABEL = JDesgResource.getMessage("REFERENCE_CONFIGURE_BCFilter");
    private static final String PRE_FILTER_LABEL = JDesgResource.getMessage("REFERENCE_CONFIGURE_PREFilter");
    private static final String CATEGORY_LABEL = JDesgResource.getMessage("REFERENCE_CONFIGURE_CATEGORY");
    private static final String DIMENSION_LABEL = JDesgResource.getMessage("REFERENCE_CONFIGURE_DIMENSION");
    private static final String MEASURE_LABEL = JDesgResource.getMessage("REFERENCE_CONFIGURE_MEASURE");
    private static final String DETAIL_INFO_LABEL = JDesgResource.getMessage("REFERENCE_CONFIGURE_DETAILINFO");
    private static final String DATASOURCE_LABEL = JDesgResource.getMessage("REFERENCE_CONFIGURE_DATASOURCE");

    /**
     * These are read once at construction from the current DataInfo state, so a current universe
     * and catalog file must exist before the dialog is built.
     */
    JetUUniverse universe = DataInfo.getCurUniverse();
    String defaultSaveName = JDesgResource.getMessage("REFERENCE_CONFIGURE_DEFAULTSAVENAME");
    String catalogFilePath = DataInfo.getCurCatFile().getAbsolutePath();
    private Container parentContainer;

    private static final String EMPTY_STRING = "";

    public ReferenceConfigureDialog(CatalogBrowerContainer catalogBrowserContainer) {
        this(catalogBrowserContainer.getContainer());
    }

    public ReferenceConfigureDialog(Container parentContainer) {
        super(parentContainer);
        this.parentContainer = parentContainer;
        // Builds and shows the dialog from within the constructor.
        initialize();
    }

    private void setUpComponents() {
        // The dialog and its widgets are looked up by element name, so these names must match the
        // layout the container loads.
        dialog = uiComponentLocator.getDialog();

        createButton = (JButton) uiComponentLocator.getElement("createBtn");
        createButton.addActionListener(this);

        cancelButton = (JButton) uiComponentLocator.getElement("cancelBtn");
        cancelButton.addActionListener(this);

        titleArea = (JTextArea) uiComponentLocator.getElement("titleArea");
        dataSourceTitle = (JLabel) uiComponentLocator.getElement("dataSourceTitle");
        // The text area borrows the label's background and is made read-only with wrapping.
        titleArea.setBackground(dataSourceTitle.getBackground());
        titleArea.setEditable(false);
        titleArea.setLineWrap(true);

        configureScrollPane = (JScrollPane) uiComponentLocator.getElement("configureSPane");
        // Both trees must already exist here, which is why initialize builds them before calling
        // this method.
        configureScrollPane.setViewportView(resourceTree);

        databaseScrollPane = (JScrollPane) uiComponentLocator.getElement("dataSourceSPane");
        databaseScrollPane.setViewportView(databaseTree);
    }

    private void initialize() {

        // The resource tree is built first. Both trees exist before setUpComponents places them in
        // scroll panes, and showDialog needs the dialog that setUpComponents fetches.
        resourceTree = buildResourceTree();
        if (resourceTree != null) {
            buildDatabaseTree();
            setUpComponents();
            showDialog();
        }
    }

    private void showDialog() {
        dialog.setVisible(true);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source.equals(cancelButton)) {
            closeDialog();
        } else if (source.equals(createButton)) {
            create();
        }
    }

    private void create() {
        final String doingTitle = JDesgResource.getMessage("RENAME_DOING_TITLE3");
        final String doingMsg = JDesgResource.getMessage("RENAME_DOING_TITLE4");
        createOrUpdate(doingTitle, doingMsg);
    }

    /**
     * Skips the rebuild only when a created configuration has the same names and the same types in
     * the same order. Vector.equals is order-sensitive, so saved types [1, 2] against selected [2,
     * 1] still count as changed and start the progress dialog.
     */
    private void createOrUpdate(final String title, final String doingMsg) {
        Exception ecp = null;
        ReferenceResource handler = getReferenceResource();
        if ((handler != null) && (handler.isCreated())) {
            Vector<String> oldVal = handler.getCfgDsNames();
            Vector<Integer> oldType = handler.getCfgTypes();
            Vector<String> newVal = getSelectedValues();
            Vector<Integer> newType = getSelectedTypes();
            if (oldVal.equals(newVal) && oldType.equals(newType)) {
                dialog.dispose();
            } else {
                showProgress(title, doingMsg);
            }
        } else {
            showProgress(title, doingMsg);
        }
    }

    /**
     * Returns null when the manager reports failure, showing its exception if there is one. The
     * method is called from several places, so one failure can raise the error dialog more than
     * once.
     */
    private ReferenceResource getReferenceResource() {
        ReferenceManager manager = ReferenceManager.getManager();
        if (manager.referenceSuccess()) {
            return manager.getEnvReference();
        } else {
            Exception ecp = manager.getException();
            if (ecp != null) {
                showError(ecp);
            }
        }
        return null;
    }

    private void showError(Object obj) {
        if (obj instanceof Exception) {
            // An exception is shown through the JET_4 message wrapping its localized text; any
            // other object is shown by its toString.
            ShowMessageDialog.showMessageDialog(parentContainer,
                JResource.getMessage("JET_4",
                    ((Exception) obj).getLocalizedMessage()),
                JDesgResource.getMessage("ERROR_MESSAGE"),
                JOptionPane.ERROR_MESSAGE);
        } else
            ShowMessageDialog.showMessageDialog(parentContainer,
                obj.toString(),
                JDesgResource.getMessage("ERROR_MESSAGE"),
                JOptionPane.ERROR_MESSAGE);
    }

    private void showProgress(final String title, final String doingMsg) {
        new DoingDialog(dialog, title, doingMsg, new DoingObject() {
            @Override
            public Component getContent() {
                return null;
            }

            @Override
            public void doing() throws IOException, Exception {
                try {
                    // The selections are read again when the task runs, not when Create was
                    // pressed.
                    Vector vecDsName = getSelectedValues();
                    Vector vecType = getSelectedTypes();
                    ReferenceResource handler = getReferenceResource();
                    if (handler != null) {
                        handler.CreateCatalog(vecDsName, vecType);
                    }
                    // The dialog closes after a successful run, and also when no handler is
                    // available. An exception skips the dispose, so the dialog stays open after
                    // the error is shown.
                    dialog.dispose();
                } catch (Exception ecp) {
                    // The stack trace is logged only when trace level 4 is on.
                    if (JWLog.isTrace(4)) {
                        JWLog.trace(4, ecp);
                    }
                    showError(ecp);
                }
            }

            public void cancel() {
            }
        });
    }

    private void closeDialog() {
        dialog.dispose();
    }

    /**
     * Returns the labels of the checked database leaves. A database with a blank name shows up
     * here under the DEFAULT message label, because that is the leaf's text.
     */
    Vector getSelectedValues() {
        Vector elements = new Vector();
        if ((databaseTree.getModel().getRoot() != null) &&
                (databaseTree.getModel().getRoot() instanceof CheckNode)) {
            CheckNode root = (CheckNode) databaseTree.getModel().getRoot();
            collectSelected(elements, root);
        }
        return elements;
    }

    /**
     * Collects the type code of every checked NodeObject, including container nodes, keeping the
     * first occurrence of each code in tree order. Code 17 inserts 15 just before itself. For
     * example, checked codes 17, 16, 17 give [15, 17, 16].
     */
    Vector getSelectedTypes() {
        Vector result = new Vector();
        Object root = resourceTree.getModel().getRoot();
        if ((root != null) && (root instanceof CheckNode)) {
            CheckNode rootNode = (CheckNode) root;
            Vector elements = new Vector();
            collectSelected(elements, rootNode);
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof NodeObject) {
                    int value = ((NodeObject) elements.get(i)).Gettype();
                    Integer temp = new Integer(value);
                    if (!result.contains(temp)) {
                        // Type 17 always brings type 15 along
                        if (temp.intValue() == 17) {
                            result.add(new Integer(15));
                        }
                        result.add(temp);
                    }
                }

            }
        }
        return result;
    }

    /**
     * A stored name matches a leaf whose label equals it exactly. An empty stored name matches the
     * leaf labelled with the DEFAULT message, so stored ["", "sales"] checks the DEFAULT leaf and
     * the "sales" leaf.
     */
    private static boolean isSelectedIn(CheckNode leaf, Vector elements) {
        boolean result = false;
        String dbDefaultName = JDesgResource.getMessage("DEFAULT");
        String leafLabel = leaf.getUserObject().toString();
        for (int i = 0; i < elements.size(); i++) {
            String theDB = elements.get(i).toString();
            if (isEmptyString(theDB) && leafLabel.equals(dbDefaultName)) {
                result = true;
                break;
            } else if (theDB.equals(leafLabel)) {
                result = true;
                break;
            }
        }
        return result;
    }

    private static boolean isEmptyString(String str) {
        // The argument must be non-null.
        if (str.equals(EMPTY_STRING)) return true;
        return false;
    }

    /**
     * Adds one leaf per database name, with null or empty names labelled by the DEFAULT message.
     * With no saved configuration, only the current database and any blank-named entry start
     * checked; otherwise isSelectedIn decides from the saved names.
     */
    private void buildDatabaseTree() {
        Vector databaseNames = DataInfo.getCurUniverse().getAllDatabaseNames();
        CheckNode root = new CheckNode("root");
        root.setSelected(true);

        ReferenceResource handler = getReferenceResource();
        Vector elements = null;
        if ((handler != null) && (handler.isCreated())) {
            elements = handler.getCfgDsNames();
        }
        for (int i = 0; i < databaseNames.size(); i++) {
            String label = (String) databaseNames.get(i);
            CheckNode leaf = null;
            if ((label != null) && !label.equals(EMPTY_STRING)) {
                leaf = new CheckNode(label);
            } else {
                leaf = new CheckNode(JDesgResource.getMessage("DEFAULT"));
            }
            if (elements == null) {
                if (!EMPTY_STRING.equals(label) && (label != null)) {
                    // Compares against the name of the universe's current database.
                    if (label.equals(DataInfo.getCurUniverse().getDatabase().name.toString()))
                        leaf.setSelected(true);
                    else
                        leaf.setSelected(false);
                } else {
                    leaf.setSelected(true);
                }
            } else {
                leaf.setSelected(isSelectedIn(leaf, elements));
            }
            root.add(leaf);
        }

        // create the tree passing in the root node
        databaseTree = new JTree(root);

        databaseTree.setCellRenderer(new CheckRenderer());
        databaseTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        databaseTree.setRootVisible(false); // hide root
        databaseTree.putClientProperty("JTree.lineStyle", null);
        // This tree is flat and has no "Queries" or "Business Cubes" nodes with children, so the
        // listener's anchor slots stay null and a click toggles only the clicked leaf.
        databaseTree.addMouseListener(new NodeSelectionListener(databaseTree));
    }

    /**
     * Registering the leaf in the list lets buildResourceTree reset its checked state from the
     * saved types later.
     */
    private void addNode(Vector leaves, CheckNode root, NodeObject no) {
        CheckNode leaf = new CheckNode(no);
        root.add(leaf);
        leaves.add(leaf);
    }

    private CheckNode selectAllNode;
    private final boolean isCreated = true;

    /**
     * Builds the fixed tree and returns only the nodes added through addNode. The connection,
     * queries, cube root and category nodes are not in that list, so their initial states are set
     * here or by the update methods. Report Cubes sits inside Queries under Connection, and
     * Business Cubes sits directly under Connection.
     */
    private Vector buildNodes(CheckNode selectAll) {
        selectAll.setSelected(true);
        Vector leaves = new Vector();

        //connection 1-4
        CheckNode connectionRoot = new CheckNode(new NodeObject(-1, CONNECTION_LABEL));
        // Connection is always the root's first child, which buildResourceTree relies on through
        // getFirstChild.
        connectionRoot.setSelected(true);
        selectAll.add(connectionRoot);
        addNode(leaves, connectionRoot, new NodeObject(1, TABLE_LABEL));
        addNode(leaves, connectionRoot, new NodeObject(2, VIEW_LABEL));

        //UDS HDS
        addNode(leaves, selectAll, new NodeObject(5, UDS_LABEL));
        addNode(leaves, selectAll, new NodeObject(6, HDS_LABEL));

        //Report Cubes
        CheckNode rcCategory = new CheckNode(new NodeObject(16, CATEGORY_LABEL));
        addNode(leaves, rcCategory, new NodeObject(12, DIMENSION_LABEL));
        addNode(leaves, rcCategory, new NodeObject(13, MEASURE_LABEL));
        addNode(leaves, rcCategory, new NodeObject(14, DETAIL_INFO_LABEL));
        CheckNode reportCubesRoot = new CheckNode(new NodeObject(17, RC_LABEL));
        reportCubesRoot.setSelected(true);
        reportCubesRoot.add(rcCategory);
        addNode(leaves, reportCubesRoot, new NodeObject(19, PRE_FILTER_LABEL));
        //Report Cubes Queries
        CheckNode queriesRoot = new CheckNode(new NodeObject(7, QUERIES_LABEL));
        queriesRoot.setSelected(true);
        queriesRoot.add(reportCubesRoot);
        connectionRoot.add(queriesRoot);

        //connection
        addNode(leaves, connectionRoot, new NodeObject(3, PROCEDURES_LABEL));
        addNode(leaves, connectionRoot, new NodeObject(4, SQLS_LABEL));

        //Business Cubes
        CheckNode bcCategory = new CheckNode(new NodeObject(16, CATEGORY_LABEL));
        addNode(leaves, bcCategory, new NodeObject(12, DIMENSION_LABEL));
        addNode(leaves, bcCategory, new NodeObject(13, MEASURE_LABEL));
        addNode(leaves, bcCategory, new NodeObject(14, DETAIL_INFO_LABEL));
        CheckNode businessCubesRoot = new CheckNode(new NodeObject(17, BC_LABEL));
        businessCubesRoot.setSelected(true);
        businessCubesRoot.add(bcCategory);
        addNode(leaves, businessCubesRoot, new NodeObject(19, PRE_FILTER_LABEL));
        addNode(leaves, businessCubesRoot, new NodeObject(18, BC_FILTER_LABEL));
        connectionRoot.add(businessCubesRoot);

        //Formulas
        addNode(leaves, selectAll, new NodeObject(8, FORMULAS_LABEL));
        //Summary Definitions
        addNode(leaves, selectAll, new NodeObject(9, SUMMARIES_LABEL));
        //Parameters
        addNode(leaves, selectAll, new NodeObject(10, PARAMETERS_LABEL));

        addNode(leaves, selectAll, new NodeObject(11, REPORT_LABEL));
        addNode(leaves, selectAll, new NodeObject(20, DATASOURCE_LABEL));
        return leaves;
    }

    /**
     * Uses the saved types or allTypes. With allTypes, codes 1, 2 and 20 are missing, so
     * select-all and Connection start unchecked, Table, View and Data Source are unchecked, and
     * every other registered leaf is checked.
     */
    private JTree buildResourceTree() {
        selectAllNode = new CheckNode(new NodeObject(-2, "SelectAll"));
        Vector leaves = buildNodes(selectAllNode);

        ReferenceResource handler = getReferenceResource();
        Vector elements = null;
        if ((handler != null) && (handler.isCreated())) {
            elements = handler.getCfgTypes();
        } else
            elements = allTypes();

        updateSelectAll(selectAllNode, elements);
        // Connection always has children in the tree built here, so its state is always recomputed
        // from the saved types.
        if (selectAllNode.getFirstChild().getChildCount() > 0) {
            updateParentSelection(elements, (CheckNode) selectAllNode.getFirstChild());
        }
        for (int i = 0; i < leaves.size(); i++) {
            CheckNode leaf = (CheckNode) leaves.get(i);
            // Each registered leaf is checked exactly when its code appears in the saved types.
            leaf.setSelected(NodeObject.IsNodeObjectByType((NodeObject) leaf.getUserObject(), elements));
        }

        JTree tree = new JTree(selectAllNode);

        tree.setCellRenderer(new CheckRenderer());
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setShowsRootHandles(true);
        tree.addMouseListener(new NodeSelectionListener(tree));
        tree.setRootVisible(true);
        // Every branch is expanded so the whole hierarchy is visible from the start.
        ExpandTree.expandTree(tree, (DefaultMutableTreeNode) tree.getModel().getRoot());
        return tree;
    }

    /**
     * Default types used when no configuration is saved. They lack 1, 2 and 20, so this list never
     * equals defaultTypes.
     */
    private Vector allTypes() {
        Vector result = new Vector();
        result.add(new Integer(3));
        result.add(new Integer(4));

        result.add(new Integer(5));
        result.add(new Integer(6));

        result.add(new Integer(7));
        result.add(new Integer(17));
        result.add(new Integer(19));
        result.add(new Integer(18));
        result.add(new Integer(15));
        result.add(new Integer(16));
        result.add(new Integer(12));
        result.add(new Integer(13));
        result.add(new Integer(14));

        result.add(new Integer(8));
        result.add(new Integer(9));
        result.add(new Integer(10));
        result.add(new Integer(11));
        return result;
    }

    private void updateSelectAll(CheckNode selectAllNode, Vector savedTypes) {
        // The comparison is order-sensitive, so a saved list holding the same codes in another
        // order leaves select-all unchecked.
        if (savedTypes.equals(defaultTypes())) {
            selectAllNode.setSelected(true);
        } else {
            selectAllNode.setSelected(false);
        }
    }

    private void updateParentSelection(Vector savedTypes, CheckNode connectionRoot) {
        Vector temp = new Vector();
        temp.add(new Integer(1));
        temp.add(new Integer(2));
        temp.add(new Integer(3));
        temp.add(new Integer(4));
        // Only codes 1 to 4 are tested. Connection is checked when all four are present, whatever
        // other codes are saved.
        if (savedTypes.containsAll(temp)) {
            connectionRoot.setSelected(true);
        } else {
            connectionRoot.setSelected(false);
        }

    }

    /**
     * The exact list, in this order, that marks select-all as checked.
     */
    private Vector defaultTypes() {
        Vector result = new Vector();
        result.add(new Integer(20));
        result.add(new Integer(1));
        result.add(new Integer(2));
        result.add(new Integer(3));
        result.add(new Integer(4));

        result.add(new Integer(5));
        result.add(new Integer(6));

        result.add(new Integer(7));
        result.add(new Integer(17));
        result.add(new Integer(18));
        result.add(new Integer(19));
        result.add(new Integer(15));
        result.add(new Integer(16));
        result.add(new Integer(12));
        result.add(new Integer(13));
        result.add(new Integer(14));

        result.add(new Integer(8));
        result.add(new Integer(9));
        result.add(new Integer(10));
        result.add(new Integer(11));
        return result;
    }

    /**
     * Walks the tree: checked leaves add their payload. A checked container is added and walked.
     * Connection, report cube and category containers are walked even when unchecked; any other
     * unchecked container hides all its descendants.
     */
    private void collectSelected(Vector elements, CheckNode root) {
        int count = root.getChildCount();
        for (int i = 0; i < count; i++) {
            CheckNode child = (CheckNode) root.getChildAt(i);
            if (child.isLeaf()) {
                if (child.isSelected()) {
                    Object obj = child.getUserObject();
                    if (obj instanceof NodeObject) {
                        elements.add(obj);
                    } else
                        elements.add((String) obj);
                }
            } else {
                // The always-walked containers are matched by the same localized label constants
                // the nodes are built with.
                if (child.isSelected()) {
                    Object obj = child.getUserObject();
                    if (obj instanceof NodeObject) {
                        elements.add(obj);
                    }
                    collectSelected(elements, child);
                } else if (child.getUserObject().toString().equals(CONNECTION_LABEL) || child.getUserObject().toString().equals(RC_LABEL) || child.getUserObject().toString().equals(CATEGORY_LABEL))
                    collectSelected(elements, child);
            }
        }
    }
}
