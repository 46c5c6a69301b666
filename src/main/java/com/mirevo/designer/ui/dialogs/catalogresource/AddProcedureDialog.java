/*
 * Shows a dialog that lists the stored procedures of a JDBC connection as a catalog, schema and
 * procedure tree, and stores the chosen ones in the JetUDatabase catalog, or points one existing
 * procedure at a new database procedure. The constructor wires the widgets, fills the tree and
 * then shows the dialog. When the driver supports catalogs, the combo box lists them and each
 * selection rebuilds the tree for that catalog. Pressing add sends every chosen leaf through
 * resolveResourceName, which fetches parameters, may ask for IN values, runs the procedure to read
 * its result columns and settles a name. Each accepted procedure is then stored, and its
 * parameters become catalog parameters.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.ui.catalogresource.CatalogOperation;
import com.mirevo.designer.ui.catalogresource.DataCellRenderer;
import com.mirevo.designer.ui.catalogresource.element.CatalogName;
import com.mirevo.designer.ui.catalogresource.element.SchemaName;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.ExpandTree;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jet.connect.DbProcedure;
import jet.exception.InvalidParameterException;
import jet.universe.JetUDatabase;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUParameter;
import jet.universe.JetUProcParameter;
import jet.universe.JetUProcedure;

import toolkit.db.ConnectionToolkit;
import toolkit.db.DateTimeFormat;
import toolkit.db.ParameterFormatInvalid;
import toolkit.db.ProcInfo;
import toolkit.db.PsqlJdbcDSInfo;
import toolkit.db.gui.JdbcDatabase;
import toolkit.db.gui.MappingSQLType;

/**
 * The class is its own ActionListener for the combo box, the add button and the done button, and
 * actionPerformed tells them apart by event source.
 */
public class AddProcedureDialog extends CommonContainer implements ActionListener {

  /**
   * Gives the URL, credentials and driver for every connection the dialog opens, and the database
   * that is cached in jetDatabase.
   */
  private JetUJDBCConnection jdbcConnection = null;
  /**
   * True adds a new procedure for each selected node. False re-targets the procedure field with
   * the last selected node and labels the add button "UPDATE".
   */
  private boolean isAdd = false;
  /**
   * The existing procedure to update. It is null in add mode, and it must be non-null when isAdd
   * is false because addProcedures reads its resource name.
   */
  private JetUProcedure procedure = null;

  private JDialog parentDialog = null;
  private JScrollPane procedureScrollPane = null;
  private JComboBox catalogComboBox = null;
  /**
   * Enabled by the tree selection listener only while a leaf, that is a procedure node, is
   * selected, and disabled again after each add or update.
   */
  JButton addButton = null;
  private JButton doneButton = null;
  /**
   * Replaced by a new JTree on every load or reload. The selection listener therefore reads this
   * field rather than a captured tree.
   */
  JTree procedureTree = null;
  /**
   * Catalog names reported by the driver. The list is empty when the driver has no catalog
   * support.
   */
  private Vector qualifiers = null;
  private boolean hasQualifiers = false;
  private Vector procedures = new Vector();
  /**
   * Maps each leaf's JetUProcedure user object back to the ProcInfo it was built from.
   * addProcedures needs the ProcInfo to fetch parameters and run the procedure.
   */
  private Hashtable procInfoByProcedure = new Hashtable();

  private JetUDatabase jetDatabase = null;

  /**
   * Add mode with no existing procedure, so the dialog gets the add title and keeps the default
   * add-button text.
   */
  public AddProcedureDialog(Container parent, JetUJDBCConnection jdbcConnection) {
    this(parent, jdbcConnection, null, true);
  }

  public AddProcedureDialog(Container parent, JetUJDBCConnection jdbcConnection, JetUProcedure procedure, boolean isAdd) {
    super(parent);
    this.jdbcConnection = jdbcConnection;
    this.jetDatabase = jdbcConnection.getDatabase();
    this.isAdd = isAdd;
    this.procedure = procedure;

    // initComponents must run first because loadProcedures fills the combo box and scroll pane it
    // looks up. Showing the dialog comes last so it opens with data.
    initComponents();
    loadProcedures();
    simpleContainer.showDialog();
  }

