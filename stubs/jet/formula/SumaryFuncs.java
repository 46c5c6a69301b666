// Stand-in for the report engine's formula engine; the engine is not part of this project.
package jet.formula;

public class SumaryFuncs {

	public static boolean justify(String value, int index) {
		return false;
	}
}
