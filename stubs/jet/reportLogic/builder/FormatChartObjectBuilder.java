// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class FormatChartObjectBuilder extends ActionBuilder {
    public FormatChartObjectBuilder(Object report, Object arg1, Object graph, Object group, Object definition, Object sortedId, Object categoryGpInfo, Object seriesGpInfo, Object tableColumnGpInfo, Object rowGpInfo) {
        super(report, arg1, graph, group, definition, sortedId, categoryGpInfo, seriesGpInfo, tableColumnGpInfo, rowGpInfo);
    }

    public FormatChartObjectBuilder(Object report, Object arg1, Object chartObjectInfo) {
        super(report, arg1, chartObjectInfo);
    }
}
