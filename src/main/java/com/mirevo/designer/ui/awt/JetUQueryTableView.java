/*
 * Wraps a JetUTableView so a table used in a query can appear under the query's own display name.
 * Qualifier, owner, table name, connection and field lookups go to the wrapped table, while the
 * resource name is the display name; the alias name and alias flag are kept only in this wrapper.
 */
package com.mirevo.designer.ui.awt;

import java.util.Vector;

import jet.universe.JetUConnection;
import jet.universe.JetUTableView;

public class JetUQueryTableView extends JetUTableView {
    private JetUTableView entityTable = null;
    private String         tableShowName = null;
    private String aliasName = "";
    private boolean aliasTable = false;

    /**
     * The wrapped table must be non-null before any of the delegating getters is called.
     */
    public JetUQueryTableView(JetUTableView tableView, String showName)
    {
        entityTable = tableView;
        tableShowName = showName;
    }

    public String getTableShowName()
    {
        return tableShowName;
    }
    
    public String getQualifier()
    {
        return entityTable.getQualifier();	
    }

    public String getOwner()
    {
        return entityTable.getOwner();
    }
  
    public String getTableName()
    {
        return entityTable.getTableName();
    }
  
    public JetUConnection getConnection()
    {
        return entityTable.getConnection();	
    }
  
    /**
     * Returns the display name rather than a name from the wrapped table, so one table can appear
     * under several names.
     */
    public String getResourceName()
    {
        return tableShowName;
    }
  
    public Vector getFields()
    {
        return entityTable.getFields();
    }

    /**
     * Always true, even when the wrapped object is a view, so DataCellRenderer gives every query
     * table the table icon.
     */
    public boolean isTable()
    {
        return true;
    }
    
    /** Retrieve the alias name for this table. */
    public String getAliasName()
    {
	    return aliasName;
    }
    
    /** Set the alias name for this table. */
    public void setAliasName(String strAliasName)
    {
        aliasName = strAliasName;
    }
    
    public boolean IsAliasTable()
    {
	    return aliasTable;
    }
    
    public void setIsAliasTable(boolean aliasTable)
    {
        this.aliasTable = aliasTable;
    }

    public JetUTableView getEntityTable()
    {
        return entityTable;
    }
}
