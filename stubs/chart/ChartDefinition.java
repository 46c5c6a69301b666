// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart;

import chart.data.ChartDataSetInfo;
import chart.data.ChartTypeInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The chart's category, series and types. Each type, named as in
 * ChartPropertyValues.CHART_TYPE_INTEGERS, keeps the list of its values on the primary (Y1) or
 * the secondary (Y2) axis; the data set sequence lists the Y1 types, then the Y2 types, in the
 * order they were added.
 */
public class ChartDefinition implements Serializable {
    private String category;
    private String dataSplitSize;
    private String series;
    private List showValueInfoList = new ArrayList();
    private LinkedHashMap y1Datasets = new LinkedHashMap();
    private LinkedHashMap y2Datasets = new LinkedHashMap();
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

    private Map datasets(boolean y2) {
        return y2 ? y2Datasets : y1Datasets;
    }

    public void addType(String type, ArrayList vColumnInfos, boolean flag) {
        datasets(flag).put(type, vColumnInfos);
    }

    public void addType(String type, Vector vColumnInfos, boolean flag) {
        datasets(flag).put(type, vColumnInfos);
    }

    public void addType(String newType, boolean flag) {
        datasets(flag).put(newType, new Vector());
    }

    /**
     * Renames the type nameSelected to newType, in its place and with its values.
     */
    public void changeType(String nameSelected, String newType, boolean flag) {
        Map old = datasets(flag);
        LinkedHashMap renamed = new LinkedHashMap();
        for (Iterator it = old.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            renamed.put(entry.getKey().equals(nameSelected) ? newType : entry.getKey(), entry.getValue());
        }
        old.clear();
        old.putAll(renamed);
    }

    public String getCategory() {
        return category;
    }

    public ChartDataSetInfo[] getChartDataSetInfos() {
        List sequence = getChartDatasetSequence();
        ChartDataSetInfo[] infos = new ChartDataSetInfo[sequence.size()];
        for (int i = 0; i < infos.length; i++)
            infos[i] = new ChartDataSetInfo(ChartPropertyValues.mapTypeFromStrToInt((String) sequence.get(i)),
                    i < y1Datasets.size() ? 0 : 1);
        return infos;
    }

    public List getChartDatasetSequence() {
        List sequence = new ArrayList(y1Datasets.keySet());
        sequence.addAll(y2Datasets.keySet());
        return sequence;
    }

    public ChartDefinition getCopyInstance() {
        ChartDefinition copy = new ChartDefinition(category, series);
        copy.dataSplitSize = dataSplitSize;
        copy.bVData = bVData;
        for (Iterator it = y1Datasets.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            copy.y1Datasets.put(entry.getKey(), new Vector((List) entry.getValue()));
        }
        for (Iterator it = y2Datasets.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            copy.y2Datasets.put(entry.getKey(), new Vector((List) entry.getValue()));
        }
        return copy;
    }

    /**
     * The category, the series and the name of each value, in that order.
     */
    public String[] getIndexedFieldNames() {
        List names = new ArrayList();
        if (category != null)
            names.add(category);
        if (series != null)
            names.add(series);
        List sequence = getChartDatasetSequence();
        for (int i = 0; i < sequence.size(); i++) {
            List values = (List) (i < y1Datasets.size() ? y1Datasets : y2Datasets).get(sequence.get(i));
            for (int j = 0; j < values.size(); j++)
                names.add(((String[]) values.get(j))[1]);
        }
        return (String[]) names.toArray(new String[names.size()]);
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

    /**
     * True when a type has the 3-D effect.
     */
    public boolean is3DEffect() {
        ChartDataSetInfo[] infos = getChartDataSetInfos();
        for (int i = 0; i < infos.length; i++)
            if (ChartTypeInfo.getEffect(infos[i].getChartType()) == 4096)
                return true;
        return false;
    }

    /**
     * True when a type is the donut pie (260).
     */
    public boolean isDonutType() {
        ChartDataSetInfo[] infos = getChartDataSetInfos();
        for (int i = 0; i < infos.length; i++)
            if (infos[i].getChartType() == 260)
                return true;
        return false;
    }

    public void removeType(String nameSelected, boolean flag) {
        datasets(flag).remove(nameSelected);
    }

    public void resetY1Dataset(String subTypeName, Vector datasets) {
        y1Datasets.put(subTypeName, datasets);
    }

    public void resetY2Dataset(String subTypeName, Vector datasets) {
        y2Datasets.put(subTypeName, datasets);
    }

    public void setBVData(boolean bVData) {
        this.bVData = bVData;
    }
}
