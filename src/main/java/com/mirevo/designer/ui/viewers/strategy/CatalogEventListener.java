/*
 * Declares the handlers a catalog view calls to edit or create catalog objects: SQL and procedure
 * editing, cached query results, file queries, user data sources, user dialogs on a query,
 * formulas, summaries, parameters, and new queries, data sources and business logic models on a
 * database.
 */
package com.mirevo.designer.ui.viewers.strategy;

import jet.universe.JetUDatabase;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUProcedure;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUSummary;
import jet.universe.JetUUserDataSource;

public interface CatalogEventListener {
    public void showNEditSQLDialog(JetUQueriable queriable);

    public void updateProc(JetUProcedure proc);

    public void editProcedureParameters(JetUProcedure proc);

    public void createCachedQueryResult(JetUQueriable queriable);

    /**
     * Takes a plain Object rather than a JetUQueriable, so the compiler does not narrow what may
     * be passed here.
     */
    public void queriableDataManage(Object queriable);

    public void updateFileQuery(JetUFileQuery addQuery);

    public void editUDSource(JetUUserDataSource uds);

    public void createUserDialog(JetUQuery onQuery);

    public void modifyUserDialog(JetUQuery modifyQuery);

    public void deleteUserDialog(JetUQuery delQuery);

    public void setShareQueryDialog(JetUQuery shareQuery);

    public void editFormulaDialog(JetUFormula jufo);

    public void editSummaryDialog(JetUSummary jusu);

    public void editParameterDialog(JetUParameter jupa);

    public void queryEditorFrame(JetUQuery query);

    public void addQueryDialog(JetUDatabase db);

    /**
     * The only handler here that returns a value; every other method in this interface returns
     * void.
     */
    public boolean newDataSource();

    public void newBusinessLogicModel(JetUDatabase db);
}
