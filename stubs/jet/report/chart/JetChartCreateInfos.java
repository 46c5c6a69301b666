// Stand-in for the report engine's chart report objects; the engine is not part of this project.
package jet.report.chart;

import chart.ChartDefinition;
import java.util.Hashtable;
import jet.dataengine.api.expression.IExpression;
import jet.reportset.JetRptDataSet;

public class JetChartCreateInfos {
    private ChartDefinition chartDefinition;
    private JetRptDataSet dataset;
    private IExpression expression;
    private Hashtable titles = new Hashtable();

    public JetChartCreateInfos(ChartDefinition chartDefinition, JetRptDataSet dataset, Hashtable titles, Object others) {
        this.chartDefinition = chartDefinition;
        this.dataset = dataset;
        this.titles = titles;
    }

    public void setExpression(IExpression expression) {
        this.expression = expression;
    }

    public ChartDefinition getChartDefinition() {
        return chartDefinition;
    }

    public JetRptDataSet getDataset() {
        return dataset;
    }

    public Hashtable getTitles() {
        return titles;
    }
}
