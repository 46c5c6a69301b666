// Stand-in for the report engine's formula engine; the engine is not part of this project.
package jet.formula;

import com.mirevo.datatypes.DataTypeUtils;

public class SumaryFuncs {

	/**
	 * Whether a summary function takes a column of that SQL type: a count takes any column, a
	 * maximum or minimum one whose values compare, the others (sum, average, deviations,
	 * variances) a number.
	 */
	public static boolean justify(String value, int index) {
		if (value.equals("COUNT"))
			return true;
		if (value.equals("MAXIMUM") || value.equals("MINIMUM"))
			return DataTypeUtils.isCompareAble(index);
		return DataTypeUtils.isNumber(index);
	}
}
