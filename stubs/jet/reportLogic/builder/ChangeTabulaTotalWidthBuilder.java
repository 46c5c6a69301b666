// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.report.tabular.JetRptGridColumn;
import jet.report.tabular.JetRptTabular;

public class ChangeTabulaTotalWidthBuilder extends ActionBuilder {
    public ChangeTabulaTotalWidthBuilder(Object report, Object tab, int width) {
        super(report, tab, width);
    }

    /** Widens the tabular by the units given and shares its width out among its columns. */
    protected Vector apply() {
        JetRptTabular tab = (JetRptTabular) args[1];
        tab.width.setUnitValue(tab.width.getUnit() + ((Integer) args[2]).intValue());
        Vector columns = tab.getTabularColumns().getChildren();
        int[] sizes = share(tab.width.getUnit(), columns.size());
        for (int i = 0; i < sizes.length; i++)
            ((JetRptGridColumn) columns.get(i)).columnWidth.setUnitValue(sizes[i]);
        Vector result = new Vector();
        result.add(tab);
        return result;
    }

    /** The total in n equal parts, the last taking what the division leaves. */
    static int[] share(int total, int n) {
        int[] sizes = new int[n];
        for (int i = 0; i < n; i++)
            sizes[i] = i < n - 1 ? total / n : total - (n - 1) * (total / n);
        return sizes;
    }
}