  /**
   * Opens one connection for metadata and builds the initial tree, or hands tree building to the
   * combo box when catalogs exist. On SQL or driver-class errors it shows the message and leaves
   * the scroll pane empty.
   */
  private void loadProcedures() {
    Connection conn = null;
    try {
      conn = ConnectionToolkit.getConnection(jdbcConnection);

      // getSupportInfo must run before bSuppQlf is read, since that flag tells whether the driver
      // supports catalogs.
      PsqlJdbcDSInfo dsc = new PsqlJdbcDSInfo(conn, false);
      dsc.getSupportInfo();

      //catalogs
      if (dsc.bSuppQlf) {
        dsc.getQualifiers();
        qualifiers = dsc.getQualifiersVector();
        hasQualifiers = true;
        for (int i = 0; i < qualifiers.size(); i++) {
          catalogComboBox.addItem(qualifiers.get(i));
        }
      } else {
        qualifiers = new Vector();
        hasQualifiers = false;
      }

      //procedures
      if (hasQualifiers && qualifiers.size() != 0) {
        if (qualifiers.size() > 0) {
          catalogComboBox.addActionListener(this);
          catalogComboBox.setSelectedIndex(0);
        }
      } else {
        // Without catalog support, every procedure the connection reports goes into one tree here.
        // The tree is not rebuilt later.
        procedures = ProcInfo.getProcedures(conn);
        // Overwritten on each pass, so after the loop it reflects only the last procedure in the
        // list.
        boolean nullCatalog = false;
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Procedures");
        Hashtable catalogs = new Hashtable();
        Hashtable schemas = new Hashtable();

        for (int i = 0; i < procedures.size(); i++) {
          ProcInfo procInfo = (ProcInfo) procedures.get(i);
          nullCatalog = procInfo.getCatalog() == null;
          // A missing catalog or schema is keyed and shown as the text "null", so such procedures
          // still group under one node.
          String catalogName = (procInfo.getCatalog() == null) ? "null" : procInfo.getCatalog();
          String schemaName = (procInfo.getSchema() == null) ? "null" : procInfo.getSchema();

          DefaultMutableTreeNode catalogNode = (DefaultMutableTreeNode) catalogs.get(catalogName);
          // The schema key includes the catalog, so a schema named "dbo" in catalogs "a" and "b"
          // gets two nodes, keyed "a.dbo" and "b.dbo".
          DefaultMutableTreeNode schemaNode = (DefaultMutableTreeNode) schemas.get(catalogName + "." + schemaName);

          if (catalogNode == null) {
            catalogNode = new DefaultMutableTreeNode(new CatalogName(catalogName));
            catalogs.put(catalogName, catalogNode);
            root.add(catalogNode);
          }
          if (schemaNode == null) {
            schemaNode = new DefaultMutableTreeNode(new SchemaName(schemaName));
            schemas.put(catalogName + "." + schemaName, schemaNode);
            catalogNode.add(schemaNode);
          }
          // The leaf object uses the procedure name as its resource name and an empty description.
          // It is the key into procInfoByProcedure.
          JetUProcedure proc = new JetUProcedure(procInfo.getName(), "", procInfo);
          procInfoByProcedure.put(proc, procInfo);
          schemaNode.add(new DefaultMutableTreeNode(proc));
        }

        // When the last procedure had no catalog, the root moves down to the first catalog node.
        // Example: procedures in schemas "dbo" and "sales", all with null catalog, yield one
        // "null" catalog node, which becomes the hidden root, so "dbo" and "sales" show at the top
        // level.
        if (nullCatalog && root.getChildCount() > 0) {
          root = (DefaultMutableTreeNode) root.getChildAt(0);
        }
        procedureTree = new JTree(root);
        DataCellRenderer cellRender = new DataCellRenderer();
        procedureTree.setCellRenderer(cellRender);
        // The root stays hidden and root handles are shown, so the top-level catalog or schema
        // nodes can still be expanded.
        procedureTree.setRootVisible(false);
        procedureTree.setShowsRootHandles(true);
        ExpandTree.expandTree(procedureTree, root);

        procedureScrollPane.add(procedureTree);
        procedureScrollPane.setViewportView(procedureTree);

        // Every catalog and schema node gets a child when it is created, so the leaves are the
        // procedure nodes. The add button is therefore enabled only for a procedure.
        procedureTree.addTreeSelectionListener(new TreeSelectionListener() {
          public void valueChanged(TreeSelectionEvent e) {
            if (procedureTree.getLastSelectedPathComponent() != null) {
              addButton.setEnabled(((DefaultMutableTreeNode) procedureTree.getLastSelectedPathComponent()).isLeaf());
            }
          }
        });
      }
    } catch (SQLException e) {
      if (JWLog.isTrace(4))
        JWLog.trace(4, e);

      ShowMessageDialog.showMessageDialog(parentDialog, e.getMessage());
    } catch (ClassNotFoundException e) {
      if (JWLog.isTrace(4))
        JWLog.trace(4, e);

      ShowMessageDialog.showMessageDialog(parentDialog, e.getMessage());
    } finally {
      // The connection is freed on every path, including after an error. A failure while freeing
      // it is reported the same way.
      try {
        if (conn != null)
          ConnectionToolkit.freeConnection(conn);
      } catch (SQLException se) {
        if (JWLog.isTrace(4))
          JWLog.trace(4, se);

        ShowMessageDialog.showMessageDialog(parentDialog, se.getMessage());
      }
    }
  }

