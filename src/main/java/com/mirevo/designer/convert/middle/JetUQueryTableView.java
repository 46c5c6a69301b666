/*
 * Wraps an existing table view under a display name. Qualifier, owner, table name, connection,
 * resource name and fields are all forwarded to that view. The wrapper adds its own alias name and
 * alias flag, which callers set through separate setters after construction.
 */
package com.mirevo.designer.convert.middle;

import java.util.Vector;

import jet.universe.JetUConnection;
import jet.universe.JetUTableView;

public class JetUQueryTableView extends JetUTableView {
    private JetUTableView view = null;
    private String tableShowName = null;
    /**
     * Starts as an empty string rather than null, so getAliasName returns "" until setAliasName is
     * called.
     */
    private String aliasName = "";
    private boolean aliasTable = false;

    public JetUQueryTableView(JetUTableView t, String tblName) {
        view = t;
        tableShowName = tblName;

    }

    public String getTableShowName() {
        return tableShowName;
    }

    public String getQualifier() {
        return view.getQualifier();
    }

    public String getOwner() {
        return view.getOwner();
    }

    public String getTableName() {
        return view.getTableName();
    }

    public JetUConnection getConnection() {
        return view.getConnection();
    }

    public String getResourceName() {
        return view.getResourceName();
    }

    public Vector getFields() {
        return view.getFields();
    }

    /**
     * Always answers true, whatever kind of view is wrapped.
     */
    public boolean isTable() {
        return true;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public boolean IsAliasTable() {
        return aliasTable;
    }

    public void setIsAliasTable(boolean aliasTableFlag) {
        this.aliasTable = aliasTableFlag;
    }

   
    /**
     * Returns the wrapped view itself, the object passed to the constructor.
     */
    public JetUTableView getEntityTable() {
        return view;
    }
}
