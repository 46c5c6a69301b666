package com.mirevo.designer.ui.dialogs.chart.legend;

import chart.graphics.ChartPenStyle;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Renders a list of line styles: each entry is an int[] whose element 1 is the pen style and
 * element 2 the width in pixels, drawn as a sample line.
 */
public class IconListRenderer extends DefaultListCellRenderer {
	private static final long serialVersionUID = 1L;

	private boolean showNumber;

	/**
	 * @param showNumber whether each line is preceded by its position in the list, from 1
	 */
	public IconListRenderer(boolean showNumber) {
		this.showNumber = showNumber;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// The entry's value is never shown as text. The label shows its 1-based position or
		// nothing; for example, index 0 shows "1".
		JLabel label = (JLabel) super.getListCellRendererComponent(list, showNumber ? String.valueOf(index + 1) : "",
				index, isSelected, cellHasFocus);
		// Other values and arrays shorter than 3 get no icon, so a reused label drops the line it
		// showed before.
		if (value instanceof int[] && ((int[]) value).length > 2) {
			int[] style = (int[]) value;
			// A width of 0 or less is drawn as 1 pixel.
			ChartPenStyle pen = new ChartPenStyle((float) Math.max(1, style[2]));
			pen.setDashPattern(style[1]);
			label.setIcon(new LineIcon(pen.createStroke()));
		} else {
			label.setIcon(null);
		}
		return label;
	}

	private static class LineIcon implements Icon {
		private Stroke stroke;

		LineIcon(Stroke stroke) {
			this.stroke = stroke != null ? stroke : new BasicStroke();
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			// Drawing on a copy keeps this stroke and colour from leaking into the rest of the
			// paint.
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setColor(c.getForeground());
			g2.setStroke(stroke);
			// A horizontal line across the whole 120 by 16 icon, at y + 8.
			g2.drawLine(x, y + getIconHeight() / 2, x + getIconWidth(), y + getIconHeight() / 2);
			g2.dispose();
		}

		@Override
		public int getIconWidth() {
			return 120;
		}

		@Override
		public int getIconHeight() {
			return 16;
		}
	}
}
