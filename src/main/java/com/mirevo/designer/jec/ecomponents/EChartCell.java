package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.chart.ChartEditPlatform;
import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.ModelPeer;

/**
 * The cell of a chart: holds the chart edit platform that draws the chart and lets its objects
 * be picked.
 */
public class EChartCell extends ELayerDataContainer {
	private static final long serialVersionUID = -5318104398725373541L;

	private ChartEditPlatform platform;

	public EChartCell(ModelPeer peer) {
		super(peer);
		setLayout(null);
		// The cell is transparent so the chart container shows around the platform.
		setOpaque(false);
		// Only a DataPeer gets a platform. Otherwise getPlatform gives null and EChart ignores
		// gestures.
		if (peer instanceof DataPeer) {
			platform = new ChartEditPlatform((DataPeer) peer);
			add(platform);
		}
	}

	public ChartEditPlatform getPlatform() {
		return platform;
	}
}
