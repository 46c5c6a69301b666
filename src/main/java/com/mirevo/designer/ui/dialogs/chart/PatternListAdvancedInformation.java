/*
 * Holds one editable entry of a pattern list: a column value plus either a fill pattern or three
 * integer settings (reserved, style, thickness), each read and written through plain accessors.
 * Transparency is not stored here but is read from and written to the pattern's alpha.
 */
package com.mirevo.designer.ui.dialogs.chart;

import chart.graphics.ChartFillPattern;

import guitools.toolkit.Unit;

/**
 * When editing PatternList, this wrapper contains the data and metadata for the
 * pattern value item.
 */
public class PatternListAdvancedInformation {
    /**
     * Edit-type codes; editType starts at VALUE_EDITOR and no method here changes it.
     */
    public static final int VALUE_EDITOR = 0;
    public static final int FILLCOLOR_OR_LINESTYLE_EDITOR = 1;
    public static final int TRANSPARENCY_OR_THINKNESS_EDITOR = 2;
    private String columnValue = "";
    /**
     * Tells which style this pattern is.
     */
    private int styleValue = 0;
    private int reserved = 1;
    /**
     * The default thickness is computed once per instance from Unit at the current resolution; the
     * pattern constructor keeps it, and the array constructor overwrites it.
     */
    private int thickness = Unit.convertUnitToPixel(180, Unit.getResolution());
    ChartFillPattern pattern;
    private int editType = VALUE_EDITOR;

    public PatternListAdvancedInformation(String value, ChartFillPattern pattern) {
        columnValue = value;
        this.pattern = pattern;
    }

    /**
     * Expects at least three entries, read in the order reserved, style, thickness; a shorter
     * array throws ArrayIndexOutOfBoundsException. The pattern stays null here.
     */
    public PatternListAdvancedInformation(String value, int[] paras) {
        columnValue = value;
        reserved = paras[0];
        styleValue = paras[1];
        thickness = paras[2];
    }

    public int getEditType() {
        return editType;
    }

    public String getColumnValue() {
        return columnValue;
    }

    public int getReserved() {
        return reserved;
    }

    public int getStyleValue() {
        return styleValue;
    }

    public int getThickness() {
        return thickness;
    }

    public ChartFillPattern getPattern() {
        return pattern;
    }

    /**
     * Returns 0 when no pattern is set, so entries built from an int array report 0.
     */
    public float getTransparency() {
        return pattern != null ? pattern.getAlpha() : 0;
    }

    public void setColumnValue(String value) {
        columnValue = value;
    }

    public void setReserved(int r) {
        reserved = r;
    }

    public void setStyle(int s) {
        styleValue = s;
    }

    public void setThickness(int t) {
        thickness = t;
    }

    public void setPattern(ChartFillPattern p) {
        pattern = p;
    }

    public void setTransparency(float trans) {
        pattern.setAlpha(trans);
    }
}
