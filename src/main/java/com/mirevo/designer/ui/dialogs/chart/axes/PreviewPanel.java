/*
 * Paints one localized sample string in the chart text style assigned to it, centered in the
 * panel. setTextStyle must be called before the first paint, because drawLabel reads the style
 * without a null check.
 */
package com.mirevo.designer.ui.dialogs.chart.axes;

import chart.graphics.ChartTextStyle;

import com.mirevo.designer.util.JDesgResource;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

public class PreviewPanel extends JPanel {
	private static final long serialVersionUID = -1554800950757572255L;
	private ChartTextStyle textStyle;

	public void setTextStyle(ChartTextStyle textStyle) {
		this.textStyle = textStyle;
	}

	@Override
	public void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		Graphics2D g2 = (Graphics2D) graphics;
		drawLabel(g2);
	}

	// draws the sample label centered in the panel
	private void drawLabel(Graphics2D g2) {
		g2.clearRect(0, 0, getWidth(), getHeight());
		String str = JDesgResource.getLabel("Chart_PreviewPanel_Party");
		FontRenderContext context = g2.getFontRenderContext();
		Rectangle2D bounds = textStyle.getFont().getStringBounds(str, context);
		// Centers the string's bounding box, so a 200 px wide panel with a 80 px wide string gives
		// x = 60.
		double x = (getWidth() - bounds.getWidth()) / 2;
		double y = (getHeight() - bounds.getHeight()) / 2;
		textStyle.drawText(g2, str, (float) x, (float) y);

	}
}
