/*
 * Shows the SQL of a report query in a text area that can be edited, lets the user check its
 * syntax and run it against the query's database, and on OK writes the edited text back into the
 * same PsqlQuery object. The constructor records the formula columns, calls fresh() to render the
 * query and take a snapshot of the text, installs a close handler and then shows the dialog. ok()
 * and the close handler compare against that snapshot, ignoring case, to decide whether anything
 * changed. Parse, Execute, OK and Cancel all arrive through actionPerformed, and the outcome of OK
 * reaches the SQLChangeListener as modified, parse-OK and user-defined flags.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.queryeditor.PreviewTools;
import com.mirevo.designer.queryeditor.QueryEditorFrame;
import com.mirevo.designer.ui.dialogs.share.SQLChangeListener;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.jdbc.obj.ObjectStatement;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ExceptionDialog;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import jet.JResource;
import jet.connect.DbValue;
import jet.formula.ParamDesc;
import jet.universe.JetUDatabase;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUParameter;
import jet.universe.JetUUniverse;
import jet.universe.exception.CannotFindEntity;
import jet.universe.psql.FileQuery;
import jet.universe.psql.RptPsqlFormulaColumn;
import jet.universe.psql.RptPsqlQuery;

import toolkit.db.ConnectionToolkit;
import toolkit.db.PsqlQuery;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlUnion;
import toolkit.db.ReloadQueryException;
import toolkit.db.query.parser.ASTQueryStatement;
import toolkit.db.query.parser.ASTSelectListContainer;
import toolkit.db.query.parser.ParseException;
import toolkit.db.query.parser.QueryParser;
import toolkit.db.query.parser.TokenMgrError;

public class ShowSQLDialog extends CommonContainer implements ActionListener {

    /**
     * Field initializers run once the CommonContainer constructor has returned, so the dialog and
     * its text area are looked up from simpleContainer before the constructor body runs.
     */
    JDialog dialog = simpleContainer.getDialog();
    JTextArea sqlTextArea = (JTextArea) simpleContainer.getElement("showSQLSPane.showSQLTArea");
    private JButton parseButton, exButton, okButton, cancelButton;
    String originalText;
    private PsqlQuery query; // query not copy
    private SQLChangeListener listener;
    private JetUDatabase database;
    /**
     * Formula columns of the query, keyed by mapping name and taken when the dialog opens; ok()
     * swaps these same objects back into the column list after a reparse.
     */
    private HashMap formulaColumns;

    public ShowSQLDialog(Container parentComponent, PsqlQuery psqlQuery, JetUDatabase database, SQLChangeListener l,
            boolean enbaled, boolean showButtons) {
        super(parentComponent);
        // enbaled only decides whether the text can be edited; showButtons separately hides Parse
        // and Execute, so a read-only dialog may still run its SQL.
        sqlTextArea.setEditable(enbaled);
        sqlTextArea.setLineWrap(true);
        sqlTextArea.setWrapStyleWord(true);

        okButton = (JButton) simpleContainer.getElement("showOKBtn");
        parseButton = (JButton) simpleContainer.getElement("showParseBtn");
        parseButton.setVisible(showButtons);
        exButton = (JButton) simpleContainer.getElement("showExBtn");
        exButton.setVisible(showButtons);
        cancelButton = (JButton) simpleContainer.getElement("showCanBtn");

        okButton.addActionListener(this);
        parseButton.addActionListener(this);
        exButton.addActionListener(this);
        cancelButton.addActionListener(this);

        query = psqlQuery;
        this.formulaColumns = new HashMap(2);
        // The columns are collected before any edit so that ok() can put these same objects back
        // after the select list is reloaded from the parsed text.
        for (int i = 0, count = query.getSelColsVector().size(); i < count; i++) {
            PsqlSelColumn col = (PsqlSelColumn) query.getSelColsVector().get(i);
            if (col instanceof RptPsqlFormulaColumn) {
                this.formulaColumns.put((col).getMappingName(), col);
            }
        }

        listener = l;
        this.database = database;

        // fresh() needs query to be set, and it fills originalText, which the close handler and
        // ok() compare against.
        fresh();

        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                JDialog parentDialog = (JDialog) e.getSource();
                // Case is ignored, so an edit that only changes letter case counts as no change
                // and is dropped on close.
                if (!originalText.equalsIgnoreCase(sqlTextArea.getText())) {
                    // The dialog offers OK/CANCEL, and OK_OPTION has the same value as YES_OPTION,
                    // so OK leads to ok(). CANCEL returns CANCEL_OPTION, which throws
                    // away the edits. Any other result, such as closing the prompt, leaves the
                    // dialog open.
                    switch (ShowMessageDialog.showConfirmDialog(dialog, JResource.getMessage("CAT_85"),
                            JDesgResource.getDlgText("MsgBox", "Warning"), JOptionPane.INFORMATION_MESSAGE,
                            JOptionPane.OK_CANCEL_OPTION)) {
                        case JOptionPane.YES_OPTION:
                            ok();
                            break;
                        case JOptionPane.CANCEL_OPTION:
                            parentDialog.dispose();
                            break;
                    }
                } else {
                    parentDialog.dispose();
                }
            }
        });

        // The dialog is shown last, once the text, buttons and listeners are ready.
        simpleContainer.showDialog();

    }

    /**
     * The shorter constructors default database to null (runStatement then uses the query's own
     * database), enabled to true and showButtons to true.
     */
    public ShowSQLDialog(Container parentComponent, PsqlQuery psqlQuery, SQLChangeListener l) {
        this(parentComponent, psqlQuery, null, l);
    }

    public ShowSQLDialog(Container parentComponent, PsqlQuery psqlQuery, JetUDatabase database, SQLChangeListener l) {
        this(parentComponent, psqlQuery, database, l, true);
    }

    public ShowSQLDialog(Container parentComponent, PsqlQuery psqlQuery, JetUDatabase database, SQLChangeListener l,
            boolean enabled) {
        this(parentComponent, psqlQuery, database, l, enabled, true);
    }

    public ShowSQLDialog(Container parentComponent, PsqlQuery psqlQuery, SQLChangeListener l, boolean enabled,
            boolean showButtons) {
        this(parentComponent, psqlQuery, null, l, enabled, showButtons);
    }

    /**
     * Checks syntax only: the text goes through QueryParser without touching the query. Success
     * shows CAT_107, and a ParseException shows its message in an exception dialog. A
     * TokenMgrError from the tokenizer is an Error rather than an exception, so it needs its own
     * catch.
     */
    private void parseSql() {
        try {
            QueryParser.parse(sqlTextArea.getText());
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CAT_107"),
                    JDesgResource.getDlgText("MsgBox", "Message"), JOptionPane.INFORMATION_MESSAGE);
        } catch (ParseException pe) {
            String eStr = pe.getMessage();
            Vector stat = new Vector();
            stat.add(eStr);
            new ExceptionDialog(dialog, JDesgResource.getDlgText("MsgBox", "Warning"), JDesgResource.getMessage("CAT_98"),
                    stat, JDesgResource.getIcon("messagewarning"), true);

            if (JWLog.isError(2)) {
                JWLog.error(2, pe);
            }
        } catch (TokenMgrError e) {
            showTokenError(e);
        }

    }

    /**
     * Replaces the query reference only; the text area, originalText and the saved formula columns
     * stay as they were until fresh() is called.
     */
    public void set(PsqlQuery query) {
        this.query = query;
    }

    /**
     * Success is reported only when runStatement returns true; false means runStatement has
     * already shown its own message. SQL errors and tokenizer errors end up here, including a
     * TokenMgrError from the reparse inside runStatement.
     */
    private void execute() {
        try {
            if (runStatement()) {
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CAT_107"),
                        JDesgResource.getDlgText("MsgBox", "Message"), JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (SQLException e) {
            String eStr = e.getMessage();
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CAT_106", new Object[] { eStr }),
                    JDesgResource.getDlgText("MsgBox", "Warning"), JOptionPane.WARNING_MESSAGE);

            if (JWLog.isError(2)) {
                JWLog.error(2, e);
            }

        } catch (TokenMgrError e) {
            showTokenError(e);
        }
    }

    private void showTokenError(TokenMgrError e) {
        ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CAT_108", new Object[] { e.getMessage() }),
                JDesgResource.getDlgText("MsgBox", "Warning"), JOptionPane.WARNING_MESSAGE);
        if (JWLog.isError(2)) {
            JWLog.error(2, e);
        }
    }

    /**
     * Resolves the edited text into SQL that can be executed and runs it once on a pooled
     * connection, returning true if the query executed; the rows are never read. Parameters found
     * in the text are forced to null values, and report defaults fill in the parameters left
     * empty. A SQLException is not caught here and reaches execute() after the finally block has
     * released its resources.
     */
    private boolean runStatement() throws SQLException {
        String statement = null;
        boolean handleMultipleValueParameter = false;
        RptPsqlQuery psqlQuery = (RptPsqlQuery) query;

        JetUUniverse universe = psqlQuery.getUniverse();
        // A database passed to the constructor takes precedence over the query's own, and the
        // first connection of that database is used.
        JetUDatabase db = database == null ? psqlQuery.getDatabase() : database;
        JetUJDBCConnection con = (JetUJDBCConnection) db.getConnections().elementAt(0);

        Hashtable paramHashTable = new Hashtable(5);
        Hashtable variableHashTable = new Hashtable(5);
        Hashtable systemFunctionHashTable = new Hashtable(5);
        Hashtable lebelHashTable = new Hashtable();
        Vector macroUsedVector = new Vector(2);
        statement = FileQuery.removeString(sqlTextArea.getText());
        String connName = db.getResourceName();

        // parseStatement fills the five tables with the parameters, variables, system functions,
        // labels and macros found in the text; if it returns false, the text from removeString is
        // executed as it stands.
        if (FileQuery.parseStatement(statement, paramHashTable, variableHashTable, systemFunctionHashTable,
                lebelHashTable, macroUsedVector, universe, connName, con, con.getSupportInfo(), null)) {
            Hashtable paramHashByResourceName = new Hashtable();
            Hashtable paramHashByParam = new Hashtable();

            Enumeration params = paramHashTable.keys();
            while (params.hasMoreElements()) {
                JetUParameter param = (JetUParameter) params.nextElement();
                ParamDesc paramDesc = param.getParamDesc();
                DbValue value = paramDesc.getValue();
                // Each parameter value is set to null so that the copy below, with
                // setIgnorePredicateIfParamIsNull, can skip the predicates on it.
                value.setNull();
                paramDesc.set(value);

                // Remembered because a multi-valued parameter can only be resolved when the text
                // also passes QueryParser.
                if (param.isMultipleValue.get()) {
                    handleMultipleValueParameter = true;
                }
                paramHashByResourceName.put(param.getResourceName(), paramDesc);
                paramHashByParam.put(param, paramDesc);
                Object obj = paramHashTable.get(param);
                // An empty string marks a parameter with no value, so its report default is
                // substituted. hasPrefix tells whether the name is written with a colon: for a
                // parameter named Region and text ending in "= :region", the upper-cased text
                // contains ":REGION", so hasPrefix is true.
                if (obj instanceof String && obj.equals("")) { // default
                    boolean hasPrefix = false;
                    if (statement.toUpperCase().indexOf(":" + param.getResourceNameInUpperCase()) != -1) {
                        hasPrefix = true;
                    }
                    paramHashTable.put(param, RptPsqlQuery.getValueOfRptParameter(param.type.get(), param.getValue(), universe, con,
                            hasPrefix, con.getSupportInfo()));
                }
            }

            // statements the query parser accepts are resolved through a copy of the query
            boolean parsed;
            try {
                // A TokenMgrError here is not caught and propagates out to execute().
                QueryParser.parse(sqlTextArea.getText());
                parsed = true;
            } catch (ParseException pe) {
                parsed = false;
            }
            if (parsed) {
                // Works on a copy so that the where clause and parameter values prepared here do
                // not alter the query being edited.
                RptPsqlQuery rptQuery = (RptPsqlQuery) psqlQuery.getCopy();
                rptQuery.setIgnorePredicateIfParamIsNull(true);
                rptQuery.prepareWhereClauseString(paramHashByResourceName, false);
                rptQuery.setParameterValuePairs(paramHashByParam);
                // A stored user-defined statement takes precedence over the edited text and only
                // has its mapping names resolved.
                if (rptQuery.getUserDefinedQueryStmt() != null && rptQuery.getUserDefinedQueryStmt().length() != 0) {
                    statement = rptQuery.resolveMappingNames(rptQuery.getUserDefinedQueryStmt(), null);
                } else {
                    statement = FileQuery.getResolvedStatement(statement, paramHashTable, variableHashTable,
                            systemFunctionHashTable, lebelHashTable, macroUsedVector, universe, connName, con,
                            con.getSupportInfo(), null, null);
                }
            } else {
                // Without a parse tree, multi-valued parameters cannot be expanded, so the run is
                // refused with a message and returns false.
                if (handleMultipleValueParameter) {
                    ShowMessageDialog.showMessageDialog(dialog,
                            JDesgResource.getMessage("CANNOT_PARSE_MULTIPLEVALUEPARAMETER_ERROR"));
                    return false;
                }
                statement = FileQuery.getResolvedStatement(statement, paramHashTable, variableHashTable, systemFunctionHashTable,
                        lebelHashTable, macroUsedVector, universe, connName, con, con.getSupportInfo(), null, null, null);
            }
        }

        Statement stmt = null;
        ResultSet rs = null;
        Connection dbcon = null;
        try {

            Vector dblinks = new Vector(5);
            PreviewTools.getDbTableLinks(con, (RptPsqlQuery) query, dblinks);
            dbcon = ConnectionToolkit.getConnection(con);
            stmt = dbcon.createStatement();
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, "SQL \n" + statement);
            }

            // The query's table links decide the path: with none, the resolved text passes through
            // resolveStatement and runs on the plain statement; with some, the statement is cast
            // to ObjectStatement and run on the links alone, without the text.
            if (dblinks.size() == 0) {
                rs = stmt.executeQuery(((RptPsqlQuery) query).resolveStatement(statement));
            } else {
                rs = ((ObjectStatement) stmt).executeQuery(dblinks);
            }
            // Reaching this point means the query ran; the result set is only closed, in finally.
            return true;
        } catch (ClassNotFoundException e) {
            if (JWLog.isError(2)) {
                JWLog.error(2, e);
            }
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CUSTOMIZE_SQL_ERROR"));
            return false;
        } catch (CannotFindEntity e) {
            if (JWLog.isError(2)) {
                JWLog.error(2, e);
            }
            ShowMessageDialog.showMessageDialog(dialog, e.getMessage());
            return false;
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }

            if (dbcon != null) {
                ConnectionToolkit.freeConnection(dbcon);
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Cancel disposes the dialog without writing anything back; the other three buttons
        // delegate.
        Object obj = e.getSource();
        if (obj == parseButton) {
            parseSql();
        } else if (obj == exButton) {
            execute();
        } else if (obj == okButton) {
            ok();
        } else if (obj == cancelButton) {
            dialog.dispose();
        }
    }

    /**
     * Renders the query again: it prunes unions whose target query no longer exists, titles the
     * dialog with the query's mapping name, rebuilds the WHERE clause string and shows the raw
     * query text. The text shown becomes originalText, the baseline for detecting changes.
     */
    public void fresh() {
        RptPsqlQuery rptQuery = (RptPsqlQuery) query;
        vertifyUnion(rptQuery);
        dialog.setTitle(rptQuery.getMappingName());
        rptQuery.prepareWhereClauseString(false);

        String defParsedSQL = rptQuery.getRawQueryString(true);
        // getRawQueryString can return null, so normalizeNullClause is only applied to a
        // non-null string.
        if (defParsedSQL != null) {
            defParsedSQL = normalizeNullClause(defParsedSQL);
        }
        sqlTextArea.setText(defParsedSQL != null ? defParsedSQL : "");
        originalText = sqlTextArea.getText();
    }

    /**
     * Removes from rptQuery each union whose union query name no longer resolves in rptQuery's
     * database. It reads the union at each index from query but removes from rptQuery, so the two
     * must be the same object, as they are when fresh() calls it.
     */
    public void vertifyUnion(RptPsqlQuery rptQuery) {
        int count = rptQuery.getUnionVector().size();
        if (count > 0) {
            // walk backwards so removing a union does not shift the ones still to be checked
            for (int i = count - 1; i >= 0; i--) {
                PsqlUnion union = (PsqlUnion) query.getUnionVector().elementAt(i);
                if (rptQuery.getDatabase().getQueriableByResourceName(union.getUnionQuery()) == null) {
                    rptQuery.getUnionVector().remove(union);
                }
            }
        }
    }

    /**
     * Unchanged text (ignoring case) just closes the dialog, and blank text empties the query. Any
     * other text is parsed and the query is reloaded from the parse tree. On failure the edit is
     * either discarded or, inside a QueryEditorFrame, optionally kept as a user-defined statement.
     */
    void ok() {
        if (!originalText.equalsIgnoreCase(sqlTextArea.getText())) {
            // Blank text clears tables, columns, joins, grouping, having, search conditions and
            // unions, and still counts as a successful parse.
            if (sqlTextArea.getText().trim().equals("")) {
                ((RptPsqlQuery) query).getPsqlTablesVector().clear();
                ((RptPsqlQuery) query).getSelColsVector().clear();
                ((RptPsqlQuery) query).getPsqlJoinsVector().clear();
                ((RptPsqlQuery) query).getGroupbyColsVector().clear();
                ((RptPsqlQuery) query).getHavingExpressionVector().clear();
                ((RptPsqlQuery) query).setSearchConditionGroups(null);
                ((RptPsqlQuery) query).getAndExpressionVector().clear();
                ((RptPsqlQuery) query).getUnionVector().clear();
                ((RptPsqlQuery) query).removeUnusedTables();
                ((RptPsqlQuery) query).removeUnselectedTables();

                listener.setModified(true);
                listener.setParseOK(true);

                dialog.dispose();
                return;
            }

            // selectList is passed into the parse and, if the parse or reload fails, is stored
            // with the user-defined statement.
            ASTSelectListContainer selectList = new ASTSelectListContainer();
            try {
                ASTQueryStatement statement = QueryParser.parse(sqlTextArea.getText(), selectList);
                query.reloadFromQueryTree(statement);

                // Each reloaded formula column whose mapping name was captured at construction is
                // replaced in place by the captured object. For example, a reloaded column named
                // Total at index 2 becomes the original Total object at index 2, so size and order
                // stay the same.
                for (int i = 0, size = query.getSelColsVector().size(); i < size; i++) {
                    PsqlSelColumn col = (PsqlSelColumn) query.getSelColsVector().get(i);
                    if (col instanceof RptPsqlFormulaColumn) {
                        if (this.formulaColumns.get(col.getMappingName()) != null) {
                            query.getSelColsVector().remove(i);
                            query.getSelColsVector().insertElementAt(this.formulaColumns.get(col.getMappingName()), i);
                        }
                    }
                }
                listener.setModified(true);
                listener.setParseOK(true);
                // A successful parse ends user-defined mode: the stored statement is cleared and
                // the listener is told.
                if (listener.isUserDefined()) {
                    query.setUserDefinedQueryStmt("", null);
                    listener.setUserDefined(false);
                }
                dialog.dispose();
            } catch (ParseException pe) {
                // Outside a QueryEditorFrame the edit is dropped: a warning is shown, the listener
                // is marked unmodified and not parse-OK, and the dialog closes.
                if (!(dialog.getParent() instanceof QueryEditorFrame)) {
                    ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CUSTOMIZE_SQL_WARNING"),
                            JDesgResource.getDlgText("MsgBox", "Warning"), JOptionPane.ERROR_MESSAGE);
                    listener.setModified(false);
                    listener.setParseOK(false);
                    dialog.dispose();
                    return;
                }
                // In the query editor the user may keep the text that failed to parse as a
                // user-defined statement; OK_OPTION equals YES_OPTION, and Cancel leaves the
                // dialog open for more editing.
                int returnVal = ShowMessageDialog.showConfirmDialog(dialog, JDesgResource.getMessage("CUSTOMIZE_SQL_WARNING2"),
                        JDesgResource.getDlgText("MsgBox", "Warning"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE);
                if (returnVal == JOptionPane.YES_OPTION) {
                    query.setUserDefinedQueryStmt(sqlTextArea.getText(), selectList);
                    listener.setUserDefined(true);
                    listener.setModified(true);
                    listener.setParseOK(false);
                    dialog.dispose();
                }
            } catch (ReloadQueryException e) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
                if (!(dialog.getParent() instanceof QueryEditorFrame)) {
                    ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CUSTOMIZE_SQL_WARNING"),
                            JDesgResource.getDlgText("MsgBox", "Warning"), JOptionPane.ERROR_MESSAGE);
                    listener.setModified(false);
                    listener.setParseOK(false);
                    dialog.dispose();
                    return;
                }
                int returnVal = ShowMessageDialog.showConfirmDialog(dialog, JDesgResource.getMessage("CUSTOMIZE_SQL_WARNING2"),
                        JDesgResource.getDlgText("MsgBox", "Warning"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE);
                if (returnVal == JOptionPane.YES_OPTION) {
                    query.setUserDefinedQueryStmt(sqlTextArea.getText(), selectList);
                    listener.setModified(true);
                    listener.setUserDefined(true);
                    listener.setParseOK(false);
                    dialog.dispose();
                }
            } catch (TokenMgrError e) {
                // A tokenizer error only shows a message, and the dialog stays open.
                showTokenError(e);
            }
        } else {
            dialog.dispose();
        }
    }

    /**
     * Replaces the first occurrence of the exact, case-sensitive phrase "IS NULL null" with "IS
     * NULL" when it comes after the first "WHERE", so "... WHERE b IS NULL null" becomes "...
     * WHERE b IS NULL". With no WHERE, firstIndex is -1 and any occurrence is replaced; with no
     * such phrase, secondIndex is -1 and the text comes back unchanged.
     */
    private String normalizeNullClause(String s) {
        String nullPhrase = "IS NULL null";
        String normalizedPhrase = "IS NULL";
        int firstIndex = s.indexOf("WHERE");
        int secondIndex = s.indexOf(nullPhrase);
        if (secondIndex > firstIndex) {
            int secondIndexEndPosition = secondIndex + nullPhrase.length();
            StringBuffer sb = new StringBuffer();
            sb.append(s.substring(0, secondIndex));
            sb.append(normalizedPhrase);
            sb.append(s.substring(secondIndexEndPosition));
            s = sb.toString();
        }
        return s;
    }

}
