// Stand-in for the report engine's parameter engine; the engine is not part of this project.
package jet.parameter.definition;

import java.util.Vector;

public class SortInfo implements java.io.Serializable {

	private int sortType;
	private Vector sortByColumns;

	public SortInfo(int sortType, Vector sortByColumns) {
		this.sortType = sortType;
		this.sortByColumns = sortByColumns == null ? new Vector() : sortByColumns;
	}

	public int getSortType() {
		return sortType;
	}

	public Vector getSortByColumns() {
		return sortByColumns;
	}
}
