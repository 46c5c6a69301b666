// Stand-in for the report engine's result data stream; the engine is not part of this project.
package jet.datastream;

import guitools.toolkit.Unit;

public class DSChartPropertiesLoader {

	/**
	 * The line styles of a line style list, ";" between series, each its numbers "," between
	 * them; a third number, the width, is given in units and read in pixels at that resolution.
	 */
	public static int[][] mappingLineStyleLists(String lineStyles, int resolution) {
		if (lineStyles == null || lineStyles.length() == 0)
			return new int[0][];
		String[] entries = lineStyles.split(";");
		int[][] styles = new int[entries.length][];
		for (int i = 0; i < entries.length; i++) {
			String[] numbers = entries[i].split(",");
			styles[i] = new int[numbers.length];
			for (int j = 0; j < numbers.length; j++)
				styles[i][j] = Integer.parseInt(numbers[j].trim());
			if (numbers.length > 2)
				styles[i][2] = Unit.convertUnitToPixel(styles[i][2], resolution);
		}
		return styles;
	}
}
