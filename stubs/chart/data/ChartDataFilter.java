// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.data;

import java.util.Vector;

public class ChartDataFilter implements Cloneable {
    private String[] builtinFilters = new String[0];
    private Vector filters = new Vector();

    public ChartDataFilter() {
    }

    public ChartDataFilter(Vector filters) {
        this.filters = filters;
    }

    public String[] getBuiltinFilters() {
        return builtinFilters;
    }

    public String[] getBuiltinPatterns(int i) {
        return new String[0];
    }

    public Vector getFilters() {
        return filters;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }
}
