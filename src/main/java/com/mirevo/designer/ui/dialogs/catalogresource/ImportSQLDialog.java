/*
 * Lets the user edit the import SQL of a parameter, test it, and write it back through an
 * IParameterImportSQL. The constructor loads the current SQL through loadSql and shows the dialog
 * only when that SQL is non-null. Check runs the multiple-value parameter check, the parser and a
 * live execution, then reports the result. OK repeats those checks and stores the trimmed text,
 * asking first when the SQL fails to parse or to run. Cancel writes back the SQL loaded at the
 * start. The errorMessage field is shared state: tryExecute sets it and its callers read it right
 * after.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.dialogs.catalogresource.parameter.IParameterImportSQL;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import jet.JRStopEngineException;
import jet.connect.DbQuery;
import jet.universe.JetUDatabase;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUParameter;
import jet.universe.JetUSupportInfo;
import jet.universe.JetUUniverse;
import jet.universe.psql.FileQuery;

import toolkit.db.gui.JdbcDatabase;
import toolkit.db.query.parser.QueryParser;

public class ImportSQLDialog extends CommonContainer implements ActionListener {
    private JDialog dialog = null;
    private JButton checkButton = null;
    private JButton okButton = null;
    private JButton cancelButton = null;

    private JTextArea sqlArea = null;

    private IParameterImportSQL parameter;
    /**
     * The SQL as loaded when the dialog opened; Cancel writes it back to the parameter.
     */
    private java.lang.String initialSql = "";

    public ImportSQLDialog(Container parent, IParameterImportSQL param) {
        super(parent);
        dialog = simpleContainer.getDialog();
        checkButton = (JButton) simpleContainer.getElement("checkBtn");
        checkButton.addActionListener(this);
        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);

        sqlArea = (JTextArea) simpleContainer.getElement("sqlSPane.sqlTArea");
        sqlArea.setLineWrap(true);
        sqlArea.setWrapStyleWord(true);

        this.parameter = param;
        // If initImportSql returns null, the dialog is built but never shown and the text area
        // stays empty.
        if (loadSql()) {
            simpleContainer.showDialog();
        }
    }

    /**
     * NewParameterDialog does not implement IParameterImportSQL, so this constructor wraps it: the
     * SQL, the edited flag, the distinct box and the database are read from and written to the
     * dialog itself.
     */
    public ImportSQLDialog(Container parent, NewParameterDialog param) {
        this(parent, adapt(param));
    }

    /**
     * The returned object reads and writes the dialog's fields on each call, so it sees the
     * current checkbox state and SQL. The flag passed to initImportSql is dropped, setParseOK does
     * nothing and no cascading data source is reported.
     */
    private static IParameterImportSQL adapt(final NewParameterDialog param) {
        return new IParameterImportSQL() {
            public java.lang.String initImportSql(boolean truncate) {
                return param.initImportSql();
            }

            public void setSqlEdited(boolean b) {
                param.setSqlEdited(b);
            }

            public void setDistinctOptioinValue(boolean b) {
                param.distinctCkBox.setSelected(b);
            }

            public void setImportSQLStr(java.lang.String importSqlStr) {
                param.importSql = importSqlStr;
            }

            public java.lang.String getImportSQLStr() {
                return param.importSql;
            }

            public void setParseOK(boolean b) {
            }

            public JetUDatabase getDatabase() {
                return param.udb;
            }

            public java.util.Vector getImportParams(java.lang.String importSqlStr) {
                return param.collectParamNames(importSqlStr);
            }

            public boolean isDistinct() {
                return param.distinctCkBox.isSelected();
            }

            public java.lang.String getCascadingDataSource() {
                return null;
            }
        };
    }

    /**
     * Check only reports. OK may store the SQL and close. Cancel restores initialSql and closes.
     * Events from any other source are ignored.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == checkButton) {
            checkSql();
        } else if (source == okButton) {
            onOk();
        } else if (source == cancelButton) {
            parameter.setImportSQLStr(initialSql);
            dialog.dispose();
        }
    }

    /**
     * Passes whatever isDistinct reports as initImportSql's argument. Returns true and fills the
     * text area only when non-null SQL comes back, and records that SQL as initialSql.
     */
    private boolean loadSql() {
        java.lang.String sql = parameter.initImportSql(parameter.isDistinct());
        if (sql != null) {
            initialSql = sql;
            sqlArea.append(sql);
            return true;
        }
        return false;
    }

    /**
     * Upper-cases the text before comparing, so "select distinct a from t" gives true. The prefix
     * has one space, so "SELECT  DISTINCT" with two spaces, or text with a leading blank, gives
     * false. Callers pass the stored trimmed text.
     */
    private boolean isDistinctSelect(java.lang.String sql) {
        return sql.toUpperCase().startsWith("SELECT DISTINCT") ? true : false;
    }


    /**
     * Returns false as soon as a name that getImportParams finds in the current text resolves, in
     * the current universe, to a parameter marked as multiple-value. Names with no matching
     * resource are skipped, and an empty list gives true.
     */
    private boolean checkMultipleValues() {
        boolean isOk = true;
        java.util.Vector vec = parameter.getImportParams(sqlArea.getText());
        for (int i = 0; i < vec.size(); i++) {
            java.lang.String paramName_ = vec.elementAt(i).toString();
            // This local shadows the parameter field; the lookup goes through DataInfo's current
            // universe, not through the dialog's parameter.
            JetUParameter parameter = (JetUParameter) DataInfo.getCurUniverse().getAnyResourceByName(paramName_);
            if (parameter != null) {
                if (parameter.isMultipleValue.get()) {
                    isOk = false;
                    break;
                } else
                    isOk = true;
            }
        }
        return isOk;
    }

    /**
     * Execution is tried even when parsing fails. An execution failure is reported first, with
     * errorMessage. A parse failure is reported only when execution succeeds, with the parser
     * message; that message stays empty if an Error was thrown rather than a ParseException.
     */
    private void checkSql() {
        if (!checkMultipleValues())
            ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("MULTIPLEVALUEPARAMETER_CHECK"));
        else {
            boolean canParse = false;
            java.lang.String strParserError = "";
            try {
                QueryParser.parse(sqlArea.getText());
                canParse = true;
            } catch (toolkit.db.query.parser.ParseException e) {
                strParserError = e.getMessage();
                if (JWLog.isTrace(4))
                    JWLog.trace(4, e);
            } catch (Error e) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, e);
            }

            boolean executedOk = tryExecute();
            if (canParse && executedOk)
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CAT_107"), JDesgResource.getDlgText("MsgBox",
                        "Message"),
                        JOptionPane.INFORMATION_MESSAGE);
            else if (!executedOk)
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CAT_106",
                        new Object[]{errorMessage}), JDesgResource.getDlgText("MsgBox", "Warning"),
                        JOptionPane.WARNING_MESSAGE);
            else
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("CAT_114",
                        new Object[]{strParserError}), JDesgResource.getDlgText("MsgBox", "Warning"),
                        JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Message of the last SQLException seen by tryExecute, or empty.
     */
    private java.lang.String errorMessage = "";

    /**
     * Clears errorMessage first so an earlier message is not reused. Any SQLException from
     * executeStatement yields false; other exceptions propagate.
     */
    private boolean tryExecute() {
        boolean executedOk = false;
        errorMessage = "";
        try {
            executeStatement(sqlArea.getText());
            executedOk = true;
        } catch (java.sql.SQLException ex) {
            errorMessage = ex.getMessage();
            if (JWLog.isTrace(4))
                JWLog.trace(4, ex);
        }
        return executedOk;
    }

    /**
     * Nothing is written when the trimmed text equals the SQL the parameter already holds.
     * Otherwise a failed multiple-value check blocks saving outright. If execution and parsing
     * both pass, the text is stored and marked as edited. If either fails, the user is asked, and
     * Yes stores the text without calling setSqlEdited. An Error from the parser is only logged
     * and leaves the dialog open.
     */
    private void onOk() {
        if (!isSqlChanged())
            dialog.dispose();
        else {
            if (!checkMultipleValues()) {
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("MULTIPLEVALUEPARAMETER_CHECK"));
            } else {
                if (tryExecute()) {
                    try {
                        QueryParser.parse(sqlArea.getText().trim());
                        parameter.setImportSQLStr(sqlArea.getText().trim());
                        parameter.setParseOK(true);
                        // The distinct option follows the stored text; for example, storing
                        // "SELECT DISTINCT name FROM t" sets it to true.
                        parameter.setDistinctOptioinValue(isDistinctSelect(parameter.getImportSQLStr()));
                        parameter.setSqlEdited(true);
                        dialog.dispose();
                    } catch (toolkit.db.query.parser.ParseException e) {
                        java.lang.String msg = e.getMessage();
                        int action = ShowMessageDialog.showConfirmDialog(dialog, JDesgResource.getMessage("CAT_115",
                                new Object[]{msg}), JDesgResource.getDlgText("MsgBox", "Warning"),
                                JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION);
                        // Any answer but Yes leaves the dialog open with the text unchanged.
                        if (action == JOptionPane.YES_OPTION) {
                            parameter.setImportSQLStr(sqlArea.getText().trim());
                            parameter.setParseOK(true);
                            parameter.setDistinctOptioinValue(isDistinctSelect(parameter.getImportSQLStr()));
                            dialog.dispose();
                        }
                    } catch (Error e) {
                        if (JWLog.isTrace(4))
                            JWLog.trace(4, e);
                    }
                } else {
                    int action = ShowMessageDialog.showConfirmDialog(dialog, JDesgResource.getMessage("CAT_116",
                            new Object[]{errorMessage}), JDesgResource.getDlgText("MsgBox", "Warning"),
                            JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION);
                    if (action == JOptionPane.YES_OPTION) {
                        parameter.setImportSQLStr(sqlArea.getText().trim());
                        parameter.setParseOK(true);
                        parameter.setDistinctOptioinValue(isDistinctSelect(parameter.getImportSQLStr()));
                        dialog.dispose();
                    }
                }
            }
        }
    }

    /**
     * If the parameter holds null, equals returns false and the text counts as changed, even when
     * it is empty.
     */
    private boolean isSqlChanged() {
        return !sqlArea.getText().trim().equals(parameter.getImportSQLStr());
    }

    /**
     * Runs the statement against the parameter's database and throws SQLException on failure. With
     * no database nothing runs and the method returns normally, so tryExecute treats that as
     * success. A connection that is not a JetUJDBCConnection is rejected.
     */
    private void executeStatement(java.lang.String sqlStatement) throws java.sql.SQLException {
        JetUDatabase database = parameter.getDatabase();
        JetUJDBCConnection conn = null;
        JetUUniverse universe = null;
        java.util.Hashtable tableList = new java.util.Hashtable(5);
        java.util.Hashtable fieldList = new java.util.Hashtable(5);
        java.util.Hashtable paramList = new java.util.Hashtable(5);
        java.util.Hashtable paramsInfoList = new java.util.Hashtable();
        java.util.Vector paramsValueList = new java.util.Vector(2);
        java.util.Vector paramsDatatypeList = null;
        if (database != null) {
            universe = database.getUniverse();
            if (!(database.getConnection() instanceof JetUJDBCConnection))
                throw new java.sql.SQLException("We can not support import SQL based on XML Data Source.");
            conn = (JetUJDBCConnection) database.getConnection();
        }
        if (database != null && conn != null) {
            java.lang.String stmt = null;
            // When FileQuery can parse the statement and fill the table, field and parameter maps,
            // the resolved form it builds from those maps is executed; otherwise the raw text is
            // sent as is.
            if (FileQuery.parseStatement(sqlStatement, tableList, fieldList, paramList, paramsInfoList, paramsValueList,
                    universe, database.getResourceName(), conn, conn.getSupportInfo(), null)) {
                stmt = FileQuery.getResolvedStatement(sqlStatement, tableList, fieldList, paramList, paramsInfoList,
                        paramsValueList, universe, database.getResourceName(), conn, conn.getSupportInfo(), null, null);
            } else {
                stmt = sqlStatement;
            }

            java.sql.ResultSet rs = null;
            // Opens separate JDBC access from the connection's URL, user, password and driver.
            // DbQuery gets the support info's extra name characters, quote character and keywords.
            JdbcDatabase jdbcDatabase = new JdbcDatabase(conn.getURL(), conn.getUID(), conn.getPSWD(), conn.getJdbcDriver());
            JetUSupportInfo sp = conn.getSupportInfo();
            if (JWLog.isTrace(4))
                JWLog.trace(4, "SQL \n" + stmt);
            DbQuery userQuery = null;
            try {
                userQuery = new DbQuery(jdbcDatabase, sp.getExtraNameChar(), sp.getQuoteChar(), sp.getExtraKeywords());
                userQuery.setSqlStatement(stmt);
                userQuery.setFileQueryId();
                // Fetching the result set runs the query; SQLExceptions from here pass straight to
                // the caller.
                rs = userQuery.getResultSet();
            } catch (ClassNotFoundException ex) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, ex);
                // A missing driver class becomes an SQLException naming the URL, so tryExecute
                // reports it.
                throw new java.sql.SQLException("Error in connecting to " + jdbcDatabase.getUrl() + ", " + ex.getMessage());
            } catch (JRStopEngineException ex) {
                if (JWLog.isTrace(4))
                    JWLog.trace(4, ex);
            } finally {
                // The result set, then the query with its statement and connection.
                if (rs != null)
                    rs.close();
                if (userQuery != null)
                    userQuery.close();
            }
        }
    }
}
