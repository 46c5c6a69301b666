/*
 * A table-name dialog that rejects a name already used as a correlation name by a table in the
 * given query. It then applies the database's table-name check. After the superclass is built, it
 * proposes a numbered default name that passes both checks.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.util.JDesgResource;

import java.awt.Container;
import java.util.Vector;

import jet.universe.JetUDatabase;
import jet.universe.psql.RptPsqlQuery;

import toolkit.db.PsqlTable;

public class InputTableNameDialog extends InputNameDialog
{
    /**
     * This may be null, in which case only the database check applies.
     */
    private RptPsqlQuery query;

    public InputTableNameDialog(Container owner, JetUDatabase database, String dialogTitle, String labelText, String defaultName)
    {
        this(owner, database, dialogTitle, labelText, defaultName, null);
    }

    public InputTableNameDialog(Container owner, JetUDatabase database, String dialogTitle, String labelText,
                                String defaultName, RptPsqlQuery query)
    {
        super(owner, database, dialogTitle, labelText, defaultName);
        this.query = query;

        // Runs after query is assigned, so the proposed default also avoids the query's
        // correlation names.
        initDefaultName(defaultName);
    }

    /**
     * Tries base name plus 1, 2, 3 and so on; for example, "Table" becomes "Table1" unless that is
     * taken, then "Table2".
     */
    private void initDefaultName(String name)
    {
        int ind = 1;
        String idxName = name + ind;
        StringBuffer temp = new StringBuffer();
        while (!isNameValid(idxName, temp))
        {
            ind++;
            idxName = name + ind;
        }
        setDefaultName(idxName);
    }

    @Override
    protected boolean isNameValid(String tableName, StringBuffer error)
    {
        if (query != null)
        {
            Vector vTables = query.vTables;
            for (int i = 0; i < vTables.size(); i++)
            {
                PsqlTable table = (PsqlTable) vTables.get(i);
                // Tables without a correlation name are skipped, and names are compared ignoring
                // case.
                if (table.correlationName != null && table.correlationName.equalsIgnoreCase(tableName))
                {
                    // A clash returns early with the WZD_50 message, so the database is not
                    // consulted.
                    error.append(JDesgResource.getMessage("WZD_50", tableName));
                    return false;
                }
            }
        }

        return udb.IsTableNameOK(udb.getConnection().getResourceName(), tableName, error);

    }

}
