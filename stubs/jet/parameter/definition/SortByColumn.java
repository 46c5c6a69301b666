// Stand-in for the report engine's parameter engine; the engine is not part of this project.
package jet.parameter.definition;

public class SortByColumn implements java.io.Serializable {

	private int sortType;
	private String sortByColumn;

	public SortByColumn(int sortType, String sortByColumn) {
		this.sortType = sortType;
		this.sortByColumn = sortByColumn;
	}

	public int getSortType() {
		return sortType;
	}

	public String getSortByColumn() {
		return sortByColumn;
	}
}