  /**
   * Looks up the widgets by name in the container's layout, and the casts assume each has that
   * type. The title depends on whether a procedure was passed, while the button text depends on
   * isAdd.
   */
  private void initComponents() {
    parentDialog = simpleContainer.getDialog();
    if (procedure == null) {
      parentDialog.setTitle(JDesgResource.getMessage("ADD_PROCEDURE_TITLE"));
    } else {
      parentDialog.setTitle(JDesgResource.getMessage("UPDATE_PROCEDURE_TITLE"));
    }

    catalogComboBox = (JComboBox) simpleContainer.getElement("catCbBox");
    procedureScrollPane = (JScrollPane) simpleContainer.getElement("procsSPane");
    procedureScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
    addButton = (JButton) simpleContainer.getElement("addBtn");
    addButton.addActionListener(this);
    doneButton = (JButton) simpleContainer.getElement("doneBtn");
    doneButton.addActionListener(this);

    if (!isAdd) {
      addButton.setText(JDesgResource.getMessage("UPDATE"));
    }
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source.equals(catalogComboBox)) {
      reloadProcedures();
    } else if (source.equals(addButton)) {
      if (isAdd) {
        addSelectedProcedures();
      } else {
        addLastSelected();
      }
      // Disabled after an add or update so the same selection cannot be sent twice without a new
      // leaf being picked.
      addButton.setEnabled(false);
    } else if (source.equals(doneButton)) {
      parentDialog.dispose();
    }
  }

  /**
   * Rebuilds the tree like loadProcedures, but only from procedures in the catalog chosen in the
   * combo box. The new tree replaces the old one in the scroll pane.
   */
  private void reloadProcedures() {
    Connection conn = null;
    try {
      conn = ConnectionToolkit.getConnection(jdbcConnection);
      procedures = ProcInfo.getProcedures(conn, (String) catalogComboBox.getSelectedItem());

      boolean nullCatalog = false;
      DefaultMutableTreeNode root = new DefaultMutableTreeNode("Procedures");
      Hashtable catalogs = new Hashtable();
      Hashtable schemas = new Hashtable();

      for (int i = 0; i < procedures.size(); i++) {
        ProcInfo procInfo = (ProcInfo) procedures.get(i);
        nullCatalog = procInfo.getCatalog() == null;
        String catalogName = (procInfo.getCatalog() == null) ? "null" : procInfo.getCatalog();
        String schemaName = (procInfo.getSchema() == null) ? "null" : procInfo.getSchema();

        DefaultMutableTreeNode catalogNode = (DefaultMutableTreeNode) catalogs.get(catalogName);
        DefaultMutableTreeNode schemaNode = (DefaultMutableTreeNode) schemas.get(catalogName + "." + schemaName);

        if (catalogNode == null) {
          catalogNode = new DefaultMutableTreeNode(new CatalogName(catalogName));
          catalogs.put(catalogName, catalogNode);
          root.add(catalogNode);
        }
        if (schemaNode == null) {
          schemaNode = new DefaultMutableTreeNode(new SchemaName(schemaName));
          schemas.put(catalogName + "." + schemaName, schemaNode);
          catalogNode.add(schemaNode);
        }
        JetUProcedure proc = new JetUProcedure(procInfo.getName(), "", procInfo);
        procInfoByProcedure.put(proc, procInfo);
        schemaNode.add(new DefaultMutableTreeNode(proc));
      }

      if (nullCatalog && root.getChildCount() > 0) {
        root = (DefaultMutableTreeNode) root.getChildAt(0);
      }
      procedureTree = new JTree(root);
      DataCellRenderer cellRender = new DataCellRenderer();
      procedureTree.setCellRenderer(cellRender);
      procedureTree.setRootVisible(false);
      procedureTree.setShowsRootHandles(true);
      ExpandTree.expandTree(procedureTree, root);

      procedureScrollPane.add(procedureTree);
      procedureScrollPane.setViewportView(procedureTree);

      procedureTree.addTreeSelectionListener(new TreeSelectionListener() {
        public void valueChanged(TreeSelectionEvent e) {
          if (procedureTree.getLastSelectedPathComponent() != null) {
            addButton.setEnabled(((DefaultMutableTreeNode) procedureTree.getLastSelectedPathComponent()).isLeaf());
          }
        }
      });
    } catch (SQLException e) {
      // On failure an empty tree with a hidden root replaces the previous one, so procedures from
      // the earlier catalog are no longer shown.
      DefaultMutableTreeNode root = new DefaultMutableTreeNode("Procedures");
      procedureTree = new JTree(root);
      procedureTree.setRootVisible(false);
      procedureScrollPane.setViewportView(procedureTree);

      ShowMessageDialog.showMessageDialog(parentDialog, e.getMessage());
      if (JWLog.isTrace(4))
        JWLog.trace(4, e);
    } catch (ClassNotFoundException e) {
      DefaultMutableTreeNode root = new DefaultMutableTreeNode("Procedures");
      procedureTree = new JTree(root);
      procedureTree.setRootVisible(false);
      procedureScrollPane.setViewportView(procedureTree);

      ShowMessageDialog.showMessageDialog(parentDialog, e.getMessage());
      if (JWLog.isTrace(4))
        JWLog.trace(4, e);
    } finally {
      try {
        if (conn != null)
          ConnectionToolkit.freeConnection(conn);
      } catch (SQLException se) {
        if (JWLog.isTrace(4))
          JWLog.trace(4, se);

        ShowMessageDialog.showMessageDialog(parentDialog, se.getMessage());
      }
    }
  }

  /**
   * Collects the last node of every selected path. Catalog and schema nodes among them are skipped
   * later in addProcedures.
   */
  private void addSelectedProcedures() {
    TreePath[] path = procedureTree.getSelectionPaths();
    Vector selNodes = new Vector();
    // getSelectionPaths returns null when nothing is selected; an empty selection adds nothing.
    for (int i = 0; path != null && i < path.length; i++) {
      selNodes.addElement(path[i].getLastPathComponent());
    }
    addProcedures(selNodes);
  }

  /**
   * Update mode uses just one node, the last component of the lead selection path. The enabled add
   * button implies that node is a procedure leaf.
   */
  private void addLastSelected() {
    DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) procedureTree.getLastSelectedPathComponent();
    Vector selNodes = new Vector(1);
    selNodes.addElement(treeNode);
    addProcedures(selNodes);
  }

  /**
   * Add mode builds a fresh JetUProcedure per selected procedure, settles its name, stores it, and
   * only if storing succeeds adds its parameters and notifies the catalog with "Add". Update mode
   * re-targets the existing procedure and notifies with "Edit".
   */
  private void addProcedures(Vector selNodes) {
    if (isAdd) {
      for (int i = 0; i < selNodes.size(); i++) {
        Object obj = ((DefaultMutableTreeNode) selNodes.elementAt(i)).getUserObject();
        if (!(obj instanceof JetUProcedure)) continue;
        JetUProcedure proc = (JetUProcedure) obj;
        ProcInfo procInfo = (ProcInfo) procInfoByProcedure.get(obj);
        // A new object is stored, so the catalog entry is separate from the tree's leaf object,
        // which stays reusable as a map key.
        JetUProcedure procedure = new JetUProcedure(proc.getResourceName(), proc.getDesc(), procInfo);

        String resourceName = procedure.getResourceName();

        String newResourceName = resolveResourceName(procInfo, null);

        // A null name means the procedure was rejected, the user cancelled, or an error was
        // already shown, so this procedure is skipped.
        if (newResourceName == null) continue;
        if (!newResourceName.equals(resourceName)) {
          procedure.setResourceName(newResourceName);
        }

        DataBuilderImpl dbImpl = new DataBuilderImpl();
        if (dbImpl.addProcedure(jdbcConnection, procedure)) {
          addParameters(procedure);
          CatalogOperation.getHandler().notifyToCatalog(procedure, "Add");
        }
      }
    } else {
      for (int i = 0; i < selNodes.size(); i++) {
        Object obj = ((DefaultMutableTreeNode) selNodes.elementAt(i)).getUserObject();
        JetUProcedure proc = (JetUProcedure) obj;
        ProcInfo procInfo = (ProcInfo) procInfoByProcedure.get(obj);

        // Here the returned name only signals success, because resolveResourceName gives back the
        // original name on this path and the procedure keeps its own resource name.
        String newResourceName = resolveResourceName(procInfo, procedure.getResourceName());
        if (newResourceName == null) continue;

        // resetProcedure must come before addParameters, which reads the parameter list of the
        // procedure as reset.
        procedure.resetProcedure(procInfo);
        addParameters(procedure);
        CatalogOperation.getHandler().notifyToCatalog(procedure, "Edit");
      }
    }
  }

  /**
   * Turns each non-special procedure parameter into a database-level parameter with mapped type,
   * description and default value, then points the procedure parameter at that parameter's
   * resource name.
   */
  private void addParameters(JetUProcedure procedure) {
    Vector params = procedure.getParameters();
    int num = params.size();
    JetUParameter dummyParameter = null;
    JetUParameter aParameter = null;
    for (int j = 0; j < num; j++) {
      JetUProcParameter aProcParameter = (JetUProcParameter) params.elementAt(j);

      if (aProcParameter.getIsSpecialField()) {
        continue;
      }

      String resourceName = aProcParameter.getResourceName();
      String type = MappingSQLType.mapSQLTypeToString(aProcParameter.getSQLType());
      String desc = JDesgResource.getMessage("CAT_PROCEDURE_PARAMETER_1", new String[]{String.valueOf(aProcParameter.getIndex()), aProcParameter.getProcedureName(), aProcParameter.getSQLTypeName()});
      // A parameter flagged as null gets no default prompt value.
      String valuePromptDefault = aProcParameter.getbNull() ? null : aProcParameter.getValue();

      // An existing parameter with the same resource name and type is reused. The procedure
      // parameter keeps its name, which already refers to it.
      dummyParameter = jetDatabase.getParameterByResourceName(resourceName);
      if (dummyParameter != null && dummyParameter.getType().equals(type)) {
        continue;
      }

      //make resourcename unique
      if (!jetDatabase.getUniverse().IsMappingNameOK(resourceName, new StringBuffer())) {
        resourceName = procedure.getResourceName() + "_" + resourceName;
        String tmp = resourceName;
        int nTmpCount = 1;
        while (!jetDatabase.getUniverse().IsMappingNameOK(resourceName, new StringBuffer())) {
          resourceName = tmp + nTmpCount;
          nTmpCount++;
        }
      }
      aParameter = new JetUParameter(resourceName, "", desc, type, valuePromptDefault);

      // A parameter that fails checkParameter is logged at error level and still added.
      try {
        aParameter.checkParameter(Locale.getDefault());
      } catch (InvalidParameterException e) {
        if (JWLog.isError(2))
          JWLog.error(2, e);
      }

      DataBuilderImpl dbImpl = new DataBuilderImpl();
      if (dbImpl.addParameter(jetDatabase, aParameter)) {
        CatalogOperation.getHandler().notifyToCatalog(aParameter, "Add");
      }

      // Runs whether or not addParameter succeeded, so the procedure parameter refers to the name
      // chosen above.
      aProcParameter.setResourceName(resourceName);
    }
  }

  /**
   * Returns the name to use, or null to skip the procedure. Every return inside the try still
   * passes through the finally block that frees the connection.
   */
  private String resolveResourceName(ProcInfo procInfo, String origResourceName) {
    boolean bSuccess = false;
    String newResourceName = null;
    Connection conn = null;

    JdbcDatabase jdbcDatabase = null;
    boolean isReturnRs = true;

    jdbcDatabase = new JdbcDatabase(jdbcConnection.getURL(), jdbcConnection.getUID(), jdbcConnection.getPSWD(), jdbcConnection.getJdbcDriver());
    try {
      conn = ConnectionToolkit.getConnection(jdbcConnection);
      try {
        // Parameter metadata must be loaded here, because the binary check, the IN-parameter count
        // and the value dialog all read it.
        procInfo.fetchProcedureParams(conn, jdbcConnection);
      } catch (SQLException e) {
        if (JWLog.isTrace(4))
          JWLog.trace(4, e);

        ShowMessageDialog.showMessageDialog(parentDialog, e.getMessage());
        return null;
      }

      if (procInfo.hasBinaryParameter()) {
        ShowMessageDialog.showMessageDialog(parentDialog, JDesgResource.getMessage("CAT_PROCEDURE_ADD_5", procInfo.getName()));
        return null;
      }

      // The warning blocks only when a button was pressed and it was not OK. A warning closed
      // without a button press lets the procedure through.
      if (AddProcWarnDialog.bShowWarning) {
        AddProcWarnDialog w = new AddProcWarnDialog(parentDialog, procInfo.getName());
        if (w.isPressBtn() && !w.isClickOk()) {
          return null;
        }
      }

      int nQualifiedType = jdbcConnection.getQualifiedNamePattern();
      // With IN parameters, the procedure runs with the values from ProcParamDialog. After each
      // failure the message appears over that dialog and the dialog is shown again. The loop ends
      // on success or once the user stops confirming, which leaves bSuccess false and returns
      // null.
      if (procInfo.getINParamsCount() > 0) {
        ProcParamDialog ppDlg = new ProcParamDialog(parentDialog, procInfo.getName(), procInfo.getParameters(), jdbcConnection, jdbcConnection.getDatabase());
        while (ppDlg.isOKClicked() && !bSuccess) {
          try {
            // jdbcConnection is passed as the DateTimeFormat formatter, which compiles only
            // because JetUJDBCConnection is a DateTimeFormat.
            isReturnRs = executeProcedure(jdbcDatabase, procInfo, nQualifiedType, jdbcConnection);
            bSuccess = true;
          } catch (ParameterFormatInvalid e) {
            bSuccess = false;
            if (JWLog.isTrace(4))
              JWLog.trace(4, e);

            ShowMessageDialog.showMessageDialog(ppDlg.getDialog(), e.getMessage());
          } catch (SQLException e) {
            bSuccess = false;
            if (JWLog.isTrace(4))
              JWLog.trace(4, e);

            ShowMessageDialog.showMessageDialog(ppDlg.getDialog(), e.getMessage());
          } catch (ClassNotFoundException e) {
            bSuccess = false;
            if (JWLog.isTrace(4))
              JWLog.trace(4, e);

            ShowMessageDialog.showMessageDialog(ppDlg.getDialog(), e.getMessage());
          } catch (Exception e) {
            bSuccess = false;
            if (JWLog.isTrace(4))
              JWLog.trace(4, e);

            ShowMessageDialog.showMessageDialog(ppDlg.getDialog(), e.getMessage());
          }
          if (!bSuccess) {
            ppDlg.show();
          }
        }

        if (ppDlg.isOKClicked()) {
          ppDlg.close();
        }
      } else {
        try {
          isReturnRs = executeProcedure(jdbcDatabase, procInfo, nQualifiedType, jdbcConnection);
          bSuccess = true;
        } catch (ParameterFormatInvalid e) {
          bSuccess = false;
          if (JWLog.isTrace(4))
            JWLog.trace(4, e);

          ShowMessageDialog.showMessageDialog(parentDialog, e.getMessage());
        } catch (SQLException e) {
          bSuccess = false;
          if (JWLog.isTrace(4))
            JWLog.trace(4, e);

          ShowMessageDialog.showMessageDialog(parentDialog, e.getMessage());
        } catch (ClassNotFoundException e) {
          bSuccess = false;
          if (JWLog.isTrace(4))
            JWLog.trace(4, e);

          ShowMessageDialog.showMessageDialog(parentDialog, e.getMessage());
        } catch (Exception e) {
          bSuccess = false;
          if (JWLog.isTrace(4))
            JWLog.trace(4, e);

          ShowMessageDialog.showMessageDialog(parentDialog, e.getMessage());
        }
      }

      if (!bSuccess) {
        return null;
      }

      // The procedure ran but produced no result set. Such procedures are refused with a message.
      if (!isReturnRs) {
        ShowMessageDialog.showMessageDialog(parentDialog, JDesgResource.getMessage("CAT_PROCEDURE_ADD_10", procInfo.getName()));
        return null;
      }
      String resourceName = procInfo.getName();
      // addProc is true when an original name is given, which is the update path. That path keeps
      // the original name with no check. The add path keeps the procedure name only if
      // IsProcedureNameOK accepts it in this connection's scope, and otherwise asks for a name,
      // where cancelling returns null.
      boolean addProc = (origResourceName != null);
      if (!addProc && !jdbcConnection.getDatabase().IsProcedureNameOK(jdbcConnection.getResourceName(), resourceName, new StringBuffer())) {
        InputProcedureNameDialog procNameDlg = new InputProcedureNameDialog(parentDialog, jdbcConnection.getDatabase(), JDesgResource.getMessage("INPUT_PROCEDURE_NAME"), JDesgResource.getMessage("PROCEDURE_NAME") + ": ", origResourceName);
        procNameDlg.show();
        if (procNameDlg.isClickOK()) {
          newResourceName = procNameDlg.getName();
        }
      } else {
        if (addProc) {
          newResourceName = origResourceName;
        } else {
          newResourceName = resourceName;
        }
      }
    } catch (ClassNotFoundException e) {
      if (JWLog.isTrace(4))
        JWLog.trace(4, e);

      ShowMessageDialog.showMessageDialog(parentDialog, e.getMessage());
    } catch (SQLException e) {
      if (JWLog.isTrace(4))
        JWLog.trace(4, e);

      ShowMessageDialog.showMessageDialog(parentDialog, e.getMessage());
    } finally {
      try {
        ConnectionToolkit.freeConnection(conn);
      } catch (SQLException se) {
        if (JWLog.isTrace(4))
          JWLog.trace(4, se);

        ShowMessageDialog.showMessageDialog(parentDialog, se.getMessage());
      }
    }
    return newResourceName;
  }

  /**
   * Runs the procedure once through DbProcedure. It returns true and loads the result columns into
   * procInfo when a result set comes back, or false when none does. Every exception reaches the
   * caller, and the finally block closes dbProcedure on every path.
   */
  private boolean executeProcedure(JdbcDatabase jdbcDatabase, ProcInfo procInfo, int nQualifiedType, DateTimeFormat formatter) throws ParameterFormatInvalid, SQLException, ClassNotFoundException, Exception {
    boolean isReturnRs = true;
    DbProcedure dbProcedure = new DbProcedure(jdbcDatabase, procInfo, nQualifiedType, formatter);
    // The cast assumes the database's connection is a JetUJDBCConnection. Its support info is
    // given to DbProcedure before the procedure runs.
    dbProcedure.getSupportInfo(((JetUJDBCConnection) jdbcConnection.getDatabase().getConnection()).getSupportInfo());
    ResultSet rs = null;
    try {
      rs = dbProcedure.getResultSet();
      if (rs != null) {
        procInfo.fetchProcColumns(rs);
      } else {
        isReturnRs = false;
      }
    } catch (ParameterFormatInvalid e) {
      throw e;
    } catch (SQLException e) {
      throw e;
    } catch (ClassNotFoundException e) {
      throw e;
    } catch (Exception e) {
      throw e;
    } finally {
      rs = null;
      dbProcedure.close();
    }
    return isReturnRs;
  }
}
