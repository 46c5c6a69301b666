package com.mirevo.designer.ui.dialogs.chart.gridlines;

import chart.properties.ChartAxisProperties;

import com.mirevo.designer.createInfo.ChartFormatInfos;
import com.mirevo.designer.ui.dialogs.chart.AbstractChartDialog;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Container;

/**
 * Formats the gridlines of one axis; show(type) names the axis ("x1", "y1", "y2" or "z"), which
 * getType answers when the changes are applied.
 */
public class ChartFormatGridlinesDialog extends AbstractChartDialog {
	/**
	 * gridlinesPanel is created by initialPanels, so setProperties and prepareApply rely on that
	 * having run first.
	 */
	private ChartGridlinesFormatPanel gridlinesPanel;
	private ChartAxisProperties axisProperties;
	private String type;

	public ChartFormatGridlinesDialog(Container parent) {
		super(parent);
		dialog.setTitle(JDesgResource.getLabel("Chart_Format_Gridlines"));
	}

	@Override
	public void initialPanels() {
		gridlinesPanel = new ChartGridlinesFormatPanel(dialog.getContainer());
		addPanel(gridlinesPanel.getPanel());
	}

	public void setProperties(ChartAxisProperties axisProperties) {
		this.axisProperties = axisProperties;
		// The check box starts from the axis's current setting.
		gridlinesPanel.showGridCB.setSelected(axisProperties.isShowGrid());
	}

	public ChartAxisProperties getProperties() {
		return axisProperties;
	}

	public String getType() {
		return type;
	}

	/**
	 * The axis is recorded before the dialog opens, so getType answers for the axis just shown.
	 */
	public void show(String type) {
		this.type = type;
		show();
	}

	@Override
	protected boolean prepareApply() {
		// The setting is written into the object setProperties received, so the caller's
		// properties change too.
		axisProperties.setShowGrid(gridlinesPanel.showGridCB.isSelected());
		formatInfos = new ChartFormatInfos(axisProperties, 0, null);
		return true;
	}
}
