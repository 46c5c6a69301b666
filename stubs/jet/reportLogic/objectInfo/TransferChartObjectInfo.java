// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

import chart.ChartDefinition;
import chart.properties.ChartPropertiesable;
import jet.reportset.DataSet;

public class TransferChartObjectInfo {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];
    private GroupInfo categoryGpInfo;
    private ChartPropertiesable chartObjectProps;
    private boolean inheritDataSet;
    private GroupInfo seriesGpInfo;
    private DisplayFieldInfo titleObjInfo;
    private DataSet usedDataset;

    public TransferChartObjectInfo(ChartDefinition types) {
        args = new Object[] {types};
    }

    /** The chart's new definition. */
    public ChartDefinition getTypes() {
        return (ChartDefinition) args[0];
    }

    public ChartPropertiesable getChartObjectProps() {
        return chartObjectProps;
    }

    public void setCategoryGpInfo(GroupInfo categoryGpInfo) {
        this.categoryGpInfo = categoryGpInfo;
    }

    public void setChartObjectProps(ChartPropertiesable chartObjectProps) {
        this.chartObjectProps = chartObjectProps;
    }

    public void setInheritDataSet(boolean inheritDataSet) {
        this.inheritDataSet = inheritDataSet;
    }

    public void setSeriesGpInfo(GroupInfo seriesGpInfo) {
        this.seriesGpInfo = seriesGpInfo;
    }

    public void setTitleObjInfo(DisplayFieldInfo titleObjInfo) {
        this.titleObjInfo = titleObjInfo;
    }

    public void setUsedDataset(DataSet usedDataset) {
        this.usedDataset = usedDataset;
    }
}
