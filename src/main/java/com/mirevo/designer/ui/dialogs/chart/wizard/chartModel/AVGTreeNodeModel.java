package com.mirevo.designer.ui.dialogs.chart.wizard.chartModel;

import java.util.Vector;

import javax.swing.Icon;

/**
 * An average or constant value line under a chart type; value is what the line is based on (the
 * field of an average line, the number of a constant line).
 */
public class AVGTreeNodeModel extends TreeDataNodeModel {
	private String value;

	public AVGTreeNodeModel(String name, String type, Icon icon, String value) {
		super(name, type, icon);
		this.value = value;
	}

	public AVGTreeNodeModel(String displayName, String mappingName, String blName, String type, Icon icon, String value) {
		super(displayName, mappingName, blName, type, icon);
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	@Override
	public int findChartDataIndex(Vector chartDataFields) {
		// Unlike a plain data node, a line matches only when both the mapping name (data[1]) and
		// the value (data[2]) are equal, case-sensitively. So two lines on one field with
		// different values stay apart, and a null value matches only a null data[2].
		for (int i = 0; chartDataFields != null && i < chartDataFields.size(); i++) {
			String[] data = (String[]) chartDataFields.get(i);
			if (data != null && getMappingName().equals(data[1])
					&& (value == null ? data[2] == null : value.equals(data[2])))
				return i;
		}
		return -1;
	}
}
