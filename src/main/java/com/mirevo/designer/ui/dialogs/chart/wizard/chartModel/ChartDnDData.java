package com.mirevo.designer.ui.dialogs.chart.wizard.chartModel;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.Icon;

/**
 * The data dragged from the wizard's data tree onto the chart type tree. chartData is the form
 * that the chart definition stores: {kind, mapping name, value}.
 */
public class ChartDnDData {
	private String displayName;
	private String mappingName;
	private String blName;
	private String type;
	private Icon icon;
	private String[] chartData;
	private int chartMappingDataType;
	private String groupByName;

	public ChartDnDData(String displayName, String mappingName, String blName, String type, Icon icon,
			String[] chartData, int chartMappingDataType, String groupByName) {
		this.displayName = displayName;
		this.mappingName = mappingName;
		this.blName = blName;
		this.type = type;
		this.icon = icon;
		// The array is stored as given. Later changes to it show through getChartData and
		// compareChartData.
		this.chartData = chartData;
		this.chartMappingDataType = chartMappingDataType;
		this.groupByName = groupByName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getMappingName() {
		return mappingName;
	}

	public String getBlName() {
		return blName;
	}

	public String getType() {
		return type;
	}

	public Icon getIcon() {
		return icon;
	}

	public String[] getChartData() {
		return chartData;
	}

	/**
	 * 0 for a field, summary or formula, other values for the dynamic kinds.
	 */
	public int getChartMappingDataType() {
		return chartMappingDataType;
	}

	public String getGroupByName() {
		return groupByName;
	}

	/**
	 * The name the chart definition keeps: the business logic name where there is one, else the
	 * mapping name.
	 */
	public String getCompareName() {
		// Uses the same rule as TreeDataNodeModel.getCompareName, so dragged data and tree nodes
		// compare by the same name.
		return blName != null ? blName : mappingName;
	}

	/**
	 * Whether the given list of stored chart data (String[] items) already holds this data.
	 */
	public boolean compareChartData(Vector chartDatas) {
		// A null list or null chartData never counts as a match.
		if (chartDatas == null || chartData == null)
			return false;
		for (int i = 0; i < chartDatas.size(); i++) {
			Object item = chartDatas.get(i);
			// Items that are not String[] are skipped. Elements are compared with equals, so case
			// matters here, unlike in TreeDataNodeModel.findChartDataIndex.
			if (item instanceof String[] && Arrays.equals((String[]) item, chartData))
				return true;
		}
		return false;
	}
}
