/*
 * A combo box of the built-in pen joint names, with a renderer that draws a bent path stroked with
 * each joint style. As in the cap list, open-list rows pass their index as the joint value, while
 * the closed display resolves the selected item's real name. Joint value 3 is drawn differently: a
 * rounded rectangle outline replaces the stroked corner.
 */
package com.mirevo.designer.ui.dialogs.chart.component;

import chart.graphics.ChartPenStyle;

import com.mirevo.designer.ui.viewers.inspector.ComboBoxItem;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

public class ChartPenLineJointComboBox extends JComboBox {
	private static final long serialVersionUID = -8760239648733771487L;

	public ChartPenLineJointComboBox() {
		super(ChartPenStyle.getBuiltinPenJointNames());

		setRenderer(new PenJointComboBoxRenderer());
	}

	class PenJointComboBoxRenderer extends DefaultListCellRenderer {
		private static final long serialVersionUID = -3277472867745992686L;

		public PenJointComboBoxRenderer() {
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			JLabel lbl = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);

			if (index < 0) {
				Icon ico = new PenJointComboBoxRendererIcon(((ComboBoxItem)value).getRealName());
				lbl.setIcon(ico);
			} else {
				Icon ico = new PenJointComboBoxRendererIcon(index);
				lbl.setIcon(ico);
			}
			return lbl;
		}
	}

	class PenJointComboBoxRendererIcon implements Icon {
		private ChartPenStyle penStyle;
		private int jointStyle;
		/**
		 * Compared against the stored joint value in paintIcon; every other value gets the stroked
		 * corner.
		 */
		private final static int NO_JOINT = 3;

		PenJointComboBoxRendererIcon(String builtinPenJointName) {
			this(ChartPenStyle.getBuiltinPenJoint(builtinPenJointName));
		}

		PenJointComboBoxRendererIcon(int jointStyle) {
			// Kept beside the pen style because paintIcon branches on this raw value.
			this.jointStyle = jointStyle;
			penStyle = new ChartPenStyle(6f);
			penStyle.setLineJoints(jointStyle);
		}

		public int getIconHeight() {
			return 12;
		}

		public int getIconWidth() {
			return 48;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			BasicStroke stroke = penStyle.createStroke();
			if (stroke == null)
				return;

			GeneralPath gp;
			Graphics2D g2 = (Graphics2D) g;
			gp = new GeneralPath();
			// The path runs right along y+4 to x+44, then back down-left to (x+35, y+11). The
			// sharp turn at x+44 shows how the 6-unit stroke joins the two segments.
			gp.moveTo(x, y + 4);

			if (jointStyle != NO_JOINT) {
				gp.lineTo(x + 44, y + 4);
				gp.lineTo(x + 35, y + 11);

				g2.setColor(Color.black);
				// Only the stroked outline is drawn here; unlike the cap icon, there is no thin
				// guide line.
				g2.draw(stroke.createStrokedShape(gp));
			} else {
				g2.setColor(Color.black);
				// The box spans x-4 to x+44 and y to y+8, with corner arcs of width 4 and height
				// 22.
				g2.drawRoundRect(x - 4, y, 48, 8, 4, 22);
			}
		}
	}
}
