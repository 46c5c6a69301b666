// Stand-in for the report engine's data engine; the engine is not part of this project.
package jet.dataengine.api;

public class SumrySpecKeyTool {

	public static String getSpecKey(Object object) {
		return null;
	}
}
