// Stand-in for the report engine's parameter engine; the engine is not part of this project.
package jet.parameter.util;

public class ExpressionTemplates {

	public static String[][] getTemplates(String paramType) {
		return new String[0][];
	}
}
