package com.mirevo.designer.ui.dialogs.chart.wizard.chartModel;

import com.mirevo.designer.ui.dialogs.chart.wizard.NodeModel;

import guitools.swing.component.common.tree.TreeNodeModel;

import java.util.Vector;

import javax.swing.Icon;

/**
 * A data item (field, summary, formula or business view element) placed under a chart type.
 */
public class TreeDataNodeModel extends TreeNodeModel implements NodeModel {

	public TreeDataNodeModel(String name, String type, Icon icon) {
		super(name, type, icon);
	}

	public TreeDataNodeModel(String displayName, String mappingName, String blName, String type, Icon icon) {
		super(displayName, mappingName, blName, type, icon);
	}

	/**
	 * Index of the stored chart data ({kind, name, value}) that names this node, or -1.
	 */
	@Override
	public int findChartDataIndex(Vector chartDataFields) {
		for (int i = 0; chartDataFields != null && i < chartDataFields.size(); i++) {
			String[] data = (String[]) chartDataFields.get(i);
			// The match is case-insensitive and uses data[1] only, so the first entry with that
			// name wins whatever its kind or value. Null items are skipped, and a null list gives
			// -1.
			if (data != null && getCompareName().equalsIgnoreCase(data[1]))
				return i;
		}
		return -1;
	}

	@Override
	public String getCompareName() {
		// Prefers the business logic name, as ChartDnDData.getCompareName does.
		return getBlName() != null ? getBlName() : getMappingName();
	}
}
