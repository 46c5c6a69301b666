/*
 * Callback contract whose single method receives an IFormatChart.
 */
package com.mirevo.designer.ui.dialogs.chart;

public interface IChartActionListener {
    void applay(IFormatChart formatChart);
}
