/*
 * A combo box of built-in dash pattern names, each shown as a 1-unit line drawn with that pattern
 * instead of text. The last name is the exception: it keeps its text and loses its icon. The popup
 * list is set to the box's preferred size at construction and again on every paint.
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

import javax.accessibility.Accessible;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.plaf.basic.ComboPopup;

public class ChartPenStyleComboBox extends JComboBox  {
	private static final long serialVersionUID = -6870184431957752620L;

	/**
	 * Used both as the icon's reported width and as the end x of its sample line.
	 */
	public static final int iconWidth = 60;
	
	/**
	 * Static so the constructor can pass it to super; the renderer also compares each label's text
	 * with its last element.
	 */
	static String[] dashNames = ChartPenStyle.getBuiltinDashNames();
	
	public ChartPenStyleComboBox() {
		super(dashNames);
		
		setRenderer(new DashComboBoxRenderer());
		
		adjustPopupSize();
	}
	
	private void adjustPopupSize(){
		// The popup is reached as the UI delegate's first accessible child; if that child is not a
		// ComboPopup, nothing is resized.
		Accessible a = this.getUI().getAccessibleChild(this, 0);
		 if (a instanceof ComboPopup) {
			 ((ComboPopup) a).getList().setSize(this.getPreferredSize());
		}
		
	}
	public void paint(Graphics g){
		// Runs on every repaint, so the popup list follows the box's current preferred size.
		adjustPopupSize();
	    super.paint(g);
	  }
	
	class DashComboBoxRenderer extends DefaultListCellRenderer {
		private static final long serialVersionUID = 130713803142241563L;

		public DashComboBoxRenderer() {
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			JLabel lbl = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);
			Icon icon=lbl.getIcon();
			String title=lbl.getText();

			// The closed display looks the pattern up by its String value. Open rows pass their
			// index as the pattern, and the last row gets no new icon.
			if (index < 0) {
				Icon ico = new DashComboBoxRendererIcon((String)value);
				lbl.setIcon(ico);
			} else if (index != ChartPenStyle.getBuiltinDashNames().length - 1) {
				Icon ico = new DashComboBoxRendererIcon(index);
				lbl.setIcon(ico);
			}
			// Every entry except the last name shows only its icon. The last name shows its text
			// with no icon; for example, in a five-name list, row 4 is the text-only one.
			if(!lbl.getText().equals(dashNames[dashNames.length-1]))
				lbl.setText(null);
			else
				lbl.setIcon(null);
			return lbl;
		}
	}

	class DashComboBoxRendererIcon implements Icon {
		private ChartPenStyle penStyle;

		DashComboBoxRendererIcon(String builtinDashName) {
			this(ChartPenStyle.getBuiltinDashPattern(builtinDashName));
		}

		DashComboBoxRendererIcon(int dashPattern) {
			penStyle = new ChartPenStyle(1f);
			penStyle.setDashPattern(dashPattern);
		}

		public int getIconHeight() {
			return 12;
		}

		public int getIconWidth() {
			return iconWidth;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			BasicStroke stroke = penStyle.createStroke();
			if (stroke == null)
				return;

			Graphics2D g2 = (Graphics2D) g;
			Stroke oldStroke = g2.getStroke();
			g2.setStroke(stroke);
			g2.setColor(Color.black);
			// The line runs from x+5 to x+60 at y+6. The previous stroke is restored afterwards,
			// so the shared renderer Graphics is left as it was.
			g2.draw(new Line2D.Float(x+5, y+6, x+iconWidth, y+6));
			g2.setStroke(oldStroke);
		}
	}


}
