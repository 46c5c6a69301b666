// Stand-in for the report engine's formula engine; the engine is not part of this project.
package jet.formula;

public class SumaryFuncs {

	/** Whether a summary function takes a column of that SQL type: the stand-in refuses none. */
	public static boolean justify(String value, int index) {
		return true;
	}
}
