// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.report.JetRptCTCrossTab;
import jet.reportLogic.objectInfo.CrosstableInfo;
import jet.reportLogic.objectInfo.TransferCTInfo;

public class CreateCrossTabActionBuilder extends ActionBuilder {
    public CreateCrossTabActionBuilder(Object info) {
        super(info);
    }

    /**
     * Makes a new JetRptCTCrossTab on the info's data set, keeping the info; it is 170 by 56
     * pixels, the designer's default crosstab size.
     */
    protected Vector apply() {
        CrosstableInfo info = ((TransferCTInfo) args[0]).getCrosstableInfo();
        JetRptCTCrossTab crosstab = new JetRptCTCrossTab();
        crosstab.setCrosstableInfo(info);
        crosstab.dataSet.setObject(info.getDataSet());
        crosstab.verticalLayout.set(!info.isHorizontal());
        crosstab.width.set(170);
        crosstab.height.set(56);
        Vector result = new Vector();
        result.add(crosstab);
        return result;
    }
}
