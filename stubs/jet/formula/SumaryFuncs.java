// Stand-in for the report engine's formula engine; the engine is not part of this project.
package jet.formula;

public class SumaryFuncs {

	// Which summary functions a SQL type takes is the engine's rule; the stand-in refuses none.
	public static boolean justify(String value, int index) {
		return true;
	}
}
