// Stand-in for the report engine's result data stream; the engine is not part of this project.
package jet.datastream;

public class DSChartPropertiesLoader {

	public static int[][] mappingLineStyleLists(String lineStyles, int resolution) {
		return new int[0][];
	}
}
