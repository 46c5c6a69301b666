/*
 * Holds the formatting data a chart node needs: a chart properties object, an integer format type
 * and a table of further values, set through the full constructor or the setters and returned
 * unchanged by the getters.
 */
package com.mirevo.designer.createInfo;

import chart.properties.ChartPropertiesable;

import java.util.Hashtable;

/**
 * 节点用到的格式化数据
 *
 */
public class ChartFormatInfos {
    private ChartPropertiesable properties;
    private int formatType;
    /**
     * Extra values keyed as the caller chooses; it stays null unless given, so readers must handle
     * null.
     */
    private Hashtable others;

    public ChartFormatInfos() {
    }

    public ChartFormatInfos(ChartPropertiesable properties, int formatType, Hashtable others) {
        this.properties = properties;
        this.formatType = formatType;
        this.others = others;
    }

    public int getFormatType() {
        return formatType;
    }

    public void setFormatType(int formatType) {
        this.formatType = formatType;
    }

    public Hashtable getOthers() {
        return others;
    }

    public void setOthers(Hashtable others) {
        this.others = others;
    }

    public ChartPropertiesable getProperties() {
        return properties;
    }

    public void setProperties(ChartPropertiesable properties) {
        this.properties = properties;
    }
}
