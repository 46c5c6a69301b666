/*
 * Callbacks for reading the tables, query and join pane width, and for adding a table or saving.
 */
package com.mirevo.designer.ui.dialogs.prejoin;

import java.util.Hashtable;

import jet.universe.psql.RptPsqlQuery;

import toolkit.db.PsqlTable;

public interface BLChangeListener {

    int getJoinSPaneWidth();

    Hashtable getTables();

    RptPsqlQuery getPsqlQuery();

    void addTable(PsqlTable psqlTable);

    void saveUI();

}
