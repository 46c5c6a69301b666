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

	public static String getSpecFuncName(int index) {
		// No special function is known here: each index names none, which the designer reads as NONE.
		return "None";
	}

	public static String[] getSpecialFunctionNames() {
		return new String[0];
	}

	public static boolean isSupportSpecFunc(int index, int index2) {
		return false;
	}

	public Object specKeyDateTime(DbTimestamp dbTimestamp, SpecFormulaDateTime specFormulaDateTime) {
		return null;
	}
}
