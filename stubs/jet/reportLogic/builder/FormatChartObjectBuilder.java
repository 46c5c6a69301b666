// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import chart.ChartDefinition;
import chart.properties.ChartCoordinatePaperProperties;
import chart.properties.ChartLabelProperties;
import chart.properties.ChartLegendProperties;
import chart.properties.ChartPlatformProperties;
import jet.report.chart.JetRptChartLabel;
import jet.report.chart.JetRptChartLegend;
import jet.report.chart.JetRptChartPaper;
import jet.report.chart.JetRptChartPlatform;
import jet.reportLogic.objectInfo.TransferChartObjectInfo;

public class FormatChartObjectBuilder extends ActionBuilder {
    public FormatChartObjectBuilder(Object report, Object arg1, Object graph, Object group, Object definition, Object sortedId, Object categoryGpInfo, Object seriesGpInfo, Object tableColumnGpInfo, Object rowGpInfo) {
        super(report, arg1, graph, group, definition, sortedId, categoryGpInfo, seriesGpInfo, tableColumnGpInfo, rowGpInfo);
    }

    public FormatChartObjectBuilder(Object report, Object arg1, Object chartObjectInfo) {
        super(report, arg1, chartObjectInfo);
    }

    /**
     * Arguments (report, chart object, old properties, new properties, old definition, new
     * definition, ...), or (report, chart, chart info): the chart platform, paper, legend or label
     * takes the new properties of its kind, and the platform the new definition when one is given.
     */
    protected Vector apply() {
        Object target = args[1];
        Object properties = args.length > 3 ? args[3] : null;
        if (args.length == 3 && args[2] instanceof TransferChartObjectInfo) {
            properties = ((TransferChartObjectInfo) args[2]).getChartObjectProps();
            ((JetRptChartPlatform) target).setDefinition(((TransferChartObjectInfo) args[2]).getTypes());
        }
        if (target instanceof JetRptChartPlatform && properties instanceof ChartPlatformProperties) {
            ((JetRptChartPlatform) target).setChartPlatformProperties((ChartPlatformProperties) properties);
        } else if (target instanceof JetRptChartPaper && properties instanceof ChartCoordinatePaperProperties) {
            ((JetRptChartPaper) target).setChartCoordinatePaperProperties((ChartCoordinatePaperProperties) properties);
        } else if (target instanceof JetRptChartLegend && properties instanceof ChartLegendProperties) {
            ((JetRptChartLegend) target).setChartLegendProperties((ChartLegendProperties) properties);
        } else if (target instanceof JetRptChartLabel && properties instanceof ChartLabelProperties) {
            ((JetRptChartLabel) target).setChartLabelProperties((ChartLabelProperties) properties);
        }
        if (target instanceof JetRptChartPlatform && args.length > 5 && args[5] instanceof ChartDefinition) {
            ((JetRptChartPlatform) target).setDefinition((ChartDefinition) args[5]);
        }
        Vector result = new Vector();
        result.add(target);
        return result;
    }
}
