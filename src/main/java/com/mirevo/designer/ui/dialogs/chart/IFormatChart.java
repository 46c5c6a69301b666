/*
 * Empty interface that IChartActionListener takes as its argument type.
 */
package com.mirevo.designer.ui.dialogs.chart;

public interface IFormatChart {
}
