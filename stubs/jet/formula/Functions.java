// Stand-in for the report engine's formula engine; the engine is not part of this project.
package jet.formula;

import jet.connect.DbTimestamp;

public class Functions {

	public DbTimestamp ForEachDay(DbTimestamp dbTimestamp) {
		return null;
	}

	public DbTimestamp ForEachHalfMonth(DbTimestamp dbTimestamp) {
		return null;
	}

	public DbTimestamp ForEachHalfYear(DbTimestamp dbTimestamp) {
		return null;
	}

	public DbTimestamp ForEachMonth(DbTimestamp dbTimestamp) {
		return null;
	}

	public DbTimestamp ForEachQuarter(DbTimestamp dbTimestamp) {
		return null;
	}

	public DbTimestamp ForEachWeek(DbTimestamp dbTimestamp) {
		return null;
	}

	public DbTimestamp ForEachYear(DbTimestamp dbTimestamp) {
		return null;
	}

	public static int getRoundModelValue(String value) {
		return 0;
	}

	/**
	 * The special functions a group or summary can take, after "None" (no special function): the
	 * ForEach functions of this class, in the order the designer lists them.
	 */
	private static final String[] SPECIAL_FUNCTION_NAMES = {"None", "ForEachDay", "ForEachWeek",
		"ForEachHalfMonth", "ForEachMonth", "ForEachQuarter", "ForEachHalfYear", "ForEachYear"};

	/** The name of the special function of that index; -1, no special function, is "None". */
	public static String getSpecFuncName(int index) {
		return SPECIAL_FUNCTION_NAMES[index + 1];
	}

	public static String[] getSpecialFunctionNames() {
		return SPECIAL_FUNCTION_NAMES.clone();
	}

	public static boolean isSupportSpecFunc(int index, int index2) {
		return false;
	}

	public Object specKeyDateTime(DbTimestamp dbTimestamp, SpecFormulaDateTime specFormulaDateTime) {
		return null;
	}
}
