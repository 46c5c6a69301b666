package com.mirevo.designer.ui.dialogs.chart.wizard;

import guitools.swing.component.common.tree.TreeNodeModel;

/**
 * What changed in the chart type tree, passed to the IChartTypeChangedObserver objects.
 * typeEvent tells the kind of change, location whether it was the primary (0) or the secondary
 * (1) axis.
 */
public class ChartTypeChangedEvent {
	/**
	 * Fields start unset. An int left unset reads 0, which for location means the primary axis.
	 */
	public int typeEvent;
	public int location;
	public boolean isComboChart;
	public String nameSelected;
	public TreeNodeModel childNodeModel;
}
