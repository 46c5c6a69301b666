// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart;

import chart.data.ChartDataSetInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ChartDefinition {
    private String category;
    private String dataSplitSize;
    private String series;
    private ChartDataSetInfo[] chartDataSetInfos = new ChartDataSetInfo[0];
    private List chartDatasetSequence = new ArrayList();
    private List showValueInfoList = new ArrayList();
    private Map y1Datasets = new HashMap();
    private Map y2Datasets = new HashMap();
    private boolean bVData;

    public ChartDefinition() {
    }

    public ChartDefinition(String category, String series) {
        this.category = category;
        this.series = series;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDataSplitSize() {
        return dataSplitSize;
    }

    public void setDataSplitSize(String dataSplitSize) {
        this.dataSplitSize = dataSplitSize;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void addType(String type, ArrayList vColumnInfos, boolean flag) {
    }

    public void addType(String type, Vector vColumnInfos, boolean flag) {
    }

    public void addType(String newType, boolean flag) {
    }

    public void changeType(String nameSelected, String newType, boolean flag) {
    }

    public String getCategory() {
        return category;
    }

    public ChartDataSetInfo[] getChartDataSetInfos() {
        return chartDataSetInfos;
    }

    public List getChartDatasetSequence() {
        return chartDatasetSequence;
    }

    public ChartDefinition getCopyInstance() {
        ChartDefinition copy = new ChartDefinition(category, series);
        copy.dataSplitSize = dataSplitSize;
        return copy;
    }

    public String[] getIndexedFieldNames() {
        return new String[0];
    }

    public String getSeries() {
        return series;
    }

    public List getShowValueInfoList() {
        return showValueInfoList;
    }

    public Map getY1Datasets() {
        return y1Datasets;
    }

    public Map getY2Datasets() {
        return y2Datasets;
    }

    public boolean is3DEffect() {
        return false;
    }

    public boolean isDonutType() {
        return false;
    }

    public void removeType(String nameSelected, boolean flag) {
    }

    public void resetY1Dataset(String subTypeName, Vector datasets) {
    }

    public void resetY2Dataset(String subTypeName, Vector datasets) {
    }

    public void setBVData(boolean bVData) {
        this.bVData = bVData;
    }
}
