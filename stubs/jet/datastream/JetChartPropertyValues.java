// Stand-in for the report engine's result data stream; the engine is not part of this project.
package jet.datastream;

import java.util.Vector;

import chart.data.ChartDataFilter;
import chart.graphics.ChartFillPattern;

public class JetChartPropertyValues {

	public static String getDefaultAreaPatternString() {
		return null;
	}

	public static String getDefaultPatternString() {
		return null;
	}

	public static ChartFillPattern mapFillPattern(String value) {
		return null;
	}

	public static Object mapIconStyles(String value) {
		return null;
	}

	public static ChartFillPattern[] mapPatterns(String value) {
		return new ChartFillPattern[0];
	}

	public static ChartFillPattern[] mapPatterns(Vector list) {
		return new ChartFillPattern[0];
	}

	public static ChartDataFilter mapChartDataFilter(Object value) {
		return null;
	}

	public static String mapFilterString(ChartDataFilter filter) {
		return null;
	}

	public static String mapPatternList(ChartFillPattern[] patterns) {
		return null;
	}

	public static String mapPatternString(ChartFillPattern pattern) {
		return null;
	}

	public static String mapIconStyleList(Object iconStyles) {
		return null;
	}
}
