/*
 * A list of built-in dash names rendered as sample lines, like the dash combo box but building
 * each ChartPenStyle straight from a name or index. The last entry gets no icon. setListData()
 * swaps the names for blank strings except the last, so the icons stand alone while the final name
 * stays readable behind three leading spaces.
 */
package com.mirevo.designer.ui.dialogs.chart.component;

import chart.graphics.ChartPenStyle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;

public class ChartPenStyleList extends JList{
	private static final long serialVersionUID = 2092557037383233254L;
	
	public ChartPenStyleList(){
		super(ChartPenStyle.getBuiltinDashNames());
		setCellRenderer(new PenStyleRenderer());
		
	}
	class PenStyleRenderer extends DefaultListCellRenderer {

		private static final long serialVersionUID = 6864436020805025711L;

		public PenStyleRenderer() {
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			JLabel lbl = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);

			// A negative index builds the style from the value as a name; rows build it from their
			// index, and the last row keeps only its text.
			if (index < 0) {
				Icon ico = new DashComboBoxRendererIcon(new ChartPenStyle((String)value));
				lbl.setIcon(ico);
			} else if (index != ChartPenStyle.getBuiltinDashNames().length - 1) {
				Icon ico = new DashComboBoxRendererIcon(new ChartPenStyle(index));
				lbl.setIcon(ico);
			} 
			return lbl;
		}
	}
	
	class DashComboBoxRendererIcon implements Icon {
		private ChartPenStyle penStyle;

		DashComboBoxRendererIcon(ChartPenStyle chartPenStyle) {
			this.penStyle = chartPenStyle;
		}

		public int getIconHeight() {
			return 12;
		}

		public int getIconWidth() {
			return 60;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			BasicStroke stroke = penStyle.createStroke();
			if (stroke == null)
				return;

			Graphics2D g2 = (Graphics2D) g;
			Stroke oldStroke = g2.getStroke();

			g2.setStroke(stroke);
			g2.setColor(Color.black);
			// The line runs from x+5 to x+77 (18*4+5) at mid-height y+6, and the prior stroke is
			// put back afterwards.
			g2.draw(new Line2D.Float(x+5, y+6, x+18*4+5, y+6));
			g2.setStroke(oldStroke);
		}
	}
	public void setListData()
	{
		String[] data;
		int len = ChartPenStyle.getBuiltinDashNames().length;
		data = new String[len];
		// With 4 names, data becomes " ", " ", " " and then three spaces plus the last name. Row
		// positions are unchanged, so the renderer's index-based icons still line up with the
		// rows.
		for(int i=0;i<len;i++)
		{
			if(i==len-1)
				data[i]="   "+ChartPenStyle.getBuiltinDashNames()[i];
			else
				data[i]=" ";
		}
		super.setListData(data);
	}
}
