package com.mirevo.designer.ui.dialogs.chart.wizard.chartModel;

import javax.swing.Icon;

/**
 * Dragged data of an average or constant value line; it keeps the type of the field the line is
 * based on.
 */
public class AVGFieldDnDdata extends ChartDnDData {
	/**
	 * The type of the field the line is based on, apart from type, which describes the dragged
	 * item itself. It is not checked for null.
	 */
	private String basedOnFieldType;

	public AVGFieldDnDdata(String displayName, String mappingName, String blName, String type, Icon icon,
			String[] chartData, int chartMappingDataType, String groupByName, String basedOnFieldType) {
		super(displayName, mappingName, blName, type, icon, chartData, chartMappingDataType, groupByName);
		this.basedOnFieldType = basedOnFieldType;
	}

	public String getBasedOnFieldType() {
		return basedOnFieldType;
	}
}
