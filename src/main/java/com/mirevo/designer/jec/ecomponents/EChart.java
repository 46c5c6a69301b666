package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.chart.ChartEditPlatform;
import com.mirevo.designer.jec.ModelPeer;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import jet.report.chart.JetRptChartPaper;

/**
 * Chart on the canvas: a data container whose one cell holds the chart edit platform. Mouse
 * gestures and the rotate mode are passed on to the platform, in its coordinates.
 */
public class EChart extends EDataContainer {
	private static final long serialVersionUID = 2957470338016624541L;

	private EChartCell cell;

	public EChart(ModelPeer peer) {
		super(peer);
		// With no layout manager, the cell keeps the bounds it is given.
		setLayout(null);
	}

	public void setCell(EChartCell cell) {
		this.cell = cell;
		// A chart has only this one cell as its layer container; setting a new cell takes the old
		// one out of that list.
		layerContainers.clear();
		layerContainers.add(cell);
		// The cell is added as a child only once.
		if (cell.getParent() == null) {
			add(cell);
		}
	}

	public EChartCell getCell() {
		return cell;
	}

	private ChartEditPlatform platform() {
		return cell == null ? null : cell.getPlatform();
	}

	private MouseEvent toPlatform(MouseEvent e) {
		// Events arrive in the coordinates of the component they arose on, and are converted into
		// the platform's.
		return SwingUtilities.convertMouseEvent(e.getComponent(), e, platform());
	}

	public void mouseMove(MouseEvent e) {
		// Without a cell, or when the cell has no platform, gestures are ignored.
		if (platform() != null) {
			platform().mouseMove(toPlatform(e));
		}
	}

	public void mousePress(MouseEvent e) {
		if (platform() != null) {
			platform().mousePress(toPlatform(e));
		}
	}

	public void mouseRelease(MouseEvent e) {
		if (platform() != null) {
			platform().mouseRelease(toPlatform(e));
		}
	}

	public void mouseDrag(MouseEvent e) {
		if (platform() != null) {
			platform().mouseDrag(toPlatform(e));
		}
	}

	public void deselectAll() {
		if (platform() != null) {
			platform().deselectAll();
		}
	}

	/**
	 * The report object of the chart part picked last, or null.
	 */
	public Object getSelectedRptObj() {
		return platform() == null ? null : platform().getSelectedRptObj();
	}

	public void setRotateMode(boolean rotate) {
		if (platform() != null) {
			platform().setRotateMode(rotate);
		}
	}

	public boolean isRotateMode() {
		// Without a platform, the rotate mode is false.
		return platform() != null && platform().isRotateMode();
	}

	public JetRptChartPaper getJetPaper() {
		return platform() == null ? null : platform().getJetPaper();
	}
}
