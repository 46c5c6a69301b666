// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.report.tabular.JetRptGridRow;
import jet.report.tabular.JetRptTabular;

public class ChangeTabulaTotalHeightBuider extends ActionBuilder {
    public ChangeTabulaTotalHeightBuider(Object report, Object tab, int height) {
        super(report, tab, height);
    }

    /** Heightens the tabular by the units given and shares its height out among its rows. */
    protected Vector apply() {
        JetRptTabular tab = (JetRptTabular) args[1];
        tab.height.setUnitValue(tab.height.getUnit() + ((Integer) args[2]).intValue());
        Vector rows = tab.getTabularRows().getChildren();
        int[] sizes = ChangeTabulaTotalWidthBuilder.share(tab.height.getUnit(), rows.size());
        for (int i = 0; i < sizes.length; i++)
            ((JetRptGridRow) rows.get(i)).rowHeight.setUnitValue(sizes[i]);
        Vector result = new Vector();
        result.add(tab);
        return result;
    }
}
