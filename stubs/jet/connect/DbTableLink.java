// Stand-in for the report engine's database connection layer; the engine is not part of this project.
package jet.connect;

import java.util.Vector;

public class DbTableLink {

	private String qualifier;
	private String owner;
	private String tableName;
	private String correlationName;
	private String resourceName;
	private Vector columns = new Vector();

	public DbTableLink(String qualifier, String owner, String tableName, String correlationName, String resourceName,
			String extraNameChar, String quoteChar, String extraKeywords) {
		this.qualifier = qualifier;
		this.owner = owner;
		this.tableName = tableName;
		this.correlationName = correlationName;
		this.resourceName = resourceName;
	}

	public void appendColumn(DbColumnLink column) {
		columns.addElement(column);
	}

	public Vector getColumns() {
		return columns;
	}

	public String getTableName() {
		return tableName;
	}
}
