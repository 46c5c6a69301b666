/*
 * Lets the user format a chart platform's background in a dialog whose title and help topic come
 * from resource keys. initialPanels builds a fill panel that allows image fills and a border
 * panel. setProperties gives both panels the same background object from the properties it keeps.
 * prepareApply then wraps the kept properties in a ChartFormatInfos for the base dialog to apply.
 */
package com.mirevo.designer.ui.dialogs.chart.platform;

import chart.properties.ChartPlatformProperties;

import com.mirevo.designer.createInfo.ChartFormatInfos;
import com.mirevo.designer.ui.dialogs.chart.AbstractChartDialog;
import com.mirevo.designer.ui.dialogs.chart.ChartFormatBorderPanel;
import com.mirevo.designer.ui.dialogs.chart.ChartFormatFillPanel;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Container;
import java.awt.event.ActionListener;

public class ChartFormatPlatformDialog extends AbstractChartDialog {
	/**
	 * Both panels are created in initialPanels and stay null until it runs.
	 */
	private ChartFormatFillPanel fillPanel;
	private ChartFormatBorderPanel addPanel;
	private ChartPlatformProperties platformProperties;

	public ChartFormatPlatformDialog(Container parent) {
		super(parent);
		dialog.setTitle(JDesgResource.getLabel("Chart_Format_Platform"));
		dialog.setHelp("Format_Platform_dialog");
	}

	public void addActionListener(ActionListener listener) {
	}

	public void removeActionListener(ActionListener listener) {
	}

	@Override
	public void initialPanels() {
		fillPanel = new ChartFormatFillPanel(dialog.getContainer());
		fillPanel.setCanFillImage(true);
		addPanel(fillPanel.getPanel());
		addPanel = new ChartFormatBorderPanel(dialog.getContainer());
		addPanel(addPanel.getPanel());
	}
	
	/**
	 * Needs initialPanels to have run first, since it uses both panels; a null argument fails at
	 * getBackground.
	 */
	public void setProperties(ChartPlatformProperties platformProperties) {
		this.platformProperties = platformProperties;
		fillPanel.setProperties(platformProperties.getBackground());
		addPanel.setProperties(platformProperties.getBackground(), true);
	}
	
	public ChartPlatformProperties getProperties() {
		return platformProperties;
	}
	
	@Override
	protected boolean prepareApply() {
		// Always returns true, so the apply goes ahead; 0 and null are passed to ChartFormatInfos
		// as given.
		formatInfos = new ChartFormatInfos(platformProperties, 0, null);
		return true;
	}
}
