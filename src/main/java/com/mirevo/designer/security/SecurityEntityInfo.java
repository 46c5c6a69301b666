/*
 * Base for the security editor's user, role and group wrappers. Subclasses supply entity data,
 * membership and policy access, while this class adds helpers that work against the report
 * universe in udb. The helpers find a field by resource name across the connection's table views,
 * describe its SQL type, quote a literal value, and fetch a field's values. Values are fetched by
 * running a one-column query over a new JDBC connection built from the universe connection's
 * settings.
 */
package com.mirevo.designer.security;

import com.mirevo.designer.ui.awt.SecurityWorkSetResource;
import com.mirevo.designer.util.JDesgResource;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import javax.swing.JTree;

import jet.JRStopEngineException;
import jet.connect.Db;
import jet.connect.DbColumnLink;
import jet.connect.DbQuery;
import jet.connect.DbTableLink;
import jet.controls.JetObject;
import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUSupportInfo;
import jet.universe.JetUTableView;
import jet.universe.psql.RptPsqlQuery;

import toolkit.db.gui.JdbcDatabase;

/**
* This is the abstract class for entityInfo(USER, ROLE and GROUP). And also has
* the common function here.
*/
abstract public class SecurityEntityInfo implements SecurityConstant {
	/**
	 * Every field helper here reads udb; the no-argument constructor leaves it null, so each
	 * subclass must assign it before any helper is called.
	 */
	public JetUDatabase udb = null;
	public SecurityInfo aclInfo = null;
	public SecurityEntityInfo() {}
	abstract public boolean isUser();
	/**
	 * Returns one of the SecurityConstant type codes, such as GROUP for a group.
	 */
	abstract public int entityType();
	/**
	 Returns the name.
	@return   String
	*/
	abstract public String getName();

	/**
	 Sets the name.
	@param name  The name to set
	*/
	abstract public void setName(String name);
	
	abstract public boolean isNameExist(String name);

	/**
	 Returns the title.
	@return   String
	*/
	abstract public String getTitle();
	
	/**
	 Sets the title.
	@param title  The title to set
	*/
	abstract public void setTitle(String title);
	
	/**
	 Returns the email.
	@return   String
	*/
	abstract public String getEmail();

	/**
	 Sets the email.
	@param email  The email to set
	*/
	abstract public void setEmail(String email);

	/**
	 Returns the source.
	@return   String
	*/
	abstract public String getSource();

	abstract public String[] getGeneralInfo();
	//usedMembers and allMembers for the table
	abstract public Vector getAllMem(int types);
	/**
	 * The int argument is a SecurityConstant type code that selects which kind of member list is
	 * wanted.
	 */
	abstract public Vector getAllMembers(int types);
	abstract public Vector getUsedMembers(int types);
	abstract public void setUsedMembers(Vector vector, int types);
	//recordPolicy
	abstract public Vector getRecordPolicy();
	abstract public Vector getColumnPolicy();

	/**
	 * A new SecurityWorkSetResource over udb is built on each call, and getElementResource is
	 * called before its tree is read, so no tree is shared between calls.
	 */
	public JTree getColumnTree() {
		SecurityWorkSetResource aclWorkSet = 
			new SecurityWorkSetResource(udb);
		aclWorkSet.getElementResource();
		return aclWorkSet.getTree();
	}
	
	/**
	 * Scans the table views in connection order and returns the first match; the result is null
	 * when no view has a field with that resource name.
	 */
	public JetUField getFieldResourceByName(String resourceName) {
		Vector vec = udb.getConnection().getTableViews();
		JetUField retField = null;
		for (int i = 0; i < vec.size(); i++) {
			retField = ((JetUTableView)vec.get(i)).getFieldByResourceName(resourceName);
			if (retField != null) {
				break;
			}
		}
		return retField;
	}
	
	/**
	 * Turns the field's java.sql.Types code into a name through Db.toTypeString.
	 */
	public String getFieldTypeString(JetUField field) {
		return Db.toTypeString(field.getSqlType());
	}

	public int getFieldPrecision(JetUField field) {
		return field.getPrecision();
	}
	
