// Stand-in for the report engine's result data stream; the engine is not part of this project.
package jet.datastream;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Vector;

import chart.data.ChartDataFilter;
import chart.graphics.ChartColorPattern;
import chart.graphics.ChartFillPattern;
import jet.controls.JetProperty;

/**
 * The chart properties a chart keeps as text. A fill pattern is "#RRGGBB" for a colour ("@" and
 * its alpha after it when that is not 0), or "object:" and the Java serialization of the pattern
 * in Base64 for the other kinds; a pattern list is its patterns joined by ";". A data filter is
 * its entries, each "action:pattern" with the pattern URL-encoded, joined by ";".
 */
public class JetChartPropertyValues {
	/** The plain colours the series of a chart take in turn where the chart sets none. */
	private static final Color[] DEFAULT_COLORS = {Color.blue, Color.red, Color.green, Color.orange,
			Color.magenta, Color.cyan, Color.yellow, Color.gray};

	public static String getDefaultAreaPatternString() {
		return getDefaultPatternString();
	}

	public static String getDefaultPatternString() {
		ChartFillPattern[] patterns = new ChartFillPattern[DEFAULT_COLORS.length];
		for (int i = 0; i < patterns.length; i++)
			patterns[i] = new ChartColorPattern(DEFAULT_COLORS[i]);
		return mapPatternList(patterns);
	}

	/** The pattern of that text, or null for none. */
	public static ChartFillPattern mapFillPattern(String value) {
		if (value == null || value.length() == 0)
			return null;
		if (value.startsWith("#")) {
			int at = value.indexOf('@');
			ChartColorPattern pattern = new ChartColorPattern(new Color(Integer.parseInt(value.substring(1, at < 0 ? value.length() : at), 16)));
			if (at >= 0)
				pattern.setAlpha(Float.parseFloat(value.substring(at + 1)));
			return pattern;
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(value.substring("object:".length()))))) {
			return (ChartFillPattern) in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalArgumentException(value, e);
		}
	}

	public static Object mapIconStyles(String value) {
		return null;
	}

	/** The patterns of a pattern list text; none for no text. */
	public static ChartFillPattern[] mapPatterns(String value) {
		if (value == null || value.length() == 0)
			return new ChartFillPattern[0];
		String[] texts = value.split(";", -1);
		ChartFillPattern[] patterns = new ChartFillPattern[texts.length];
		for (int i = 0; i < texts.length; i++)
			patterns[i] = mapFillPattern(texts[i]);
		return patterns;
	}

	/**
	 * The series patterns of a chart's pattern list: the patterns the list keeps, then the default
	 * ones for the series past its end.
	 */
	public static ChartFillPattern[] mapPatterns(Vector list) {
		ChartFillPattern[] defaults = mapPatterns(getDefaultPatternString());
		ChartFillPattern[] patterns = new ChartFillPattern[Math.max(list.size(), defaults.length)];
		for (int i = 0; i < patterns.length; i++)
			patterns[i] = i < list.size() ? mapFillPattern((String) list.get(i)) : defaults[i];
		return patterns;
	}

	/** The filter of a filter text, or of the text a property holds; null for no text. */
	public static ChartDataFilter mapChartDataFilter(Object value) {
		Object text = value instanceof JetProperty ? ((JetProperty) value).getValue() : value;
		if (text instanceof List)
			text = String.join(",", (List) text);
		if (!(text instanceof String) || ((String) text).length() == 0)
			return null;
		Vector filters = new Vector();
		for (String entry : ((String) text).split(";")) {
			int colon = entry.indexOf(':');
			filters.add(new Object[] {Integer.valueOf(entry.substring(0, colon)),
					URLDecoder.decode(entry.substring(colon + 1), StandardCharsets.UTF_8)});
		}
		return new ChartDataFilter(filters);
	}

	public static String mapFilterString(ChartDataFilter filter) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; filter != null && i < filter.getFilters().size(); i++) {
			Object[] entry = (Object[]) filter.getFilters().get(i);
			text.append(i == 0 ? "" : ";").append(entry[0]).append(':')
					.append(URLEncoder.encode((String) entry[1], StandardCharsets.UTF_8));
		}
		return text.toString();
	}

	public static String mapPatternList(ChartFillPattern[] patterns) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < patterns.length; i++) {
			String pattern = mapPatternString(patterns[i]);
			text.append(i == 0 ? "" : ";").append(pattern == null ? "" : pattern);
		}
		return text.toString();
	}

	/** The text of a pattern, or null for none. */
	public static String mapPatternString(ChartFillPattern pattern) {
		if (pattern == null)
			return null;
		if (pattern instanceof ChartColorPattern && ((ChartColorPattern) pattern).getColor() != null) {
			ChartColorPattern color = (ChartColorPattern) pattern;
			return String.format("#%06X", color.getColor().getRGB() & 0xFFFFFF) + (color.getAlpha() == 0 ? "" : "@" + color.getAlpha());
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(pattern);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return "object:" + Base64.getEncoder().encodeToString(bytes.toByteArray());
	}

	public static String mapIconStyleList(Object iconStyles) {
		return null;
	}
}
