/*
 * Base for table filters that turn a column selection, a sort column and simple where conditions
 * into SQL text. columnNames holds the names a caller uses and realNames the names sent to the
 * database, matched by position. setAllColumns must run before the setters that look names up,
 * because they search columnNames and read realNames at the found index. refreshSQL, getSQL,
 * refreshSelectSQL and getWhereSQL then combine the stored fragments.
 */
package com.mirevo.jdbc.model.wizard;

import com.mirevo.interfaces.query.SimpleTableWhere;
import com.mirevo.interfaces.query.TableFilter;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import toolkit.db.DbTools;

public abstract class TableFilterControl implements TableFilter
{
  protected String[] realNames;
  protected String[] columnNames = null;
  protected String whereSQL = null;
  protected String orderColumn = null;
  protected String selectedColumns = "*";
  protected final static String STATEMENTH = "SELECT * FROM ";
  
  protected String refreshSelectSQL (String table)
  {
    return "select " + selectedColumns + " from " + DbTools.quotedWhenNeed (table);
  }
  
  /**
   * Only a query containing "SELECT * FROM " (in any case) is rewritten, and everything after that
   * prefix is taken as the table name. For example, "select * from emp" with selectedColumns "A,
   * B" and whereSQL "A > 1" becomes "SELECT A, B FROM emp WHERE A > 1", with emp quoted when
   * needed.
   */
  protected String refreshSQL (String sql)
  {
    String ret = sql;
    
    if (selectedColumns != null) 
    {
      int start = sql.toUpperCase ().indexOf (STATEMENTH);
      if (start > -1) 
      {
        String tableName = sql.substring (start+STATEMENTH.length());
        ret = "SELECT " + selectedColumns + " FROM " + DbTools.quotedWhenNeed (tableName);        		
      }
    }
    if (whereSQL != null) ret += " WHERE " + whereSQL;
    if (orderColumn != null) ret += " ORDER BY " + orderColumn;
    
    return ret;
  }
  
  protected String getWhereSQL ()
  {
    String ret = "";
    
    if (whereSQL != null) ret += " WHERE " + whereSQL;
    if (orderColumn != null) ret += " ORDER BY " + orderColumn;
    
    return ret;
  }
  
  protected String getSQL (String table)
  {
    // Unlike refreshSelectSQL, this uses the table name as given, without quoting.
    String ret = "select " + selectedColumns + " from " + table;
    if (whereSQL != null) ret += " WHERE " + whereSQL;
    if (orderColumn != null) ret += " ORDER BY " + orderColumn;

    return ret;
  }
  
  /**
   * Maps each result-set column, numbered from 1 by JDBC, to its position in realNames, or -1 if
   * absent. When realNames is null, every entry stays 0.
   */
  protected int[] getSelColIndex (ResultSetMetaData md) throws SQLException
  {
    int[] ret = null;
    
    if (md != null) 
    {
      int count = md.getColumnCount ();
      ret = new int[count];
      if (realNames != null) 
      {
        for (int i=0; i<count; i++)
        {
          String name = md.getColumnName (i+1);
          ret[i] = indexOfColumn(name, realNames);
        }
      }
    }
    
    return ret;
  }
  
  public boolean setSimpleTableWhere (SimpleTableWhere[] where)
  {
    String ret = "";
    
    if (where != null) 
    {
      for (int i=0; i<where.length; i++)
      {
        SimpleTableWhere wh = where[i];
        String newCond = quotedColumn(wh.getColumn()) + " " + wh.getOperator() + 
                         " " + wh.getValue();
      
        // Conditions are joined with AND. A null or empty array leaves the previous whereSQL in
        // place.
        if (ret.length() == 0) ret = newCond;
        else ret = ret + " AND " + newCond;
      }
    }
    
    if (ret.length() > 0) whereSQL = ret;
    
    return true;
  }
  
  public boolean setSelectedColumn (String[] cols)
  {
    String ret = "";
    for (int i=0; i<cols.length; i++)
    {
      // Each name must appear in columnNames. An unknown name gives index -1, and realNames[-1]
      // throws ArrayIndexOutOfBoundsException.
      String col = quoteRealName(indexOfColumn(cols[i], columnNames));
      if (ret.length() == 0) ret = col;
      else ret += ", " + col;
    }
    if (ret.length()>0) selectedColumns = ret;
    return true;
  }
  
  public boolean setSortByColumn (String col)
  {
    if (col != null) orderColumn = quoteRealName(indexOfColumn(col, columnNames));
    
    return true;
  }
  
  public boolean setAllColumns (String[] cols)
  {
    columnNames = cols;
    // Without separate real names, the caller's names are also the ones sent to the database.
    if (realNames == null) realNames = columnNames;
    return true;
  }
  
//************** private methods ********************
  
  private String quoteRealName (int col) 
  {
    return DbTools.quotedWhenNeed (realNames[col]);
  }
  
  private String quotedColumn (String col)
  {
    return quoteRealName(indexOfColumn(col, columnNames));
  }
  
  /**
   * Matching ignores case, and the loop stops at the first hit, so duplicate names resolve to the
   * earliest index.
   */
  private int indexOfColumn (String col, String[] cols)
  {
    int index = -1;
    for (int i=0; i < cols.length && index == -1; i++)
    {
      if (cols[i].equalsIgnoreCase(col)) index = i;
    }
    return index;
  }
}