	public int getFieldScale(JetUField field) {
		return field.getScale();
	}
	
	public Vector getFieldValues(JetUField field) 
	  throws SQLException, ClassNotFoundException, JRStopEngineException {
		return getValuesFromField(field);
	}

	/**
	 * Character types are wrapped in single quotes, with embedded quotes doubled. Date and time types are
	 * converted for the connection's SQL dialect. Other types come back unchanged.
	 */
	public String getFieldQuotedValue(JetUField field, String value) {
		switch (field.getSqlType()) {
		case Types.CHAR:
		case Types.VARCHAR:
		case Types.LONGVARCHAR:
			// Example: it's becomes 'it''s'.
			value = "'" + value.replace("'", "''") + "'";
			break;
		case Types.DATE:
		case Types.TIME:
		case Types.TIMESTAMP:
            // Only these date and time types use the connection, and for them udb's connection
            // must be a JetUJDBCConnection.
            JetUJDBCConnection conn = (JetUJDBCConnection)udb.getConnection();
			value = RptPsqlQuery.convertDateString(value, udb.getUniverse(), conn, conn.getSupportInfo());
			break;
		default:
			break;
		}
		return value;
	}	
	public abstract JetObject getEntity();

    public abstract boolean isFromServer();
    abstract public void setRecordPolicy(Vector vector);
    abstract public void setColumnPolicy(Vector vector, boolean value);
    public abstract boolean removeItselfFromParent();
    public abstract void newEntity(String name);
    public abstract boolean isPolicyLimit();
    public abstract boolean isColumnPolicyDenied();
    public abstract boolean isColumnPolicyDenyAll();
    public abstract boolean isColumnPolicyAllowAll();

    public abstract void setPolicyLimit(boolean value);
    public abstract void setColumnPolicyDenyAll();
    public abstract void setColumnPolicyAllowAll();

    public abstract int getServerRole();
	
	/**
	 * Returns the first column of every row as a string, in result order, with no deduplication.
	 */
	public Vector getValuesFromField(JetUField field) 
			throws SQLException, ClassNotFoundException, JRStopEngineException {
		Vector retVec = new Vector();
		JetUTableView table = field.getTable();
		String fieldName = field.getFldName();
        String qualifier = table.getQualifier();
		String owner = table.getOwner();
		JetUConnection conn = field.getConnection();
		// A null or non-JDBC connection trips the assert only when assertions are enabled;
		// otherwise an empty vector is returned.
		if (conn == null || !(conn instanceof JetUJDBCConnection)) {
			assert false : JDesgResource.getMessage("CONNECTION_TYPE_UNKNOW");
			return retVec;
		}
		
		JetUJDBCConnection dbConn = (JetUJDBCConnection)conn;
		JetUSupportInfo supportInfo = dbConn.getSupportInfo();
		// These three name-quoting settings go to both the query and the table link, so table and
		// column names are quoted the same way.
		String extraNameChar = supportInfo.getExtraNameChar();
		String quoteChar = supportInfo.getQuoteChar();
		String extraKeywords = supportInfo.getExtraKeywords();

		// A separate JdbcDatabase is built from the connection's URL, user, password and driver.
		JdbcDatabase db = new JdbcDatabase(dbConn.getURL(),
			dbConn.getUID(), dbConn.getPSWD(), dbConn.getJdbcDriver());
		DbQuery query = new DbQuery(db, extraNameChar, quoteChar, extraKeywords);
		query.setQlfOpt(dbConn.getQualifiedNamePattern());
		String tableName = table.getTableName();
		DbTableLink tableLink = new DbTableLink(qualifier, owner, tableName, null,
            table.getResourceName(), extraNameChar, quoteChar, extraKeywords);
		// The column link pairs the field's upper-cased resource name with its field name. It is
		// the only column appended, which is why rs.getString(1) reads it.
		tableLink.appendColumn(new DbColumnLink(
		    field.getResourceNameInUpperCase(), fieldName));
		query.appendTable(tableLink);
		
		ResultSet rs = query.getResultSet();
		while( rs.next() ) { 
			retVec.addElement(rs.getString(1)); 
		}
		query.close();
		return retVec;
	}
	
}
