// Stand-in for the report engine's database connection layer; the engine is not part of this project.
package jet.connect;

public class DbColumnLink {

	private String name;
	private String columnName;

	public DbColumnLink(String name, String columnName) {
		this.name = name;
		this.columnName = columnName;
	}

	public String getName() {
		return name;
	}

	public String getColumnName() {
		return columnName;
	}
}
