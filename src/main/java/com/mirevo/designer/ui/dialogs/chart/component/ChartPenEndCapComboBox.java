/*
 * A combo box that lists the built-in pen cap names, with a renderer that draws each entry as a
 * sample line ending in that cap. Rows in the open list build their icon from the row index, so
 * each row's position is used directly as the cap value. The closed box's selected value looks the
 * cap up by the item's real name instead.
 */
package com.mirevo.designer.ui.dialogs.chart.component;

import chart.graphics.ChartPenStyle;

import com.mirevo.designer.ui.viewers.inspector.ComboBoxItem;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

public class ChartPenEndCapComboBox extends JComboBox {
	private static final long serialVersionUID = -8479557814815636098L;

	public ChartPenEndCapComboBox() {
		super(ChartPenStyle.getBuiltinPenCapNames());

		setRenderer(new PenCapComboBoxRenderer());
	}

	class PenCapComboBoxRenderer extends DefaultListCellRenderer {
		private static final long serialVersionUID = -5269902423506848530L;

		public PenCapComboBoxRenderer() {
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			JLabel lbl = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);

			// A negative index is the closed combo box display, so the item's real name, not a row
			// position, picks the cap.
			if (index < 0) {
				Icon ico = new PenCapComboBoxRendererIcon(((ComboBoxItem)value).getRealName());
				lbl.setIcon(ico);
			} else {
				Icon ico = new PenCapComboBoxRendererIcon(index);
				lbl.setIcon(ico);
			}
			return lbl;
		}
	}

	class PenCapComboBoxRendererIcon implements Icon {
		private ChartPenStyle penStyle;

		PenCapComboBoxRendererIcon(String builtinPenCapName) {
			this(ChartPenStyle.getBuiltinPenCap(builtinPenCapName));
		}

		PenCapComboBoxRendererIcon(int endCaps) {
			// A 6-unit-wide pen makes the cap shape visible around the thin black centre line
			// drawn in paintIcon.
			penStyle = new ChartPenStyle(6f);
			penStyle.setEndCaps(endCaps);
		}

		public int getIconHeight() {
			return 12;
		}

		public int getIconWidth() {
			return 48;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			BasicStroke stroke = penStyle.createStroke();
			// With no stroke from the style, the icon area stays blank.
			if (stroke == null)
				return;

			Graphics2D g2 = (Graphics2D) g;
			// The line runs from x+3 to x+47 at y+6, the middle of the 48x12 icon. It is drawn
			// first as a thin black guide, then its stroked outline in gray shows how far the cap
			// reaches past the endpoints.
			Line2D.Float line = new Line2D.Float(x + 3, y + 6, x + 47, y + 6);
			g2.setColor(Color.black);
			g2.draw(line);

			g2.setColor(Color.gray);
			g2.draw(stroke.createStrokedShape(line));
		}
	}
}
