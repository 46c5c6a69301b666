// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.data;

import chart.ChartDefinition;
import java.util.List;
import java.util.Vector;

/**
 * The data a chart draws: one data set a type of its definition, with the values named for that
 * type. It holds no rows; the rows come from running the report, which only the engine does.
 */
public class ChartDataSetModel {
    private Vector chartDataSets = new Vector();

    public ChartDataSetModel(ChartDefinition definition) {
        ChartDataSetInfo[] infos = definition.getChartDataSetInfos();
        List types = definition.getChartDatasetSequence();
        for (int i = 0; i < infos.length; i++) {
            List values = (List) (infos[i].getAxisInfo() == 0 ? definition.getY1Datasets() : definition.getY2Datasets()).get(types.get(i));
            chartDataSets.add(new ChartDataSet(this, infos[i], values));
        }
    }

    /** True when the rows make one group; the model holds no rows. */
    public boolean isOneGroup() {
        return false;
    }

    public Vector getChartDataSets() {
        return chartDataSets;
    }
}
