// Stand-in for the report engine's database connection layer; the engine is not part of this project.
package jet.connect;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import jet.JRStopEngineException;

public class DbQuery {

	private Object database;
	private String extraNameChar;
	private String quoteChar;
	private String extraKeywords;
	private Vector tables = new Vector();
	private String sqlStatement;
	private int qlfOpt;

	public DbQuery(Object database, String extraNameChar, String quoteChar, String extraKeywords) {
		this.database = database;
		this.extraNameChar = extraNameChar;
		this.quoteChar = quoteChar;
		this.extraKeywords = extraKeywords;
	}

	public void appendTable(DbTableLink table) {
		tables.addElement(table);
	}

	public Vector getTables() {
		return tables;
	}

	public void setSqlStatement(String sqlStatement) {
		this.sqlStatement = sqlStatement;
	}

	public String getSqlStatement() {
		return sqlStatement;
	}

	public void setQlfOpt(int qlfOpt) {
		this.qlfOpt = qlfOpt;
	}

	public int getQlfOpt() {
		return qlfOpt;
	}

	public void setFileQueryId() {
	}

	public ResultSet getResultSet() throws SQLException, ClassNotFoundException, JRStopEngineException {
		return null;
	}

	public void close() {
	}
}
