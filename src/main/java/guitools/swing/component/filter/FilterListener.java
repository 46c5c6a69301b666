package guitools.swing.component.filter;

import java.util.Vector;

/**
 * Supplies a FilterTable: the column titles, the columns that can be filtered, the values known
 * for a column, and the operators and logics offered.
 */
public interface FilterListener {

	/**
	 * For "between" and "not between", the value is written "left,right", as
	 * FilterTable.getValidValue splits it.
	 */
	public static final String[] OPS = { "=", ">", ">=", "<", "<=", "!=", "in", "not in", "like", "not like",
			"between", "not between", "is null", "is not null" };

	/**
	 * "END" closes a chain of conditions. Any other non-empty logic on the last row of a
	 * FilterTable adds a blank row.
	 */
	public static final String[] LOGIC = { "AND", "OR", "END" };

	public String[] getColumns();

	/**
	 * The items of the column box in each condition row.
	 */
	public Vector getLeftControl();

	/**
	 * Returns the values known for the column, or null.
	 */
	public Vector getRightControl(String column);

	public String[] getOperators();

	public String[] getLogics();
}
