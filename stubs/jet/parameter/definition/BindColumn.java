// Stand-in for the report engine's parameter engine; the engine is not part of this project.
package jet.parameter.definition;

import java.util.Vector;

public class BindColumn implements java.io.Serializable {

	private String queryName;
	private String valueColumn;
	private Vector displayColumns;

	public BindColumn(String queryName, String valueColumn, Vector displayColumns) {
		this.queryName = queryName;
		this.valueColumn = valueColumn;
		this.displayColumns = displayColumns == null ? new Vector() : displayColumns;
	}

	public String getQueryName() {
		return queryName;
	}

	public String getValueColumn() {
		return valueColumn;
	}

	public Vector getDisplayColumns() {
		return displayColumns;
	}
}
