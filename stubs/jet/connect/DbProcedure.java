// Stand-in for the report engine's database connection layer; the engine is not part of this project.
package jet.connect;

import java.sql.ResultSet;
import java.sql.SQLException;

import jet.JRStopEngineException;
import toolkit.db.ParameterFormatInvalid;

public class DbProcedure {

	private Object database;
	private Object procInfo;
	private int qualifiedNamePattern;
	private Object formatter;
	private Object supportInfo;

	public DbProcedure(Object database, Object procInfo, int qualifiedNamePattern, Object formatter) {
		this.database = database;
		this.procInfo = procInfo;
		this.qualifiedNamePattern = qualifiedNamePattern;
		this.formatter = formatter;
	}

	public void getSupportInfo(Object supportInfo) {
		this.supportInfo = supportInfo;
	}

	public ResultSet getResultSet() throws ParameterFormatInvalid, SQLException, ClassNotFoundException, JRStopEngineException {
		return null;
	}

	public void close() {
	}
}
