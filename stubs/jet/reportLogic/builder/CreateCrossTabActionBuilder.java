// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.report.JetRptCTAggField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBField;
import jet.reportLogic.objectInfo.CTHdFldInfo;
import jet.reportLogic.objectInfo.CTSumFldInfo;
import jet.reportLogic.objectInfo.CrosstableInfo;
import jet.reportLogic.objectInfo.TransferCTInfo;
import jet.reportLogic.objectLogic.crosstabLogic.CrosstableGeometryState;

public class CreateCrossTabActionBuilder extends ActionBuilder {
    /** The size of a cell in the internal unit: what the designer's crosstab code takes for a cell of no size. */
    private static final int CELL_WIDTH = 4800;
    private static final int CELL_HEIGHT = 1037;

    public CreateCrossTabActionBuilder(Object info) {
        super(info);
    }

    /**
     * Makes a new JetRptCTCrossTab on the info's data set, keeping the info, with a header cell
     * for each row and column field at its depth and an aggregate cell for each summary under the
     * innermost headers; it is as large as its cells, or 170 by 56 pixels, the designer's default
     * crosstab size, with none.
     */
    protected Vector apply() {
        CrosstableInfo info = ((TransferCTInfo) args[0]).getCrosstableInfo();
        JetRptCTCrossTab crosstab = new JetRptCTCrossTab();
        crosstab.setCrosstableInfo(info);
        crosstab.dataSet.setObject(info.getDataSet());
        crosstab.verticalLayout.set(!info.isHorizontal());
        crosstab.width.set(170);
        crosstab.height.set(56);
        addHeaders(crosstab, info.getRowFldInfos(), false);
        addHeaders(crosstab, info.getColumnFldInfos(), true);
        Vector summaries = info.getSummaryFldInfos();
        for (int i = 0; i < summaries.size(); i++) {
            CTSumFldInfo summary = (CTSumFldInfo) summaries.elementAt(i);
            JetRptCTAggField cell = new JetRptCTAggField();
            cell.columnName.set(summary.get_relativeField());
            cell.getAggInfo().field.set(summary.get_relativeField());
            cell.getAggInfo().aggFunc.set(summary.get_aggFunc());
            cell.xdepth.set(info.getColumnFldInfos().size());
            cell.ydepth.set(info.getRowFldInfos().size());
            cell.index.set(i);
            add(crosstab, cell);
        }
        if (crosstab.getChildren().size() > 0) {
            CrosstableGeometryState state = new CrosstableGeometryState(crosstab);
            crosstab.width.setUnitValue(state.getCrosstabWidth());
            crosstab.height.setUnitValue(state.getCrosstabHeight());
        }
        Vector result = new Vector();
        result.add(crosstab);
        return result;
    }

    private static void addHeaders(JetRptCTCrossTab crosstab, Vector fields, boolean isXheader) {
        for (int i = 0; i < fields.size(); i++) {
            JetRptCTHdDBField cell = new JetRptCTHdDBField();
            cell.columnName.set(((CTHdFldInfo) fields.elementAt(i)).get_fldname());
            cell.isXheader.set(isXheader);
            cell.depth.set(i);
            add(crosstab, cell);
        }
    }

    private static void add(JetRptCTCrossTab crosstab, jet.report.JetRptDBField cell) {
        cell.width.setUnitValue(CELL_WIDTH);
        cell.height.setUnitValue(CELL_HEIGHT);
        crosstab.add(cell);
    }
}
