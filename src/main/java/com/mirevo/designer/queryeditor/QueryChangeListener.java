/*
 * Contract for tracking a query under edit: its modified flag, added tables and RptPsqlQuery.
 */
package com.mirevo.designer.queryeditor;

import java.util.Hashtable;

import jet.universe.psql.RptPsqlQuery;

import toolkit.db.PsqlTable;

public interface QueryChangeListener {
    public boolean isModified();

    public void addTable(PsqlTable table);

    public Hashtable getTables();

    public RptPsqlQuery getPsqlQuery();
}
