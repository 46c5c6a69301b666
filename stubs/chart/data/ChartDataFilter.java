// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.data;

import java.util.Vector;

/**
 * The format filters of a chart axis: its entries, each {Integer action, String pattern}, and the
 * built-in categories the designer offers, whose index is the action. The category names and the
 * names of the scale and mapping patterns are those the designer's chart dialogs read; the number
 * and date patterns are plain java.text patterns, the text patterns plain masks whose length is
 * the length of text shown.
 */
public class ChartDataFilter implements Cloneable {
    private static final String[] BUILTIN_FILTERS = {"Scale", "Number", "Date/Time", "Text", "Mapping"};
    private static final String[][] BUILTIN_PATTERNS = {
            {"Logarithm", "%", "K", "M", "B", "10^12"},
            {"0", "0.00", "#,##0", "#,##0.00", "0%", "0.00%", "0.00E0"},
            {"yyyy-MM-dd", "MM/dd/yyyy", "dd/MM/yyyy", "MMM d, yyyy", "HH:mm:ss", "hh:mm a", "yyyy-MM-dd HH:mm:ss"},
            {"XXXXX", "XXXXXXXXXX", "XXXXXXXXXXXXXXXXXXXX"},
            {"One-to-One Mapping", "Range Mapping", "Prefix", "Suffix", "Text Mapping"}};
    private Vector filters = new Vector();

    public ChartDataFilter() {
    }

    public ChartDataFilter(Vector filters) {
        this.filters = filters;
    }

    public String[] getBuiltinFilters() {
        return BUILTIN_FILTERS.clone();
    }

    public String[] getBuiltinPatterns(int i) {
        return BUILTIN_PATTERNS[i].clone();
    }

    public Vector getFilters() {
        return filters;
    }

    /** A copy with its own list of the same entries, so adding to the copy leaves this one. */
    public Object clone() {
        try {
            ChartDataFilter copy = (ChartDataFilter) super.clone();
            copy.filters = (Vector) filters.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }
}
