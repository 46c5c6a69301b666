/*
 * Renders a preview of a chart label. setChartLabelProperties passes the properties to an internal
 * ChartLabel, and each repaint sizes that label to the whole panel, positions it with locate, and
 * paints it.
 */
package com.mirevo.designer.ui.dialogs.chart.title;

import chart.ChartLabel;
import chart.properties.ChartLabelProperties;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * This class paints the Chart Label.
 */
public class PreviewPanel extends JPanel {
	private static final long serialVersionUID = -3848578797811810088L;
	
	private ChartLabel chartLabel = new ChartLabel();
	

	public void setChartLabelProperties(ChartLabelProperties props) {
		chartLabel.setProperties(props);
	}
	
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		paintChart ((Graphics2D)g);
	}
	
	private void paintChart(Graphics2D g2d) {
		// Bounds are reset on every paint so the label follows panel resizes, and locate then
		// works from the current size.
		chartLabel.setBounds(new Rectangle(0, 0, getWidth(), getHeight()));
		chartLabel.locate();
		chartLabel.paint(g2d);
	}
}
