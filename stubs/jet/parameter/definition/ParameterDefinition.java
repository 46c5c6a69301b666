// Stand-in for the report engine's parameter engine; the engine is not part of this project.
package jet.parameter.definition;

import java.util.Vector;

public class ParameterDefinition implements java.io.Serializable {

	private BindColumn bindColumn;
	private SortInfo sortInfo;

	public BindColumn getBindColumn() {
		return bindColumn;
	}

	public void defineBindColumn(String queryName, String valueColumn, Vector displayColumns) {
		bindColumn = new BindColumn(queryName, valueColumn, displayColumns);
	}

	public void unDefineBindColumn() {
		bindColumn = null;
	}

	public SortInfo getSortInfo() {
		return sortInfo;
	}

	public void defineSortInfo(int sortType, Vector sortByColumns) {
		sortInfo = new SortInfo(sortType, sortByColumns);
	}

	public void clearSortInfo() {
		sortInfo = null;
	}
}
