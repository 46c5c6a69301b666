/*
 * Lets the user pick stored procedures from a JDBC connection and either add them to the catalog
 * or rebind an existing catalog procedure to a newly picked one. Construction at once reads the
 * procedures through ProcInfo, groups them into a catalog/schema/procedure JTree and opens an
 * AddProcsDialog on that tree. addResource receives the selected tree nodes. For each one it
 * fetches the parameters, asks for IN values when needed and runs the procedure once through
 * runProcedure to learn its result columns. It then settles a resource name and registers the
 * procedure and its parameters through DataBuilderImpl, notifying the catalog handler.
 * procInfoByProcedure links each node's JetUProcedure back to its ProcInfo between the two phases.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.ui.catalogresource.CatalogOperation;
import com.mirevo.designer.ui.catalogresource.DataCellRenderer;
import com.mirevo.designer.ui.dialogs.catalogresource.AddProcWarnDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.AddProcsDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.InputProcedureNameDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.ProcParamDialog;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.JRStopEngineException;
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
import toolkit.db.gui.JdbcDatabase;
import toolkit.db.gui.MappingSQLType;

public class AddProcedure
        implements CatalogAction {
    private JetUJDBCConnection connection = null;
    private JetUDatabase database = null;
    private Container container = null;
    /**
     * ProcInfo entries as returned by ProcInfo.getProcedures, in that order.
     */
    private Vector procInfos = new Vector();
    /**
     * Catalog tree nodes keyed by catalog name, with a missing catalog stored under the text
     * "null".
     */
    private Hashtable catalogNodes = new Hashtable();
    /**
     * Schema nodes keyed by "catalog.schema", so the same schema name under two catalogs gets two
     * nodes.
     */
    private Hashtable schemaNodes = new Hashtable();
    /**
     * Maps each JetUProcedure placed in the tree to the ProcInfo it was built from.
     */
    private Hashtable procInfoByProcedure = new Hashtable();
    private AddProcsDialog procsDialog = null;
    /**
     * True means addResource adds new procedures; false means it rebinds editProcedure. The flag
     * is also passed to AddProcsDialog.
     */
    private boolean checkParameter = false;
    private JTree tree = null;
    /**
     * Catalog procedure updated in edit mode; it must be non-null when checkParameter is false, so
     * that mode needs the four-argument constructor.
     */
    private JetUProcedure editProcedure = null;

    public AddProcedure(Container container, JetUJDBCConnection jdbcConnection, boolean checkParameter) {
        this(container, jdbcConnection, null, checkParameter);
    }

    public AddProcedure(Container container, JetUJDBCConnection jdbcConnection, JetUProcedure procedure, boolean checkParameter) {
        this.container = container;
        this.connection = jdbcConnection;
        this.database = this.connection.getDatabase();
        this.checkParameter = checkParameter;
        this.editProcedure = procedure;
        // Loading also opens the selection dialog, so constructing this object starts the whole
        // interaction.
        loadProcedures(this.connection);
    }

    private void loadProcedures(JetUJDBCConnection jdbcConnection) {
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("Procedures");
        boolean noCatalog = false;
        Connection sqlConnection = null;
        try {
            sqlConnection = ConnectionToolkit.getConnection(jdbcConnection);
            this.procInfos = ProcInfo.getProcedures(sqlConnection);
            for (int i = 0; i < this.procInfos.size(); i++) {
                ProcInfo procInfo = (ProcInfo) this.procInfos.get(i);
                // Overwritten on each pass, so after the loop it reflects only the last ProcInfo
                // read.
                noCatalog = procInfo.getCatalog() == null;
                // Null names are keyed as "null" so Hashtable can hold them; catalog "sales" with
                // schema "dbo" gives the schema key "sales.dbo".
                String catalog = procInfo.getCatalog() == null ? "null" : procInfo.getCatalog();
                String schema = procInfo.getSchema() == null ? "null" : procInfo.getSchema();
                DefaultMutableTreeNode catalogNode = (DefaultMutableTreeNode) this.catalogNodes.get(catalog);
                DefaultMutableTreeNode schemaNode = (DefaultMutableTreeNode) this.schemaNodes.get(catalog + "." + schema);
                Object userObject;
                if (catalogNode == null) {
                    userObject = new CatalogName(catalog);
                    catalogNode = new DefaultMutableTreeNode(userObject);
                    this.catalogNodes.put(catalog, catalogNode);
                    rootNode.add(catalogNode);
                }
                if (schemaNode == null) {
                    userObject = new SchemaName(schema);
                    schemaNode = new DefaultMutableTreeNode(userObject);
                    this.schemaNodes.put(catalog + "." + schema, schemaNode);
                    catalogNode.add(schemaNode);
                }
                // This JetUProcedure is both the node's user object and the map key, so a selected
                // node leads straight back to its ProcInfo.
                userObject = new JetUProcedure(procInfo.getName(), "", procInfo);
                this.procInfoByProcedure.put(userObject, procInfo);
                DefaultMutableTreeNode procedureNode = new DefaultMutableTreeNode(userObject);
                schemaNode.add(procedureNode);
            }
            // Without catalogs the tree starts at the single "null" catalog node
            if (noCatalog) {
                rootNode = (DefaultMutableTreeNode) rootNode.getChildAt(0);
            }
            // Assumes at least one procedure was found when noCatalog is set; getChildAt(0) on an
            // empty root throws.
            this.tree = new JTree(rootNode);
            DataCellRenderer renderer = new DataCellRenderer();
            this.tree.setCellRenderer(renderer);
            this.tree.setRootVisible(false);
            this.tree.setShowsRootHandles(true);
            // Expands everything before showing, so every procedure is visible at once.
            expand(this.tree, rootNode);
            // The dialog is given this action along with the tree; the chosen nodes reach
            // addResource as DefaultMutableTreeNode objects.
            this.procsDialog = new AddProcsDialog(this.container, this, this.tree, this.checkParameter);
            this.procsDialog.showDialog();
        } catch (ClassNotFoundException classNotFoundException) {
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, classNotFoundException);
            }
            ShowMessageDialog.showMessageDialog(this.container, classNotFoundException.getMessage());
        } catch (SQLException sqlException) {
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, sqlException);
            }
            ShowMessageDialog.showMessageDialog(this.container, sqlException.getMessage());
        } finally {
            // Freed only if getConnection succeeded; a failed free is logged and shown like any
            // other error.
            if (sqlConnection != null) {
                try {
                    ConnectionToolkit.freeConnection(sqlConnection);
                } catch (SQLException freeException) {
                    if (JWLog.isTrace(4)) {
                        JWLog.trace(4, freeException);
                    }
                    ShowMessageDialog.showMessageDialog(this.container, freeException.getMessage());
                }
            }
        }
    }

    /**
     * Counts nodes with a depth-first walk that starts i at -1. A root with one catalog, one
     * schema and two procedures gives 5 nodes and i = 4, so rows 0 to 3 are expanded.
     */
    private void expand(JTree tree, DefaultMutableTreeNode node) {
        int i = -1;
        for (Enumeration enumeration = node.depthFirstEnumeration(); enumeration.hasMoreElements(); i++) {
            enumeration.nextElement();
        }
        for (int j = 0; j < i; j++) {
            tree.expandRow(j);
        }
    }

    /**
     * Returns the resource name to use for the procedure, or null when the user cancels or any
     * step fails. The steps are: fetch parameters, confirm binary parameters, show the warning,
     * collect IN values and run, then choose a name.
     */
    private String resolveProcedureName(ProcInfo info, String suggestedName) {
        boolean processed = false;
        String s = null;
        boolean success = true;
        // Built from the connection's URL, user, password and driver for runProcedure; it is
        // separate from sqlConnection, which only serves the parameter fetch.
        JdbcDatabase database = new JdbcDatabase(connection.getURL(), connection.getUID(), connection.getPSWD(), connection.getJdbcDriver());

        Connection sqlConnection = null;
        try {
            sqlConnection = ConnectionToolkit.getConnection(connection);
            try {
                // Fills info with the procedure's parameters; later steps such as getINParamsCount
                // and the parameter dialog read them.
                info.fetchProcedureParams(sqlConnection, connection);
            } catch (SQLException ex) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, ex);
                ShowMessageDialog.showMessageDialog(procsDialog.getDialog(), ex.getMessage());

                return null;
            }
            if (info.hasBinaryParameter()) {
                int res = ShowMessageDialog.showConfirmDialog(procsDialog.getDialog(),
                        JDesgResource.getMessage("CAT_PROCEDURE_ADD_5", info.getName()),
                        JDesgResource.getMessage("INFO_MESSAGE"), JOptionPane.QUESTION_MESSAGE,
                        JOptionPane.OK_CANCEL_OPTION);

                // CANCEL_OPTION from the confirm dialog means the add is abandoned.
                if (res == JOptionPane.CANCEL_OPTION) {
                    return null;
                }
            }
            // The warning dialog is skipped entirely when bShowWarning is off. Otherwise the add
            // stops only if a button was pressed and it was not OK.
            if (AddProcWarnDialog.bShowWarning) {
                AddProcWarnDialog warnDialog =
                        new AddProcWarnDialog(procsDialog.getDialog(), info.getName());

                if ((warnDialog.isPressBtn()) && (!warnDialog.isClickOk())) {
                    return null;
                }
            }
            int namePattern = connection.getQualifiedNamePattern();
            // Procedures with input parameters need values before they can be run, so the user
            // enters them first.
            if (info.getINParamsCount() > 0) {

                ProcParamDialog paramsDialog = new ProcParamDialog(procsDialog.getDialog(), info
                        .getName(),
                        info.getParameters(), connection, connection.getDatabase());

                // Re-runs after each failed attempt: the error is shown and the parameter dialog
                // reopened so values can be corrected. The loop ends when a run completes or OK is
                // no longer clicked.
                while ((paramsDialog.isOKClicked()) && (!processed)) {
                    try {
                        // The connection is passed as the DateTimeFormat context, which requires
                        // JetUJDBCConnection to implement that interface.
                        success = runProcedure(database, info, namePattern, connection);
                        processed = true;
                    } catch (ParameterFormatInvalid invalid) {
                        processed = false;
                        if (JWLog.isTrace(4))
                            JWLog.trace(4, invalid);
                        ShowMessageDialog.showMessageDialog(paramsDialog.getDialog(),
                                invalid.getMessage());
                    } catch (SQLException sex) {
                        processed = false;
                        if (JWLog.isTrace(4))
                            JWLog.trace(4, sex);
                        ShowMessageDialog.showMessageDialog(paramsDialog.getDialog(),
                                sex.getMessage());
                    } catch (ClassNotFoundException cex) {
                        processed = false;
                        if (JWLog.isTrace(4))
                            JWLog.trace(4, cex);
                        ShowMessageDialog.showMessageDialog(paramsDialog.getDialog(),
                                cex.getMessage());
                    } catch (JRStopEngineException rex) {
                        processed = false;
                        if (JWLog.isTrace(4))
                            JWLog.trace(4, rex);
                        ShowMessageDialog.showMessageDialog(paramsDialog.getDialog(),
                                rex.getMessage());
                    }
                    if (processed)
                        continue;
                    paramsDialog.show();
                }
                if (paramsDialog.isOKClicked())
                    paramsDialog.close();

            } else {
                try {
                    success = runProcedure(database, info, namePattern, connection);
                    processed = true;
                } catch (ParameterFormatInvalid invalid) {
                    processed = false;
                    if (JWLog.isTrace(4))
                        JWLog.trace(4, invalid);
                    ShowMessageDialog.showMessageDialog(procsDialog.getDialog(),
                            invalid.getMessage());
                } catch (SQLException sex) {
                    processed = false;
                    if (JWLog.isTrace(4))
                        JWLog.trace(4, sex);
                    ShowMessageDialog.showMessageDialog(procsDialog.getDialog(),
                            sex.getMessage());
                } catch (ClassNotFoundException cex) {
                    processed = false;
                    if (JWLog.isTrace(4))
                        JWLog.trace(4, cex);
                    ShowMessageDialog.showMessageDialog(procsDialog.getDialog(),
                            cex.getMessage());
                } catch (JRStopEngineException rex) {
                    processed = false;
                    if (JWLog.isTrace(4))
                        JWLog.trace(4, rex);
                    ShowMessageDialog.showMessageDialog(procsDialog.getDialog(),
                            rex.getMessage());
                }
            }
            // Any run that threw, or a cancelled parameter dialog, yields null here.
            if (!processed) return null;
            // success is false when the procedure produced no result set; such a procedure is
            // reported and rejected.
            if (!success) {
                ShowMessageDialog.showMessageDialog(procsDialog.getDialog(),
                        JDesgResource.getMessage("CAT_PROCEDURE_ADD_10", info.getName()));

                s = null;
            } else {
                String name = info.getName();
                // A non-null suggestedName marks edit mode; that name is returned as is, without a
                // name check.
                boolean isResource = suggestedName != null;
                // In add mode a name the database rejects, for example one already used, must be
                // replaced through InputProcedureNameDialog. Cancelling that dialog returns null.
                if (!isResource && !connection.getDatabase().IsProcedureNameOK(
                        connection.getResourceName(), name, new StringBuffer())) {
                    InputProcedureNameDialog nameDialog =
                            new InputProcedureNameDialog(null, connection.getDatabase(), JDesgResource
                                    .getMessage("INPUT_PROCEDURE_NAME"),
                                    JDesgResource.getMessage("PROCEDURE_NAME") + ": ",
                                    suggestedName);

                    nameDialog.show();
                    if (nameDialog.isClickOK()) {
                        return nameDialog.getName();
                    }

                    return null;
                }
                if (!isResource) {
                    s = name;
                } else if (!isResource) {
                    s = null;
                } else {
                    s = suggestedName;
                }
            }

        } catch (ClassNotFoundException ex) {
            if (JWLog.isTrace(4))
                JWLog.trace(4, ex);
            ShowMessageDialog.showMessageDialog(procsDialog.getDialog(), ex.getMessage());

            s = null;
        } catch (SQLException ex) {
            if (JWLog.isTrace(4))
                JWLog.trace(4, ex);
            ShowMessageDialog.showMessageDialog(procsDialog.getDialog(), ex.getMessage());

            s = null;
        } finally {
            try {
                // Runs on every exit path, including the early returns above.
                ConnectionToolkit.freeConnection(sqlConnection);
            } catch (SQLException ex) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, ex);
                ShowMessageDialog.showMessageDialog(procsDialog.getDialog(), ex.getMessage());
            }
        }
        return s;
    }

    /**
     * Executes the procedure once to capture its result set layout. It returns false when there is
     * no result set and true after fetchProcColumns has stored the columns in info. Errors
     * propagate to the caller, and the statement is closed in every case.
     */
    public boolean runProcedure(JdbcDatabase database, ProcInfo info, int qualifiedNamePattern, DateTimeFormat formatingCtx) throws ParameterFormatInvalid, SQLException, ClassNotFoundException, JRStopEngineException {

        boolean ok = true;
        DbProcedure callProc = new DbProcedure(database, info, qualifiedNamePattern, formatingCtx);
        // Uses the support info of the database's own connection, which must be a
        // JetUJDBCConnection or the cast fails.
        callProc.getSupportInfo(((JetUJDBCConnection) connection.getDatabase().getConnection()).getSupportInfo());

        try {
            ResultSet resultSet = callProc.getResultSet();
            if (resultSet != null) {
                info.fetchProcColumns(resultSet);
            } else {
                ok = false;
            }
        } finally {
            callProc.close();
        }
        return ok;
    }

    /**
     * Creates a report parameter for each procedure parameter and points the procedure parameter
     * at it by resource name.
     */
    private void addProcedureParameters(JetUProcedure proc) {
        Vector parameters = proc.getParameters();
        int count = parameters.size();
        String type = null;
        JetUParameter p = null;
        for (int i = 0; i < count; i++) {
            JetUProcParameter parameter = (JetUProcParameter) parameters.elementAt(i);
            String name = parameter.getResourceName();
            // The SQL type code is mapped to the type string used both for the new parameter and
            // for the reuse comparison below.
            type = MappingSQLType.mapSQLTypeToString(parameter.getSQLType());
            String desc =
                    JDesgResource.getMessage("CAT_PROCEDURE_PARAMETER_1",
                            new String[]{String.valueOf(parameter.getIndex()),
                                    parameter.getProcedureName(),
                                    parameter.getSQLTypeName()});
            String value = parameter.getValue();
            // When the name cannot be used as is, an existing parameter of the same type is
            // reused. Otherwise the name is prefixed with the procedure's resource name: parameter
            // "id" of "GetOrders" becomes "GetOrders_id".
            if (!database.IsMappingNameOK(name, new StringBuffer())) {
                p = database.getParameterByResourceName(name);
                // an existing parameter of the same type is reused as is
                if ((p != null) && (p.getType().equals(type))) {
                    continue;
                }
                name = proc.getResourceName() + "_" + name;
            }
            p = new JetUParameter(name, "", desc, type, value);
            try {
                // A check failure is only logged at error level; the parameter is still added.
                p.checkParameter(Locale.getDefault());
            } catch (InvalidParameterException iex) {
                if (JWLog.isError(2))
                    JWLog.error(2, iex);
            }
            // The catalog is notified only when DataBuilderImpl reports the parameter as added.
            if (new DataBuilderImpl().addParameter(database, p)) {
                CatalogOperation.getHandler().notifyToCatalog(p, "Add");
            }
            // Set whether or not the add succeeded, so the procedure parameter always refers to
            // the name just chosen.
            parameter.setResourceName(name);
        }
    }

    @Override
    public void addResource(Vector selections) {
        // Add mode: each selection becomes a new JetUProcedure with the picked name, description
        // and ProcInfo.
        if (checkParameter) {
            for (int i = 0; i < selections.size(); i++) {
                JetUProcedure proc = (JetUProcedure) ((DefaultMutableTreeNode) selections
                        .elementAt(i))
                        .getUserObject();
                ProcInfo info = (ProcInfo) procInfoByProcedure.get(proc);
                JetUProcedure addedProc =
                        new JetUProcedure(proc.getResourceName(), proc.getDesc(), info);
                String name = addedProc.getResourceName();
                // A null suggestion puts resolveProcedureName in add mode, where the name is
                // checked against the database.
                String resolvedName = resolveProcedureName(info, null);
                if (resolvedName != null) {
                    if (!resolvedName.equals(name)) {
                        addedProc.setResourceName(resolvedName);
                    }
                    // Parameters are added only after the procedure itself was accepted.
                    if (new DataBuilderImpl().addProcedure(connection, addedProc)) {
                        CatalogOperation.getHandler().notifyToCatalog(addedProc, "Add");

                        addProcedureParameters(addedProc);
                    }
                }
            }
        } else {
            // Edit mode: every selection is applied to the same editProcedure, so with several
            // selections the last successful one wins.
            for (int i = 0; i < selections.size(); i++) {
                JetUProcedure proc = (JetUProcedure) ((DefaultMutableTreeNode) selections
                        .elementAt(i))
                        .getUserObject();
                ProcInfo info = (ProcInfo) procInfoByProcedure.get(proc);
                String resolvedName = resolveProcedureName(info, editProcedure
                        .getResourceName());
                if (resolvedName != null) {
                    // Rebinds the existing procedure to the newly picked ProcInfo before its
                    // parameters are rebuilt.
                    editProcedure.resetProcedure(info);
                    addProcedureParameters(editProcedure);
                    CatalogOperation.getHandler().notifyToCatalog(editProcedure, "Edit");
                }
            }
        }
    }

    /**
     * Does nothing; the tree, dialog and lookup tables stay as built.
     */
    @Override
    public void clear() {
    }
}
